/*
 * Builds and sends POST requests for member benefit data through Volley, with each body serialized
 * by Gson through GsonObjectRequest, and handles the replies. It covers benefit summary and
 * details, care gaps and MelriRen capture, a two-step vision flow (token, then benefits) and a
 * chained dental flow (token, member search, eligibility, benefit summary). Each response handler
 * treats status code "0" as success, stores the result in CacheManager or the session store, and
 * then queues the next request or reports to a listener. The handler is a singleton. Its listener,
 * callback and visionToken fields are set by the public entry points and read later by the
 * asynchronous callbacks.
 */
package app.benefits;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequest;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitSummaryRequest;
import com.zalderen.bsca.cem.data.model.request.caregaps.AIPCareGapsRequest;
import com.zalderen.bsca.cem.data.model.request.caregaps.MelriRenCaptureResponseItem;
import com.zalderen.bsca.cem.data.model.request.caregaps.MelriRenCaptureResponseRequest;
import com.zalderen.bsca.cem.data.model.request.caregaps.MelriRenCaptureResponseRequestBody;
import com.zalderen.bsca.cem.data.model.request.caregaps.CareGapsRequest;
import com.zalderen.bsca.cem.data.model.request.caregaps.CareGapsRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.BenefitsSummaryRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalBenefitSummeryRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalBenefitSummeryRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilitySummaryRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearch;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.PlanMember;
import com.zalderen.bsca.cem.data.model.request.dbprequests.SearchInput;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequest;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailCategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailService;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailSubcategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProductResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPProductBenefitsDetail;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitBaseCategories;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitBaseCategory;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitCoverageResponse;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitService;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitSubcategory;
import com.zalderen.bsca.cem.data.model.response.benefitsummary.AIPBenefitSummaryResponse;
import com.zalderen.bsca.cem.data.model.response.caregaps.AIPCareGapsResponse;
import com.zalderen.bsca.cem.data.model.response.caregaps.MelriRenCaptureResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BenefitSummeryResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalTokenResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EffectiveDate;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Eligibility;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberEligibilityResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchPlanMember;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchResponse;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.CountdownTask;
import com.zalderen.bsca.cem.util.ServiceState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.request.RequestFactory;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.myplan.MyPlanListener;
import app.presenter.VisionBenefitPresenter;
import app.melriren.CareGapsPresenter;
import coverage.CoverageManager;

public class BenefitsRequestHandler extends RequestFactory implements LoggerProvider {
    private final String tag = BenefitsRequestHandler.class.getSimpleName();
    /**
     * Holds the MyPlanListener most recently passed to requestDentalToken,
     * requestDentalBenefitsForDetails or searchMembers. Every dental success handler and
     * notifyDone read this field when the response arrives, not when the request was sent. If a
     * second dental flow starts before the first one finishes, the first flow's results go to the
     * second flow's listener.
     */
    private MyPlanListener listener;
    /**
     * Holds the presenter for the vision flows. Both requestVisionToken and
     * requestVisionTokenIfNeeded assign it before queuing anything. Success handlers call its
     * onSuccess, and notifyFailure calls its onError.
     */
    private VisionBenefitPresenter callback;
    /**
     * Holds the subscriberId argument of requestVisionToken. buildVisionTokenRequestForMember uses
     * it as the member id in the body, and handleVisionBenefitResponseForSuffix appends it to the
     * cache key, so it must be set before that chain runs.
     */
    private String visionToken;

    // Lazily created singleton instance
    private abstract static class SingletonHolder {
        /**
         * The JVM creates this instance the first time getInstance touches SingletonHolder. Class
         * initialization guarantees exactly one instance even when several threads call
         * getInstance at once, without explicit locking.
         */
        private static final BenefitsRequestHandler instance = new BenefitsRequestHandler();
    }

    /**
     * Every caller receives the same object, so all callers share the listener, callback and
     * visionToken fields above.
     */
    public static BenefitsRequestHandler getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Response callback for requestBenefitDetailsIfNeeded, reached through benefitDetailListener.
     * Unlike onBenefitDetailsReceived, it caches nothing. It only runs checkGardafenCoverage,
     * which sets a session flag and then navigates.
     */
    private void onBenefitDetailsResponse(AIPBenefitDetailResponse response) {
        logger.debugTagged(tag, "benefitsDetails:" + response);
        logger.infoTagged(tag, "After benefitsDetails service response End-->:" + AppUtil.getCurrentTimestamp());
        checkGardafenCoverage(response);
    }

    /**
     * Response callback for requestBenefitDetails, reached through benefitDetailsListener.
     * handleBenefitDetailResponse caches the whole response under the same key that
     * requestBenefitDetails checks before sending.
     */
    private void onBenefitDetailsReceived(AIPBenefitDetailResponse response) {
        logger.debugTagged(tag, "benefitsDetails:" + response);
        logger.infoTagged(tag, "After benefitsDetails service response End-->:" + AppUtil.getCurrentTimestamp());
        handleBenefitDetailResponse(response);
    }

    /**
     * Response callback for requestBenefitSummary. handleBenefitSummaryResponse turns the response
     * into sorted BenefitCategory objects and caches them.
     */
    private void onBenefitSummaryReceived(AIPBenefitSummaryResponse response) {
        logger.debugTagged(tag, "benefitsSummaryResponse:" + response);
        logger.infoTagged(tag, "After AIPBenefitHandlerservice service response End-->:" + AppUtil.getCurrentTimestamp());
        handleBenefitSummaryResponse(response);
    }

    /**
     * The listener supplies the arguments as presenter, gap, status, response, but
     * handleMelriRenCaptureResponse expects presenter, response, gap, status. This method reorders
     * them, so keep the order in mind when changing either signature.
     */
    private void onMelriRenCaptureResponse(CareGapsPresenter presenter, MelriRen gap, String status, MelriRenCaptureResponse response) {
        logger.debugTagged(tag, "careGapsResponse::" + response);
        handleMelriRenCaptureResponse(presenter, response, gap, status);
    }

    /**
     * Does nothing, and signals nothing, when the subscriber id is blank or a cached response
     * already exists. For example, subscriber id "123" is checked under the key
     * "benefitsdetails_response123". A successful earlier response therefore stops any further
     * network call for that subscriber.
     */
    public void requestBenefitDetails(AIPBenefitDetailRequest request) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            Object data = CacheManager.getInstance().peek("benefitsdetails_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (data == null) {
                try {
                    // buildRequestHeader creates a new header with its own transaction id. The
                    // transaction type is set on its consumer before the header is attached to the
                    // request.
                    AIPRequestHeader headers = buildRequestHeader();
                    headers.getConsumer().setBusinessTransactionType("BENEFITS_DETAILS");
                    request.setRequestHeader(headers);
                    String serviceUrl = serverUrl("product/benefits/details/v3");
                    // The request body goes out as JSON, and the reply is parsed into
                    // AIPBenefitDetailResponse for onBenefitDetailsReceived. Network errors go
                    // only to logError, so the caller gets no callback on failure.
                    Request myReq = new GsonObjectRequest(Request.Method.POST,
                            serviceUrl, request, AIPBenefitDetailRequest.class, AIPBenefitDetailResponse.class,
                            memberJsonHeaders(), benefitDetailsListener(),
                            benefitDetailsErrorListener(), createGson());
                    logger.infoTagged(tag, "Before benefitsDetails call Start-->:" + AppUtil.getCurrentTimestamp());
                    // Turning off Volley's own response cache means any reuse of a response comes
                    // only from the CacheManager check above.
                    myReq.setShouldCache(false);
                    RequestManager.getInstance().addToRequestQueue(myReq);
                } catch (Exception error) {
                    logBenefitDetailError(error);
                }
            }
        }
    }

    /**
     * Writes a detailed error line followed by the generic benefits error line.
     * requestBenefitSummary uses it as well, which is why the message names both summary and
     * details.
     */
    private void logBenefitDetailError(Exception error) {
        logger.errorTagged(tag, "Benefits summary/details service error " + error);
        logBenefitsError();
    }

    /**
     * The gate here is a session flag, not the CacheManager entry. The flag is stored only when a
     * response contains the service, so a member whose response lacks it triggers a new request on
     * every call. When the flag exists or the subscriber id is blank, the code navigates at once.
     */
    public void requestBenefitDetailsIfNeeded(AIPBenefitDetailRequest request) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                && AppController.getInstance().getSessionStore().get("ASO_GARDAFEN".concat(MemberInfo.getInstance().getSubscriberIdentifier())) == null) {
            try {
                AIPRequestHeader headers = buildRequestHeader();
                headers.getConsumer().setBusinessTransactionType("BENEFITS_DETAILS");
                request.setRequestHeader(headers);
                String serviceUrl = serverUrl("product/benefits/details/v3");
                // This flow pairs benefitDetailListener with benefitDetailErrorListener, and both
                // paths end in navigateAfterCoverage. The similarly named plural listeners never
                // navigate, so swapping the two pairs would leave the screen waiting.
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, request, AIPBenefitDetailRequest.class, AIPBenefitDetailResponse.class,
                        memberJsonHeaders(), benefitDetailListener(),
                        benefitDetailErrorListener(), createGson());
                logger.infoTagged(tag, "Before benefitsDetails call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } catch (Exception error) {
                handleAsoException(error);
            }
        } else {
            // This branch covers an already flagged member and a blank subscriber id. Both
            // navigate without a network call.
            CoverageManager.getInstance().navigateAfterCoverage();
        }
    }

    /**
     * Any Exception can arrive here, and getMessage may return null, which the concatenation
     * prints as "null". Navigation still happens, so failures in this flow do not block the
     * caller.
     */
    private void handleAsoException(Exception error) {
        logger.debugTagged(tag, "Exception:: handleASOException::" + error.getMessage());
        CoverageManager.getInstance().navigateAfterCoverage();
    }

    /**
     * Only an exact status code "0" leads to inspecting the body. Only the first product response
     * is examined. Whatever the guards decide, control reaches navigateAfterCoverage below, or the
     * catch, which also navigates.
     */
    private void checkGardafenCoverage(AIPBenefitDetailResponse response) {
        try {
            if (response != null && response.getResponseHeader() != null &&
                    response.getResponseHeader().getTransactionNotification() != null &&
                    "0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (response.getResponseBody() != null) {
                    AIPProductBenefitsDetail productBenefitsDetail = response.getResponseBody().getProductBenefitsDetail();
                    if (productBenefitsDetail != null) {
                        AIPBenefitProductResponse[] productResponseArr = productBenefitsDetail.getAipBenefitProductResponses();
                        if (productResponseArr != null && productResponseArr.length > 0) {
                            // Any product responses after index 0 are ignored.
                            AIPBenefitProductResponse response1 = productResponseArr[0];
                            if (response1 != null && response1.getBenefitsInfoDetail() != null && response1.getBenefitsInfoDetail().getAipBenefitDetailCategories() != null) {
                                AIPBenefitDetailCategory[] categories = response1.getBenefitsInfoDetail().getAipBenefitDetailCategories().getCategory();
                                checkForGardafen(categories);
                            }
                        }
                    }
                }
            }
            // Navigation runs after the check whether or not the response was successful or
            // contained Gardafen, because every guard above falls through to this line.
            CoverageManager.getInstance().navigateAfterCoverage();
        } catch (Exception error) {
            handleAsoException(error);
        }
    }

    // Only the services of the first category's first subcategory are inspected
    private void checkForGardafen(AIPBenefitDetailCategory[] categories) {
        // categories[0] is dereferenced after the length check. Any exception thrown from here
        // propagates to checkGardafenCoverage, whose catch still navigates.
        if (categories != null && categories.length > 0 && categories[0].getAipBenefitDetailSubcategories() != null) {
            AIPBenefitDetailSubcategory[] subCategoryArr = categories[0].getAipBenefitDetailSubcategories().getAipBenefitDetailSubcategory();
            if (subCategoryArr != null && subCategoryArr.length > 0 && subCategoryArr[0].getAipBenefitDetailServices() != null) {
                AIPBenefitDetailService[] detailServices = subCategoryArr[0].getAipBenefitDetailServices().getAipBenefitDetailService();
                if (detailServices != null && detailServices.length > 0) {
                    for (AIPBenefitDetailService detailService : detailServices) {
                        // The description is compared case-insensitively, so "gardafen" also
                        // matches. The loop stops at the first match, so duplicate services store
                        // the flag once.
                        if (detailService != null && "Gardafen".equalsIgnoreCase(detailService.getServiceDesc())) {
                            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                logger.debugTagged(tag, "ASO member has Gardafen coverage");
                                // requestBenefitDetailsIfNeeded only tests this key for null. Any
                                // stored value suppresses later requests for the rest of the
                                // session.
                                AppController.getInstance().getSessionStore().put("ASO_GARDAFEN".concat(MemberInfo.getInstance().getSubscriberIdentifier()), "Yes");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Status "0", compared case-insensitively, caches the response. A missing header, any other
     * status or an exception only writes a log line, and neither a caller nor the UI is told.
     */
    private void handleBenefitDetailResponse(AIPBenefitDetailResponse response) {
        try {
            if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
                if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    cacheBenefitDetails(response);
                } else {
                    logBenefitDetailError();
                }
            } else {
                logBenefitDetailError();
            }
        } catch (Exception error) {
            logger.errorTagged(tag, "AIPBenefitDetailResponse error " + error);
            logBenefitDetailError();
        }
    }

    /**
     * Stores the raw response object, not a converted model. The key matches the peek in
     * requestBenefitDetails, so the next call for the same subscriber skips the network.
     */
    private void cacheBenefitDetails(AIPBenefitDetailResponse response) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            try {
                CacheManager.getInstance().store("benefitsdetails_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response);
            } catch (Exception error) {
                logger.errorTagged(tag, error.getMessage());
            }
        }
    }

    private void logBenefitDetailError() {
        logger.errorTagged(tag, "AIPBenefitDetailResponse error ");
    }

    /**
     * The early return for a blank subscriber id sends no signal. When the key
     * "benefits_summary_categories" plus the id already has a cached value, the method also
     * returns without a request. That key holds the converted category list, not the raw response.
     */
    public void requestBenefitSummary(AIPBenefitSummaryRequest request) {
        if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            return;
        }
        Object data = CacheManager.getInstance().peek("benefits_summary_categories".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        if (data == null) {
            try {
                AIPRequestHeader headers = buildRequestHeader();
                headers.getConsumer().setBusinessTransactionType("Benefit_Summary");
                request.setRequestHeader(headers);
                String serviceUrl = serverUrl("product/benefits/summary/v3");
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, request, AIPBenefitSummaryRequest.class, AIPBenefitSummaryResponse.class,
                        memberJsonHeaders(), benefitSummaryListener(),
                        benefitSummaryErrorListener(), createGson());
                logger.infoTagged(tag, "Before AIPBenefitHandlerservice call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } catch (Exception error) {
                // The exception is logged through the detail logger, so the message text mentions
                // both summary and details.
                logBenefitDetailError(error);
            }
        }
    }

    /**
     * Mirrors handleBenefitDetailResponse. Success caches the built categories, and every other
     * outcome only logs, with no caller notified.
     */
    private void handleBenefitSummaryResponse(AIPBenefitSummaryResponse benefitSummaryResponse) {
        try {
            if (benefitSummaryResponse != null && benefitSummaryResponse.getResponseHeader() != null &&
                    benefitSummaryResponse.getResponseHeader().getTransactionNotification() != null) {
                if ("0".equalsIgnoreCase(benefitSummaryResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    cacheBenefitSummary(benefitSummaryResponse);
                } else {
                    logBenefitsError();
                }
            } else {
                logBenefitsError();
                logger.infoTagged(tag, "benefitSummaryResponse is null");
            }
        } catch (Exception error) {
            logBenefitsError();
            logger.wtfWithThrowable(tag, error);
        }
    }

    /**
     * Building happens before the subscriber check, so conversion errors are logged even for a
     * blank id. buildBenefitCategories can return null, and that null is passed to store as the
     * value.
     */
    private void cacheBenefitSummary(AIPBenefitSummaryResponse benefitSummaryResponse) {
        try {
            List<BenefitCategory> categories = buildBenefitCategories(benefitSummaryResponse);
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().store("benefits_summary_categories".concat(MemberInfo.getInstance().getSubscriberIdentifier()), categories);
            }
        } catch (Exception er) {
            logger.errorTagged(tag, er.getMessage());
        }
    }

    /**
     * Flattens the response into a tree of category, subcategory and service, sorted at each level
     * by description. The result is null when no coverage response has a non-empty base category
     * array. It is an empty list when such arrays exist but every category inside them is skipped.
     */
    private List<BenefitCategory> buildBenefitCategories(AIPBenefitSummaryResponse benefitSummaryResponse) {
        List<BenefitCategory> categories = null;
        if (benefitSummaryResponse != null && benefitSummaryResponse.getResponseBody() != null && benefitSummaryResponse.getResponseBody().getAipBenefitCoveragesResponse() != null) {
            AIPBenefitCoverageResponse[] aipBenefitCoverageArr = benefitSummaryResponse.getResponseBody().getAipBenefitCoveragesResponse().getAipBenefitCoverageResponses();
            if (aipBenefitCoverageArr != null) {
                for (AIPBenefitCoverageResponse coverageResponse : aipBenefitCoverageArr) {
                    if (coverageResponse != null && coverageResponse.getAipBenefitsInfo() != null) {
                        AIPBenefitBaseCategories aipBenefitBaseCategories = coverageResponse.getAipBenefitsInfo().getBenefitBaseCategories();
                        if (aipBenefitBaseCategories != null) {
                            AIPBenefitBaseCategory[] aipBenefitBaseCategoryArr = aipBenefitBaseCategories.getBaseCategories();
                            // Codes seen so far are tracked per coverage response. The same
                            // category code arriving in two different coverage responses therefore
                            // produces two entries, while a repeat within one coverage response is
                            // dropped.
                            List<String> categoryList = null;
                            if (aipBenefitBaseCategoryArr != null && aipBenefitBaseCategoryArr.length > 0) {
                                // The list is created lazily, so the method returns null rather
                                // than an empty list when no base category data exists at all.
                                if (categories == null) {
                                    categories = new ArrayList<>();
                                }
                                categoryList = new ArrayList<>();
                                for (AIPBenefitBaseCategory aipBenefitBaseCategory : aipBenefitBaseCategoryArr) {
                                    if (aipBenefitBaseCategory != null && aipBenefitBaseCategory.getCategories() != null
                                            && aipBenefitBaseCategory.getCategories().getAipBenefitCategories() != null) {
                                        AIPBenefitCategory[] aipBenefitCategories = aipBenefitBaseCategory.getCategories().getAipBenefitCategories();
                                        for (AIPBenefitCategory aipBenefitCategory : aipBenefitCategories) {
                                            if (aipBenefitCategory != null) {
                                                // Skip the pharmacy category when it does not apply, and skip duplicates
                                                if (("C020".equalsIgnoreCase(aipBenefitCategory.getCategoryCode()) &&
                                                        (AppUtil.isNullOrBlank(MemberInfo.getInstance().getRxCoverageCode()) || AppUtil.isPharmacySuppressed()
                                                                || AppUtil.isCaliforniaValueTrust())) ||
                                                        categoryList.contains(aipBenefitCategory.getCategoryCode())) {
                                                    // A skipped category is logged and not added to
                                                    // categoryList. The C020 test ignores case, but the
                                                    // duplicate test uses List.contains, which is
                                                    // case-sensitive. For example, two categories coded
                                                    // "C001" keep the first and log the second.
                                                    logger.debugObjects(tag, aipBenefitCategory);
                                                } else {
                                                    BenefitCategory category = new BenefitCategory();
                                                    category.setCategoryCd(aipBenefitCategory.getCategoryCode());
                                                    category.setCategoryDesc(aipBenefitCategory.getCategoryDesc());
                                                    category.setCategoryHotKeyCd(aipBenefitCategory.getCategoryHotKeyCode());
                                                    category.setCategorySortOrderNum(aipBenefitCategory.getCategorySortOrderNum());
                                                    if (aipBenefitCategory.getAipBenefitSubcategories() != null) {
                                                        AIPBenefitSubcategory[] aipBenefitSubcategories = aipBenefitCategory.getAipBenefitSubcategories().getSubcategories();
                                                        if (aipBenefitSubcategories != null && aipBenefitSubcategories.length > 0) {
                                                            BenefitSubCategory[] benefitSubCategories = new BenefitSubCategory[aipBenefitSubcategories.length];
                                                            for (int i = 0; i < aipBenefitSubcategories.length; i++) {
                                                                AIPBenefitSubcategory subcategory = aipBenefitSubcategories[i];
                                                                BenefitSubCategory subCategory = new BenefitSubCategory();
                                                                subCategory.setSubCategoryCd(subcategory.getSubcategoryCode());
                                                                subCategory.setSubCategoryDesc(subcategory.getSubcategoryDesc());
                                                                if (subcategory.getServices() != null) {
                                                                    AIPBenefitService[] aipServices = subcategory.getServices().getService();
                                                                    if (aipServices != null && aipServices.length > 0) {
                                                                        // The array is sized to the source. A null source
                                                                        // entry leaves its slot null until the filter on the
                                                                        // next lines removes it, so the final array can be
                                                                        // shorter than the source.
                                                                        Service[] services = new Service[aipServices.length];
                                                                        for (int j = 0; j < aipServices.length; j++) {
                                                                            AIPBenefitService aipService = aipServices[j];
                                                                            if (aipService != null) {
                                                                                Service service = new Service();
                                                                                service.setServiceCode(aipService.getServiceCode());
                                                                                service.setServiceDesc(aipService.getServiceDesc());
                                                                                // Summary services carry no details. The field is
                                                                                // set to null explicitly.
                                                                                service.setServiceDetails(null);
                                                                                services[j] = service;
                                                                            }
                                                                        }
                                                                        // compareServices orders services by description. A
                                                                        // service with a null description is placed before
                                                                        // one that has a description. Null entries of the response
                                                                        // are left out, since the benefit lists read every service.
                                                                        services = Arrays.stream(services).filter(service -> service != null).toArray(Service[]::new);
                                                                        // Example: descriptions "X-ray", "Lab" and
                                                                        // "acupuncture" sort as "Lab", "X-ray",
                                                                        // "acupuncture". String.compareTo is case-sensitive,
                                                                        // and every uppercase letter orders before any
                                                                        // lowercase one.
                                                                        Arrays.sort(services, (service1, service2) -> compareServices(service1, service2));
                                                                        subCategory.setServices(services);
                                                                    }
                                                                }

                                                                benefitSubCategories[i] = subCategory;
                                                            }
                                                            // Subcategories sort by the natural String order of
                                                            // their descriptions, so the same case-sensitive
                                                            // ordering applies as for services.
                                                            Arrays.sort(benefitSubCategories, Comparator.comparing(BenefitSubCategory::getSubCategoryDesc));
                                                            category.setSubCategories(benefitSubCategories);
                                                        }
                                                    }
                                                    // Recording the code only after the category is
                                                    // added is what lets the duplicate check on later
                                                    // entries skip repeats.
                                                    categories.add(category);
                                                    categoryList.add(category.getCategoryCd());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Top-level categories are sorted by description. Null and empty results both take the
        // logging branch.
        if (categories != null && !categories.isEmpty()) {
            categories.sort(Comparator.comparing(BenefitCategory::getCategoryDesc));
        } else {
            logger.debugTagged(tag, "Benefit Categories is empty");
        }
        return categories;
    }

    /**
     * Orders services by description. Example: "Lab" versus "X-ray" returns a negative value, so
     * "Lab" comes first. When only the first description is non-null, the result is 1. When the
     * first description is null, the result is -1, whatever the second one is.
     */
    private static int compareServices(Service service1, Service service2) {
        if (service1.getServiceDesc() != null) {
            if (service2.getServiceDesc() != null) {
                return service1.getServiceDesc().compareTo(service2.getServiceDesc());
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    private void logBenefitsError() {
        logger.errorTagged(tag, "Benefits Respone error ");
    }

    /**
     * Each call creates a new header with a new transaction id, so two requests never share one.
     * Callers set the business transaction type on the returned consumer afterwards.
     */
    private AIPRequestHeader buildRequestHeader() {
        AIPRequestHeader headers = new AIPRequestHeader();
        headers.setConsumer(mobileConsumer());
        headers.setCredentials(dbpJwtCredentials());
        headers.setTransactionId(AppUtil.generateTransactionId());
        return headers;
    }

    private void logBenefitSummaryError(VolleyError error) {
        logger.errorTagged(tag, error.toString());
    }

    private void logError(VolleyError error) {
        logger.errorTagged(tag, error.toString());
    }

    /**
     * A default Gson with no custom adapters. createVisionGson below builds the same configuration
     * for the vision requests.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    private Gson createVisionGson() {
        return new GsonBuilder().create();
    }

    private Response.ErrorListener benefitSummaryErrorListener() {
        return this::logBenefitSummaryError;
    }

    /**
     * The raw Listener is cast to the typed response, so GsonObjectRequest delivers the parsed
     * AIPBenefitSummaryResponse straight to onBenefitSummaryReceived.
     */
    private Response.Listener benefitSummaryListener() {
        return (Response.Listener<AIPBenefitSummaryResponse>) this::onBenefitSummaryReceived;
    }

    private Response.ErrorListener benefitDetailsErrorListener() {
        return this::logError;
    }

    /**
     * Used by requestBenefitDetails, the caching flow. Compare benefitDetailListener further down,
     * which drives the coverage and navigation flow.
     */
    private Response.Listener benefitDetailsListener() {
        return (Response.Listener<AIPBenefitDetailResponse>) this::onBenefitDetailsReceived;
    }

    private Response.ErrorListener benefitDetailErrorListener() {
        return this::logVolleyError;
    }

    /**
     * Ends the coverage flow's network-error path in navigation, matching the exception path in
     * handleAsoException.
     */
    private void logVolleyError(VolleyError error) {
        logger.debugTagged(tag, "onErrorResponse::" + error.getMessage());
        logger.wtfWithThrowable(tag, error);
        CoverageManager.getInstance().navigateAfterCoverage();
    }

    private Response.Listener benefitDetailListener() {
        return (Response.Listener<AIPBenefitDetailResponse>) this::onBenefitDetailsResponse;
    }

    /**
     * The presenter and the gap are captured in the lambda rather than stored in a field, so
     * concurrent capture requests each report against their own gap.
     */
    private Response.ErrorListener errorListenerForMelriRen(CareGapsPresenter presenter, MelriRen melriRen) {
        return (error) -> handleMelriRenCaptureError(presenter, melriRen, error);
    }

    /**
     * The status captured here is the flag that requestMelriRenCapture also sent as the outcome,
     * and it is passed to updateGapStatus on success.
     */
    private Response.Listener melriRenCaptureListener(CareGapsPresenter presenter, MelriRen melriRen, String status) {
        return response -> onMelriRenCaptureResponse(presenter, melriRen, status, (MelriRenCaptureResponse) response);
    }

    /**
     * The presenter is told first, then the Volley error is logged.
     */
    private void handleMelriRenCaptureError(CareGapsPresenter presenter, MelriRen melriRen, VolleyError e) {
        presenter.reportGapError(melriRen);
        logger.errorTagged(tag, e.toString());
    }

    /**
     * Success needs a status code of exactly "0", a body with a non-blank message, and a body
     * status of "OK" in any case. Only then is the gap updated. Any other response, including a
     * thrown exception, falls through to reportGapError.
     */
    private void handleMelriRenCaptureResponse(CareGapsPresenter presenter, MelriRenCaptureResponse careGapsResponse, MelriRen melriRen, String status) {
        logger.debugTagged(tag, "careGapsResponse::" + careGapsResponse);
        try {
            if (careGapsResponse != null && careGapsResponse.getResponseHeader() != null &&
                    careGapsResponse.getResponseHeader().getTransactionNotification() != null &&
                    careGapsResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null &&
                    "0".equals(careGapsResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (careGapsResponse.getResponseBody() != null &&
                        !AppUtil.isBlank(careGapsResponse.getResponseBody().getMessage()) &&
                        !AppUtil.isBlank(careGapsResponse.getResponseBody().getStatus()) &&
                        "OK".equalsIgnoreCase(careGapsResponse.getResponseBody().getStatus())) {
                    // The return keeps a successful capture from also reaching the reportGapError
                    // call below.
                    presenter.updateGapStatus(melriRen, status);
                    return;
                }
            }
        } catch (Exception error) {
            logMelriRenError(error);
        }
        presenter.reportGapError(melriRen);
    }

    /**
     * Exceptions whose getMessage returns null produce no log line at all.
     */
    private void logMelriRenError(Exception error) {
        if (error.getMessage() != null) {
            logger.errorTagged(tag, "Care Gaps Response error " + error.getMessage());
        }
    }

    /**
     * Builds a request for a single customer id. Example: subscriber "A1", group "G2" and member
     * suffix "01" give "A1G2FACETS1042", because getSuffixDigit reduces "01" to "1".
     */
    private AIPCareGapsRequest buildCareGapsRequest(CoveragePlanMember member) {
        String suffix = getSuffixDigit(member);
        // Customer id: subscriber, group, source system, suffix and a fixed trailer
        String customerId = member.getSubscriberIdentifier() + member.getGroupNumber() + "FACETS" + suffix + "042";
        AIPCareGapsRequest request = new AIPCareGapsRequest();
        AIPRequestHeader headers = buildRequestHeader();
        headers.getConsumer().setBusinessTransactionType("CARE_GAPS");
        request.setRequestHeader(headers);
        CareGapsRequest careGapsRequest = new CareGapsRequest();
        // Channel, container name, direction and source system are fixed literals. The session id
        // comes from its own call to generateTransactionId, separate from the header's transaction
        // id.
        careGapsRequest.setChannel("Web");
        careGapsRequest.setContainerName("MelriRenContainer");
        careGapsRequest.setCustomerIds(new String[]{customerId});
        careGapsRequest.setDirection("Inbound");
        careGapsRequest.setSourceSystem("MemberPortal-MHR");
        careGapsRequest.setSessionId(AppUtil.generateTransactionId());
        CareGapsRequestBody careGapsRequestBody = new CareGapsRequestBody();
        careGapsRequestBody.setCareGapsRequest(careGapsRequest);
        request.setRequestBody(careGapsRequestBody);
        return request;
    }

    // A suffix starting with "0" is reduced to its last character
    private String getSuffixDigit(CoveragePlanMember member) {
        String suffix = "";
        if (!AppUtil.isBlank(member.getMemberIdentifierSuffixNumber())) {
            if (member.getMemberIdentifierSuffixNumber().startsWith("0")) {
                // The index of the last character, so substring keeps exactly one character.
                int index = member.getMemberIdentifierSuffixNumber().length() - 1;
                suffix = member.getMemberIdentifierSuffixNumber().substring(index);
            } else {
                suffix = member.getMemberIdentifierSuffixNumber();
            }
        }
        return suffix;
    }

    /**
     * The value captured as suffix is the member identifier passed in by requestCareGaps, and it
     * becomes part of the cache key in storeCareGaps.
     */
    private Response.Listener responseListenerForCareGaps(String suffix, CountdownTask timerTask) {
        return o -> handleCareGapsResponse(suffix, timerTask, (AIPCareGapsResponse) o);
    }

    private Response.ErrorListener careGapsErrorListener(CountdownTask timerTask) {
        return error -> handleCareGapsCaptureError(timerTask, error);
    }

    /**
     * The timer task is ticked before logging, so a countdown waiting on several care gap calls
     * still advances on a network error.
     */
    private void handleCareGapsCaptureError(CountdownTask timerTask, VolleyError error) {
        timerTask.tick();
        logger.errorTagged(tag, error.toString());
    }

    /**
     * The flag is sent as the outcome in the body and reused as the status given to
     * updateGapStatus on success. There is no subscriber check. A build or queue exception is
     * reported to the presenter right away.
     */
    public void requestMelriRenCapture(CareGapsPresenter presenter, MelriRen melriRen, String flag, String behavior) {
        try {
            String serviceUrl = serverUrl("member/benefits/captureresponse/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildMelriRenCaptureRequest(melriRen, flag, behavior), MelriRenCaptureResponseRequest.class, MelriRenCaptureResponse.class,
                    jsonHeaders(), melriRenCaptureListener(presenter, melriRen, flag),
                    errorListenerForMelriRen(presenter, melriRen), createGson());
            logger.infoTagged(tag, "Before Care Gaps Capture Response -->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            presenter.reportGapError(melriRen);
            logMelriRenError(error);
        }
    }

    /**
     * Public, so other code can build the same body. It copies the gap's channel, campaign,
     * direction, name, group, interaction id, issue and rank into one capture item, adds the
     * caller's outcome and behavior, and uses a new session id.
     */
    public MelriRenCaptureResponseRequest buildMelriRenCaptureRequest(MelriRen melriRen, String outcome, String behavior) {
        MelriRenCaptureResponseRequest request = new MelriRenCaptureResponseRequest();
        AIPRequestHeader headers = buildRequestHeader();
        headers.getConsumer().setBusinessTransactionType("CARE_GAPS");
        request.setRequestHeader(headers);
        MelriRenCaptureResponseRequestBody requestBody = new MelriRenCaptureResponseRequestBody();
        requestBody.setContainer("MelriRenContainer");
        requestBody.setCustomerId(melriRen.getCustomerId());
        requestBody.setSourceSystem("MemberPortal-MHR");
        requestBody.setSessionId(AppUtil.generateTransactionId());
        MelriRenCaptureResponseItem item = new MelriRenCaptureResponseItem();
        item.setChannel(melriRen.getChannel());
        item.setCampaignId(melriRen.getCampaignId());
        item.setDirection(melriRen.getDirection());
        item.setOutcome(outcome);
        item.setName(melriRen.getName());
        item.setGroup(melriRen.getGroup());
        item.setInteractionId(melriRen.getInteractionId());
        item.setIssue(melriRen.getIssue());
        item.setRank(melriRen.getRank());
        item.setBehavior(behavior);
        // The request always carries exactly one capture item.
        requestBody.setCaptureResponseItems(new MelriRenCaptureResponseItem[]{item});
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Builds the request from the given member and reports completion only through the timer task.
     * The catch below ticks it too, so a failure to queue still counts down.
     */
    public void requestCareGaps(CoveragePlanMember member, CountdownTask timerTask) {
        try {
            String serviceUrl = serverUrl("member/benefits/getcaregaps/v2");
            // The member identifier, not the suffix digit, is handed to the response listener as
            // its suffix argument.
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildCareGapsRequest(member), AIPCareGapsRequest.class, AIPCareGapsResponse.class,
                    jsonHeaders(), responseListenerForCareGaps(member.getMemberIdentifier(), timerTask),
                    careGapsErrorListener(timerTask), createGson());
            logger.infoTagged(tag, "Before Getting Care Gaps -->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            logMelriRenError(error);
            timerTask.tick();
        }
    }

    private void handleCareGapsResponse(String suffix, CountdownTask timerTask, AIPCareGapsResponse careGapsResponse) {
        logger.debugTagged(tag, "careGapsResponse::" + careGapsResponse);
        handleCareGapsResult(careGapsResponse, suffix, timerTask);
    }

    /**
     * A missing header or status code ticks directly. Status "0" ticks inside storeCareGaps, and
     * any other status ticks inside handleCareGapsError. A thrown exception is only logged.
     */
    private void handleCareGapsResult(AIPCareGapsResponse careGapsResponse, String suffix, CountdownTask timerTask) {
        logger.debugTagged(tag, "careGapsResponse::" + careGapsResponse);
        try {
            if (careGapsResponse != null && careGapsResponse.getResponseHeader() != null &&
                    careGapsResponse.getResponseHeader().getTransactionNotification() != null &&
                    careGapsResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                if ("0".equals(careGapsResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    storeCareGaps(careGapsResponse, suffix, timerTask);
                } else {
                    handleCareGapsError(careGapsResponse, timerTask);
                }
            } else {
                timerTask.tick();
            }
        } catch (Exception error) {
            logMelriRenError(error);
        }
    }

    /**
     * Sets hasCareGaps to true only when ranked results are present, and never sets it back to
     * false. The timer task is ticked whether or not anything was stored.
     */
    private void storeCareGaps(AIPCareGapsResponse careGapsResponse, String suffix, CountdownTask timerTask) {
        if (careGapsResponse.getResponseBody() != null && careGapsResponse.getResponseBody().getRankedResults() != null &&
                careGapsResponse.getResponseBody().getRankedResults().length > 0) {
            MemberInfo.getInstance().setHasCareGaps(true);
            // Key example: member identifier "M7" is stored under "CARE_GAP_RESPONSE" followed by
            // "M7".
            CacheManager.getInstance().put("CARE_GAP_RESPONSE" + suffix, careGapsResponse);
        }
        timerTask.tick();
    }

    /**
     * The whole response object is logged by its toString, then the timer task ticks.
     */
    private void handleCareGapsError(AIPCareGapsResponse careGapsResponse, CountdownTask timerTask) {
        logger.errorTagged(tag, "Care Gaps Response Error" + careGapsResponse.toString());
        timerTask.tick();
    }

    /**
     * Reached from requestVisionTokenIfNeeded, either directly when a token is already stored or
     * after handleVisionTokenResponse stores one. An empty string is passed to memberTokenHeaders,
     * and the reply goes to handleVisionBenefitResponse.
     */
    private void requestVisionBenefits() {
        try {
            String serviceUrl = serverUrl("mesvision/eligibilityandbenefits/info/v2");
            GsonObjectRequest myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildVisionTokenRequest(false), VisionTokenRequest.class, VisionBenefitResponse.class,
                    memberTokenHeaders(""), visionBenefitListener(), errorListenerVision(), createVisionGson());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception er) {
            logger.debug("Check the error msg for vison benefits");
            notifyFailure();
        }
    }

    /**
     * With isJwt true, the transaction type is MES_VISION_JWT and there is no group id. With isJwt
     * false, it is MES_VISION_BENEFITS and the group number is added. Both use the subscriber id
     * and the person id number from MemberInfo, and each call gets a new transaction id.
     */
    private VisionTokenRequest buildVisionTokenRequest(boolean isJwt) {
        VisionTokenRequest request = new VisionTokenRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        if (isJwt) {
            consumer.setBusinessTransactionType("MES_VISION_JWT");
        } else {
            consumer.setBusinessTransactionType("MES_VISION_BENEFITS");
        }
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        VisionTokenRequestBody requestBody = new VisionTokenRequestBody();
        com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember planMember = new com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember();
        planMember.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        planMember.setMemberId(MemberInfo.getInstance().getPersonIdNum());
        if (!isJwt) {
            planMember.setGroupId(MemberInfo.getInstance().getGroupNumber());
        }
        requestBody.setPlanMember(planMember);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Token listener for requestVisionTokenIfNeeded. Its handler stores the token in the session
     * store.
     */
    private Response.Listener visionTokenListener() {
        return (Response.Listener<VisionTokenResponse>) response -> handleVisionTokenResponse(response);
    }

    /**
     * Token listener for requestVisionToken. Its handler passes the token straight on and does not
     * store it.
     */
    private Response.Listener visionJwtListener() {
        return (Response.Listener<VisionTokenResponse>) response -> handleVisionTokenWithMember(response);
    }

    /**
     * Uses the same status rule as the other handlers. A null response body counts as failure even
     * when the status is "0". On success the returned token goes to
     * requestVisionBenefitsForMember.
     */
    private void handleVisionTokenWithMember(VisionTokenResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // On a non-zero status the code of the first remark message decides
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                // Example: header status "1" with a first remark code of "0" counts as success. A
                // first remark code of null fails the "0" check below, as does header status "1"
                // with no remarks.
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            // The check uses exact equality, so only the string "0" succeeds.
            if ("0".equals(statusCode)) {
                requestVisionBenefitsForMember(response.getResponseBody().getToken());
            } else {
                notifyFailure();
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * The parameter named suffix actually receives the token from the token response and is passed
     * to memberTokenHeaders. The member id in the body comes from the visionToken field instead.
     */
    private void requestVisionBenefitsForMember(String suffix) {
        try {
            String serviceUrl = serverUrl("mesvision/eligibilityandbenefits/info/v2");
            GsonObjectRequest myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildVisionTokenRequestForMember(false, visionToken), VisionTokenRequest.class, VisionBenefitResponse.class,
                    memberTokenHeaders(suffix), visionSuffixBenefitListener(), errorListenerVision(), createVisionGson());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception er) {
            logger.debug("Check the error msg for vison benefits");
            notifyFailure();
        }
    }

    /**
     * Caches under "MES_VISION_BENEFIT" plus visionToken, so results for different ids stay
     * separate. Unlike handleVisionBenefitResponse, it does not copy a refreshed token from the
     * response headers.
     */
    private void handleVisionBenefitResponseForSuffix(VisionBenefitResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                CacheManager.getInstance().put("MES_VISION_BENEFIT" + visionToken, response);
                // The state is set to 2 on both vision success paths and to 3 in notifyFailure.
                ServiceState.mesCallState = 2;
                callback.onSuccess(response);
            } else {
                notifyFailure();
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * Storing the token under "mes_token" plus the subscriber id lets requestVisionTokenIfNeeded
     * go straight to the benefits request next time. The benefits request is still sent when the
     * id is blank and nothing was stored.
     */
    private void handleVisionTokenResponse(VisionTokenResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                    AppController.getInstance().getSessionStore().put("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getToken());
                }
                requestVisionBenefits();
            } else {
                notifyFailure();
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * Caches under the fixed key "MES_VISION_BENEFIT", with no id appended, so each success
     * overwrites the previous entry.
     */
    private void handleVisionBenefitResponse(VisionBenefitResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                CacheManager.getInstance().put("MES_VISION_BENEFIT", response);
                ServiceState.mesCallState = 2;
                // Store a refreshed token sent back in the response headers
                if (response.getResponseHeaders() != null && response.getResponseHeaders().size() > 0
                        && response.getResponseHeaders().containsKey("mes_token_new")
                        && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                    // The stored token is replaced only when the response headers contain
                    // mes_token_new and the subscriber id is non-blank.
                    AppController.getInstance().getSessionStore().put("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()),
                            response.getResponseHeaders().get("mes_token_new"));
                }
                callback.onSuccess(response);
            } else {
                notifyFailure();
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * The failure state is recorded even when no callback was ever set, and only then is the
     * presenter told.
     */
    private void notifyFailure() {
        ServiceState.mesCallState = 3;
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * The Volley error is not logged. Every network failure in either vision flow only reaches the
     * presenter as onError.
     */
    private void handleVisionError(VolleyError error) {
        notifyFailure();
    }

    private Response.Listener visionBenefitListener() {
        return (Response.Listener<VisionBenefitResponse>) response -> handleVisionBenefitResponse(response);
    }

    private Response.Listener visionSuffixBenefitListener() {
        return (Response.Listener<VisionBenefitResponse>) response -> handleVisionBenefitResponseForSuffix(response);
    }

    private Response.ErrorListener errorListenerVision() {
        return error -> handleVisionError(error);
    }

    /**
     * Same layout as buildVisionTokenRequest, except that the member id comes from the argument
     * rather than from MemberInfo's person id number.
     */
    private VisionTokenRequest buildVisionTokenRequestForMember(boolean isJwt, String suffix) {
        VisionTokenRequest request = new VisionTokenRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        if (isJwt) {
            consumer.setBusinessTransactionType("MES_VISION_JWT");
        } else {
            consumer.setBusinessTransactionType("MES_VISION_BENEFITS");
        }
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        VisionTokenRequestBody requestBody = new VisionTokenRequestBody();
        com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember planMember = new com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember();
        planMember.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        planMember.setMemberId(suffix);
        if (!isJwt) {
            planMember.setGroupId(MemberInfo.getInstance().getGroupNumber());
        }
        requestBody.setPlanMember(planMember);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * On success, stores both the dental access token and the service token. requestDentalToken
     * skips the token call only when both are present. Any non-success or missing part ends the
     * flow with notifyDone.
     */
    private void handleDentalTokenResponse(DentalTokenResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                    AppController.getInstance().getSessionStore().put("dbp_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getDentalToken().getAccessToken());
                    AppController.getInstance().getSessionStore().put("service_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getServiceToken().getServiceToken());
                }
                requestDentalMemberSearch();
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Success needs status "0" and a non-empty plan member array. An empty array ends the flow
     * through notifyDone even when the status is "0".
     */
    private void handleDentalMemberSearch(MemberSearchResponse memberSearchResponse) {
        if (memberSearchResponse != null && memberSearchResponse.getResponseBody() != null &&
                memberSearchResponse.getResponseHeader() != null && memberSearchResponse.getResponseHeader().getTransactionNotification() != null &&
                memberSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = memberSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode) && memberSearchResponse.getResponseBody().getPlanMember() != null && memberSearchResponse.getResponseBody().getPlanMember().length > 0) {
                // A fixed key with no subscriber id. Once set, requestDentalMemberSearch reuses it
                // instead of searching again.
                CacheManager.getInstance().put("dbp_member_search_response", memberSearchResponse);
                requestDentalEligibility();
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    private Response.ErrorListener errorListenerDental() {
        return this::handleDentalError;
    }

    /**
     * Every dental request, including the family and details flows, shares this error path, which
     * always ends with notifyDone.
     */
    private void handleDentalError(VolleyError error) {
        logger.errorWithThrowable(tag, error);
        logger.errorWithThrowable(tag, error);
        notifyDone();
    }

    private Response.Listener dentalTokenListener() {
        return response -> handleDentalTokenResponse((DentalTokenResponse) response);
    }

    private Response.Listener memberSearchListener() {
        return response -> handleDentalMemberSearch((MemberSearchResponse) response);
    }

    private Response.Listener eligibilityListener() {
        return response -> handleDentalEligibilityResponse((MemberEligibilityResponse) response);
    }

    /**
     * When the member is null, the search input keeps no date of birth, subscriber id or date
     * range. The plan member always comes from MemberInfo's member number, whichever member was
     * searched.
     */
    private EligibilityRequest buildEligibilityRequest(MemberSearchPlanMember memberSearchPlanMember) {
        EligibilityRequest request = new EligibilityRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        EligibilityRequestBody requestBody = new EligibilityRequestBody();
        EligibilitySummaryRequest summaryRequest = new EligibilitySummaryRequest();
        SearchInput searchInput = new SearchInput();
        if (memberSearchPlanMember != null) {
            searchInput.setDateOfBirth(memberSearchPlanMember.getDateOfBirth());
            // getIdentifiers is dereferenced directly. An exception here ends up in
            // requestEligibilityForMember's catch, which calls notifyDone.
            searchInput.setSubscriberId(memberSearchPlanMember.getIdentifiers().getSubscriberId());
            EffectiveDate effectiveDate = new EffectiveDate();
            // Missing dates fall back to a fixed start date and a stop date one year from today
            if (memberSearchPlanMember.getGroupInfo() != null && memberSearchPlanMember.getGroupInfo().getEffectiveDate() != null) {
                if (!AppUtil.isNullOrBlank(memberSearchPlanMember.getGroupInfo().getEffectiveDate().getStartDate())) {
                    effectiveDate.setStartDate(memberSearchPlanMember.getGroupInfo().getEffectiveDate().getStartDate());
                } else {
                    // The fixed start date literal replaces a blank start date.
                    effectiveDate.setStartDate("2005-03-07");
                }
                if (AppUtil.isNullOrBlank(memberSearchPlanMember.getGroupInfo().getEffectiveDate().getStopDate())) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                    // Calendar.MONTH counts from zero, hence the +1. Month index 0 becomes "01"
                    // and day 5 becomes "05". On a leap day the lenient Calendar moves the date
                    // forward to the first day of the following month.
                    effectiveDate.setStopDate(cal.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.DATE)));
                } else {
                    effectiveDate.setStopDate(memberSearchPlanMember.getGroupInfo().getEffectiveDate().getStopDate());
                }
            } else {
                // With no group info or effective date at all, both fallbacks apply: the fixed
                // start date and a stop date one year from today.
                effectiveDate.setStartDate("2005-03-07");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                effectiveDate.setStopDate(cal.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.DATE)));
            }
            searchInput.setDateRange(effectiveDate);
        }
        summaryRequest.setSearchInput(searchInput);
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setEligibilitySummaryRequest(summaryRequest);
        requestBody.setPlanMember(planMember);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    private MemberSearchRequest buildMemberSearchRequest(CoveragePlanMember coveragePlanMember) {
        MemberSearchRequest request = new MemberSearchRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        MemberSearchRequestBody requestBody = new MemberSearchRequestBody();
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setPlanMember(planMember);
        MemberSearch memberSearch = new MemberSearch();
        memberSearch.setMemberId(coveragePlanMember.getSubscriberIdentifier());
        memberSearch.setGalnoVikId(MemberInfo.getInstance().getGroupNumber());
        // When AppUtil.parseDate returns null, the date of birth is left unset, and the search
        // still goes out with only the member and group ids.
        Date dateOfBirth = AppUtil.parseDate(coveragePlanMember.getMemberDateOfBirth());
        if (dateOfBirth != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateOfBirth);
            memberSearch.setDateOfBirth(calendar.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.DATE)));
        }
        requestBody.setMemberSearch(memberSearch);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * The cached value is whatever filterEligibleMembers returns for MemberInfo's person id
     * number. buildDentalBenefitsRequest later reads this entry back as a List of
     * EligibilityMemberDetails.
     */
    private void handleDentalEligibilityResponse(MemberEligibilityResponse eligibilityResponse) {
        if (eligibilityResponse != null && eligibilityResponse.getResponseBody() != null &&
                eligibilityResponse.getResponseHeader() != null && eligibilityResponse.getResponseHeader().getTransactionNotification() != null &&
                eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                if (eligibilityResponse.getResponseBody().getEligibilityPlanMember() != null && eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() != null &&
                        eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails().length > 0) {
                    CacheManager.getInstance().put("dbp_member_elig_response", filterEligibleMembers(eligibilityResponse, MemberInfo.getInstance().getPersonIdNum()));
                    requestDentalBenefitsSummary();
                } else {
                    notifyDone();
                }
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Assigns the listener before anything else so every later callback can reach it. Only a
     * non-blank subscriber id with a missing dental or service token triggers the token call.
     * Otherwise the flow continues at member search, which makes it depend on tokens already
     * stored in the session.
     */
    public void requestDentalToken(MyPlanListener listener) {
        this.listener = listener;
        try {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                    && (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("dbp_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))
                    || AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("service_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()))))) {
                String serviceUrl = serverUrl("dbpdental/oauth2/token/v2");
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, newDentalTokenRequest(), DentalTokenRequest.class, DentalTokenResponse.class,
                        memberJsonHeaders(), dentalTokenListener(),
                        errorListenerDental(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } else {
                requestDentalMemberSearch();
            }
        } catch (Exception error) {
            // A failure here reports completion through the dental listener.
            notifyDone();
        }
    }

    /**
     * Reuses the cached search result when there is one and moves on to eligibility, so only the
     * first run in a session sends the search.
     */
    private void requestDentalMemberSearch() {
        try {
            Object memberSearch = CacheManager.getInstance().get("dbp_member_search_response");
            if (memberSearch == null) {
                String serviceUrl = serverUrl("dbpdental/member/search/v2");
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, newMemberSearchRequest(), MemberSearchRequest.class, MemberSearchResponse.class,
                        dbpTokenHeaders(), memberSearchListener(),
                        errorListenerDental(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } else {
                requestDentalEligibility();
            }
        } catch (Exception error) {
            notifyDone();
        }
    }

    /**
     * Same caching pattern as member search. A stored eligibility list moves straight to the
     * benefits summary.
     */
    private void requestDentalEligibility() {
        try {
            Object eligibilityObj = CacheManager.getInstance().get("dbp_member_elig_response");
            if (eligibilityObj == null) {
                String serviceUrl = serverUrl("dbpdental/eligibility/summary/v2");
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, newEligibilityRequest(), EligibilityRequest.class, MemberEligibilityResponse.class,
                        dbpTokenHeaders(), eligibilityListener(),
                        errorListenerDental(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } else {
                requestDentalBenefitsSummary();
            }
        } catch (Exception error) {
            notifyDone();
        }
    }

    /**
     * Sent every time with no cache check. The request body depends on the eligibility list cached
     * by the previous step.
     */
    private void requestDentalBenefitsSummary() {
        try {
            String serviceUrl = serverUrl("dbpdental/benefits/summary/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildDentalBenefitsRequest(), DentalBenefitSummeryRequest.class, BenefitSummeryResponse.class,
                    dbpTokenHeaders(), dentalBenefitListener(),
                    errorListenerDental(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            notifyDone();
        }
    }

    /**
     * Takes the product id and member key from the first eligibility entry of the first cached
     * member. When any part of that is missing, the product id, date and key stay unset but the
     * request is still built and sent.
     */
    private DentalBenefitSummeryRequest buildDentalBenefitsRequest() {
        DentalBenefitSummeryRequest benefitSummeryRequest = new DentalBenefitSummeryRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        DentalBenefitSummeryRequestBody requestBody = new DentalBenefitSummeryRequestBody();
        BenefitsSummaryRequest request = new BenefitsSummaryRequest();
        Object eligibilityObject = CacheManager.getInstance().get("dbp_member_elig_response");
        if (eligibilityObject != null) {
            List<EligibilityMemberDetails> details = (List<EligibilityMemberDetails>) eligibilityObject;
            if (details.size() > 0 && details.get(0) != null) {
                EligibilityMemberDetails memberDetails = details.get(0);
                if (memberDetails.getEligibility() != null && memberDetails.getEligibility().length > 0) {
                    Eligibility eligibility = memberDetails.getEligibility()[0];
                    if (eligibility != null && eligibility.getProduct() != null) {
                        request.setProductId(eligibility.getProduct().getCodeValue());
                        Calendar calendar = Calendar.getInstance();
                        // The effective date is today in zero-padded year-month-day form.
                        // Calendar.MONTH is zero-based, so index 2 becomes "03".
                        request.setEffectiveDate(calendar.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.DATE)));
                        request.setMemberContrivedKey(memberDetails.getMemberContrivedKey());
                    }
                }
            }
        }
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setPlanMember(planMember);
        requestBody.setBenefitsSummaryRequest(request);
        benefitSummeryRequest.setRequestHeader(requestHeader);
        benefitSummeryRequest.setRequestBody(requestBody);
        return benefitSummeryRequest;
    }

    private Response.Listener dentalBenefitListener() {
        return response -> handleDentalBenefitResponse((BenefitSummeryResponse) response);
    }

    /**
     * Only swaps the argument order for handleDentalBenefitDetails.
     */
    private void handleFamilyDentalPlanService(EligibilityMemberDetails memberDetails, BenefitSummeryResponse response) {
        handleDentalBenefitDetails(response, memberDetails);
    }

    /**
     * Caches nothing. On success the listener receives the response together with the member
     * details captured when the request was made. Failures end in notifyDone.
     */
    private void handleDentalBenefitDetails(BenefitSummeryResponse benefitSummeryResponse, EligibilityMemberDetails memberDetails) {
        if (benefitSummeryResponse != null && benefitSummeryResponse.getResponseBody() != null &&
                benefitSummeryResponse.getResponseHeader() != null && benefitSummeryResponse.getResponseHeader().getTransactionNotification() != null &&
                benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                listener.onDentalDetailsResponse(benefitSummeryResponse, memberDetails);
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Success caches the benefit response and the filtered member list under keys ending in the
     * padded suffix, then passes both to onFamilyResponse. The suffix here is the plan member's
     * suffix string taken from the search response.
     */
    private void handleFamilyBenefits(BenefitSummeryResponse benefitSummeryResponse, MemberEligibilityResponse eligibilityResponse, String memberSuffix) {
        if (benefitSummeryResponse != null && benefitSummeryResponse.getResponseBody() != null &&
                benefitSummeryResponse.getResponseHeader() != null && benefitSummeryResponse.getResponseHeader().getTransactionNotification() != null &&
                benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                // Cache keys use a two-digit suffix
                String paddedSuffix;
                // Examples: "1" becomes "01", "01" stays "01" and "12" stays "12". A blank suffix
                // is used unchanged.
                if(!AppUtil.isBlank(memberSuffix) && memberSuffix.length() == 1){
                    paddedSuffix = "0"+memberSuffix;
                } else {
                    paddedSuffix = memberSuffix;
                }
                logger.debugTagged(tag, "Suffix dbp_benefit_response_for_family" + paddedSuffix);
                CacheManager.getInstance().put("dbp_benefit_response_for_family" + paddedSuffix, benefitSummeryResponse);
                // The filter receives the unpadded suffix, while both cache keys use the padded
                // one.
                List<EligibilityMemberDetails> details = filterEligibleMembers(eligibilityResponse, memberSuffix);
                logger.debugTagged(tag, "Suffix dbp_member_elig_response_for_family" + paddedSuffix);
                CacheManager.getInstance().put("dbp_member_elig_response_for_family" + paddedSuffix, details);
                listener.onFamilyResponse(benefitSummeryResponse, details);
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Every dental failure path ends here. Successful flows end instead in onBenefitResponse,
     * onDentalDetailsResponse or onFamilyResponse, so the listener must handle all four.
     */
    private void notifyDone() {
        listener.onDone();
    }

    /**
     * Final step of requestDentalToken's chain. Success caches under a fixed key and calls
     * onBenefitResponse with no arguments, so the listener reads the result from the cache.
     */
    private void handleDentalBenefitResponse(BenefitSummeryResponse benefitSummeryResponse) {
        if (benefitSummeryResponse != null && benefitSummeryResponse.getResponseBody() != null &&
                benefitSummeryResponse.getResponseHeader() != null && benefitSummeryResponse.getResponseHeader().getTransactionNotification() != null &&
                benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = benefitSummeryResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                CacheManager.getInstance().put("dbp_benefit_response", benefitSummeryResponse);
                listener.onBenefitResponse();
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Captures the member details so the response can be paired with the member it was requested
     * for.
     */
    private Response.Listener dentalDetailsListener(EligibilityMemberDetails memberDetails) {
        return response -> handleFamilyDentalPlanService(memberDetails, (BenefitSummeryResponse) response);
    }

    /**
     * The listener is assigned inside the try, before the body is built. A build failure then
     * still reports through this listener's onDone.
     */
    public void requestDentalBenefitsForDetails(EligibilityMemberDetails memberDetails, MyPlanListener listener) {
        try {
            this.listener = listener;
            String serviceUrl = serverUrl("dbpdental/benefits/summary/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildDentalBenefitsRequestForDetails(memberDetails), DentalBenefitSummeryRequest.class, BenefitSummeryResponse.class,
                    dbpTokenHeaders(), dentalDetailsListener(memberDetails),
                    errorListenerDental(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            notifyDone();
        }
    }

    /**
     * Uses the first eligibility entry of the given member. When there is none, the product, key
     * and date stay unset and the request is still sent.
     */
    private DentalBenefitSummeryRequest buildDentalBenefitsRequestForDetails(EligibilityMemberDetails memberDetails) {
        DentalBenefitSummeryRequest benefitSummeryRequest = new DentalBenefitSummeryRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        DentalBenefitSummeryRequestBody requestBody = new DentalBenefitSummeryRequestBody();
        BenefitsSummaryRequest request = new BenefitsSummaryRequest();
        if (memberDetails.getEligibility() != null && memberDetails.getEligibility().length > 0 && memberDetails.getEligibility()[0] != null) {
            request.setProductId(memberDetails.getEligibility()[0].getProduct().getCodeValue());
            request.setMemberContrivedKey(memberDetails.getMemberContrivedKey());
            Calendar calendar = Calendar.getInstance();
            request.setEffectiveDate(calendar.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.DATE)));
        }
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setPlanMember(planMember);
        requestBody.setBenefitsSummaryRequest(request);
        benefitSummeryRequest.setRequestHeader(requestHeader);
        benefitSummeryRequest.setRequestBody(requestBody);
        return benefitSummeryRequest;
    }

    /**
     * Starts the family flow: member search, then eligibility for the matching member, then the
     * benefit summary. Each step is passed the member's suffix, and the flow ends in
     * onFamilyResponse or notifyDone.
     */
    public void searchMembers(CoveragePlanMember coveragePlanMember, MyPlanListener listener) {
        try {
            this.listener = listener;
            String serviceUrl = serverUrl("dbpdental/member/search/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildMemberSearchRequest(coveragePlanMember), MemberSearchRequest.class, MemberSearchResponse.class,
                    dbpTokenHeaders(), memberSearchSuffixListener(coveragePlanMember.getMemberIdentifierSuffixNumber()),
                    errorListenerDental(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            notifyDone();
        }
    }

    /**
     * Captures the suffix of the coverage member that was requested, not one from the response.
     */
    private Response.Listener memberSearchSuffixListener(String suffix) {
        return response -> onMemberSearchForSuffix(suffix, (MemberSearchResponse) response);
    }

    private void onMemberSearchForSuffix(String suffix, MemberSearchResponse memberSearchResponse) {
        handleMemberSearchForSuffix(memberSearchResponse, suffix);
    }

    /**
     * Success needs status "0" and a non-null first plan member. The first plan member whose
     * numeric suffix matches the requested one goes on to the eligibility request. When none
     * matches, the flow ends through notifyDone.
     */
    private void handleMemberSearchForSuffix(MemberSearchResponse memberSearchResponse, String suffix) {
        if (memberSearchResponse != null && memberSearchResponse.getResponseBody() != null &&
                memberSearchResponse.getResponseHeader() != null && memberSearchResponse.getResponseHeader().getTransactionNotification() != null &&
                memberSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = memberSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = memberSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                if (memberSearchResponse.getResponseBody().getPlanMember() != null && memberSearchResponse.getResponseBody().getPlanMember().length > 0 && memberSearchResponse.getResponseBody().getPlanMember()[0] != null) {
                    // Pick the plan member whose two-digit suffix matches the requested one
                    for (MemberSearchPlanMember planMember : memberSearchResponse.getResponseBody().getPlanMember()) {
                        // These defaults make a failed parse of either value fall back to a value
                        // that formats differently from any real two-digit suffix, or to "00".
                        int mSuffix = -1;
                        int memSuffix = 0;
                        try {
                            // A plan member suffix that fails to parse stays at -1 and matches
                            // nothing; an unreadable requested suffix compares as "00". Neither
                            // aborts the loop.
                            mSuffix = Integer.parseInt(planMember.getMemberSuffix());
                            memSuffix = Integer.parseInt(suffix);
                        } catch (Exception ex) {
                            logger.debugWithThrowable(tag, ex);
                        }
                        // Example: requested "1" and plan member "01" both parse to 1 and format
                        // as "01", so they match. A plan member suffix of -1 formats as "-1" and
                        // never matches.
                        if (String.format(Locale.US, "%02d", mSuffix).equalsIgnoreCase(String.format(Locale.US, "%02d", memSuffix))) {
                            requestEligibilityForMember(planMember);
                            // Returning right after the first match means later plan members with
                            // the same suffix are ignored, and notifyDone is not called.
                            return;
                        }
                    }
                    notifyDone();
                } else {
                    notifyDone();
                }
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * Public, so a plan member from another source can enter the flow here. The suffix passed on
     * is the plan member's own suffix string.
     */
    public void requestEligibilityForMember(MemberSearchPlanMember searchPlanMember) {
        try {
            String serviceUrl = serverUrl("dbpdental/eligibility/summary/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildEligibilityRequest(searchPlanMember), EligibilityRequest.class, MemberEligibilityResponse.class,
                    dbpTokenHeaders(), eligibilitySuffixListener(searchPlanMember.getMemberSuffix()),
                    errorListenerDental(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            notifyDone();
        }
    }

    private Response.Listener eligibilitySuffixListener(String suffix) {
        return response -> onEligibilityForSuffix(suffix, (MemberEligibilityResponse) response);
    }

    private void onEligibilityForSuffix(String suffix, MemberEligibilityResponse eligibilityResponse) {
        handleEligibilityForSuffix(eligibilityResponse, suffix);
    }

    /**
     * Continues only when status is "0" and at least one eligibility member detail exists.
     * Otherwise the family flow ends through notifyDone.
     */
    private void handleEligibilityForSuffix(MemberEligibilityResponse eligibilityResponse, String suffix) {
        if (eligibilityResponse != null && eligibilityResponse.getResponseBody() != null &&
                eligibilityResponse.getResponseHeader() != null && eligibilityResponse.getResponseHeader().getTransactionNotification() != null &&
                eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                statusCode = eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            if ("0".equals(statusCode)) {
                if (eligibilityResponse.getResponseBody().getEligibilityPlanMember() != null && eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() != null &&
                        eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails().length > 0) {

                    requestDentalBenefitsForMember(eligibilityResponse, suffix);
                } else {
                    notifyDone();
                }
            } else {
                notifyDone();
            }
        } else {
            notifyDone();
        }
    }

    /**
     * The eligibility response and the suffix are captured in the listener, so
     * handleFamilyBenefits can filter and key its cache entries without shared state.
     */
    private void requestDentalBenefitsForMember(MemberEligibilityResponse eligibilityResponse, String suffix) {
        try {
            String serviceUrl = serverUrl("dbpdental/benefits/summary/v2");
            Request myReq = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildDentalBenefitsRequestFromResponse(eligibilityResponse), DentalBenefitSummeryRequest.class, BenefitSummeryResponse.class,
                    dbpTokenHeaders(), familyBenefitListener(eligibilityResponse, suffix),
                    errorListenerDental(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            myReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(myReq);
        } catch (Exception error) {
            notifyDone();
        }
    }

    private Response.Listener familyBenefitListener(MemberEligibilityResponse eligibilityResponse, String suffix) {
        return response -> onFamilyBenefits(eligibilityResponse, suffix, (BenefitSummeryResponse) response);
    }

    private void onFamilyBenefits(MemberEligibilityResponse eligibilityResponse, String suffix, BenefitSummeryResponse response) {
        handleFamilyBenefits(response, eligibilityResponse, suffix);
    }

    /**
     * Dereferences getResponseBody without a null check, relying on handleEligibilityForSuffix
     * having already confirmed a non-null body. The product id, today's date and the member key
     * come from the first member's first eligibility.
     */
    private DentalBenefitSummeryRequest buildDentalBenefitsRequestFromResponse(MemberEligibilityResponse eligibilityResponse) {
        DentalBenefitSummeryRequest benefitSummeryRequest = new DentalBenefitSummeryRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        DentalBenefitSummeryRequestBody requestBody = new DentalBenefitSummeryRequestBody();
        BenefitsSummaryRequest request = new BenefitsSummaryRequest();
        if (eligibilityResponse != null && eligibilityResponse.getResponseBody().getEligibilityPlanMember() != null &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() != null &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails().length > 0 &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0] != null &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0].getEligibility() != null &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0].getEligibility().length > 0 &&
                eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0].getEligibility()[0] != null) {
            request.setProductId(eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0].getEligibility()[0].getProduct().getCodeValue());
            Calendar calendar = Calendar.getInstance();
            request.setEffectiveDate(calendar.get(Calendar.YEAR) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1) + "-" + String.format(Locale.US, "%02d", calendar.get(Calendar.DATE)));
            request.setMemberContrivedKey(eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()[0].getMemberContrivedKey());
        }
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setPlanMember(planMember);
        requestBody.setBenefitsSummaryRequest(request);
        benefitSummeryRequest.setRequestHeader(requestHeader);
        benefitSummeryRequest.setRequestBody(requestBody);
        return benefitSummeryRequest;
    }

    /**
     * Assigns visionToken and callback before queuing, because the handlers of this chain read
     * both fields. The argument becomes the member id in the token request and in the later
     * benefits request. There is no subscriber check and no token reuse from the session.
     */
    public void requestVisionToken(String subscriberId, VisionBenefitPresenter presenter) {
        try {
            this.visionToken = subscriberId;
            this.callback = presenter;
            String serviceUrl = serverUrl("mesvision/jwt/token/v2");
            GsonObjectRequest objectRequest = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildVisionTokenRequestForMember(true, subscriberId), VisionTokenRequest.class, VisionTokenResponse.class,
                    memberJsonHeaders(), visionJwtListener(), errorListenerVision(), createGson());
            logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            objectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        } catch (Exception error) {
            logger.debugWithThrowable(tag, error);
            notifyFailure();
        }
    }

    /**
     * Assigns the callback first so notifyFailure can reach it. When the subscriber id is
     * non-blank and no "mes_token" is stored, the JWT token is requested. Otherwise the benefits
     * request is sent directly, which includes the case of a blank subscriber id.
     */
    public void requestVisionTokenIfNeeded(VisionBenefitPresenter presenter) {
        this.callback = presenter;
        try {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                    && AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))) {
                String serviceUrl = serverUrl("mesvision/jwt/token/v2");
                Request myReq = new GsonObjectRequest(Request.Method.POST,
                        serviceUrl, buildVisionTokenRequest(true), VisionTokenRequest.class, VisionTokenResponse.class,
                        memberJsonHeaders(), visionTokenListener(),
                        errorListenerVision(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                myReq.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(myReq);
            } else {
                requestVisionBenefits();
            }
        } catch (Exception e) {
            notifyFailure();
        }
    }
}
