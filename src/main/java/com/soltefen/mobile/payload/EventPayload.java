package com.soltefen.mobile.payload;

import java.util.HashMap;
import java.util.Map;

/**
 * Values attached to an event before it is sent (device and session details, collected captures).
 */
public class EventPayload {

    public final Map<String, Object> values;

    public EventPayload(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
