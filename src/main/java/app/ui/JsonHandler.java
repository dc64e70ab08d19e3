/*
 * Callback that receives a JSON object.
 */
package app.ui;

import org.json.JSONObject;

public interface JsonHandler {
    void onJsonReceived(JSONObject json);
}
