/*
 * Drives the sign-in screen. onCreateView binds the views, builds a LoginPresenter and hands it to
 * the biometric base class, restores a remembered user ID, runs the presenter's kill-switch check,
 * then shows any error passed in the launching intent. Username, password and the login button are
 * kept in step by one shared TextWatcher. The fingerprint button walks a decision tree over stored
 * biometric values, opt-out flags and reset state, ending in a dialog or the biometric prompt.
 * Every click goes through a static wrapper around ClickTracer, and each resume copies cached
 * remote configuration into CacheManager and blocks versions below the allowed minimum.
 */
package app.login2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.aemauthscreen.AemAuthScreenActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.ui.mvp.home.contact.ContactUsActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import login.fingerprint.FingerprintLoginFragment;

import org.json.JSONObject;

/**
 * Calls inherited biometric helpers such as setLoginCallback, isBiometricSupported,
 * isBiometricReady, hasStoredCredentials, setLoggedOut, showBiometricPrompt and
 * cancelAuthentication. The presenter and every view field are assigned in bindViews, so nothing
 * here works before onCreateView has run.
 */
public class LoginFragment extends FingerprintLoginFragment {

    /**
     * Created in bindViews and shared with the base class through setLoginCallback. It is null
     * until then, so loadPresenter and every click handler that reaches it depend on onCreateView
     * having run first.
     */
    private LoginPresenter presenter;

    /**
     * The view fields below are assigned once in bindViews from R.layout.fragment_login and are
     * read by listeners for the rest of the view's life.
     */
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private ImageButton urgentCareButton;
    public ImageButton fingerprintButton;
    private TextView forgotButton;
    private SwitchCompat rememberSwitch;
    private TextView errorMessageView;
    private Toolbar toolbar;
    private LinearLayout errorLayout;
    private LinearLayout userEditContainer;
    private LinearLayout passwordEditContainer;
    private Button spanishButton;
    private LinearLayout passwordToggleContainer;
    private ImageView passwordToggleIcon;
    private CustomFontTextView passwordToggleText;
    /**
     * bindViews sets this to true at once through setPasswordToggle, so false holds only before
     * the view exists. onPasswordToggleClick reads it to decide which way to flip.
     */
    private boolean passwordMasked = false; // true while the password field is masked
    /**
     * Taken from the LOGIN_ERROR_MAINTENANCE intent extra, defaulting to false. For error codes
     * that match no special dialog, showLoginError uses it to choose the link-enabled dialog over
     * the generic error dialog.
     */
    private boolean maintenanceMode;

    /**
     * Tag passed to every log call in this class.
     */
    private static final String TAG = "r0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // bindViews must come first. setupToolbar, setListeners and restoreRememberedUsername all
        // use the view fields it assigns, and loadPresenter uses the presenter it creates.
        bindViews(view);
        setupToolbar();
        setListeners();
        // Runs after setListeners, so setting the remembered text fires the TextWatcher and can
        // enable the login button. Checking the switch fires onRememberCheckedChanged, which
        // writes ON again.
        restoreRememberedUsername();
        loadPresenter();

        LoggerProvider.logger.debugTagged(TAG,"Build.VERSION.SDK_INT::"+Build.VERSION.SDK_INT);

        // Runs after loadPresenter, so the fingerprint button's visibility reflects biometric
        // support before any error dialog opens.
        updateFingerprintButtonVisibility();

        // The error details come in as extras on the intent that started the activity. A missing
        // extra gives null, which the blank checks below treat like an empty string.
        String errorMessage = getActivity().getIntent().getStringExtra("LOGIN_ERROR_MESSAGE");
        String inlineError = getActivity().getIntent().getStringExtra("LOGIN_ERROR_INLINE");

        String errorTitle = getActivity().getIntent().getStringExtra("LOGIN_ERROR_TITLE");
        String errorCode = getActivity().getIntent().getStringExtra("LOGIN_ERROR_CODE");
        // Read here rather than when the error is shown, because showLoginError consults the field
        // later, including calls made after onCreateView.
        maintenanceMode = getActivity().getIntent().getBooleanExtra("LOGIN_ERROR_MAINTENANCE", false);


        // An inline error wins over a dialog error. On the inline path showLoginError reads only
        // msg, so passing errorCode as the title and an empty code has no effect there.
        if (!AppUtil.isNullOrBlank(inlineError)) {
            showLoginError(inlineError, errorCode, "", true);
        } else if (!AppUtil.isNullOrBlank(errorMessage)) {

            // Codes 100 and 101 replace the supplied message with the generic network-error
            // dialog. Any other code, including null, goes through the code-based routing in
            // showLoginError.
            if ("100".equals(errorCode) || "101".equals(errorCode)) {
                showErrorDialog(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
            } else {
                showLoginError(errorMessage, errorTitle, errorCode, false);
            }

        }

        // Only a clean start primes the user ID and possibly starts the biometric prompt: no
        // inline error, no dialog error, and no session timeout on the host. The cast assumes the
        // host is a LoginActivity and throws ClassCastException if it is not.
        if (AppUtil.isNullOrBlank(inlineError) && AppUtil.isNullOrBlank(errorMessage) && !((LoginActivity) getActivity()).sessionTimedOut) {
            saveUserIdForLogin();
        }

        return view;
    }

    /**
     * Hides the fingerprint button on devices without biometric support. Otherwise it shows the
     * button and records SETTINGS_FINGER_ENB as YES among the session's transient values.
     */
    private void updateFingerprintButtonVisibility() {

        if (!isBiometricSupported()) {
            fingerprintButton.setVisibility(View.GONE);
        } else {

            fingerprintButton.setVisibility(View.VISIBLE);
            SessionManager.getInstance().putTransientValue("SETTINGS_FINGER_ENB", "YES");

        }

    }

    /**
     * Dismisses whichever dialog DialogManager reports as active for this activity. It is reached
     * through onForgotErrorWrapper from the 603 vision error dialog.
     */
    private void onLoginDialogDismissed(View v) {

        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    private void restoreRememberedUsername() {
        // Concatenating with an empty string turns a missing flag into the text null, so a null
        // store value fails the ON check instead of throwing.
        String rememberMeFlag = "" + PrefStoreProvider.getInstance().getStore().get("REM_USR_ON_OFF");
        // The flag matches ON in any case. When the flag is ON but the stored name is blank, the
        // switch is unchecked; if that changes its state, onRememberCheckedChanged also clears
        // both keys.
        if ("ON".equalsIgnoreCase(rememberMeFlag)) {
            String rememberedUsername = (String) PrefStoreProvider.getInstance().getStore().read("REMEMBER_USER_NAME", 0);
            if (!AppUtil.isNullOrBlank(rememberedUsername)) {
                usernameEditText.setText(rememberedUsername);
                rememberSwitch.setChecked(true);
            } else {
                rememberSwitch.setChecked(false);
            }
        }
    }

    /**
     * A null root returns before anything is assigned, leaving the presenter and every view field
     * null.
     */
    private void bindViews(View root) {
        if (root == null) return;

        presenter = new LoginPresenter(this);

        // The same presenter instance is registered with the base class, so password login and the
        // biometric flow share one presenter.
        setLoginCallback(presenter);

        usernameEditText = root.findViewById(R.id.login_username_txt);
        passwordEditText = root.findViewById(R.id.login_password_txt);
        loginButton = root.findViewById(R.id.login_btn);
        fingerprintButton = root.findViewById(R.id.fingerprint_login_btn);
        forgotButton = root.findViewById(R.id.login_forgot_btn);
        rememberSwitch = root.findViewById(R.id.login_switch_remember);
        urgentCareButton = root.findViewById(R.id.login_urgent_care_btn);
        errorMessageView = root.findViewById(R.id.login_txt_error_msg);
        toolbar = root.findViewById(R.id.toolbar);
        errorLayout = root.findViewById(R.id.login_layout_error_msg);
        userEditContainer = root.findViewById(R.id.linear_user_edit_text);
        passwordEditContainer = root.findViewById(R.id.linear_password_edit_text);
        spanishButton = root.findViewById(R.id.btnSpanish);
        // Both fields share one TextWatcher, so an edit to either one re-runs
        // updateLoginButtonState.
        usernameEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        passwordToggleContainer = root.findViewById(R.id.password_hide_and_show_container);
        passwordToggleIcon = root.findViewById(R.id.password_hide_and_show_icon);
        passwordToggleText = root.findViewById(R.id.password_hide_and_show_text);
        // The initial toggle state is masked. It uses the larger 20sdp show icon and the show
        // label, and its spoken description is that label followed directly by the password hint,
        // with no separator added.
        int size = getResources().getDimensionPixelSize(R.dimen._20sdp);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.show_password_icon);
        String text=getString(R.string.show_password_text);
        String toggleDescription=text.concat(getString(R.string.login_password_hint));
        setPasswordToggle(size, drawable, text,true,toggleDescription);

        // Masking is applied here so the field matches passwordMasked being true.
        // onPasswordToggleClick relies on the flag and the field agreeing.
        passwordEditText.setTransformationMethod(
                new PasswordTransformationMethod());


    }

    private void setupToolbar() {
        String rememberedUser = (String) PrefStoreProvider.getInstance().getStore().read("REMEMBER_USER_NAME", 0);
        if (rememberedUser != null && !"".equals(rememberedUser.trim())) {
        }

        // Sets up the toolbar with the login title before the menu is inflated into it, then
        // inflates the overflow menu so its items can be edited below.
        AppUtil.configureToolbar(getActivity(), this.toolbar, 0, getResources().getString(R.string.login_title_message));
        this.toolbar.inflateMenu(R.menu.login_more_menu);

        final Menu menu = this.toolbar.getMenu();

        // Appends the version number to the existing menu title and greys the whole title with one
        // span from 0 to its full length. Any exception here leaves the title unchanged and setup
        // carries on.
        try {
            final MenuItem appVersion = menu.findItem(R.id.login_more_appversion);
            final String versionMessage = appVersion.getTitle().toString() + " 9.10.0.129";
            final SpannableString s = new SpannableString(versionMessage);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appVersion.setTitle(s);
        } catch (Exception e) {
        }

        // Replaces the default overflow icon with the app's own drawable.
        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.inflate_menu);

        this.toolbar.setOverflowIcon(d);
        // Toolbar menu clicks go to onMenuItemSelected, which opens the content screens with
        // NEW_TASK and CLEAR_TOP.
        this.toolbar.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(menuItem));
        getActivity().setTitle(getResources().getString(R.string.login_title_message));
        // Gives the navigation button a spoken description for screen readers.
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));


    }


    private void setListeners() {
        // Each click listener goes through a static wrapper that calls ClickTracer.enter before
        // the handler and exit in a finally block, so the trace is closed even when the handler
        // throws.
        loginButton.setOnClickListener(view -> onLoginClickWrapper(this, view));
        fingerprintButton.setOnClickListener(view -> onFingerprintClickWrapper(this, view));
        forgotButton.setOnClickListener(view -> onForgotCredentialsWrapper(this, view));
        // The switch listener calls the static handler directly, without a ClickTracer wrapper.
        rememberSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                onRememberCheckedChanged(compoundButton, isChecked));
        urgentCareButton.setOnClickListener(view -> onUrgentCareWrapper(view));

        // The two focus listeners swap each field's container between a bordered and a plain
        // rounded background, so only the focused field shows a border.
        usernameEditText.setOnFocusChangeListener((view, hasFocus) -> onUserFocusChanged(view, hasFocus));
        // The key listener lets the Enter key submit the form from the password field.
        passwordEditText.setOnKeyListener((view, keyCode, event) -> onPasswordKey(view, keyCode, event));
        passwordEditText.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
        spanishButton.setOnClickListener(view -> onSpanishWrapper(this, view));

        // Set OnClickListener for the show/hide password functionality
        passwordToggleContainer.setOnClickListener(view -> onPasswordToggleWrapper(this, view));

        // Runs before restoreRememberedUsername, so with empty fields the button starts disabled.
        // This first pass also hides the error layout.
        updateLoginButtonState(); // Initial check for button states
    }

    private void onSpanishClick(View view) {
        // Records the analytics event before the confirmation dialog opens, so the event is logged
        // even if the user backs out.
        AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Spanish", "Spanish", "Log In: Standard");
        showSpanishDialog();
    }

    /**
     * The first callback only dismisses the dialog; the second opens the Spanish portal through
     * openSpanishPortal. The string named as a title is passed as the message, and the one named
     * as a message becomes the button label.
     */
    public void showSpanishDialog() {
        String message = getString(R.string.login_spanish_title);
        String button1 = getString(R.string.login_spanish_msg);
        DialogManager.getInstance().showSpanishConfirmDialog(getContext(), message, "" + button1,
                view -> onSpanishDialogWrapper(view), view -> onSpanishPortalWrapper(this, view));

    }


    /**
     * Tracks the tap, then leaves the account-recovery navigation to the presenter.
     */
    private void onForgotCredentialsClick(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Forgot Username or Password?", "Forgot Username or Password?", "Log In: Standard");
        presenter.openAccountRecovery();
    }

    private void onUserFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            userEditContainer.setBackgroundResource(R.drawable.rounded_boarder_background);
        } else {
            userEditContainer.setBackgroundResource(R.drawable.rounded_white_background);
        }
    }


    /**
     * Acts only when the Enter key is released, so one press and release gives one login attempt.
     * Returning false in both cases leaves the key event to the field's default handling.
     */
    private boolean onPasswordKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            loginButton.callOnClick();
            return false;
        }


        return false;
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            passwordEditContainer.setBackgroundResource(R.drawable.rounded_boarder_background);
        } else {
            passwordEditContainer.setBackgroundResource(R.drawable.rounded_white_background);

        }
    }

    /**
     * Static because it touches only the preference store. Checking sets only the flag; this class
     * never writes REMEMBER_USER_NAME. Unchecking removes both the flag and the stored username,
     * so the next launch starts with an empty field.
     */
    private static void onRememberCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PrefStoreProvider.getInstance().getStore().put("REM_USR_ON_OFF", "ON");
        } else {
            PrefStoreProvider.getInstance().getStore().removeAll("REM_USR_ON_OFF", "REMEMBER_USER_NAME");
        }
    }

    /**
     * Only records an analytics event.
     */
    private static void onUrgentCareClick(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Urgent Care", "Urgent Care", "Log In: Standard");
    }

    /**
     * The three handled items return true even when starting the activity fails, because the catch
     * only logs the failure. Any other item returns false.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each entry opens AemAuthScreenActivity with a title extra and an aem_screen_intent
            // key, using NEW_TASK and CLEAR_TOP. The analytics event is recorded only after
            // startActivity returns without throwing.
            case R.id.login_more_contact:
                try {
                    Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                    aemScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    aemScreen.putExtra("aem_screen_title", getResources().getString(R.string.nav_contact));
                    aemScreen.putExtra("aem_screen_intent", "aem_service_contact_us_phone");
                    startActivity(aemScreen);
                    // requireContext throws when the fragment is detached. The catch logs that,
                    // and the item is still reported as handled.
                    AnalyticsTracker.getInstance().trackScreenEvent("Log In", requireContext().getString(R.string.contact), requireContext().getString(R.string.contact), "Log In: Standard");
                } catch (Exception e) {
                    LoggerProvider.logger.errorTagged(TAG, e.getMessage());
                }
                return true;
            case R.id.login_more_privacy:
                try {
                    Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                    aemScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    aemScreen.putExtra("aem_screen_title", getString(R.string.legal_privacypolicy));
                    aemScreen.putExtra("aem_screen_intent", "aem_service_privacy_Policy");
                    startActivity(aemScreen);
                    AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Privacy", "Privacy", "Log In: Standard");
                } catch (Exception e) {
                    LoggerProvider.logger.errorTagged(TAG, e.getMessage());
                }
                return true;
            case R.id.login_more_terms:
                try {
                    Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                    aemScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    aemScreen.putExtra("aem_screen_title", getResources().getString(R.string.legal_termsofErvice));
                    aemScreen.putExtra("aem_screen_intent", "aem_service_terms_of_use");
                    startActivity(aemScreen);
                    AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Terms of Use", "Terms of Use", "Log In: Standard");

                } catch (Exception e) {
                    LoggerProvider.logger.errorTagged(TAG, e.getMessage());
                }
                return true;
        }


        return false;
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it dismisses the current dialog
     * before opening the contact screen; the generic error dialog's contact button leads here.
     */
    private void openContactUs(View v) {
        if (!AppUtil.isNull(getActivity())) {
            DialogManager.getInstance().dismissCurrentDialog();
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
        }
    }

    /**
     * Left empty, so the fragment adds nothing to the activity's options menu. The toolbar
     * inflates its own menu in setupToolbar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Unlike onMenuItemSelected, this path sets no intent flags and no title extra, and it logs
     * the event before starting the activity. Unhandled items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LoggerProvider.logger.debugTagged(TAG, "IN login menu " + item.getItemId());
        switch (item.getItemId()) {

            case R.id.login_more_contact: {
                LoggerProvider.logger.debugTagged(TAG, "In contact us");
                AnalyticsTracker.getInstance().trackScreenEvent("Log In", this.requireContext().getString(R.string.contact), "Contact", "Log In: Standard");
                Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                aemScreen.putExtra("aem_screen_intent", "aem_service_contact_us_phone");
                startActivity(aemScreen);
                return true;
            }
            case R.id.login_more_privacy: {
                LoggerProvider.logger.debugTagged(TAG, "In privacy");
                AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Privacy", "Privacy", "Log In: Standard");
                Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                aemScreen.putExtra("aem_screen_intent", "aem_service_privacy_Policy");
                startActivity(aemScreen);
                return true;
            }
            case R.id.login_more_terms: {
                LoggerProvider.logger.debugTagged(TAG, "In terms");

                AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Terms of Use", "Terms of Use", "Log In: Standard");
                Intent aemScreen = new Intent(getActivity(), AemAuthScreenActivity.class);
                aemScreen.putExtra("aem_screen_intent", "aem_service_terms_of_use");
                startActivity(aemScreen);
                return true;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The literal local makes checkHardSoftUpdate read the cached configuration. Because this
        // runs on every resume, a user who comes back without updating sees the mandatory-update
        // dialog again.
        checkHardSoftUpdate("local");
        // The back arrow is tinted white on each resume before it is set on the toolbar.
        Drawable backIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backIcon, ContextCompat.getColor(requireActivity(), R.color.color_white));
        toolbar.setNavigationIcon(backIcon);
    }

    public void loadPresenter() {
        // Delegates the kill-switch check to the presenter created in bindViews.
        presenter.checkKillSwitch();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The login button reaches this through onLoginClickWrapper. It records the analytics event,
     * copies the typed username and password into transient session values, then hands both fields
     * and the error view to the presenter for validation.
     */
    private void onForgotUsernameClick(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Forgot Username or Password?", "Forgot Username or Password?", "Log In: Standard");

        saveFingerprintCredentials(usernameEditText.getText().toString(), passwordEditText.getText().toString());
        presenter.validateLogin(usernameEditText, passwordEditText, errorMessageView);

        // Toggle focusability off and on again for both fields
        usernameEditText.setFocusableInTouchMode(false);
        // setFocusable(false) clears focus from a focused view. So this sequence drops focus from
        // both fields, which through the focus listeners restores their plain backgrounds, and
        // then makes them focusable again for the next tap.
        usernameEditText.setFocusable(false);
        usernameEditText.setFocusableInTouchMode(true);
        usernameEditText.setFocusable(true);
        passwordEditText.setFocusableInTouchMode(false);
        passwordEditText.setFocusable(false);
        passwordEditText.setFocusableInTouchMode(true);
        passwordEditText.setFocusable(true);
    }

    /**
     * Fingerprint button handler. When offline it shows the network dialog, and when biometrics
     * are disabled on the device it offers device settings. Otherwise it sets KEY_USERID and then
     * picks a dialog or the prompt from the app-disable flag, the opt-out flag, device support,
     * the stored username, password and IV, and the session's password-reset state. Exceptions in
     * the support-dependent part are logged only.
     */
    private void onBiometricLoginClick(View v) {

        AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Biometric Login",
                "Biometric Login", "Log In: Standard");

        if (AppUtil.isNetworkAvailable()) {

            if (isBiometricReady()) {

                // The session user ID comes from the typed username when present, otherwise from
                // the stored fingerprintUsername. If both are blank, KEY_USERID is left unchanged.
                if (!AppUtil.isNullOrBlank(usernameEditText.getText().toString())) {
                    SessionManager.getInstance().putTransientValue("KEY_USERID", usernameEditText.getText().toString());
                } else {
                    String username = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
                    if (!AppUtil.isNullOrBlank(username)) {
                        SessionManager.getInstance().putTransientValue("KEY_USERID", username);
                    }
                }
                String fpDisabled = (String) PrefStoreProvider.getInstance().getStore().get("FP_DISABLED");
                String optout = (String) PrefStoreProvider.getInstance().getStore().get("FP_SET_NO");

                // An app-level disable takes precedence over a user opt-out. Either one ends the
                // flow with an OK dialog and no prompt, and the matching analytics alert is logged
                // first.
                if ("YES".equalsIgnoreCase(fpDisabled)) {

                    final String title = getString(R.string.fp_disabled_dialog_heading);
                    final String message = getString(R.string.fp_disabled_alert_msg);

                    AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load",
                            "Alert: Biometric login has been disabled for this app.", "Log In: Standard");

                    DialogManager.getInstance().showFingerprintOkDialog(getContext(), title, message + "",
                            view -> onBiometricDisabledAppWrapper(view));
                } else if ("YES".equalsIgnoreCase(optout)) {
                    final String title = getString(R.string.fp_login_opt_out_heading);
                    final String message = getString(R.string.fp_login_opt_out_msg);

                    AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load",
                            "Alert: You have chosen to opt-out of Biometric Login", "Log In: Standard");

                    DialogManager.getInstance().showFingerprintOkDialog(getContext(), title, message + "",
                            view -> onOptOutWrapper(view));


                } else {
                    try {
                        // Without biometric support the user is only told about the feature. A
                        // blank field gives a setup notice; two filled fields give a choice of
                        // later, opt-out or settings.
                        if (!isBiometricSupported()) {
                            String fingerprintUsername = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
                            String fingerprintPassword = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintPassword");
                            String encryptionIv= (String) PrefStoreProvider.getInstance().getStore().get("encryptionIv");

                            // The stored credentials count as present only when the username,
                            // password and IV are all non-blank.
                            if (AppUtil.isNullOrBlank(fingerprintUsername) || AppUtil.isNullOrBlank(fingerprintPassword)||AppUtil.isNullOrBlank(encryptionIv))  {


                                if (AppUtil.isNullOrBlank(usernameEditText.getText().toString()) || AppUtil.isNullOrBlank(passwordEditText.getText().toString())) {

                                    final String title = getString(R.string.fp_login_setup_heading);
                                    final String message = getString(R.string.fp_login_setup_msg);

                                    DialogManager.getInstance().showFingerprintOkOnlyDialog(getContext(), title, message + "",
                                            view -> onNewPasswordWrapper(view));


                                } else {
                                    final String title = getString(R.string.fp_login_available_heading);
                                    final String message = getString(R.string.fp_login_available_msg);

                                    DialogManager.getInstance().showFingerprintLaterYesNoDialog(getContext(), title, message + "",
                                            view -> onFingerprintLaterWrapper(this, view), view -> onFingerprintOptOutWrapper(this, view),
                                            view -> onFingerprintSettingsWrapper(this, view));
                                }

                            }
                        } else {

                            String fingerprintUsername = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
                            String fingerprintPassword = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintPassword");
                            String encryptionIv = (String) PrefStoreProvider.getInstance().getStore().get("encryptionIv");


                            // These reset values come from the application session store, not from
                            // SessionManager or the preference store.
                            String resetPassword = AppController.getInstance().getSessionStore().getValue("RESET_PSWD");
                            String resetUserName = AppController.getInstance().getSessionStore().getValue("RESET_USER_NAME");

                            // A pending password reset forces re-enrollment even when all three
                            // stored values exist. Example: with all three stored and RESET_PSWD
                            // true, a RESET_USER_NAME matching the typed name in any case shows
                            // the reset notice. With RESET_PSWD false, the flow goes straight to
                            // refreshLoginState(true).
                            if ((AppUtil.isNullOrBlank(fingerprintUsername) || AppUtil.isNullOrBlank(fingerprintPassword)||AppUtil.isNullOrBlank(encryptionIv)) || "true".equalsIgnoreCase(resetPassword)) {


                                // The reset notice is shown only when the reset user matches the
                                // typed name. Other users fall through to the blank-field check
                                // and the enrollment offer below.
                                if ("true".equalsIgnoreCase(resetPassword) && resetUserName != null && resetUserName.equalsIgnoreCase(usernameEditText.getText().toString())) {

                                    final String title = getString(R.string.fp_login_reset_pwd_heading);
                                    final String message = getString(R.string.fp_login_reset_pwd);

                                    DialogManager.getInstance().showFingerprintOkOnlyDialog(getContext(), title, message + "",
                                            view -> onResetPasswordWrapper(view));


                                } else if (AppUtil.isNullOrBlank(usernameEditText.getText().toString()) || AppUtil.isNullOrBlank(passwordEditText.getText().toString())) {


                                    final String title = getString(R.string.fp_login_setup_heading);
                                    final String message = getString(R.string.fp_login_setup_msg);

                                    AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load",
                                            "Alert: Set up Biometric Login", "Log In: Standard");

                                    DialogManager.getInstance().showFingerprintOkOnlyDialog(getContext(), title, message + "",
                                            view -> onSetupBiometricWrapper(view));


                                } else {
                                    // The typed pair is written to transient session values before
                                    // the enrollment dialog opens.
                                    saveFingerprintCredentials(usernameEditText.getText().toString(), passwordEditText.getText().toString());

                                    final String title = getString(R.string.fp_login_available_heading);
                                    final String message = getString(R.string.fp_login_available_msg);

                                    // The three buttons lead to later, opt-out and cancel. Cancel
                                    // falls back to the biometric prompt through
                                    // refreshLoginState(false).
                                    DialogManager.getInstance().showFingerprintLaterDialog(getContext(), title, message + "",
                                            view -> onFingerprintSetupLaterWrapper(this, view), view -> onFingerprintSetupOptOutWrapper(this, view),
                                            view -> onFingerprintSetupCancelWrapper(this, view));

                                }

                            } else {

                                // All stored values are present and no reset is pending, so the
                                // biometric prompt opens straight away in logged-out mode.
                                refreshLoginState(true);
                            }

                        }


                    } catch (Exception e) {
                        LoggerProvider.logger.errorTagged(TAG, "Exception ::" + e.getMessage());
                    }


                }

            } else {


                // Reached when isBiometricReady is false. The dialog offers a Got It dismissal or
                // the system settings screen.
                final String title = getString(R.string.fp_disabled_device_dialog_heading);
                final String message = getString(R.string.fp_disabled_dialog_msg);

                DialogManager.getInstance().showFingerprintTwoButtonDialog(getContext(), title, message + "",
                        view -> onBiometricDisabledGotItWrapper(view), view -> onDeviceSettingsWrapper(this, view));


                AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load",
                        "Alert: Biometric login has been disabled on this device", "Log In: Standard");
            }
        } else {
            showErrorDialog(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
        }


    }

    /**
     * Passes the flag to setLoggedOut, then shows the biometric prompt. Callers pass true when
     * stored credentials are being used and false after a setup dialog is cancelled.
     */
    private void refreshLoginState(boolean b) {
        setLoggedOut(b);
        showBiometricPrompt();
    }

    /**
     * The later handlers store FP_SET_LATER in SessionManager. The opt-out handlers store
     * FP_SET_NO in the preference store, which onBiometricLoginClick reads back to show the
     * opt-out notice. Both then dismiss the dialog and pass the typed fields to
     * navigateToGreeting.
     */
    private void onFingerprintSetupLater(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        SessionManager.getInstance().putValue("FP_SET_LATER", "YES");
        LoggerProvider.logger.debugTagged(TAG, "navigateToGreetings");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private void onFingerprintSetupOptOut(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        PrefStoreProvider.getInstance().getStore().put("FP_SET_NO", "YES");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    /**
     * Same steps as onFingerprintSetupLater, reached from the enrollment dialog on the
     * supported-device path.
     */
    private void onFingerprintEnrollLater(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        SessionManager.getInstance().putValue("FP_SET_LATER", "YES");
        LoggerProvider.logger.debugTagged(TAG, "navigateToGreetings");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private void onFingerprintEnrollOptOut(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        PrefStoreProvider.getInstance().getStore().put("FP_SET_NO", "YES");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    /**
     * Cancelling enrollment still starts the biometric prompt, with false passed to setLoggedOut.
     */
    private void onFingerprintSetupCancel(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        refreshLoginState(false);
    }

    /**
     * Opens the general system settings screen.
     */
    private void onFingerprintSetupSettings(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Writes SessionManager transient values under the same key names the preference store uses
     * for the saved biometric data.
     */
    private void saveFingerprintCredentials(String userName, String password) {
        SessionManager.getInstance().putTransientValue("fingerprintUsername", userName);
        SessionManager.getInstance().putTransientValue("fingerprintPassword", password);
    }

    /**
     * The static wrappers below share one shape: ClickTracer.enter with the clicked view, the
     * handler, then ClickTracer.exit in finally. Wrappers that need instance state take the
     * fragment as an explicit argument.
     */
    private static void onBiometricDisabledGotItWrapper(View view) {
        ClickTracer.enter(view);
        try {
            showBiometricDisabledGotIt(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Dismisses first, then logs the Got It analytics event for the device-disabled alert.
     */
    private static void showBiometricDisabledGotIt(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Got It"
                , "Alert: Biometric login has been disabled on this device", "Log In: Standard");

    }

    private static void onOptOutWrapper(View view) {
        ClickTracer.enter(view);
        try {
            showBiometricOptOutAlert(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * OK button of the opt-out notice; it logs the event, then dismisses.
     */
    private static void showBiometricOptOutAlert(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: OK"
                , "Alert: You have chosen to opt-out of Biometric Login", "Log In: Standard");
        DialogManager.getInstance().getCurrentDialog().dismiss();

    }

    private static void onBiometricDisabledAppWrapper(View view) {
        ClickTracer.enter(view);
        try {
            showBiometricDisabledAppAlert(view);
        } finally {
            ClickTracer.exit();
        }
    }


    /**
     * OK button of the app-level disable notice; it logs the event, then dismisses.
     */
    private static void showBiometricDisabledAppAlert(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: OK"
                , "Alert: Biometric login has been disabled for this app.", "Log In: Standard");


        DialogManager.getInstance().getCurrentDialog().dismiss();

    }

    private static void onNewPasswordWrapper(View view) {
        ClickTracer.enter(view);
        try {
            dismissNoticeDialog(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Dismisses the biometric setup notice shown on devices without biometric support; no
     * analytics event is logged.
     */
    private static void dismissNoticeDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void onSetupBiometricWrapper(View view) {
        ClickTracer.enter(view);
        try {
            showBiometricSetupAlert(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * OK button of the setup notice on the supported path; unlike dismissNoticeDialog, it also
     * records an analytics event.
     */
    private static void showBiometricSetupAlert(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: OK"
                , "Alert: Set up Biometric Login", "Log In: Standard");

    }

    /**
     * Retry button of the generic error dialog. It uses dismissCurrentDialog rather than calling
     * dismiss on getCurrentDialog.
     */
    private static void dismissGenericError(View view) {
        DialogManager.getInstance().dismissCurrentDialog();
    }

    private static void onSpanishDialogWrapper(View view) {
        ClickTracer.enter(view);
        try {
            dismissLoginDialog(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void dismissLoginDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void onContactUsWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.openContactUs(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onDeviceSettingsWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.openDeviceSettingsAfterBiometricDisabled(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Records the Settings choice, dismisses the device-disabled dialog and opens the system
     * settings.
     */
    private void openDeviceSettingsAfterBiometricDisabled(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Settings"
                , "Alert: Biometric login has been disabled on this device", "Log In: Standard");
        DialogManager.getInstance().getCurrentDialog().dismiss();
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Matches the enrollment part of onBiometricLoginClick without the stored-credential checks.
     * When isBiometricReady is false it offers later, opt-out or settings. When it is true it
     * saves the typed credentials to the session and offers later, opt-out or cancel, where cancel
     * falls back to the biometric prompt. Failures are logged.
     */
    public void promptFingerprintSetup() {
        try {
            if (!isBiometricReady()) {
                final String title = getString(R.string.fp_login_available_heading);
                final String message = getString(R.string.fp_login_available_msg);

                DialogManager.getInstance().showFingerprintLaterYesNoDialog(getContext(), title, message + "",
                        view -> onFingerprintNoPromptWrapper(this, view), view -> onFingerprintNoPromptAltWrapper(this, view),
                        view -> onSettingsWrapper(this, view));
            } else {

                saveFingerprintCredentials(usernameEditText.getText().toString(), passwordEditText.getText().toString());

                final String title = getString(R.string.fp_login_available_heading);
                final String message = getString(R.string.fp_login_available_msg);

                DialogManager.getInstance().showFingerprintLaterDialog(getContext(), title, message + "",
                        view -> onFingerprintLaterNoPromptWrapper(this, view), view -> onOptOutNoPromptWrapper(this, view),
                        view -> onFingerprintCancelWrapper(this, view));
            }
        } catch (Exception e) {
            LoggerProvider.logger.errorTagged(TAG, "Exception ::" + e.getMessage());
        }
    }

    private static void onFingerprintNoPromptWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintLaterSelected(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onSettingsWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintSettingsSelected(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintNoPromptAltWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintOptOutSelected(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Later choice from the not-ready dialog in promptFingerprintSetup; it marks FP_SET_LATER for
     * the session and moves on with the typed credentials.
     */
    private void onFingerprintLaterSelected(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        SessionManager.getInstance().putValue("FP_SET_LATER", "YES");
        LoggerProvider.logger.debugTagged(TAG, "navigateToGreetings");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    /**
     * Opt-out choice; FP_SET_NO goes to the preference store, so later fingerprint taps show the
     * opt-out notice.
     */
    private void onFingerprintOptOutSelected(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        PrefStoreProvider.getInstance().getStore().put("FP_SET_NO", "YES");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private void onFingerprintSettingsSelected(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private static void onFingerprintLaterNoPromptWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintLaterNoPrompt(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Same as onFingerprintLaterSelected without the debug log, used by the ready-device dialog.
     */
    private void onFingerprintLaterNoPrompt(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        SessionManager.getInstance().putValue("FP_SET_LATER", "YES");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private static void onOptOutNoPromptWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintOptOutNoPrompt(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private void onFingerprintOptOutNoPrompt(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        PrefStoreProvider.getInstance().getStore().put("FP_SET_NO", "YES");
        presenter.navigateToGreeting(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private static void onFingerprintCancelWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintCancelNoPrompt(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Cancel from the ready-device dialog goes to the biometric prompt with false passed to
     * setLoggedOut.
     */
    private void onFingerprintCancelNoPrompt(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        refreshLoginState(false);
    }

    private static void onSpanishWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onSpanishClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onGenericErrorRetryWrapper(View view) {
        ClickTracer.enter(view);
        try {
            dismissGenericError(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintLaterWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintSetupLater(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintOptOutWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintSetupOptOut(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintSetupLaterWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintEnrollLater(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintSetupOptOutWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintEnrollOptOut(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintSetupCancelWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintSetupCancel(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Login button wrapper. It calls onForgotUsernameClick, which performs the login validation.
     */
    private static void onLoginClickWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onForgotUsernameClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onForgotCredentialsWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onForgotCredentialsClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onResetPasswordWrapper(View view) {
        ClickTracer.enter(view);
        try {
            showBiometricNewPasswordAlert(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFingerprintSettingsWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onFingerprintSetupSettings(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onPasswordToggleWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onPasswordToggleClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * OK button of the password-reset notice; it dismisses the dialog, then logs the event.
     */
    private static void showBiometricNewPasswordAlert(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: OK"
                , "Biometric: New Password: Log In Now: OK", "Log In: Standard");
    }

    private static void onFingerprintClickWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onBiometricLoginClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onUrgentCareWrapper(View view) {
        ClickTracer.enter(view);
        try {
            onUrgentCareClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onSpanishPortalWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.openSpanishPortal(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * passwordMasked records the state just applied, so the next toggle click knows which way to
     * flip. toggleDescription becomes the spoken description: label plus the password hint.
     */
    private void setPasswordToggle(int height, Drawable imgPasswordToggle, String toggleLabel, boolean passwordMasked, String toggleDescription) {
        // The show state uses 20sdp and the hide state 12sdp, so the icon's height changes along
        // with its drawable.
        passwordToggleIcon.getLayoutParams().height = height;
        passwordToggleIcon.setBackground(imgPasswordToggle);
        // The label goes through the app's HTML helper, so markup in the string resource is
        // rendered, not shown as text.
        passwordToggleText.setText(AppUtil.fromHtml(toggleLabel));
        passwordToggleContainer.setContentDescription(toggleDescription);
        this.passwordMasked = passwordMasked;
    }

    /**
     * Flips between the two states. Both branches change the flag and the transformation method
     * together, so the label and the field stay in agreement. Passing null as the transformation
     * method shows the password as plain text.
     */
    private void onPasswordToggleClick(View view) {
        if (passwordMasked) {
            // Password is masked: reveal it and switch to the hide icon
            int size = getResources().getDimensionPixelSize(R.dimen._12sdp);
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.hide_password_icon);
            String text=getString(R.string.hide_password_text);
            String toggleDescription=text.concat(getString(R.string.login_password_hint));
            setPasswordToggle(size, drawable, text,false,toggleDescription);
            passwordEditText.setTransformationMethod(null); // Reveal password
        } else {
            // Password is shown: mask it and switch to the show icon
            int size = getResources().getDimensionPixelSize(R.dimen._20sdp);
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.show_password_icon);
            String text=getString(R.string.show_password_text);
            String toggleDescription=text.concat(getString(R.string.login_password_hint));
            setPasswordToggle(size, drawable, text,true,toggleDescription);
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod()); // Mask password
        }
    }

    /**
     * A field initializer, so it exists before bindViews attaches it to both fields. Only
     * afterTextChanged does any work.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };

    /**
     * Every edit hides the inline error layout, including programmatic setText from
     * restoreRememberedUsername or clearPassword. The button is enabled only when both fields are
     * non-empty; spaces count as content, so one space in each field enables it.
     */
    private void updateLoginButtonState() {
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        if (errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }

        if ("".equals(username) || "".equals(password)) {
            loginButton.setEnabled(false);
            loginButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_login));
        } else {
            loginButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_login));
            loginButton.setEnabled(true);
        }
    }

    /**
     * Clearing the field fires the TextWatcher, which hides the error layout. A caller that clears
     * the password and then shows an inline error must clear first, or the error is hidden again.
     */
    public void clearPassword() {
        passwordEditText.setText("");
    }


    /**
     * Shows a login failure either inline, under the fields, or as a dialog chosen by error code.
     * Any failure first clears the saved biometric data if it was stored this session.
     */
    public void showLoginError(String msg, String title, String errorCode, boolean inline) {
        LoggerProvider.logger.debugTagged(TAG, "showLoginError:: errorMsg:" + msg);

        // With FP_DATA_SAVED set to YES, a failed login removes the stored username, password and
        // IV along with the flag. The next fingerprint tap then finds no stored credentials and
        // offers enrollment again.
        if ("YES".equals(SessionManager.getInstance().getValue("FP_DATA_SAVED"))) {

            PrefStoreProvider.getInstance().getStore().removeAll("fingerprintUsername", "fingerprintPassword", "encryptionIv");
            SessionManager.getInstance().removeValue("FP_DATA_SAVED");
        }
        // With inline set but a null msg, the call falls through to the dialog routing.
        if (inline && msg != null) {
            errorMessageView.setText(Html.fromHtml(msg));
            // PhoneLinkMovementMethod makes the links in the HTML message respond to taps inside
            // the TextView.
            errorMessageView.setMovementMethod(PhoneLinkMovementMethod.getInstance());
            errorLayout.setVisibility(View.VISIBLE);
            // The accessibility focus event is posted with a 5 ms delay instead of being sent at
            // once, after the layout has been made visible.
            errorMessageView.postDelayed(new Runnable() {
                public void run() {
                    errorMessageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 5);
        } else {
            // Codes are matched ignoring case. A null errorCode matches none of them and reaches
            // the maintenance or generic branch. E54L, E5 and E3 show a dialog whose button opens
            // the forgot-password screen.
            if ("E54L".equalsIgnoreCase(errorCode) || "E5".equalsIgnoreCase(errorCode) || "E3".equalsIgnoreCase(errorCode)) {
                DialogManager.getInstance().showDialog(getContext(), title, msg, false, (dialog, which) -> onForgotPasswordDialogClick(dialog, which));

            } else if ("EP603".equalsIgnoreCase(errorCode) || "EP604".equalsIgnoreCase(errorCode)) {
                DialogManager.getInstance().showEngagementPointDialog(getActivity());

            } else if ("603".equalsIgnoreCase(errorCode)) {
                // Code 603 shows the vision error dialog, whose button only dismisses the active
                // dialog.
                DialogManager.getInstance().showVisionErrorDialog(getActivity(), view -> onForgotErrorWrapper(this, view));
            } else {
                // For any other code, maintenance mode shows the link-enabled dialog and logs a
                // technical-error event carrying the code. Otherwise the generic dialog offers
                // retry or contact.
                if (maintenanceMode) {
                    DialogManager.getInstance().showLinkifyDialog(getContext(), title, msg, (dialog, which) -> dismissDialog(dialog, which), (dialog, which) -> dismissDialogAlt(dialog, which));
                    AnalyticsTracker.getInstance().trackScreenEvent("Form Error", "Forgot Password", "Technical Error " + errorCode, "Log In: Standard");
                } else {
                    showGenericError(title, msg);
                }

            }
        }
    }

    /**
     * The two dismiss handlers do the same thing; each serves one button of the link-enabled
     * dialog.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void dismissDialogAlt(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void onForgotErrorWrapper(LoginFragment loginFragment, View view) {
        ClickTracer.enter(view);
        try {
            loginFragment.onLoginDialogDismissed(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Dismisses the active dialog before starting the forgot-password screen, so the dialog does
     * not stay behind the new activity.
     */
    private void onForgotPasswordDialogClick(DialogInterface dialog, int which) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        startActivity(new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class));
    }


    /**
     * Logs under the same showLoginError text, records an appError custom event with the title,
     * and shows a dialog whose click callback does nothing.
     */
    public void showErrorDialog(String msg, String title) {
        LoggerProvider.logger.debugTagged(TAG, "showLoginError:: errorMsg:" + msg);
        AnalyticsTracker.getInstance().trackCustomEvent("appError", title, "Log In: Standard");
        DialogManager.getInstance().showDialog(getContext(), title, msg, false, (dialog, which) -> noOpDialogClick(dialog, which));
    }

    private static void noOpDialogClick(DialogInterface dialog, int which) {
    }

    private void showGenericError(String title, String msg) {
        // The first button dismisses the dialog; the second opens the contact screen through
        // openContactUs.
        DialogManager.getInstance().showContactOrDifferentActDialog(getContext(), title, msg,
                view -> onGenericErrorRetryWrapper(view), view -> onContactUsWrapper(this, view));
    }


    /**
     * Dismisses the confirmation dialog, then joins the base URL from EnvironmentConfig with the
     * cached relative path. When the cache holds nothing or only spaces, the default path es/home
     * is used instead. No separator is added, so a path such as es/home is appended directly after
     * the base.
     */
    private void openSpanishPortal(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();

        // This cache entry is filled by checkHardSoftUpdate from the spanishURL config key, and
        // only when that key is non-empty.
        String spanishUrl = (String) CacheManager.getInstance().get("Aem_Service_SpanishURL");
        if (spanishUrl != null && spanishUrl.trim().length() > 0) {
            spanishUrl = EnvironmentConfig.getInstance().getAemBaseUrl() + spanishUrl;
        } else {
            spanishUrl = EnvironmentConfig.getInstance().getAemBaseUrl() + "es/home";
        }
        if (AppUtil.isNullOrBlank(spanishUrl)) {
            spanishUrl = "https://www.insurer.example";
        }
        AppUtil.openUrlInTab(getActivity(), spanishUrl);
    }


    /**
     * Offline, it only shows the network dialog. Online, it starts the biometric prompt when
     * stored credentials exist on a supported device, then sets KEY_USERID from the typed username
     * or, failing that, the stored fingerprint username.
     */
    private void saveUserIdForLogin() {
        if (!AppUtil.isNetworkAvailable()) {
            showErrorDialog(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
        } else {
            if (hasStoredCredentials() && isBiometricSupported()) {
                refreshLoginState(true);
            }

            if (!AppUtil.isNullOrBlank(usernameEditText.getText().toString())) {
                SessionManager.getInstance().putTransientValue("KEY_USERID", usernameEditText.getText().toString());
            } else {
                String username = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
                if (!AppUtil.isNullOrBlank(username)) {

                    SessionManager.getInstance().putTransientValue("KEY_USERID", username);
                }
            }
        }
    }

    /**
     * Caches remote feature configuration and enforces the minimum app version. The argument
     * local, in any case, means use the cached JSON; any other value is taken as fresh JSON and
     * cached first. The first try block copies config keys into CacheManager, and the second
     * compares versions and may show a mandatory-update dialog and cancel authentication.
     */
    public void checkHardSoftUpdate(String hardSoftVersion) {
        try {

            // When the argument is local, hardSoftVersion is replaced by the cached string, which
            // may be null. The version check below uses that same value.
            if (hardSoftVersion.equalsIgnoreCase("local"))
                hardSoftVersion = (String) CacheManager.getInstance().get("Aem_Service_HardSoftUpdate");
            else {
                CacheManager.getInstance().put("Aem_Service_HardSoftUpdate", hardSoftVersion);
            }

            // Reads the feature configuration back from the cache
            JSONObject jsonObject = new JSONObject((String) CacheManager.getInstance().get("Aem_Service_HardSoftUpdate"));
            // optString returns an empty string for a missing key, so the Spanish URL cache entry
            // is overwritten only by a non-empty value.
            String spanishPortal = jsonObject.optString("spanishURL");
            LoggerProvider.logger.debugTagged(TAG, "Spanish Portal is " + spanishPortal);
            if (!spanishPortal.isEmpty()) {
                CacheManager.getInstance().put("Aem_Service_SpanishURL", spanishPortal);
            }

            // Each flag below is copied under its own name only when present in the JSON. Keys
            // missing from this payload keep whatever value the cache already held.
            putConfigIfPresent(jsonObject, "hequrl");
            putConfigIfPresent(jsonObject, "heqenable");
            putConfigIfPresent(jsonObject, "oplabSettingsenable");
            putConfigIfPresent(jsonObject, "oplabTriggerenable");

            putConfigIfPresent(jsonObject, "billingEnable");
            putConfigIfPresent(jsonObject, "billingPaymentEnable");

            putConfigIfPresent(jsonObject, "claimsUploadEnable");
            putConfigIfPresent(jsonObject, "showMiriVex");
            putConfigIfPresent(jsonObject, "visionIdCardEnable");
            putConfigIfPresent(jsonObject, "visionClaimsBenefitsEnable");
            putConfigIfPresent(jsonObject, "OpenEnrollmentEnabled");
            putConfigIfPresent(jsonObject, "naoeEnableToDefaults");
            putConfigIfPresent(jsonObject, "mapdClaimsEnable");
            putConfigIfPresent(jsonObject, "dentalIdCardEnable");
            putConfigIfPresent(jsonObject, "dentalBenefitsEnable");
            putConfigIfPresent(jsonObject, "gardafenEnable");
            putConfigIfPresent(jsonObject, "commPreferenceEnable");
            putConfigIfPresent(jsonObject, "claimsEOBEnable");
            putConfigIfPresent(jsonObject, "billingPDFEnable");
            putConfigIfPresent(jsonObject, "wellvolutionEnable");
            putConfigIfPresent(jsonObject, "healthysavingsEnable");
            putConfigIfPresent(jsonObject, "srMarketGardafenEnable");
            putConfigIfPresent(jsonObject, "SOCSaveKillSwitch");
            putConfigIfPresent(jsonObject, "dentalClaimsEnable");
            putConfigIfPresent(jsonObject, "medicareBillingEnable");
            putConfigIfPresent(jsonObject, "coronaVirusSwitch");
            putConfigIfPresent(jsonObject, "coronaVirusSwitchMedsupp");
            putConfigIfPresent(jsonObject, "RxMedicalSwitch");
            putConfigIfPresent(jsonObject, "messageCenterEnabled");
            putConfigIfPresent(jsonObject, "makeAPaymentEnable");
            putConfigIfPresent(jsonObject, "garviRiaRewriteEnable");

            // Parses the same cached string again. getString throws when resetPasswordURL is
            // missing, which jumps to the catch and skips every key after this point; the keys
            // before it are already cached.
            jsonObject = new JSONObject((String) CacheManager.getInstance().get("Aem_Service_HardSoftUpdate"));
            String resetPasswordPortal = jsonObject.getString("resetPasswordURL");
            LoggerProvider.logger.debugTagged(TAG, "Reset Password Portal link  is " + resetPasswordPortal);
            if (resetPasswordPortal != null && resetPasswordPortal.length() > 0) {
                CacheManager.getInstance().put("Aem_Service_resetPasswordURL", resetPasswordPortal);
            }

            putConfigIfPresent(jsonObject, "tandemPpoOnboardingScreen");
            putConfigIfPresent(jsonObject, "healEnabled");
            putConfigIfPresent(jsonObject, "RxEOB");
            putConfigIfPresent(jsonObject, "RxEOBBanner");
            putConfigIfPresent(jsonObject, "showRxDeductibleCard");
            putConfigIfPresent(jsonObject, "myStrengthEnable");
            putConfigIfPresent(jsonObject, "promisePelvaRelEnable");
            putConfigIfPresent(jsonObject, "promiseMedicalGardafenEnable");
            putConfigIfPresent(jsonObject, "novatedMedSuppEnable");
            putConfigIfPresent(jsonObject, "preferenceCenterMobileAlertEnable");
            putConfigIfPresent(jsonObject, "novatedDentalEnable");
            putConfigIfPresent(jsonObject, "transportationBenefitEnable");
            putConfigIfPresent(jsonObject, "novatedFADEnable");
            putConfigIfPresent(jsonObject, "SMSCommPreferenceEnable");
            putConfigIfPresent(jsonObject, "prideVanEnable");
            putConfigIfPresent(jsonObject, "prideVanDetailsEnable");
            putConfigIfPresent(jsonObject, "appealStatusEnabled");
            putConfigIfPresent(jsonObject, "physicianServicesRewriteEnable");
            putConfigIfPresent(jsonObject, "dorreNixHistoryEnable");
            putConfigIfPresent(jsonObject, "contactUsVersionUpgradeOn");
            putConfigIfPresent(jsonObject, "messageCenterVersionUpgradeOn");
            putConfigIfPresent(jsonObject, "nativePCPSearchEnable");
            putConfigIfPresent(jsonObject, "isDayZeroMigrationInProgress1");
            putConfigIfPresent(jsonObject, "medicalBenefitFilterEnable");
            putConfigIfPresent(jsonObject, "medicalBenefitRewriteEnable");
            putConfigIfPresent(jsonObject, "careGapsEnable");
            putConfigIfPresent(jsonObject, "careGapsNewBadgeEnable");
            putConfigIfPresent(jsonObject,"isRTBTVisible");
            putConfigIfPresent(jsonObject,"isRTBTDrugSearchVisibleMarchRelease");
            putConfigIfPresent(jsonObject,"isRTBTDrugSearchVisible");
            putConfigIfPresent(jsonObject,"isRTBTPharmacyComparisonVisibleMay");
            putConfigIfPresent(jsonObject,"newHealthsparqSSOConnectionEnable");
            putConfigIfPresent(jsonObject,"PhoneNumberPopup");
            putConfigIfPresent(jsonObject,"isZalroRaEnable");
            putConfigIfPresent(jsonObject,"MelriRenEntryUseNewUI");
            putConfigIfPresent(jsonObject,"submitClaimsEntryEnable");
            putConfigIfPresent(jsonObject,"enableBeaconDialog");
            putConfigIfPresent(jsonObject,"isMelriLiaEnable");
            putConfigIfPresent(jsonObject, "enableFADSearchBar");
            putConfigIfPresent(jsonObject, "visionSsoOuttoMes");
            putConfigIfPresent(jsonObject, "isVerifyContactPopupEnabled");


        } catch (Exception e) {
            LoggerProvider.logger.errorTagged(TAG, e.toString());
        }


        // When nothing was cached and the argument was local, hardSoftVersion is null and the
        // version check is skipped.
        LoggerProvider.logger.debugTagged(TAG, "Hard Soft Version is " + hardSoftVersion);
        if (hardSoftVersion == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(hardSoftVersion);
            String applicationVersion = "9.10.0.129";
            // application.allowed.versions holds the minimum allowed version as dot-separated
            // numbers. Only the first three parts are compared; a value with fewer than three
            // parts, or a part that is not a number, throws and is logged.
            String matchVersion = jsonObject.getString("application.allowed.versions");
            String[] appVersion = applicationVersion.split("\\.");
            String[] allowedVersion = matchVersion.split("\\.");

            int iAppVersion = Integer.parseInt(appVersion[0]);
            int iAllowedVersion = Integer.parseInt(allowedVersion[0]);
            int iAppVersion1 = Integer.parseInt(appVersion[1]);
            int iAllowedVersion1 = Integer.parseInt(allowedVersion[1]);
            int iAppVersion2 = Integer.parseInt(appVersion[2]);
            int iAllowedVersion2 = Integer.parseInt(allowedVersion[2]);
            LoggerProvider.logger.debugTagged(TAG, "Hard Soft Version is " + iAppVersion + "-" + iAppVersion1 + "," + iAllowedVersion + "-" + iAllowedVersion1 + "," + iAppVersion2 + "-" + iAllowedVersion2);
            if (iAppVersion < iAllowedVersion) {
                DialogManager.getInstance().showMandatoryUpdateDialog(getContext(), getString(R.string.mandatory_update_title), getString(R.string.mandatory_update_text));
                cancelAuthentication();
            } else if (iAppVersion == iAllowedVersion) {
                if (iAppVersion1 < iAllowedVersion1) {
                    DialogManager.getInstance().showMandatoryUpdateDialog(getContext(), getString(R.string.mandatory_update_title), getString(R.string.mandatory_update_text));
                    cancelAuthentication();
                } else if (iAppVersion1 == iAllowedVersion1) {
                    if (iAppVersion2 < iAllowedVersion2) {
                        DialogManager.getInstance().showMandatoryUpdateDialog(getContext(), getString(R.string.mandatory_update_title), getString(R.string.mandatory_update_text));
                        cancelAuthentication();
                    }
                }
            }
        } catch (Exception e) {
            LoggerProvider.logger.errorTagged(TAG, "Hard Soft excep is " + e.toString());
        }
    }

    /**
     * Copies one key as a string into CacheManager under the same name, only when the key is
     * present. A failure is logged and does not stop the caller's remaining keys.
     */
    private void putConfigIfPresent(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                if (jsonObject.getString(key) != null) {
                    CacheManager.getInstance().put(key, jsonObject.getString(key));
                }
            }

        } catch (Exception e) {
            LoggerProvider.logger.errorTagged(TAG, "Exception ::" + e.getMessage());
        }
    }
}
