package com.soltefen.mobile.errors;

/**
 * A processor discarded the event, which ends its processing chain.
 */
public class EventAbortedException extends ProcessingException {

    public EventAbortedException(String detailMessage) {
        super(detailMessage);
    }
}
