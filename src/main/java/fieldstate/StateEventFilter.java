/*
 * Picks the field states that belong to one action event and forwards them. handleEvent keeps each
 * FieldActionEventState whose event matches the incoming event and joins the states of all kept
 * entries into one list, in their original order. It then passes that list to the StateConsumer
 * given at construction. A null list of event states sends nothing to the consumer, while an empty
 * list or no matches sends an empty list.
 */
package fieldstate;

import java.util.ArrayList;
import java.util.List;

import app.field2.FieldActionEvent;
import app.field2.FieldActionEventState;
import app.format.FieldFormatterKt;
import app.ui.SdkLogger;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class StateEventFilter implements EventStateHandler {
    private final StateConsumer stateHandler;

    public StateEventFilter(StateConsumer fieldStateHandler) {
        this.stateHandler = fieldStateHandler;
    }

    @Override
    public void handleEvent(FieldActionEvent event, List<FieldActionEventState> eventStates) {
        SdkLogger.logDebug(this, "Called handleActionEvent.");
        Integer eventStatesSize = eventStates != null ? Integer.valueOf(eventStates.size()) : null;
        SdkLogger.logDebug(this, "Filtering states by event: " + event + ". Event states size: " + eventStatesSize + '.');
        if (eventStates != null) {
            List<FieldActionEventState> states = new ArrayList<>();
            for (Object element : eventStates) {
                if (matchesEvent(((FieldActionEventState) element).getEvent(), event)) {
                    states.add((FieldActionEventState) element);
                }
            }
            // collect the states of all matching entries into one list
            List flatStates = new ArrayList();
            for (FieldActionEventState fieldActionEventState : states) {
                CollectionsKt.addAll(flatStates, fieldActionEventState.getStates());
            }
            this.stateHandler.consume(flatStates);
        }
    }

    private final boolean matchesEvent(FieldActionEvent stateEvent, FieldActionEvent event) {
        // An entry matches when its event equals the incoming one, or when the types are equal and
        // the entry's event has no value present. For example, with an incoming type "click" and
        // value "a": (click, "a") matches, (click, no value) matches, and (click, "b") does not.
        return Intrinsics.areEqual(stateEvent, event) || (Intrinsics.areEqual(stateEvent.getType(), event.getType()) && !FieldFormatterKt.isPresent(stateEvent.getValue()));
    }
}
