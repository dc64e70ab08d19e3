/*
 * Callback for a payment: a success method and an error method taking a PridaliaException.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface PaymentCallback {
    void onPaymentSuccess();
    void onPaymentError(PridaliaException error);
}
