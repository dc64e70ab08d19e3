package com.soltefen.mobile.transport;

import com.soltefen.mobile.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Events handed to a dispatcher together, oldest first.
 */
public class EventBatch<D extends Event> {

    public final List<D> events;

    public EventBatch(List<D> events) {
        this.events = new ArrayList<>(events);
    }

    public List<D> getEvents() {
        return events;
    }
}
