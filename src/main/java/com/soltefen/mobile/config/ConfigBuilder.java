package com.soltefen.mobile.config;

import com.soltefen.mobile.w.ConfigNode;

import org.json.JSONException;

import java.util.Map;

/**
 * Holds the application configuration in force and loads new versions of it.
 */
public interface ConfigBuilder {

    ConfigNode getConfig();

    Map<String, Object> getRawConfig();

    /**
     * Loads the configuration and tells the listeners; false when a listener could not take it.
     */
    boolean loadConfiguration(String json, int type) throws JSONException;

    String mergeAndSerialize(ConfigNode previous, String configuration, boolean forceMerge) throws JSONException;
}
