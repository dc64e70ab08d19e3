/*
 * Shows the account-recovery success screen in the forgot-password layout with
 * AccountRecoverySuccessFragment. Each creation sends a section screen view to AnalyticsTracker,
 * and back presses are ignored.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotpassword.success;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.account.recovery.AccountRecoverySuccessFragment;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

public class ChangePasswordSuccessActivity extends AppCompatActivity implements LoggerProvider {

    public final String className = ChangePasswordSuccessActivity.class.getName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Fragment fragment = new AccountRecoverySuccessFragment();
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), new Bundle());
        //Analytics
        AnalyticsTracker.getInstance().trackSectionScreenView(this, "Forgot Password: 04 Success", "Log In: Standard", "Log In", "Log In: Account Recovery");
    }

    /**
     * There is no super call, so the system back key leaves the user on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
