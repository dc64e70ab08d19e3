/*
 * Receives the outcome of a payment operation: a payment id or an error message.
 */
package app.payment;

public interface PaymentCallback {
    void onPaymentSuccess(String paymentId);
    void onPaymentError(String message);
}
