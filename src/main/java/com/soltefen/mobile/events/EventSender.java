package com.soltefen.mobile.events;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus of the SDK: components send report events by mode, and the callbacks
 * registered for that mode receive them on the sending thread, in registration order.
 */
public class EventSender {

    public static final Logger LOG = LogFactory.getLogger(EventSender.class);

    public enum SendMode {
        /** An activity finished loading; data holds it under "ActivityLoaded". */
        ActivityLoaded,
        /** A dialog or popup window appeared. */
        DialogPopup,
        /** A remote log entry. */
        Debug,
        /** An uncaught exception. */
        Error
    }

    public interface Callback {
        void onEvent(ReportEvent event);
    }

    public final Map<SendMode, List<Callback>> callbacks = new ConcurrentHashMap<>();

    public void register(SendMode mode, Callback callback) {
        List<Callback> list = callbacks.computeIfAbsent(mode, k -> new CopyOnWriteArrayList<>());
        list.add(callback);
    }

    public void unregister(SendMode mode, Callback callback) {
        List<Callback> list = callbacks.get(mode);
        if (list != null) {
            list.remove(callback);
        }
    }

    /**
     * A failing callback is logged and does not stop the others.
     */
    public void send(SendMode mode, ReportEvent event) {
        List<Callback> list = callbacks.get(mode);
        if (list == null) {
            return;
        }
        for (Callback callback : list) {
            try {
                callback.onEvent(event);
            } catch (Exception e) {
                LOG.log('e', "callback %s failed on %s event", e, callback, mode);
            }
        }
    }
}
