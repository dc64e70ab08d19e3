/*
 * Login screen controller that adds a remembered username, an optional biometric field,
 * fixed-width layout and post-login handling to the activation screen's buttons. bindScreenData
 * prefills the username from saved screen data and shows or hides the biometric field before the
 * base class builds views, then picks the known views out of viewMap by field name. A successful
 * login with the remember box ticked stores and saves the username, and unticking removes it.
 * While the lock is active a successful submit deactivates the lock instead of the default
 * handling, and outside SDK mode requests carry the last stored two-factor token.
 */
package app.login;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.LoginRequest;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.CheckBoxFieldContainer;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.FormFieldView;

import api.ApiClient;
import api.ActionEvent;
import api.ApiError;
import api.RequestParams;

import app.navbar.ScreenEventType;
import app.screens.KinsaScreen;
import app.support.BoolResources;
import app.ui.SdkHelpers;
import app.ui.ViewValidators;

import java.util.HashMap;
import java.util.List;

public final class LoginScreen extends ActivationScreen
{
	/**
	 * Key of the remembered username inside the screen's data, persisted through saveScreen.
	 */
	private final String usernameKey = "login_username";
	
	private LoginScreen currentScreen;
	private CheckBoxFieldContainer rememberUserView;
	private FormFieldView usernameField;
	private FormFieldView passwordField;
	private CallToActionButton signUpButton;
	private CtaButtonView nextButtonView;
	private CtaButtonView partnerLoginButton;
	private FormTextLabelTextView partnerLegalLabel;
	private View biometricView;
	private String biometricFieldName;
	private ImageView logoView;
	private EditText usernameEditText;
	
	/**
	 * Views absent from this screen stay null and are skipped; the cast expects a LinearLayout
	 * parent.
	 */
	private void applyWidth(View view, int width)
	{
		if (view == null) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.width = width;
		view.setLayoutParams(params);
	}

	private void setupEditText() {
		// When push is enabled, the validators are applied with indexes 0 to 2 and the container's
		// first child is taken as the username box.
		if (SdkCore.isPushEnabled) {
			ViewValidators.requireVcSecond(this, 0);
			ViewValidators.requireVcThird(this, 1);
			ViewValidators.requireVc(this, 2);
			if (container.getChildCount() > 0) {
				usernameEditText = (EditText)container.getChildAt(0);
			}
		}
	}
	
	private void applyPlaceholder()
	{
		if (SdkCore.isPushEnabled) {
			if (usernameEditText != null) {
				usernameEditText.setText(ApiClient.baseUrl);
			}
		}
	}
	
	private void disableLayerCache()
	{
		// Called on load, on resume and whenever either button is found during binding, so the
		// software layer is set once each view exists.
		if (nextButtonView != null) {
			nextButtonView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		if (partnerLoginButton != null) {
			partnerLoginButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	// The first edit of a prefilled username replaces it with the typed character, or clears it on deletion.
	private void attachAutoCorrectListener()
	{
		// Attaches only when the field already holds text, since it exists to replace a prefilled
		// value.
		if (usernameField != null && !usernameField.getFieldValue().isEmpty()) {
			final FormFieldView field = usernameField;
			final EditText editText = field.getEditText();
			if (editText != null && editText.getText().length() > 0) {
				editText.addTextChangedListener(new TextWatcher()
				{
					String text = "";
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						// Example: prefilled "alice" (5), typing "x" gives "alicex" (6 > 5) and
						// leaves "x"; deleting gives "alic" (4) and clears the box; an edit of
						// equal length keeps the text.
						if (s.length() > 1) {
							// Removed first so the setText calls below do not fire this listener
							// again, which also makes it one-shot.
							editText.removeTextChangedListener(this);
							if (s.length() > text.length()) {
								editText.setText(s.toString().substring(s.length() - 1));
							} else if (s.length() != text.length()) {
								editText.setText("");
							}
							editText.setInputType(InputType.TYPE_CLASS_TEXT);
							if (field.getField().params.contains("TDFieldOptionAutoCorrectNone")) {
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
							} else {
								editText.setInputType(InputType.TYPE_CLASS_TEXT);
							}
							try {
								// Moves the cursor to the end; an out-of-range index is ignored.
								Selection.setSelection(editText.getText(), editText.length());
							}
							catch (IndexOutOfBoundsException e) {
							}
						} else {
							editText.removeTextChangedListener(this);
							if (field.getField().params.contains("TDFieldOptionAutoCorrectNone")) {
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
							} else {
								editText.setInputType(InputType.TYPE_CLASS_TEXT);
							}
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
						text = s.toString();
					}
					
					@Override
					public void afterTextChanged(Editable s)
					{
					}
				});
			}
		}
	}
	
	@Override
	public void onScreenSizeChanged(int width, int height)
	{
		// Only the default (first) screen is resized.
		if (!screen.name.equals(mainActivity.getDefaultScreenName())) {
			return;
		}
		// Example: a font scale of 1.0 gives 300 pixels, 1.3 gives 390.
		int actualWidth = Math.round(300.0f * SdkCore.defaultFontScale);
		applyWidth(logoView, actualWidth);
		applyWidth(usernameField, actualWidth);
		applyWidth(passwordField, actualWidth);
		applyWidth(rememberUserView, actualWidth);
		applyWidth(nextButtonView, actualWidth);
		applyWidth(partnerLoginButton, actualWidth);
		applyWidth(biometricView, actualWidth);
		applyWidth(partnerLegalLabel, actualWidth);
		// Matches binding, which only looks the sign-up button up under the same check.
		if (SdkCore.initStatusBarHeight()) {
			applyWidth(signUpButton, actualWidth);
		}
		refreshLayout();
	}
	
	@Override
	public void onScreenLoaded(ScreenEventType eventType, HashMap extras)
	{
		// Sizing uses the container's current width, and the placeholder is written after the
		// fields are found.
		disableLayerCache();
		initLoginFields();
		applyPlaceholder();
	}
	
	@Override
	public void bindScreenData(Screen screen)
	{
		this.screen = screen;
		currentScreen = this;
		// Prefilling happens before the base class binds, so the built views carry the stored text
		// and the added param.
		if (screen.data.containsKey(usernameKey)) {
			for (FormField field : this.screen.fields) {
				if (field.name.equals("username") || field.name.equals("email")) {
					field.text = (String)this.screen.data.get(usernameKey);
					field.params.add("TDFieldOptionPassword");
				}
			}
		}
		for (FormField field : this.screen.fields) {
			if (field.action == null) {
				continue;
			}
			// The biometric field is shown only when canUseBiometric holds; otherwise it is marked
			// to be ignored.
			if (field.action.type.equals("showBiometricPrompt")) {
				if (canUseBiometric()) {
					biometricFieldName = field.name;
					field.params.remove("TDFieldOptionIgnore");
				} else {
					field.params.add("TDFieldOptionIgnore");
				}
			}
		}
		super.bindScreenData(screen);
		biometricView = viewMap.get(biometricFieldName);
		// The username view falls back to the "email" field when there is no "username" field.
		View view = viewMap.get("username");
		View emailView = viewMap.get("email");
		if (view instanceof FormFieldView) {
			usernameField = (FormFieldView)view;
		} else if (emailView instanceof FormFieldView) {
			usernameField = (FormFieldView)emailView;
		}
		view = viewMap.get("password");
		if (view != null && view instanceof FormFieldView) {
			passwordField = (FormFieldView)view;
		}
		view = viewMap.get("nextButton");
		if (view instanceof CtaButtonView) {
			nextButtonView = (CtaButtonView)view;
			disableLayerCache();
		}
		view = viewMap.get("loginWithLivongo");
		if (view instanceof CtaButtonView) {
			partnerLoginButton = (CtaButtonView)view;
			disableLayerCache();
		}
		view = viewMap.get("livongoLegalMessage");
		if (view instanceof FormTextLabelTextView) {
			partnerLegalLabel = (FormTextLabelTextView)view;
		}
		if (SdkCore.initStatusBarHeight()) {
			view = viewMap.get("signUpButton");
			if (view instanceof CallToActionButton) {
				signUpButton = (CallToActionButton)view;
			}
		}
		view = viewMap.get("gardafenLogo");
		if (view != null && view instanceof ImageView) {
			logoView = (ImageView)view;
			// Logo touches go to handleTouchEvent and are consumed, unless a resource flag or an
			// ".inhouse.wcag" package turns this off.
			boolean inhouseWcag = context.getPackageName().endsWith(".inhouse.wcag");
			if (!context.getResources().getBoolean(BoolResources.disableLogoTouch) && !inhouseWcag) {
				logoView.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View view, MotionEvent event)
					{
						handleTouchEvent(event);
						return true;
					}
				});
			}
		}
		view = viewMap.get("remember_user");
		if (view != null && view instanceof CheckBoxFieldContainer) {
			rememberUserView = (CheckBoxFieldContainer)view;
			rememberUserView.getCheckbox().addCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Unticking forgets the stored username at once, clearing the serialized copy
					// before saving.
					if (!isChecked && LoginScreen.this.screen.data.containsKey(usernameKey)) {
						LoginScreen.this.screen.data.remove(usernameKey);
						LoginScreen.this.screen.dbData = null;
						SdkCore.trackingHelper.saveScreen(LoginScreen.this.screen);
					}
				}
			});
		}
		attachAutoCorrectListener();
		// A stored username means the member chose to be remembered, so the box is shown ticked.
		if (this.screen.data.containsKey(usernameKey)) {
			rememberUserView.getCheckbox().setChecked(true);
		}
		// Runs last, once the base class has filled the container.
		setupEditText();
	}
	
	@Override
	public void onLoginError(ApiError error)
	{
		super.onLoginError(error);
		// Also reports the failure as an exception besides the base handling.
		SdkCore.appCallbacks.logException(new Exception("Login Error: " + error.toString()));
	}
	
	@Override
	public void onLoginSuccess(ActionEvent event)
	{
		super.onLoginSuccess(event);
		User user = SdkCore.trackingHelper.getCurrentUser();
		// Nothing below runs without a current user, so the username is never stored after an
		// unresolved login.
		if (user != null) {
			if (MainActivity.current.getResources().getBoolean(BoolResources.notifyOnLogin)) {
				SdkCore.appCallbacks.onUserLoggedIn();
			}
			KinsaScreen.kinsaJson = null;
			mainActivity.onLongPressBack();
			boolean remember = rememberUserView != null && rememberUserView.getCheckbox().isCheckboxChecked();
			if (remember) {
				screen.data.put(usernameKey, user.getUsername());
				// The serialized copy is rebuilt from data before saving, whereas unticking sets
				// it to null.
				screen.dbData = SdkCore.trackingHelper.serializeData(screen.data);
				SdkCore.trackingHelper.saveScreen(screen);
			}
		}
	}
	
	@Override
	public void onSubmitResult(boolean success, Integer code)
	{
		// With the lock active, success only unlocks and goes back instead of the normal submit
		// flow.
		if (success && canUseAuthentication()) {
			mainActivity.lockManager.deactivate();
			mainActivity.onLongPressBack();
		} else {
			super.onSubmitResult(success, code);
		}
	}
	
	@Override
	public RequestParams buildRequest()
	{
		RequestParams request = super.buildRequest();
		if (!SdkHelpers.isSdkMode()) {
			// Reads every stored login request and uses the last one in the list, adding its token
			// only when it is non-empty.
			List<LoginRequest> lr = new Select().from(LoginRequest.class).execute();
			if (lr != null && lr.size() > 0
				&& lr.get(lr.size() - 1) != null) {
				LoginRequest loginRequest = lr.get(lr.size() - 1);
				if (loginRequest != null
					&& loginRequest.twoFactorToken != null
					&& !loginRequest.twoFactorToken.isEmpty()) {
					request.params.put("two_factor_token", loginRequest.twoFactorToken);
				}
			}
		}
		return request;
	}
	
	/**
	 * Sizes the fields for the screen as it is when it loads.
	 */
	private void initLoginFields()
	{
		// Applies the same widths a later size change would, using the container's size now.
		onScreenSizeChanged(container.getWidth(), container.getHeight());
	}
	
	/**
	 * Whether the member is signing in to unlock a locked session, where a biometric prompt can
	 * stand in for the password.
	 */
	private boolean canUseAuthentication()
	{
		return mainActivity.isLockActive();
	}
	
	private boolean canUseBiometric()
	{
		// Biometrics need both an active lock and an enabled flow controller.
		return canUseAuthentication() && mainActivity.flowController.isEnabled();
	}
	
	@Override
	public void onResumeScreen()
	{
		// Reapplied on resume so the buttons keep the software layer.
		disableLayerCache();
	}
}
