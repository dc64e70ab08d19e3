/*
 * A Volley request that turns the response body into an instance of the given class with Gson.
 * Before parsing, it merges the HTTP response headers into the JSON under "responseHeaders". The
 * headers, body bytes and content type supplied by the caller are returned as given. The parsed
 * object goes to the listener, and failures go to the error listener.
 */
package net.rentarex;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalderen.bsca.cem.util.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

import app.logging.LoggerProvider;

public class GsonRequest<T> extends Request implements LoggerProvider {
    
    private final String tag = GsonRequest.class.getSimpleName();

    private Response.Listener listener;
    private Response.ErrorListener errorListener;
    private Class responseClass;
    private RetryPolicy retryPolicy;
    private Gson gson;
    private final String bodyContentType;
    private final byte[] body;

    private final Map headers;

    public GsonRequest(int method, String url, Class clazz,
                       Map headers, String bodyContentType, byte[] body, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // One attempt with a 180000 ms timeout: zero retries, so the backoff multiplier of 1.0
        // never applies.
        retryPolicy = new DefaultRetryPolicy(180 * 1000, 0, 1.0f);
        gson = new Gson();
        this.listener = listener;
        this.errorListener = errorListener;
        this.responseClass = clazz;
        this.headers = headers;
        this.bodyContentType = bodyContentType;
        this.body = body;
        super.setRetryPolicy(retryPolicy);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to utf-8 when none is
            // given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            DebugLog.log(tag + ", myTag: , NetworkResponse: ", json);
            if (response.headers != null) {
                // Works only when the body is a JSON object. For an array or non-JSON text, the
                // exception is logged and the unchanged text is parsed. Gson fills the headers
                // only if responseClass has a field named responseHeaders; for example, {"a":1}
                // becomes {"a":1,"responseHeaders":{...}}.
                try {
                    JSONObject object = new JSONObject(json);
                    object.put("responseHeaders", new JSONObject(response.headers));
                    json = object.toString();
                } catch (Exception e) {
                    logger.errorWithThrowable(tag, e);
                }

            }
            return Response.success(gson.fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Logs the raw body decoded with the platform default charset before reporting the
            // ParseError.
            String json = new String(response.data);
            Log.e(tag, "Response Data: " + json);
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public void deliverError(VolleyError error) {
        // Calls the stored listener directly instead of going through the base class delivery.
        errorListener.onErrorResponse(error);
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Without caller headers, it falls back to the base Request headers, which Volley leaves
        // empty by default.
        return headers == null ? super.getHeaders() : headers;
    }

}
