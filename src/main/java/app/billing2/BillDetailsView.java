/*
 * Screen operations the bill-details presenter calls to show loading, data, emptiness or messages.
 */
package app.billing2;

import com.zalderen.bsca.cem.util.BenefitSummary;

public interface BillDetailsView {
    void showBillingInfo(BenefitSummary summary);
    void showLoading();


    void showNoData();

    void hideLoading();
    void showMessage(String message);
}
