/*
 * Sends a POST to a member endpoint with the member and group IDs and reports the outcome to a
 * PrideVanListener. requestPrideVan stores the listener, builds a request whose header carries the
 * consumer, the credentials and a new transaction ID, and queues it with caching turned off. The
 * Volley callbacks lead to handleResponse, which treats status code "0" as success. A missing
 * field, any other code or a thrown exception reaches the listener's onLoadError with code 404 or
 * 500.
 */
package app.pridevan;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.pridevan.PrideVanRequest;
import com.zalderen.bsca.cem.data.model.request.pridevan.PrideVanRequestBody;
import com.zalderen.bsca.cem.data.model.response.pridevan.PrideVanResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.listener.PrideVanListener;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class PrideVanPresenter extends RequestFactory implements LoggerProvider {

    private final String logTag = PrideVanPresenter.class.getSimpleName();
    /**
     * Replaced on every requestPrideVan call, so only the most recent caller hears the result of
     * any request still in flight.
     */
    private PrideVanListener listener;

    /**
     * A Gson with default settings, created fresh for each request.
     */
    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * The consumer from getConsumer is tagged with the PRIDEVAN transaction type before it goes
     * into the header, and each call gets a new transaction ID.
     */
    private PrideVanRequest buildRequest(String memberId, String groupId) {
        final PrideVanRequest request = new PrideVanRequest();
        final AIPRequestHeader header = new AIPRequestHeader();

        final Consumer consumer = getConsumer();
        consumer.setBusinessTransactionType("PRIDEVAN");

        header.setConsumer(consumer);
        header.setCredentials(getCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(header);

        final PrideVanRequestBody body = new PrideVanRequestBody();
        body.setGroupId(groupId);
        body.setMemberId(memberId);
        request.setRequestBody(body);

        return request;
    }

    /**
     * Status "0" reports success. Any other code, for example "1", reports 404, and a missing
     * response, header, notification or code reports 500. An exception thrown inside this block is
     * reported as 500 with its message.
     */
    private void handleResponse(PrideVanResponse response) {
        String transactionStatus;

        try{
            if(response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null
                    && response.getResponseHeader().getTransactionNotification().getStatusCode() != null){
                logger.info(logTag, response.toString());
                transactionStatus = response.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (transactionStatus) {
                    case "0":
                        notifySuccess(response);
                        break;
                    default:
                        notifyError(404, "Invalid response from the server");
                }
            }else{
                notifyError(500, "No response from the server");
                logger.info(logTag, "PrideVanResponse is null");
            }

        }catch (Exception e) {
            notifyError(500, e.getMessage());
            logger.error(logTag, e);
        }
    }

    /**
     * Failures from Volley are logged and reported as 500 with the error's message.
     */
    private void onRequestError(VolleyError error) {
        logger.error(logTag, error);
        notifyError(500, error.getMessage());
    }

    private void onResponse(PrideVanResponse response) {
        logger.debug(logTag, "PrideVanResponse:" + response);
        handleResponse(response);
    }

    /**
     * Hands the code and message to the listener set by the latest requestPrideVan call.
     */
    private void notifyError(int statusCode, String errorMessage) {
        logger.debug(logTag, "Error");
        listener.onLoadError(statusCode, errorMessage);
    }

    /**
     * If the listener's onLoadSuccess throws, the exception is logged and turned into an
     * onLoadError call with code 500.
     */
    private void notifySuccess(PrideVanResponse response) {
        try {
            if (listener != null) {
                listener.onLoadSuccess(response);
            }
        }catch (Exception ex) {
            logger.error(logTag, ex);
            listener.onLoadError(500, ex.getMessage());
        }
    }

    /**
     * The listener is set before anything else, so exceptions while building the URL or the
     * request body are still reported to this caller as 500. The request is not cached, so each
     * call goes to the server.
     */
    public void requestPrideVan(String memberId, String groupId, PrideVanListener listener) {
        try {
            this.listener = listener;

            final String baseUrl = serverUrl("member/provider/auth/wrap/v3");
            logger.debug(logTag, baseUrl);

            final GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST,
                    baseUrl, buildRequest(memberId, groupId), PrideVanRequest.class, PrideVanResponse.class,
                    memberJsonHeaders(), responseListener(), errorListener(), buildGson());
            request.setShouldCache(false);

            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logger.error(logTag, e);
            notifyError(500, e.getMessage());
        }

    }

    /**
     * Hands Volley transport errors to onRequestError.
     */
    private Response.ErrorListener errorListener() {
        return error -> onRequestError(error);
    }

    /**
     * A raw listener type, so the response is cast to PrideVanResponse when it arrives.
     */
    private Response.Listener responseListener() {

        return response -> onResponse((PrideVanResponse)response);
    }
}
