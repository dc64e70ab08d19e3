package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;

/**
 * A link that passes events on unchanged; alone it ends a chain that records nothing.
 */
public class SimpleHandler implements ChainedEventHandler {

    public ChainedEventHandler next;

    @Override
    public void setNext(ChainedEventHandler next) {
        this.next = next;
    }

    @Override
    public ChainedEventHandler getNext() {
        return next;
    }

    @Override
    public void process(EventCategoryKind kind, InteractionEvent event) throws ProcessingException {
        if (next != null) {
            next.process(kind, event);
        }
    }
}
