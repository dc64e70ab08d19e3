package com.soltefen.mobile.transport;

import com.soltefen.mobile.dispatch.DispatchResult;
import com.soltefen.mobile.dispatch.Dispatcher;
import com.soltefen.mobile.event.Event;

import java.util.List;

/**
 * Gives senders that hand events to the dispatcher right away. Priority 0 is the only one.
 */
public class EventUploader {

    public final Dispatcher<Event> dispatcher;

    public EventUploader(Dispatcher<Event> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Sender getSender(int priority) {
        return new Sender();
    }

    public class Sender {
        public DispatchResult send(List<Event> events) {
            return dispatcher.dispatch(new EventBatch<>(events));
        }
    }
}
