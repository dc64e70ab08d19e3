/*
 * Builds a table of struggle detection settings, one entry for each event kind, from a
 * configuration node. The constructor starts from the built-in defaults for each kind. Where the
 * "struggles" node has a child keyed by that kind, it reads the child's four values and uses the
 * default for any value that is absent. Each result is an immutable TypeConfig, which raises any
 * repeated-action trigger below two up to two. The map is filled once in the constructor, and
 * getConfigs returns it.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.events.EventCategory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A container class to manage configurations of all available Struggles.
 */
public class StruggleConfig {

    public static final String KEY_STRUGGLES = "struggles";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_REPEATED_ACTION_TRIGGER = "repeatedActionTrigger";
    public static final String KEY_TRIGGER_TIMEFRAME_MS = "triggerTimeframeMs";
    public static final String KEY_PERCENT = "percent";

    public static final int DEFAULT_TIMEFRAME_MS = 3000;
    public static final int DEFAULT_REPEATED_TRIGGER = 3;
    public static final int DEFAULT_PERCENT = 10;
    /**
     * Log lines from this class appear under the StruggleEventProcessor logger, not a logger of
     * its own.
     */
    public final static Logger LOG = LogFactory.getLogger(StruggleEventProcessor.class);
    /**
     * The constructor puts in one entry for each EventKind value. getConfigs hands out this map
     * itself, not a copy.
     */
    public final Map<EventCategory.EventKind, TypeConfig> configs = new HashMap<>();

    /**
     * Reads the struggles configuration, falling back to the defaults of each type.
     */
    public StruggleConfig(ConfigNode config) {
        //fetching Struggles configuration.
        ConfigNode strugglesConfig = config.getNode(KEY_STRUGGLES);
        // This checks the struggles node it has just read.
        if(strugglesConfig.size() == 0) {
            // An empty struggles node is not an error. It is only logged, and the loop below still
            // runs over every kind.
            LOG.log('d', "empty struggles configuration");
        }
        // empty configuration results with defaults usage
        Map<EventCategory.EventKind, TypeConfig> defaultConfig = defaultConfigs();
        for (EventCategory.EventKind type : EventCategory.EventKind.values()) {
            TypeConfig typeConfig = defaultConfig.get(type);
            if(typeConfig == null){
                // Every EventKind needs an entry in defaultConfigs. A kind added without a default
                // makes construction fail here.
                throw new NullPointerException(String.format("No default values for struggle type %s", type));
            }
            // Values missing from the child node fall back one field at a time. For RAGE_CLICK, a
            // child holding only enabled=false gives enabled false, trigger 3, timeframe 3000 ms
            // and percent 10.
            if (strugglesConfig.has(type.getKey())) {
                ConfigNode strugglesConfigNode = strugglesConfig.getNode(type.getKey());
                boolean enabled = strugglesConfigNode.getValue(KEY_ENABLED, typeConfig.isEnabled());
                int repeatedActionTrigger = strugglesConfigNode.getValue(KEY_REPEATED_ACTION_TRIGGER, typeConfig.getRepeatedActionTrigger());
                int triggerTimeframeMs = strugglesConfigNode.getValue(KEY_TRIGGER_TIMEFRAME_MS, typeConfig.getTriggerTimeframeMs());
                int percent = strugglesConfigNode.getValue(KEY_PERCENT, typeConfig.getPercent());
                typeConfig = new TypeConfig(enabled, repeatedActionTrigger, triggerTimeframeMs, percent);
            }
            LOG.log('d', "adding new struggleType configuration %s = %s", type.name(), typeConfig);
            configs.put(type, typeConfig);
        }
    }

    public final Map<EventCategory.EventKind, TypeConfig> defaultConfigs() {
        Map<EventCategory.EventKind, TypeConfig> defaultConfigs = new HashMap<>();
        // Each call builds a new map. Form validation errors start disabled, and only rage clicks
        // start with a nonzero percent.
        defaultConfigs.put(EventCategory.EventKind.DEAD_CLICK, new TypeConfig(true, 3, 3000, 0));
        defaultConfigs.put(EventCategory.EventKind.TOO_MANY_TILTS, new TypeConfig(true, 3, 3000, 0));
        defaultConfigs.put(EventCategory.EventKind.RAGE_CLICK, new TypeConfig(true, 3, 3000, 10));
        defaultConfigs.put(EventCategory.EventKind.ZOOM, new TypeConfig(true, 3, 3000, 0));
        defaultConfigs.put(EventCategory.EventKind.FORM_VALIDATION_ERROR, new TypeConfig(false, 3, 3000, 0));
        return defaultConfigs;
    }

    public Map<EventCategory.EventKind, TypeConfig> getConfigs() {
        return configs;
    }

    /**
     * Container class to one of the available StruggleTypes' configs.
     * NOTE: immutable object
     */
    public static final class TypeConfig {

        public final boolean enabled;
        public final int repeatedActionTrigger;
        public final int triggerTimeframeMs;
        public final int percent;

        public TypeConfig(boolean enabled, int repeatedActionTrigger, int triggerTimeframeMs, int percent) {
            this.enabled = enabled;
            // The trigger is never below 2: a configured 0 or 1 becomes 2, while 5 stays 5. There
            // is no upper bound, and the timeframe and percent are stored without checks.
            this.repeatedActionTrigger = (repeatedActionTrigger <= 2) ? 2 : repeatedActionTrigger;
            this.triggerTimeframeMs = triggerTimeframeMs;
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }

        public int getRepeatedActionTrigger() {
            return repeatedActionTrigger;
        }

        public int getTriggerTimeframeMs() {
            return triggerTimeframeMs;
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public String toString() {
            // The constructor's debug log prints each entry in this form.
            return String.format(Locale.getDefault(), "[enabled : %b; repeatedActionTrigger : %d; triggerTimeframeMs : %d; percent : %d]",
                    enabled, repeatedActionTrigger, triggerTimeframeMs, percent);
        }
    }
}
