package com.soltefen.mobile.session;

/**
 * Receives diagnostic reports about how the recording handled an event.
 */
public interface CollapsibleHost {
    void report(String type, String info);
}
