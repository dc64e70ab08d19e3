/*
 * Fetches a member's vision benefits through chained asynchronous requests and reports the result
 * through a BenefitsCallbackAdapter. requestJwtToken posts for a token and, on success, posts the
 * benefits request with it. loadBenefits reuses a token held in the session store or fetches and
 * stores one, then runs a member lookup before the benefits request. Each response handler derives
 * a transaction code the same way and continues only on "0"; any other code, a request error or an
 * exception while building a request ends in reportFailure. The callback and memberId fields carry
 * state from the public entry points to the later handlers, and ServiceState.visionBenefitStatus
 * is set to 2 on a successful lookup or benefits response and to 3 on failure.
 */
package app.vision3;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionMemberLookupRequest;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionMemberLookupRequestBody;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionPlanMember;
import com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequest;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * This is a singleton that chains network calls: token, then lookup and benefits, or benefits. Callback and
 * memberId are held in fields, so a second call overwrites the first call's callback.
 */
public class VisionBenefitsHandler extends RequestFactory
		implements LoggerProvider {

	/**
	 * Set by both public entry points and read by reportFailure and onBenefitsResponse. It stays
	 * null until the first entry call, which is why reportFailure checks it.
	 */
	private BenefitsCallbackAdapter callback;
	/**
	 * The member id sent in the benefits body and the suffix of the benefits cache key.
	 * requestBenefits reads the field when the token or lookup response arrives, so an entry call
	 * made in between changes which member the benefits request carries.
	 */
	private String memberId;

	/**
	 * Posts a token request for the given member; onMesTokenResponse then requests benefits with
	 * the returned token. Both fields are assigned first, so a failure while building the request
	 * already reaches this caller's callback and the benefits step later reads this memberId.
	 */
	public void requestJwtToken(final String memberId, BenefitsCallbackAdapter callback) {
		try {
			this.memberId = memberId;
			this.callback = callback;
			final String requestUrl = serverUrl("eyemedvision/jwt/token/v1");

			final GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, requestUrl, buildTokenRequest(true, memberId),
					VisionTokenRequest.class, VisionTokenResponse.class, memberJsonHeaders(), createMesTokenListener(), createErrorListener(), createGson());
			logger.infoTagged("MiriVexVisionBenefitsHandler", "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
			// Volley's response cache is turned off so each call reaches the server; all four
			// requests this class queues do the same.
			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);
		} catch (Exception e) {
			logger.debugWithThrowable("MiriVexVisionBenefitsHandler", e);
			reportFailure();
		}
	}

	/**
	 * Loads the signed-in member's benefits. With a token already stored under "mes_token" plus
	 * the subscriber identifier, it goes straight to the member lookup. Otherwise it first fetches
	 * a token, whose handler stores it under that key, so later calls skip the token step.
	 */
	public void loadBenefits(BenefitsCallbackAdapter callback) {
		this.callback = callback;
		// The signed-in member's benefits are cached without a suffix, where the fragment reads them.
		this.memberId = "";
		try {
			// A blank stored value counts as no token. A null subscriber identifier makes concat
			// throw a NullPointerException, which the catch below turns into a failure report.
			if (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))) {
				final String requestUrl = serverUrl("eyemedvision/jwt/token/v1");

				// Unlike requestJwtToken, this token request is a GET with no body and plain JSON
				// headers, handled by onJwtTokenResponse.
				final GsonObjectRequest request = new GsonObjectRequest(Request.Method.GET, requestUrl, null,
						Object.class, VisionTokenResponse.class, jsonHeaders(), createJwtTokenListener(), createErrorListener(), createGson());
				logger.infoTagged("MiriVexVisionBenefitsHandler", "Before MiriVex JWT Token service call Start-->: " + AppUtil.getCurrentTimestamp());
				logger.infoTagged("MiriVexVisionBenefitsHandler", "Request URL-->: " + requestUrl);
				request.setShouldCache(false);
				RequestManager.getInstance().addToRequestQueue(request);
			} else {
				requestMemberLookup();
			}
		} catch (Exception e) {
			reportFailure();
		}
	}

	private Response.Listener<MiriVexVisionMemberLookupResponse> createMemberLookupListener() {
		return this::onMemberLookupResponse;
	}

	/**
	 * Builds the lookup body from the signed-in member: the member identifier goes into the
	 * subscriber id field and the birth date is converted by AppUtil.compactToIsoDate. Each build
	 * gets a fresh transaction id.
	 */
	private MiriVexVisionMemberLookupRequest buildMemberLookupRequest() {
		MiriVexVisionMemberLookupRequest memberLookupRequest = new MiriVexVisionMemberLookupRequest();
		AIPRequestHeader requestHeader = new AIPRequestHeader();

		Consumer consumer = mobileConsumer();
		consumer.setBusinessTransactionType("MEMBERLOOKUP");
		requestHeader.setConsumer(consumer);

		requestHeader.setCredentials(dbpJwtCredentials());
		requestHeader.setTransactionId(AppUtil.generateTransactionId());
		memberLookupRequest.setRequestHeader(requestHeader);
		MiriVexVisionMemberLookupRequestBody miriVexRequestBody = new MiriVexVisionMemberLookupRequestBody();

		MiriVexVisionPlanMember planMember = new MiriVexVisionPlanMember();
		planMember.setSubscriberId(MemberInfo.getInstance().getMemberIdentifier());
		planMember.setDateOfBirth(AppUtil.compactToIsoDate(MemberInfo.getInstance().getBirthDate()));
		miriVexRequestBody.setPlanMember(planMember);
		memberLookupRequest.setRequestBody(miriVexRequestBody);
		return memberLookupRequest;
	}

	/**
	 * Posts the member lookup, whose handler continues to the benefits request. Its headers are
	 * built with an empty token; only the benefits request carries the stored one.
	 */
	private void requestMemberLookup() {
		try {
			final String requestUrl = serverUrl("eyemedvision/member/lookup/v1");
			logger.infoTagged("MiriVexVisionBenefitsHandler", "Before MiriVex getMiriVexVisionMember service call Start-->: " + AppUtil.getCurrentTimestamp());
			logger.infoTagged("MiriVexVisionBenefitsHandler", "Request URL-->: " + requestUrl);
			final GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, requestUrl, buildMemberLookupRequest(), MiriVexVisionMemberLookupRequest.class, MiriVexVisionMemberLookupResponse.class, memberTokenHeaders(""), createMemberLookupListener(), createErrorListener(), createGson());
			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);
		} catch (Exception e) {
			logger.debug("Check the error msg for vision benefits");
			reportFailure();
		}
	}


	/*
	 * Common builder for the MES token and benefits requests.
	 */
	private VisionTokenRequest buildTokenRequest(boolean jwtToken, String memberId) {
		// With jwtToken true the header is typed MES_VISION_JWT and the plan member carries
		// subscriber and member ids only; with false it is typed MES_VISION_BENEFITS and the group
		// number is added.
		final VisionTokenRequest visionTokenRequest = new VisionTokenRequest();
		final AIPRequestHeader requestHeader = new AIPRequestHeader();

		final Consumer consumer = mobileConsumer();
		if (jwtToken) {
			consumer.setBusinessTransactionType("MES_VISION_JWT");
		} else {
			consumer.setBusinessTransactionType("MES_VISION_BENEFITS");
		}
		requestHeader.setConsumer(consumer);
		requestHeader.setCredentials(dbpJwtCredentials());
		requestHeader.setTransactionId(AppUtil.generateTransactionId());
		visionTokenRequest.setRequestHeader(requestHeader);
		final VisionTokenRequestBody visionTokenRequestBody = new VisionTokenRequestBody();
		PlanMember planMember = new PlanMember();
		planMember.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
		planMember.setMemberId(memberId);
		if (!jwtToken) {
			planMember.setGroupId(MemberInfo.getInstance().getGroupNumber());
		}
		visionTokenRequestBody.setPlanMember(planMember);
		visionTokenRequest.setRequestBody(visionTokenRequestBody);
		return visionTokenRequest;
	}

	/**
	 * Raw listener type: the response arrives as Object and the handler casts it to the response
	 * class the request was built with.
	 */
	private Response.Listener createMesTokenListener() {
		return this::onMesTokenResponse;
	}

	private Response.Listener createBenefitsListener() {
		return this::onBenefitsResponse;
	}

	/*
	 *
	 * ResponseListener
	 */
	private void onMesTokenResponse(Object response) {

		final VisionTokenResponse tokenResponse = (VisionTokenResponse) response;
		// A null response, body, header, notification or status code skips straight to the failure
		// report.
		if (tokenResponse != null && tokenResponse.getResponseBody() != null
				&& tokenResponse.getResponseHeader() != null
				&& tokenResponse.getResponseHeader().getTransactionNotification() != null
				&& tokenResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
			String statusCode = tokenResponse.getResponseHeader().getTransactionNotification().getStatusCode();

			// The code is the status code when that is "0" or when no first remark message exists;
			// otherwise it is that message's code. So status "1" with a first message code "0"
			// succeeds, while status "1" with no messages gives "1" and fails. The other three
			// handlers repeat this rule.
			String transactionCode = !"0".equalsIgnoreCase(statusCode)
					&& tokenResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
					&& tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
					&& tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
					&& tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null ?
					tokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
					: statusCode;

			if ("0".equals(transactionCode)) {
				// This token goes straight into the benefits request and is not put in the session
				// store.
				requestBenefits(tokenResponse.getResponseBody().getToken());
				return;
			}
		}
		reportFailure();
	}


	private void onMemberLookupResponse(Object response) {
		MiriVexVisionMemberLookupResponse miriVexResponse = (MiriVexVisionMemberLookupResponse) response;
		logger.infoTagged("MiriVexVisionBenefitsHandler", "visionMemberLookupResponse-->:" + miriVexResponse);
		if (miriVexResponse != null && miriVexResponse.getMiriVexVisionMember() != null
				&& miriVexResponse.getResponseHeader() != null
				&& miriVexResponse.getResponseHeader().getTransactionNotification() != null
				&& miriVexResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
			String statusCode = miriVexResponse.getResponseHeader().getTransactionNotification().getStatusCode();

			String transactionCode = !"0".equalsIgnoreCase(statusCode)
					&& miriVexResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
					&& miriVexResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
					&& miriVexResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
					&& miriVexResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null ?
					miriVexResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
					: statusCode;

			if ("0".equals(transactionCode)) {
				/* Caching the MiriVex vision member, then fetching the member's benefits with the stored token */
				CacheManager.getInstance().put("EYE_MED_CUSTOMER", miriVexResponse);
				// Status becomes 2 before benefits are fetched, so it reads 2 while that request
				// is in flight; a later failure sets it to 3.
				ServiceState.visionBenefitStatus = 2;
				// Reads the token under the same key loadBenefits checks, where onJwtTokenResponse
				// put it when this chain fetched it.
				requestBenefits(AppController.getInstance().getSessionStore().get("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())));
				return;
			}
		}
		reportFailure();
	}

	private void onJwtTokenResponse(Object response) {
		VisionTokenResponse jwtTokenResponse = (VisionTokenResponse) response;
		logger.infoTagged("MiriVexVisionBenefitsHandler", "MiriVex JWT Token response-->: " + jwtTokenResponse);
		if (jwtTokenResponse != null && jwtTokenResponse.getResponseBody() != null
				&& jwtTokenResponse.getResponseHeader() != null
				&& jwtTokenResponse.getResponseHeader().getTransactionNotification() != null
				&& jwtTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
			String statusCode = jwtTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode();
			String transactionCode = !"0".equalsIgnoreCase(statusCode)
					&& jwtTokenResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
					&& jwtTokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
					&& jwtTokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
					&& jwtTokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null ?
					jwtTokenResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
					: statusCode;
			if ("0".equals(transactionCode)) {
				// Storing the token here is what lets a later loadBenefits for the same subscriber
				// skip the token request.
				AppController.getInstance().getSessionStore().put("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), jwtTokenResponse.getResponseBody().getToken());
				requestMemberLookup();
				return;
			}
		}
		reportFailure();
	}

	private Response.Listener createJwtTokenListener() {
		return this::onJwtTokenResponse;
	}

	private Response.ErrorListener createErrorListener() {
		return this::onVolleyError;
	}

	/**
	 * Errors from any of the four requests end here; the error itself is not inspected.
	 */
	private void onVolleyError(VolleyError error) {
		reportFailure();
	}

	/**
	 * Sends the given token in the headers and a body built with jwtToken false for the memberId
	 * field as it stands now.
	 */
	private void requestBenefits(String token) {
		try {
			final String requestUrl = serverUrl("mesvision/eligibilityandbenefits/info/v2");
			final GsonObjectRequest benefitRequest = new GsonObjectRequest(Request.Method.POST, requestUrl, buildTokenRequest(false, memberId),
					VisionTokenRequest.class, VisionBenefitResponse.class, memberTokenHeaders(token), createBenefitsListener(), createErrorListener(), createGson());
			benefitRequest.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(benefitRequest);
		} catch (Exception e) {
			logger.debug("Check the error msg for vision benefits");
			reportFailure();
		}
	}

	private void onBenefitsResponse(Object response) {

		final VisionBenefitResponse benefitResponse = (VisionBenefitResponse) response;
		if (benefitResponse != null && benefitResponse.getResponseBody() != null
				&& benefitResponse.getResponseHeader() != null
				&& benefitResponse.getResponseHeader().getTransactionNotification() != null
				&& benefitResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
			String statusCode = benefitResponse.getResponseHeader().getTransactionNotification().getStatusCode();

			String transactionCode = !"0".equalsIgnoreCase(statusCode)
					&& benefitResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
					&& benefitResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
					&& benefitResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
					&& benefitResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null ?
					benefitResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
					: statusCode;

			if ("0".equals(transactionCode)) {
				// The key is the prefix plus memberId; from requestJwtToken with id "02" it is
				// "MES_VISION_BENEFIT02".
				CacheManager.getInstance().put("MES_VISION_BENEFIT" + memberId, benefitResponse);
				ServiceState.visionBenefitStatus = 2;
				callback.notifySuccess(benefitResponse);
				return;
			}
		}
		reportFailure();
	}

	/**
	 * Single exit for every failure: marks status 3 and notifies the callback if one has been set.
	 */
	private void reportFailure() {
		ServiceState.visionBenefitStatus = 3;
		if (callback != null) {
			callback.notifyFailure();
		}
	}

	/**
	 * Protected so a subclass can supply its own Gson; here a default instance is built for each
	 * request.
	 */
	protected Gson createGson() {
		return new GsonBuilder().create();
	}

	/*
	 *
	 * Instance
	 */
	private static abstract class InstanceHolder {
		/**
		 * Created when getInstance first touches the holder class; the JVM initializes that class
		 * once, so every caller shares this instance.
		 */
		private static final VisionBenefitsHandler INSTANCE = new VisionBenefitsHandler();
	}

	public static VisionBenefitsHandler getInstance() {
		return InstanceHolder.INSTANCE;
	}

}
