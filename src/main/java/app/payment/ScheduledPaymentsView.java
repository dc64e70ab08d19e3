/*
 * Callbacks a scheduled-payments loader uses to report loaded, updated, empty or failed results.
 */
package app.payment;

import java.util.ArrayList;

public interface ScheduledPaymentsView {
    void onPaymentsLoaded(ArrayList schedule);
    void onPaymentsUpdated(ArrayList schedule);
    void onLoadEmpty();
    void onLoadFailed();
}
