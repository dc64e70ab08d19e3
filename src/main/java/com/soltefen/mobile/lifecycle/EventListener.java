/*
 * Callback contract for interaction events, with a second form that also carries a measured
 * duration.
 */
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.events.InteractionEvent;

public interface EventListener {


    void onEvent(InteractionEvent event);
    void onTimedEvent(InteractionEvent gesture, long duration);

}
