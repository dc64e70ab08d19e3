/*
 * Relays the outcome of a benefits load to the fragment it wraps: notifyFailure calls
 * showNoVisionPlan, and notifySuccess passes the benefit response to showBenefits unchanged.
 */
package app.vision3;

import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;

import app.logging.LoggerProvider;

public class BenefitsCallbackAdapter implements LoggerProvider {

    private final String tag = BenefitsCallbackAdapter.class.getSimpleName();
    private final VisionBenefitsFragment listener;

    public BenefitsCallbackAdapter(VisionBenefitsFragment listener) {
        this.listener = listener;
    }

    public void notifyFailure() {
        listener.showNoVisionPlan();
    }

    public void notifySuccess(VisionBenefitResponse benefitResponse) {
        listener.showBenefits(benefitResponse);
    }
}
