/*
 * Builds a provider-search request from the loaded member profile, posts it through the shared
 * Volley queue, and turns the reply into a callback on a ProviderSearchCallback. search stores the
 * callback in an instance field, builds the body with buildRequest and fillAddress, and queues the
 * request. Volley later calls handleFadResponse or handleVolleyError, and both end in a presenter
 * callback. Outcomes reach the caller only through the presenter field, so whichever presenter was
 * passed most recently receives each later callback. Found providers are cached per subscriber
 * before the presenter is told.
 */
package app.fad;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.fadintegration.FADIntegrationRequest;
import com.zalderen.bsca.cem.data.model.request.fadintegration.FADIntegrationRequestBody;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.fadintegration.FADIntegrationResponse;
import com.zalderen.bsca.cem.data.model.response.fadintegration.FADProviderSearchParameter;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import app.wallet.model.ProviderSearchCallback;

/**
 * Manager class for FAD Integration Request
 */
public class FadIntegrationFragment extends RequestFactory implements LoggerProvider {

    private final String tag = FadIntegrationFragment.class.getSimpleName();
    /**
     * Returned by every search call whatever the outcome; real results arrive later through the
     * presenter.
     */
    private final String defaultResult = "-1";
    /**
     * Set at the start of each search and read when a response or error arrives; the show methods
     * call it without a null check, so search must run first.
     */
    private ProviderSearchCallback presenter;

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, which happens in
     * getInstance, and class initialisation runs once.
     */
    private static abstract class Holder {
        private static final FadIntegrationFragment INSTANCE = new FadIntegrationFragment();
    }

    public FadIntegrationFragment() {
    }

    /**
     * Returns defaultResult at once; any exception while building or queueing the request is
     * reported to the presenter as a service error instead of propagating.
     */
    public String search(ProviderSearchCallback presenter) {
        try {
            this.presenter = presenter;
            String endpoint = serverUrl("member/fad/integration/v2");
            FADIntegrationRequest request = buildRequest();
            Response.Listener<FADIntegrationResponse> listener = createResponseListener();
            Response.ErrorListener errorListener = createErrorListener();
            // Posts FADIntegrationRequest as JSON and parses FADIntegrationResponse, using the
            // member JSON headers and this instance's listeners.
            Request<FADIntegrationResponse> gsonRequest = new GsonObjectRequest<>(Request.Method.POST, endpoint, request, FADIntegrationRequest.class, FADIntegrationResponse.class, memberJsonHeaders(), listener, errorListener, createGson());
            LOGGER.infoTagged(tag, "Before FADIntegrationHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            // With Volley caching off, each search goes to the network rather than reusing an
            // earlier response.
            gsonRequest.setShouldCache(false);
            // Queueing is asynchronous; this method returns before either listener runs.
            RequestManager.getInstance().addToRequestQueue(gsonRequest);
        } catch (Exception e) {
            showServiceError(e);
        }
        return defaultResult;
    }

    private Response.Listener<FADIntegrationResponse> createResponseListener() {
        // The method reference reads the presenter field only when the response arrives, not when
        // the request is built.
        return this::handleFadResponse;
    }

    private Response.ErrorListener createErrorListener() {
        return this::handleVolleyError;
    }

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Reads the MemberInfo singleton at call time, so the request reflects whatever member data is
     * loaded when search runs. Most member strings pass through emptyIfBlank; tier type and LOB
     * indicator are set as-is and may be null.
     */
    private FADIntegrationRequest buildRequest() {
        MemberInfo member = MemberInfo.getInstance();

        FADIntegrationRequest request = new FADIntegrationRequest();

        AIPRequestHeader header = new AIPRequestHeader();
        // Credentials and the transaction id are produced anew for every request.
        header.setCredentials(dbpJwtCredentials());
        Consumer consumer = defaultConsumer();
        // The consumer from defaultConsumer is given a fixed business transaction type for this
        // call.
        consumer.setBusinessTransactionType("qaWiseChoice");
        header.setConsumer(consumer);
        header.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(header);

        FADIntegrationRequestBody body = new FADIntegrationRequestBody();
        // The reference identifier fields are fixed: the type code is mobileId and the other two
        // are empty.
        body.setExternalSearchParameterReferenceIdentifier("");
        body.setExternalSearchParameterReferenceIdentifierTypeCode("mobileId");
        body.setExternalSearchParameterReferenceIdentifierTypeDescription("");
        body.setSource("MBR");

        //Setting address
        fillAddress(body, member);

        // The current-location zip comes from the shared FadSearchUtils search address, separate
        // from the member's own zip set by fillAddress.
        body.setCurrentLocZip(FadSearchUtils.getInstance().getSearchAddress());

        body.setTierTypeCode(MemberInfo.getInstance().getTierTypeCd());
        // Setting engagementPoint as blank
        body.setEngagementPointSSO("");

        body.setMemberFirstName(emptyIfBlank(member.getMbrFirstName()));
        body.setPlanNames(emptyIfBlank(member.getConsumerPlanName()));
        body.setMemberLastName(emptyIfBlank(member.getMbrLastName()));
        body.setGroupId(emptyIfBlank(member.getGroupNumber()));
        body.setLandingPage("search");
        body.setMemberStatus(emptyIfBlank(member.getCoverageStatus()));
        body.setEnablePharmacyTile("");
        // Read from the session store without blank normalising, unlike the member fields around
        // it.
        body.setUserID(AppController.getInstance().getSessionStore().getString("userID"));
        body.setProductIds(emptyIfBlank(member.getProdId()));
        body.setMemberDateOfBirth(emptyIfBlank(AppUtil.formatPdtDate(member.getBirthDate())));
        body.setMemberSuffix(emptyIfBlank(member.getPersonIdNum()));
        body.setMemberId(emptyIfBlank(member.getMbrNum()));

        body.setBscltpatoken("");
        body.setGardafenInd("");
        body.setGardafenCopayAmt("");

        body.setLobIndicator(member.getLobIndicator());

        String mentalHealthProviderName = AppUtil.getMentalHealthProviderName();
        // Null or blank provider names are sent as MHSA; a non-blank name is sent unchanged.
        body.setMentalHealthInd(AppUtil.isNullOrBlank(mentalHealthProviderName) ? "MHSA" : mentalHealthProviderName);

        request.setRequestBody(body);
        LOGGER.infoObjects(tag, "FAD Request", body);
        return request;
    }

    /**
     * Logs timing, then delegates to handleResponse, which decides what the presenter sees.
     */
    private void handleFadResponse(FADIntegrationResponse response) {
        LOGGER.debugTagged(tag, "FADIntegrationHandler Response: " + response);
        LOGGER.infoTagged(tag, "After FADIntegrationHandler service response End-->:" + AppUtil.getCurrentTimestamp());

        handleResponse(response);
    }

    /**
     * Every Volley failure, whether timeout, network or HTTP error, reaches the presenter as the
     * same fixed message; the error itself is only logged.
     */
    private void handleVolleyError(VolleyError error) {
        LOGGER.debugTagged(tag, "FADIntegrationHandler: " + error);
        LOGGER.infoTagged(tag, "After FADIntegrationHandler service response End-->:" + AppUtil.getCurrentTimestamp());

        String errorMsg = "Service is currently unavailable.<br>Please try again later.";
        LOGGER.wtfWithThrowable(tag, error);
        showMessage(errorMsg);
    }

    /**
     * Maps the status code to one presenter callback. Code 0 with provider parameters shows
     * providers; code 1 whose first remark code is 630 reports an empty state. Every other shape,
     * including a missing header, shows the no-results message.
     */
    private void handleResponse(FADIntegrationResponse fadIntegrationResponse) {
        try {
            String noProviderResults = AppController.getInstance().getAppContext().getString(R.string.fap_no_results);
            if (fadIntegrationResponse != null && fadIntegrationResponse.getResponseHeader() != null && fadIntegrationResponse.getResponseHeader().getTransactionNotification() != null
                    && fadIntegrationResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                LOGGER.infoTagged(tag, "fadIntegrationResponse" + fadIntegrationResponse.getResponseHeader());
                switch (fadIntegrationResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        // Only nullness is checked, so an empty parameter array still goes to
                        // showProviders rather than the no-results message.
                        if (fadIntegrationResponse.getResponseBody() != null && fadIntegrationResponse.getResponseBody().getProviderSearchParameters() != null) {
                            showProviders(fadIntegrationResponse.getResponseBody().getProviderSearchParameters());
                        } else {
                            showMessage(noProviderResults);
                        }
                        break;
                    case "1":
                        // Each link of the chain is checked so that missing remarks, an empty
                        // message list or a null code falls to the no-results message instead of
                        // throwing; only the first message is inspected.
                        if (fadIntegrationResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                                && fadIntegrationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                                && fadIntegrationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                                && fadIntegrationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null
                                && fadIntegrationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode().equals("630")) {
                            // Code 630 is reported as a cancelled search rather than an error.
                            showEmptyState();
                        }else {
                            showMessage(noProviderResults);
                        }
                        break;
                    default:
                        showMessage(noProviderResults);
                        break;
                }
            } else {
                // Reached for a null response or any missing link down to the status code.
                LOGGER.infoTagged(tag, "error is null");
                showMessage(noProviderResults);
            }
        } catch (Exception e) {
            showMessage(AppController.getInstance().getAppContext().getString(R.string.fap_no_results));
            LOGGER.wtfWithThrowable(tag, e);
        }
    }

    /**
     * Returns the first primary Address contact designated Home; failing that, the last primary
     * Address designated MAIL; otherwise null. Example: points MAIL primary then Home primary
     * return the Home point, while two primary MAIL points return the second. Matching ignores
     * case, and null or non-primary entries are skipped.
     */
    private ContactPoint findPrimaryContact(MemberInfo member) {
        ContactPoints contactPoints = member.getContactPoints();
        ContactPoint primaryAddressHome = null;
        if (contactPoints != null) {
            ContactPoint[] points = contactPoints.getContactPoints();
            if (points != null) {
                for (ContactPoint point : points) {
                    if (point != null && "true".equalsIgnoreCase(point.getIsPrimary())
                            && "Address".equalsIgnoreCase(point.getType())) {
                        // Home wins at once, even over a MAIL entry seen earlier.
                        if ("Home".equalsIgnoreCase(point.getDesignation())) {
                            return point;
                        }
                        // MAIL is only a fallback and is overwritten by each later primary MAIL
                        // match.
                        if ("MAIL".equalsIgnoreCase(point.getDesignation())) {
                            primaryAddressHome = point;
                        }
                    }
                }
            }
        }
        return primaryAddressHome;
    }

    private void showServiceError(Exception e) {
        String errorMsg = "Service is currently unavailable.<br>Please try again later.";
        showMessage(errorMsg);
        LOGGER.wtfWithThrowable(tag, e);
    }

    /**
     * Every failure path funnels here; the parameter carries any message text, including the
     * service-unavailable string.
     */
    private void showMessage(String noProviderResults) {
        presenter.onSearchError(noProviderResults);
    }

    private void showEmptyState() {
        presenter.onSearchCancelled();
    }

    /**
     * Caches the parameters under a key that appends the subscriber id, then notifies the
     * presenter. Subscriber 123, for example, gives the key fad_integration_response123. With a
     * blank subscriber id nothing is cached, but the presenter is still notified.
     */
    private void showProviders(FADProviderSearchParameter[] providerSearchParameters) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            CacheManager cacheManager = CacheManager.getInstance();
            cacheManager.put("fad_integration_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), providerSearchParameters);
        }
        presenter.onProvidersFound(providerSearchParameters);
    }

    /**
     * With no matching contact point, every address field is sent as an empty string; when one is
     * found, its blank parts are emptied one by one.
     */
    private void fillAddress(FADIntegrationRequestBody body, MemberInfo member) {
        String addressLine1 = null;
        String state = null;
        String city = null;
        String zip = null;

        // Primary address from the member's contact points
        ContactPoint primaryAddressHome = findPrimaryContact(member);

        if (primaryAddressHome != null) {
            addressLine1 = primaryAddressHome.getStreetAddress1();
            state = primaryAddressHome.getState();
            city = primaryAddressHome.getCity();
            zip = primaryAddressHome.getPostalCode();
        }

        body.setAddressLine1(emptyIfBlank(addressLine1));
        body.setState(emptyIfBlank(state));
        body.setCity(emptyIfBlank(city));
        body.setZip(emptyIfBlank(zip));
    }

    /**
     * Values that AppUtil.isBlank reports as blank become an empty string; all other values pass
     * through unchanged.
     */
    private String emptyIfBlank(String value) {
        return AppUtil.isBlank(value) ? "" : value;
    }

    /**
     * Returns the shared instance created by Holder.
     */
    public static FadIntegrationFragment getInstance() {
        return FadIntegrationFragment.Holder.INSTANCE;
    }
}
