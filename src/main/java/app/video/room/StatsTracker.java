/*
 * Keeps one ConnectionStats per stream id for a consultation and turns them into report maps.
 * Streams are registered through addPublisher or addSubscriber, and the stats callbacks are routed
 * by stream id to the matching entry. removeStream only closes an entry. collectReports ends any
 * open entries, builds a report for each and empties the map, so stats for those streams are
 * ignored until they are registered again.
 */
package app.video.room;

import com.opentok.android.PublisherKit;
import com.opentok.android.Stream;
import com.opentok.android.SubscriberKit;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatsTracker {
    private long consultationId;
    /**
     * Keyed by stream id; registering the same id again replaces its entry and drops the earlier
     * figures.
     */
    private Map<String, ConnectionStats> streams = new HashMap();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss zZ (zzzz)");
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public StatsTracker(long consultationId) {
        this.consultationId = consultationId;
    }

    /**
     * Returns a map holding consultation_id and a nested conference_statistic map; bitrates in it
     * are strings produced by formatBitrate.
     */
    private HashMap buildReport(ConnectionStats connectionStats) {
        HashMap r = new HashMap<>();

        HashMap conference_statistic = new HashMap();

        // Ending here guarantees endDate is set, since formatting a null date would throw.
        if (connectionStats.isActive())
            connectionStats.end();

        conference_statistic.put("attendee_connection_id", connectionStats.connectionId);
        conference_statistic.put("attendee_id", connectionStats.attendeeId);
        conference_statistic.put("connection_start_time", dateFormat.format(connectionStats.startDate));
        conference_statistic.put("connection_end_time", dateFormat.format(connectionStats.endDate));
        // The video sample count includes the baseline sample, so once a sample has arrived it is
        // one more than the number of rates averaged, and 0 if no video stats came in.
        conference_statistic.put("average_count", Integer.valueOf(connectionStats.videoStats.count));

        conference_statistic.put("min_audio_bitrate", formatBitrate(connectionStats.audioStats.minBitrate));
        conference_statistic.put("max_audio_bitrate", formatBitrate(connectionStats.audioStats.maxBitrate));
        conference_statistic.put("avg_audio_bitrate", formatBitrate(connectionStats.audioStats.avgBitrate));
        conference_statistic.put("min_video_bitrate", formatBitrate(connectionStats.videoStats.minBitrate));
        conference_statistic.put("max_video_bitrate", formatBitrate(connectionStats.videoStats.maxBitrate));
        conference_statistic.put("avg_video_bitrate", formatBitrate(connectionStats.videoStats.avgBitrate));

        r.put("consultation_id", Long.valueOf(consultationId));
        r.put("conference_statistic", conference_statistic);

        return r;
    }

    public ArrayList collectReports() {
        ArrayList data = new ArrayList();

        // HashMap iteration has no defined order, so reports come back in arbitrary order.
        Iterator it = streams.values().iterator();
        while (it.hasNext()) {
            data.add(buildReport((ConnectionStats)it.next()));
        }

        // Clearing after reporting means each entry is reported only once.
        streams.clear();

        return data;
    }

    public void addPublisher(PublisherKit publisher) {
        String streamId = publisher.getStream().getStreamId();
        streams.put(streamId, new ConnectionStats(publisher));
    }

    public void addSubscriber(SubscriberKit subscriber) {
        String streamId = subscriber.getStream().getStreamId();
        streams.put(streamId, new ConnectionStats(subscriber));
    }

    /**
     * Only the end time is set; the entry stays in the map, so it is still included in the next
     * collectReports.
     */
    public void removeStream(String streamId) {
        ConnectionStats cs = streams.get(streamId);
        if (cs == null)
            return;

        cs.end();
    }

    public void onPublisherAudioStats(PublisherKit publisherKit, PublisherKit.PublisherAudioStats[] stats) {
        Stream stream = publisherKit.getStream();
        // A publisher whose stream is null is skipped; the subscriber callbacks make no such
        // check.
        if (stream == null)
            return;
        String streamId = stream.getStreamId();
        ConnectionStats cs = streams.get(streamId);
        if (cs == null)
            return;

        cs.onPublisherAudioStats(stats);
    }

    public void onSubscriberAudioStats(SubscriberKit subscriberKit, SubscriberKit.SubscriberAudioStats stats) {
        String streamId = subscriberKit.getStream().getStreamId();
        ConnectionStats cs = streams.get(streamId);
        if (cs == null)
            return;

        cs.onSubscriberAudioStats(stats);
    }

    public void onPublisherVideoStats(PublisherKit publisherKit, PublisherKit.PublisherVideoStats[] stats) {
        Stream stream = publisherKit.getStream();
        if (stream == null)
            return;
        String streamId = stream.getStreamId();
        ConnectionStats cs = streams.get(streamId);
        if (cs == null)
            return;

        cs.onPublisherVideoStats(stats);
    }

    public void onSubscriberVideoStats(SubscriberKit subscriberKit, SubscriberKit.SubscriberVideoStats stats) {
        String streamId = subscriberKit.getStream().getStreamId();
        ConnectionStats cs = streams.get(streamId);
        if (cs == null)
            return;

        cs.onSubscriberVideoStats(stats);
    }

    /**
     * Up to two decimals with no trailing zeros: 16.666 becomes "16.67", and the -1 marker becomes
     * "-1".
     */
    private String formatBitrate(double bitrate) {
        return decimalFormat.format(bitrate);
    }
}
