/*
 * Loads coverage for a chosen plan member, either from an in-memory cache or by POSTing a coverage
 * request, then checks the response status and either reports an error or treats the load as a
 * login success. On success, processCoverageResponse clears prior session state, re-caches the
 * response, fills MemberInfo and the session store, and calls loadPostLoginData to start the
 * follow-up benefit, billing and PCP fetches. The care-gap requests share a countdown whose
 * completion calls requestAsoBenefitDetails, which either requests ASO benefit details or calls
 * navigateAfterCoverage. The view, fragment manager and flags stored by loadCoverage are read by
 * these later steps, so loadCoverage or loadCachedCoverage must run first.
 */
package coverage;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.claims.ClaimDetailsFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.CoverageRequest;
import com.zalderen.bsca.cem.data.model.request.CoverageRequestBody;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.PlanMember;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailProduct;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailProducts;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequest;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequestBody;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailService;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailServices;
import com.zalderen.bsca.cem.data.model.request.benefitmentalhealth.AIPBenefitMentalHealthRequest;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitProduct;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitProducts;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitRequestBody;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitSummaryRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.Address;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibilities;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.CountdownTask;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ModuleNavigator;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.ServiceState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.data.location.GeocodingClient;

import app.pridalia.PridaliaFoundationListener;

import app.seldenex.SeldeNexBalanceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request.RequestFactory;

import app.logging.CemLogger;
import app.logging.LoggerProvider;

import app.document.fetch.DocumentRepository;

import app.greeting.LoginNavigator;

import app.benefits.BenefitsRequestHandler;
import app.benefits.BenefitSearchHandler;

import app.billing.BillingPaymentHandler;

import app.errors.ErrorMessageResolver;

import app.analytics.AnalyticsTracker;

import app.autopay.AutoPayHelper;

import app.analytics.props.PrefStoreProvider;

import app.network.request.GsonObjectRequest;

import app.network.RequestManager;

/**
 * The singleton keeps the current view, fragment manager, subscriber id and refresh flag in
 * instance fields. Listener callbacks that arrive after loadCoverage returns read whatever the
 * most recent load stored, so a second load started before the first response arrives replaces
 * those values for both.
 */
public class CoverageManager extends RequestFactory implements LoggerProvider {

    /**
     * Holder-class idiom: the JVM initializes InstanceHolder only when getInstance first touches
     * it, and class initialization runs once under the JVM's own lock. Exactly one CoverageManager
     * is therefore created, without explicit synchronization.
     */
    private abstract static class InstanceHolder {
        private static final CoverageManager instance = new CoverageManager();
    }
    private final String logTag = CoverageManager.class.getSimpleName();
    /**
     * When true, navigateAfterCoverage goes straight to proceedToHome(true) and skips the
     * future-effective and linked-fragment checks.
     */
    private boolean forceRefresh;
    /**
     * Read only by openClaimsScreen, which navigateAfterCoverage reaches only when no view is set.
     */
    private FragmentManager fragmentManager;
    /**
     * Suffix of the "AIP_COVERAGE_RESP" cache key. When it is null or empty,
     * processCoverageResponse does not cache the response.
     */
    private String subscriberId;
    /**
     * When this is null, showCoverageError does nothing at all, and navigateAfterCoverage falls
     * back to the claims screen if a fragment manager exists.
     */
    private LoginNavigator coverageView;

    /**
     * Must run after MemberInfo.populateData, because every request built here reads the product
     * id, plan flags, delegation data or PCP data from MemberInfo. The benefit chain started by
     * fetchBenefitsForMembers is what eventually leads to navigation after a successful coverage
     * load.
     */
    private void loadPostLoginData() {
        DocumentRepository.getInstance().fetchPlanDocuments();
        triggerBillingIfEligible();
        requestBenefitSummary();

        // fillBenefitDetailRequest fills this request in place rather than returning a new one, so
        // the same object is then passed on.
        AIPBenefitDetailRequest benefitDetailRequest = new AIPBenefitDetailRequest();
        fillBenefitDetailRequest(benefitDetailRequest);
        BenefitsRequestHandler.getInstance().requestBenefitDetails(benefitDetailRequest);

        if (MemberInfo.getInstance().isHEQ()) {
            SeldeNexBalanceHandler.getInstance().fetchBalances();
        }

        // Both the feature flag and at least one non-blank current or future PCP address field are
        // needed before PCP geocoding is requested.
        if (AppUtil.isPcpGeocodingEnabled() && hasPcpAddress()) {
            GeocodingClient.getInstance().geocodePcpAddress(null);
        }

        BenefitSearchHandler.getInstance().fetchMentalHealthDetails(buildMentalHealthRequest());
        // The claim-upload session flag is removed from the session store on every successful
        // coverage load.
        AppController.getInstance().getSessionStore().removeValue("isActiveClaimUploadSession");

        // Starts the care-gap requests whose countdown leads to requestAsoBenefitDetails and then
        // navigation. If no coverage is cached under MemberInfo's subscriber identifier, no
        // requests go out and that path never runs from here.
        fetchBenefitsForMembers();
        ClaimsUploadRequestHelper.getInstance().ninetyDaysRemoval();
        // Runs last, so the measured interval also covers the synchronous work above.
        recordLoginTiming();
    }

    /**
     * Adds the member when a non-null delegation entry carries the same member identifier,
     * compared case-insensitively, and the member's restricted flag is not "true" in any letter
     * case. The caller checks that the delegation array exists and is non-empty first, because
     * this loop dereferences it directly.
     */
    private void addDelegatedMember(List<CoveragePlanMember> target, CoveragePlanMember member) {
        for (DelegationDetail delegation : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {
            if (delegation != null && member.getMemberIdentifier() != null &&
                    member.getMemberIdentifier().equalsIgnoreCase(delegation.getMemberIdentifier()) &&
                    !"true".equalsIgnoreCase(member.getIsRestricted())) {
                target.add(member);
            }
        }
    }

    /**
     * Resets search filters, the whole CacheManager, session values, MemberInfo, auto-pay state,
     * claim-upload state and the module navigator. Anything cached before this call, including an
     * earlier coverage response, is gone until it is put back.
     */
    private void clearSessionData() {
        SearchFilters.clearState();
        CacheManager.getInstance().clear();
        SessionManager.getInstance().getValues().clear();
        MemberInfo.getInstance().clear();
        AutoPayHelper.reset();
        ClaimsUploadRequestHelper.getInstance().clear();
        // Set to empty after AutoPayHelper.reset(), so the previous balance text is blank on the
        // next read.
        AutoPayHelper.previousBalanceText = "";
        ModuleNavigator.getInstance().reset(AppController.getInstance().getAppContext());
    }

    /**
     * Builds a single-product request for the member's product id. It reuses the benefit-summary
     * body types, wrapped in the mental-health request type.
     */
    private AIPBenefitMentalHealthRequest buildMentalHealthRequest() {
        AIPBenefitProduct product = new AIPBenefitProduct();
        product.setProductId(MemberInfo.getInstance().getProdId());

        AIPBenefitProducts products = new AIPBenefitProducts();
        products.setProducts(new AIPBenefitProduct[]{product});

        AIPBenefitRequestBody requestBody = new AIPBenefitRequestBody();
        requestBody.setAipBenefitProducts(products);

        AIPBenefitMentalHealthRequest request = new AIPBenefitMentalHealthRequest();
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * navigateAfter takes priority over loginFailed, so an error still proceeds to navigation when
     * navigateAfter is true. With loginFailed, the web session cookies are cleared before the view
     * is told the message and code. Otherwise only the generic form error is shown, without the
     * message.
     */
    private void showCoverageError(String error, String statusCode, boolean loginFailed, boolean navigateAfter) {
        if (coverageView != null) {
            if (navigateAfter) {
                navigateAfterCoverage();
            } else if (loginFailed) {
                clearWebSessionCookies();
                coverageView.onLoginFailed(error, statusCode);
            } else {
                coverageView.showFormError();
            }
        }
    }

    /**
     * The list holds exactly one product id, so the array has length 1. The array is sized from
     * the list, so each added id would get its own product entry.
     */
    private void requestBenefitSummary() {
        List<String> productIds = new ArrayList<>();
        productIds.add(MemberInfo.getInstance().getProdId());

        AIPBenefitProducts products = new AIPBenefitProducts();
        AIPBenefitProduct[] benefitProducts = new AIPBenefitProduct[productIds.size()];
        for (int i = 0; i < productIds.size(); i++) {
            AIPBenefitProduct product = new AIPBenefitProduct();
            product.setProductId(productIds.get(i));
            benefitProducts[i] = product;
        }
        products.setProducts(benefitProducts);

        AIPBenefitSummaryRequest request = new AIPBenefitSummaryRequest();
        AIPBenefitRequestBody body = new AIPBenefitRequestBody();
        body.setAipBenefitProducts(products);
        request.setRequestBody(body);
        BenefitsRequestHandler.getInstance().requestBenefitSummary(request);
    }

    /**
     * Used when the logged-in member is not the subscriber. Every non-null plan member gets a
     * care-gap request. For example, members [A, null, B] give a count of 2 and two requests.
     */
    private void requestBenefitDetailsForMembers(CoveragePlanMember[] members) {
        // This countdown is sized to the number of non-null members. Every non-null member below
        // gets a care-gap request that shares it.
        int pending = 0;
        for (CoveragePlanMember cpm : members) {
            if (cpm != null) pending++;
        }
        // Completion of the shared countdown continues the chain into requestAsoBenefitDetails.
        CountdownTask countdown = new CountdownTask(pending) {
            @Override
            protected void onComplete() {
                requestAsoBenefitDetails();
            }
        };
        for (CoveragePlanMember cpm : members) {
            if (cpm != null) {
                BenefitsRequestHandler.getInstance().requestCareGaps(cpm, countdown);
            }
        }
    }

    /**
     * Used for the subscriber: it collects the plan members described as "Subscriber/Insured",
     * plus non-subscriber members that match a delegation entry. The delegation chain is
     * null-checked at each level before addDelegatedMember walks it.
     */
    private void requestBenefitDetailsForSubscriber(CoveragePlanMember[] members) {
        List<CoveragePlanMember> eligibleMembers = new ArrayList<>();
        for (CoveragePlanMember member : members) {
            if (member == null) return;
            if ("Subscriber/Insured".equalsIgnoreCase(member.getRelationshipToSubscriberDescription())) {
                eligibleMembers.add(member);
            } else if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null &&
                    MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {
                addDelegatedMember(eligibleMembers, member);
            }
        }
        // The countdown is sized to the collected list. For example, the subscriber plus one
        // matching, unrestricted delegated dependent gives a count of 2.
        CountdownTask countdown = new CountdownTask(eligibleMembers.size()) {
            @Override
            protected void onComplete() {
                requestAsoBenefitDetails();
            }
        };
        for (CoveragePlanMember member : eligibleMembers) {
            BenefitsRequestHandler.getInstance().requestCareGaps(member, countdown);
        }
    }

    /**
     * Reads the coverage response that processCoverageResponse cached, keyed by MemberInfo's
     * subscriber identifier. The response body, plan members and member array are each
     * null-checked, and any missing level means nothing is requested. The relationship description
     * chooses between the subscriber path and the all-members path.
     */
    private void fetchBenefitsForMembers() {
        CoverageResponse cached = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        if (cached != null && cached.getResponseBody() != null && cached.getResponseBody().getPlanMembers() != null &&
                cached.getResponseBody().getPlanMembers().getPlanMember() != null) {
            if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
                requestBenefitDetailsForSubscriber(cached.getResponseBody().getPlanMembers().getPlanMember());
            } else {
                requestBenefitDetailsForMembers(cached.getResponseBody().getPlanMembers().getPlanMember());
            }
        }
    }

    /**
     * Builds a default Gson instance, which GsonObjectRequest uses to serialize the request and
     * parse the response.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Checks run in a fixed order and the first match wins. For example, a member for whom both
     * isAsoff and isASO are true is labelled "ASOFF". When nothing matches, the label is
     * "Unknown". The caller converts the returned builder with toString.
     */
    private StringBuilder buildPlanTypeLabel() {
        StringBuilder label = new StringBuilder();
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            label.append("MAPD");
        } else if (MemberPlanRules.getInstance().isPdp()) {
            label.append("PDP");
        } else if (MemberPlanRules.getInstance().isMedSupp()) {
            label.append("MEDSUP");
        } else if (MemberInfo.getInstance().isAsoff()) {
            label.append("ASOFF");
        } else if (MemberInfo.getInstance().isASO()) {
            label.append("ASO");
        } else if (MemberInfo.getInstance().isSa()) {
            label.append("SA");
        } else if (MemberInfo.getInstance().isSaPlus()) {
            label.append("SA+");
        } else if (MemberInfo.getInstance().isIFP()) {
            label.append("IFP");
        } else if (MemberInfo.getInstance().isCalpersMember()) {
            label.append("CALPERS");
        } else if (MemberInfo.getInstance().isFepppoMember()) {
            label.append("FEPPPO");
        } else if (MemberInfo.getInstance().isFehBPMember()) {
            label.append("FEHBP");
        } else if (MemberInfo.getInstance().isCcpoa()) {
            label.append("CCPOA");
        } else if (MemberInfo.getInstance().isSmallGroupInd()) {
            label.append("SMALL_GROUP");
        } else if (MemberInfo.getInstance().isCoreInd()) {
            label.append("CORE");
        } else if (MemberInfo.getInstance().isPremierInd()) {
            label.append("PREMIER");
        } else if (MemberInfo.getInstance().isGrandFatherPlanInd()) {
            label.append("GRANDFATHER");
        } else if (AppUtil.isMediCalMember()) {
            label.append("Medi-Cal");
        } else {
            label.append("Unknown");
        }
        return label;
    }

    /**
     * Copies only the member identifier, subscriber identifier and group number into a fresh
     * PlanMember. The header's consumer comes from the inherited mobileConsumer with transaction
     * type "COVERAGE", plus JWT credentials and a newly generated transaction id for each request.
     */
    private CoverageRequest buildCoverageRequest(PlanMember selectedMember) {
        CoverageRequest request = new CoverageRequest();
        CoverageRequestBody body = new CoverageRequestBody();
        AIPRequestHeader header = new AIPRequestHeader();

        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(selectedMember.getMemberIdentifier());
        planMember.setSubscriberIdentifier(selectedMember.getSubscriberIdentifier());
        planMember.setGroupNumber(selectedMember.getGroupNumber());
        body.setPlanMember(planMember);

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("COVERAGE");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(header);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Billing and payment fetches need an IFP, Med Supp or individual-billing member, a billing
     * system other than "HPS", and the cached "billingPaymentEnable" value being "true". The
     * Pridalia listener also requires Pridalia to be enabled.
     */
    private void triggerBillingIfEligible() {
        boolean medSupp = AppUtil.isMedSuppMember();
        // String.valueOf turns a missing cache entry into the text "null", which fails the "true"
        // comparison, so an absent setting blocks both branches below.
        String billingEnable = String.valueOf(CacheManager.getInstance().get("billingPaymentEnable"));
        if (AppUtil.isPridaliaEnabled() && (MemberInfo.getInstance().isIFP() || medSupp || AppUtil.isIndividualBillingMember()) &&
                !"HPS".equalsIgnoreCase(MemberInfo.getInstance().getBillingSystem()) &&
                "true".equalsIgnoreCase(billingEnable)) {
            // The listener registration and the billing fetches are separate blocks with the same
            // member checks, so when Pridalia is enabled, both run.
            new PridaliaFoundationListener().register();
        }
        if ((MemberInfo.getInstance().isIFP() || medSupp || AppUtil.isIndividualBillingMember()) &&
                !"HPS".equalsIgnoreCase(MemberInfo.getInstance().getBillingSystem()) &&
                "true".equalsIgnoreCase(billingEnable)) {
            // Only "endDate" is read from the date-range parameters, and null is passed for the
            // remaining arguments of both fetches.
            HashMap<String, String> params = BillingCalculator.getDateRangeParams();
            BillingPaymentHandler.getInstance().fetchBillingInfoDefault(null, params.get("endDate"));
            BillingPaymentHandler.getInstance().fetchPaymentInfo(null, null, null);
        }
    }

    /**
     * Reduces the response to one status code, then dispatches on it. "0" means success. Otherwise
     * the code comes from the first remark message, and "E000" is used when no usable code exists.
     * Success codes go to processCoverageResponse, and every other code goes to showCoverageError
     * with a resolved message.
     */
    private void handleCoverageResponse(CoverageResponse coverageResp, boolean loginFailed, boolean navigateAfter, String mPageFrom) {
        try {
            CemLogger logger = LoggerProvider.logger;
            logger.debugTagged(logTag, "coverageResp::" + coverageResp);
            if (coverageResp != null && coverageResp.getResponseHeader() != null &&
                    coverageResp.getResponseHeader().getTransactionNotification() != null &&
                    coverageResp.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(logTag, coverageResp.getResponseHeader().getTransactionNotification().getStatusCode());
                logger.infoTagged(logTag, coverageResp.getResponseHeader().getTransactionNotification().getStatus());
                String errStatusCode = "";
                String errorDesc = "";
                // For a non-"0" status, the first remark message must be non-null and have a
                // non-null code. Its description is kept for the 403 check, and anything missing
                // falls back to "E000".
                if ("0".equals(coverageResp.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    errStatusCode = "0";
                } else if (coverageResp.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                        coverageResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null) {
                    AIPRespMessages[] messages = coverageResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                    if (messages != null && messages.length > 0 && messages[0] != null && messages[0].getCode() != null) {
                        errStatusCode = messages[0].getCode();
                        errorDesc = messages[0].getDescription();
                    } else {
                        errStatusCode = "E000";
                    }
                } else {
                    errStatusCode = "E000";
                }
                // This check runs after the status is decoded and overrides any code, including
                // "0". A logged-in member whose eligibilities are all vision is therefore routed
                // to the "603" error instead of being processed.
                if (hasOnlyVisionEligibility(coverageResp)) {
                    errStatusCode = "603";
                }
                logger.debugTagged(logTag, "errStatusCode::" + errStatusCode);

                // "E81" is processed exactly like "0". The error groups are separate cases, but
                // each calls showCoverageError the same way.
                switch (errStatusCode) {
                    case "0":
                    case "E81":
                        processCoverageResponse(coverageResp, mPageFrom);
                        break;
                    case "E1":
                    case "E2":
                        showCoverageError(ErrorMessageResolver.getErrorMessage(errStatusCode), errStatusCode, loginFailed, navigateAfter);
                        break;
                    case "E3":
                    case "E5":
                    case "E54L":
                        showCoverageError(ErrorMessageResolver.getErrorMessage(errStatusCode), errStatusCode, loginFailed, navigateAfter);
                        break;
                    case "E20":
                    case "E8":
                    case "E9":
                    case "E13":
                    case "E23":
                    case "E24":
                    case "404":
                        showCoverageError(ErrorMessageResolver.getErrorMessage(errStatusCode), errStatusCode, loginFailed, navigateAfter);
                        break;
                    case "403":
                        // Only this exact description, compared ignoring case, keeps the "403"
                        // message. Any other 403 is reported as "E000".
                        if ("Privacy restricted member".equalsIgnoreCase(errorDesc)) {
                            showCoverageError(ErrorMessageResolver.getErrorMessage(errStatusCode), errStatusCode, loginFailed, navigateAfter);
                        } else {
                            showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
                        }
                        break;
                    case "603":
                        showCoverageError(ErrorMessageResolver.getErrorMessage(errStatusCode), errStatusCode, loginFailed, navigateAfter);
                        break;
                    // Any unlisted code, such as "E000" itself or an unknown remark code, gets the
                    // generic "E000" message and code.
                    default:
                        showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
                        break;
                }
            } else {
                logger.infoTagged(logTag, "coverageResp is null");
                showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
            }
        } catch (Exception ex) {
            LoggerProvider.logger.wtfWithThrowable(logTag, ex);
            showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
        }
    }

    private boolean hasPcpAddress() {
        return (MemberInfo.getInstance().getCurrentPCP() != null && (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getCurrentPCP().getPcpAddressLine1()) ||
                !AppUtil.isNullOrBlank(MemberInfo.getInstance().getCurrentPCP().getPcpCity()) || !AppUtil.isNullOrBlank(MemberInfo.getInstance().getCurrentPCP().getPcpStateCode()))) ||
                (MemberInfo.getInstance().getFuturePCP() != null && (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getFuturePCP().getPcpAddressLine1()) ||
                        !AppUtil.isNullOrBlank(MemberInfo.getInstance().getFuturePCP().getPcpCity()) || !AppUtil.isNullOrBlank(MemberInfo.getInstance().getFuturePCP().getPcpStateCode())));
    }

    // True when the logged-in member has only vision ("V") coverage eligibilities.
    private boolean hasOnlyVisionEligibility(CoverageResponse coverageResp) {
        // Inspects only the logged-in member's eligibilities. Null entries are skipped, and every
        // non-null entry must have product category "V", ignoring case. For example, ["V","V"]
        // gives true, ["V","M"] gives false, and an empty or missing list gives false.
        if (coverageResp != null && coverageResp.getResponseBody() != null && coverageResp.getResponseBody().getPlanMembers() != null &&
                coverageResp.getResponseBody().getPlanMembers().getPlanMember() != null &&
                coverageResp.getResponseBody().getPlanMembers().getPlanMember().length > 0) {
            for (CoveragePlanMember coveragePlanMember : coverageResp.getResponseBody().getPlanMembers().getPlanMember()) {
                if (coveragePlanMember != null) {
                    if ("true".equalsIgnoreCase(coveragePlanMember.getIsLoggedInMember())) {
                        if (coveragePlanMember.getMemberCoverageEligibilities() != null &&
                                coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null &&
                                coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility().length > 0) {
                            for (MemberCoverageEligibility eligibility : coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                                if (eligibility != null && !"V".equalsIgnoreCase(eligibility.getProductCategoryCode())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The VolleyError is passed along but not inspected, so every network or parse failure is
     * reported as "E000".
     */
    private Response.ErrorListener createErrorListener(final boolean loginFailed, final boolean navigateAfter) {
        return e -> onCoverageError(loginFailed, navigateAfter, e);
    }

    private void onCoverageError(boolean loginFailed, boolean navigateAfter, VolleyError ex) {
        showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
    }

    /**
     * A raw listener whose payload is cast to CoverageResponse. From there it takes the same
     * handleCoverageResponse path as a cache hit.
     */
    private Response.Listener createSuccessListener(final boolean loginFailed, final boolean navigateAfter, final String mPageFrom) {
        return resp -> onCoverageSuccess(loginFailed, navigateAfter, mPageFrom, (CoverageResponse) resp);
    }

    private void onCoverageSuccess(boolean loginFailed, boolean navigateAfter, String mPageFrom, CoverageResponse coverageResp) {
        CemLogger logger = LoggerProvider.logger;
        logger.debugTagged(logTag, "NewCoverageResponse:" + coverageResp);
        logger.infoTagged(logTag, "After NewAIPCoverageHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleCoverageResponse(coverageResp, loginFailed, navigateAfter, mPageFrom);
    }

    /**
     * Integer division truncates the elapsed milliseconds to whole seconds. For example, 800 ms
     * gives "<1 sec", 3500 ms gives "3-4 sec", and 25000 ms gives "20+ sec". The cached start
     * value is unboxed with a long cast, so it must be stored as a Long.
     */
    private void recordLoginTiming() {
        if (CacheManager.getInstance().get("loginStartTime") != null) {
            long start = (long) CacheManager.getInstance().get("loginStartTime");
            long elapsedSeconds = (System.currentTimeMillis() - start) / 1000;
            String timing = elapsedSeconds < 1 ? "<1 sec" : (elapsedSeconds >= 20 ? "20+ sec" : elapsedSeconds + "-" + (elapsedSeconds + 1) + " sec");
            AnalyticsTracker.getInstance().trackNavigation(AppController.getInstance().getAppContext(), "Log In", "Log In Timing", timing);
            LoggerProvider.logger.debugTagged(logTag, "login Timing value is :" + timing);
        }
    }

    /**
     * Consumes the decrypted claim id. Both transient claim keys are removed before the fragment
     * is pushed, so a later call finds the id empty and does nothing.
     */
    private void openClaimsScreen() {
        if (!AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getTransientValue("decryptedClaimID"))) {
            String claimId = AppController.getInstance().getSessionStore().getTransientValue("decryptedClaimID");
            AppController.getInstance().getSessionStore().removeTransientValue("decryptedClaimID");
            AppController.getInstance().getSessionStore().removeTransientValue("ENCRYPTED_CLAIM_NUMBER");
            ClaimDetailsFragment claimSummary = new ClaimDetailsFragment();
            Bundle args = new Bundle();
            args.putString("mbrNum", MemberInfo.getInstance().getMbrNum());
            args.putString("claimNum", claimId);
            args.putString("FROM_SCREEN", "Claims");
            AppUtil.pushFragment(claimSummary, fragmentManager, args);
        }
    }

    /**
     * Fills the given request with one service and returns that same object, so the caller's
     * reassignment points at the request it passed in.
     */
    private AIPBenefitDetailRequest buildAsoBenefitDetailRequest(AIPBenefitDetailRequest request) {
        AIPBenefitDetailServices services = new AIPBenefitDetailServices();
        services.setService(new AIPBenefitDetailService[]{new AIPBenefitDetailService("C003", "S005", "V01")});

        AIPBenefitDetailProduct product = new AIPBenefitDetailProduct();
        product.setProductId(MemberInfo.getInstance().getProdId());
        product.setAipBenefitDetailServices(services);

        AIPBenefitDetailProducts products = new AIPBenefitDetailProducts();
        products.setProduct(new AIPBenefitDetailProduct[]{product});

        AIPBenefitDetailRequestBody body = new AIPBenefitDetailRequestBody();
        body.setProducts(products);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Builds twelve service entries that share the first two codes and differ only in the third.
     * The array length follows the code list, so adding or removing a code resizes it.
     */
    private void fillBenefitDetailRequest(AIPBenefitDetailRequest request) {
        AIPBenefitDetailServices services = new AIPBenefitDetailServices();
        String[] serviceCodes = {
                "V01", "V02", "V03", "V04", "V05", "V06",
                "V15", "V16", "V17", "V19", "V20", "V21"
        };
        AIPBenefitDetailService[] serviceArray = new AIPBenefitDetailService[serviceCodes.length];
        for (int i = 0; i < serviceCodes.length; i++) {
            serviceArray[i] = new AIPBenefitDetailService("C020", "S001", serviceCodes[i]);
        }
        services.setService(serviceArray);

        AIPBenefitDetailProduct product = new AIPBenefitDetailProduct();
        product.setProductId(MemberInfo.getInstance().getProdId());
        product.setAipBenefitDetailServices(services);

        AIPBenefitDetailProducts products = new AIPBenefitDetailProducts();
        products.setProduct(new AIPBenefitDetailProduct[]{product});

        AIPBenefitDetailRequestBody body = new AIPBenefitDetailRequestBody();
        body.setProducts(products);
        request.setRequestBody(body);
    }

    /**
     * Each of the three transient session values is removed only when present.
     */
    private void clearWebSessionCookies() {
        if (AppController.getInstance().getSessionStore().getTransientValue("PF_Cookie") != null) {
            AppController.getInstance().getSessionStore().removeTransientValue("PF_Cookie");
        }
        if (AppController.getInstance().getSessionStore().getTransientValue("nonce") != null) {
            AppController.getInstance().getSessionStore().removeTransientValue("nonce");
        }
        if (AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE") != null) {
            AppController.getInstance().getSessionStore().removeTransientValue("PA_SESSION_COOKIE");
        }
    }

    /**
     * The order matters. The session is cleared first, then the response is cached, then
     * MemberInfo is populated and the profile stored, and then loadPostLoginData runs, which reads
     * both that cache entry and MemberInfo. Putting the response in the cache before
     * clearSessionData would lose it.
     */
    private void processCoverageResponse(CoverageResponse coverageResp, String mPageFrom) {
        clearSessionData();
        ServiceState.reset();

        // With no subscriber id, the response is not cached, and fetchBenefitsForMembers later
        // finds nothing to request care gaps for.
        if (!AppUtil.isNullOrEmpty(subscriberId)) {
            CacheManager.getInstance().put("AIP_COVERAGE_RESP".concat(subscriberId), coverageResp);
        }

        MemberInfo.getInstance().populateData(coverageResp, mPageFrom);
        storeUserProfileData();
        loadPostLoginData();

        StringBuilder medAddress = new StringBuilder();
        StringBuilder mailAddress = new StringBuilder();
        StringBuilder primaryAddress = new StringBuilder();
        StringBuilder ssoAddr = new StringBuilder();

        if (coverageResp != null && coverageResp.getResponseBody() != null && coverageResp.getResponseBody().getPlanMembers() != null) {
            CoveragePlanMember[] planMembers = coverageResp.getResponseBody().getPlanMembers().getPlanMember();
            if (planMembers != null) {
                for (CoveragePlanMember coveragePlanMember : planMembers) {
                    // Only the first logged-in plan member is processed, because the loop breaks
                    // after handling it.
                    if (coveragePlanMember != null && "true".equalsIgnoreCase(coveragePlanMember.getIsLoggedInMember())) {
                        if (coveragePlanMember.getAddresses() != null) {
                            Address[] addresses = coveragePlanMember.getAddresses().getAddress();
                            if (addresses != null) {
                                for (Address address : addresses) {
                                    if (address != null) {
                                        if ("HOME".equalsIgnoreCase(address.getAddressType())) {
                                            medAddress.append(address.getAddressLine1());
                                            medAddress.append(", ").append(address.getCityName());
                                            AppController.getInstance().getSessionStore().putValue("HOME_CITY", address.getCityName());
                                            medAddress.append(", ").append(address.getStateCode());
                                            medAddress.append(" ").append(AppUtil.formatZipCode(address.getZipCode()));
                                            AppController.getInstance().getSessionStore().putValue("HOME_ZIP", AppUtil.formatZipCode(address.getZipCode()));
                                            medAddress.append(", ").append("USA");
                                            primaryAddress.append(address.getAddressLine1());
                                            ssoAddr.append(address.getAddressLine1()).append(" ");
                                            primaryAddress.append(", ");
                                            if (!AppUtil.isNullOrBlank(address.getAddressLine2())) {
                                                primaryAddress.append(address.getAddressLine2()).append(", ");
                                                ssoAddr.append(address.getAddressLine2()).append(" ");
                                            }
                                            primaryAddress.append(address.getCityName()).append(", ");
                                            primaryAddress.append(address.getStateCode()).append(" ");
                                            ssoAddr.append(address.getCityName()).append(" ").append(address.getStateCode());
                                            primaryAddress.append(AppUtil.formatZipCode(address.getZipCode())).append(", ");
                                            primaryAddress.append("USA");
                                            AppController.getInstance().getSessionStore().putValue("SSO_ADDR_PARAM", ssoAddr.toString());
                                        } else if ("MAIL".equalsIgnoreCase(address.getAddressType())) {
                                            if (address.getAddressLine1() != null) {
                                                if (!AppUtil.isNullOrBlank(address.getAddressLine2())) {
                                                    AppController.getInstance().getSessionStore().putValue("MAILING_ADD1", address.getAddressLine1() + ", " + address.getAddressLine2());
                                                } else {
                                                    AppController.getInstance().getSessionStore().putValue("MAILING_ADD1", address.getAddressLine1());
                                                }
                                            }
                                            mailAddress.append(address.getCityName()).append(", ");
                                            mailAddress.append(address.getStateCode()).append(" ");
                                            mailAddress.append(AppUtil.formatZipCode(address.getZipCode()));
                                            AppController.getInstance().getSessionStore().putValue("MAILING_ADD2", mailAddress.toString());
                                        }
                                    }
                                }
                            }
                        }
                        MemberCoverageEligibilities eligibilities = coveragePlanMember.getMemberCoverageEligibilities();
                        if (eligibilities != null) {
                            MemberCoverageEligibility[] memberEligibilities = eligibilities.getMemberCoverageEligibility();
                            if (memberEligibilities != null) {
                                for (MemberCoverageEligibility mce : memberEligibilities) {
                                    // The first eligibility that is recent and in category "M"
                                    // sets MEMBER_PLAN. The flag is "Y" only when the tier is
                                    // exactly "PPO", the plan type "P" and the indicator "Y",
                                    // compared case-sensitively. Otherwise it is "N".
                                    if (mce != null && "true".equalsIgnoreCase(mce.getIsRecentCoverage()) && "M".equalsIgnoreCase(mce.getProductCategoryCode())) {
                                        AppController.getInstance().getSessionStore().putValue("MEMBER_PLAN", mce.getConsumerPlanName());
                                        if ("PPO".equals(mce.getTierTypeCode()) && "P".equals(mce.getPlanTypeCode()) && "Y".equals(mce.getEligibilityIndicator())) {
                                            AppController.getInstance().getSessionStore().putValue("MEMBER_IS_EPPO_OR_TPPO_OR_EPPX", "Y");
                                        } else {
                                            AppController.getInstance().getSessionStore().putValue("MEMBER_IS_EPPO_OR_TPPO_OR_EPPX", "N");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Visibility rules and VBB information are stored in CacheManager only
                        // when present. MEMBER_TYPE is set from the VBB information's member type.
                        if (coveragePlanMember.getPersonalizationRules() != null && coveragePlanMember.getPersonalizationRules().getVisibilityData() != null) {
                            CacheManager.getInstance().store("visibility_response", coveragePlanMember.getPersonalizationRules().getVisibilityData());
                        }
                        if (coveragePlanMember.getMemberVbbInformation() != null) {
                            LoggerProvider.logger.debugObjects("MemberVbbInformation ", coveragePlanMember.getMemberVbbInformation());
                            CacheManager.getInstance().store("MEMBER_VBB_INFO", coveragePlanMember.getMemberVbbInformation());
                            AppController.getInstance().getSessionStore().putValue("MEMBER_TYPE", coveragePlanMember.getMemberVbbInformation().getTypeOfMember());
                        }
                        break;
                    }
                }
            }
        }

        CemLogger logger = LoggerProvider.logger;
        logger.debugTagged(logTag, "currentAddress::" + medAddress);
        // Both address keys are written even when empty. Geocoding runs only for a non-empty home
        // address, and otherwise an error is logged.
        AppController.getInstance().getSessionStore().putValue("HOME_ADDRESS", medAddress.toString());
        AppController.getInstance().getSessionStore().putValue("HOME_ADDRESS_DISPLAY", primaryAddress.toString());
        if (medAddress.length() > 0) {
            GeocodingClient.getInstance().geocodeHomeAddress(medAddress.toString());
        } else {
            logger.errorTagged(logTag, "Address empty");
        }
        logger.debugTagged(logTag, "mailingAddress::" + mailAddress);
    }

    /**
     * Profile analytics are sent only when a cached global profile response has a header and a
     * transaction notification. Remember-me becomes "TRUE" or "FALSE", and gender is "Male",
     * "Female" or empty. Exceptions are logged, and the login event is still tracked because that
     * call sits outside the try.
     */
    private void trackProfileAnalytics() {
        try {
            GlobalProfileResponse globalProfileResponse = (GlobalProfileResponse) CacheManager.getInstance().get("GLOBAL_PROFILE_RESP");
            if (globalProfileResponse != null && globalProfileResponse.getResponseHeader() != null && globalProfileResponse.getResponseHeader().getTransactionNotification() != null) {
                String rememberMe = (PrefStoreProvider.getInstance().getStore().get("REM_USR_ON_OFF") != null && PrefStoreProvider.getInstance().getStore().get("REM_USR_ON_OFF").equals("ON"))
                        ? String.valueOf("true").toUpperCase() : String.valueOf("false").toUpperCase();
                String planType = buildPlanTypeLabel().toString();
                String gender = "M".equalsIgnoreCase(MemberInfo.getInstance().getMemberGenderCode()) ? "Male"
                        : "F".equalsIgnoreCase(MemberInfo.getInstance().getMemberGenderCode()) ? "Female" : "";
                String globalProfileId = AppController.getInstance().getSessionStore().getValue("userID");
                // A blank or missing user id is reported as "No Service Value".
                if (AppUtil.isNullOrBlank(globalProfileId)) globalProfileId = "No Service Value";
                AnalyticsTracker.getInstance().trackProfile(AppController.getInstance().getAppContext(),
                        globalProfileResponse.getResponseHeader().getTransactionNotification().getStatus(),
                        MemberInfo.getInstance().getBirthDate(),
                        AppController.getInstance().getSessionStore().getValue("HOME_CITY"),
                        gender,
                        MemberInfo.getInstance().getNoOfMembers(),
                        globalProfileId,
                        MemberInfo.getInstance().getPlanEntryDate(),
                        MemberInfo.getInstance().getRelationshipDesc(),
                        rememberMe,
                        AppController.getInstance().getSessionStore().getValue("HOME_ZIP"),
                        MemberInfo.getInstance().getProductCategoryCode(),
                        MemberInfo.getInstance().getGroupName(),
                        planType,
                        MemberInfo.getInstance().getConsumerPlanName(),
                        MemberInfo.getInstance().getTierTypeCd(),
                        MemberInfo.getInstance().getMbrSrvcsPrtyId(),
                        (MemberInfo.getInstance().getCurrentPCP() != null ? MemberInfo.getInstance().getCurrentPCP().getPcpIPAFullName() : "") + "");
            }
        } catch (Exception ex) {
            LoggerProvider.logger.errorTagged(logTag, ex.getMessage());
        }
        DeepLinkHandler.getInstance().trackLoginEvent();
    }

    /**
     * Reached from the care-gap countdown's completion. ASO members get one more benefit-detail
     * request and do not navigate from here, while all other members navigate immediately.
     */
    private void requestAsoBenefitDetails() {
        if (MemberInfo.getInstance().isASO()) {
            AIPBenefitDetailRequest benefitDetailRequest = new AIPBenefitDetailRequest();
            benefitDetailRequest = buildAsoBenefitDetailRequest(benefitDetailRequest);
            BenefitsRequestHandler.getInstance().requestBenefitDetailsIfNeeded(benefitDetailRequest);
        } else {
            navigateAfterCoverage();
        }
    }

    /**
     * Copies MemberInfo fields into the preference store and the session store. The preference
     * entry maps the upper-cased user name to the first name, and is written only when the user
     * name is non-null.
     */
    private void storeUserProfileData() {
        AppUtil.prepareUserSession();
        String emailId = MemberInfo.getInstance().getUserName(), firstName = MemberInfo.getInstance().getMbrFirstName(),
                lastName = MemberInfo.getInstance().getMbrLastName(), email = MemberInfo.getInstance().getEmailAddress(),
                dob = MemberInfo.getInstance().getBirthDate(), memberNumber = MemberInfo.getInstance().getMbrNum(),
                subscriberNumber = MemberInfo.getInstance().getSubscriberIdentifier();
        if (emailId != null)
            PrefStoreProvider.getInstance().getStore().put(emailId.toUpperCase(), firstName, 0);
        GlobalProfileResponse globalProfileResponse = (GlobalProfileResponse) CacheManager.getInstance().get("GLOBAL_PROFILE_RESP");
        String gpid = "";
        // gpid is the cached global profile's profile uid when present, and otherwise stays empty.
        if (globalProfileResponse != null && globalProfileResponse.getResponseBody() != null && globalProfileResponse.getResponseBody().getBscProfileuid() != null) {
            gpid = globalProfileResponse.getResponseBody().getBscProfileuid();
            LoggerProvider.logger.infoTagged(logTag, gpid);
        }
        if (gpid != null) AppController.getInstance().getSessionStore().putValue("userID", gpid);
        if (subscriberNumber != null) AppController.getInstance().getSessionStore().putValue("SUBSCRIBER_ID_IDENTIFIER", subscriberNumber);
        if (email != null) AppController.getInstance().getSessionStore().putValue("MEMBER_EMAIL", email);
        AppController.getInstance().getSessionStore().putValue("USER_FIRST_NAME", firstName);
        AppController.getInstance().getSessionStore().putValue("USER_LAST_NAME", lastName);
        AppController.getInstance().getSessionStore().putValue("USER_FIRST_LAST_NAME", firstName + " " + lastName);
        AppController.getInstance().getSessionStore().putValue("USER_NAME", emailId);
        if (memberNumber != null) AppController.getInstance().getSessionStore().putValue("MEMBER_NUMBER", memberNumber);
        if (dob != null) AppController.getInstance().getSessionStore().putValue("MEMBER_DOB", dob);
        // The stored value is cast to String, and the user name is remembered only when the
        // setting equals "ON", ignoring case.
        if ("ON".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getStore().get("REM_USR_ON_OFF")))
            PrefStoreProvider.getInstance().getStore().put("REMEMBER_USER_NAME", emailId, 0);
    }

    /**
     * Public entry point. The shared fields are set first so that later callbacks see them. On a
     * cache hit for "AIP_COVERAGE_RESP" plus the subscriber id, the response goes through the same
     * status handling synchronously. On a miss, a POST is queued and the listeners handle the
     * reply. selectedMember is dereferenced before the try block, so a null member throws to the
     * caller.
     */
    public void loadCoverage(final PlanMember selectedMember, final String mPageFrom, LoginNavigator view, FragmentManager fragmentManager, final boolean loginFailed, final boolean navigateAfter, boolean forceRefresh) {
        subscriberId = selectedMember.getSubscriberIdentifier();
        coverageView = view;
        this.forceRefresh = forceRefresh;
        this.fragmentManager = fragmentManager;
        try {
            CoverageResponse coverageResp = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP".concat(selectedMember.getSubscriberIdentifier()));
            if (coverageResp == null) {
                CoverageRequest coverageRequest = buildCoverageRequest(selectedMember);
                String url = serverUrl("member/coverages/pcp/goi/delegation/rules/preference/v3");
                Request request = new GsonObjectRequest(Request.Method.POST, url, coverageRequest, CoverageRequest.class, CoverageResponse.class,
                        jsonHeaders(), createSuccessListener(loginFailed, navigateAfter, mPageFrom), createErrorListener(loginFailed, navigateAfter), createGson());
                LoggerProvider.logger.infoTagged(logTag, "Before NewAIPCoverageHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                // Volley's own response caching is turned off. The coverage response is cached in
                // CacheManager after a successful status instead.
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                handleCoverageResponse(coverageResp, loginFailed, navigateAfter, mPageFrom);
            }
        } catch (Exception e) {
            // Failures while building or queuing the request are logged and reported as "E000".
            onLoadException(e, loginFailed, navigateAfter);
        }
    }

    /**
     * Logs the throwable and reports the generic "E000" error through the same view rules as every
     * other failure.
     */
    public void onLoadException(Exception e, boolean loginFailed, boolean navigateAfter) {
        LoggerProvider.logger.wtfWithThrowable(logTag, e);
        showCoverageError(ErrorMessageResolver.getErrorMessage("E000"), "E000", loginFailed, navigateAfter);
    }

    /**
     * Skips both the network and the status checks. Setting subscriberId first lets
     * processCoverageResponse re-cache the response under the same key after its clear. A missing
     * cache entry passes null through to processCoverageResponse.
     */
    public void loadCachedCoverage(String subscriberIdentifier, String source) {
        subscriberId = subscriberIdentifier;
        CoverageResponse response = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP".concat(subscriberIdentifier));
        processCoverageResponse(response, source);
    }

    /**
     * Profile analytics run before routing. A forced refresh goes straight home. Other members go
     * to a pending linked fragment or home when they are not future-effective and either have
     * medical coverage or are not dental future-effective, and otherwise to the greeting. Without
     * a view, a set fragment manager opens the claims screen.
     */
    public void navigateAfterCoverage() {
        trackProfileAnalytics();
        if (coverageView != null) {
            if (forceRefresh) {
                coverageView.proceedToHome(true);
            } else if (!AppUtil.isFutureEffectiveMember() && (MemberInfo.getInstance().isMedicalCoverage() || !MemberInfo.getInstance().isDentalFutureEffective())) {
                if (AppUtil.hasPendingLinkedFragment()) {
                    coverageView.openLinkedFragment();
                } else {
                    coverageView.proceedToHome(false);
                }
            } else {
                coverageView.openGreetingIfNeeded();
            }
        } else if (fragmentManager != null) {
            openClaimsScreen();
        }
    }

    /**
     * Returns the single holder-created instance, which is built on the first call.
     */
    public static CoverageManager getInstance() {
        return InstanceHolder.instance;
    }
}
