package com.soltefen.mobile.logging;

import android.util.Log;

import com.soltefen.mobile.log.RemoteLogger;

import java.util.Locale;

/**
 * Gives each SDK class a logger that writes to the Android log under the class name and passes
 * every entry on to the shared remote logger, which keeps the recent history and reports 's'
 * entries once the SDK services are up.
 */
public class LogFactory {

    public static final String TAG_PREFIX = "Sltf.";
    public static final int MAX_TAG_LENGTH = 23;

    public static final RemoteLogger REMOTE_LOGGER = new RemoteLogger(Locale.US, false);

    public static Logger getLogger(Class<?> clazz) {
        return new AndroidLogger(clazz.getSimpleName(), REMOTE_LOGGER);
    }

    public static RemoteLogger getRemoteLogger() {
        return REMOTE_LOGGER;
    }

    public static class AndroidLogger extends BaseLogger {

        public final String tag;

        public AndroidLogger(String name, Logger delegate) {
            super(delegate);
            String t = TAG_PREFIX + name;
            tag = t.length() > MAX_TAG_LENGTH ? t.substring(0, MAX_TAG_LENGTH) : t;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public boolean isDebugEnabled() {
            return Log.isLoggable(tag, Log.DEBUG);
        }

        @Override
        public void writeLog(char level, String msg, Throwable throwable, Object... args) {
            if (msg == null) {
                return;
            }
            String text = msg;
            if (args != null && args.length > 0) {
                try {
                    text = String.format(Locale.US, msg, args);
                } catch (RuntimeException badFormat) {
                    text = msg;
                }
            }
            int priority = priorityOf(level);
            if (throwable != null) {
                text = text + '\n' + Log.getStackTraceString(throwable);
            }
            Log.println(priority, tag, text);
        }

        public static int priorityOf(char level) {
            switch (level) {
                case 'v':
                    return Log.VERBOSE;
                case 'd':
                    return Log.DEBUG;
                case 'i':
                    return Log.INFO;
                case 'w':
                    return Log.WARN;
                default:
                    return Log.ERROR;
            }
        }
    }
}
