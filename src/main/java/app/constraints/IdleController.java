/*
 * Ties alert buttons whose constraints ask for idle to the shared idle tracker. evaluate inverts
 * the tracker's Boolean values.
 */
package app.constraints;

import android.content.Context;

import app.executor.TaskExecutor;
import model.AlertButton;

public class IdleController extends ConstraintController {
    public IdleController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getIdleTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        return button.constraints.isIdle();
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
