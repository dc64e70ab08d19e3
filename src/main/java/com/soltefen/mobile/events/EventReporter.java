package com.soltefen.mobile.events;

import com.soltefen.mobile.capture.CaptureType;

import java.util.Map;

/**
 * Keeps the attributes of recent events per capture type, so that crash reports and raw captures
 * can carry what led up to them.
 */
public interface EventReporter {

    void report(CaptureType type, Map<String, Object> attributes, long timestamp);

    /**
     * The attributes reported for the type up to the time given, or null when there are none.
     */
    Map<String, Object> collect(CaptureType type, long timestamp);
}
