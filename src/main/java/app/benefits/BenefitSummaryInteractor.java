/*
 * Sends a benefit-summary POST request and hands the parsed reply to a BenefitDetailRequester.
 * requestBenefits first fills in the request header, then queues a Gson-mapped Volley request
 * whose success listener routes the reply through handleResponse. The listener is called only when
 * the reply's status code is "0". The failure paths shown here only write to the log and never
 * call the listener.
 */
package app.benefits;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequest;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitDetailGeneralResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import app.benefits2.BenefitDetailRequester;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class BenefitSummaryInteractor extends RequestFactory implements LoggerProvider {
    /**
     * The tag is built from BenefitsRequestHandler's simple name, so log entries from this class
     * appear under that name.
     */
    private final String tag = BenefitsRequestHandler.class.getSimpleName();

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    private void handleResponse(BenefitDetailRequester listener, AIPBenefitDetailGeneralResponse response) {
        try {
            // A null response makes requireNonNull throw a NullPointerException, which the catch
            // below logs by its message. A response that exists but lacks a header, notification
            // or status code is logged through its toString instead.
            if (response == null || response.getResponseHeader() == null ||
                    response.getResponseHeader().getTransactionNotification() == null ||
                    response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                Objects.requireNonNull(response);
                logResponseError(response);
            } else {
                String code = response.getResponseHeader().getTransactionNotification().getStatusCode();
                // Only the exact string "0" counts as success. Any other code, such as "1", is
                // logged, and the listener is not called.
                switch (code) {
                    case "0":
                        deliverResponse(listener, response);
                        break;
                    default:
                        logResponseError(response);
                        break;
                }
            }
        } catch (Exception e) {
            logger.errorTagged(tag, "Benefits Response error " + e.getMessage());
        }
    }

    /**
     * Exceptions thrown by the listener are caught and logged here, so they do not propagate back
     * into Volley's response delivery.
     */
    private void deliverResponse(BenefitDetailRequester listener, AIPBenefitDetailGeneralResponse response) {
        try {
            listener.forwardBenefitDetail(response);
        } catch (Exception exception) {
            logger.errorTagged(tag, exception.getMessage());
        }
    }

    /**
     * This modifies the caller's request object in place. It must run before the GsonObjectRequest
     * is built, so the header is present when the body is serialized.
     */
    private void buildRequestHeader(AIPBenefitGeneralRequest benefitGeneralRequest) {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("Benefit_Summary");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        benefitGeneralRequest.setRequestHeader(requestHeader);
    }

    public void requestBenefits(BenefitDetailRequester listener, AIPBenefitGeneralRequest benefitGeneralRequest) {
        try {
            buildRequestHeader(benefitGeneralRequest);
            String url = serverUrl("product/benefits/maximums/v3");
            logger.debugTagged(tag, url);
            GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, url, benefitGeneralRequest, AIPBenefitGeneralRequest.class, AIPBenefitDetailGeneralResponse.class, memberJsonHeaders(), successListener(listener), errorListener(), createGson());
            // Caching is turned off so that Volley sends every call to the server instead of
            // answering from a stored reply.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
            // The body is logged after queuing. It comes from the same request object, so it shows
            // exactly what was queued.
            logger.debugTagged(tag, "benefitInformationRequestJson: " + request.getBody());
        } catch (Exception exception) {
            logRequestException(exception);
        }
    }

    private Response.ErrorListener errorListener() {
        return this::onVolleyError;
    }

    /**
     * The raw listener receives an Object and casts it to the response class declared when the
     * request was built.
     */
    private Response.Listener successListener(BenefitDetailRequester listener) {
        return response -> onResponse(listener, (AIPBenefitDetailGeneralResponse) response);
    }

    private void logRequestException(Exception exception) {
        logger.errorTagged(tag, "Benefits Respone error " + exception.getMessage());
    }

    private void onVolleyError(VolleyError error) {
        logger.errorTagged(tag, error.toString());
    }

    private void onResponse(BenefitDetailRequester listener, AIPBenefitDetailGeneralResponse response) {
        handleResponse(listener, response);
    }

    private void logResponseError(AIPBenefitDetailGeneralResponse response) {
        logger.errorTagged(tag, "Benefits Respone error " + response.toString());
    }
}
