package app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay. Scheduling again cancels the pending run,
 * so only the latest request is carried out.
 */
public final class Debouncer {

    private final long delayMillis;
    private final Handler handler;
    private Runnable pendingTask;

    /**
     * Runs on the main looper, so the task always runs on the UI thread whatever thread calls
     * this.
     */
    public Debouncer(long delayMillis) {
        this.delayMillis = delayMillis;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Post the desired behavior after the delay has elapsed. Reposting will cancel the prior interaction.
     */
    public final void schedulePending() {
        // This clears every callback and message on the shared handler, not only the pending task.
        cancelPending();
        Runnable task = pendingTask;
        // With no task set, scheduling only cancels.
        if (task != null) {
            handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * Stop the current invocation, if one is pending.
     */
    public final void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set the pending runnable to run.
     */
    public final void setPendingTask(Runnable value) {
        // Replacing the task does not cancel a run of the previous one that is already posted.
        pendingTask = value;
    }
}
