package com.soltefen.mobile.w;

import com.soltefen.mobile.lifecycle.Feature;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

/**
 * Decides per session which features are on. The "features" node of the configuration gives each
 * feature a percentage of sessions (true is 100, false is 0); a feature without an entry uses its
 * own threshold. The roll is made once per configuration load.
 */
public class FeatureFlags implements ConfigListener {

    public static final String FEATURES_KEY = "features";

    public final Map<Feature, Boolean> enabled = new EnumMap<>(Feature.class);
    public final Random random;

    public FeatureFlags() {
        this(new Random());
    }

    public FeatureFlags(Random random) {
        this.random = random;
        apply(Collections.<String, Object>emptyMap());
    }

    public boolean isEnabled(Feature feature) {
        Boolean value = enabled.get(feature);
        return value != null && value;
    }

    @Override
    public void configure(ConfigNode config) {
        apply(config.getNode(FEATURES_KEY).toMap());
    }

    public final synchronized void apply(Map<String, Object> features) {
        for (Feature feature : Feature.values()) {
            Object value = features.get(feature.name());
            int percent = feature.getThreshold();
            if (value instanceof Boolean) {
                percent = (Boolean) value ? 100 : 0;
            } else if (value instanceof Number) {
                percent = ((Number) value).intValue();
            }
            enabled.put(feature, percent >= 100 || (percent > 0 && random.nextInt(100) < percent));
        }
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }
}
