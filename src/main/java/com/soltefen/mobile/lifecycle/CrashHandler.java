/*
 * Installs itself as the process-wide default uncaught exception handler, reports each crash
 * through the reporter, then hands the throwable to the handler it replaced. If the same throwable
 * object arrives again within the recursion window, it is dropped without reporting or chaining.
 * Configuration decides whether the report collects all threads, read from the crashRecording
 * node. install must run before any crash is caught, and uninstall puts back the saved
 * predecessor.
 */
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Crash handler intercept all uncaught exceptions.
 * {@see Thread.UncaughtExceptionHandler}
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, ConfigListener {

    public static final String COLLECT_ALL_THREADS_KEY = "collectAllThreads";
    public static final String CRASH_RECORDING_KEY = "crashRecording";
    public static final boolean DEFAULT_COLLECT_ALL_THREADS = false;

    public static final Logger LOG = LogFactory.getLogger(CrashHandler.class);
    // time in which the same throwable arriving again is treated as a recursive call and not reported again
    public static final long RECURSION_WINDOW_MILLIS = 60 * 1000; //60 seconds
    /**
     * Static, so the recursion check spans all handler instances; it works together with
     * lastThrowable.
     */
    public static long lastCrashTimeMillis = 0;
    public boolean collectAllThreads;

    public Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Held weakly so the remembered throwable can be garbage collected; once it is cleared, the
     * recursion check no longer fires.
     */
    public static WeakReference<Throwable> lastThrowable;

    public final CrashReporter reporter;

    public CrashHandler(CrashReporter reporter) {
        super();
        this.reporter = reporter;
        collectAllThreads = DEFAULT_COLLECT_ALL_THREADS;
    }

    public void install() {
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (oldHandler == null) {
            LOG.log('d', "DefaultUncaughtException is empty");
        } else {
            LOG.log('d', "Replacing current application UncaughtExceptionHandler %s with Glassbox UncaughtExceptionHandler", oldHandler);
            // When the current default is another CrashHandler, its own predecessor is saved
            // instead, so installing twice does not chain one handler into another.
            previousHandler = oldHandler instanceof CrashHandler ? ((CrashHandler) oldHandler).previousHandler : oldHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uninstall() {
        // Restores the saved predecessor, which is null when none existed, clearing the default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        LOG.log('w', "replace the UncaughtExceptionHandler by the internal %s", previousHandler);
    }

    public Thread.UncaughtExceptionHandler getPreviousHandler() {
        return previousHandler;
    }


    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.SUPPORTED_IDS;
    }

    @Override
    public void configure(ConfigNode config) {
        // Reads collectAllThreads from the crashRecording child node, passing false as the default
        // value.
        ConfigNode crashRecord = config.getNode(CRASH_RECORDING_KEY);
        collectAllThreads = crashRecord.getBoolean(COLLECT_ALL_THREADS_KEY, DEFAULT_COLLECT_ALL_THREADS);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean recursiveCall = false;
        try {
            final WeakReference<Throwable> lastRef = lastThrowable;
            Throwable last = lastRef != null ? lastRef.get() : null;
            // Compares by identity, so only the very same throwable counts: after a report at time
            // T, a repeat at T+30 s is skipped, while one at T+61 s is reported again.
            if (last != null && last == ex && (System.currentTimeMillis() - lastCrashTimeMillis) < RECURSION_WINDOW_MILLIS) {
                recursiveCall = true;
                LOG.log('w', "we in recursive call");
            }
        } catch (Exception e) {
            LOG.log('s', "error while checking recursive call", e);
            // If the check itself fails, the crash is neither reported nor passed to the previous
            // handler.
            return;
        }

        if (recursiveCall) {
            return;
        }
        try {
            reporter.report(EventSender.SendMode.Error, thread, ex, collectAllThreads, true);
        } catch (Exception e) {
            LOG.log('s', "Exception while processing uncaught excretion", e);
        } finally {
            // In finally, so even when reporting throws, the throwable and time are remembered and
            // the previous handler, if any, is still called.
            lastCrashTimeMillis = System.currentTimeMillis();
            lastThrowable = new WeakReference<>(ex);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
