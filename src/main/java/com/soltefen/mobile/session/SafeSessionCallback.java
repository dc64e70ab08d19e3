/*
 * Wraps a SessionCallback so each session notification goes to the current delegate, and any
 * Throwable the delegate throws is logged instead of reaching the caller. setCallback decides how
 * the delegate is held: a Context is held through a WeakReference and anything else strongly.
 * getCallback resolves whichever field is set. Every notify method reads the delegate once, does
 * nothing when it is null, and logs a failure together with the delegate and the arguments it was
 * given.
 */
package com.soltefen.mobile.session;

import android.content.Context;

import com.soltefen.mobile.SessionCallback;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A wrapper class to make sure we can safely call the callback without crashes.
 */
public class SafeSessionCallback implements SessionCallback {

    public static final Logger logger = LogFactory.getLogger(SafeSessionCallback.class);

    /**
     * After setCallback at most one of callback and weakCallback is non-null; setCallback(null)
     * takes the non-Context branch and leaves both null.
     */
    public SessionCallback callback;
    /**
     * Holding a Context weakly lets it be collected while still registered; getCallback then
     * returns null and later notifications are silently dropped.
     */
    public WeakReference<SessionCallback> weakCallback;

    /**
     * Returns the wrapped callback.
     * @return the wrapped callback, or null if none is set or it was collected.
     */
    public SessionCallback getCallback() {
        // The strong field is checked first, then the weak referent, which may already be null
        // after collection.
        return callback != null ? callback : (weakCallback != null ? weakCallback.get() : null);
    }

    /**
     * Sets the callback, held weakly when it is a Context and strongly otherwise.
     * @param callback the callback to wrap with the safety net.
     */
    public void setCallback(SessionCallback callback) {
        // A null argument is not an instance of Context, so it clears both fields through the else
        // branch.
        if (callback instanceof Context) {
            this.weakCallback = new WeakReference<>(callback);
            this.callback = null;
        }
        else {
            this.callback = callback;
            this.weakCallback = null;
        }
    }

    @Override
    public void onConfigurationUpdated(Map<String, Object> config) {
        // The delegate is read once into a local, so the instance that is called is also the one
        // logged, even if it is replaced or collected in between.
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onConfigurationUpdated(config);
            } catch (Throwable t) {
                // Catching Throwable also swallows Errors thrown by the delegate; the throwable
                // goes to the logger ahead of the format arguments.
                logger.log('e', "Exception when notifying onConfigurationUpdated to callback %s using configuration %s", t, cb, config);
            }
        }
    }

    @Override
    public void onSessionExcluded(String reason, Map<String, Object> config) {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionExcluded(reason, config);
            } catch (Throwable t) {
                logger.log('e', "Exception when notifying onSessionExcluded to callback %s using configuration %s", t, cb, config);
            }
        }
    }

    @Override
    public void onSessionFailed(Throwable t) {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionFailed(t);
            } catch (Throwable th) {
                logger.log('e', "Exception when notifying onSessionFailed to callback %s using fail reason %s", th, cb, t);
            }
        }
    }

    @Override
    public void onSessionInitialized() {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionInitialized();
            } catch (Throwable t) {
                logger.log('e', "Exception when notifying onSessionInitialized to callback %s", t, cb);
            }
        }
    }

    @Override
    public void onSessionStarted(Map<String, Object> config) {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionStarted(config);
            } catch (Throwable t) {
                logger.log('e', "Exception when notifying onSessionStarted to callback %s using configuration %s", t, cb, config);
            }
        }
    }

    @Override
    public void onSessionStopped() {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionStopped();
            } catch (Throwable t) {
                logger.log('e', "Exception when notifying onSessionStopped to callback %s", t, cb);
            }
        }
    }

    @Override
    public void onSessionWarning(String warn) {
        SessionCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onSessionWarning(warn);
            } catch (Throwable t) {
                logger.log('e', "Exception when notifying onSessionWarning to callback %s with warning %s", t, cb, warn);
            }
        }
    }
}
