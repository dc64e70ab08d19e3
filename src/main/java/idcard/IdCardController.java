/*
 * Sends member ID card requests through Volley and routes each parsed reply to one of three
 * presenter callbacks held in fields. requestIdCardDisplay and requestOrderIdCard each post a
 * single request and report through their own callback. requestDentalToken starts a chain: a token
 * call, skipped when both session tokens are already stored, then an eligibility summary, then a
 * card search. The eligibility handler writes a BelteNixData entry to CacheManager under
 * "dbp_member_id_card_dara_dental" plus the subscriber identifier, and the search builder and
 * search handler read it back. Every handler calls its callback field without a null check, so the
 * matching entry point must run first.
 */
package idcard;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPOrderIDCardRequest;
import com.zalderen.bsca.cem.data.model.request.AIPOrderIDCardRequestBody;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.IDCardDisplayRequest;
import com.zalderen.bsca.cem.data.model.request.IDCardDisplayRequestBody;
import com.zalderen.bsca.cem.data.model.request.IDCardMember;
import com.zalderen.bsca.cem.data.model.request.IDCardMembers;
import com.zalderen.bsca.cem.data.model.request.IDCardPlanMember;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.dbprequests.BelteNixSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.BelteNixSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilitySummaryRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.IdCardSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.PlanMember;
import com.zalderen.bsca.cem.data.model.request.dbprequests.SearchInput;
import com.zalderen.bsca.cem.data.model.response.AIPContactUsResponse;
import com.zalderen.bsca.cem.data.model.response.AIPOrderIDCardResponse;
import com.zalderen.bsca.cem.data.model.response.Contact;
import com.zalderen.bsca.cem.data.model.response.IDCardDisplayResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BelteNixData;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalTokenResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EffectiveDate;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Eligibility;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.IdCard;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.IdCardSearchResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberEligibilityResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.beltenix.IdCardPresenter;
import app.network.request.GsonObjectRequest;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.request.RequestFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * serverUrl, mobileConsumer, dbpJwtCredentials, dbpTokenHeaders, memberJsonHeaders and
 * newDentalTokenRequest are not declared in this class, so they come from the supertypes. The
 * logger is reached statically through LoggerProvider.
 */
public class IdCardController extends RequestFactory implements LoggerProvider {

    /**
     * Set by requestIdCardDisplay and read by the display handlers. There is only one instance, so
     * a second call made before the first reply arrives sends that reply to the newer callback.
     */
    private app.pelvarel.IdCardController idCardDisplayCallback;
    /**
     * Set by requestOrderIdCard. Every order outcome ends in one of this presenter's three show
     * methods.
     */
    private app.ui.notice.IdCardPresenter orderCallback;
    /**
     * Set by requestDentalToken. Every failure in the token, eligibility and search chain reaches
     * it through onFailure, so the chain must not run before this field is assigned.
     */
    private IdCardPresenter belteNixCallback;
    private static final String TAG = "i";

    /**
     * Finds the CSR address for card orders in the cached contact-us response, stored under
     * "CONTACT_US_DATA" plus the subscriber identifier. Returns "" when the identifier is blank,
     * when nothing is cached, or when no contact's category is "Order IDCard" (compared
     * case-insensitively). buildOrderIdCardRequest calls it twice, and each call repeats the cache
     * lookup.
     */
    private String getOrderIdCardEmail() {
        String emailValue = "";
        AIPContactUsResponse contactUsResponse = null;
        // A blank subscriber identifier skips the cache read entirely, so contactUsResponse stays
        // null and the method returns "".
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            contactUsResponse = (AIPContactUsResponse) CacheManager
                    .getInstance()
                    .get("CONTACT_US_DATA"
                            .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (contactUsResponse != null && contactUsResponse.getResponseBody() != null && contactUsResponse.getResponseBody().getEmailContacts() != null) {
            Contact[] emailContacts = contactUsResponse.getResponseBody().getEmailContacts().getEmailContact();
            if (emailContacts != null) {
                // Null entries are skipped, and the break stops at the first matching category. If
                // two contacts match, only the earlier one's value is used.
                for (int i = 0; i < emailContacts.length; i++) {
                    Contact emailContact = emailContacts[i];
                    if (emailContact != null) {
                        String emailCategory = emailContact.getContactCategory();
                        if ("Order IDCard".equalsIgnoreCase(emailCategory)) {
                            emailValue = emailContact.getContactValue();
                            break;
                        }
                    }
                }
            }
        }
        return emailValue;
    }

    /**
     * The JVM initializes this holder class only when getInstance first touches INSTANCE, and runs
     * that initialization once. Every caller therefore shares one controller and its callback
     * fields.
     */
    private static abstract class SingletonHolder {
        private static final IdCardController INSTANCE = new IdCardController();
    }

    public static IdCardController getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Third step of the dental chain, started by handleEligibilitySummaryResponse. The request
     * body comes from buildBelteNixSearchRequest and uses the token headers. Replies go to
     * handleIdCardSearchResponse and network errors go to onDentalVolleyError. An exception while
     * building or queueing the request calls onFailure, which reports onNotFound.
     */
    private void fetchBelteNixSearch() {

        try {
            String url = serverUrl("dbpdental/idcard/fetch/v2");

            GsonObjectRequest<BelteNixSearchRequest, IdCardSearchResponse> gsonObjReq = new GsonObjectRequest<BelteNixSearchRequest, IdCardSearchResponse>(
                    Request.Method.POST, url, buildBelteNixSearchRequest(), BelteNixSearchRequest.class, IdCardSearchResponse.class,
                    dbpTokenHeaders(), idCardSearchListener(), dentalErrorListener(), createGson());

            LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());

            // Turning off Volley's response cache makes each call reach the server instead of
            // replaying an earlier reply.
            gsonObjReq.setShouldCache(false);
            LoggerProvider.logger.debugTagged(TAG, "gsonObjReq::" + gsonObjReq.getBody());
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            onFailure();
        }
    }

    /**
     * Second step of the dental chain. It runs after a successful token reply, or directly from
     * requestDentalToken when both tokens are already in the session store. Its reply goes to
     * handleEligibilitySummaryResponse.
     */
    private void fetchEligibilitySummary() {

        try {
            String url = serverUrl("dbpdental/eligibility/summary/v2");

            GsonObjectRequest<EligibilityRequest, MemberEligibilityResponse> gsonObjReq = new GsonObjectRequest<EligibilityRequest, MemberEligibilityResponse>(
                    Request.Method.POST, url, buildEligibilityRequest(), EligibilityRequest.class,
                    MemberEligibilityResponse.class,
                    dbpTokenHeaders(), eligibilitySummaryListener(), dentalErrorListener(), createGson());

            LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            LoggerProvider.logger.debugTagged(TAG, "gsonObjReq::" + gsonObjReq.getBody());
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            onFailure();
        }
    }

    /**
     * Combines MemberInfo fields with the BelteNixData that handleEligibilitySummaryResponse
     * cached earlier. If nothing is cached, the group number and legacy fields are left unset and
     * the search goes out with member data only.
     */
    private BelteNixSearchRequest buildBelteNixSearchRequest() {
        BelteNixSearchRequest searchRequest = new BelteNixSearchRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_Card_Search");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        BelteNixSearchRequestBody requestBody = new BelteNixSearchRequestBody();

        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setPlanMember(planMember);

        IdCardSearchRequest cardSearchRequest = new IdCardSearchRequest();

        cardSearchRequest.setStatementPortion("CLIPALLSIDES");
        // This person id is the default sequence, and the family-card branch below may overwrite
        // it. That is why it has to be set first.
        cardSearchRequest.setMemberSequence(MemberInfo.getInstance().getPersonIdNum());
        cardSearchRequest.setMemberId(MemberInfo.getInstance().getSubscriberIdentifier());

        BelteNixData belteNixData = null;
        // The cache key needs a non-blank subscriber identifier. With a blank one the lookup is
        // skipped and belteNixData stays null.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental"
                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (belteNixData != null) {
            cardSearchRequest.setGroupNumber(belteNixData.getGroupId());
            // charAt(0) is reached only after the null-or-blank check passes. A cached subscriber
            // id such as "A123" sets the legacy id and GalnoVikId, while "123" leaves both unset.
            if (!AppUtil.isNullOrBlank(belteNixData.getSubscriberId())
                    && !Character.isDigit(belteNixData.getSubscriberId().charAt(0))) {
                cardSearchRequest.setLegacyMemberId(belteNixData.getSubscriberId());
                cardSearchRequest.setGalnoVikId(MemberInfo.getInstance().getGroupNumber());
            }
            // A family-level card, flagged when the member's card level was "F", replaces the
            // person id sequence with "00".
            if (belteNixData.isFamilyIdCard()) {
                cardSearchRequest.setMemberSequence("00");
            }
        }

        requestBody.setIdCardSearchRequest(cardSearchRequest);
        searchRequest.setRequestHeader(requestHeader);
        searchRequest.setRequestBody(requestBody);

        return searchRequest;
    }

    /**
     * Builds the summary request that handleEligibilitySummaryResponse parses. It takes date of
     * birth and subscriber identifier from MemberInfo, a date range, and MbrNum as the plan member
     * identifier.
     */
    private EligibilityRequest buildEligibilityRequest() {
        EligibilityRequest eligibilityRequest = new EligibilityRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        EligibilityRequestBody requestBody = new EligibilityRequestBody();

        EligibilitySummaryRequest summaryRequest = new EligibilitySummaryRequest();

        SearchInput searchInput = new SearchInput();
        searchInput.setDateOfBirth(MemberInfo.getInstance().getMemDOB());
        searchInput.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        EffectiveDate effectiveDate = new EffectiveDate();
        Calendar cal = Calendar.getInstance();

        // The strings are assembled as year-month-day, and %02d pads single digits, so 7 becomes
        // "07".
        effectiveDate.setStartDate(cal.get(Calendar.YEAR) + "-"
                + String.format("%02d", cal.get(Calendar.MONTH) - 1) + "-"
                + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
        cal.set(Calendar.YEAR, 3);
        effectiveDate.setStopDate(cal.get(Calendar.YEAR) + "-"
                + String.format("%02d", cal.get(Calendar.MONTH)) + "-"
                + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
        // The computed range is replaced by a fixed one
        effectiveDate.setStartDate("2005-03-07");
        effectiveDate.setStopDate("2020-03-07");

        // Whatever range is set just before this line is the one sent, because setDateRange
        // receives the same EffectiveDate object.
        searchInput.setDateRange(effectiveDate);

        summaryRequest.setSearchInput(searchInput);

        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());

        requestBody.setEligibilitySummaryRequest(summaryRequest);
        requestBody.setPlanMember(planMember);
        eligibilityRequest.setRequestHeader(requestHeader);
        eligibilityRequest.setRequestBody(requestBody);
        return eligibilityRequest;
    }

    /**
     * All three chain requests share this listener, so any network error in token, eligibility or
     * search ends in onNotFound.
     */
    private Response.ErrorListener dentalErrorListener() {
        return error -> onDentalVolleyError(error);
    }

    /**
     * Each request gets a new default Gson with no custom adapters.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    private Response.Listener<IdCardSearchResponse> idCardSearchListener() {
        return response -> {

            handleIdCardSearchResponse(response);

        };
    }

    /**
     * Derives an effective code: the status code, unless it is not "0" and the first remark
     * message has a code, in which case that remark code replaces it. For example, status "2" with
     * remark "630" gives "630", while status "0" stays "0". Only "0" with a non-blank subscriber
     * identifier counts as success; every other code calls onFailure.
     */
    private void handleIdCardSearchResponse(IdCardSearchResponse idCardSearchResponse) {
        if (idCardSearchResponse != null && idCardSearchResponse.getResponseBody() != null
                && idCardSearchResponse.getResponseHeader() != null
                && idCardSearchResponse.getResponseHeader().getTransactionNotification() != null
                && idCardSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String errorCode = idCardSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode();

            boolean remarkError = !"0".equalsIgnoreCase(errorCode)
                    && idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                    && idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                    && idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                    && idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null;
            errorCode = remarkError ? idCardSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() : errorCode;


            if ("0".equalsIgnoreCase(errorCode)
                    && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // Reads the entry written by handleEligibilitySummaryResponse. If that entry is
                // missing or the card list is empty or starts with null, the method returns
                // without calling any callback.
                BelteNixData belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental"
                        .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                if (belteNixData != null
                        && idCardSearchResponse.getResponseBody() != null
                        && idCardSearchResponse.getResponseBody().getIdCardList() != null
                        && idCardSearchResponse.getResponseBody().getIdCardList().length > 0
                        && idCardSearchResponse.getResponseBody().getIdCardList()[0] != null) {
                    // Every non-null card with a member sequence copies its dates, document id and
                    // type onto the cached object, so the last qualifying card's values remain.
                    for (IdCard idCard : idCardSearchResponse.getResponseBody().getIdCardList()) {
                        if (idCard != null
                                && idCard.getMemberSequenceNumberOrDivision() != null) {
                            belteNixData.setEffectiveDate(idCard.getCardEffectiveDate());
                            belteNixData.setIssueDate(idCard.getRunDate());
                            belteNixData.setDocumentId(idCard.getDocumentId());
                            belteNixData.setCardCut(idCard.getCardType());
                            belteNixCallback.onFailure();
                        }
                    }
                    // onSearchResult receives the whole response, and only when the first image
                    // entry is present. The cards are still processed by the loop above when there
                    // are no images.
                    if (idCardSearchResponse.getResponseBody().getIdCardImages() != null
                            && idCardSearchResponse.getResponseBody().getIdCardImages().length > 0
                            && idCardSearchResponse.getResponseBody().getIdCardImages()[0] != null) {
                        belteNixCallback.onSearchResult(idCardSearchResponse);
                    }
                }

            } else {
                onFailure();
            }
        } else {
            onFailure();
        }


    }

    /**
     * Logs the Volley error, then routes it to the same onNotFound outcome as the other chain
     * failures.
     */
    private void onDentalVolleyError(VolleyError error) {
        LoggerProvider.logger.errorWithThrowable(TAG, error);
        LoggerProvider.logger.errorWithThrowable(TAG, error);
        onFailure();
    }

    /**
     * Uses the same effective-code rule as the search handler. On "0" it stores the access token
     * and service token in the session store under "dbp_token" and "service_token" plus the
     * subscriber identifier. These are the keys requestDentalToken checks, so a later call can
     * skip the token step.
     */
    private void handleDentalTokenResponse(DentalTokenResponse tokenResponse) {
        if (tokenResponse != null && tokenResponse.getResponseBody() != null
                && tokenResponse.getResponseHeader() != null
                && tokenResponse.getResponseHeader().getTransactionNotification() != null
                && tokenResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String errorCode = tokenResponse.getResponseHeader().getTransactionNotification().getStatusCode();

            boolean remarkError = !"0".equalsIgnoreCase(errorCode)
                    && tokenResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                    && tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                    && tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                    && tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null;
            errorCode = remarkError ? tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() : errorCode;


            if ("0".equalsIgnoreCase(errorCode)) {
                // A blank subscriber identifier skips storing the tokens but still moves on to the
                // eligibility summary.
                if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                    AppController.getInstance().getSessionStore().putString("dbp_token"
                                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()),
                            tokenResponse.getResponseBody().getDentalToken()
                                    .getAccessToken());
                    AppController.getInstance().getSessionStore().putString("service_token"
                                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()),
                            tokenResponse.getResponseBody().getServiceToken()
                                    .getServiceToken());
                }
                // This step is reached only after the token reply succeeded, so the eligibility
                // request is queued after the tokens are stored.
                fetchEligibilitySummary();
            } else {
                onFailure();
            }
        } else {
            onFailure();
        }


    }

    /**
     * Builds a fresh BelteNixData from the eligibility reply and caches it for the search step.
     * Each member gets two passes over its eligibility entries. The first pass takes active "Y"
     * plans whose code starts with "D". The second takes plans whose code starts with "E" and
     * whose term date is still in the future. Codes are resolved as in the search handler, and a
     * non-"0" code or an empty member list calls onFailure.
     */
    private void handleEligibilitySummaryResponse(MemberEligibilityResponse eligibilityResponse) {
        Date currentDate = new Date();

        if (eligibilityResponse != null && eligibilityResponse.getResponseBody() != null
                && eligibilityResponse.getResponseHeader() != null
                && eligibilityResponse.getResponseHeader().getTransactionNotification() != null
                && eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String errorCode = eligibilityResponse.getResponseHeader().getTransactionNotification().getStatusCode();

            boolean remarkError = !"0".equalsIgnoreCase(errorCode)
                    && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                    && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                    && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                    && eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null;
            errorCode = remarkError ? eligibilityResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() : errorCode;


            if ("0".equalsIgnoreCase(errorCode)) {
                BelteNixData belteNixData = new BelteNixData();
                if (eligibilityResponse.getResponseBody().getEligibilityPlanMember() != null
                        && eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() != null
                        && eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails().length > 0) {
                    // Declared outside the member loop, so once any member has a matching "D"
                    // plan, the flag stays true for every later member's second pass.
                    boolean dualDentalPlan = false;
                    for (EligibilityMemberDetails eligibilityMember : eligibilityResponse.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails()) {
                        if (eligibilityMember != null) {
                            if (eligibilityMember.getEligibility() != null) {
                                for (Eligibility plan : eligibilityMember.getEligibility()) {
                                    // The isEhbDHMO check means that after a second pass has
                                    // marked an "E" DHMO, "D" plans of later members no longer
                                    // overwrite the fields. Without that flag, each matching plan
                                    // overwrites the previous one's values.
                                    if (plan != null && "Y".equalsIgnoreCase(plan.getEligibilityIndicator())
                                            && plan.getPlan() != null && plan.getPlan().getCodeValue() != null
                                            && plan.getPlan().getCodeValue().startsWith("D")
                                            && !belteNixData.isEhbDHMO()) {
                                        belteNixData.setGroupId(eligibilityMember.getGroupId());

                                        // True only when the member's card level is "F" in any
                                        // case, for example "f". buildBelteNixSearchRequest reads
                                        // this flag to force sequence "00".
                                        belteNixData.setFamilyIdCard("F"
                                                .equalsIgnoreCase(eligibilityMember.getMemberIdCardLevel()));
                                        belteNixData.setSubscriberId(eligibilityResponse
                                                .getResponseBody().getEligibilityPlanMember().getSubscriberId());

                                        if (plan.getProductPlanType() != null) {
                                            belteNixData.setType(plan.getProductPlanType().getCodeValue());
                                            // Dentist id and name are filled only for DHMO plans
                                            // with a PCP. The name joins first and last name with
                                            // a single space, e.g. "Ann Lee".
                                            if ("DHMO".equalsIgnoreCase(plan.getProductPlanType().getCodeValue())
                                                    && eligibilityMember.getDentalPcp() != null) {
                                                belteNixData.setDentistId(eligibilityMember.getDentalPcp().getProviderId());
                                                if (eligibilityMember.getDentalPcp().getProviderName() != null) {
                                                    belteNixData.setDentistName(eligibilityMember.getDentalPcp().getProviderName().getFirstName()
                                                            + " " + eligibilityMember.getDentalPcp().getProviderName().getLastName());
                                                }
                                            }
                                        }

                                        // The object is cached as soon as a "D" plan matches, so
                                        // the entry exists even if no "E" plan follows.
                                        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                            CacheManager.getInstance().put("dbp_member_id_card_dara_dental"
                                                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()), belteNixData);
                                        }
                                        dualDentalPlan = true;
                                    }
                                }


                                for (Eligibility plan : eligibilityMember.getEligibility()) {
                                    // Skips null entries and plans without plan data, and skips
                                    // any code that does not start with "E".
                                    if (AppUtil.isNull(plan) || AppUtil.isNull(plan.getPlan())
                                            || !plan.getPlan().getCodeValue().startsWith("E"))
                                        continue;
                                    Date effectiveDate = AppUtil.parseIsoDateLong(plan.getEligibilityTermDate());
                                    // The term date must be strictly later than the moment this
                                    // handler started. A term date that did not parse counts as
                                    // expired.
                                    if (effectiveDate != null && effectiveDate.after(currentDate)) {

                                        // An "E" DHMO plan overwrites the identity and dentist
                                        // fields set by the first pass. It then marks EhbDHMO and
                                        // records whether any earlier "D" plan was seen.
                                        if ("DHMO".equalsIgnoreCase(plan.getProductPlanType().getCodeValue())) {

                                            belteNixData.setSubscriberId(eligibilityResponse.getResponseBody().getEligibilityPlanMember().getSubscriberId());
                                            belteNixData.setGroupId(eligibilityMember.getGroupId());
                                            belteNixData.setFamilyIdCard("F"
                                                    .equalsIgnoreCase(eligibilityMember.getMemberIdCardLevel()));

                                            belteNixData.setType(plan.getProductPlanType().getCodeValue());
                                            if (eligibilityMember.getDentalPcp() != null) {
                                                belteNixData.setDentistId(eligibilityMember.getDentalPcp().getProviderId());
                                                if (eligibilityMember.getDentalPcp().getProviderName() != null) {
                                                    belteNixData.setDentistName(eligibilityMember.getDentalPcp().getProviderName().getFirstName()
                                                            + " " + eligibilityMember.getDentalPcp().getProviderName().getLastName());
                                                }
                                            }

                                            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                                CacheManager.getInstance().put("dbp_member_id_card_dara_dental"
                                                        .concat(MemberInfo.getInstance().getSubscriberIdentifier()), belteNixData);
                                            }
                                            belteNixData.setEhbDHMO(true);
                                            belteNixData.setDualPlan(dualDentalPlan);
                                        } else if ("PPO".equalsIgnoreCase(plan.getProductPlanType().getCodeValue())
                                                || "INO".equalsIgnoreCase(plan.getProductPlanType().getCodeValue())) {
                                            // A PPO or INO "E" plan sets the flag that later
                                            // blocks the search call, and informs the callback
                                            // directly.
                                            belteNixData.setEhbInoPpo(true);
                                            belteNixData.setDualPlan(dualDentalPlan);
                                            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                                CacheManager.getInstance().put("dbp_member_id_card_dara_dental"
                                                        .concat(MemberInfo.getInstance().getSubscriberIdentifier()), belteNixData);
                                            }
                                            if (belteNixData.isEhbInoPpo()) {
                                                belteNixCallback.onFailure();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // The search runs only when some branch recorded a group id and no PPO/INO "E"
                    // plan was found. For example, a member with just a "D" plan leads to the
                    // search, and one with an active "E" PPO does not.
                    if (!AppUtil.isNullOrBlank(belteNixData.getGroupId()) && !belteNixData.isEhbInoPpo()) {
                        fetchBelteNixSearch();
                    }
                } else {
                    onFailure();
                }
            } else {
                onFailure();
            }
        } else {
            onFailure();
        }


    }

    /**
     * Wraps the summary handler so Volley can call it on its response thread.
     */
    private Response.Listener<MemberEligibilityResponse> eligibilitySummaryListener() {
        return response -> {

            handleEligibilitySummaryResponse(response);

        };
    }

    /**
     * Wraps the token handler for Volley. The chain moves on only from inside
     * handleDentalTokenResponse.
     */
    private Response.Listener<DentalTokenResponse> dentalTokenListener() {
        return response -> {

            handleDentalTokenResponse(response);

        };
    }

    private Response.ErrorListener orderIdCardErrorListener() {
        return error -> onOrderIdCardVolleyError(error);
    }

    private Response.ErrorListener idCardDisplayErrorListener() {
        return error -> onIdCardDisplayVolleyError(error);
    }

    /**
     * A network failure on the display call is reported as an empty card with no response, the
     * same outcome as an exception at request time.
     */
    private void onIdCardDisplayVolleyError(VolleyError volleyError) {
        LoggerProvider.logger.errorTagged(TAG, "Error::" + volleyError.getMessage());
        idCardDisplayCallback.onCardEmpty(null);
    }

    /**
     * Every network failure on an order is shown as the no-data error, whatever the error type.
     */
    private void onOrderIdCardVolleyError(VolleyError volleyError) {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        orderCallback.showNoDataError();
    }

    /**
     * Unlike the other handlers, this one switches on the raw status code and inspects the remarks
     * only for status "2". "0" means success. "2" whose first remark code is "630" shows
     * maintenance. Any other code, a missing header, or any exception inside the try shows the
     * no-data error.
     */
    private void handleOrderIdCardResponse(AIPOrderIDCardResponse idCardOrderResp) {
        try {
            if (idCardOrderResp != null
                    && idCardOrderResp.getResponseHeader() != null
                    && idCardOrderResp.getResponseHeader().getTransactionNotification() != null
                    && idCardOrderResp.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                LoggerProvider.logger.infoTagged(TAG, idCardOrderResp.toString());
                switch (idCardOrderResp.getResponseHeader().getTransactionNotification().getStatusCode()) { // This is error code
                    case "0":  // This is success case
                        orderCallback.showConfirmSuccess();
                        break;
                    case "2":
                        // Remark code 630 is reported separately
                        if (idCardOrderResp.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                                idCardOrderResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                                idCardOrderResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                                idCardOrderResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null
                                && idCardOrderResp.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode().equalsIgnoreCase("630")) {
                            orderCallback.showMaintenanceError();
                        } else {
                            orderCallback.showNoDataError();
                        }
                        break;
                    default:
                        orderCallback.showNoDataError();
                }
            } else {
                orderCallback.showNoDataError();
                LoggerProvider.logger.infoTagged(TAG, "idCardOrderResp is null");
            }
        } catch (Exception e) {
            orderCallback.showNoDataError();
            LoggerProvider.logger.wtfWithThrowable(TAG, e);
        }
    }

    /**
     * Uses the same effective-code rule as the dental handlers. For example, status "1" with
     * remark code "404" gives onCardError, status "404" with no remarks also gives onCardError,
     * and status "3" with no remarks gives onCardEmpty with the response attached.
     */
    private void handleIdCardDisplayResponse(IDCardDisplayResponse idCardDisplayResponse) {
        try {
            if (idCardDisplayResponse != null && idCardDisplayResponse.getResponseHeader() != null
                    && idCardDisplayResponse.getResponseHeader().getTransactionNotification() != null
                    && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                LoggerProvider.logger.infoTagged(TAG, "Response header : " + idCardDisplayResponse.getResponseHeader());
                LoggerProvider.logger.infoTagged(TAG, "Response code : " + idCardDisplayResponse.getResponseHeader().getTransactionNotification().getStatusCode());

                String errorCode = (!"0".equalsIgnoreCase(idCardDisplayResponse.getResponseHeader().getTransactionNotification().getStatusCode())
                        && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                        && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                        && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                        && idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null)
                        ? idCardDisplayResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
                        : idCardDisplayResponse.getResponseHeader().getTransactionNotification().getStatusCode();

                switch (errorCode) { // This is response code
                    case "0":
                        // This is success case
                        idCardDisplayCallback.onCardReceived(idCardDisplayResponse);
                        break;

                    case "500":
                    case "404":
                        idCardDisplayCallback.onCardError();
                        break;
                    default:
                        idCardDisplayCallback.onCardEmpty(idCardDisplayResponse);
                }
            } else {
                // A missing header, notification or status code is treated as an empty card, and
                // the null-or-partial response is passed along.
                idCardDisplayCallback.onCardEmpty(idCardDisplayResponse);
                LoggerProvider.logger.infoTagged(TAG, "idCardOrderResp is null");
            }
        } catch (Exception e) {
            idCardDisplayCallback.onCardEmpty(idCardDisplayResponse);
            LoggerProvider.logger.wtfWithThrowable(TAG, e);
        }
    }

    /**
     * Logs the reply and a timestamp before delegating, so the log shows when the order reply
     * arrived.
     */
    private Response.Listener<AIPOrderIDCardResponse> orderIdCardListener() {
        return response -> {
            LoggerProvider.logger.debugTagged(TAG, "Response:" + response);
            LoggerProvider.logger.infoTagged(TAG, "After IDCardOrderHandler service response End-->:" + AppUtil.getCurrentTimestamp());
            handleOrderIdCardResponse(response);
        };
    }

    /**
     * Same pattern as the order listener, delegating to the display handler.
     */
    private Response.Listener<IDCardDisplayResponse> idCardDisplayListener() {
        return response -> {
            LoggerProvider.logger.debugTagged(TAG, "AIPIDCardDisplayResponse:" + response);
            LoggerProvider.logger.infoTagged(TAG, "After IDCardOrderHandler service response End-->:" + AppUtil.getCurrentTimestamp());
            handleIdCardDisplayResponse(response);
        };
    }

    /**
     * Identifies the card by subscriber identifier, group number and person id, with the person id
     * sent as the suffix. It uses the "IDCard" transaction type in the shared header layout.
     */
    private IDCardDisplayRequest buildIdCardDisplayRequest() {
        IDCardDisplayRequest idCardDisplayRequest = new IDCardDisplayRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("IDCard");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        idCardDisplayRequest.setRequestHeader(requestHeader);

        IDCardDisplayRequestBody requestBody = new IDCardDisplayRequestBody();

        IDCardPlanMember idCardPlanMember = new IDCardPlanMember();
        idCardPlanMember.setSubscriberIdentifier(MemberInfo.getInstance().getSubscriberIdentifier());
        idCardPlanMember.setGroupIdentifier(MemberInfo.getInstance().getGroupNumber());
        idCardPlanMember.setSuffix(MemberInfo.getInstance().getPersonIdNum());
        requestBody.setPlanMember(idCardPlanMember);
        idCardDisplayRequest.setRequestBody(requestBody);
        return idCardDisplayRequest;
    }

    /**
     * Sends exactly one member, built from MemberInfo, and passes numberOfSets through unchanged.
     * The member's own email is added only when it is non-null, and the CSR email only when the
     * contact-us lookup gives a non-blank value.
     */
    private AIPOrderIDCardRequest buildOrderIdCardRequest(String numberOfSets) {
        AIPOrderIDCardRequest orderIdCardRequest = new AIPOrderIDCardRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("Order IDCard");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        orderIdCardRequest.setRequestHeader(requestHeader);

        AIPOrderIDCardRequestBody requestBody = new AIPOrderIDCardRequestBody();

        IDCardMembers cardMembers = new IDCardMembers();
        IDCardMember idCardMember = new IDCardMember();
        // A one-element array, because the body holds members as an array and only the signed-in
        // member is ordered for.
        IDCardMember[] idCardMembers = new IDCardMember[1];
        idCardMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        idCardMember.setExternalUserId(MemberInfo.getInstance().getSvcExternalUserId());
        idCardMember.setGroupIdentifier(MemberInfo.getInstance().getGroupNumber());
        idCardMember.setMbrFirstName(MemberInfo.getInstance().getMbrFirstName());
        idCardMember.setMbrLastName(MemberInfo.getInstance().getMbrLastName());
        if (null != MemberInfo.getInstance().getEmailAddress()) {
            idCardMember.setEmailAddress(MemberInfo.getInstance().getEmailAddress());
        }
        if (!AppUtil.isNullOrBlank(getOrderIdCardEmail())) {
            idCardMember.setCsrEmailAddress(getOrderIdCardEmail());
        }
        idCardMembers[0] = idCardMember;
        cardMembers.setMember(idCardMembers);
        requestBody.setNumberOfSets(numberOfSets);
        requestBody.setMembers(cardMembers);

        orderIdCardRequest.setRequestBody(requestBody);

        return orderIdCardRequest;
    }


    /**
     * Queues the download request and returns at once. The card arrives later through the
     * callback, and the return value is always "-1".
     */
    public String requestIdCardDisplay(app.pelvarel.IdCardController callback) {
        try {
            // The callback is stored before anything that can throw, because onIdCardDisplayError
            // reads this field in the catch.
            idCardDisplayCallback = callback;

            String url = serverUrl("member/idcard/download/v4");

            GsonObjectRequest<IDCardDisplayRequest, IDCardDisplayResponse> gsonObjReq = new GsonObjectRequest<IDCardDisplayRequest, IDCardDisplayResponse>(
                    Request.Method.POST, url, buildIdCardDisplayRequest(), IDCardDisplayRequest.class, IDCardDisplayResponse.class,
                    memberJsonHeaders(), idCardDisplayListener(), idCardDisplayErrorListener(), createGson());

            LoggerProvider.logger.infoTagged(TAG, "Before IDCardOrderHandler service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            onIdCardDisplayError(e);
        }

        return "-1";
    }

    private void onIdCardDisplayError(Exception e) {
        idCardDisplayCallback.onCardEmpty(null);
        LoggerProvider.logger.wtfWithThrowable(TAG, e);
    }

    /**
     * Entry point of the dental chain. The callback is stored outside the try so that onFailure on
     * any path has a target.
     */
    public void requestDentalToken(IdCardPresenter callback) {
        belteNixCallback = callback;

        try {

            // The token call is made only when the subscriber identifier is non-blank and at least
            // one of the two stored tokens is missing or blank. In every other case, including a
            // blank identifier, the chain goes straight to the eligibility summary.
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                    && (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("dbp_token"
                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()))) ||
                    AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("service_token"
                            .concat(MemberInfo.getInstance().getSubscriberIdentifier()))))) {

                String url = serverUrl("dbpdental/oauth2/token/v2");

                // This step sends memberJsonHeaders, while the eligibility and search steps send
                // dbpTokenHeaders.
                GsonObjectRequest<DentalTokenRequest, DentalTokenResponse> gsonObjReq = new GsonObjectRequest<DentalTokenRequest, DentalTokenResponse>(
                        Request.Method.POST, url, newDentalTokenRequest(), DentalTokenRequest.class, DentalTokenResponse.class,
                        memberJsonHeaders(), dentalTokenListener(), dentalErrorListener(), createGson());

                LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());

                gsonObjReq.setShouldCache(false);
                LoggerProvider.logger.debugTagged(TAG, "gsonObjReq::" + gsonObjReq.getBody());
                RequestManager.getInstance().addToRequestQueue(gsonObjReq);
            } else {
                fetchEligibilitySummary();
            }
        } catch (Exception e) {
            onFailure();
        }
    }

    /**
     * Queues the order request and always returns "-1". The outcome reaches the presenter only
     * through orderIdCardListener or orderIdCardErrorListener.
     */
    public String requestOrderIdCard(app.ui.notice.IdCardPresenter callback, String NoOfSets) {
        try {
            // Assigned before any call that can throw, because onOrderIdCardError uses this field.
            this.orderCallback = callback;
            String url = serverUrl("member/order/idcard/v4");
            LoggerProvider.logger.debugTagged("URL", url);
            GsonObjectRequest<AIPOrderIDCardRequest, AIPOrderIDCardResponse> gsonObjReq = new GsonObjectRequest<AIPOrderIDCardRequest, AIPOrderIDCardResponse>(
                    Request.Method.POST, url, buildOrderIdCardRequest(NoOfSets), AIPOrderIDCardRequest.class, AIPOrderIDCardResponse.class,
                    memberJsonHeaders(), orderIdCardListener(), orderIdCardErrorListener(), createGson());

            LoggerProvider.logger.infoTagged(TAG, "Before IDCardOrderHandler service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            onOrderIdCardError(e);
        }
        return "-1";
    }

    private void onOrderIdCardError(Exception e) {
        orderCallback.showNoDataError();
        LoggerProvider.logger.wtfWithThrowable(TAG, e);
    }

    /**
     * Every failure path in the token, eligibility and search chain ends here. It needs
     * belteNixCallback, which requestDentalToken sets.
     */
    private void onFailure() {
        belteNixCallback.onNotFound();
    }
}
