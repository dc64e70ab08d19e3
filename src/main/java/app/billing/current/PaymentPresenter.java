/*
 * Forwards billing requests and results between the current-billing fragment and a
 * BillingPaymentHandler. sendDate starts a payment-info fetch for a date and passes this presenter
 * to the handler. Loaded data reaches the fragment through onPaymentInfoLoaded, and error text
 * through showMessage, both unchanged.
 */
package app.billing.current;

import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;

import java.util.Date;

import app.billing.BillingPaymentHandler;
import app.logging.LoggerProvider;

public class PaymentPresenter implements LoggerProvider {

    final private CurrentBillingFragment currentBillingFragment;

    public PaymentPresenter(CurrentBillingFragment view) {
        this.currentBillingFragment = view;
    }

    public void sendDate(Date date) {
        BillingPaymentHandler billingPaymentHandler = new BillingPaymentHandler();
        // A new handler is built for every call, so no handler state carries over between
        // requests; the middle argument is always null here.
        billingPaymentHandler.fetchPaymentInfo(this, null, date);
    }

    public void showMessage(String exceptionMessage) {
        currentBillingFragment.showErrorState(exceptionMessage);
    }

    public void onPaymentInfoLoaded(PaymentInfoResposneContainer paymentContainerResponse) {
        currentBillingFragment.onPaymentInfoReceived(paymentContainerResponse);

    }
}
