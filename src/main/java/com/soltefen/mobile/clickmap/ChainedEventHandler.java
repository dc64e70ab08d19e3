/*
 * Singly linked handler contract: each handler holds a next link and processes an event of a given
 * category, possibly throwing ProcessingException.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.errors.ProcessingException;

public interface ChainedEventHandler {
    void setNext(ChainedEventHandler next);
    ChainedEventHandler getNext();
    void process(EventCategoryKind kind, InteractionEvent event) throws ProcessingException;
}
