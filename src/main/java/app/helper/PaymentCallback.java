package app.helper;

/** What a payment started from a payment screen reports back. */
public interface PaymentCallback {

    /** The payment is running (true) or over (false). */
    void setBusy(boolean busy);

    /** A message for the member about the payment. */
    void showMessage(String msg);

    /** The payment went through: the screen goes on with its action. */
    void runAction();
}
