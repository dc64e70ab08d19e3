/*
 * Drives the password-change, password-reset and cancel steps of a server-side authentication
 * flow. Each step is a Volley POST to the base URL plus "pf-ws/authn/flows/" plus a flow id, with
 * a content type naming the action and the session cookie kept in preferences. Changing a password
 * takes two calls: initiatePasswordChange posts an empty body, and its response supplies the
 * username that changePassword then sends with the old and new passwords. resetPassword posts a
 * new password to the stored forgot-password flow, and cancelPasswordChange reports to
 * PingLoginFlow instead of the listener. Results go to the single shared listener field, which the
 * latest change or reset call sets, and a successful change or reset also updates the stored
 * fingerprint entries and reset flags.
 */
package app.password2;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.ChangePasswordRequest;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.CreateNewPasswordRequest;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.FPFlowIdResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.password.ChangePasswordPresenter;
import app.request.RequestFactory;
import auth.login.PingLoginFlow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeHandler extends RequestFactory implements LoggerProvider {

	private final String tag = PasswordChangeHandler.class.getSimpleName();
	/**
	 * Read once when the singleton is created, so later changes to the environment configuration
	 * are not picked up.
	 */
	private final String baseUrl = EnvironmentConfig.getInstance().getPingAPIUrl();
	/**
	 * Replaced by each changePassword, initiatePasswordChange and resetPassword call; every
	 * pending response reports to whichever listener was set last.
	 */
	private ChangePasswordPresenter listener;

	private static abstract class PasswordHandlerHolder {
		private static final PasswordChangeHandler instance = new PasswordChangeHandler();
	}

	private PasswordChangeHandler() {
		// no-op.. singleton constructor
	}

	/**
	 * Default Gson, so null fields are left out of request bodies.
	 */
	private Gson createGson() {
		GsonBuilder gsonB = new GsonBuilder();
		return gsonB.create();
	}

	private Response.Listener createFlowListener() {
		return response -> onFlowInitiated((FPFlowIdResponse) response);
	}

	/**
	 * Captures both passwords so the second request can be built once the username arrives.
	 */
	private Response.Listener createUsernameListener(String newPassword, String oldPassword) {
		return response -> onUsernameFlowResponse(newPassword, oldPassword, (FPFlowIdResponse) response);
	}

	private Response.ErrorListener createFlowErrorListener() {
		return error -> onFlowErrorResponse(error);
	}

	private Response.Listener createChangeListener() {
		return response -> onPasswordChangeResponse((FPFlowIdResponse) response);
	}

	private Response.ErrorListener createChangeErrorListener() {
		return error -> onChangeErrorResponse(error);
	}

	private Response.Listener createResetListener() {
		return response -> onPasswordResetResponse((FPFlowIdResponse) response);
	}

	private Response.ErrorListener createResetErrorListener() {
		return error -> onResetErrorResponse(error);
	}

	public static PasswordChangeHandler getInstance() {
		return PasswordChangeHandler.PasswordHandlerHolder.instance;
	}

	/**
	 * The four header builders differ only in content type; each sends the cookie stored under
	 * PF_Cookie, which saveSessionCookie writes.
	 */
	private Map cancelPasswordChangeHeaders() {
		Map headers = new HashMap<>();
		headers.put("X-XSRF-HEADER", "PingFederate");
		headers.put("Content-Type", "application/vnd.pingidentity.cancelPasswordChange+json");
		headers.put("Cookie", AppController.getInstance().getPreferences().getString("PF_Cookie"));
		return headers;
	}

	private Map checkNewPasswordHeaders() {
		Map headers = new HashMap<>();
		headers.put("X-XSRF-HEADER", "PingFederate");
		headers.put("Content-Type", "application/vnd.pingidentity.checkNewPassword+json");
		headers.put("Cookie", AppController.getInstance().getPreferences().getString("PF_Cookie"));
		return headers;
	}

	private Map initiatePasswordChangeHeaders() {
		Map headers = new HashMap<>();
		headers.put("X-XSRF-HEADER", "PingFederate");
		headers.put("Content-Type", "application/vnd.pingidentity.initiatePasswordChange+json");
		headers.put("Cookie", AppController.getInstance().getPreferences().getString("PF_Cookie"));
		return headers;
	}

	private Map checkPasswordResetHeaders() {
		Map headers = new HashMap<>();
		headers.put("X-XSRF-HEADER", "PingFederate");
		headers.put("Content-Type", "application/vnd.pingidentity.checkPasswordReset+json");
		headers.put("Cookie", AppController.getInstance().getPreferences().getString("PF_Cookie"));
		return headers;
	}

	private void onUsernameFlowResponse(String newPassword, String oldPassword, FPFlowIdResponse response) {
		onUsernameResponse(response, newPassword, oldPassword);
	}

	/**
	 * The flow is told to show its generic error whether or not an error object was given.
	 */
	private void onFlowErrorResponse(VolleyError error) {
		if (error != null) {
			logger.debugWithThrowable(tag, error);
		}
		PingLoginFlow.getInstance().showGenericError();
	}

	private void onFlowInitiated(FPFlowIdResponse response) {
		// Any non-null response resumes the flow; its contents are not inspected.
		if (response != null) {
			PingLoginFlow.getInstance().resumeFlow();
		} else {
			PingLoginFlow.getInstance().showGenericError();
		}
	}

	private void onChangeErrorResponse(VolleyError error) {
		if (error != null) {
			NetworkResponse nr = error.networkResponse;
			// Only an HTTP 400 with a body is parsed for a specific error code; every other error
			// gets the generic failure.
			if (nr != null && nr.statusCode == 400 && nr.data != null) {
				handleChangeError(error);
			}
			else {
				notifyFailure();
			}
			// Logging runs after the listener has been notified.
			logger.debugTagged(tag, "onErrorResponse::" + error.getMessage());
			logger.wtfWithThrowable(tag, error);
		}
		else {
			notifyFailure();
		}
	}

	private void notifyFailure() {
		listener.onChangeUnsuccessful();
	}

	private void notifyResetFailure() {
		listener.onForgotPasswordError();
	}

	private void handleChangeError(VolleyError error) {
		try {
			String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
			JSONObject data = new JSONObject(responseBody);
			// Only the first entry of "details" is read. A missing array, or an empty one where
			// getJSONObject(0) throws, ends in the generic failure through the catch. For example,
			// {"details":[{"code":"PASSWORD_CHANGE_ERROR"}]} leads to onCurrentPasswordError.
			JSONArray errors = data.getJSONArray("details");
			JSONObject errorObject = errors.getJSONObject(0);
			String errorCode = errorObject.getString("code");
			if ("PASSWORD_CHANGE_ERROR".equalsIgnoreCase(errorCode)) {
				listener.onCurrentPasswordError();
			}
			else {
				notifyFailure();
			}
		}
		catch (JSONException jsone) {
			notifyFailure();
		}
	}

	private void onPasswordChangeResponse(FPFlowIdResponse response) {
		// Success needs a non-empty id and the status SUCCESSFUL_PASSWORD_CHANGE in any letter
		// case; anything else, including a null status, is a failure.
		if (response != null && !AppUtil.isNullOrEmpty(response.getId()) && "SUCCESSFUL_PASSWORD_CHANGE".equalsIgnoreCase(response.getStatus())) {
			String tempUsername = AppController.getInstance().getPreferences().getString("USER_NAME_TEMP");
			// Concatenating with "" turns a missing fingerprint username into the text "null", so
			// the comparison never sees null; a temp username "u1" against no stored entry
			// compares "u1" with "null" and gives false.
			boolean isFpUser = tempUsername != null && tempUsername.equalsIgnoreCase("" + PrefStoreProvider.getInstance().getStore().get("fingerprintUsername"));
			if (isFpUser) {
				// For the fingerprint user, the stored fingerprint username, password and IV
				// entries are removed, and the username is saved with the reset flag.
				PrefStoreProvider.getInstance().getStore().removeAll("fingerprintUsername", "fingerprintPassword", "encryptionIv");
				AppController.getInstance().getPreferences().putString("RESET_USER_NAME", tempUsername);
				AppController.getInstance().getPreferences().putString("RESET_PSWD", String.valueOf(true));
			}
			else if (AppUtil.isNullOrEmpty(PrefStoreProvider.getInstance().getStore().get("fingerprintUsername"))) {
				AppController.getInstance().getPreferences().putString("RESET_PSWD", String.valueOf(true));
			}
			listener.onChangeSuccess();
		}
		else {
			notifyFailure();
		}
	}

	private void onPasswordResetResponse(FPFlowIdResponse response) {
		// Beyond the change checks, the response id must match the stored forgot-password flow id
		// and the status must be SUCCESSFUL_PASSWORD_RESET; a failed check reports
		// onForgotPasswordError instead of onChangeUnsuccessful.
		if (response != null && !AppUtil.isNullOrEmpty(response.getId())
				&& AppController.getInstance().getPreferences().getString("FORGOT_PASSWORD_FLOW_ID").equalsIgnoreCase(response.getId())
				&& response.getStatus().equalsIgnoreCase("SUCCESSFUL_PASSWORD_RESET")) {
			String username = AppController.getInstance().getPreferences().getString("USER_NAME_TEMP");
			boolean isFpUser = username != null && username.equalsIgnoreCase("" + PrefStoreProvider.getInstance().getStore().get("fingerprintUsername"));
			if (isFpUser) {
				PrefStoreProvider.getInstance().getStore().removeAll("fingerprintUsername", "fingerprintPassword", "encryptionIv");
				AppController.getInstance().getPreferences().putString("RESET_USER_NAME", username);
				AppController.getInstance().getPreferences().putString("RESET_PSWD", "true");
			}
			else if (AppUtil.isNullOrEmpty(PrefStoreProvider.getInstance().getStore().get("fingerprintUsername"))) {
				AppController.getInstance().getPreferences().putString("RESET_PSWD", "true");
			}
			// A successful reset reports through the same onChangeSuccess as a change.
			listener.onChangeSuccess();
		}
		else {
			notifyResetFailure();
		}
	}

	/**
	 * The recovery error reaches the listener first. When a network response exists, the PF cookie
	 * from its headers is then saved so a retry carries the session. Without a network response,
	 * handleRecoveryError alone reports the error.
	 */
	private void onResetErrorResponse(VolleyError error) {
		logger.debugTagged(tag, "onErrorResponse::" + error.getMessage());
		logger.wtfWithThrowable(tag, error);
		handleRecoveryError(error);
		NetworkResponse networkResponse = error.networkResponse;
		if (networkResponse != null) {
			saveSessionCookie(networkResponse);
		}
	}

	private void onUsernameResponse(FPFlowIdResponse usernameFlowIdResponse, String newPassword, String oldPassword) {
		if (usernameFlowIdResponse != null && !AppUtil.isNullOrEmpty(usernameFlowIdResponse.getUsername())) {
			// Passes the current listener on, so changePassword keeps reporting to the same
			// presenter; a missing or empty username fails without a second request.
			changePassword(newPassword, oldPassword, usernameFlowIdResponse.getUsername(), listener);
		}
		else {
			notifyFailure();
		}
	}

	private void handleRecoveryError(VolleyError error) {
		if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
			try {
				String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
				JSONObject data = new JSONObject(responseBody);
				JSONArray errors = data.getJSONArray("details");
				// Unlike handleChangeError, the length is checked first, so an empty "details"
				// array gives the generic reset error rather than an exception.
				if (errors.length() > 0) {
					JSONObject errorObject = errors.getJSONObject(0);
					if (errorObject != null && "ACCOUNT_RECOVERY_ERROR".equalsIgnoreCase(errorObject.getString("code"))) {
						listener.onPasswordInvalid();
						// Returning here keeps the generic error below from being sent as a second
						// callback.
						return;
					}
				}
				listener.onForgotPasswordError();
			}
			catch (JSONException jsone) {
				listener.onForgotPasswordError();
			}
		}
		else {
			listener.onForgotPasswordError();
		}
	}

	private void saveSessionCookie(NetworkResponse response) {
		if (response.allHeaders != null) {
			for (Header header : response.allHeaders) {
				// Only header values are searched, not header names; if several values contain
				// "PF=", the last one read is what stays stored.
				if (header != null && header.getValue() != null && header.getValue().contains("PF=")) {
					// Keeps the text before the first semicolon, dropping cookie attributes:
					// "PF=abc; Path=/; Secure" is stored as "PF=abc".
					String ping = header.getValue().split(";")[0];
					AppController.getInstance().getPreferences().putString("PF_Cookie", ping);
				}
			}
		}
	}

	/**
	 * Cancels pending password change request
	 */
	public void cancelPasswordChange() {
		String url;
		GsonObjectRequest<Object, FPFlowIdResponse> request;
		try {
			// Uses the login flow's current id, unlike resetPassword, which uses the stored
			// forgot-password flow id.
			url = this.baseUrl + "pf-ws/authn/flows/" + PingLoginFlow.getInstance().getFlowId();
			request = new GsonObjectRequest<Object, FPFlowIdResponse>(
					Request.Method.POST,
					url,
					new Object(),
					Object.class,
					FPFlowIdResponse.class,
					cancelPasswordChangeHeaders(),
					createFlowListener(),
					createFlowErrorListener(),
					createGson()
			);
			RequestManager.getInstance().addToRequestQueue(request);
		}
		catch (Exception e) {
			// This method does not set the listener, so a construction failure reaches whichever
			// listener the last change or reset call left.
			onFlowError(e);
		}
	}

	private void onFlowError(Exception e) {
		logger.wtfWithThrowable(tag, e);
		listener.onChangeUnsuccessful();
	}

	/**
	 * Checks update password details
	 *
	 * @param newPassword      newPassword
	 * @param currentPassword  currentPassword
	 * @param userName         userName
	 * @param changeListener   receives the result
	 */
	public void changePassword(String newPassword, String currentPassword, String userName, ChangePasswordPresenter changeListener) {
		// Set before the request is built, so both the response listeners and the catch below
		// reach this presenter.
		this.listener = changeListener;
		String url;
		GsonObjectRequest<ChangePasswordRequest, FPFlowIdResponse> request;
		try {
			url = this.baseUrl + "pf-ws/authn/flows/" + PingLoginFlow.getInstance().getFlowId();
			ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
			changePasswordRequest.setExistingPassword(currentPassword);
			changePasswordRequest.setNewPassword(newPassword);
			changePasswordRequest.setUsername(userName);

			request = new GsonObjectRequest<>(
					Request.Method.POST,
					url,
					changePasswordRequest,
					ChangePasswordRequest.class,
					FPFlowIdResponse.class,
					checkNewPasswordHeaders(),
					createChangeListener(),
					createChangeErrorListener(),
					createGson()
			);
			RequestManager.getInstance().addToRequestQueue(request);
		}
		catch (Exception e) {
			onFlowError(e);
		}
	}

	/**
	 * Initiate update password
	 *
	 * @param newPassword     newPassword
	 * @param currentPassword currentPassword
	 * @param changeListener  receives the result
	 */
	public void initiatePasswordChange(String newPassword, String currentPassword, ChangePasswordPresenter changeListener) {
		this.listener = changeListener;
		String url;
		GsonObjectRequest<Object, FPFlowIdResponse> request;
		try {
			url = this.baseUrl + "pf-ws/authn/flows/" + PingLoginFlow.getInstance().getFlowId();
			request = new GsonObjectRequest<Object, FPFlowIdResponse>(
					Request.Method.POST,
					url,
					new Object(),
					Object.class,
					FPFlowIdResponse.class,
					initiatePasswordChangeHeaders(),
					createUsernameListener(newPassword, currentPassword),
					createChangeErrorListener(),
					createGson()
			);
			RequestManager.getInstance().addToRequestQueue(request);
		}
		catch (Exception e) {
			onFlowError(e);
		}
	}

	/**
	 * Resets password
	 *
	 * @param newPassword            newPassword
	 * @param forgotPasswordListener receives the result
	 */
	public void resetPassword(String newPassword, ChangePasswordPresenter forgotPasswordListener) {
		this.listener = forgotPasswordListener;
		String url;
		GsonObjectRequest<CreateNewPasswordRequest, FPFlowIdResponse> request;
		try {
			// The flow id comes from preferences, and onPasswordResetResponse accepts only a
			// response carrying this same id.
			url = this.baseUrl + "pf-ws/authn/flows/" + AppController.getInstance().getPreferences().getString("FORGOT_PASSWORD_FLOW_ID");
			CreateNewPasswordRequest forgotPasswordRequest = new CreateNewPasswordRequest();
			forgotPasswordRequest.setNewPassword(newPassword);
			request = new GsonObjectRequest<>(
					Request.Method.POST,
					url,
					forgotPasswordRequest,
					CreateNewPasswordRequest.class,
					FPFlowIdResponse.class,
					checkPasswordResetHeaders(),
					createResetListener(),
					createResetErrorListener(),
					createGson()
			);
			RequestManager.getInstance().addToRequestQueue(request);
		}
		catch (Exception e) {
			onResetError(e);
		}
	}

	/**
	 * Failures while building or queuing a reset report onForgotPasswordError, matching the reset
	 * error path rather than the change one.
	 */
	private void onResetError(Exception e) {
		logger.wtfWithThrowable(tag, e);
		listener.onForgotPasswordError();
	}
}
