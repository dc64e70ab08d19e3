/*
 * Merges a new array of entries into the data object of a screen's templated_list JSON, under a
 * given key.
 */
package app.templating;

import com.gardafen.members.sdk.data.Screen;

import app.format.JsonUtils;
import app.format.ScreenJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScreenDataSetMerger {
    public static final void mergeDataSet(Screen screen, JSONArray newDataSet, String dataSetKey) throws JSONException {
        JSONObject screenJson = ScreenJsonUtils.getScreenJson(screen);
        JSONObject templatedList;
        if (screenJson != null) {
            templatedList = screenJson.optJSONObject("templated_list");
        } else {
            templatedList = null;
        }
        // Screens without JSON or without a templated_list object are left unchanged.
        if (templatedList == null) {
            return;
        }

        JSONObject data = templatedList.optJSONObject("data");
        // A missing data object is created here and attached to templated_list at the end.
        if (data == null) {
            data = new JSONObject();
        }

        JSONArray existingDataSet = data.optJSONArray(dataSetKey);
        if (existingDataSet != null) {
            // An existing array under the key is combined with the new one by JsonUtils. Otherwise
            // the new array itself is stored under the key.
            JsonUtils.mergeArrays(existingDataSet, newDataSet);
        } else {
            data.put(dataSetKey, newDataSet);
        }

        // Needed so that a newly created data object becomes part of templated_list.
        JsonUtils.putValue(templatedList, "data", data);
    }
}
