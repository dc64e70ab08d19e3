/*
 * Keeps a bounded buffer of recent log entries and turns 's'-level messages into report events
 * that carry that buffer. A message passes only if its level is in the accepted set and the hash
 * of its unformatted text is not excluded; it is then formatted, truncated and buffered. Events
 * are sent through the event sender once configure has marked remote reporting ready, and are
 * queued until then. init must run before configure and before any event is sent, since both use
 * the services it fetches.
 */
package com.soltefen.mobile.log;

import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.FeatureFlags;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.ServiceBinding;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.support.BoundedList;
import com.soltefen.mobile.viewelement.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RemoteLogger implements Logger, ConfigListener, ServiceBinding.ServiceListener {

    public static final String LOG_LEVEL_KEY = "logLevel";
    public static final String EXCLUDE_KEY = "exclude";
    public static final String ENABLED_KEY = "enabled";
    public static final char DEFAULT_LEVEL = 'd';
    public static final int DEFAULT_MAX_MSG_SIZE = 1024;
    public static final int DEFAULT_PREV_MSG_MAX = 20;
    public static final boolean DEFAULT_ENABLED = true;
    public static final String MESSAGE_KEY = "message";
    public static final String ERROR_MESSAGE_KEY = "errorMessage";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String ID_KEY = "id";
    public static final String PREV_KEY = "prev";
    public static final String CATEGORY_KEY = "c";
    public static final String LOG_EVENT_NAME = "logEvent";
    public static final String REMOTE_LOG_CONFIG_KEY = "remoteLog";
    public static final String MAX_MSG_SIZE_KEY = "maxMsgSize";
    public static final String PREV_MSG_MAX_KEY = "prevMsgMax";

    /**
     * Set by the constructor and never read in this class.
     */
    public final boolean debugMode;
    /**
     * Level letters that pass isLoggable; rebuilt by configureBuffer and emptied by disable.
     */
    public final Set<Character> acceptedLevels;
    public final Locale locale;
    /**
     * Events created before remote reporting is ready; unbounded, and flushed by configure.
     */
    public final Collection<ReportEvent> pendingEvents;

    public boolean loggingEnabled;
    public BoundedList<LogEntry> recentLogs;
    /**
     * Hash codes of unformatted message templates, suppressed both when logging and when flushing
     * queued events.
     */
    public Set<Integer> excludedIds;
    public int maxMessageSize;
    public EventSender eventSender;
    public FeatureFlags featureToggles;
    /**
     * Once true, dispatchEvent sends at once; only configure sets it, and disable does not reset
     * it.
     */
    public boolean remoteReady;

    public RemoteLogger(Locale locale, boolean debugMode) {
        this.debugMode = debugMode;
        this.locale = locale;
        maxMessageSize = DEFAULT_MAX_MSG_SIZE;
        loggingEnabled = DEFAULT_ENABLED;
        recentLogs = new BoundedList<>(DEFAULT_PREV_MSG_MAX, LogEntry.class);
        acceptedLevels = new HashSet<>();
        excludedIds = new HashSet<>();
        pendingEvents = new ConcurrentLinkedQueue<>();
        remoteReady = false;

        // Starts with level 'd', so d, i, w, e and s are accepted and v is dropped until configure
        // says otherwise.
        configureBuffer(DEFAULT_PREV_MSG_MAX, 'd');
    }

    @Override
    public void init(ServiceLocator serviceLocator) {
        // featureToggles is read by configure and eventSender by dispatchEvent once ready, so both
        // must be fetched before those run.
        featureToggles = (FeatureFlags) serviceLocator.getService(12);
        eventSender = (EventSender) serviceLocator.getService(4);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_SCOPES;
    }

    @Override
    public void log(char level, String msg, Object... args) {
        log(level, msg, null, args);
    }

    @Override
    public void log(char level, String msg, Throwable throwable, Object... args) {
        if (!loggingEnabled)
            return;

        LogEntry entry = null;

        try {
            if (!isLoggable(level, msg))
                return;

            String errMsg = (throwable != null) ? throwable.getMessage() : null;
            // The id hashes the template before formatting, so every call with the same format
            // string shares one id whatever the arguments; for example, all "Activity %s created"
            // messages match one exclusion entry.
            int id = msg.hashCode();

            if (args != null && args.length > 0) {
                msg = String.format(locale, msg, args);
            }

            // Cuts to maxMessageSize characters; with the default of 1024, a 1500-character
            // message keeps its first 1024.
            if (msg.length() > maxMessageSize)
                msg = msg.substring(0, maxMessageSize);

            entry = new LogEntry(id, msg, errMsg);

            if ('s' == level) {
                // The recent list is snapshotted before this entry is buffered, so the report
                // leaves out its own message.
                ReportEvent event = createEvent(id, msg, errMsg, getRecentLogs());
                dispatchEvent(event);
            }
        } catch (Exception ex) {
            // Formatting errors, such as arguments that do not fit the template, are routed here;
            // if entry was not yet built, nothing is buffered.
            reportInternalError(String.format(locale, "Unexpected error when try to store message. level=%c, msg=%s, throwable=%s", level, msg, throwable), ex);
        } finally {
            // Buffered in finally so an entry is kept even if creating or dispatching the event
            // fails.
            if (entry != null) {
                try {
                    synchronized (this) {
                        recentLogs.add(entry);
                    }
                } catch (Throwable t) {
                    reportInternalError("Failed to add log message", t);
                }
            }
        }
    }

    public final void reportInternalError(String msg, Throwable t) {
        // no-op
    }

    @Override
    public boolean isDebugEnabled() {
        // Always false, whatever debugMode holds.
        return false;
    }

    @Override
    public void logTimeStampBefore(String tag) {
    }

    @Override
    public void logTimeStampAfter(String tag) {
    }

    @Override
    public void logViewHierarchy(View root) {
    }

    @Override
    public void logClassHierarchy(Class<?> clazz) {
    }

    @Override
    public String toString(byte[] bytes) {
        return null;
    }

    public Collection<Map<String, Object>> getRecentLogs() {
        Collection<Map<String, Object>> result = new ArrayList<>();
        // Converts each buffered entry to a map, skipping null slots.
        for (LogEntry entry : recentLogs) {
            if (entry != null)
                result.add(entry.toMap());
        }
        return result;
    }

    @Override
    public void configure(ConfigNode config) {
        // Read configuration.
        ConfigNode remoteLogConfig = config.getNode(REMOTE_LOG_CONFIG_KEY);
        // maxMessageSize and excludedIds take effect even when a later check stops configuration.
        maxMessageSize = remoteLogConfig.getValue(MAX_MSG_SIZE_KEY, DEFAULT_MAX_MSG_SIZE);
        excludedIds = new HashSet<>(remoteLogConfig.getList(EXCLUDE_KEY, Collections.<Integer>emptyList()));

        int maxRecentMessages = remoteLogConfig.getValue(PREV_MSG_MAX_KEY, DEFAULT_PREV_MSG_MAX);
        String levels = String.valueOf(remoteLogConfig.getValue(LOG_LEVEL_KEY, DEFAULT_LEVEL));
        // Accepts only a one-character value; for example, "i" gives minimum level i, while "info"
        // or an empty value falls back to 'd'.
        char minLevel = (TextUtils.isEmpty(levels) || levels.length() != 1) ? DEFAULT_LEVEL : levels.charAt(0);

        // An unrecognized letter clears the accepted levels and ends configuration here, before
        // the status and enabled checks.
        if (!configureBuffer(maxRecentMessages, minLevel))
            return;

        // A non-zero status keeps the current enabled and ready state.
        if (config.getStatus() != 0)
            return;

        loggingEnabled = remoteLogConfig.getValue(ENABLED_KEY, DEFAULT_ENABLED);

        // Ready requires both the enabled key and the batchReporting feature; otherwise disable
        // clears all buffers and levels.
        if (loggingEnabled && featureToggles.isEnabled(Feature.batchReporting)) {
            remoteReady = true;

            // Queued events are removed as they are handled, so a later config change does not
            // send them again.
            for (Iterator<ReportEvent> it = pendingEvents.iterator(); it.hasNext(); ) {
                ReportEvent event = it.next();
                it.remove();
                // Queued events whose id is excluded are dropped instead of sent.
                if (!excludedIds.contains(event.getProperty(ID_KEY)))
                    dispatchEvent(event);
            }
        } else {
            disable();
        }
    }

    /**
     * Afterwards log returns at once, and even once re-enabled nothing passes isLoggable until
     * configureBuffer refills acceptedLevels; remoteReady is left as it was.
     */
    public final void disable() {
        loggingEnabled = false;
        pendingEvents.clear();
        recentLogs.clear();
        excludedIds.clear();
        acceptedLevels.clear();
    }

    public final void dispatchEvent(ReportEvent event) {
        if (remoteReady) {
            eventSender.send(EventSender.SendMode.Debug, event);
        } else {
            pendingEvents.add(event);
        }
    }

    public final boolean isLoggable(char level, String message) {
        synchronized (this) {
            // A null or empty message is rejected before its hash is taken.
            return acceptedLevels.contains(level) && !TextUtils.isEmpty(message) && !excludedIds.contains(message.hashCode());
        }
    }

    public final ReportEvent createEvent(int id, String message, String error, Collection<Map<String, Object>> recent) {
        // Five keys: id, message, error message, creation time in milliseconds and the
        // recent-entry maps.
        Map<String, Object> properties = new HashMap<>(5); // Count of keys
        properties.put(ID_KEY, id);
        properties.put(MESSAGE_KEY, message);
        properties.put(ERROR_MESSAGE_KEY, error);
        properties.put(TIMESTAMP_KEY, System.currentTimeMillis());
        properties.put(PREV_KEY, recent);
        return new ReportEvent(LOG_EVENT_NAME, properties);
    }

    /**
     * Replaces the buffer with one of the new capacity, copies the old entries in and rebuilds the
     * accepted levels cumulatively from the minimum. For example, 'v' accepts v, d, i and w, 'e'
     * accepts none of those, and e and s are always added. Returns false for any other letter.
     */
    public final boolean configureBuffer(int msgBufferSize, char minLevel) {
        synchronized (this) {
            acceptedLevels.clear();

            BoundedList<LogEntry> oldRecents = recentLogs;
            recentLogs = new BoundedList<>(msgBufferSize, LogEntry.class);

            if (!oldRecents.isEmpty())
                recentLogs.addAll(oldRecents);

            switch (minLevel) {
                case 'v':
                    acceptedLevels.add('v');
                    acceptedLevels.add('d');
                    acceptedLevels.add('i');
                    acceptedLevels.add('w');
                    break;
                case 'd':
                    acceptedLevels.add('d');
                    acceptedLevels.add('i');
                    acceptedLevels.add('w');
                    break;
                case 'i':
                    acceptedLevels.add('i');
                    acceptedLevels.add('w');
                    break;
                case 'w':
                    acceptedLevels.add('w');
                    break;
                case 'e':
                    break;
                default:
                    // The accepted set was already cleared above, so an unknown letter leaves no
                    // level accepted.
                    reportInternalError("can't mactch log level", null);
                    return false;
            }

            acceptedLevels.add('e');
            acceptedLevels.add('s');
            return true;
        }
    }

    public static class LogEntry {

        public static final String MESSAGE_KEY = "message";
        public static final String ERROR_MESSAGE_KEY = "errorMessage";
        public static final String TIMESTAMP_KEY = "timestamp";
        public static final String ID_KEY = "id";
        public final String message;
        public final String errorMessage;
        public final long timestampMillis;
        public final int eventId;

        public LogEntry(int eventId, String message, String errorMessage) {
            this.eventId = eventId;
            this.message = message;
            this.errorMessage = errorMessage;
            this.timestampMillis = System.currentTimeMillis();
        }

        /**
         * At most four keys; the error message is left out when null or empty.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> value = new HashMap<>(4); // number of keys
            value.put(ID_KEY, eventId);
            value.put(MESSAGE_KEY, message);

            if (!TextUtils.isEmpty(errorMessage))
                value.put(ERROR_MESSAGE_KEY, errorMessage);

            value.put(TIMESTAMP_KEY, timestampMillis);
            return value;
        }
    }
}
