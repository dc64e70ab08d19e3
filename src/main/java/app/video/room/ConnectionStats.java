/*
 * Accumulates audio and video bitrate statistics for one session connection between construction
 * and end(). Stats callbacks feed byte counters and timestamps into two independent BitrateStats
 * accumulators. end() stamps the end time and turns unused minimum sentinels into -1 so every
 * field can be reported.
 */
package app.video.room;

import com.opentok.android.Connection;
import com.opentok.android.PublisherKit;
import com.opentok.android.SubscriberKit;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ConnectionStats {
    /**
     * Min starts at Integer.MAX_VALUE and max and avg at -1 to mark that no rate has been seen
     * yet.
     */
    class BitrateStats {
        int count = 0;
        private long lastBytes = 0;
        private double lastTimeStamp = 0;
        double minBitrate = Integer.MAX_VALUE;
        double maxBitrate = -1;
        double avgBitrate = -1;

        void update(double time, long bytes) {
            // The first sample only records the baseline.
            if (lastTimeStamp == 0) {
                lastBytes = bytes;
                lastTimeStamp = time;
                count++;
                return;
            }

            // A zero delta returns before the baseline moves, so the next sample is measured from
            // the older timestamp and count is not raised.
            long bytesSent = bytes - lastBytes;
            double timeElapsed = time - lastTimeStamp;

            if (bytesSent == 0)
                return;

            // Bytes over elapsed time, times eight: 2000 bytes over 1000 time units gives 16.
            double bitsPerMillisecond = bytesSent/timeElapsed * 8;

            minBitrate = Math.min(minBitrate, bitsPerMillisecond);
            maxBitrate = Math.max(maxBitrate, bitsPerMillisecond);
            if (avgBitrate == -1) {
                avgBitrate = bitsPerMillisecond;
            }
            else {
                // count includes the baseline sample, so count-1 is the number of earlier rates:
                // with avg 16 and count 2, a new rate of 8 gives (16*1+8)/2 = 12.
                avgBitrate = (avgBitrate*(count-1) + bitsPerMillisecond) / count;
            }

            lastBytes = bytes;
            lastTimeStamp = time;
            count++;
        }

        void finish() {
            // No rate was ever recorded, so the sentinel becomes -1 to match max and avg.
            if (minBitrate == Integer.MAX_VALUE)
                minBitrate = -1;
        }
    }

    String connectionId;
    String attendeeId;

    Date startDate;
    Date endDate;

    BitrateStats audioStats = new BitrateStats();
    BitrateStats videoStats = new BitrateStats();

    public ConnectionStats(SubscriberKit subscriberKit) {
        this(subscriberKit.getStream().getConnection());
    }

    public ConnectionStats(PublisherKit publisherKit) {
        this(publisherKit.getStream().getConnection());
    }

    public ConnectionStats(com.opentok.android.Connection connection) {
        startDate = Calendar.getInstance().getTime();
        connectionId = connection.getConnectionId();
        try {
            // Connection data is parsed as JSON; a missing key or any parse failure leaves the
            // attendee id as "0".
            JSONObject data = new JSONObject(connection.getData());
            attendeeId = data.optString("attendeeId", "0");
        }
        catch (Exception e) {
            attendeeId = "0";
        }
    }

    public void end() {
        endDate = Calendar.getInstance().getTime();
        audioStats.finish();
        videoStats.finish();
    }

    public boolean isActive() {
        return endDate == null;
    }

    public void onPublisherAudioStats(PublisherKit.PublisherAudioStats[] stats) {
        // Only the first entry of the array is used; an empty array is ignored.
        if (stats.length < 1)
            return;

        PublisherKit.PublisherAudioStats item = stats[0];
        audioStats.update(item.timeStamp, item.audioBytesSent);
    }

    public void onSubscriberAudioStats(SubscriberKit.SubscriberAudioStats stats) {
        audioStats.update(stats.timeStamp, stats.audioBytesReceived);
    }

    public void onPublisherVideoStats(PublisherKit.PublisherVideoStats[] stats) {
        if (stats.length < 1)
            return;

        PublisherKit.PublisherVideoStats item = stats[0];
        videoStats.update(item.timeStamp, item.videoBytesSent);
    }

    public void onSubscriberVideoStats(SubscriberKit.SubscriberVideoStats stats) {
        videoStats.update(stats.timeStamp, stats.videoBytesReceived);
    }
}
