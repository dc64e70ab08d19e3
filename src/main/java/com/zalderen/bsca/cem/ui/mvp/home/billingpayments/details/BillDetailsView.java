package com.zalderen.bsca.cem.ui.mvp.home.billingpayments.details;

import com.zalderen.bsca.cem.util.BillAmounts;

/**
 * A bill detail screen (current or past bill), as its presenter drives it.
 */
public interface BillDetailsView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    /** The amounts and dates of the bill. */
    void showBillDetails(BillAmounts amounts);

    /** The bill carries no details to show. */
    void onDetailsFailed();

    /** The statement lookup ended; the statements found are cached for the screen. */
    void onDocumentsLoaded();

    /** Shows progress while something loads; the loading indicator unless the screen has its own. */
    default void showProgress() {
        showLoading();
    }

    /** A failed load is tried again. */
    default void onRetry() {
        showLoading();
    }
}
