/*
 * Loads billing information for a BillingView. fetchBillingInfo takes a date range from
 * BillingCalculator, and a new BillingPaymentHandler is then asked for the default billing info
 * with only the end date. onBillingLoaded and onError pass results and errors straight on to the
 * view.
 */
package app.ui.billing;

import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.util.BillingCalculator;

import app.billing.BillingPaymentHandler;
import app.logging.LoggerProvider;

import java.util.HashMap;

public class BillingPresenter implements LoggerProvider {
  private final BillingView view;
  private final String TAG = BillingPresenter.class.getSimpleName();

  public BillingPresenter(BillingView view) {
    this.view = view;
  }

  public void fetchBillingInfo() {
    // A missing startDate or endDate key yields null, which is passed on as is.
    HashMap<String, String> dateMap = BillingCalculator.getDateRangeParams();
    String startDate = dateMap.get("startDate");
    String endDate = dateMap.get("endDate");
    requestBillingInfo(startDate, endDate);
  }

  // Only the end date is passed on to the handler
  public void requestBillingInfo(String stDate, String endDate) {
    BillingPaymentHandler billingHandler = new BillingPaymentHandler();
    billingHandler.fetchBillingInfoDefault(this, endDate);
  }

  public void onError(String error) {
    view.showError(error);
  }

  public void onBillingLoaded(BillingInfoResponseContainer billingInfo) {
    view.showBillingInfo(billingInfo);
  }
}
