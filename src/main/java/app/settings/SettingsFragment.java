/*
 * Builds the settings screen: a biometric-login switch and two cards that open the device's
 * display and accessibility settings after a confirmation dialog. onCreateView inflates the
 * layout, binds views and sets listeners in that order, then records screen-view analytics.
 * Turning the switch on checks a stored attempt count and then shows a too-many-attempts dialog, a
 * device-disabled dialog or the biometric prompt. Turning it off asks for confirmation, and
 * confirming clears stored credentials and writes an opt-out flag to the preference store. Each
 * setChecked call re-enters the same change handler, so the inherited switchTurnedOff flag and the
 * local promptFingerprint flag decide whether these programmatic changes reopen dialogs.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;

import app.dialog2.DialogManager;

import app.logging.LoggerProvider;

import login.fingerprint.FingerprintLoginFragment;

import tracing.ClickTracer;

public class SettingsFragment extends FingerprintLoginFragment {
    /**
     * Tag passed to the debug log call in onFingerprintError.
     */
    private static final String logTag = "m";
    private CardView displayCard, accessibilityCard;

    /**
     * When false, turning the switch on skips the device check and the biometric prompt. Only
     * cancelling the disable dialog clears it, and confirming a disable sets it back to true.
     */
    private boolean promptFingerprint = true;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        showToolbar(getString(R.string.nav_settings), true, false, false, false);
        // bindViews must run before setListeners, so the initial setChecked in bindViews does not
        // reach onFingerprintSwitchChanged and open a dialog when the screen loads.
        bindViews(v);
        setListeners();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "More: Settings", "More", "More", "More: Settings");
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Settings");
        return (v);
    }

    private void bindViews(final View v) {
        // biometricSwitch is inherited from FingerprintLoginFragment, as are switchTurnedOff and
        // the credential and biometric helpers used below.
        biometricSwitch = v.findViewById(R.id.fingerprint_switch_enable);
        // The switch is only preset when the session value equals YES in any letter case;
        // otherwise it keeps its layout default. It shows checked only when credentials are
        // stored, biometrics are ready and the stored FP_DISABLED value is not YES, so a user who
        // opted out sees it off even with credentials present.
        if ("YES".equalsIgnoreCase(SessionManager.getInstance().getTransientValue("SETTINGS_FINGER_ENB"))) {
            String fingerprintDisabled = (String) PrefStoreProvider.getInstance().getStore().get("FP_DISABLED");
            biometricSwitch.setChecked(hasStoredCredentials() && isBiometricReady() && !"YES".equalsIgnoreCase(fingerprintDisabled));
            AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "More: Settings: Biometric Login", "More", "More", "More: Settings");
            AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "More: Settings: Display & Accessibility", "More", "More", "More: Settings");
        }
        displayCard = v.findViewById(R.id.card_view_display_setting_view);
        accessibilityCard = v.findViewById(R.id.card_view_accessibility_setting_view);
    }

    private void setListeners() {
        // Every setChecked call in this class, whether from the user or from code, runs
        // onFingerprintSwitchChanged.
        biometricSwitch.setOnCheckedChangeListener(this::onFingerprintSwitchChanged);
        displayCard.setOnClickListener(v -> {
            // The try/finally guarantees onClickEnd pairs with onClickStart even if opening the
            // dialog throws; each click handler in this class uses the same pattern.
            ClickTracer.onClickStart(v);
            try {
                showDisplaySettingsDialog(v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
        accessibilityCard.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                showAccessibilityDialog(v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }


    private void showAccessibilityDialog(final View v) {
        String title = getString(R.string.accessibility_dialog_title);
        String msg = getString(R.string.display_dialog_message);
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load", "Alert: " + title, "More: Settings");
        // The first listener is wired to the cancel handler and the second to the accept handler.
        DialogManager.getInstance().showSettingsRedirectDialog(
                getContext(),
                title,
                msg,
                v1 -> {
                    ClickTracer.onClickStart(v1);
                    try {
                        onAccessibilityDialogCancelled(title, v1);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                },
                v1 -> {
                    ClickTracer.onClickStart(v1);
                    try {
                        onAccessibilitySettingsAccepted(title, v1);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                }
        );
    }

    private void onAccessibilitySettingsAccepted(String title, View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Accept", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
        // Only opens the system accessibility screen; the app changes no setting itself.
        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    private static void onAccessibilityDialogCancelled(String title, View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Cancel", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
    }

    private void showDisplaySettingsDialog(final View v1) {
        String title = getString(R.string.display_dialog_title);
        String msg = getString(R.string.display_dialog_message);
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().showSettingsRedirectDialog(
                getContext(),
                title,
                msg,
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onDisplayDialogDismissed(title, v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                },
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onDisplaySettingsAccepted(title, v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                }
        );
    }

    private void onDisplaySettingsAccepted(String title, View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Accept", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
        // Only opens the system display settings screen; the app changes no setting itself.
        Intent intent = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        startActivity(intent);
    }

    private static void onDisplayDialogDismissed(String title, View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "More: Settings", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
    }

    private void onFingerprintSwitchChanged(CompoundButton compoundButton, boolean b) {
        // Checked runs the attempt-count and device checks. Unchecked asks the user to confirm
        // disabling, unless switchTurnedOff is set, which the dialog handlers below do before they
        // uncheck the switch.
        if (b) {
            onFingerprintError();
        } else {
            if (!switchTurnedOff) {
                showFingerprintEnableDisabledDialog();
            }
        }
    }

    private void onFingerprintError() {
        // The attempt count is stored as a string in the session; normalizeAttemptCount turns null
        // or empty into 0.
        String error = SessionManager.getInstance().getValue("FP_ATTEMPT_COUNT");
        LoggerProvider.logger.d(logTag, "onError::" + error);
        error = normalizeAttemptCount(error);
        // -1 marks an unparsable value. For example, "abc" leaves -1 and nothing further happens,
        // so no dialog or prompt appears. "" becomes 0, which is below 5, so the flow continues to
        // the device check. "5" or higher shows the too-many-attempts dialog.
        int attemptCount = -1;
        try {
            attemptCount = Integer.parseInt(error);
        } catch (Exception e) {
            LoggerProvider.logger.error("Invalid number of attempts");
        }
        if (attemptCount != -1) {
            // The attempt limit is checked before promptFingerprint, so even the re-check
            // triggered by cancelling the disable dialog can show this dialog.
            if (attemptCount >= 5) {
                showTooManyAttemptsDialog();
            } else {
                // False only right after the disable dialog was cancelled; in that case neither
                // the device dialog nor the prompt appears.
                if (promptFingerprint) {
                    if (!isBiometricReady()) {
                        showFingerprintDisabledDialog();
                    } else {
                        proceedWithFingerprint();
                    }
                }
            }
        }
    }

    private void showTooManyAttemptsDialog() {
        String title = getString(R.string.fingerprint_login);
        String msg = getString(R.string.too_many_attempts);
        DialogManager.getInstance().showSingleActionDialog(
                getContext(),
                title,
                msg,
                view -> {
                    ClickTracer.onClickStart(view);
                    try {
                        onTooManyAttemptsOk(view);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                }
        );
    }


    private void onTooManyAttemptsOk(final View v) {
        DialogManager.getInstance().getDialog().dismiss();
        switchTurnedOff = true; // do not prompt any more
        // Unchecking re-enters onFingerprintSwitchChanged with false. Because switchTurnedOff was
        // set first, no disable-confirmation dialog opens.
        setFingerprintSwitchChecked(false);
    }

    private void showFingerprintEnableDisabledDialog() {
        String title = getString(R.string.fp_enable_disabled_dialog_heading);
        String msg = getString(R.string.fp_enable_disabled_dialog_msg);
        // Shown when the user unchecks the switch. Cancel puts it back on, and confirm completes
        // the disable.
        DialogManager.getInstance().showConfirmDialog(
                getContext(),
                title,
                msg,
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onEnableFingerprintCancelled(title, v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                },
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onDisableFingerprintConfirmed(title, v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                }
        );
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load", "Alert: " + title, "More: Settings");
    }


    private void onEnableFingerprintCancelled(String title, final View v) {
        // Cleared before rechecking, so the handler call caused by setChecked(true) starts neither
        // the biometric prompt nor the device dialog.
        promptFingerprint = false;
        biometricSwitch.setChecked(true);
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Cancel", "Alert: " + title, "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
    }

    private void onDisableFingerprintConfirmed(String title, final View v) {
        // Restores prompting so a later switch-on by the user runs the full checks again.
        promptFingerprint = true;
        // Unchecking fires the handler again. If switchTurnedOff is false, the confirm
        // dialog would be requested again.
        biometricSwitch.setChecked(false);
        DialogManager.getInstance().getDialog().dismiss(); // dismiss the dialog for enable biometric  login
        // Dispatches to this class's override, which also removes the three credential keys from
        // the preference store.
        clearStoredCredentials();
        showToast(getString(R.string.fp_disabled_toast_msg));
        AnalyticsTracker.getInstance().trackScreenEvent("More", "Biometric Login", "Biometric Login Disabled", "More: Settings");
        // bindViews reads this flag, so the switch shows off on later visits to the screen.
        PrefStoreProvider.getInstance().getStore().put("FP_DISABLED", "YES");
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: OK", "Alert: " + title, "More: Settings");
    }

    @Override
    public void clearStoredCredentials() {
        // Parent cleanup runs first. Then fingerprintUsername, fingerprintPassword and
        // encryptionIv are removed from the preference store in one call.
        super.clearStoredCredentials();
        PrefStoreProvider.getInstance().getStore().removeAll("fingerprintUsername", "fingerprintPassword", "encryptionIv");
    }

    private String normalizeAttemptCount(String error) {
        // Null or empty counts as zero attempts. Any other string, including a non-numeric one,
        // passes through unchanged to the parse step.
        if (AppUtil.isNullOrEmpty(error)) {
            error = "0";
        }
        return error;
    }

    /**
     * Shown when biometrics are not ready on the device. Both buttons dismiss it and turn the
     * switch off; the settings button also opens system settings.
     */
    private void showFingerprintDisabledDialog() {
        String title = getString(R.string.fp_disabled_device_dialog_heading);
        String msg = getString(R.string.fp_disabled_dialog_msg);
        DialogManager.getInstance().showDeviceSettingsDialog(
                getContext(),
                title,
                msg,
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onDisabledDialogGotIt(v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                },
                v -> {
                    ClickTracer.onClickStart(v);
                    try {
                        onDisabledDialogSettings(v);
                    } finally {
                        ClickTracer.onClickEnd();
                    }
                }
        );
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Load", "Alert: Biometric login has been disabled on this device", "More: Settings");
    }

    private void onDisabledDialogSettings(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: " + "Settings", "Alert: Biometric login has been disabled on this device", "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
        switchTurnedOff = true; // do not prompt any more
        setFingerprintSwitchChecked(false);
        // Opens the general system settings screen, not a biometric-specific one.
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(settingsIntent);
    }

    private void onDisabledDialogGotIt(final View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", "Alert: Got It", "Alert: Biometric login has been disabled on this device", "More: Settings");
        DialogManager.getInstance().getDialog().dismiss();
        switchTurnedOff = true; // do not prompt any more
        // Same ordering as onTooManyAttemptsOk: the flag is set before unchecking so no
        // confirmation dialog follows.
        setFingerprintSwitchChecked(false);
    }

    /**
     * Public, so code outside this class can also change the switch; like every setChecked here,
     * it runs the change handler.
     */
    public void setFingerprintSwitchChecked(boolean checked) {
        biometricSwitch.setChecked(checked);
    }

    private void proceedWithFingerprint() {
        showBiometricPrompt();
    }
}
