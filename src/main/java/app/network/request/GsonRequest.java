/*
 * A Volley request that sends a Gson-serialized body and always hands the raw response bytes to
 * its listener. No deserialization happens. The response class passed in is used only as the
 * serialization type in getBody. The constructor sets a 30-second timeout with no retries. Caching
 * keeps Volley's default, unlike GsonObjectRequest.
 */
package app.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.logging.LoggerProvider;

public class GsonRequest extends Request implements LoggerProvider {

    private final String tag = GsonRequest.class.getSimpleName();
    private final Response.Listener listener;
    RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0,
            1f);
    private Gson gson;
    private Class responseClass;
    private Object requestBody;
    private Map headers;

    public GsonRequest(int method, String url, Object requestBody,
                       Class classObject, Map headers,
                       Response.Listener listener, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, errorListener);
        this.listener = listener;
        this.responseClass = classObject;
        this.requestBody = requestBody;
        this.headers = headers;
        this.gson = gson;
        super.setRetryPolicy(retryPolicy);

    }

    @Override
    public byte[] getBody() {
        // Serializes requestBody using the type held in responseClass. Like GsonObjectRequest, it
        // sends an empty body if the UTF-8 encoding fails.
        String jsonString = gson.toJson(requestBody, responseClass);
        logger.d(tag, "jsonString::" + jsonString);
        try {
            return jsonString.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            logger.logFormat("Unsupported Encoding while trying to get the bytes of %s using %s", jsonString, "utf-8");
            return new byte[0];
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // Success always carries the raw byte array. Any exception, such as one from
            // cache-header parsing, becomes a ParseError.
            return Response.success(response.data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            logger.i(tag, "parseNetworkResponse::Error: " + e.getMessage());
            return Response.error(new ParseError(e));
        }
    }

    /**
     * The listener always receives a byte[], never a parsed object.
     */
    protected void deliverBytes(byte[] bytes) {
        this.listener.onResponse(bytes);
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces a byte array on success.
        this.deliverBytes((byte[]) response);
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // A supplied map replaces Volley's default headers instead of adding to them.
        return headers == null ? super.getHeaders() : headers;
    }


}
