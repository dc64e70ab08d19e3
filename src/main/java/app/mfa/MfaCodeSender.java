/*
 * Sends and validates one-time MFA codes through the Ping login flow, checking network
 * availability first; when offline, it reopens MFADevicesActivity with an error code instead. The
 * sender passes itself to the login flow as the MfaCallback, so results come back later: success
 * and errors go to the MfaView, and locks go to the OtpLockListener.
 */
package app.mfa;

import android.content.Intent;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import auth.login.PingLoginFlow;

public class MfaCodeSender implements MfaCallback, LoggerProvider {
    private final MfaView callback;
    private final OtpLockListener listener;

    public MfaCodeSender(MfaView callback, OtpLockListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * rememberDevice is forwarded unchanged, and offline calls never reach the login flow.
     */
    public void sendCode(String deviceId, Boolean rememberDevice) {
        final boolean networkAvailable = AppUtil.isNetworkAvailable();
        if (networkAvailable) {
            PingLoginFlow.getInstance().sendCode(this, deviceId, rememberDevice);
        } else {
            openLoginScreen();
        }
    }

    public void openLoginScreen() {
        Intent intent = new Intent(AppController.getInstance().getAppContext(), MFADevicesActivity.class);
        // CLEAR_TOP returns to an existing MFADevicesActivity by removing the activities stacked
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LOGIN_ERROR_CODE", "100");
        intent.putExtra("LOGIN_ERROR_MAINTENANCE", false);
        AppController.getInstance().startActivity(intent);
    }

    public void checkCode(String otpCode) {

        final boolean networkAvailable = AppUtil.isNetworkAvailable();
        if (networkAvailable) {
            PingLoginFlow.getInstance().validateCode(this, otpCode);
        } else {
            openLoginScreen();
        }
    }

    @Override
    public void onSuccess() {
        callback.onCodeVerified();
    }

    @Override
    public void onError(String message) {
        callback.showError(message);
    }

    @Override
    public void onLocked(String message, int retryInMinutes) {
        listener.showLockTimer(message, retryInMinutes);
    }
}
