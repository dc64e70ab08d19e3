package com.soltefen.mobile.capture;

/**
 * A named screen part (an activity or fragment on screen) whose masking level applies to the
 * events recorded while it is shown.
 */
public class EventSource {

    public final String name;

    public EventSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventSource && name.equals(((EventSource) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
