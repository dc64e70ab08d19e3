/*
 * Carries the parsed third-party fields with the rule's type and URL matcher and serializes them
 * as one JSON object.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.serialization.JsonSerializable;
import com.soltefen.mobile.support.ConfigParser;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdPartyRequest implements JsonSerializable {

    public final String type;
    public final String urlMatcher;
    public final Collection<Map<String,Object>> parameters;

    public static final String KEY_URL_MATCHER = "urlMatcher";
    public static final String KEY_TYPE        = "type";
    public static final String KEY_PARAMETERS  = "parameters";

    /**
     * Argument order is parameters, type, urlMatcher, matching the call in ThirdPartyProcessor.
     */
    public ThirdPartyRequest(Collection<Map<String, Object>> parameters, String type, String urlMatcher ) {

        this.parameters = parameters;
        this.type = type;
        this.urlMatcher = urlMatcher;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Each parameter map becomes one JSONObject in the parameters array, in the collection's
        // iteration order; parameters must be non-null, as the loop iterates it directly.
        for(Map<String,Object> map : parameters) {
            array.put(new JSONObject(map));
        }
        ConfigParser.put(json,KEY_PARAMETERS,array);
        ConfigParser.put(json,KEY_TYPE,type);
        ConfigParser.put(json,KEY_URL_MATCHER,urlMatcher);
        return json;
    }
}
