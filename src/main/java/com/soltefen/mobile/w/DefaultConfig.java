package com.soltefen.mobile.w;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration in force before any application configuration has been loaded: monitoring
 * off, and every section left to the defaults of the component reading it.
 */
public class DefaultConfig {

    public static ConfigNode create() {
        Map<String, Object> values = new HashMap<>();
        values.put(GlassboxConfig.MONITOR_SESSION, Boolean.FALSE);
        values.put(GlassboxConfig.TAKE_SNAPSHOT, Boolean.FALSE);
        values.put(GlassboxConfig.DISK_BACKUP, Boolean.TRUE);
        return new MapConfig(values, ConfigNode.TYPE_LOCAL);
    }

    public static ConfigNode getDefaults() {
        return create();
    }
}
