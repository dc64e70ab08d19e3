package app.biometrics;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;

/** What the device offers for biometric sign-in (the system's biometric manager asked). */
public final class BiometricHelper {

    private final Context context;

    public BiometricHelper(Context context) {
        this.context = context;
    }

    /** True when the member can sign in with a biometric now (hardware present and enrolled). */
    public Boolean isAvailable() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** The kind of biometric the device offers; NONE when none can be used. */
    public BiometryType getBiometryType() {
        if (!isAvailable()) {
            return BiometryType.NONE;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return BiometryType.FINGERPRINT;
        }
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)) {
            return BiometryType.FACE;
        }
        return BiometryType.FINGERPRINT;
    }
}
