/*
 * Callback pair for a confirmation that is either accepted through onConfirm or dismissed through
 * onDismiss.
 */
package app.ui;

public interface ConfirmListener {
    void onConfirm();

    void onDismiss();
}
