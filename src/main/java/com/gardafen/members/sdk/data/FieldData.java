/*
 * Builds the header model for a form field from a JSON object: a title, a subtitle, a list of
 * actions and a list of message details. The two-argument constructor reads the string keys itself
 * and passes the two arrays to parseActions and parseMessageDetails, which turn each array element
 * into one item. The presenting field is stored before the arrays are parsed, because each message
 * detail is built with it. ConsultationAction is an inner class, so each action also holds a
 * reference to the FieldData that created it.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkLogger;
import app.ui.ScreenLoader;

public final class FieldData {

    /**
     * The JSON object passed to the constructor, kept as given; getRawFieldData returns this same
     * reference.
     */
    public JSONObject rawFieldData;

    public FormField field;
    public String headerSubtitle;
    public String headerTitle;
    public ArrayList<ConsultationAction> actions;
    public ArrayList<MessageDetail> details;

    public JSONObject getRawFieldData() {
        return rawFieldData;
    }

    /**
     * Returns an empty list, never null, when the array is null. An element that getJSONObject
     * cannot read as an object is logged and skipped, and the loop goes on, so a three-element
     * array with one non-object entry yields two actions. An action whose own keys are missing is
     * still added, because its constructor catches its own parse errors.
     */
    public ArrayList<ConsultationAction> parseActions(JSONArray jsonActions) {
        ArrayList<ConsultationAction> results = new ArrayList <ConsultationAction>();

        if(jsonActions != null) {
            for (int i = 0; i<jsonActions.length(); i++) {
                try {
                    JSONObject jsonItem = jsonActions.getJSONObject(i);
                    ConsultationAction action = new ConsultationAction(jsonItem);
                    results.add(action);
                }
                catch(JSONException exp) {
                    SdkLogger.logError ( this, "Failed to parse field data action.");

                }
            }
        }

        return results;
    }

    /**
     * Works like parseActions, but each detail also receives the current field, so field must be
     * assigned before this is called.
     */
    public ArrayList<MessageDetail> parseMessageDetails(JSONArray jsonDetails) {
        ArrayList<MessageDetail> results = new ArrayList <MessageDetail>();

        if(jsonDetails != null) {
            for (int i = 0; i<jsonDetails.length(); i++) {
                try {
                    JSONObject jsonItem = jsonDetails.getJSONObject(i);
                    MessageDetail detail = new MessageDetail( jsonItem, field );
                    results.add(detail);
                }
                catch(JSONException exp) {
                    SdkLogger.logError ( this, "Failed to parse message detail.");
                }
            }
        }

        return results;
    }

    public FieldData() {

    }

    /**
     * A null presentingField ends construction at once, leaving every member null, including the
     * lists. With a non-null field, jsonFieldData must not be null, since optString is called on
     * it directly.
     */
    public FieldData(JSONObject jsonFieldData, FormField presentingField) {
        // construct a FieldData object
        if (presentingField == null) {
            return;
        }

        rawFieldData = jsonFieldData;
        field = presentingField;
        // optString gives "" when a key is absent, so the titles are never null once this line
        // runs.
        headerSubtitle = jsonFieldData.optString ( "header_subtitle" );
        headerTitle = jsonFieldData.optString ( "header_title" );
        // optJSONArray returns null for a missing or non-array value, and the parse methods turn
        // that into an empty list.
        actions = parseActions ( jsonFieldData.optJSONArray ( "header_action_fields" ) );
        details = parseMessageDetails ( jsonFieldData.optJSONArray ( "header_details" ) );
    }

    @Override
    public String toString() {
        return
                "FieldData{" +
                        "field=" + field +
                        ", headerSubtitle='" + headerSubtitle + '\'' +
                        ", headerTitle='" + headerTitle + '\'' +
                ", actions=" + actions +
                ", details=" + details +
                '}';
    }

    public class ConsultationAction {

        /**
         * Keys are read in order, and the first missing required key throws and skips the rest.
         * For example, a missing "title" leaves title, textColor and action null while name is
         * already set. jsonObject is assigned first, so it is kept even when parsing fails, and
         * leftImage uses optString, so its absence does not stop parsing.
         */
        ConsultationAction(JSONObject jsonObject) {

            try {
                this.jsonObject = jsonObject;

                name = jsonObject.getString("name");
                title = jsonObject.getString("title");
                leftImage = jsonObject.optString("leftImage");
                textColor = jsonObject.getString("textColor");
                action = ScreenLoader.parseAction(jsonObject.getJSONObject("action"));
            }
            catch(JSONException exp) {
                // The partly filled action is still returned to the caller, which adds it to the
                // list.
                SdkLogger.logError ( this, "Failed to parse consultation action.");

            }
        }

        JSONObject jsonObject;
        String name;
        String title;
        String leftImage;
        String textColor;
        Action action;

        public Action getAction() {
            return action;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public String getLeftImage() {
            return leftImage;
        }

        public String getName() {
            return name;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "ConsultationAction{" +
                    "action=" + action +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", leftImage='" + leftImage + '\'' +
                    ", textColor='" + textColor + '\'' +
                    '}';
        }
    }

}
