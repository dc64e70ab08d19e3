package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;

/**
 * A link that passes events on unchanged; alone it ends a chain that records nothing.
 */
public class SimpleHandler implements Handler2 {

    public Handler2 next;

    @Override
    public void setNext(Handler2 next) {
        this.next = next;
    }

    @Override
    public Handler2 getNext() {
        return next;
    }

    @Override
    public void process(EventCategoryKind kind, InteractionEvent event) throws ProcessingException {
        if (next != null) {
            next.process(kind, event);
        }
    }
}
