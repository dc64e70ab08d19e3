package app.video.room;

/**
 * Counts the remote streams of the room. The room counts as set up (isActive) while at least one
 * other participant's stream is in it.
 */
final class StreamTracker {
    private final Logger logger;
    private int streamCount;

    StreamTracker(Logger logger) {
        this.logger = logger;
    }

    void onStreamAdded() {
        streamCount++;
        log("stream added, streams: " + streamCount);
    }

    void onStreamRemoved() {
        if (streamCount > 0) {
            streamCount--;
        }
        log("stream removed, streams: " + streamCount);
    }

    boolean isActive() {
        return streamCount > 0;
    }

    private void log(String msg) {
        if (logger != null) {
            logger.log(Logger.LogLevel2.DEBUG, "StreamTracker: " + msg);
        }
    }
}
