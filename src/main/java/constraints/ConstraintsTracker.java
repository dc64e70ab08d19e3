/*
 * Merges the readiness checks of seven condition controllers (battery, storage, idle and four
 * network states) into one tracker that reports to a single listener. Callers pick the work to
 * watch with replaceTrackedWork and end tracking with stopTracking. When a controller reports work
 * as met, the tracker asks every controller again and passes on only the ids that none of them
 * still constrains. A "not met" report is forwarded as it came. Every public method holds the same
 * private lock, so callbacks, queries and replacement never overlap.
 */
package constraints;

import android.content.Context;

import androidx.work.Logger;

import app.constraints.BatteryNotLowController;
import app.constraints.ConstraintController;
import app.constraints.IdleController;
import app.constraints.NetworkConnectedController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import app.constraints.NetworkUnmeteredController;
import app.constraints.StorageNotLowController;
import app.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines all the {@link ConstraintController}s together and issues
 * a single callback when the constraints are met or not met.
 */
public class ConstraintsTracker implements ConstraintController.Listener {
    private static final String tag = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * May be null; both callbacks check it first, so with no listener the reports are simply
     * dropped.
     */
    private final ConstraintsListener listener;
    private final ConstraintController[] controllers;
    private final Object lock;

    public ConstraintsTracker(
            Context context,
            TaskExecutor tasks,
            ConstraintsListener listener) {

        // Controllers get the application-wide context rather than whatever shorter-lived context
        // the caller passed.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // Array order is the order isUnconstrained asks in, so the first controller that
        // constrains a work id is the one named in the log.
        controllers =
                new ConstraintController[]{
                        new BatteryNotLowController(appContext, tasks),
                        new StorageNotLowController(appContext, tasks),
                        new IdleController(appContext, tasks),
                        new NetworkConnectedController(appContext, tasks),
                        new NetworkUnmeteredController(appContext, tasks),
                        new NetworkNotRoamingController(appContext, tasks),
                        new NetworkMeteredController(appContext, tasks)
                };
        lock = new Object();
    }

    @Override
    public void notifyConstraintsMet(List<String> workSpecs) {
        synchronized (lock) {
            List<String> unconstrainedWork = new ArrayList<>();
            // Example: the battery controller reports ids A, B and C as met, but the network
            // controller still constrains B, so the listener receives [A, C]. An empty input still
            // calls the listener, with an empty list.
            for (String workSpecId : workSpecs) {
                if (isUnconstrained(workSpecId)) {
                    Logger.get().a(tag, String.format("Constraints met for %s", workSpecId));
                    unconstrainedWork.add(workSpecId);
                }
            }
            if (listener != null) {
                listener.onConstraintsMet(unconstrainedWork);
            }
        }
    }

    @Override
    public void notifyConstraintsNotMet(List<String> workSpecs) {
        synchronized (lock) {
            if (listener != null) {
                listener.onConstraintsNotMet(workSpecs);
            }
        }
    }

    /**
     * @param workSpecId The work to query for unconstrained state.
     * @return {@code true} if the work is not constrained.
     */
    public boolean isUnconstrained(String workSpecId) {
        // Stops at the first controller that constrains the id. True comes back only when all
        // seven controllers agree the id is free.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (controller.isConstrained(workSpecId)) {
                    Logger.get().a(tag, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the current tracked work items with {@code workSpecs}.
     *
     * @param workSpecs An {@link Iterable} of work specs
     */
    public void replaceTrackedWork(Iterable workSpecs) {
        // Listeners are detached before any controller's work set changes and reattached after all
        // of them have changed. Otherwise a callback raised mid-replacement would recheck ids
        // against controllers still holding the old set.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                controller.setListener(null);
            }

            for (ConstraintController controller : controllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController controller : controllers) {
                controller.setListener(this);
            }
        }
    }

    /**
     * Resets the list of tracked work and stops tracking constraint changes.
     */
    public void stopTracking() {
        // Only resets the controllers; their listener stays set to this tracker.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                controller.reset();
            }
        }
    }
}
