/*
 * Starts a prior-authorization request with itself as listener and forwards the outcome to the
 * fragment it was built with.
 */
package pridevan;

import com.zalderen.bsca.cem.data.model.response.pridevan.PrideVanResponse;

import app.listener.PrideVanListener;
import app.logging.LoggerProvider;

/**
 * Connects PrideVanFragment to the prior authorization request (app.pridevan.PrideVanPresenter) and passes load results back to the fragment.
 */
public class PrideVanPresenter implements LoggerProvider, PrideVanListener {
    private PrideVanFragment view;

    public PrideVanPresenter(PrideVanFragment view) {
        this.view = view;
    }

    public void loadPriorAuths(String staffId, String payerId) {
        // A new request object is made for every load.
        new app.pridevan.PrideVanPresenter().requestPrideVan(staffId, payerId, this);
    }

    public void onLoadError(int errorCode, String error) {
        if (view != null) {
            view.hideProgress();
            view.onAuthorizationError(errorCode, error);
        }
    }

    public void onLoadSuccess(PrideVanResponse authResponse) {
        // Success is delivered only while the fragment is still added, whereas errors need only a
        // non-null view and also hide the progress indicator.
        if (view !=null && view.isAdded()) {
            view.onAuthorizationsLoaded(authResponse);
        }
    }
}
