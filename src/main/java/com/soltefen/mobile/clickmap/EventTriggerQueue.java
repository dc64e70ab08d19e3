/*
 * Keeps a deque of ViewEvents for each trigger category that some enabled event kind needs, and
 * clears dependent queues when a screen-level category arrives. The constructor creates the queues
 * from the per-kind configuration. addEvent then appends to the trigger's queue, if one exists,
 * and empties the queues that the trigger resets.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.clickmap.StruggleConfig.TypeConfig;
import com.soltefen.mobile.clickmap.FrameEventFilter.ViewEvent;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.EventCategory.EventKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventTriggerQueue {

    public static final Logger                                                           logger         = LogFactory.getLogger(StruggleEventProcessor.class);
    /**
     * Activity, Fragment, StartScreenName and Dialog each reset the Touch queue; other categories
     * reset nothing.
     */
    public static final Map<EventCategoryKind, List<EventCategoryKind>> triggerTargets = createTriggerTargets();

    public final Map<EventCategoryKind, Deque<ViewEvent>> queues = new HashMap<>();

    /**
     * Returns null when no enabled event kind uses this trigger, so callers must check for it.
     */
    public Deque<ViewEvent> getQueue(EventCategoryKind triggerKind) {
        return queues.containsKey(triggerKind) ? queues.get(triggerKind) : null;
    }

    public static Map<EventCategoryKind, List<EventCategoryKind>> createTriggerTargets() {
        Map<EventCategoryKind, List<EventCategoryKind>> targets = new HashMap<>();
        targets.put(EventCategoryKind.Activity, Collections.singletonList(EventCategoryKind.Touch));
        targets.put(EventCategoryKind.Fragment, Collections.singletonList(EventCategoryKind.Touch));
        targets.put(EventCategoryKind.StartScreenName, Collections.singletonList(EventCategoryKind.Touch));
        targets.put(EventCategoryKind.Dialog, Collections.singletonList(EventCategoryKind.Touch));
        return targets;
    }

    /**
     * Example: an Activity event is appended to the Activity queue if one exists, and then the
     * Touch queue, if present, is emptied. A Touch event is only queued, because Touch resets
     * nothing.
     */
    public void addEvent(InteractionEvent event, EventCategoryKind trigger) {
        final Deque<ViewEvent> queue = getQueue(trigger);
        if (queue != null) {
            ViewEvent viewEvent = new ViewEvent(event);
            queue.add(viewEvent);
            logger.log('d', "event added %s for trigger %s", viewEvent, trigger);
        }
        Collection<EventCategoryKind> targetTriggers = triggerTargets.get(trigger);
        if (targetTriggers == null) {
            return;
        }
        for (EventCategoryKind targetKind : targetTriggers) {
            if (getQueue(targetKind) != null) {
                getQueue(targetKind).clear();
            }
        }
    }

    /**
     * Creates one queue per distinct trigger of an enabled kind, so kinds that share a trigger
     * share a queue, and disabled or unconfigured kinds get none. An enabled kind with no default
     * trigger aborts construction with a NullPointerException.
     */
    public EventTriggerQueue(Map<EventKind, TypeConfig> eventConfigByType) {
        final Map<EventKind, EventCategoryKind> triggerMethodsByEvent = StruggleEventProcessor.defaultTriggers();
        for (EventKind eventKind : EventKind.values()) {
            TypeConfig config = eventConfigByType.get(eventKind);
            if (config != null && config.isEnabled()) {
                final EventCategoryKind trigger = triggerMethodsByEvent.get(eventKind);
                if (trigger == null) {
                    throw new NullPointerException(String.format("No trigger mthod for type %s", eventKind));
                }
                if (!queues.containsKey(trigger)) {
                    queues.put(trigger, new LinkedList<ViewEvent>());
                }
            }
        }
    }
}
