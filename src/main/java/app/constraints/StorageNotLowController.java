/*
 * Ties alert buttons whose constraints ask for storage-not-low to the shared storage tracker.
 * evaluate inverts the tracker's Boolean values.
 */
package app.constraints;

import android.content.Context;

import app.executor.TaskExecutor;
import model.AlertButton;

public class StorageNotLowController extends ConstraintController {
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        return button.constraints.isStorageNotLow();
    }

    @Override
    boolean matchesValue(Object v) {
        return evaluate((Boolean) v);
    }

    /**
     * Returns true only when the tracker reports false. A null value throws when it is unboxed.
     */
    boolean evaluate(Boolean v) {
        return !v;
    }
}
