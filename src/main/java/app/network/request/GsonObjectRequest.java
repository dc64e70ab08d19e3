/*
 * A Volley request that sends a Gson-serialized body and turns the reply into an object of
 * responseType. While parsing, it copies selected header values into the app session store and
 * merges the HTTP headers into the JSON under "responseHeaders" before deserializing. setRawMode
 * switches parsing off, and the listener then receives the raw bytes. Retries and caching are
 * disabled in the constructor.
 */
package app.network.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.logging.LoggerProvider;

public class GsonObjectRequest<T, R> extends Request implements LoggerProvider {

    private final String tag = GsonObjectRequest.class.getSimpleName();
    private final Response.Listener listener;
    /**
     * 30-second timeout, zero retries and a backoff multiplier of 1, so a timed-out request fails
     * at once.
     */
    RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0,
            1f);
    private Class responseType, requestClass;
    private Gson gson = new Gson();
    private Object requestBody;
    private Map headers;
    private String myTag = null;
    private boolean rawMode = false;

    /**
     * A null headers map makes getHeaders fall back to Volley's defaults. The gson argument
     * replaces the field's default instance.
     */
    public GsonObjectRequest(int method, String url, Object requestBody, Class requestClass, Class classObject, Map headers, Response.Listener listener, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, errorListener);

        this.responseType = classObject;
        this.listener = listener;
        this.requestClass = requestClass;
        this.requestBody = requestBody;
        this.headers = headers;
        this.gson = gson;
        super.setRetryPolicy(retryPolicy);
        super.setShouldCache(false);
    }

    @Override
    public byte[] getBody() {
        // Serializes requestBody as requestClass. If the UTF-8 bytes cannot be produced, the
        // request goes out with an empty body.
        String jsonString = gson.toJson(requestBody, requestClass);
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
        String json;
        try {

            // if we're in rawmode just return the raw data without attempting to create json object
            if (this.rawMode) {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // For each header value containing a marker, the part before the first ';' is stored.
            // For example, "PF=abc; Path=/" stores "PF=abc". Later matching headers overwrite
            // earlier ones, and a value matching several markers is stored under each key.
            List<Header> allHeaders = response.allHeaders;
            if (null != allHeaders) {
                for (Header header : allHeaders) {
                    if ((null != header) && (null != header.getValue()) && (header.getValue().contains("PF="))) {
                        AppController.getInstance().getSessionStore().put("PF_Cookie", header.getValue().split(";")[0]);
                    }

                    if ((null != header) && (null != header.getValue()) && (header.getValue().contains("nonce"))) {
                        AppController.getInstance().getSessionStore().put("nonce", header.getValue().split(";")[0]);
                        logger.d(tag, "NONCE from response header stored");
                    }

                    if ((null != header) && (null != header.getValue()) && (header.getValue().contains("PA.mbr-userdata"))) {
                        // Stored with putTransientValue, unlike the other two values.
                        AppController.getInstance().getSessionStore().putTransientValue("PA_SESSION_COOKIE", header.getValue().split(";")[0]);

                    }
                }
            }

            DebugLog.log(tag + ", myTag: " + myTag + ", NetworkResponse: ", json);

            // Deserialization then sees a "responseHeaders" field. If the body is not a JSON
            // object, for example an array or empty, the exception is logged and the unmodified
            // json is parsed instead.
            if (response.headers != null) {
                try {
                    JSONObject body = new JSONObject(json);
                    body.put("responseHeaders", new JSONObject(response.headers));
                    json = body.toString();
                } catch (Exception e) {
                    logger.logThrowable(tag, e);
                }
            }
            return Response.success(
                    gson.fromJson(json, responseType),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Logs the undecoded body with the platform charset before failing the request with a
            // ParseError.
            String data = new String(response.data);
            Log.e(tag, "Response Data: " + data);
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Sets rawMode for the request.
     * In rawMode the response returned is the raw byte array, if this is true we do not attempt to deserialize the data in parseNetworkResponse()
     *
     * @param rawMode whether the raw response bytes are delivered
     */
    public void setRawMode(boolean rawMode) {
        this.rawMode = rawMode;
    }

    @Override
    protected void deliverResponse(Object response) {
        // Receives either the deserialized object or, in raw mode, the byte array.
        this.listener.onResponse(response);
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // A supplied map replaces the default headers entirely rather than adding to them.
        return headers == null ? super.getHeaders() : headers;
    }
}
