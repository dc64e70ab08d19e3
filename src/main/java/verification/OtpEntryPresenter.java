/*
 * Connects OtpEntryFragment to ContactUpdateHandler. submitEmailUpdate and resendCode pass this
 * presenter to the handler, while showError and showVerifiedScreen forward results back to the
 * fragment or push VerifiedConfirmationFragment into the verification container.
 */
package verification;

import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.soldatro.ContactUpdateHandler;

public class OtpEntryPresenter {
    OtpEntryFragment fragment;
    public OtpEntryPresenter(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }
    public void submitEmailUpdate(String otp) {
        // The IS_UPDATE_EMAIL_AND_PHONE_FLOW flag is stored as the string "true" before activation
        // starts.
        CacheManager.getInstance().putString("IS_UPDATE_EMAIL_AND_PHONE_FLOW", "true");
        // requireContext() throws IllegalStateException if the fragment is no longer attached.
        ContactUpdateHandler.getInstance().activateOtp(this, fragment.requireContext(), otp);
    }
    public void showError(String error) {
        fragment.showError(error);
    }
    public void resendCode() {
        ContactUpdateHandler.getInstance().generateOtpFromEnterCode(this, true);
    }
    public void showVerifiedScreen() {
        // Pushes the confirmation screen with an empty Bundle; its data comes from the cached
        // MEMBER_NEW_PHONE and MEMBER_NEW_EMAIL values.
        AppUtil.pushFragmentIntoContainer(new VerifiedConfirmationFragment(), fragment.requireActivity().getSupportFragmentManager(),
                R.id.phone_email_verification_container,
                new Bundle());
    }
}
