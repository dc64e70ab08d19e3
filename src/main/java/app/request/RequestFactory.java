package app.request;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Credentials;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilitySummaryRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearch;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.PlanMember;
import com.zalderen.bsca.cem.data.model.request.dbprequests.SearchInput;
import com.zalderen.bsca.cem.data.model.request.pridalia.BillingAccountRequest;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EffectiveDate;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberEligibilityResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchPlanMember;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PaymentCustomList;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config.EnvironmentConfig;

/**
 * Base of the service handlers: the service URLs from the environment settings, the AIP request
 * header parts (consumer, credentials) and the HTTP header maps that the handlers hand to their
 * Volley requests. A header map replaces Volley's defaults, so each map carries its own
 * Content-Type and the PingAccess session cookie that the sign-in stored.
 */
public class RequestFactory {

    /**
     * A secure service path resolved against SecureServiceUrl, which ends with "/".
     */
    protected String serverUrl(String path) {
        return EnvironmentConfig.getInstance().getSecureServiceUrl() + path;
    }

    /**
     * A pre-login verification path resolved against VerificationServiceUrl.
     */
    protected String secureServerUrl(String path) {
        return EnvironmentConfig.getInstance().getVerifyServiceUrl() + path;
    }

    private static SessionManager session() {
        return AppController.getInstance().getSessionStore();
    }

    /**
     * The session value stored under key plus the current subscriber id, or "" when either is
     * missing.
     */
    private static String memberValue(String key) {
        String subscriberId = MemberInfo.getInstance().getSubscriberIdentifier();
        String value = AppUtil.isBlank(subscriberId) ? null : session().getValue(key.concat(subscriberId));
        return value == null ? "" : value;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    protected Map contentTypeHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        String sessionCookie = session().getTransientValue("PA_SESSION_COOKIE");
        if (!AppUtil.isBlank(sessionCookie)) {
            headers.put("Cookie", sessionCookie);
        }
        return headers;
    }

    protected Map jsonHeaders() {
        Map headers = contentTypeHeaders();
        headers.put("Accept", "application/json");
        return headers;
    }

    protected Map requestHeaders() {
        return jsonHeaders();
    }

    /**
     * Adds the signed-in member: the member number, the subscriber id and the group.
     */
    protected Map memberJsonHeaders() {
        Map headers = jsonHeaders();
        MemberInfo memberInfo = MemberInfo.getInstance();
        headers.put("memberId", orEmpty(memberInfo.getMbrNum()));
        headers.put("subscriberId", orEmpty(memberInfo.getSubscriberIdentifier()));
        headers.put("groupNumber", orEmpty(memberInfo.getGroupNumber()));
        return headers;
    }

    protected Map memberJsonHeadersWithCT() {
        return memberJsonHeaders();
    }

    /**
     * Adds the profile id of the signed-in user, which the global profile call returned.
     */
    protected Map consumerJsonHeaders() {
        Map headers = jsonHeaders();
        headers.put("userId", orEmpty(session().getValue("userID")));
        return headers;
    }

    protected Map memberConsumerJsonHeaders() {
        Map headers = memberJsonHeaders();
        headers.put("userId", orEmpty(session().getValue("userID")));
        return headers;
    }

    protected Map consumerBirthJsonHeaders() {
        Map headers = memberConsumerJsonHeaders();
        headers.put("dateOfBirth", orEmpty(MemberInfo.getInstance().getMemDOB()));
        return headers;
    }

    /**
     * Global profile for a deep link: the encrypted claim number or message id go out as headers
     * so the reply carries the decrypted number.
     */
    protected Map deepLinkHeaders(String encryptedClaimNumber, String encryptedMessageId) {
        Map headers = consumerJsonHeaders();
        if (!AppUtil.isBlank(encryptedClaimNumber)) {
            headers.put("encryptedClaimNumber", encryptedClaimNumber);
        }
        if (!AppUtil.isBlank(encryptedMessageId)) {
            headers.put("encryptedMessageId", encryptedMessageId);
        }
        return headers;
    }

    /**
     * The dental service tokens stored for the current subscriber by the dbpdental token call.
     */
    protected Map dbpTokenHeaders() {
        Map headers = memberJsonHeaders();
        headers.put("dbp_token", memberValue("dbp_token"));
        headers.put("service_token", memberValue("service_token"));
        return headers;
    }

    /**
     * The vision token: the given one, or the one stored for the current subscriber when blank.
     */
    protected Map memberTokenHeaders(String token) {
        Map headers = memberJsonHeaders();
        headers.put("mes_token", AppUtil.isBlank(token) ? memberValue("mes_token") : token);
        return headers;
    }

    /**
     * The billing tokens stored for the current subscriber by the pridalia session token call.
     */
    protected Map sessionTokenHeaders() {
        Map headers = memberJsonHeaders();
        headers.put("auth_token", memberValue("auth_token"));
        headers.put("session_token", memberValue("session_token"));
        return headers;
    }

    protected Map multipartHeaders(String boundary) {
        Map headers = memberJsonHeaders();
        headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        return headers;
    }

    /**
     * The request time in the form the services take, "yyyy-MM-dd HH:mm:ss".
     */
    protected String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The app as the AIP header names it; callers add their business transaction type.
     */
    protected Consumer mobileConsumer() {
        Consumer consumer = new Consumer();
        consumer.setName("MOBILE");
        consumer.setId("MEMBER");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setType("INTERNAL");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(currentDateTime());
        consumer.setHostName("MOBILE");
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");
        return consumer;
    }

    protected Consumer defaultConsumer() {
        return mobileConsumer();
    }

    protected Consumer createConsumer() {
        return mobileConsumer();
    }

    protected Consumer getConsumer() {
        return mobileConsumer();
    }

    protected Consumer buildConsumer() {
        return mobileConsumer();
    }

    protected Consumer claimConsumer() {
        return mobileConsumer();
    }

    protected Consumer authenticationConsumer() {
        return mobileConsumer();
    }

    protected Consumer forgotUsernameConsumer() {
        return mobileConsumer();
    }

    protected Consumer transactionConsumer(String businessTransactionType) {
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType(businessTransactionType);
        return consumer;
    }

    protected Consumer otpConsumer(String businessTransactionType) {
        return transactionConsumer(businessTransactionType);
    }

    /**
     * The signed-in user's credentials for the AIP header; the user id is empty before sign-in.
     */
    protected Credentials dbpJwtCredentials() {
        return new Credentials("JWT", orEmpty(session().getValue("userID")));
    }

    protected Credentials mobileJwtCredentials() {
        return dbpJwtCredentials();
    }

    protected Credentials getCredentials() {
        return dbpJwtCredentials();
    }

    protected Credentials buildCredentials() {
        return dbpJwtCredentials();
    }

    protected Credentials paymentCredentials() {
        return dbpJwtCredentials();
    }

    protected Credentials billingCredentials() {
        return dbpJwtCredentials();
    }

    /**
     * The billing member as the pridalia services take it.
     */
    protected MemberDetails newMemberDetails() {
        MemberDetails memberDetails = new MemberDetails();
        memberDetails.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        memberDetails.setUiChannel("mobile");
        memberDetails.setLobId("on");
        return memberDetails;
    }

    protected MemberDetails buildMemberDetails() {
        return newMemberDetails();
    }

    /**
     * The billing account with everything the billing screens show.
     */
    protected BillingAccountRequest newBillingAccountRequest() {
        BillingAccountRequest request = new BillingAccountRequest();
        request.setIncludePaymentHistory(true);
        request.setIncludeFundingAccounts(true);
        request.setIncludeScheduledPayments(true);
        request.setIncludeRecurringRegistrations(true);
        request.setIncludeAutoPayRegistrations(true);
        return request;
    }

    /**
     * Ties a payment to the member's bill: the subscriber and the group.
     */
    protected PaymentCustomList[] billingCustomList() {
        MemberInfo memberInfo = MemberInfo.getInstance();
        return new PaymentCustomList[]{
                new PaymentCustomList("subscriberId", orEmpty(memberInfo.getSubscriberIdentifier())),
                new PaymentCustomList("groupNumber", orEmpty(memberInfo.getGroupNumber()))};
    }

    protected PaymentCustomList[] buildPaymentCustomList() {
        return billingCustomList();
    }

    private AIPRequestHeader dentalRequestHeader() {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        return requestHeader;
    }

    private static String isoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Asks for the dental service tokens of the current subscriber.
     */
    protected DentalTokenRequest newDentalTokenRequest() {
        DentalTokenRequest request = new DentalTokenRequest();
        request.setRequestHeader(dentalRequestHeader());
        DentalTokenRequestBody body = new DentalTokenRequestBody();
        body.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        body.setShouldRefreshToken(false);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Searches the dental system for the signed-in member by subscriber id, group and birth date.
     */
    protected MemberSearchRequest newMemberSearchRequest() {
        MemberSearchRequest request = new MemberSearchRequest();
        request.setRequestHeader(dentalRequestHeader());
        MemberSearchRequestBody body = new MemberSearchRequestBody();
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        body.setPlanMember(planMember);
        MemberSearch memberSearch = new MemberSearch();
        memberSearch.setMemberId(MemberInfo.getInstance().getSubscriberIdentifier());
        memberSearch.setGalnoVikId(MemberInfo.getInstance().getGroupNumber());
        Date dateOfBirth = AppUtil.parseDate(MemberInfo.getInstance().getMemDOB());
        if (dateOfBirth != null) {
            memberSearch.setDateOfBirth(isoDate(dateOfBirth));
        }
        body.setMemberSearch(memberSearch);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Eligibility of the member that the cached dental member search found, over the group's
     * effective dates (from today to a year ahead where the group gives none).
     */
    protected EligibilityRequest newEligibilityRequest() {
        EligibilityRequest request = new EligibilityRequest();
        request.setRequestHeader(dentalRequestHeader());
        SearchInput searchInput = new SearchInput();
        EffectiveDate dateRange = new EffectiveDate();
        Calendar yearAhead = Calendar.getInstance();
        yearAhead.add(Calendar.YEAR, 1);
        dateRange.setStartDate(isoDate(new Date()));
        dateRange.setStopDate(isoDate(yearAhead.getTime()));
        Object cached = CacheManager.getInstance().get("dbp_member_search_response");
        if (cached instanceof MemberSearchResponse
                && ((MemberSearchResponse) cached).getResponseBody() != null
                && ((MemberSearchResponse) cached).getResponseBody().getPlanMember() != null
                && ((MemberSearchResponse) cached).getResponseBody().getPlanMember().length > 0) {
            MemberSearchPlanMember member = ((MemberSearchResponse) cached).getResponseBody().getPlanMember()[0];
            searchInput.setDateOfBirth(member.getDateOfBirth());
            if (member.getIdentifiers() != null) {
                searchInput.setSubscriberId(member.getIdentifiers().getSubscriberId());
            }
            if (member.getGroupInfo() != null && member.getGroupInfo().getEffectiveDate() != null) {
                EffectiveDate groupDates = member.getGroupInfo().getEffectiveDate();
                if (!AppUtil.isNullOrBlank(groupDates.getStartDate())) {
                    dateRange.setStartDate(groupDates.getStartDate());
                }
                if (!AppUtil.isNullOrBlank(groupDates.getStopDate())) {
                    dateRange.setStopDate(groupDates.getStopDate());
                }
            }
        } else {
            searchInput.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
            searchInput.setDateOfBirth(MemberInfo.getInstance().getMemDOB());
        }
        searchInput.setDateRange(dateRange);
        EligibilitySummaryRequest summaryRequest = new EligibilitySummaryRequest();
        summaryRequest.setSearchInput(searchInput);
        EligibilityRequestBody body = new EligibilityRequestBody();
        body.setEligibilitySummaryRequest(summaryRequest);
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        body.setPlanMember(planMember);
        request.setRequestBody(body);
        return request;
    }

    /**
     * The eligibility entries of one member, matched on the member suffix; "1", "01" and "001"
     * name the same member.
     */
    protected List<EligibilityMemberDetails> filterEligibleMembers(MemberEligibilityResponse response, String memberSuffix) {
        List<EligibilityMemberDetails> members = new ArrayList<>();
        if (response == null || response.getResponseBody() == null
                || response.getResponseBody().getEligibilityPlanMember() == null
                || response.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() == null) {
            return members;
        }
        for (EligibilityMemberDetails details : response.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()) {
            if (details != null && sameSuffix(details.getMemberSuffix(), memberSuffix)) {
                members.add(details);
            }
        }
        return members;
    }

    private static boolean sameSuffix(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        try {
            return Integer.parseInt(first.trim()) == Integer.parseInt(second.trim());
        } catch (NumberFormatException e) {
            return first.trim().equalsIgnoreCase(second.trim());
        }
    }
}
