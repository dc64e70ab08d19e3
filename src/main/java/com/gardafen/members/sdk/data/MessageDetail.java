/*
 * Holds one title/value entry of a message, parsed from a JSON object, with an optional list of
 * links built through ScreenLoader for the owning form field.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.format.JsonUtils;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;

public final class MessageDetail {

    public String title;
    public String value;
    public ArrayList<FieldLink> links = new ArrayList<>();
    public boolean isFullLine = false;

    /**
     * Package-private, so instances are built only from within this package.
     */
    MessageDetail(JSONObject json, FormField field) {

        // getString throws if title or value is missing, which skips every later key. The error is
        // only logged, so the object can be left with null strings, a false flag and an empty link
        // list.
        try {
            title = json.getString("title");
            value = json.getString("value");
            isFullLine = json.optBoolean("isFullLine");

            JSONArray linksJson = json.optJSONArray("links");
            if (linksJson != null) {
                // The links are parsed with a null parent and the given field, and are appended to
                // the list the field initializer created.
                links.addAll(ScreenLoader.parseLinks(JsonUtils.toObjectList(linksJson), null, field));
            }

        } catch (JSONException e) {
            SdkLogger.logError(this, "Failed to parse message details.");
        }
    }

    public boolean isFullLine() {
        return isFullLine;
    }

    @Override
    public String toString() {
        return "MessageDetail{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", links=" + links +
                ", isFullLine=" + isFullLine +
                '}';
    }
}
