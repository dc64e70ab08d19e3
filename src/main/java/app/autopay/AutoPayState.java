package app.autopay;

/**
 * Whether the member's bill is paid by AutoPay, and whether an AutoPay change was sent and is
 * still waiting for the billing system.
 */
public class AutoPayState {

    private static final AutoPayState INSTANCE = new AutoPayState();

    private boolean autoPayEnabled;
    private boolean autoPayPending;

    public static AutoPayState getInstance() {
        return INSTANCE;
    }

    public boolean isAutoPayEnabled() {
        return autoPayEnabled;
    }

    public void setAutoPayEnabled(boolean autoPayEnabled) {
        this.autoPayEnabled = autoPayEnabled;
    }

    public boolean isAutoPayPending() {
        return autoPayPending;
    }

    public void setAutoPayPending(boolean autoPayPending) {
        this.autoPayPending = autoPayPending;
    }
}
