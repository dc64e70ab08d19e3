/*
 * Delivers log events to a callback on a dedicated looper thread, each as a parameter map stamped
 * with the jwt given at construction. Each log method wraps a fixed status code into a map under
 * log_status_cd. logStats instead drains a StatsTracker and sends each report as its own event.
 * dispatch posts every map to a Handler on this thread, so the callback runs there rather than on
 * the caller's thread.
 */
package app.video.room;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import threading.LooperThread;

final public class VideoLogger extends LooperThread {
    private Callback callback;
    private Handler handler;
    private String jwt;

    public interface Callback {
        void onLog(HashMap params);
    }

    VideoLogger(String jwt, Callback callback) {
        super("VideoLogger");
        this.jwt = jwt;
        this.callback = callback;
        // The thread is started before the first getHandler call; if its looper is not ready yet,
        // the handler is created later, on a subsequent dispatch.
        start();
        getHandler();
    }

    private void dispatch(HashMap params) {
        if (callback == null || params == null || params.isEmpty())
            return;

        Handler handler = getHandler();
        // With no looper yet, the event is dropped, not queued.
        if (handler == null)
            return;

        // The jwt is added to the caller's map itself, so that same map object reaches the
        // callback carrying it.
        params.put("jwt", jwt);
        handler.post(() -> notifyCallback(params));
    }

    private void logStatus(String status) {
        if (callback == null || status == null || status.isEmpty())
            return;
        HashMap data = new HashMap();
        data.put("log_status_cd", status);

        dispatch(data);
    }

    // Lazily creates the handler once the thread's looper is available.
    private Handler getHandler() {
        // The handler is cached after the first success, so later calls skip the looper lookup.
        if (handler != null)
            return handler;

        Looper looper = getThreadLooper();

        if (looper != null) {
            handler = new Handler(looper);
            return handler;
        }

        return null;
    }

    void logSubscriberVideoWarningLifted() {
        logStatus("SUBSCRIBER_VIDEO_DISABLE_WARNING_LIFTED");
    }

    void logSubscriberVideoDisabled() {
        logStatus("SUBSCRIBER_VIDEO_DISABLED");
    }

    void logSubscriberVideoEnabled() {
        logStatus("SUBSCRIBER_VIDEO_ENABLED");
    }

    void logPublisherError() {
        logStatus("PUBLISHER_ERROR");
    }

    void logPublisherStreamCreated() {
        logStatus("PUBLISHER_STREAM_CREATED");
    }

    void logPublisherStreamDestroyed() {
        logStatus("PUBLISHER_STREAM_DESTROYED");
    }

    void logArchiveStarted() {
        logStatus("SESSION_ARCHIVE_STARTED");
    }

    void logArchiveStopped() {
        logStatus("SESSION_ARCHIVE_STOPPED");
    }

    void logSessionConnected() {
        logStatus("SESSION_SESSION_CONNECTED");
    }

    void logConnectionCreated() {
        logStatus("SESSION_CONNECTION_CREATED");
    }

    void logConnectionDestroyed() {
        logStatus("SESSION_CONNECTION_DESTROYED");
    }

    void logSessionDisconnected() {
        logStatus("SESSION_SESSION_DISCONNECTED");
    }

    void logSessionError() {
        logStatus("SESSION_ERROR");
    }

    void logSessionReconnected() {
        logStatus("SESSION_SESSION_RECONNECTED");
    }

    void logSessionReconnecting() {
        logStatus("SESSION_SESSION_RECONNECTING");
    }

    void logSessionStreamCreated() {
        logStatus("SESSION_STREAM_CREATED");
    }

    void logSessionStreamDestroyed() {
        logStatus("SESSION_STREAM_DESTROYED");
    }

    void logSubscriberConnected() {
        logStatus("SUBSCRIBER_CONNECTED");
    }

    void logSubscriberDisconnected() {
        logStatus("SUBSCRIBER_DISCONNECTED");
    }

    void logSubscriberError() {
        logStatus("SUBSCRIBER_ERROR");
    }

    void logSubscriberReconnected() {
        logStatus("SUBSCRIBER_RECONNECTED");
    }

    void logStats(StatsTracker statsTracker) {
        // collectReports clears the tracker, so each report is sent once and a second call right
        // after sends nothing.
        ArrayList data = statsTracker.collectReports();

        Iterator it = data.iterator();
        while (it.hasNext()) {
            dispatch((HashMap)it.next());
        }
    }

    void logSubscriberVideoDisableWarning() {
        logStatus("SUBSCRIBER_VIDEO_DISABLE_WARNING");
    }

    /**
     * Runs on the logger thread; callback was checked non-null in dispatch before posting.
     */
    private void notifyCallback(HashMap params) {
        callback.onLog(params);
    }
}
