/*
 * Forwards a payment-info request for a given date to a fresh PaymentInfoFetcher, then relays its
 * error or result container unchanged to the PaymentFragment given at construction.
 */
package app.payment;

import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;

import java.util.Date;

import app.billing.PaymentInfoFetcher;
import app.logging.LoggerProvider;

public class PaymentInfoPresenter implements LoggerProvider, PaymentInfoCallback {

    private final PaymentFragment presenter;

    public PaymentInfoPresenter(PaymentFragment fragment){
        this.presenter = fragment;
    }

    /**
     * A new fetcher is created for each request, so no fetcher state carries over between calls.
     */
    public void requestPaymentsOn(Date date){
        PaymentInfoFetcher fetcher = new PaymentInfoFetcher();
        fetcher.fetchPaymentInfo(this, date);
    }


    @Override
    public void onError(String message) {
        presenter.onError(message);
    }

    @Override
    public void onPaymentInfo(PaymentInfoResposneContainer container) {
        presenter.onPaymentInfo(container);
    }
}
