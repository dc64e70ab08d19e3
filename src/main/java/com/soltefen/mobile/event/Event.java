package com.soltefen.mobile.event;

import com.soltefen.mobile.dispatch.DispatchStats;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.http.HttpService;
import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.transport.RequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One report ready to be sent: its type and its JSON body. Sending posts the body to the events
 * URL of the request configuration.
 */
public class Event {

    public static final int TYPE_INTERACTION = 1;
    public static final int TYPE_LOG = 2;
    public static final int TYPE_CRASH = 3;

    public final int type;
    public final String body;

    public Event(int type, String body) {
        this.type = type;
        this.body = body;
    }

    public static Event fromInteraction(InteractionEvent event) {
        int type = event.getKind() == EventCategories.EventCategoryKind.Crash ? TYPE_CRASH
                : event.getKind() == EventCategories.EventCategoryKind.Debug ? TYPE_LOG : TYPE_INTERACTION;
        return new Event(type, event.toJson().toString());
    }

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    /**
     * Size of the body in bytes.
     */
    public int getSize() {
        return body.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * True when the server took the event (see HttpService.Response2#isAcceptable()).
     */
    public boolean send(RequestConfig config, DispatchStats stats) {
        HttpService.Response2 response = config.getHttpService().post(config.getEventsUrl(), body,
                config.getHeaders(), config.getCookieSource(), stats);
        return response.isAcceptable();
    }

    public String toStorageLine() {
        JSONObject json = new JSONObject();
        ConfigParser.put(json, "type", type);
        ConfigParser.put(json, "body", body);
        return json.toString();
    }

    public static Event fromStorageLine(String line) throws JSONException {
        JSONObject json = new JSONObject(line);
        return new Event(json.getInt("type"), json.getString("body"));
    }

    @Override
    public String toString() {
        return "Event[type=" + type + ", " + getSize() + " bytes]";
    }
}
