/*
 * Base for dispatchers that keeps an Android context and a request config for subclasses. dispatch
 * unwraps an EventBatch into its event list and hands it to createResult, so the subclass decides
 * how the events are sent and what the result holds.
 */
package com.soltefen.mobile.dispatch;

import android.content.Context;

import com.soltefen.mobile.event.Event;
import com.soltefen.mobile.transport.EventBatch;
import com.soltefen.mobile.transport.RequestConfig;

import java.util.List;

public abstract class AbstractDispatcher<D extends Event> implements Dispatcher<D> {
    public Context context;
    public RequestConfig config;

    public AbstractDispatcher(Context context, RequestConfig config) {
        this.config = config;
        this.context = context;
    }

    /**
     * Called by dispatch with the batch's events, and dispatch returns whatever this returns.
     */
    public abstract DispatchResult createResult(List<D> events);

    /**
     * Restores the thread's interrupt flag when interrupted, so callers can
     * tell the sleep was cut short.
     */
    public void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public DispatchResult dispatch(EventBatch<D> eventBatch) {
        List<D> arr = eventBatch.getEvents();
        return createResult(arr);
    }
}
