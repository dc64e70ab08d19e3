package com.soltefen.mobile.events;

import com.soltefen.mobile.capture.CaptureType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the session's captured events until they are sent, and the recent event attributes per
 * capture type (at most {@link #MAX_ENTRIES} each) for crash reports and raw captures.
 */
public class ReportManager implements EventReporter {

    public static final int MAX_ENTRIES = 50;
    public static final String EVENTS_KEY = "events";
    public static final String TIMESTAMP_KEY = "timestamp";

    public final Map<CaptureType, LinkedList<Map<String, Object>>> reports = new EnumMap<>(CaptureType.class);
    public final List<InteractionEvent> captured = new ArrayList<>();

    @Override
    public synchronized void report(CaptureType type, Map<String, Object> attributes, long timestamp) {
        LinkedList<Map<String, Object>> list = reports.get(type);
        if (list == null) {
            list = new LinkedList<>();
            reports.put(type, list);
        }
        Map<String, Object> entry = new HashMap<>(attributes);
        entry.put(TIMESTAMP_KEY, timestamp);
        list.add(entry);
        while (list.size() > MAX_ENTRIES) {
            list.removeFirst();
        }
    }

    @Override
    public synchronized Map<String, Object> collect(CaptureType type, long timestamp) {
        LinkedList<Map<String, Object>> list = reports.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> entry : list) {
            Object time = entry.get(TIMESTAMP_KEY);
            if (!(time instanceof Long) || (Long) time <= timestamp) {
                entries.add(entry);
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        result.put(EVENTS_KEY, entries);
        return result;
    }

    /**
     * Queues an event that went through the processing chain, to be sent with the next flush.
     */
    public synchronized void capture(InteractionEvent event) {
        captured.add(event);
    }

    /**
     * Returns the queued events, oldest first, and empties the queue.
     */
    public synchronized List<InteractionEvent> drainCaptured() {
        List<InteractionEvent> result = new ArrayList<>(captured);
        captured.clear();
        return result;
    }

    public synchronized int getCapturedCount() {
        return captured.size();
    }
}
