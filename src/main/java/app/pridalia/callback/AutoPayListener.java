package app.pridalia.callback;

/**
 * Told when the member's AutoPay set-up changed (turned on, changed or turned off).
 */
public interface AutoPayListener {
    void onAutoPayUpdated();
}
