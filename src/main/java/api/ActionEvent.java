package api;

import android.content.Context;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

/**
 * An answer of the SDK's server to a screen or action request, parsed: the screens it sends (which
 * are also kept in the screen store, so that later "screen" actions find them by identifier), the
 * fields and actions it carries, its list items and its errors.
 *
 * Keys read: "screens" (array of screen objects, or "screen" for one), "fields", "actions" (array
 * of action objects) and "action" (one action object, or a string naming what was done), "items",
 * "errors" (array of {"code","message"} or of strings), "error" / "error_code", "type", "url".
 */
public final class ActionEvent {

    /** Where the event came from: the activity or view that asked, or null. */
    public final Object source;

    public JSONObject json;

    public JSONObject response;

    public JSONObject payload;

    public JSONObject responseJSON;

    public final List<Screen> screens = new ArrayList<>();

    public final List<FormField> fields = new ArrayList<>();

    public final List<Action> actions = new ArrayList<>();

    public final List<Object> items = new ArrayList<>();

    public final List<ApiError> errors = new ArrayList<>();

    /** Extra request values the answer carries under "data", sent along with the next screen's request. */
    public JSONObject data;

    public String type = "";

    public String url = "";

    private String actionName;

    public ActionEvent(Object source, Object response) {
        this.source = source;
        JSONObject object;
        if (response instanceof JSONObject) {
            object = (JSONObject) response;
        } else if (response instanceof JSONArray) {
            object = new JSONObject();
            try {
                object.put("items", response);
            } catch (Exception ignored) {
            }
        } else {
            object = null;
        }
        this.json = object;
        this.response = object;
        this.payload = object;
        this.responseJSON = object;
        if (object != null) {
            parse(object);
        }
    }

    private void parse(JSONObject object) {
        Context context = SdkCore.getAppContext();
        int versionCode = context != null ? SdkHelpers.getVersionCode(context) : 0;

        JSONArray screenArray = object.optJSONArray("screens");
        if (screenArray != null) {
            for (int i = 0; i < screenArray.length(); i++) {
                JSONObject screenJson = screenArray.optJSONObject(i);
                if (screenJson != null) {
                    screens.add(ScreenLoader.parseScreen(screenJson, null, versionCode));
                }
            }
        }
        JSONObject screenJson = object.optJSONObject("screen");
        if (screenJson != null) {
            screens.add(ScreenLoader.parseScreen(screenJson, null, versionCode));
        }
        if (!screens.isEmpty() && SdkCore.trackingHelper != null) {
            SdkCore.trackingHelper.mergeScreens(screens);
        }

        ScreenLoader.parseFields(fields, object.optJSONArray("fields"), false, null, null);

        JSONArray actionArray = object.optJSONArray("actions");
        if (actionArray != null) {
            for (int i = 0; i < actionArray.length(); i++) {
                JSONObject actionJson = actionArray.optJSONObject(i);
                if (actionJson != null) {
                    actions.add(ScreenLoader.parseAction(actionJson));
                }
            }
        }
        Object action = object.opt("action");
        if (action instanceof JSONObject) {
            actions.add(ScreenLoader.parseAction((JSONObject) action));
        } else if (action instanceof String) {
            actionName = (String) action;
        }

        JSONArray itemArray = object.optJSONArray("items");
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                items.add(itemArray.opt(i));
            }
        }

        JSONArray errorArray = object.optJSONArray("errors");
        if (errorArray != null) {
            for (int i = 0; i < errorArray.length(); i++) {
                Object error = errorArray.opt(i);
                if (error instanceof JSONObject) {
                    JSONObject errorJson = (JSONObject) error;
                    errors.add(new ApiError(errorJson.optInt("code", 0), errorJson.optString("message")));
                } else if (error != null) {
                    errors.add(new ApiError(0, error.toString()));
                }
            }
        }
        String error = object.optString("error");
        if (!error.isEmpty()) {
            errors.add(new ApiError(object.optInt("error_code", 0), error));
        }

        data = object.optJSONObject("data");
        type = object.optString("type");
        url = object.optString("url");
    }

    /** The action the server reports as done ("edit", "delete", ...), or its first action's type. */
    public String getAction() {
        if (actionName != null) {
            return actionName;
        }
        return actions.isEmpty() ? null : actions.get(0).type;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean hasError() {
        return hasErrors();
    }

    public boolean hasScreens() {
        return !screens.isEmpty();
    }

    public boolean isSuccessful() {
        return json != null && !hasErrors();
    }

    /**
     * A usable answer to open the SDK with: parsed, without errors, with a screen to show or an
     * action to run.
     */
    public boolean isValid() {
        return isSuccessful() && (hasScreens() || !actions.isEmpty());
    }
}
