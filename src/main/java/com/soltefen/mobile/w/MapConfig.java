package com.soltefen.mobile.w;

import java.util.Map;

/**
 * Configuration node over a parsed configuration map.
 */
public class MapConfig extends ConfigNode {

    public MapConfig(Map<String, Object> values, int type) {
        super(values, type);
    }
}
