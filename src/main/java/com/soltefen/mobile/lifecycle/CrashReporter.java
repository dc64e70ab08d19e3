package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.events.EventSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts an uncaught exception on the SDK event bus, with the stacks of all threads when asked.
 */
public class CrashReporter {

    public static final String CRASH_EVENT_NAME = "crash";
    public static final String THREAD_KEY = "thread";
    public static final String THROWABLE_KEY = "throwable";
    public static final String ALL_STACK_TRACES_KEY = "allStackTraces";
    public static final String FATAL_KEY = "fatal";

    public final EventSender eventSender;

    public CrashReporter(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    public void report(EventSender.SendMode mode, Thread thread, Throwable throwable, boolean collectAllThreads, boolean fatal) {
        Map<String, Object> data = new HashMap<>();
        data.put(THREAD_KEY, thread);
        data.put(THROWABLE_KEY, throwable);
        data.put(FATAL_KEY, fatal);
        if (collectAllThreads) {
            data.put(ALL_STACK_TRACES_KEY, Thread.getAllStackTraces());
        }
        eventSender.send(mode, new ReportEvent(CRASH_EVENT_NAME, data));
    }
}
