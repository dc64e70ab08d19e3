package com.soltefen.mobile.monitoring;

import android.os.Handler;
import android.os.Looper;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.support.StackTraceUtils;
import com.soltefen.mobile.w.ConfigNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Run repeatedly off the main thread: posts a ping to the main thread and, when a ping has waited
 * longer than the configured time ("anrThresholdMillis", 5000 ms by default), reports the main
 * thread's stack once for that stall.
 */
public class AnrMonitorRunnable implements Runnable {

    public static final String THRESHOLD_KEY = "anrThresholdMillis";
    public static final long DEFAULT_THRESHOLD_MILLIS = 5000;
    public static final String ANR_EVENT_NAME = "anr";

    public final EventSender eventSink;
    public final long thresholdMillis;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile long pingPostedAt = 0;
    public volatile boolean reported = false;

    public AnrMonitorRunnable(EventSender eventSink, ConfigNode appConfig) {
        this.eventSink = eventSink;
        this.thresholdMillis = appConfig.getValue(THRESHOLD_KEY, DEFAULT_THRESHOLD_MILLIS);
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long postedAt = pingPostedAt;
        if (postedAt == 0) {
            pingPostedAt = now;
            reported = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pingPostedAt = 0;
                }
            });
        } else if (!reported && now - postedAt > thresholdMillis) {
            reported = true;
            Map<String, Object> data = new HashMap<>();
            data.put("blockedMillis", now - postedAt);
            data.put("stackTrace", StackTraceUtils.formatStackTrace(Looper.getMainLooper().getThread().getStackTrace()));
            eventSink.send(EventSender.SendMode.Debug, new ReportEvent(ANR_EVENT_NAME, data));
        }
    }
}
