package app.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the handlers that call services outside the secure service (content, geocoding,
 * feedback): they send no session cookie, only the headers that createHeaders gives.
 */
public class BaseRequestHandler {

    protected Map createHeaders() {
        Map headers = new HashMap();
        headers.put("Accept", "application/json");
        return headers;
    }
}
