package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.DefaultConfig;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.EventCategory;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.viewelement.ServiceLocator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StruggleEventProcessor extends EventProcessor implements ConfigListener {

    public static final Logger LOG3 = LogFactory.getLogger(StruggleEventProcessor.class);
    public StruggleDetector taskSelector;
    public EventTriggerQueue tracker;

    /**
     * Starts with the built-in configuration. configure() later replaces the trackers.
     */
    public StruggleEventProcessor(ServiceLocator locator) {
        super(locator);
        // start with the default configuration
        StruggleConfig config = new StruggleConfig(DefaultConfig.getDefaults());
        setTrackers(config.getConfigs());
    }

    public interface StruggleTask {
        /**
         * running the action this task stands for.
         * the accept function is responsible for validating the action should be executed
         *
         * @param event for which the action is related
         */
        void run(InteractionEvent event);

        /**
         * @param event the event to check
         * @return true if action should be run for given event
         */
        boolean accepts(InteractionEvent event);

        EventCategories.EventCategoryKind getTriggerMethod();
    }

    @Override
    public ProcessResult evaluate(InteractionEvent eventInfo, EventCategories.EventCategoryKind triggerMethod) {
        //check if a struggle has already been set for this event.
        if(eventInfo.getStruggle() != null) {
            LOG3.log('d', "Struggle already set for eventInfo %s. ignoring", eventInfo);
            return ProcessResult.Processed;
        }

        LOG3.log('d', "triggerMethod %s", triggerMethod);
        if(EventCategories.EventCategoryKind.Debug == triggerMethod){
            //Debug trigger method is not tracked
            return ProcessResult.Processed;
        }
        //adding new track eventInfo records by trigger method.
        tracker.addEvent(eventInfo, triggerMethod);

        //fetching the tasks registered for this trigger method.
        Collection<StruggleTask> taskList = taskSelector.getRules(triggerMethod);
        if (taskList != null && !taskList.isEmpty()) {
            for (StruggleTask task : taskList) {
                if (task.accepts(eventInfo)) {
                    //running only the first accepting task
                    LOG3.log('d', "task accept %s", triggerMethod);
                    // Only the first task that accepts runs, so the order of the list returned by
                    // getRules sets the priority.
                    task.run(eventInfo);
                    break;
                }
            }
        }
        //always completes as processed.
        return ProcessResult.Processed;
    }

    /**
     * Form validation errors have no trigger in this map.
     */
    public static Map<EventCategory.EventKind, EventCategories.EventCategoryKind> defaultTriggers(){
        Map<EventCategory.EventKind, EventCategories.EventCategoryKind> defaults = new HashMap<>();
        defaults.put(EventCategory.EventKind.RAGE_CLICK, EventCategories.EventCategoryKind.Touch);
        defaults.put(EventCategory.EventKind.DEAD_CLICK, EventCategories.EventCategoryKind.Touch);
        defaults.put(EventCategory.EventKind.ZOOM, EventCategories.EventCategoryKind.Touch);
        defaults.put(EventCategory.EventKind.TOO_MANY_TILTS, EventCategories.EventCategoryKind.Tilt);
        return defaults;
    }

    @Override
    public void configure(ConfigNode config) {
        StruggleConfig strugglesConfig = new StruggleConfig(config);
        setTrackers(strugglesConfig.getConfigs());
    }

    /**
     * Replaces both objects together, so the detector always works from the current queue and any
     * history in the old queue is lost.
     */
    public final void setTrackers(Map<EventCategory.EventKind, StruggleConfig.TypeConfig> configs){
        tracker = new EventTriggerQueue(configs);
        taskSelector = new StruggleDetector(configs, tracker);
    }

    public EventTriggerQueue getTracker() {
        return tracker;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_KEYS;
    }
}
