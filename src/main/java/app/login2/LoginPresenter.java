/*
 * Handles the login screen's logic for a LoginFragment. validateLogin checks the input lengths
 * through the shared FormValidator and then checks the network. attemptLogin saves the user id,
 * then either asks the view to offer fingerprint setup or starts GreetingActivity with the
 * credentials. The fingerprint decision reads flags from both PrefStoreProvider's store and
 * SessionManager. checkKillSwitch sends an AEM request with this presenter as the callback, and
 * onResponse passes the raw result back to the view.
 */
package app.login2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.accountrecovery.AccountRecoveryActivity;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.aem.AemServiceClient;
import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;

import app.validation.FormValidator;
import app.validation.LengthRules;

public class LoginPresenter implements LoggerProvider, AemServiceClient.ResponseCallback {

    private static final String TAG = "d";

    /**
     * Supplies the fingerprint button state, stored-credential check, dialogs and activity start
     * used by every flow here.
     */
    private final LoginFragment loginView;

    /**
     * Start login Presenter
     * @param loginFragment Login-based fragment
     */
    public LoginPresenter(LoginFragment loginFragment) {
        this.loginView = loginFragment;
    }

    /**
     * Entry-point for login
     */
    private void attemptLogin(EditText etUserName, EditText etPassword) {
        // The id is saved before the fingerprint decision, so it is stored even when the setup
        // prompt replaces navigation.
        saveUserId(etUserName.getText().toString().trim());
        // Store values are cast straight to String, so a non-String stored under these keys would
        // throw ClassCastException.
        String fpSetup = (String) PrefStoreProvider.getInstance().getStore().get("FP_SET_NO");
        String fpLater = SessionManager.getInstance().getValue("FP_SET_LATER");
        //Prompt fp-enrollment @ Device-Supports-Fingerprint (no-param-specified)
        if (this.loginView.fingerprintButton.getVisibility() == View.VISIBLE && !"YES".equals(fpSetup) && !"YES".equals(fpLater)) {
            String fpDisabled = (String)PrefStoreProvider.getInstance().getStore().get("FP_DISABLED");
            String fpSetupLater = (String)PrefStoreProvider.getInstance().getStore().get("FP_SETUP_LATER");
            // Setup is offered only when FP_DISABLED is not "yes" in any case, no credentials are
            // stored, and FP_SETUP_LATER is blank or exactly "YES". For example, a visible button
            // with every flag unset and no credentials prompts, but FP_SETUP_LATER = "NO" goes
            // straight to greeting.
            if (!"YES".equalsIgnoreCase(fpDisabled) && !loginView.hasStoredCredentials() && (AppUtil.isNullOrBlank(fpSetupLater) || "YES".equals(fpSetupLater))) {
                loginView.promptFingerprintSetup();
            } else {
                navigateToGreeting(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
            }
        } else {
            navigateToGreeting(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
        }
    }

    /**
     * Save user-id accordingly
     */
    private void saveUserId(String userId) {
        // The transient copy is written every time; the persistent name only when REM_USR_ON_OFF
        // is "on" in any case. With it off, an earlier remembered name is left in place rather
        // than cleared.
        SessionManager.getInstance().putTransientValue("KEY_USERID", userId);
        String rememberMe = (String) PrefStoreProvider.getInstance().getStore().get("REM_USR_ON_OFF");
        if ("ON".equalsIgnoreCase(rememberMe)) {
            PrefStoreProvider.getInstance().getStore().save("REMEMBER_USER_NAME", userId, 0);
        }
    }

    /**
     * Navigate to Greeting Screen after successful login
     */
    public void navigateToGreeting(String userId, String password) {
        // CLEAR_TOP removes activities above an existing GreetingActivity instance; the trimmed
        // password travels as the "KEY_PD" extra.
        Intent greetIntent = new Intent(loginView.getActivity(), GreetingActivity.class);
        greetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        greetIntent.putExtra("KEY_USERID", userId);
        greetIntent.putExtra("KEY_PD", password);
        loginView.startActivity(greetIntent);
        // After the screen starts, the password field is cleared and the fingerprint attempt
        // counter is reset, so a later login begins fresh.
        loginView.clearPassword();
        SessionManager.getInstance().removeValue("FP_ATTEMPT_COUNT");
    }

    /**
     * Navigate to Account Recovery Screen activity
     */
    public void openAccountRecovery() {
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, which is why it is added below.
        Intent intentWithData = new Intent(AppController.getInstance().getAppContext(), AccountRecoveryActivity.class);
        intentWithData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().getAppContext().startActivity(intentWithData);
    }

    /**
     * Validates the login data.
     */
    public void validateLogin(EditText etUserName, EditText etPassword, TextView errorView) {
        // The validator is a shared singleton, so clearing it drops results from any earlier call.
        // Example: user name "abc12" has 5 characters, fails minLength(6), and isValid turns false
        // while an empty password would add a second failure.
        FormValidator.getInstance().clear();
        FormValidator.getInstance().validate(etUserName, LengthRules.minLength(6),
                AppController.getInstance().getAppContext().getString(R.string.USERNAME_INPUT_LENGTH),
                errorView);
        FormValidator.getInstance().validate(etPassword, LengthRules.minLength(1), "Password required", errorView);

        if (FormValidator.getInstance().isValid()) {
            // The network is checked only after input passes, so bad input never triggers the
            // offline dialog.
            if (AppUtil.isNetworkAvailable()) {
                attemptLogin(etUserName, etPassword);
            } else {
                showError(AppController.getInstance().getAppContext().getString(R.string.NETWORK_ERROR),
                        AppController.getInstance().getAppContext().getString(R.string.NETWORK_ERROR_TITLE));
            }
        } else {
            // Shows whatever message the validator left in errorView; appending "" converts the
            // CharSequence to a String.
            loginView.showLoginError(errorView.getText()+"", "", "", true);
            logger.warnTagged(TAG, "-->validateLogin:: Input data Validation failed.");
        }

    }

    private void showError(String errorMsg, String errorTitle) {
        loginView.showErrorDialog(errorMsg, errorTitle);
    }

    public void checkKillSwitch() {
        // The request key, base URL plus resource path and this presenter as callback tie the
        // reply to onResponse.
        AemServiceClient.getInstance().enqueueRequest("aem_service_kill_switch", EnvironmentConfig.getInstance().getAemBaseUrl() + "bin/cms/acmecare/services/mobile/member?apiResource=hardsoftupdate-killswitch&lang=en",false, this);
    }

    /**
     * Kill-Switch Response
     * @param response Kill-Switch Status
     */
    @Override
    public void onResponse(String response) {
        // The response text is passed unparsed; the fragment decides what it means.
        loginView.checkHardSoftUpdate(response);
    }
}
