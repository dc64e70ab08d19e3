package app.download;

import java.util.ArrayList;
import java.util.List;

import task.state.DownloadResult;
import threading.BackgroundRunner;

/**
 * Runs the registered download tasks on background threads and tells the registered listeners
 * each task's result.
 */
public final class DownloadManager {

    private final List<DownloadTask.DownloadListener> listeners = new ArrayList<>();

    public void register(DownloadTask.DownloadListener listener) {
        listeners.add(listener);
    }

    /** Starts the task at once. */
    public void register(final DownloadTask task) {
        task.setDownloadListener(result -> {
            for (DownloadTask.DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onResult(result);
            }
        });
        BackgroundRunner.INSTANCE.newThread(task::execute, "DownloadManager " + task.getClass().getSimpleName()).start();
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public static boolean isFinished(DownloadResult result) {
        return result.isTerminal();
    }
}
