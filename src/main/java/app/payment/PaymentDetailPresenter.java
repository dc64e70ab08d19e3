/*
 * Connects a payment-detail activity to the cancel-payment handler. requestPayment sends a payment
 * id to CancelPaymentHandler with this presenter as the callback, and each callback result is
 * passed straight on to the held activity.
 */
package app.payment;

import com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment.PaymentDetailActivity;

import app.billing.CancelPaymentHandler;
import app.logging.LoggerProvider;

public class PaymentDetailPresenter implements LoggerProvider, PaymentCallback {
    PaymentDetailActivity activity;
    public PaymentDetailPresenter(PaymentDetailActivity activity){
        this.activity  = activity;
    }
    @Override
    public void onPaymentSuccess(String detail) {
        activity.showLoadError(detail);
    }

    @Override
    public void onPaymentError(String message) {
        activity.onPaymentCancelled(message);
    }

    public void requestPayment(String id){
        CancelPaymentHandler.getInstance().cancelPayment(this, id);
    }
}
