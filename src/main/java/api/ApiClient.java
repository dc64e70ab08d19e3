/*
 * Sends HTTP requests through one shared OkHttp client to a server whose base URL is fixed when
 * the single instance is built, and attaches whatever credentials are held at the time: basic
 * credentials, a bearer access token with its refresh token, or a JWT, plus stored SSO and
 * user-data JSON as headers. The constructor loads those credentials from the local database
 * (outside SDK mode) and from the tracking helper, and saveCredentialsFromResponse replaces them
 * after a login, so later calls carry the new headers. makeApiCall and makeMultiPartApiCall return
 * a Pair of a success flag and a JSONObject, JSONArray, DownloadedFile or ApiError.
 * parseErrorResponse turns error fields in a successful body into a code and message, with -1
 * meaning no error. The search methods keep one call per search endpoint, so a new search cancels
 * the one still running.
 */
package api;

import android.content.Context;
import android.util.Pair;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.AuthData;
import com.gardafen.members.sdk.data.AuthTokenRecord;
import com.gardafen.members.sdk.data.Authentication;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.LoginRequest;
import com.gardafen.members.sdk.data.PhotoRequestBody;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.AppPreferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.StringIds;
import app.support.BoolResources;
import app.support.CertificatePins;

import network.CallExecutor;

import kotlin.text.StringsKt;

import app.ui.EventCategory;
import app.ui.JsonUtils;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.Translations;

/**
 * Only one instance exists, created by getInstance. Credential fields are public and mutable, and
 * every request reads them when it is built.
 */
public final class ApiClient {
    /**
     * Created lazily by the synchronized getInstance. Once it exists, later calls ignore their
     * context and token arguments.
     */
    private static ApiClient instance = null;
    /**
     * Starts as a default client. The constructor replaces it with a client derived from it that
     * has timeouts and, optionally, certificate pinning.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Static, yet it is assigned in the constructor. Every request sends it in the request-token
     * header.
     */
    public static String requestToken;
    /**
     * Read only in the constructor, so it has to be set before the first getInstance call to have
     * any effect.
     */
    public static boolean useEuRegion = false;
    /**
     * The full "Basic ..." header value produced by Credentials.basic. It is null when basic login
     * is not in use.
     */
    public String basicAuthHeader = null;
    /**
     * Set by saveJwtToken. A non-null token is sent as a bearer Authorization header.
     */
    public AuthInfo jwtAuth;
    /**
     * Sent as a bearer token. It is set by saveJwtTokens or loaded from a stored AuthTokenRecord.
     */
    public String accessToken = null;
    /**
     * Sent on its own header whenever it is non-null, whichever login method set it.
     */
    public String refreshToken = null;

    /**
     * The "data" object from a login response or from tracking storage. It is sent whole as the
     * authentication-data header.
     */
    public JSONObject authenticationData;
    /**
     * The "authentication_sso" object, sent whole as the authentication-sso header.
     */
    public JSONObject ssoAuthentication;

    private Context context;

    /**
     * The call most recently started by makeApiCall. cancelCall acts on this call only.
     */
    private Call currentCall;
    /**
     * Kept so that searchRegistrations can cancel a registration search that is still running
     * before it starts a new one.
     */
    private Call registrationsCall;
    private Call drugSearchCall;
    private Call allergySearchCall;
    /**
     * Set whenever makeApiCall is called with persistent true. This class never clears it.
     */
    public Call persistentCall;
    /**
     * Resolved once in the constructor. resolveUrl needs it to be non-null.
     */
    public static String baseUrl;

    /**
     * URLs that start with "http" in any letter case are returned unchanged. Relative paths are
     * joined to baseUrl with exactly one slash. For example, base "x/api" with "users" gives
     * "x/api/users", and base "x/api/" with "/users" gives "x/api/users" after removeSuffix. In
     * the two mixed cases the strings are simply concatenated.
     */
    public static String resolveUrl(String url) {
        if (!url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("http")) {
            if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
                return baseUrl + "/" + url;
            }

            if (baseUrl.endsWith("/") && url.startsWith("/")) {
                return StringsKt.removeSuffix(baseUrl, "/") + url;
            }

            return baseUrl + url;
        }

        return url;
    }

    /**
     * The context and token of the first caller are used to build the client. Callers that come
     * later share it.
     */
    public static synchronized ApiClient getInstance(Context context, String requestToken) {
        if (instance == null) {
            instance = new ApiClient(context, requestToken);
        }
        return instance;
    }

    /**
     * Returns the "error" string when the second value is a JSONObject. optString yields "" for a
     * missing key, so a missing error and an empty error both return null.
     */
    public static String getErrorMessage(Pair<?, ?> errorResponse) {
        String errorMessage = null;
        Object errorBody = errorResponse.second;
        if (errorBody instanceof JSONObject) {
            errorMessage = ((JSONObject)errorBody).optString("error");
            if (errorMessage.isEmpty()) {
                errorMessage = null;
            }
        }
        return errorMessage;
    }

    /**
     * POST has no builder call of its own in makeApiCall. It is the branch that builds a JSON
     * body.
     */
    public enum HttpMethod {
        GET,
        POST,
        HEAD,
        DELETE;

        /**
         * Matching ignores case. An unknown name such as "put" returns null.
         */
        public static HttpMethod fromString(String name) {
            for (HttpMethod mediaType: values()) {
                if (mediaType.name().equalsIgnoreCase(name)) {
                    return mediaType;
                }
            }
            return null;
        }
    }

    /**
     * With useEuRegion set, the marker value "eu" selects the EU resource, and any other value,
     * including null, is replaced by the default resource. Without it, a preset baseUrl is kept
     * and only a null one gets the production resource. After either branch, a saved server
     * preference overrides the result.
     */
    private ApiClient(Context context, String requestToken) {
        this.context = context;
        this.requestToken = requestToken;
        if (useEuRegion) {
            if (baseUrl == null || !baseUrl.equals("eu")) {
                baseUrl = context.getResources().getString(StringIds.baseUrlDefault);
            } else {
                baseUrl = context.getResources().getString(StringIds.baseUrlEu);
            }
        } else {
            if (baseUrl == null) {
                baseUrl = context.getResources().getString(StringIds.baseUrlProduction);
            }
        }
        String server = AppPreferences.Companion.getInstance().getServer();
        if (server != null) {
            baseUrl = server;
        }
        // A single value of 60 or 120 seconds is applied to the connect, read and write timeouts.
        int timeout = (context.getResources().getBoolean(BoolResources.shortTimeouts)) ? 60 : 120;
        final OkHttpClient.Builder builder = httpClient.newBuilder()
                                        .connectTimeout(timeout, TimeUnit.SECONDS)
                                        .readTimeout(timeout, TimeUnit.SECONDS)
                                        .writeTimeout(timeout, TimeUnit.SECONDS);

        // The pins are bound to the host of the final baseUrl, including a server override. OkHttp
        // only enforces pins for a matching hostname, so absolute URLs on other hosts are sent
        // without pins.
        if (context.getResources().getBoolean(BoolResources.pinCertificates)) {
            try {
                String url = HttpUrl.get(baseUrl).host();
                CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
                for (String pin : CertificatePins.pins) {
                    certificatePinner.add(url, pin);
                }
                builder.certificatePinner(certificatePinner.build());
            } catch (Exception ignored) {
                // pinning is skipped on failure
            }
        }

        // Every request after this line uses the configured client, never the default one.
        httpClient = builder.build();

        // Outside SDK mode, a stored LoginRequest takes precedence over an AuthTokenRecord.
        // executeSingle returns the first row, or null if there is none.
        if (SdkHelpers.isSdkMode() == false) {
            LoginRequest loginRequest =
                    new Select().
                            from(LoginRequest.class).
                            executeSingle();

            // Both user and password must be present. The refresh token is taken only when it is
            // non-empty.
            if (loginRequest != null && loginRequest.user != null && loginRequest.password != null) {
                basicAuthHeader = Credentials.basic(loginRequest.user, loginRequest.password);
                if (loginRequest.refreshToken != null && !loginRequest.refreshToken.isEmpty()) {
                    this.refreshToken = loginRequest.refreshToken;
                }
            } else {
                AuthTokenRecord tokenRecord =
                        new Select().
                                from(AuthTokenRecord.class).
                                executeSingle();

                if (tokenRecord != null) {
                    this.accessToken = tokenRecord.accessToken;
                    this.refreshToken = tokenRecord.refreshToken;
                }
            }
        }

        // Runs in SDK mode too, after the database credentials, and restores the SSO and user-data
        // headers.
        loadStoredAuthentication();
        loadStoredUserData();
    }

    /**
     * Uses addHeader rather than header. When more than one credential is set, several
     * Authorization headers are sent, in the order basic, access token, then JWT. The logs print
     * "***" in place of secret values.
     */
    private void addAuthHeaders(final Request.Builder requestBuilder) {
        if (basicAuthHeader != null) {
            SdkLogger.logInfo(this, " http auth : ***");
            requestBuilder.addHeader("Authorization", basicAuthHeader);
        }
        if (accessToken != null) {
            SdkLogger.logInfo(this, " oauth access token: ***");
            SdkLogger.logInfo(this, " oauth refresh token: " + (refreshToken != null ? "***" : null));
            requestBuilder.addHeader("Authorization", "Bearer " + accessToken);
        }
        if (refreshToken != null) {
            requestBuilder.addHeader("oauth-refresh-token", refreshToken);
        }
        if (jwtAuth != null && jwtAuth.token != null) {
            SdkLogger.logInfo(this, " jwt auth : ***");
            requestBuilder.addHeader("Authorization", "Bearer " + jwtAuth.token);
        }

        if (ssoAuthentication != null) {
            requestBuilder.addHeader("authentication-sso", ssoAuthentication.toString());
        }
        if (authenticationData != null) {
            requestBuilder.addHeader("authentication-data", authenticationData.toString());
        }
    }

    /**
     * Shared by makeApiCall and getConsultStatus. makeMultiPartApiCall assembles its own headers
     * and then calls addAuthHeaders.
     */
    private Request.Builder newRequestBuilder() {
        final Request.Builder requestBuilder = new Request.Builder();

        // don't return 304 / cache results
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);

        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Gardafen-API-Request-Token", requestToken);
        // Rebuilt for every request from the current context.
        requestBuilder.addHeader("Mobile-APP-Request", SdkHelpers.buildRequestJson(context));

        addAuthHeaders(requestBuilder);

        return requestBuilder;
    }

    /**
     * The media type of every JSON POST body built here.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * When "data" is missing or is not an object, authenticationData becomes null and the header
     * stops being sent. Tracking storage is left untouched in that case.
     */
    private void saveUserData(final JSONObject jsonObject) {
        authenticationData = jsonObject.optJSONObject("data");

        if (authenticationData != null) {
            SdkCore.trackingHelper.clearUserData();
            SdkCore.trackingHelper.saveUserData(authenticationData);
        }
    }

    /**
     * Clears the other credentials first, so the JWT bearer token is the only Authorization value
     * from this client.
     */
    private void saveJwtToken(final JSONObject jsonObject) {
        clearAuth();
        jwtAuth = new AuthInfo(jsonObject);
    }

    /**
     * Same pattern as saveUserData. A response without "authentication_sso" drops the in-memory
     * header but keeps the stored copy.
     */
    private void saveSsoAuthentication(final JSONObject jsonObject) {
        ssoAuthentication = jsonObject.optJSONObject("authentication_sso");

        if (ssoAuthentication != null) {
            SdkCore.trackingHelper.clearAuthentication();
            SdkCore.trackingHelper.saveAuthentication(ssoAuthentication);
        }
    }

    /**
     * The extension is taken from the content type, and an unsupported type is reported through
     * logException. The file always has the same name in the shared directory, so each download
     * overwrites the previous one. Any exception, including a null content type, becomes a 500
     * error.
     */
    private Pair<Boolean, Object> saveDownloadedFile(final ResponseBody responseBody) {
        try {
            String mediaType = responseBody.contentType().toString();
            String fileExtension = DownloadedFile.extensionFor(mediaType);
            if (fileExtension == null) {
                SdkCore.appCallbacks.logException(new Exception("Unsupported file type downloaded: " + mediaType));
                return new Pair<>(false, new ApiError(500, "Failed to download file"));
            }

            File pdfFile = new File(SdkHelpers.getSharedDir(context), "medvisit." + fileExtension);
            BufferedSink sink = Okio.buffer(Okio.sink(pdfFile));
            sink.writeAll(responseBody.source());
            sink.close();

            // A missing file or a zero-length file counts as a failed download.
            if (pdfFile.exists() && pdfFile.length() != 0) {
                DownloadedFile downloadedFile = new DownloadedFile(pdfFile, mediaType);
                return new Pair<>(true, downloadedFile);
            } else {
                return new Pair<>(false, new ApiError(500, "Failed to download file"));
            }
        } catch (Exception e) {
            return new Pair<>(false, new ApiError(500, "Failed to write file to disk"));
        }
    }

    /**
     * The code comes from "error_code", falls back to "response_code", and otherwise is 0.
     * Examples: {"valid":true,"registered":false} gives 1, "Member not registered".
     * {"valid":false} gives 7, "Member Not Valid". {"error_code":0} alone leaves the message
     * empty, so the result is -1. {"error_code":42} gives "No Response".
     */
    public static Pair<Integer, String> parseErrorResponse(JSONObject jsonObject) {
        int errorCode;
        String errorMessage = "";

        try {
            errorCode = jsonObject.getInt("error_code");
        } catch (JSONException e) {
            try {
                errorCode = jsonObject.getInt("response_code");
            } catch (Exception e2) {
                errorCode = 0;
            }
        }

        switch (errorCode) {
            case -1:
                break;

            case 0:
                // A missing "valid" or a true "valid" counts as success, unless "registered" is
                // present and false.
                if (!jsonObject.has("valid") || jsonObject.optBoolean("valid")) {
                    // valid or doesn't have the entry
                    if (jsonObject.has("valid") && jsonObject.optBoolean("valid") &&
                            jsonObject.has("registered")) {
                        if (!jsonObject.optBoolean("registered")) {
                            errorCode = 1;
                            errorMessage = "Member not registered";
                        }
                    }
                } else {
                    // not valid
                    errorCode = 7;
                    errorMessage = "Member Not Valid";
                }
                break;

            case 1:
                errorMessage = "The authentication token passed is not valid.";
                break;

            case 2:
                errorMessage = "Some required fields were not passed.";
                // A "message" field, when present, replaces the default text.
                try {
                    errorMessage = jsonObject.getString("message");
                } catch (Exception e) {
                    // ignored, use the default
                }
                break;

            case 3:
                errorMessage = "Invalid username and/or password.";
                break;

            case 4:
                errorMessage = "Can't Register Minor.";
                break;

            case 5:
                errorMessage = "Record not found.";
                break;

            case 6:
                // The call-center number is read from the app callbacks each time this code is
                // parsed.
                String callCenterNumber = SdkCore.appCallbacks.getCallCenterNumber();

                errorMessage = "Account Locked.\n\n Maximum login attempts exceeded. " +
                        "Your account has been locked for 30 minutes.\n\n If you need your " +
                        "account unlocked, please call " + callCenterNumber + ".";
                break;

            case 7:
                errorMessage = "WARNING.\n\n Invalid username and/or password.You will have " +
                        "one more chance to log in before account is locked. \n\n If you have " +
                        "forgotten your password, use the Reset Password button.";
                break;

            case 20:
                errorMessage = "Access Denied.";
                break;

            case 21:
                errorMessage = "Login Expired.";
                break;

            case 22:
                errorMessage = "Not Eligible for Registration.";
                try {
                    // more detail in the response
                    errorMessage = jsonObject.getString("message");
                } catch (Exception e) {
                    // ignored, use the default
                }
                break;

            case 23:
                errorMessage = "We were unable to process your registration. " +
                        "Please contact the Call Center at " + SdkCore.appCallbacks.getCallCenterNumber() + ".";
                break;

            case 24:
                errorMessage = "We were unable to process your unregister request. " +
                        "Please contact the Call Center at " + SdkCore.appCallbacks.getCallCenterNumber() + ".";
                break;

            case 25:
                errorMessage = "Action Failed.";
                break;

            // Code 100 is replaced by "sdk_error_code", or by 9 when that is absent. Without
            // "sdk_error_message" the message stays empty, and the check below then returns -1
            // even for code 9.
            case 100:
                // A local/sdk code. wrap the error code and message we get
                if (jsonObject.has("sdk_error_code")) {
                    errorCode = jsonObject.optInt("sdk_error_code");
                } else {
                    // generic failure
                    errorCode = 9;
                }
                if (jsonObject.has("sdk_error_message")) {
                    errorMessage = jsonObject.optString("sdk_error_message");
                }
                break;

            case 500:
                errorMessage = "Uncaught Exception - internal error.";
                break;

            default:
                errorMessage = "No Response";
                break;
        }

        // Any code whose message is empty is reported as -1, which callers treat as success.
        if (errorMessage.isEmpty()) {
            errorCode = -1;
        }

        return new Pair<>(errorCode, errorMessage);
    }

    /**
     * Replaces only the last occurrence. For example, replaceLast("png","jpg","a.png.png") gives
     * "a.png.jpg". If find does not occur, the string is returned unchanged.
     */
    public static String replaceLast(String find, String replace, String string) {
        int lastIndex = string.lastIndexOf(find);

        if(lastIndex == -1){
            return string;
        }

        String beginString = string.substring(0, lastIndex);
        String endString = string.substring(lastIndex + find.length());

        return beginString + replace + endString;
    }


    /**
     * Sends a single part whose Content-Disposition carries the title, the filename and every
     * parameter, and whose body is PhotoRequestBody. The caller's params map is modified, because
     * the known keys are removed. A 200 response is judged by its status, errors or error field.
     * The call is not stored in currentCall, so cancelCall does not affect it.
     */
    public Pair<Boolean, Object> makeMultiPartApiCall(String url, ImageAttachment attachment, HashMap<String, String> params, PhotoRequestBody.ProgressListener listener) {

        try {

            String fullUrl = resolveUrl(url);
            SdkLogger.logInfo(this, " makeMultiPartApiCall, url: " + url + " ,params: " + params);
            MultipartBody.Builder builder = new MultipartBody.Builder("MedvisitMultiPartBoundary").setType(MultipartBody.FORM);

            // Only the ":nopm:" marker is removed. The rest of the name is kept as it is.
            String name = attachment.uploadFilename.replace(":nopm:", "");
            String uploadfilename = name;

            // A .png name is lowercased and its last "png" becomes "jpg", so "Scan.PNG" becomes
            // "scan.jpg". Other names keep their case.
            if(uploadfilename.toLowerCase().endsWith(".png")) {
                uploadfilename = ApiClient.replaceLast("png", "jpg", uploadfilename.toLowerCase());
            }

            // add in the post fields and put them in the content disposition
            StringBuilder contentType = new StringBuilder("form-data");
            contentType.append("; name=").append(attachment.title).append("; filename=\"").append(uploadfilename).append("\"");
            String[] knownFields = {
                    "attachment_type_cd",
                    "member_id"
                };

            // known fields go into content-disposition
            if (params != null) {
                // The known keys come first, in a fixed order. Removing them keeps the next loop
                // from appending them a second time. The remaining keys follow in HashMap order,
                // which is unspecified.
                for (String key : knownFields) {
                    if (params.containsKey(key)) {
                        contentType.append("; ").append(key).append("=").append(params.get(key));
                    }
                    params.remove(key);
                }
            }

            // the remaining params are appended to the content-disposition as well
            if (params != null) {
                for(Map.Entry<String,String> item : params.entrySet()) {
                    contentType.append("; ").append(item.getKey()).append("=").append(item.getValue());
                }
            }

            Headers.Builder imageHeaderBuilder = new Headers.Builder();
            // addUnsafeNonAscii lets titles and values with non-ASCII characters through.
            // Headers.Builder.add would reject them.
            imageHeaderBuilder = imageHeaderBuilder.addUnsafeNonAscii("Content-Disposition", contentType.toString());
            final Headers imageHeader = imageHeaderBuilder.build();

            PhotoRequestBody imageBody = new PhotoRequestBody(context,  attachment, listener);
            builder.addPart(imageHeader, imageBody);
            final Request.Builder requestBuilder = new Request.Builder().addHeader("Accept", "application/json,text/plain")
                    .addHeader("Accept-Language", "en-us")
                    .addHeader("Proxy-Connection", "keep-alive")
                    .addHeader("Gardafen-API-Request-Token", requestToken)
            .addHeader("Mobile-APP-Request", SdkHelpers.buildRequestJson(context))
                    .tag(attachment.uuid)
                    .url(fullUrl)
                    .post(builder.build());

            // Credentials are added after the fixed headers, just as in newRequestBuilder.
            addAuthHeaders(requestBuilder);

            Request request = requestBuilder.build();
            SdkLogger.logInfo(this," url: " + fullUrl);

            Response response = CallExecutor.execute(httpClient.newCall(request));

            SdkLogger.logInfo(this, " code: " + response.code());
            if (response.code() == 200) {
                try {
                    String body = response.body().string();
                    SdkLogger.logInfo(this, " response: " + body);
                    JSONObject jsonObject = new JSONObject(body);

                    String status = null;
                    boolean errorPresent = false;

                    // check for different responses in success case
                    try {
                        status = jsonObject.getString("status");
                        errorPresent = "error".equals(status);
                    } catch (JSONException e) {
                        // status doesn't exist
                        try {
                            String errors = jsonObject.getString("errors");
                            errorPresent = !"null".equals(errors)
                                    && !"[]".equals(errors);
                        } catch (JSONException e2) {
                            // errors doesn't exist
                            try {
                                String error = jsonObject.getString("error");
                                errorPresent = !"null".equals(error);
                            } catch (JSONException ignored) {
                                // error doesn't exist
                            }
                        }
                    }

                    return new Pair<>(!errorPresent, jsonObject);
                } catch (Exception e) {
                    SdkLogger.logError(this, " response exception: " + e.getMessage());
                    return new Pair<>(false, new ApiError(500, Translations.defaultErrorMessage()));
                }
            } else {
                // For a non-200 response, the ApiError carries the HTTP status and the body's
                // "error" text, or the translated default when there is none.
                String errorMessage = Translations.defaultErrorMessage();

                try {
                    String responseBody = response.body().string();
                    SdkLogger.logInfo(this, " response: " + responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    errorMessage = jsonObject.optString("error", errorMessage);
                } catch (Exception ignored) {
                    // don't have details
                }

                return new Pair<>(false, new ApiError(response.code(), errorMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.logError(this, " api call exception: " + e.getClass() + " : " + e.getMessage());
            return new Pair<>(false, new ApiError(500, Translations.defaultErrorMessage()));
        }
    }

    /**
     * Keys are not encoded. Each value is converted with toString and URL-encoded as UTF-8, so
     * {"term":"a b"} gives "term=a+b". it.remove empties the caller's map, and a null value
     * throws, which makeApiCall's catch turns into an error.
     */
    private String buildQueryString(HashMap params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            final String param = pair.getKey() +
                    "=" + URLEncoder.encode(pair.getValue().toString(), "UTF-8");;

            if (result.length() == 0) {
                result.append(param);
            } else {
                result.append("&").append(param);
            }

            it.remove();
        }

        return result.toString();
    }

    /**
     * Resolves the URL, puts parameters in the query string for GET, HEAD and DELETE or in a JSON
     * body for POST, and runs the call. A 200 response is returned as a file, an object or an
     * array. Any other status, or any exception, becomes an ApiError.
     */
    public Pair<Boolean, Object> makeApiCall(HttpMethod method, String url, HashMap<String, Object> params,
                                             boolean persistent) {
        // token refresh calls don't update the last event timestamp
        if (!url.equals("authentication/token_refresh")) {
            SdkCore.lastEventTimestamp = System.currentTimeMillis();
        }

        // This only logs a missing or empty member_id. The request is still sent.
        if (SdkCore.appCallbacks != null && url.contains("screens/request_consult/new") && params != null) {
            final Object memberId = params.get("member_id");
            if (memberId == null) {
                SdkCore.appCallbacks.logException(new Exception("makeApiCall: no member_id"));
            } else if (memberId.toString().isEmpty()) {
                SdkCore.appCallbacks.logException(new Exception("makeApiCall, member_id empty"));
            }
        }

        Call call = null;
        try {
            String fullUrl = resolveUrl(url);

            final Request.Builder requestBuilder = newRequestBuilder();

            // POST falls through to the default case, and its body is attached further down.
            switch (method) {
                case GET:
                    requestBuilder.get();
                    break;
                case DELETE:
                    requestBuilder.delete();
                    break;
                case HEAD:
                    requestBuilder.head();
                    break;
                case POST:
                default:
                    break;
            }

            // The query-string path empties params. The POST path puts user_data into the caller's
            // map before JsonUtils wraps it.
            if (method == HttpMethod.GET || method == HttpMethod.HEAD || method == HttpMethod.DELETE) {
                if (params != null) {
                    String query = buildQueryString(params);
                    fullUrl = fullUrl + "?" + query;
                }
            } else {
                if (params == null) {
                    params = new HashMap<>();
                }

                // Adds the user data to the request
                User user = SdkCore.trackingHelper.getCurrentUser();
                if (user != null) {
                    String userData = user.data;
                    if (userData != null) {
                        params.put("user_data", userData);
                    }
                }

                String json = JsonUtils.wrapJson(params).toString();
                RequestBody requestBody = RequestBody.create(jsonMediaType, json);
                SdkLogger.logInfo(this, " POST body: ***");
                requestBuilder.post(requestBody);
                // Added explicitly as well as the media type carried by the body.
                requestBuilder.addHeader("Content-Type", "application/json");
            }

            SdkLogger.logInfo(this, " url: " + fullUrl);
            requestBuilder.url(fullUrl);
            final Request request = requestBuilder.build();

            SdkLogger.logInfo(this, "headers: " + request.headers().names());

            // Search calls are remembered only when the URL matches these strings exactly,
            // including the leading slash on the allergy path, because the search methods cancel
            // through these fields.
            call = httpClient.newCall(request);
            if (url.equals("registrations_search")) {
                registrationsCall = call;
            } else if (url.equals("ehr/drug_search")) {
                drugSearchCall = call;
            } else if (url.equals("/ehr/allergy_search_v2")) {
                allergySearchCall = call;
            }

            if (persistent == true) {
                persistentCall = call;
            }

            // Each makeApiCall overwrites this field, so cancelCall reaches only the newest call.
            currentCall = call;

            Response response = CallExecutor.execute(call);

            SdkLogger.logInfo(this, " code: " + response.code());
            if (response.code() == 200) {
                try {
                    // Content types recognised as files are written to disk instead of being read
                    // as text.
                    if (DownloadedFile.FileExtension.isFileType(response.body().contentType().toString())) {
                        return saveDownloadedFile(response.body());
                    }
                    String body = response.body().string();
                    SdkLogger.logInfo(this, " response: ***");
                    // The body is parsed as an object first, then as an array. If both fail, the
                    // outer catch returns the default error.
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        return new Pair<>(true, jsonObject);
                    } catch (JSONException e) {
                        JSONArray jsonArray = new JSONArray(body);
                        return new Pair<>(true, jsonArray);
                    }
                } catch (Exception e) {
                    SdkLogger.logError(this, " response exception: " + e.getMessage());
                    return new Pair<>(false, new ApiError(500, Translations.defaultErrorMessage()));
                }
            } else {
                String errorMessage = Translations.defaultErrorMessage();
                try {
                    String body = response.body().string();
                    SdkLogger.logInfo(this, " response: " + body);

                    // Non-200 bodies are also sent to the app's event log together with the URL
                    // and the status.
                    if (SdkCore.appCallbacks != null) {
                        SdkCore.appCallbacks.logEvent(EventCategory.NETWORK,
                                "makeApiCall for url: " + url + " error code: " + response.code() + ", response: " + body);
                    }

                    JSONObject jsonObject = new JSONObject(body);
                    errorMessage = jsonObject.optString("error", errorMessage);
                } catch (Exception ignored) { }

                return new Pair<>(false, new ApiError(response.code(), errorMessage));
            }
        } catch (SSLPeerUnverifiedException e) {
            // A pinning mismatch shows the invalid-certificate screen when an activity is current.
            if (MainActivity.current != null) {
                MainActivity.current.showInvalidSslPinScreen();
            }
            SdkLogger.logError(this, " api call exception: " + e.getClass() + " : " + e.getMessage());
            return new Pair<>(false, new ApiError(500, Translations.defaultErrorMessage()));
        } catch (Exception e) {
            SdkLogger.logError(this, " api call exception: " + e.getClass() + " : " + e.getMessage());
            // When the call was cancelled, the error message is empty, which sets cancellation
            // apart from other failures that carry the default text.
            return new Pair<>(false, new ApiError(500, (call != null && call.isCanceled() ? "" : Translations.defaultErrorMessage())));
        }
    }

    /**
     * Any one of basic credentials, a JWT token or an access token counts as being logged in.
     */
    public boolean isAuthenticated() {
        return basicAuthHeader != null || (jwtAuth != null && jwtAuth.token != null) || accessToken != null;
    }

    /**
     * Clears the four credential fields but keeps ssoAuthentication and authenticationData, so
     * those headers are still sent.
     */
    public void clearAuth() {
        jwtAuth = null;
        accessToken = null;
        refreshToken = null;
        basicAuthHeader = null;
        if (SdkHelpers.isSdkMode() == false) {
            SdkCore.trackingHelper.clear();
        }
    }

    /**
     * client_id and client_token, when both are non-empty, take precedence over person_id and
     * authentication_token. optString turns missing keys into "", which then goes into the basic
     * header. The first stored LoginRequest row is reused, so only one row is updated.
     */
    public void saveClientCredentials(final JSONObject jsonObject) {
        clearAuth();

        String login = jsonObject.optString("person_id");
        String password = jsonObject.optString("authentication_token");
        String twoFactor = jsonObject.optString("two_factor_token");
        String clientId = jsonObject.optString("client_id");
        String clientToken = jsonObject.optString("client_token");
        String clientRefresh = jsonObject.optString("client_refresh_token");

        if (clientId.isEmpty() == false && clientToken.isEmpty() == false) {
            login = clientId;
            password = clientToken;
        }

        List<LoginRequest> loginRequestList = null;

        if (SdkHelpers.isSdkMode() == false) {
            loginRequestList =
                    new Select().
                            from(LoginRequest.class).
                            execute();
        }

        LoginRequest loginRequest;

        if (loginRequestList == null || loginRequestList.size() == 0) {
            loginRequest = new LoginRequest();
        } else {
            loginRequest = loginRequestList.get(0);
        }

        basicAuthHeader = Credentials.basic(login, password);
        // The in-memory refresh token changes only when one was given, but the row always stores
        // the value, even when it is empty.
        if (clientRefresh.isEmpty() == false) {
            this.refreshToken = clientRefresh;
        }

        loginRequest.user = login;
        loginRequest.password = password;
        loginRequest.refreshToken = clientRefresh;
        // An empty two-factor token leaves the one already stored in the row in place.
        if (twoFactor.isEmpty() == false) {
            loginRequest.twoFactorToken = twoFactor;
        }

        if (SdkHelpers.isSdkMode() == false) {
            loginRequest.save();
        }
    }

    /**
     * A missing key becomes "" through optString. saveCredentialsFromResponse calls this method
     * only when both keys are present. The tokens are written to the database only outside SDK
     * mode.
     */
    public void saveJwtTokens(final JSONObject jsonObject) {
        clearAuth();

        this.accessToken = jsonObject.optString("jwt_token");
        this.refreshToken = jsonObject.optString("refresh_token");

        AuthTokenRecord tokenRecord = new AuthTokenRecord();
        tokenRecord.accessToken = accessToken;
        tokenRecord.refreshToken = refreshToken;

        if (SdkHelpers.isSdkMode() == false) {
            SdkCore.trackingHelper.clear();

            tokenRecord.save();
        }
    }

    /**
     * Precedence is both tokens, then a JWT alone, then a person_id or a complete client pair. If
     * none matches, the credentials are left alone. SSO and user data are updated in every case,
     * so keys missing from the response drop those headers.
     */
    public void saveCredentialsFromResponse(final JSONObject jsonObject) {
        if (jsonObject.has("jwt_token") && jsonObject.has("refresh_token")) {
            saveJwtTokens(jsonObject);
        } else if (jsonObject.has("jwt_token")) {
            saveJwtToken(jsonObject);
        } else if (jsonObject.has("person_id") ||
                (jsonObject.has("client_id") && jsonObject.has("client_token"))) {
            saveClientCredentials(jsonObject);
        }

        saveSsoAuthentication(jsonObject);
        saveUserData(jsonObject);
    }

    /**
     * An empty id returns null before any request. consultationId must be non-null, because
     * isEmpty runs outside the try. A non-200 status or any exception also returns null. The URL
     * is built directly from baseUrl, without resolveUrl.
     */
    public JSONObject getConsultStatus(String consultationId) {
        SdkLogger.logInfo(this, " getConsultStatus: " + consultationId);
        String url = "/consult_status";
        if (consultationId.isEmpty()) {
            return null;
        }
        try {
            final Request.Builder requestBuilder = newRequestBuilder();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("consultation_id", consultationId);
            RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());
            requestBuilder.post(requestBody);
            requestBuilder.addHeader("Content-Type", "application/json");
            url = baseUrl + url;

            requestBuilder.url(url);
            final Request request = requestBuilder.build();

            Response response = CallExecutor.execute(httpClient.newCall(request));
            if (response.code() == 200) {
                return new JSONObject(response.body().string());
            } else {
                SdkLogger.logError(this, " getConsultStatus Code: " + response.code());
            }
        } catch (Exception e) {
            SdkLogger.logError(this, " getConsultStatus Exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Cancels the most recent call of this api client, if any.
     */
    public void cancelCall() {
        // Once cancelled, a call running in makeApiCall comes back as an ApiError with an empty
        // message.
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    /**
     * A missing record or malformed stored JSON leaves authenticationData null.
     */
    private void loadStoredUserData() {
        AuthData data = SdkCore.trackingHelper.getAuthData();

        if (data != null && data.authData != null) {
            try {
                authenticationData = new JSONObject(data.authData);
            } catch (JSONException e) {
                //Do nothing
            }
        }
    }

    /**
     * A missing record or malformed stored JSON leaves ssoAuthentication null.
     */
    private void loadStoredAuthentication() {
        Authentication auth = SdkCore.trackingHelper.getAuthentication();

        if (auth != null && auth.authentication != null) {
            try {
                ssoAuthentication = new JSONObject(auth.authentication);
            } catch (JSONException e) {
                //Do nothing
            }
        }
    }

    // the search term is sent as a query parameter
    public Pair<Boolean, JSONObject> searchRegistrations(MainActivity context, final String searchParams) {
        // Must match the string that makeApiCall compares against, so the call is stored in
        // registrationsCall.
        String url = "registrations_search";
        // cancel any previous ongoing registration search call
        if (registrationsCall != null && !registrationsCall.isCanceled()) {
            registrationsCall.cancel();
        }

        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("term", searchParams);
        Pair<Boolean, Object> result = makeApiCall(HttpMethod.GET, url, apiParams, false);
        // A 200 body is still checked with parseErrorResponse. Any code other than -1 shows its
        // message on the UI thread, turns analytics back on, and returns false.
        if (result.first) {
            final JSONObject jsonObject = (JSONObject)result.second;
            Pair<Integer, String> errorResponse = ApiClient.parseErrorResponse(jsonObject);
            if (errorResponse.first != -1) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.showSearchResult(errorResponse.second);
                        SdkCore.analyticsEnabled = true;
                    }
                });

                return new Pair<>(false, null);
            } else {

                return new Pair<>(true, (JSONObject)result.second);
            }
        } else {
            return new Pair<>(false, null);
        }
    }

    /**
     * Returns the search term together with the result body, or nulls on any failure. Only the
     * allergy and drug URLs cancel an earlier search. Any other URL runs without cancelling
     * anything.
     */
    public Pair<String, JSONObject> searchEhr(MainActivity context, final String searchParams, String url) {
        // let's cancel any previous ongoing search Call
        if (url.equals("/ehr/allergy_search_v2") && allergySearchCall != null &&
                !allergySearchCall.isCanceled()) {
            allergySearchCall.cancel();
        } else if (url.equals("ehr/drug_search") && drugSearchCall != null &&
                !drugSearchCall.isCanceled()) {
            drugSearchCall.cancel();
        }

        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("term", searchParams);
        Pair<Boolean, Object> result = makeApiCall(HttpMethod.GET, url, apiParams, false);
        if (result.first) {
            final JSONObject jsonObject = (JSONObject)result.second;
            Pair<Integer, String> errorResponse = ApiClient.parseErrorResponse(jsonObject);

            // A code other than -1 shows its message on the UI thread, and the method returns a
            // pair of nulls.
            if (errorResponse.first != -1) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.showSearchResult(errorResponse.second);
                    }
                });

                return new Pair<>(null, null);
            } else {
                // A good answer takes away the banner of a term refused before.
                context.runOnUiThread(context::clearError);
                return new Pair<>(searchParams, (JSONObject)result.second);
            }
        } else {
            return new Pair<>(null, null);
        }
    }
}
