package com.soltefen.mobile.logging;

import android.view.View;

import com.soltefen.mobile.log.ViewTreeLogger;
import com.soltefen.mobile.view.TreeTraversalFactory;

/**
 * Writes each entry through writeLog and hands it on to the delegate logger as well.
 */
public abstract class BaseLogger implements Logger {

    public static final String MESSAGE_FORMAT = "%s %s";

    public final Logger delegate;

    public BaseLogger(Logger delegate) {
        this.delegate = delegate;
    }

    public abstract String getTag();

    public abstract void writeLog(char level, String msg, Throwable throwable, Object... args);

    @Override
    public void log(char level, String msg, Object... args) {
        log(level, msg, null, args);
    }

    @Override
    public void log(char level, String msg, Throwable throwable, Object... args) {
        writeLog(level, msg, throwable, args);
        if (delegate != null) {
            delegate.log(level, msg, throwable, args);
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate != null && delegate.isDebugEnabled();
    }

    @Override
    public void logTimeStampBefore(String tag) {
        log('d', "%s started at %d", tag, System.currentTimeMillis());
    }

    @Override
    public void logTimeStampAfter(String tag) {
        log('d', "%s ended at %d", tag, System.currentTimeMillis());
    }

    /**
     * Logs the class of every view under the root, indented by depth.
     */
    @Override
    public void logViewHierarchy(View root) {
        if (root != null) {
            TreeTraversalFactory.getViewInstance().createDepthFirst().traverse(root, new ViewTreeLogger(this));
        }
    }

    @Override
    public void logClassHierarchy(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            log('d', "class %s", c.getName());
        }
    }

    @Override
    public String toString(byte[] bytes) {
        return bytes == null ? null : new String(bytes);
    }
}
