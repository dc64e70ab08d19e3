/*
 * checkAndSearch shows a loading dialog and asks the controller for a dental token, passing this
 * presenter so the controller can report back through onSearchResult, onNotFound or onFailure.
 * Without a network connection it shows a connection error and makes no request.
 */
package app.beltenix;

import com.zalderen.bsca.cem.data.model.response.dbpresposes.IdCardSearchResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import idcard.IdCardController;

import app.dialog2.DialogManager;

/**
 * Connects BelteNixIdCardFragment to IdCardController for the dental ID card request and its result
 * callbacks.
 */
public class IdCardPresenter {

    private final BelteNixIdCardFragment view;
    public IdCardPresenter(BelteNixIdCardFragment view) {
        this.view = view;
    }

    public void checkAndSearch() {
        if(AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance().showLoadingOnUiThread(view.getActivity());
            IdCardController.getInstance().requestDentalToken(this);
        } else view.showConnectionError();
    }

    public void onSearchResult(IdCardSearchResponse idCardSearchResponse) {
       if(view != null)
           view.onIdCardResponse(idCardSearchResponse);
    }

    public void onNotFound() {
        view.showRequestError();
    }

    /**
     * On failure the view loads its card data instead of showing an error.
     */
    public void onFailure() {
        view.loadCardData();
    }
}
