/*
 * Shows the user-verification screen and acts on two optional intent extras. On creation it sets
 * the layout and blanks the toolbar's back image. A non-empty "token" extra is Base64-decoded to a
 * UTF-8 string and passed to a new ActivationPresenter's verifyMfa. A non-empty "MFA_VIEW" extra
 * picks one of three fragments to show in the frame content, but only on first creation. The three
 * show methods and navigateToLogin are public, so they can be called from outside the activity.
 */
package com.zalderen.bsca.cem.ui.mvp.userverification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import java.nio.charset.StandardCharsets;

import app.verification2.ActivationPresenter;
import app.verification2.UserVerificationFragment;
import app.verification2.EmailUnverifiedFragment;
import app.verification2.ErrorDismissFragment;

public class UserVerificationActivity extends AppCompatActivity implements LoggerProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_verification);
        
        // Clear the back button image in the toolbar
        clearBackImage();

        // The token is handled on every creation, including recreation after a configuration
        // change, because no saved-state check guards it the way one guards the MFA view below.
        String token = getIntent().getStringExtra("token");
        if(null != token && !token.isEmpty()) {
            processToken(token);
        }

        // After a configuration change the fragment manager restores the screen shown before, so
        // it is not replaced by a new one.
        String mfaView = getIntent().getStringExtra("MFA_VIEW");
        if(null != mfaView && !mfaView.isEmpty() && savedInstanceState == null) {
            handleMfaView(mfaView);
        }

    }

    private void clearBackImage(){
        // find the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        
        // find the back button in toolbar and clear its image.
        ImageView backButton = toolbar.findViewById(R.id.back_imageview);
        // Setting a null drawable removes only the image; the ImageView stays in the layout.
        backButton.setImageDrawable(null);
    }

    private void handleMfaView(String mfaView) {
        // The String switch matches exact, case-sensitive values; any other value shows no
        // fragment and leaves the layout as inflated.
        switch (mfaView){
            case "linkExpired": showLinkExpiredFragment(); break;
            case "emailVerified": showEmailVerifiedFragment(); break;
            case "emailUnverified": showEmailUnverifiedFragment(); break;
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; such a token is ignored
     * and no verification is attempted.
     */
    private void processToken(String token) {
        final ActivationPresenter activationPresenter = new ActivationPresenter(null);

        // Decode base64 token to extract payload string
        byte[] decodeValue;
        try {
            decodeValue = Base64.decode(token, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Byte sequences that are not valid UTF-8 are replaced with the replacement character
        // rather than rejected.
        String resp = new String(decodeValue, StandardCharsets.UTF_8);
        
        activationPresenter.verifyMfa(resp);
    }

    public void showEmailUnverifiedFragment() {
        EmailUnverifiedFragment emailUnverifiedFragment = new EmailUnverifiedFragment();
        // Each show method builds a fresh fragment with an empty Bundle, so the fragment receives
        // no arguments from this activity.
        AppUtil.showInFrameContent(emailUnverifiedFragment, getSupportFragmentManager(), new Bundle());
}

    public void showEmailVerifiedFragment(){
        // The "emailVerified" case maps here, to an ErrorDismissFragment.
        ErrorDismissFragment emailVerifiedFragment = new ErrorDismissFragment();
        AppUtil.showInFrameContent(emailVerifiedFragment, getSupportFragmentManager(), new Bundle());
    }

    public void showLinkExpiredFragment() {
        // The "linkExpired" case maps here, to a UserVerificationFragment.
        UserVerificationFragment confirmPaymentFragment = new UserVerificationFragment();
        AppUtil.showInFrameContent(confirmPaymentFragment, getSupportFragmentManager(), new Bundle());
    }

    public void navigateToLogin() {
        Intent intent = new Intent(UserVerificationActivity.this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
        // task, and FLAG_ACTIVITY_NEW_TASK lets the launch start or join a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
