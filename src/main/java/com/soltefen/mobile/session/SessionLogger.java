package com.soltefen.mobile.session;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.events.EventSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds diagnostic messages to the session by sending them as debug reports on the event bus.
 */
public class SessionLogger implements CollapsibleHost {

    public static final String MESSAGE_KEY = "message";

    public final EventSender eventSender;

    public SessionLogger(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    public void log(String tag, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put(MESSAGE_KEY, message);
        eventSender.send(EventSender.SendMode.Debug, new ReportEvent(tag, data));
    }

    @Override
    public void report(String type, String info) {
        log(type, info);
    }
}
