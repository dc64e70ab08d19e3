/*
 * Builds a read-reviews POST request from the provider info held in CacheManager, sends it through
 * the shared Volley request queue, and reports the outcome to a ReviewsPresenter. fetchReviews
 * stores the presenter in a field, assembles the body with buildRequest and enqueues a
 * GsonObjectRequest whose listeners route to onSuccess or onError. handleResponse hands a response
 * to the presenter only when its status code is "0". Other responses, network errors and
 * exceptions call hideLoading when a presenter is set. The presenter field is shared between the
 * call and the later asynchronous callbacks, so a second fetchReviews call redirects any response
 * still pending.
 */
package app.reviews2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.readreviews.ReadHealtCareProviderIdentifiers;
import com.zalderen.bsca.cem.data.model.request.readreviews.ReadReviewsHealthCareProviders;
import com.zalderen.bsca.cem.data.model.request.readreviews.ReadReviewsRequest;
import com.zalderen.bsca.cem.data.model.request.readreviews.ReadReviewsRequestBody;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.doctorreview.ReviewsPresenter;

import java.util.ArrayList;

import app.request.RequestFactory;

import app.logging.LoggerProvider;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

public class ProviderReviewsLoader extends RequestFactory implements LoggerProvider {

    private final String logTag = ProviderReviewsLoader.class.getSimpleName();
    /**
     * Returned unchanged by fetchReviews whether the request was queued or failed, so callers
     * cannot tell the outcome from it.
     */
    private final String returnCode = "-1";
    /**
     * Set by fetchReviews and read later by the callbacks, which run after fetchReviews has
     * already returned.
     */
    private ReviewsPresenter presenter;

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Collects every FACETS_ID identifier from the cached provider's service locations and wraps
     * them with a fresh header into the request object.
     */
    private ReadReviewsRequest buildRequest() {

        ReadReviewsRequest readReviewsRequest = new ReadReviewsRequest();
        ArrayList<String> facetsIdList = new ArrayList<>();
        int i = 0;

        // When the cache holds no provider info or it has no locations, the list stays empty and
        // the body carries a providers object with no identifier array.
        HealthcareProviderInfo providerInfo = (HealthcareProviderInfo) CacheManager.getInstance()
                .get("HealthcareProviderInfo");
        if (providerInfo != null && providerInfo.getProviderServiceLocations() != null) {
            HealthCareProviderServiceLocation[] providerServiceLocations = providerInfo
                    .getProviderServiceLocations();

            for (HealthCareProviderServiceLocation serviceLocation : providerServiceLocations) {

                if (serviceLocation != null && serviceLocation.getAdditionalIdentifiers() != null) {
                    HealthCareProviderServiceLocationAdditionalIdentifier[] serviceLocations
                            = serviceLocation.getAdditionalIdentifiers();

                    for (HealthCareProviderServiceLocationAdditionalIdentifier additionalIdentifier
                            : serviceLocations) {

                        // The type code is compared case-insensitively, so "facets_id" also
                        // matches. Duplicates are kept, so an id listed under two locations is
                        // sent twice.
                        if (additionalIdentifier != null && "FACETS_ID"
                                .equalsIgnoreCase(
                                        additionalIdentifier.getAdditionalIdentifierTypeCode())) {

                            if (additionalIdentifier.getAdditionalIdentifier() != null) {
                                facetsIdList.add(additionalIdentifier.getAdditionalIdentifier());
                            }
                        }
                    }
                }
            }
        }


        ReadHealtCareProviderIdentifiers[] readHealtCareProviderIdentifiers = null;
        // The array is created only for at least one id; otherwise it stays null and the setter at
        // the null check below is skipped.
        if (facetsIdList.size() > 0) {
            readHealtCareProviderIdentifiers = new ReadHealtCareProviderIdentifiers[facetsIdList
                    .size()];

            for (String facetsId : facetsIdList) {
                ReadHealtCareProviderIdentifiers facetsIdentifier
                        = new ReadHealtCareProviderIdentifiers();
                facetsIdentifier.setHealthCareProviderIdentifier(facetsId);
                facetsIdentifier.setHealthCareProviderIdentifierTypeCode(
                        "FACETS_ID");
                // Provider type and source system codes are sent as empty strings, and only the
                // identifier and its type are filled.
                facetsIdentifier.setHealthCareProviderTypeCode("");
                facetsIdentifier.setSourceSystemCode("");
                // i follows list order and the array length equals the list size. For example, two
                // ids fill slots 0 and 1, so the index never passes the end.
                readHealtCareProviderIdentifiers[i] = facetsIdentifier;
                i++;

            }
        }

        ReadReviewsHealthCareProviders readReviewsHealthCareProviders
                = new ReadReviewsHealthCareProviders();
        if (readHealtCareProviderIdentifiers != null) {
            readReviewsHealthCareProviders.setHealthCareProvider(readHealtCareProviderIdentifiers);
        }

        ReadReviewsRequestBody readReviewsRequestBody = new ReadReviewsRequestBody();
        readReviewsRequestBody.setHealthCareProviders(readReviewsHealthCareProviders);

        // Each request gets a consumer marked with transaction type "PROVIDER", the JWT
        // credentials and a newly generated transaction id.
        final AIPRequestHeader requestHeader = new AIPRequestHeader();
        final Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        readReviewsRequest.setRequestHeader(requestHeader);

        readReviewsRequest.setRequestBody(readReviewsRequestBody);

        return readReviewsRequest;
    }

    private void handleException(Exception ex) {
        LoggerProvider.LOGGER.wtfWithThrowable(logTag, ex);

        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    /**
     * Checks each link from response to header to notification to status code. A missing link
     * logs, hides loading and returns before the switch.
     */
    private void handleResponse(ReadReviewsResponse readReviewsResponse) {

        if (readReviewsResponse == null || readReviewsResponse.getResponseHeader() == null
                || readReviewsResponse.getResponseHeader().getTransactionNotification() == null
                || readReviewsResponse.getResponseHeader().getTransactionNotification()
                .getStatusCode() == null) {
            LoggerProvider.LOGGER.infoTagged(logTag, "error is null");
            if (presenter != null) {
                presenter.hideLoading();
            }
            return;
        }

        LoggerProvider.LOGGER.infoTagged(logTag,
                "ReadReviewResponse" + readReviewsResponse.getResponseHeader());

        switch (readReviewsResponse.getResponseHeader().getTransactionNotification()
                .getStatusCode()) {
            // Only status "0" delivers the reviews, and this branch leaves hiding the loading
            // state to the presenter.
            case ("0"):
                presenter.onReviewsLoaded(readReviewsResponse);
                break;

            // Any other status code, for example "1", just hides loading without passing the
            // response on.
            default:
                if (presenter != null) {
                    presenter.hideLoading();
                }
                break;
        }
    }

    /**
     * The cast makes the lambda a typed listener for ReadReviewsResponse, which is then returned
     * as the raw Listener type the request constructor accepts.
     */
    private Response.Listener createSuccessListener() {
        return (Response.Listener<ReadReviewsResponse>)
                response -> onSuccess(response);
    }

    private Response.ErrorListener createErrorListener() {
        return error -> onError(error);
    }

    /**
     * Logs the Volley error, a timestamp and its throwable, then hides loading, so the presenter
     * never receives reviews on a network failure.
     */
    private void onError(VolleyError error) {
        LoggerProvider.LOGGER.debugTagged(logTag, "SubmitReviewHandler:" + error);
        LoggerProvider.LOGGER.infoTagged(logTag, "After SubmitReviewHandler service response End-->:" + AppUtil
                .getCurrentTimestamp());
        LoggerProvider.LOGGER.wtfWithThrowable(logTag, error);

        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    private void onSuccess(ReadReviewsResponse response) {
        LoggerProvider.LOGGER.debugTagged(logTag, "readProviderReviews:" + response);
        handleResponse(response);
    }

    /**
     * Method to fetch reviews read service.
     */
    public String fetchReviews(ReviewsPresenter reviewsPresenter) {

        try {
            // The presenter is assigned before the request is built, so an exception from
            // buildRequest still reaches hideLoading through handleException.
            presenter = reviewsPresenter;

            String readReviewsUrl = serverUrl(
                    "member/provider/reviews/multiple/v2");

            GsonObjectRequest<ReadReviewsRequest, ReadReviewsResponse>
                    readProviderReviewsRequest =
                    new GsonObjectRequest<>(Request.Method.POST, readReviewsUrl, buildRequest(),
                            ReadReviewsRequest.class,
                            ReadReviewsResponse.class,
                            jsonHeaders(),
                            createSuccessListener(), createErrorListener(), createGson());

            LoggerProvider.LOGGER.infoTagged(logTag, "Before SubmitReviewHandler read service call Start-->:" + AppUtil
                    .getCurrentTimestamp());
            // Disables Volley's response cache for this request, so each call goes to the server.
            readProviderReviewsRequest.setShouldCache(false);

            // the body carries the request credentials, so only the URL is logged
            LoggerProvider.LOGGER.debugTagged(logTag, "gsonObjReq::" + readProviderReviewsRequest.getUrl());

            // Queuing returns at once. The response arrives later through the success or error
            // listener created above.
            RequestManager.getInstance().addToRequestQueue(readProviderReviewsRequest);

        } catch (Exception ex) {
            // Any exception from building the URL, body or request is logged and ends the loading
            // state. Nothing is queued in that case.
            handleException(ex);
        }

        // Both the normal and the exception path reach this return of "-1".
        return returnCode;

    }

}
