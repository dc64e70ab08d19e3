/*
 * Drives the screen where a user types a one-time code sent to a chosen MFA device. On view
 * creation it reads the cached device list and the selected device, starts a countdown, and shows
 * a not-received message whose link asks MfaCodeSender for a new code. A resend resets the form,
 * waits 30 seconds, then shows the link again with a fresh timer. codeExpired is set when a
 * countdown finishes and blocks submission until the next resend. showError and onCodeVerified are
 * the overridden callbacks that show a failure or close the screen, and the back arrow and the
 * lock error hand control to the host MFADevicesActivity.
 */
package app.mfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.mfa.Devices;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.binding.ConfirmCodeBinding;
import app.errors.ErrorMessageResolver;
import app.greeting.LoginGreetingFragment;
import app.greeting.LoginNavigator;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class MfaOtpFragment extends ToolbarFragment implements MfaView {

    /**
     * Holds the inflated views from onCreateView until onDestroyView clears it; callbacks that can
     * run after the view is gone, such as showError and showResendOption, test it for null first.
     */
    private ConfirmCodeBinding binding;
    private String deviceType;
    private MfaCodeSender presenter;
    /**
     * Used only in onCodeVerified, to report error E000 when verification succeeds while no
     * activity is attached.
     */
    private LoginNavigator errorHandler = new LoginNavigator(new LoginGreetingFragment());
    /**
     * Only one countdown is kept: showResendOption replaces it, and it is cancelled before a
     * resend, on success and when the view is destroyed.
     */
    private CountDownTimer timer;
    private ImageView backImageView;
    private Devices[] devices;
    /**
     * Set in loadDevices from the cached selected device; deviceTarget stays null when that entry
     * has no id or an empty one, which keeps navigateToDevicesView from publishing a result.
     */
    private String deviceId, deviceTarget;
    /**
     * Set when a countdown finishes and cleared by onCodeResent; while true, neither the button
     * nor the keyboard Done action submits.
     */
    private boolean codeExpired = false;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String code = Objects.requireNonNull(binding.otpEditText.getText()).toString();
            // Enabled for 1 to 6 characters, while verifyCode and onEditorAction submit only at
            // exactly 6, so a 4-digit entry enables the button but a click sends nothing.
            binding.mfaConfirmCodeBtn.setEnabled(!code.isEmpty() && code.length() <= 6);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConfirmCodeBinding.inflate(inflater, container, false);
        // loadDevices must run before setupClickListeners, because it looks up backImageView,
        // which setupClickListeners attaches a listener to.
        loadDevices();
        setupClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before binding is cleared so that no pending tick or finish
        // callback writes to views that are gone.
        cancelTimer();
        timer = null;
        binding = null;
    }

    private CountDownTimer createCountDownTimer(Long futureCountTime) {
        return new CountDownTimer(futureCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                @SuppressLint("DefaultLocale") NumberFormat f = new DecimalFormat("0");
                NumberFormat formatter = new DecimalFormat("00");
                // Worked example: 601000 ms gives 601000 / 60000 = 10 minutes and 601 % 60 = 1
                // second, shown as 10:01; minutes are unpadded and seconds padded to two digits,
                // so 9 minutes 5 seconds shows as 9:05.
                long minutesLeft = (millisUntilFinished / 60000) % 60;
                long secondsLeft = (millisUntilFinished / 1000) % 60;
                String remainingTime = f.format(minutesLeft) + ":" + formatter.format(secondsLeft);
                binding.mfaCodeRemainingTime.setText(getString(R.string.mfa_code_remaining_time, remainingTime));
            }

            @Override
            public void onFinish() {
                // On expiry the timer label hides, the message switches to the expired text with a
                // send-new-code link, and codeExpired blocks any further submit until a resend.
                binding.mfaCodeRemainingTime.setVisibility(View.GONE);
                binding.mfaCodeNotReceived.setText(R.string.mfa_code_has_expired);
                setResendLink(getString(R.string.mfa_code_has_expired), getString(R.string.mfa_send_new_code));
                codeExpired = true;
            }
        };
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the target of the first cached device whose id equals the given id, or an empty
     * string when the list is null, empty or has no match.
     */
    private String findTargetById(String id) {
        if (devices != null && devices.length > 0) {
            Devices[] resultData = Arrays.stream(devices)
                    .filter( dt -> dt.getId().equals(id)).toArray(Devices[]::new);
            if (resultData != null && resultData.length > 0 && resultData[0] != null) {
                return resultData[0].getTarget();
            }
        }
        return "";
    }

    /**
     * Same lookup as findTargetById but returns the device type; the empty-string fallback makes
     * the Email checks fall through to the SMS wording.
     */
    private String findTypeById(String id) {
        if (devices != null && devices.length > 0) {
            Devices[] resultData = Arrays.stream(devices)
                    .filter( dt -> dt.getId().equals(id)).toArray(Devices[]::new);
            if (resultData != null && resultData.length > 0 && resultData[0] != null) {
                return resultData[0].getType();
            }
        }
        return "";
    }

    private void navigateToDevicesView() {
        Bundle bundle = new Bundle();
        // The selected type and target are handed back under KEY_NAVIGATE_TO_DEVICES_VIEW only
        // when a device was selected and its target was resolved; either way the host is then told
        // to show the device list.
        if (this.deviceId != null) {
            deviceType = findTypeById(deviceId);
            if (deviceType != null && deviceTarget != null ) {
                bundle.putString("SELECTED_DEVICE_TYPE", deviceType);
                bundle.putString("SELECTED_DEVICE_TARGET", deviceTarget);
                requireActivity().getSupportFragmentManager().setFragmentResult("KEY_NAVIGATE_TO_DEVICES_VIEW", bundle);
            }
        }

        // The host must be MFADevicesActivity; the cast throws ClassCastException under any other
        // activity.
        MFADevicesActivity mfaActivity = (MFADevicesActivity) requireActivity();
        mfaActivity.showDevices();
    }

    @SuppressLint("SetTextI18n")
    private void loadDevices() {
        // A new code refused for too many attempts shows the lock that too many wrong codes show.
        presenter = new MfaCodeSender(this, (title, minutes) -> showError("OTP_ATTEMPTS_LIMIT"));
        setupTextWatcher();
        // 601000 ms first shows as 10:01; the resend timer of 571000 ms plus the 30000 ms wait in
        // onCodeResent adds up to the same 601000 ms.
        timer = createCountDownTimer(601000L);
        timer.start();
        // The field starts empty, so the button begins disabled; the text watcher enables it once
        // a character is typed.
        binding.mfaConfirmCodeBtn.setEnabled(false);
        // Both cache entries are cast without checks: the device list must be stored as a Devices
        // array and the selected device as a LinkedTreeMap whose id entry is read through
        // toString.
        devices = (Devices[]) CacheManager.getInstance().get("MFA_DEVICES_RESP");
        LinkedTreeMap<?, ?> deviceMap = (LinkedTreeMap<?, ?>) CacheManager.getInstance().get("MFA_SELECTED_DEVICE_RESP");
        if (deviceMap != null && deviceMap.get("id") != null) {
            deviceId = Objects.requireNonNull(deviceMap.get("id")).toString();
            if (!deviceId.isEmpty()) {
                deviceType = findTypeById(deviceId);
                deviceTarget = findTargetById(deviceId);
                binding.mfaSendCodeHere.setText(AppUtil.fromHtml(
                        getString(R.string.mfa_send_code_here, deviceTarget)));

                // The type comparison ignores case; any type other than Email, including an
                // unmatched empty one, gets the SMS wording and the send-new-code link.
                if ("Email".equalsIgnoreCase(deviceType)) {
                    setResendLink(
                            getString(R.string.mfa_code_not_received_email_channel),
                            getString(R.string.mfa_resend_code));
                } else {
                    setResendLink(
                            getString(R.string.mfa_code_not_received_sms_channel),
                            getString(R.string.mfa_send_new_code));
                }
            }
        }

        binding.mfaContactHelpMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // The back arrow lives in the activity toolbar, not in this fragment's layout, so it is
        // found through the activity.
        backImageView = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
    }

    /**
     * Blue border while the code field has focus, gray otherwise.
     */
    private void updateFocusBorder(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.otpTextLayout.setBackground(AppUtil.getDrawableById(
                    getContext(), R.drawable.text_field_blue_border));
        } else {
            binding.otpTextLayout.setBackground(AppUtil.getDrawableById(
                    getContext(), R.drawable.care_gap_add_to_calender_gray_border));
        }
    }

    private void resendCode(View v) {
        // The message view is disabled first so a second tap cannot request another code;
        // showResendOption enables it again.
        v.setEnabled(false);
        sendCode();
    }

    private void verifyCode(View v) {
        String code = Objects.requireNonNull(binding.otpEditText.getText()).toString();
        if (!AppUtil.isBlank(code) && code.length() == 6) {
            if (!codeExpired) {
                submitCode();
                // Disabled after a submit so repeated taps do not send the same code again; typing
                // enables it again through the text watcher.
                binding.mfaConfirmCodeBtn.setEnabled(false);
            }
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String code = Objects.requireNonNull(binding.otpEditText.getText()).toString();
        if (!AppUtil.isBlank(code) && code.length() == 6) {
            if (!codeExpired) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCode();
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs; unlike verifyCode this path does not disable the button.
        return false;
    }

    private void showResendOption() {
        // Runs 30 seconds after a resend through postDelayed, so the view may already be destroyed
        // by then.
        if (binding != null) {
            if ("Email".equalsIgnoreCase(deviceType)) {
                binding.mfaCodeNotReceived.setText(R.string.mfa_code_not_received_email_channel);
                setResendLink(
                        getString(R.string.mfa_code_not_received_email_channel),
                        getString(R.string.mfa_resend_code));
            } else {
                binding.mfaCodeNotReceived.setText(R.string.mfa_code_not_received_sms_channel);
                setResendLink(
                        getString(R.string.mfa_code_not_received_sms_channel),
                        getString(R.string.mfa_send_new_code));
            }
            binding.mfaCodeNotReceived.setVisibility(View.VISIBLE);
            // Enables again the message view that resendCode or the link click disabled.
            binding.mfaCodeNotReceived.setEnabled(true);
            binding.mfaCodeRemainingTime.setVisibility(View.VISIBLE);
            binding.mfaNewCodeSent.setVisibility(View.GONE);
            // 571000 ms shows as 9:31 at start, since 571000 / 60000 = 9 and 571 % 60 = 31.
            timer = createCountDownTimer(571000L);
            timer.start();
        }
    }

    private void trackEvent(String category, String action, String label) {
        // Each event goes to two trackers with the same category, action and label; the second
        // call also fixes the screen name.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                category, action, label);
        AppUtil.reportGlassboxEvent("two_factor_authentication", category, action, label);
    }

    private void sendCode() {
        // Nothing is sent when no device id was loaded; otherwise the form is reset before the
        // request so the new-code message shows at once.
        if (!AppUtil.isBlank(deviceId)) {
            deviceType = findTypeById(deviceId);
            onCodeResent();
            trackEvent("Two Factor Authentication", "Verify Code", "Send a New Code");
            presenter.sendCode(deviceId, Boolean.TRUE);
        }
    }

    private void setupTextWatcher() {
        binding.otpEditText.addTextChangedListener(textWatcher);
        binding.otpEditText.setOnFocusChangeListener(this::updateFocusBorder);
    }

    private void setResendLink(String message, String resendText) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Disables the message view to block repeat requests until showResendOption
                // enables it again.
                widget.setEnabled(false);
                sendCode();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ps) {
                ps.setColor(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
                ps.setUnderlineText(true);
            }
        };

        SpannableString spannableString = new SpannableString(message);
        // The link covers the first occurrence of resendText in message, so resendText must appear
        // in message: indexOf returns -1 otherwise and the span bounds become invalid.
        int startIndexOfLink = message.indexOf(resendText);
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + resendText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        AccessibilityManager am = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With accessibility enabled, a click anywhere on the message view also resends through
        // resendCode; once set, this listener stays for later calls, since nothing here removes
        // it.
        if (am != null && am.isEnabled()) {
            binding.mfaCodeNotReceived.setOnClickListener(view -> unsafe_resendCode(this, view));
        }

        binding.mfaCodeNotReceived.setText(spannableString);
        // LinkMovementMethod is what makes the span respond to taps.
        binding.mfaCodeNotReceived.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Runs the click handler between trace enter/exit calls.
    private static void unsafe_resendCode(MfaOtpFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.resendCode(v);
            ClickTracer.exit();
        } catch (Throwable e) {
            // exit is called on the failing path too, so each enter has a matching exit, and the
            // throwable is rethrown unchanged.
            ClickTracer.exit();
            throw e;
        }
    }

    private void setupClickListeners() {
        // Button clicks and the back arrow go through the traced static wrappers; the keyboard
        // action calls onEditorAction directly.
        binding.mfaConfirmCodeBtn.setOnClickListener(view -> unsafe_verifyCode(this, view));
        binding.otpEditText.setOnEditorActionListener(this::onEditorAction);
        backImageView.setOnClickListener(view -> unsafe_onBackClick(this, view));
    }

    // Runs the click handler between trace enter/exit calls.
    private static void unsafe_verifyCode(MfaOtpFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.verifyCode(v);
            ClickTracer.exit();
        } catch (Throwable e) {
            ClickTracer.exit();
            throw e;
        }
    }

    // Runs the click handler between trace enter/exit calls.
    private static void unsafe_onBackClick(MfaOtpFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.onBackClick(v);
            ClickTracer.exit();
        } catch (Throwable e) {
            ClickTracer.exit();
            throw e;
        }
    }

    private void onBackClick(View v) {
        navigateToDevicesView();
    }

    private void onCodeResent() {
        // A new code starts valid, so the expired flag is cleared and the old countdown stopped
        // before the form is reset.
        codeExpired = false;
        cancelTimer();

        // The device type is shown in lower case, so a type of Email reads as email in the
        // confirmation text.
        binding.mfaNewCodeSent.setText(getString(R.string.mfa_new_code_sent, deviceType.toLowerCase()));
        binding.mfaNewCodeSent.setVisibility(View.VISIBLE);
        binding.mfaCodeNotReceived.setVisibility(View.GONE);
        binding.mfaCodeRemainingTime.setVisibility(View.GONE);
        binding.otpTextLayout.setBackground(ContextCompat.getDrawable(requireContext(),
                R.drawable.care_gap_add_to_calender_gray_border));
        binding.layoutErrorMessage.setVisibility(View.GONE);
        // Clearing the field fires the text watcher, which disables the confirm button until a new
        // code is typed.
        binding.otpEditText.setText("");

        // The not-received link stays hidden for 30 seconds; showResendOption then restores it and
        // starts the 571000 ms timer.
        binding.mfaCodeNotReceived.postDelayed(this::showResendOption, 30000L);
    }

    private void submitCode() {
        String code = Objects.requireNonNull(binding.otpEditText.getText()).toString();
        // The code is read again here rather than passed in, so both submit paths send whatever
        // the field holds at that moment.
        trackEvent("Two Factor Authentication", "Verify Code", "Confirm");
        presenter.checkCode(code);
    }

    @Override
    public void showError(String errorCode) {
        // When there is no error code or no network, the generic system error is shown. Every
        // branch that touches the views checks binding for null.
        if (errorCode != null && AppUtil.isNetworkAvailable()) {
            switch (errorCode) {
                case "INVALID_OTP": {
                    if (binding == null) break;
                    binding.otpTextLayout.setBackground(ContextCompat.getDrawable(
                            requireContext(), R.drawable.rounded_border_red));
                    binding.textViewErrorMessage.setText(getString(R.string.mfa_error_invalid_code));
                    binding.layoutErrorMessage.setVisibility(View.VISIBLE);
                    break;
                }
                case "OTP_ATTEMPTS_LIMIT":
                    trackEvent("Two Factor Authentication", "Form Error", "Your Account is Temporarily Locked");
                    // Unlike the other branches this one reads no views, and requireActivity
                    // throws IllegalStateException if the fragment is no longer attached.
                    MFADevicesActivity mfaActivity = (MFADevicesActivity) requireActivity();
                    mfaActivity.showAccountLock(true);
                    break;
                default:
                    if (binding == null) break;
                    binding.otpTextLayout.setBackground(ContextCompat.getDrawable(
                            requireContext(), R.drawable.rounded_border_red));
                    // Any unrecognized code shows the generic system error and, unlike the offline
                    // branch, is also tracked as a form error.
                    binding.textViewErrorMessage.setText(getString(R.string.care_gap_action_system_error));
                    binding.layoutErrorMessage.setVisibility(View.VISIBLE);
                    trackEvent("Two Factor Authentication", "Form Error", getString(R.string.care_gap_action_system_error));
            }
        } else if (binding != null){
            binding.otpTextLayout.setBackground(ContextCompat.getDrawable(
                    requireContext(), R.drawable.rounded_border_red));
            binding.textViewErrorMessage.setText(getString(R.string.care_gap_action_system_error));
            binding.layoutErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCodeVerified() {
        trackEvent("Two Factor Authentication", "Enable Success", "Enable Success");
        // The countdown is stopped before leaving so it does not keep ticking while the activity
        // finishes.
        cancelTimer();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            // Without an attached activity the screen cannot be closed, so a generic E000 login
            // failure is reported instead.
            errorHandler.onLoginFailed(ErrorMessageResolver.getErrorMessage("E000"), "E000");
        }
    }
}
