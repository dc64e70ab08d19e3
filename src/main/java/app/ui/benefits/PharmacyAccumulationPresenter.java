/*
 * Presenter that loads pharmacy accumulations for a FindPharmacyFragment and may start a SelviFen
 * ready call. fetchAccumulations gives an inner callback to PharmacyAccumulationsHandler. On
 * success the callback hides the loader, binds the response if the fragment is attached, and
 * caches it. On failure it shows an error. parseAmount and the two format methods turn amount
 * strings into floats and floats into dollar text.
 */
package app.ui.benefits;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.apireadyresponse.SelviFenAPIReadyResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.Locale;

import app.logging.LoggerProvider;
import app.pharmacy2.PharmacyAccumulationsHandler;
import app.renravel.SelviFenCallback;
import app.renravel.SelviFenHandler;

/**
 * Presenter for the Pharmacy accumulation view in App.
 */
public class PharmacyAccumulationPresenter implements LoggerProvider, SelviFenCallback {
    private final static Object TAG = PharmacyAccumulationPresenter.class.getSimpleName();

    private FindPharmacyFragment view;

    public PharmacyAccumulationPresenter(FindPharmacyFragment view) {
        this.view = view;
    }

    /**
     * The SelviFen call starts, with this presenter as its callback, only when
     * AppUtil.isRtbtVisible() is true. The cached entry is cast before it is compared with null.
     */
    public void registerForSelviFen() {
        // Register only when no ready response is cached yet
        if (AppUtil.isRtbtVisible() && ((SelviFenAPIReadyResponse)
                CacheManager.getInstance().get("rx_options_ready_response"))
                 == null) {
            SelviFenHandler.getInstance().initApiReady(this);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    /**
     * Returns -1.0 when the string is null, blank or not a number, so a negative result marks a
     * missing amount. Commas are removed first, so "1,234.50" parses to 1234.5.
     */
    public float parseAmount(String amountStr) {
        float amount = -1.0F;
        if (!AppUtil.isNullOrBlank(amountStr)) {
            try {
                amount = Float.parseFloat(amountStr.replace(",", ""));
            } catch (NumberFormatException e) {
                LoggerProvider.logger.error(TAG,"" + "NumberFormatException");
            }
        }
        return amount;
    }

    /**
     * Uses two decimals with US grouping, so 1234.5f and "left" give "$1,234.50 left".
     */
    public String formatDollars(float amountValue, String suffix) {
        return "$" + String.format(Locale.US, "%,.2f", amountValue) + " " + suffix;
    }

    /**
     * Rounds to whole dollars with half-up rounding, so 1234.5f and "Deductible" give "Deductible:
     * $1,235".
     */
    public String formatLabeledAmount(float amountValue, String label) {
        return label + ": $" + String.format(Locale.US,"%,.0f", amountValue);
    }

    /**
     * Pharmacy Benefits Card
     * Fetches the accumulations, passes them to the view and caches the response.
     */
    public void fetchAccumulations() {
        PharmacyAccumulationsHandler.getInstance().fetchAccumulations(new AccumulationsCallback());
    }

    /**
     * Result handler for the accumulation fetch. Each branch checks the view for null before use
     * and touches the fragment's UI only while it is added.
     */
    class AccumulationsCallback implements PharmacyAccumulationsHandler.Callback {
        @Override
        public void onSuccess(PharmacyAccumulationsResponse response) {
            if (view != null) {
                hideLoading();

                if (view.isAdded()) {
                    view.bindAccumulations(response);
                }
            }
            // The response is cached even when the view is null or detached, so it is stored
            // whatever the screen state.
            CacheManager.getInstance().put("pharmacy_accumulation", response);
        }

        @Override
        public void onFailure() {
            if (view != null) {
                hideLoading();
                // getString needs the fragment attached to a context, so the error is shown only
                // while isAdded() is true.
                if (view != null && view.isAdded()) {
                    view.showError(view.getString(R.string.something_went_wrong_content),
                                    view.getString(R.string.pharmacy_claims_customer_service));
                }
            }
        }

        void hideLoading() {
            if (view != null) {
                view.hideLoading();
            }
        }
    }
}
