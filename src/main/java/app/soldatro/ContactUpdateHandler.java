/*
 * Drives contact-change verification through three POST calls queued on the shared RequestManager:
 * an email lookup, OTP generation and OTP activation. Each call is built from MemberInfo and
 * stored values, and its Volley callbacks route the outcome to presenters. A successful lookup
 * chains straight into OTP generation, and a successful activation shows the verified screen, then
 * hands the stored new phone number to PhoneNumberUpdater. All calls share one singleton's state:
 * three presenter callbacks, two origin flags, the context and the retry count. So
 * requestEmailLookup must set emailCallback before any generation result arrives, and activateOtp
 * must set context before updatePhoneNumber runs.
 */
package app.soldatro;

import android.content.Context;

import profileupdate.PhoneNumberUpdater;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.UpdateEmailAndPhoneRequest;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.UpdateEmailAndPhoneRequestBody;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.VerificationCodeActivationRequest;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.VerificationCodeActivationRequestBody;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.VerificationCodeRequest;
import com.zalderen.bsca.cem.data.model.request.updateemailandphone.VerificationCodeRequestBody;
import com.zalderen.bsca.cem.data.model.response.updateemailandphone.UpdateEmailAndPhoneResponse;
import com.zalderen.bsca.cem.data.model.response.updateemailandphone.VerificationCodeActivationResponse;
import com.zalderen.bsca.cem.data.model.response.updateemailandphone.VerificationCodeResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

import verification.ContactInfoPresenter;
import verification.OtpEntryPresenter;
import verification.VerificationPromptPresenter;

public class ContactUpdateHandler extends RequestFactory implements LoggerProvider {
	
	public static final String TAG = "g";
	/**
	 * Set by generateOtpFromEnterCode and cleared after every OTP generation result; when true,
	 * notifyOtpSent only logs and no screen is opened.
	 */
	private boolean fromEnterCodeScreen = false;
	/**
	 * Set by generateOtpForPhone and cleared together with fromEnterCodeScreen; it sends a
	 * successful generation to phoneCallback instead of emailCallback, unless fromEnterCodeScreen
	 * is also true.
	 */
	private boolean fromPhoneFlow = false;
	/**
	 * Captured by activateOtp and passed on by updatePhoneNumber; it is null until the first
	 * activation call.
	 */
	private Context context;
	/**
	 * The presenters are held by the singleton and replaced by each entry call; emailCallback also
	 * receives every OTP generation failure, whichever flow started it.
	 */
	ContactInfoPresenter emailCallback;
	VerificationPromptPresenter phoneCallback;
	OtpEntryPresenter otpCallback;
	/**
	 * Number of OTP generation requests sent since the last email lookup.
	 */
	private int retryCount=0;
	/**
	 * @return {@link ContactUpdateHandler} object
	 */
	public static ContactUpdateHandler getInstance() {

		// Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, so every
		// flow shares this one handler and its fields.
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holds the single instance of {@link ContactUpdateHandler} class
	 *
	 */
	private static class SingletonHolder {

		private static final ContactUpdateHandler INSTANCE = new ContactUpdateHandler();
		
	}

	/**
	 * this method creates the email look up request
	 *
	 * @return UpdateEmailAndPhoneRequest
	 */
	private UpdateEmailAndPhoneRequest buildEmailLookupRequest() {
		UpdateEmailAndPhoneRequest request = new UpdateEmailAndPhoneRequest();
		// Every request gets a fresh transaction id and the current JWT credentials from the
		// inherited helpers; the consumer's transaction type names this call.
		request.setRequestHeader(new AIPRequestHeader(otpConsumer("EMAIL_LOOK_UP_REQUEST"), dbpJwtCredentials(), AppUtil.generateTransactionId()));
		UpdateEmailAndPhoneRequestBody requestBody = new UpdateEmailAndPhoneRequestBody();
		requestBody.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
		// The new address is read from stored values, so it must be saved under MEMBER_NEW_EMAIL
		// before requestEmailLookup is called.
		requestBody.setEmailAddress(AppUtil.getStoredValueString("MEMBER_NEW_EMAIL"));
		request.setRequestBody(requestBody);
		return request;
	}

	/**
	 * this method creates the otp activation request
	 *
	 * @return VerificationCodeActivationRequest
	 */
	private VerificationCodeActivationRequest buildActivationRequest(String txtOtp) {
		VerificationCodeActivationRequest request = new VerificationCodeActivationRequest();
		request.setRequestHeader(new AIPRequestHeader(otpConsumer(""), dbpJwtCredentials(), AppUtil.generateTransactionId()));
		VerificationCodeActivationRequestBody requestBody = new VerificationCodeActivationRequestBody();

		// AppUtil Base64-encodes the typed code before it is sent; the member is identified here
		// by BscUId, not by the member number used in the lookup.
		requestBody.setSecurityToken(AppUtil.base64Encode(txtOtp));
		requestBody.setConsumerPersonKey(MemberInfo.getInstance().getBscUId());
		request.setRequestBody(requestBody);
		return request;
	}

	/**
	 * It will build the request to generate the OTP.
	 */
	private VerificationCodeRequest buildOtpGenerationRequest() {
		VerificationCodeRequest request = new VerificationCodeRequest();
		request.setRequestHeader(new AIPRequestHeader(otpConsumer("OTP_GENERATION_REQUEST"), dbpJwtCredentials(), AppUtil.generateTransactionId()));
		VerificationCodeRequestBody requestBody = new VerificationCodeRequestBody();
		requestBody.setMemberId(MemberInfo.getInstance().getMbrNum());
		// Carries the same stored new email as the lookup, plus both the member number and the
		// BscUId key.
		requestBody.setEmailAddressText(AppUtil.getStoredValueString("MEMBER_NEW_EMAIL"));
		requestBody.setDigitalProfileActivationFlow("MemberEmailValidation");
		requestBody.setConsumerPersonKey(MemberInfo.getInstance().getBscUId());
		request.setRequestBody(requestBody);
		return request;
	}

	/**
	 * This method handles the OTP Generation request error
	 *
	 * @param error instance
	 */
	private void onOtpGenerationError(VolleyError error) {
		// Each callback first closes the dialog DialogManager currently holds, then routes the
		// outcome; a transport failure here is reported as 611 and clears both origin flags, just
		// as a response does.
		DialogManager.getInstance().getCurrentDialog().dismiss();
		LoggerProvider.logger.wtfWithThrowable(TAG, error);
		emailCallback.handleError("611");
		fromEnterCodeScreen = false;
		fromPhoneFlow = false;
	}

	/**
	 * This method handles the look up request error.
	 *
	 * @param error error instance
	 */
	private void onEmailLookupError(VolleyError error) {
		// A lookup transport failure shows the generic system error, while a lookup response that
		// fails maps to 611 or 612.
		DialogManager.getInstance().getCurrentDialog().dismiss();
		LoggerProvider.logger.wtfWithThrowable(TAG, error);
		emailCallback.handleError("system_error");
	}

	/**
	 * This method handles the activation request error.
	 *
	 * @param error instance
	 */
	private void onActivationError(VolleyError error) {
		DialogManager.getInstance().getCurrentDialog().dismiss();
		LoggerProvider.logger.wtfWithThrowable(TAG, error);
		// Activation failures go to the otp entry presenter, not to emailCallback.
		otpCallback.showError("system_error");
	}

	/**
	 * This method handles the response of the otp activation request
	 *
	 * @param response instance
	 */
	private void onActivationResponse(VerificationCodeActivationResponse response) {
		DialogManager.getInstance().getCurrentDialog().dismiss();

		// Outer check: header, notification, body, status and code must all be present, or the
		// system error is shown.
		if (!AppUtil.isNull(response.getResponseHeader()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification()) && !AppUtil.isNull(response.getResponseBody())
				&& !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatus())
				&& !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatusCode())) {

			// Success needs all four member fields non-blank as well as SUCCESS and code "0"; a
			// success status with any blank field shows the system error.
			if (!AppUtil.isNullOrBlank(response.getResponseBody().getMemberEmailId()) && !AppUtil.isNullOrBlank(response.getResponseBody().getMemberFirstName())
					&& !AppUtil.isNullOrBlank(response.getResponseBody().getMemberLastName()) && !AppUtil.isNullOrBlank(response.getResponseBody().getMemberDateOfBirth())
					&& "SUCCESS".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus())
					&& "0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {


				otpCallback.showVerifiedScreen();

				// Runs only after the verified screen is shown, and it uses the context saved by
				// activateOtp.
				updatePhoneNumber();

			}else if(!AppUtil.isNull(response.getResponseHeader()) && !AppUtil.isNull(response.getResponseBody()) && "FAILURE".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus()) && "1".
					equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())
					&& retryCount>=3){
				// Reached on FAILURE with code 1 once retryCount is at least 3. It is tested
				// before the 407 branch, so after three generations even a wrong code shows the
				// retry limit instead of Invalid OTP. Example: the lookup sends the first code
				// (count 1), two resends raise the count to 3, and the next wrong entry lands
				// here.
				otpCallback.showError("MAX_RETRY_CODE_GENERATION_ERROR");

			}else if("FAILURE".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus()) && "1".
					equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())
					&& !(AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks())) && !(AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()))
					&& response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length>0 && !(AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0])) && !(AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()))
					&& "407".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode())) {
				// Reached on FAILURE, code 1 and a first remark code of 407, with fewer than three
				// generations sent.
				otpCallback.showError("Invalid OTP");
			} else {
				// Any other combination ends here, for example FAILURE code 1 with no remarks or
				// with a remark code other than 407.
				otpCallback.showError("system_error");
			}

		} else {
			otpCallback.showError("system_error");
		}
	}

	/**
	 * This method sends the new phone number for update
	 */
	public void updatePhoneNumber()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// Parameters go to PhoneNumberUpdater as a string map; this path always sends N for the
		// confirmation dialog flag.
		params.put("confirmation_phone_number_dialog", "N");

		params.put("formatted_phone_number", AppUtil.getStoredValueString("MEMBER_NEW_PHONE"));
		// The display form is kept under formatted_phone_number, while the sent number has
		// parentheses, underscores, spaces and hyphens removed; for example, (555) 123-4567
		// becomes 5551234567.
		String formattedPhoneNumber = AppUtil.getStoredValueString("MEMBER_NEW_PHONE").replaceAll("[()_ -]", "");
		// The stored checkbox value picks the slot: "true" in any case files the number as Mobile
		// with TCPA text Y, and any other value files it as Home with N.
		if("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_CHECKBOX_CHECKED"))){
			params.put("Mobile",formattedPhoneNumber);
			params.put("TCPA_MOBILE_TEXT", "Y");
		}else{
			params.put("Home",formattedPhoneNumber);
			params.put("TCPA_MOBILE_TEXT", "N");
		}
		PhoneNumberUpdater.getInstance().updatePhoneNumber(params, context);

	}
	/**
	 * This method handles the response of the otp generation request.
	 *
	 * @param response response instance
	 */
	private void onOtpGenerationResponse(VerificationCodeResponse response) {
		DialogManager.getInstance().getCurrentDialog().dismiss();
		if (!AppUtil.isNull(response.getResponseHeader()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatus())
				&& !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatusCode()) && "SUCCESS".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus())
				&& "0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
			// Only SUCCESS with code 0 counts; any other or missing status sends 611 to
			// emailCallback, even in the phone or enter-code flows.
			notifyOtpSent();
		} else {
			emailCallback.handleError("611");

		}
		// The flags are cleared after every response, so each one only steers the result of the
		// request that set it.
		fromEnterCodeScreen = false;
		fromPhoneFlow = false;
	}

	/**
	 * This method will notify otp sent to corresponding screen.
	 */
	private void notifyOtpSent() {
		// With neither flag set, the email flow opens otp entry; with only the phone flag,
		// phoneCallback opens it; with the enter-code flag set, with or without the phone flag,
		// nothing is opened.
		if (!fromEnterCodeScreen && !fromPhoneFlow) {
			emailCallback.showOtpEntry();
		} else if (!fromEnterCodeScreen) {
			phoneCallback.goToOtpEntry();

		}else{
			LoggerProvider.logger.debug("Do Nothing if this call initiate from Enter code screen");
		}
	}

	/**
	 * This method handles the response of the email look up request.
	 *
	 * @param response response instance
	 */
	private void onEmailLookupResponse(UpdateEmailAndPhoneResponse response) {
		DialogManager.getInstance().getCurrentDialog().dismiss();
		if (!AppUtil.isNull(response) && !AppUtil.isNull(response.getResponseHeader()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatus())
				&& !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
			if ("SUCCESS".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus()) && "0"
					.equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
				// A lookup success chains straight into OTP generation, which raises retryCount
				// from 0 to 1.
				sendOtpRequest();
			} else if (!AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()) && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 && !AppUtil
					.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0]) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()) && "WARNING"
					.equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus()) && "2".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
				// Handled only for WARNING with code 2 and a first remark message that carries a
				// code; other failures fall through to 611.
				handleLookupError(response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode());
			} else {
				emailCallback.handleError("611");
			}
		} else {

			emailCallback.handleError("611");
		}

	}

	/**
	 * This method will redirect to corresponding error screen.
	 *
	 * @param errorCode error code for error handling
	 */
	private void handleLookupError(String errorCode) {

		// Only 612 gets its own error; 611 and any unknown code both map to 611.
		if ("611".equalsIgnoreCase(errorCode)) {
			emailCallback.handleError("611");

		} else if("612".equalsIgnoreCase(errorCode)){
			emailCallback.handleError("612");

		}else{

			emailCallback.handleError("611");

		}

	}

	/**
	 * This method sends the email look up request.
	 */
	public void requestEmailLookup(ContactInfoPresenter emailCallback) {
		this.emailCallback = emailCallback;
		// A new lookup starts a new verification, so the OTP count restarts here and nowhere else.
		retryCount = 0;
		try {
			final String url = serverUrl("members/email/lookup/v2");

			GsonBuilder builder = new GsonBuilder();


			GsonObjectRequest<UpdateEmailAndPhoneRequest, UpdateEmailAndPhoneResponse> request =
					new GsonObjectRequest<UpdateEmailAndPhoneRequest, UpdateEmailAndPhoneResponse>(Request.Method.POST, url, buildEmailLookupRequest(), UpdateEmailAndPhoneRequest.class,
							UpdateEmailAndPhoneResponse.class, jsonHeaders(), createEmailResponseListener(), createEmailErrorListener(), builder.create());

			// Caching is turned off so Volley does not store the response.
			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);

		} catch (Exception exception) {
			// Build or queue failures are only logged; no presenter is called, so the caller gets
			// no result.
			LoggerProvider.logger.wtfWithThrowable(TAG, exception);
		}

	}

	/**
	 * This method will activate the Otp code verification.
	 */
	public void activateOtp(OtpEntryPresenter otpCallback,Context context,String txtOtp) {
		// Both fields are overwritten on each call, so a later activation replaces the context
		// used for the phone update.
		this.otpCallback = otpCallback;
		this.context=context;
		try {
			final String url = serverUrl("member/otp/activation/v1");

			GsonBuilder builder = new GsonBuilder();
			GsonObjectRequest<VerificationCodeActivationRequest, VerificationCodeActivationResponse> request =
					new GsonObjectRequest<VerificationCodeActivationRequest, VerificationCodeActivationResponse>(Request.Method.POST, url, buildActivationRequest(txtOtp),
							VerificationCodeActivationRequest.class,
							VerificationCodeActivationResponse.class, jsonHeaders(), createActivationResponseListener(), createActivationErrorListener(), builder.create());

			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);

		} catch (Exception exception) {
			// As in requestEmailLookup, a failure here is only logged and otpCallback is never
			// called.
			LoggerProvider.logger.wtfWithThrowable(TAG, exception);
		}
	}


	/**
	 * @return email success listener
	 */
	private Response.Listener createEmailResponseListener() {
		// These are raw listeners, so the response object is cast to the type given to
		// GsonObjectRequest.
		return response -> onEmailLookupResponse((UpdateEmailAndPhoneResponse) response);

	}

	/**
	 * @return email error listener
	 */
	private Response.ErrorListener createEmailErrorListener() {
		return error -> onEmailLookupError(error);

	}

	/**
	 * @return activation success listener
	 */
	private Response.Listener createActivationResponseListener() {
		return response -> onActivationResponse((VerificationCodeActivationResponse) response);

	}

	/**
	 * @return activation error listener
	 */
	private Response.ErrorListener createActivationErrorListener() {
		return error -> onActivationError(error);
	}

	/**
	 * Requests a new OTP for the otp entry screen.
	 *
	 * @param otpCallback
	 * @param fromEnterCodeScreen
	 */
	public void generateOtpFromEnterCode(OtpEntryPresenter otpCallback, boolean fromEnterCodeScreen) {
		// The flag is taken as passed; false makes the result route like the email flow, unless
		// fromPhoneFlow is set.
		this.fromEnterCodeScreen = fromEnterCodeScreen;
		this.otpCallback = otpCallback;
		sendOtpRequest();
	}

	/**
	 * Requests a new OTP for the phone flow.
	 */
	public void generateOtpForPhone(VerificationPromptPresenter phoneCallback, boolean fromPhoneFlow) {
		// retryCount is not reset here, so codes sent in the phone flow add to the count from the
		// last email lookup.
		this.fromPhoneFlow = fromPhoneFlow;
		this.phoneCallback = phoneCallback;
		sendOtpRequest();
	}

	/**
	 * This method sends the OTP generation request.
	 */
	public void sendOtpRequest() {
		try {
			// Counted on every OTP request, including the first and resends from either flow, and
			// reset only by requestEmailLookup when a new flow starts; onActivationResponse shows
			// the max-retry error once it reaches 3.
			retryCount++;
			final String url = serverUrl("member/otp/generation/v1");

			GsonBuilder builder = new GsonBuilder();
			GsonObjectRequest<VerificationCodeRequest, VerificationCodeResponse> request =
					new GsonObjectRequest<VerificationCodeRequest, VerificationCodeResponse>(Request.Method.POST, url, buildOtpGenerationRequest(),
							VerificationCodeRequest.class,
							VerificationCodeResponse.class, jsonHeaders(), createOtpResponseListener(), createOtpErrorListener(), builder.create());

			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);

		} catch (Exception exception) {
			// Failures here are only logged, and retryCount has already been raised even though no
			// request was queued.
			LoggerProvider.logger.wtfWithThrowable(TAG, exception);
		}

	}

	/**
	 * @return otp generation success listener
	 */
	private Response.Listener createOtpResponseListener() {
		return response -> {
			onOtpGenerationResponse((VerificationCodeResponse) response);

		};

	}

	/**
	 * @return otp generation error listener
	 */
	private Response.ErrorListener createOtpErrorListener() {
		return error -> onOtpGenerationError(error);

	}

}
