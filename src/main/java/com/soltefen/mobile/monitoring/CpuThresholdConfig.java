package com.soltefen.mobile.monitoring;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;

import java.util.Collection;

/**
 * Time on the UI thread (ms) a snapshot may take before it is reported:
 * "performanceThresholds.cpu" in the configuration.
 */
public class CpuThresholdConfig implements ConfigListener {

    public static final long DEFAULT_THRESHOLD = 100;

    public volatile long threshold = DEFAULT_THRESHOLD;

    public long getThreshold() {
        return threshold;
    }

    @Override
    public void configure(ConfigNode config) {
        threshold = config.getNode("performanceThresholds").getValue("cpu", DEFAULT_THRESHOLD);
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }
}
