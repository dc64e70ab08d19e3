package com.soltefen.mobile.dispatch;

import com.soltefen.mobile.event.Event;
import com.soltefen.mobile.transport.EventBatch;

/**
 * Dispatcher - an entity that dispatches events to the server
 *
 * @param <D> the event type
 */
public interface Dispatcher<D extends Event> {

    /**
     * @param eventBatch - a batch of events to dispatch
     * @return result representing the status of the request.
     */
    DispatchResult dispatch(EventBatch<D> eventBatch);
}
