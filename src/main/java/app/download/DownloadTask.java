package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import task.state.DownloadResult;

/**
 * A piece of background work of the SDK's start (settings, screens). It moves through the
 * DownloadResult states; its listeners are told on the main thread when it reaches a result.
 */
public abstract class DownloadTask {

    /** Told the result a task reached. */
    public interface DownloadListener {
        void onResult(DownloadResult result);
    }

    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadListener;
    private volatile DownloadResult state = DownloadResult.READY;

    /** The work; returns SUCCESS or FAILED. Runs on the calling (background) thread. */
    protected abstract DownloadResult run();

    /** The listener is told only when the task reaches the given result. */
    public void addListener(DownloadListener listener, DownloadResult result) {
        listeners.add(new Object[]{listener, result});
    }

    /** The listener is told every result. */
    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public DownloadResult getState() {
        return state;
    }

    public synchronized void cancel() {
        if (state.canTransitionTo(DownloadResult.CANCELLED)) {
            finish(DownloadResult.CANCELLED);
        }
    }

    /** Runs the work on this thread and reports its result. */
    public void execute() {
        state = DownloadResult.EXECUTING;
        DownloadResult result;
        try {
            result = run();
        } catch (RuntimeException e) {
            result = DownloadResult.FAILED;
        }
        synchronized (this) {
            if (state == DownloadResult.EXECUTING) {
                finish(result == null ? DownloadResult.FAILED : result);
            }
        }
    }

    private void finish(final DownloadResult result) {
        state = result;
        mainHandler.post(() -> {
            if (downloadListener != null) {
                downloadListener.onResult(result);
            }
            for (Object[] entry : listeners) {
                if (entry[1] == result) {
                    ((DownloadListener) entry[0]).onResult(result);
                }
            }
        });
    }
}
