/*
 * Persisted model of an action a screen or field triggers. It holds a type string, a value,
 * optional JSON data, navigation steps to run before and after, a tracking key, and links to its
 * screen, field and campaign notification. The constants name action type strings and JSON keys.
 * deepCopy clones an action for a different screen and field pair.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.campaign.CampaignNotification;

import com.activeandroid.Model;

import com.activeandroid.annotation.Column;

/**
 * Action type for getting picked off of a screen.
 */

public final class Action extends Model {
    public final static String TDActionNavForwardActionField = "TDActionNavForwardActionField";

    public final static String TDActionNavDropScreens = "TDActionNavDropScreens";
    public final static String TDActionNavDismissDialog = "TDActionNavDismissDialog";
    public final static String TDActionNavCloseModalScreen = "TDActionNavCloseModalScreen";

    public final static String TDActionNavPushViewController = "TDActionNavPushViewController";

    public final static String TDActionNavDismissDialogAsync = "TDActionNavDismissDialogAsync";

    public final static String TDActionNavShowPlaceholderBubble = "TDActionNavShowPlaceholderBubble";

    public final static String TDActionNavGetGeolocation = "TDActionNavGetGeolocation";

    public final static String TDActionModifyUrlRequestParams = "TDActionModifyUrlRequestParams";

    public final static String TDActionNavForwardUrlRequestParams = "TDActionNavForwardUrlRequestParams";

    public final static String TDActionNavShowHUD = "TDActionNavShowHUD";

    public final static String TDActionNavActivateSuggestionChip = "TDActionNavActivateSuggestionChip";


    public final static String TDActionNavHighlightSuggestionChip = "TDActionNavHighlightSuggestionChip";

    public final static String TYPE_KEY = "type";

    public final static String VALUE_KEY = "value";

    public final static String URL_REQUEST_DATA_KEY = "url_request_data";

    public JSONObject data;
    @Column(name = "notification")
    public CampaignNotification notification;
    @Column(name = "screen")
    public Screen screen;
    @Column(name = "field")
    public FormField field;
    @Column(name = "needsValidation")
    public boolean needsValidation;
    @Column(name = "type")
    public String type;
    @Column(name = "value")
    public String value;
    @Column(name = "method")
    public String method;
    @Column(name = "preNavigation")
    public String dbPreNavigation = "";
    @Column(name = "postNavigation")
    public String dbPostNavigation = "";
    public ArrayList<String> preNavigation = new ArrayList<>();
    public ArrayList<String> postNavigation = new ArrayList<>();
    @Column(name = "trackingKey")
    public String trackingKey;
    @Column(name = "data")
    public byte[] dbData;

    /**
     * data is copied by re-parsing its string form, which gives an independent JSONObject; if
     * parsing fails the copy keeps null data. Both lists get new ArrayLists and notification is
     * shared by reference. method, dbData and the two db navigation strings are not copied, so the
     * new action keeps their defaults.
     */
    public Action deepCopy(Screen screen, FormField field) {
        Action newAction = new Action();
        if (data != null) {
            try {
                newAction.data = new JSONObject(data.toString());
            } catch (JSONException ignored) {
            }
        }
        newAction.needsValidation = this.needsValidation;
        newAction.type = this.type;
        newAction.value = this.value;
        newAction.preNavigation = new ArrayList<>(this.preNavigation);
        newAction.postNavigation = new ArrayList<>(this.postNavigation);
        newAction.trackingKey = this.trackingKey;
        newAction.field = field;
        newAction.screen = screen;
        newAction.notification = this.notification;
        return newAction;
    }

    /**
     * True only for the types "url" and "alert_url". A null type throws NullPointerException.
     */
    public boolean isNetworkAction() {
        return (type.equals("url") || type.equals("alert_url"));
    }

    /**
     * A null or empty trackingKey means the action is not tracked.
     */
    public boolean shouldTrackAction() {
        return trackingKey != null && !trackingKey.isEmpty();
    }

    /**
     * Lists only type, value and data; the other fields are left out.
     */
    @Override
    public String toString() {
        return "Action{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
