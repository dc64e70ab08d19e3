/*
 * Callback with three status reports that each carry boolean flags; the error report also receives
 * a PridaliaException alongside two of them.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface StatusCallback {
    void onStatusUpdated(boolean isSaved, boolean isActive, boolean isAutoPay);
    void onStatusChanged(boolean hasChanges, boolean hasCards, boolean canSave);
    void onStatusError(PridaliaException error, boolean hasChanges, boolean isSaving);
}
