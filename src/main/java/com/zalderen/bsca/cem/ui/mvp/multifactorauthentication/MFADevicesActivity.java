/*
 * Hosts the two-factor authentication screens in one frame. On creation it reads the "MFA_VIEW"
 * extra and places the devices list, the one-time code entry or the account lockout fragment into
 * R.id.frame_content. Each show method replaces the frame's content through
 * AppUtil.showInFrameContent with a fresh argument bundle. Back navigation acts only while the
 * devices or lockout fragment is on screen, and then it logs out and closes the activity;
 * navigateToLogin starts the login screen.
 */
package com.zalderen.bsca.cem.ui.mvp.multifactorauthentication;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.logging.LoggerProvider;
import app.mfa.MfaDevicesFragment;
import app.mfa.MfaLockoutFragment;
import app.mfa.MfaOtpFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;

public class MFADevicesActivity extends BaseActivity implements LoggerProvider {

    private Toolbar toolbar;

    private void setupToolbar() {
        CustomFontTextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(R.string.mfa_devices_header_two_factor_authentication);
        toolbar.setNavigationContentDescription(getString(R.string.back));
    }

    private void showConfirmCode() {
        Fragment fragment = new MfaOtpFragment();
        Bundle args = new Bundle();
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), args);
    }

    private void handleMfaView() {
        Bundle extras = getIntent().getExtras();

        // A missing extras bundle, a missing key or any value other than the three handled below
        // leaves the frame empty.
        if (extras != null && extras.getString("MFA_VIEW") != null) {
            String mfaView = extras.getString("MFA_VIEW");

            switch (mfaView) {
                case "devices":
                    showDevices();
                    break;
                case "confirmCode":
                    showConfirmCode();
                    break;
                case "accountLock":
                    // Opening from the extra always shows the lockout without its timer; the timer
                    // variant needs a direct call to showAccountLock(true).
                    showAccountLock(false);
                    break;
            }
        }
    }

    public void showAccountLock(boolean showAccountLockWithTimer) {
        Fragment fragment = new MfaLockoutFragment();
        Bundle args = new Bundle();
        args.putBoolean("MFA_ACCOUNT_LOCK_WITH_TIMER", showAccountLockWithTimer);
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), args);
    }

    public void showDevices() {
        Fragment fragment = new MfaDevicesFragment();
        Bundle args = new Bundle();
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), args);
    }

    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing login screen in its task, so back
        // from login does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_content);

        // With the code entry fragment or an empty frame showing, the press is consumed and
        // nothing happens.
        if (fragment != null
                && (fragment instanceof MfaDevicesFragment || fragment instanceof MfaLockoutFragment)) {
            logout(false);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa_devices);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        // Runs after setContentView so the frame that receives the fragments already exists.
        handleMfaView();
    }
}
