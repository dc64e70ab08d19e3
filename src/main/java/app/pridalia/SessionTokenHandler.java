/*
 * Gets the auth and session tokens for the current subscriber and signals the result to a
 * VoidCallback with no payload. execute first looks for a cached token reply and both stored
 * tokens under keys ending with the subscriber id. If all three are found, the cached reply is run
 * through the same handler as a fresh reply. Otherwise a POST is queued, and its listeners write
 * back their captured callback and exception before handleResponse runs. On success handleResponse
 * saves the reply to CacheManager and the two tokens to the session store, which lets later calls
 * skip the network.
 */
package app.pridalia;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaSessionException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaResponseBody;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.pridalia.callback.VoidCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Singleton that gets Pridalia auth and session tokens for the current subscriber. It reuses a
 * cached reply when one exists and caches new replies per subscriber id.
 */
public class SessionTokenHandler extends RequestFactory implements LoggerProvider {
    private final String logTag12 = "PridaliaSessionHandler";
    private VoidCallback callback;
    private PridaliaSessionException exception;

    private SessionTokenHandler() {
    }

    /**
     * The result comes either at once, when the cache is used, or later through the Volley
     * listeners. In both cases it arrives only through the callback.
     */
    public void execute(VoidCallback callback) {
        this.callback = callback;
        this.exception = new PridaliaSessionException();
        PridaliaResponse cachePridaliaSessionTokenRespObj = null;
        String cachePridaliaAuthTokenObj = null;
        String cachePridaliaSessionTokenObj = null;

        // A blank subscriber id leaves all three cache values null, so execution always goes to
        // the network branch.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            cachePridaliaSessionTokenRespObj = (PridaliaResponse) CacheManager.getInstance().get("PRIDALIA_TOKEN_RESP".concat(
                    MemberInfo.getInstance().getSubscriberIdentifier()));
            cachePridaliaAuthTokenObj = AppController.getInstance().getSessionStore().getString("auth_token".concat(
                    MemberInfo.getInstance().getSubscriberIdentifier()));
            cachePridaliaSessionTokenObj = AppController.getInstance().getSessionStore().getString("session_token".concat(
                    MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        // Reuse the cached token response when all cached values are present
        if (cachePridaliaSessionTokenRespObj != null && cachePridaliaAuthTokenObj != null &&
                cachePridaliaSessionTokenObj != null) {
            // A cache hit runs the full handler again, so the same reply and tokens are saved once
            // more under the same keys before onVoidSuccess.
            this.handleResponse(cachePridaliaSessionTokenRespObj);
        } else if (this.callback != null) {
            try {
                PridaliaRequest request = buildRequest();
                String url = serverUrl("pridalia/session/token/v2");
                // This request sends memberJsonHeaders, while the other Pridalia handlers here
                // send sessionTokenHeaders.
                final GsonObjectRequest<PridaliaResponse, PridaliaRequest> gsonRequest =
                        new GsonObjectRequest<>(
                                Request.Method.POST,
                                url,
                                request,
                                PridaliaRequest.class,
                                PridaliaResponse.class,
                                memberJsonHeaders(),
                                buildResponseListener(),
                                buildErrorListener(),
                                buildGson());
                gsonRequest.setShouldCache(false);

                logger.debugTagged(logTag12, "url::" + url);
                RequestManager.getInstance().addToRequestQueue(gsonRequest);
            } catch (Exception e) {
                logger.wtfWithThrowable(logTag12, e);
                this.callback.onVoidError(exception);
            }
        }
    }

    /**
     * The captured callback and exception are written back into the fields on delivery, so a reply
     * reports to the execute call that sent it even if another call came in meanwhile.
     */
    private Response.ErrorListener buildErrorListener() {
        final VoidCallback requestCallback = callback;
        final PridaliaSessionException requestException = exception;
        return error -> {
            callback = requestCallback;
            exception = requestException;
            handleError(error);
        };
    }

    private Response.Listener<PridaliaResponse> buildResponseListener() {
        final VoidCallback requestCallback = callback;
        final PridaliaSessionException requestException = exception;
        return response -> {
            callback = requestCallback;
            exception = requestException;
            onResponse(response);
        };
    }

    /**
     * The subscriber id is read at build time. A blank id is still sent; the request is not
     * blocked.
     */
    private PridaliaRequest buildRequest() {
        PridaliaRequest request = new PridaliaRequest();
        PridaliaRequestBody requestBody = new PridaliaRequestBody();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();

        requestHeader.setConsumer(mobileConsumer());
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);

        requestBody.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        requestBody.setUiChannel("mobile");
        requestBody.setLobId("on");
        request.setRequestBody(requestBody);

        return request;
    }

    /**
     * Unlike the other Pridalia handlers, this builder does not call serializeNulls, so null
     * fields are left out rather than written as JSON null.
     */
    private Gson buildGson() {
        GsonBuilder pridaliaGsonBuilder = new GsonBuilder();
        return pridaliaGsonBuilder.create();
    }

    /**
     * Cached and network replies both pass through here. A missing header, notification or status
     * code is an error. Exceptions from deeper getters are caught below and also reported as
     * errors.
     */
    private void handleResponse(PridaliaResponse response) {
        try {
            if (response == null ||
                    response.getResponseHeader() == null ||
                    response.getResponseHeader().getTransactionNotification() == null ||
                    response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                callback.onVoidError(exception);
                return;
            }
            String pridaliaStatusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            switch (pridaliaStatusCode) {
                case "0":
                    //Success
                    if (!response.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE")) {
                        // The reply is cached only for a non-blank subscriber id, keyed by
                        // "PRIDALIA_TOKEN_RESP" plus the id.
                        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                            CacheManager.getInstance().save("PRIDALIA_TOKEN_RESP".concat(
                                    MemberInfo.getInstance().getSubscriberIdentifier()), response);
                        }
                        PridaliaResponseBody responseBody = response.getResponseBody();
                        // The tokens are stored under "auth_token" and "session_token" plus the
                        // id. For id "A100" the keys are "auth_tokenA100" and "session_tokenA100",
                        // which are the same keys execute reads.
                        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                            AppController.getInstance().getSessionStore().putString("auth_token".concat(
                                            MemberInfo.getInstance().getSubscriberIdentifier()),
                                    responseBody.getAccessToken());
                            AppController.getInstance().getSessionStore().putString("session_token".concat(
                                            MemberInfo.getInstance().getSubscriberIdentifier()),
                                    responseBody.getSessionToken());
                        }
                        // Success is reported even when the subscriber id is blank and nothing was
                        // stored, so the next call will request the tokens again.
                        callback.onVoidSuccess();
                    } else {
                        logger.errorTagged(logTag12, logTag12 + " token call failed");
                        callback.onVoidError(exception);
                    }
                    break;
                // A null getRemarks(), body or result throws here, and the outer catch reports a
                // plain error without codes.
                case "1":
                    AIPRespMessages[] messages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                    StatusMessage[] statusMessages = response.getResponseBody().getResult().getStatusMessages();

                    if (messages != null) {
                        int headerCode = -1, bodyCode = -1;

                        // Each code stays -1 until it parses. A header code "7" with an empty
                        // status array gives (7, -1); a non-numeric header code gives (-1, -1).
                        try {
                            headerCode = Integer.valueOf(messages[0].getCode());
                            bodyCode = Integer.valueOf(statusMessages[0].getCode());
                        } catch (Exception ignored) {
                        }
                        this.exception.setErrorCodes(headerCode, bodyCode);
                        callback.onVoidError(exception);

                    } else {
                        callback.onVoidError(exception);
                    }
                    break;
                default:
                    callback.onVoidError(exception);
                    break;
            }
        } catch (Exception e) {
            callback.onVoidError(exception);
            logger.wtfWithThrowable(logTag12, e);
        }
    }

    /**
     * Network failures and HTTP error statuses are reported with the exception unfilled. Nothing
     * is cached on this path.
     */
    private void handleError(VolleyError error) {
        logger.debugTagged(logTag12, "onErrorResponse::" + error.getMessage());
        logger.wtfWithThrowable(logTag12, error);
        callback.onVoidError(exception);
    }

    private void onResponse(PridaliaResponse response) {
        logger.debugTagged(logTag12, "Response received");
        logger.infoTagged(logTag12, "After " + "PridaliaToken" + " service response End-->:"
                + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * The holder is initialized on the first getInstance call, which gives one lazily created,
     * thread-safe instance.
     */
    private static abstract class InstanceHolder {
        private static final SessionTokenHandler instance = new SessionTokenHandler();
    }

    public static SessionTokenHandler getInstance() {
        return InstanceHolder.instance;
    }
}
