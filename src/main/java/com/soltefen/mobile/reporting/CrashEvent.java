package com.soltefen.mobile.reporting;

import com.soltefen.mobile.clickmap.CrashProcessor;
import com.soltefen.mobile.serialization.JsonSerializable;
import com.soltefen.mobile.support.ConfigParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An uncaught exception with the stacks of the app's threads at the time.
 */
public class CrashEvent implements JsonSerializable {

    public final String name;
    public final String message;
    public final String stackTrace;
    public final String threadName;
    public final Collection<CrashProcessor.ThreadInfo> threads;
    public final long timestamp;
    public final String sessionId;
    public final String screenName;
    public final Map<String, String> properties = new LinkedHashMap<>();

    public CrashEvent(String name, String message, String stackTrace, String threadName,
                      Collection<CrashProcessor.ThreadInfo> threads, long timestamp, String sessionId, String screenName) {
        this.name = name;
        this.message = message;
        this.stackTrace = stackTrace;
        this.threadName = threadName;
        this.threads = threads;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.screenName = screenName;
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        ConfigParser.put(json, "crashName", name);
        ConfigParser.put(json, "message", message);
        ConfigParser.put(json, "stackTrace", stackTrace);
        ConfigParser.put(json, "thread", threadName);
        ConfigParser.put(json, "timestamp", timestamp);
        ConfigParser.put(json, "sessionId", sessionId);
        ConfigParser.put(json, "screenName", screenName);
        JSONArray threadArray = new JSONArray();
        if (threads != null) {
            for (CrashProcessor.ThreadInfo info : threads) {
                JSONObject t = new JSONObject();
                ConfigParser.put(t, "name", info.getThreadName());
                ConfigParser.put(t, "state", info.getThreadState());
                ConfigParser.put(t, "stackTrace", info.getStackTrace());
                threadArray.put(t);
            }
        }
        ConfigParser.put(json, "threads", threadArray);
        for (Map.Entry<String, String> property : properties.entrySet()) {
            ConfigParser.put(json, property.getKey(), property.getValue());
        }
        return json;
    }

    @Override
    public String toString() {
        return "CrashEvent[" + name + ": " + message + " on " + threadName + "]";
    }
}
