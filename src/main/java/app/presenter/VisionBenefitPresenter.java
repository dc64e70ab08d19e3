/*
 * Relays vision benefit results to the fragment: onSuccess passes the response on for display, and
 * onError asks the fragment to show its error message.
 */
package app.presenter;

import app.myplan.VisionBenefitFragment;

import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;

import app.logging.LoggerProvider;

public class VisionBenefitPresenter implements LoggerProvider {

    private final String TAG = VisionBenefitPresenter.class.getSimpleName();

    private final VisionBenefitFragment view;


    public VisionBenefitPresenter(VisionBenefitFragment view) {
        this.view = view;
    }

    public void onError() {
        view.showErrorMessage();
    }


    public void onSuccess(VisionBenefitResponse response) {
        view.onVisionDataUpdated(response);
    }

}
