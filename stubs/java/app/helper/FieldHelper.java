/*
 * Stand-in for the PayPal checkout that the SDK's payment screen starts. The PayPal SDK can't be
 * had here, so no payment is ever taken: every payment answers unpaid with a message, and the
 * screen's action (which would follow a paid visit) does not run.
 */
package app.helper;

import app.base.FormController;
import app.format.FieldFormatterKt;

public final class FieldHelper {

    public FieldHelper(FormController controller) {
    }

    /** Starts the payment of the price; here it ends at once, unpaid. */
    public void startPayment(String price, PaymentCallback callback) {
        callback.setBusy(true);
        callback.setBusy(false);
        callback.showMessage(FieldFormatterKt.localize("PayPal payments are not available. You were not charged %s.", price));
    }
}
