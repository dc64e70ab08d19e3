package com.soltefen.mobile.events;

/**
 * A struggle detected on an event: its kind, whether the detection window was full and how many
 * repeated actions were counted.
 */
public class EventCategory {

    public enum EventKind {
        DEAD_CLICK("deadClick"),
        RAGE_CLICK("rageClick"),
        TOO_MANY_TILTS("tooManyTilts"),
        ZOOM("zoom"),
        FORM_VALIDATION_ERROR("formValidationError");

        public final String key;

        EventKind(String key) {
            this.key = key;
        }

        /**
         * The key of this kind's section in the "struggles" configuration.
         */
        public String getKey() {
            return key;
        }
    }

    public final EventKind kind;
    public final Boolean frameFull;
    public final Integer count;

    public EventCategory(EventKind kind, Boolean frameFull, Integer count) {
        this.kind = kind;
        this.frameFull = frameFull;
        this.count = count;
    }

    public EventKind getKind() {
        return kind;
    }

    public Boolean isFrameFull() {
        return frameFull;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public String toString() {
        return kind.name();
    }
}
