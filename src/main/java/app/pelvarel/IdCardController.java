/*
 * Connects the ID card screen to the card request. loadIdCard shows a loader and, when the network
 * is up, passes this object to the idcard.IdCardController singleton; otherwise it reports the
 * error straight to the fragment. Each onCard method sets the shared ServiceState.state and then
 * forwards to the matching PelvaRelFragment method.
 */
package app.pelvarel;

import com.zalderen.bsca.cem.data.model.response.IDCardDisplayResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ServiceState;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

public class IdCardController implements LoggerProvider {


    private final PelvaRelFragment fragment;

    public IdCardController(PelvaRelFragment fragment) {
        this.fragment = fragment;
    }

    public void loadIdCard() {
        DialogManager.getInstance().showLoader(fragment.getActivity());
        if(AppUtil.isNetworkAvailable())
            idcard.IdCardController.getInstance().requestIdCardDisplay(this);
        else
            fragment.showCardError(false);
    }

    public void onCardReceived(final IDCardDisplayResponse IDCardDisplayResponse) {
        // Sets 2 here, and 3 in both failure paths below, before the fragment reacts.
        ServiceState.state = 2;
        fragment.handleCardResponse(IDCardDisplayResponse);
    }

    public void onCardError() {
        ServiceState.state = 3;
        fragment.showErrorState();
    }

    public void onCardEmpty(IDCardDisplayResponse IDCardDisplayResponse) {
        ServiceState.state = 3;
        fragment.onCardEmpty(IDCardDisplayResponse);
    }
}
