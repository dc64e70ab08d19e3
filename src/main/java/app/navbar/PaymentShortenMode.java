/*
 * Three payment shorten modes, each carrying a fixed string label set in the constructor and
 * returned by getLabel.
 */
package app.navbar;

public enum PaymentShortenMode {
    PAYMENT_PAYPAL_SHORTEN("PaymentPaypalShorten"),
    PAYMENT_CARD_SHORTEN("PaymentCardShorten"),
    PAYMENT_NO_CARD_SHORTEN("PaymentNoCardShorten");

    private final String label;

    PaymentShortenMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
