/*
 * Routes each payment callback through references the constructor fixes once: an optional confirm
 * listener for the busy state, and the screen and field for messages and for the field's own
 * action.
 */
package app.base;

import com.gardafen.members.sdk.data.FormField;

import app.helper.PaymentCallback;
import app.ui.ConfirmListener;

/**
 * Callback of the payment started from the payment screen: updates the button's busy state,
 * shows non-empty messages and runs the field's action.
 */
public final class PaymentResultListener implements PaymentCallback {

    final ConfirmListener confirmListener;
    final PaymentFormScreen screen;
    final FormField field;

    public PaymentResultListener(ConfirmListener l, PaymentFormScreen paymentScreen, FormField paymentField, PaymentFormScreen paymentFormScreen) {
        this.confirmListener = l;
        this.screen = paymentScreen;
        this.field = paymentField;
    }

    @Override
    public void setBusy(boolean busy) {
        // With no confirm listener, busy changes are ignored; true maps to onConfirm and false to
        // onDismiss.
        if (confirmListener == null)
            return;

        if (busy) {
            confirmListener.onConfirm();
        } else {
            confirmListener.onDismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Empty text is folded into null, so both cases return before reaching the app context.
        msg = (msg == null || msg.length() == 0) ? null : msg;
        if (msg == null)
            return;
        this.screen.appContext.showMessage(msg);
    }

    @Override
    public void runAction() {
        this.screen.performAction(this.field.action, this.field);
    }

}
