package flow;

import android.content.Context;

import androidx.biometric.BiometricManager;

import com.gardafen.members.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

import app.ui.SdkHelpers;

/**
 * Biometric sign-in through the platform's biometric prompt. In SDK mode the host app signs the
 * member in, so the flow is off.
 */
public final class DefaultFlowController implements FlowController {

    private boolean prompting;

    private int canAuthenticate() {
        Context context = SdkCore.getAppContext();
        if (context == null) {
            return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    @Override
    public List<String> supportedBiometrics() {
        List<String> result = new ArrayList<>();
        if (canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            result.add("fingerprint");
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        return !SdkHelpers.isSdkMode() && canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    @Override
    public boolean canPrompt() {
        return isEnabled() && !prompting;
    }

    @Override
    public void stop() {
        prompting = false;
    }
}
