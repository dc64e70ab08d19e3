/*
 * Callback contract through which BillingPresenter shows loaded billing data or an error.
 */
package app.ui.billing;

import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;

public interface BillingView {
  void showBillingInfo(BillingInfoResponseContainer billingInfo);

  void showError(String error);
}
