package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.errors.ProcessingException;

/**
 * A link in a singly linked chain of handlers; getNext returns null at the end of the chain.
 */
public interface Handler2 {
    void setNext(Handler2 next);
    Handler2 getNext();
    void process(EventCategoryKind kind, InteractionEvent event) throws ProcessingException;
}
