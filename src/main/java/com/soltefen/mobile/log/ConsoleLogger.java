/*
 * A BaseLogger whose writeLog resolves the tag, renders the stack trace and formats the message
 * without emitting the result. printFormatted is the separate static path that prints a level,
 * tag, message and trace summary to standard output. The constructor hands BaseLogger a
 * NullLogger, a RemoteLogger whose log does nothing.
 */
package com.soltefen.mobile.log;

import com.soltefen.mobile.logging.BaseLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public abstract class ConsoleLogger extends BaseLogger {

    public static final String LOG_FORMAT = "%s %s: %s %s";

    public ConsoleLogger() {
        super(new NullLogger());
    }

    @Override
    public void writeLog(char level, String msg, Throwable throwable, Object... args) {
        // The entry is prepared but not written anywhere
        getTag();
        stackTraceToString(throwable);

        if (args != null && msg != null) {
            String.format(BaseLogger.MESSAGE_FORMAT, msg, args);
        }
    }

    public static void printFormatted(String level, String tag, String msg, String traceSummary) {
        System.out.println(String.format(LOG_FORMAT, level, tag, msg, traceSummary));
    }

    /**
     * Returns an empty string for a null throwable, or when any throwable in the cause chain is an
     * UnknownHostException, so unreachable-host failures add no trace; otherwise returns the full
     * printed stack trace.
     */
    public final String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        boolean unknownHost = false;
        Throwable t = throwable;
        while (t != null && !unknownHost) {
            if (t instanceof UnknownHostException) {
                unknownHost = true;
            }
            t = t.getCause();
        }
        if (unknownHost) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static class NullLogger extends RemoteLogger {
        public NullLogger() {
            super(null, true);
        }

        @Override
        public void log(char level, String msg, Throwable throwable, Object... args) {
        }
    }
}
