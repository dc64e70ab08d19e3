/*
 * Wraps android.util.Log in one process-wide logger from getInstance, and every message passes a
 * check of the static level against a fixed minimum for its severity. Each method takes one of two
 * paths to a tag. One builds it from a frame of the caller's stack: class simple name, method and
 * line. The other takes a tag from the caller and prefixes it with "[CEM]". Varargs forms join
 * their parts through toMessage. Many public methods are aliases that forward to these two paths,
 * and each forwarding step adds a stack frame, so some callers add one to the frame depth.
 */
package app.logging;

import android.util.Log;

public class CemLogger {
    /**
     * Severity threshold shared by every caller and read only through isLevelEnabled. A message
     * logs when level is at least its severity's minimum: error 1, warn 2, info 3, debug and
     * verbose 4, wtf 6.
     */
    private static int level;
    private final String tag = "Logger";
    private final String prefix = "CEM";
    /**
     * Index into the getStackTrace array that callerInfo reads when a public method calls it
     * directly. Paths through one more method, such as debug calling debugAt, pass callerDepth + 1
     * so the same caller frame is reached.
     */
    private final int callerDepth = 4;

    /**
     * Joins the parts with no separator and writes null parts as "null": ("id=", 7, null) gives
     * "id=7null", and a null array gives an empty string.
     */
    private String toMessage(Object... objs) {
        if (objs == null) {
            return "";
        }
        // Using StringBuilder with declared capacity
        StringBuilder sb = new StringBuilder(objs.length * 10);
        for (Object part : objs) {
            if (part == null) {
                sb.append("null");
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private String callerInfo(int depth) {
        StringBuilder buffer = new StringBuilder(255);
        try {
            String caller = Thread.currentThread().getStackTrace()[depth].getClassName();
            buffer.append("[");
            buffer.append(prefix);
            buffer.append("]");
            buffer.append(caller.substring(caller.lastIndexOf(".") + 1));
            buffer.append("[");
            buffer.append(Thread.currentThread().getStackTrace()[depth].getMethodName());
            buffer.append("] - ");
            buffer.append(Thread.currentThread().getStackTrace()[depth].getLineNumber());
            buffer.append("::");
            return buffer.toString();
        } catch (Exception e) {
            wtfWithThrowable(tag, e);
            debugTagged(tag, e.getMessage());
            return "";
        }
    }

    public void wtfObjects(Object... objs) {
        if (isWtfEnabled()) {
            String caller = callerInfo(callerDepth);
            Log.wtf(caller, toMessage(objs));
        }
    }

    public void warnTagged(String specificTag, String msg) {
        if (isWarnEnabled()) {
            Log.w("[" + prefix + "]" + specificTag, msg);
        }
    }

    public void debug(String msg) {
        if (isDebugEnabled()) {
            debugAt(msg, callerDepth + 1);
        }
    }

    public void debugAt(String msg, int depth) {
        if (isDebugEnabled()) {
            Log.d(callerInfo(depth), msg);
        }
    }

    public void debugTagged(String specificTag, String msg) {
        if (isDebugEnabled()) {
            Log.d("[" + prefix + "]" + specificTag, msg);
        }
    }

    public void debugWithThrowable(String msg, Throwable t) {
        if (isDebugEnabled()) {
            Log.d(callerInfo(callerDepth), msg, t);
        }
    }

    public void debugObjects(Object... objs) {
        if (isDebugEnabled()) {
            Log.d(callerInfo(callerDepth) + "[DEBUG]", toMessage(objs));
        }
    }

    public void error(String msg) {
        if (isErrorEnabled()) {
            errorAt(msg, callerDepth + 1);
        }
    }

    public void errorAt(String msg, int depth) {
        if (isErrorEnabled()) {
            Log.e(callerInfo(depth), msg);
        }
    }

    public void errorTagged(String specificTag, String msg) {
        if (isErrorEnabled()) {
            Log.e("[" + prefix + "]" + specificTag, msg);
        }
    }

    public void errorWithThrowable(String msg, Throwable t) {
        if (isErrorEnabled()) {
            Log.e(callerInfo(callerDepth), msg, t);
        }
    }

    public void errorObjects(Object... objs) {
        if (isErrorEnabled()) {
            String caller = callerInfo(callerDepth);
            Log.e(caller, toMessage(objs));
        }
    }

    public void info(String msg) {
        if (isInfoEnabled()) {
            infoAt(msg, callerDepth + 1);
        }
    }

    public void infoAt(String msg, int depth) {
        if (isInfoEnabled()) {
            Log.i(callerInfo(depth), msg);
        }
    }

    public void infoTagged(String specificTag, String msg) {
        if (isInfoEnabled()) {
            Log.i("[" + prefix + "]" + specificTag, msg);
        }
    }

    public void infoObjects(Object... objs) {
        if (isInfoEnabled()) {
            Log.i(callerInfo(callerDepth) + "[INFO]", toMessage(objs));
        }
    }

    public void wtfMessage(String msg) {
        if (isWtfEnabled()) {
            wtfAt(msg, callerDepth + 1);
        }
    }

    public void wtfAt(String msg, int depth) {
        if (isWtfEnabled()) {
            Log.wtf(callerInfo(depth), msg);
        }
    }

    public void wtfWithThrowable(String msg, Throwable t) {
        if (isWtfEnabled()) {
            Log.wtf(callerInfo(callerDepth), msg, t);
        }
    }

    // Tagged forms under the names the callers use. The parts after the tag are joined as
    // toMessage joins them; a Throwable as the last part is logged with its stack trace.

    private static Throwable lastThrowable(Object... parts) {
        // A trailing Throwable is also joined into the message text by toMessage, so it shows once
        // as text and once as a stack trace; when there is none, null is passed and Log prints no
        // trace.
        return parts != null && parts.length > 0 && parts[parts.length - 1] instanceof Throwable
                ? (Throwable) parts[parts.length - 1] : null;
    }

    public void debug(Object specificTag, Object... parts) {
        if (isDebugEnabled()) {
            Log.d("[" + prefix + "]" + specificTag, toMessage(parts), lastThrowable(parts));
        }
    }

    public void info(Object specificTag, Object... parts) {
        if (isInfoEnabled()) {
            Log.i("[" + prefix + "]" + specificTag, toMessage(parts), lastThrowable(parts));
        }
    }

    public void warn(Object specificTag, Object... parts) {
        if (isWarnEnabled()) {
            Log.w("[" + prefix + "]" + specificTag, toMessage(parts), lastThrowable(parts));
        }
    }

    public void error(Object specificTag, Object... parts) {
        if (isErrorEnabled()) {
            Log.e("[" + prefix + "]" + specificTag, toMessage(parts), lastThrowable(parts));
        }
    }

    public void verbose(String specificTag, String msg) {
        if (isDebugEnabled()) {
            Log.v("[" + prefix + "]" + specificTag, msg);
        }
    }

    public void d(String specificTag, String msg) {
        debugTagged(specificTag, msg);
    }

    public void i(String specificTag, String msg) {
        infoTagged(specificTag, msg);
    }

    /**
     * A service-call timing line (info level).
     */
    public void logTiming(String specificTag, String msg) {
        infoTagged(specificTag, msg);
    }

    /**
     * With two arguments this resolves to error(Object, Object...), so the Throwable is both the
     * message text and the logged stack trace.
     */
    public void e(String specificTag, Throwable t) {
        error(specificTag, t);
    }

    /**
     * Calls debugAt directly, one frame below the caller, hence callerDepth + 1.
     */
    public void log(String msg) {
        debugAt(msg, callerDepth + 1);
    }

    public void log(String specificTag, String msg) {
        debugTagged(specificTag, msg);
    }

    public void logMessage(String msg) {
        debugAt(msg, callerDepth + 1);
    }

    public void logMessage(Object specificTag, String msg) {
        debug(specificTag, msg);
    }

    public void logValues(Object[] values) {
        debugObjects(values);
    }

    public void logMap(String specificTag, java.util.Map values) {
        debug(specificTag, values);
    }

    public void logFormat(String format, Object... args) {
        debug(tag, String.format(format, args));
    }

    public void logWarning(String msg) {
        warnTagged(tag, msg);
    }

    public void errorMessage(String msg) {
        errorAt(msg, callerDepth + 1);
    }

    /**
     * A single String argument picks this overload over logError(Object, Object...), because Java
     * tries non-varargs methods first, so the tag comes from the caller frame, not from tagOf.
     */
    public void logError(String msg) {
        errorAt(msg, callerDepth + 1);
    }

    /**
     * The source names the tag: a String as it is, a Class by its simple name, any other object by
     * its class's simple name.
     */
    private static String tagOf(Object source) {
        // A null source becomes the tag "null" through String.valueOf.
        if (source == null || source instanceof String) {
            return String.valueOf(source);
        }
        return source instanceof Class ? ((Class) source).getSimpleName() : source.getClass().getSimpleName();
    }

    /**
     * parts is handed on as the same array, so lastThrowable still finds a trailing Throwable.
     */
    public void logError(Object source, Object... parts) {
        error(tagOf(source), parts);
    }

    public void logDebug(Object source, Object... parts) {
        debug(tagOf(source), parts);
    }

    public void LOGD(Object source, Object... parts) {
        debug(tagOf(source), parts);
    }

    public void logFailure() {
        errorAt("failure", callerDepth + 1);
    }

    public void logException(String msg) {
        errorAt(msg, callerDepth + 1);
    }

    public void logException(String specificTag, Throwable t) {
        error(specificTag, t);
    }

    public void logThrowable(String specificTag, Throwable t) {
        error(specificTag, t);
    }

    public void exception(String specificTag, Throwable t) {
        error(specificTag, t);
    }

    public void reportException(String specificTag, Throwable t) {
        error(specificTag, t);
    }

    /**
     * While SingletonHolder is being initialised its instance field still reads null, so the
     * holder's own construction passes. Any later construction, for example through reflection,
     * logs an error and throws.
     */
    private CemLogger() {
        if (SingletonHolder.instance != null) {
            errorTagged(tag, "Error: Logger already instantiated");
            throw new IllegalStateException("Already Instantiated");
        }
    }

    /**
     * The holder class, and with it the single instance, is initialised on the first call, and JVM
     * class initialisation runs that creation once even across threads.
     */
    public static CemLogger getInstance() {
        return SingletonHolder.instance;
    }

    private abstract static class SingletonHolder {
        private static final CemLogger instance = new CemLogger();
    }

    private boolean isDebugEnabled() {
        return isLevelEnabled(4);
    }

    /**
     * For example, level 4 enables error, warn, info, debug and verbose but not wtf, which needs
     * 6; level 0 or below enables nothing.
     */
    private static boolean isLevelEnabled(int minLevel) {
        return level >= minLevel;
    }

    private boolean isErrorEnabled() {
        return isLevelEnabled(1);
    }

    private boolean isInfoEnabled() {
        return isLevelEnabled(3);
    }

    private boolean isWtfEnabled() {
        return isLevelEnabled(6);
    }

    private boolean isWarnEnabled() {
        return isLevelEnabled(2);
    }
}
