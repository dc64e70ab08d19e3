/*
 * Hosts the account recovery fragment in the activity_recovery layout and reports analytics on
 * each resume and on back navigation.
 */
package com.zalderen.bsca.cem.ui.mvp.accountrecovery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.recovery2.AccountRecoveryFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

public class AccountRecoveryActivity extends AppCompatActivity implements LoggerProvider {
    public final String className = AccountRecoveryActivity.class.getName();

    @Override
    public void onBackPressed() {
        // Track Analytics.
        AnalyticsTracker.getInstance().trackExternalLink(this, "Account Recovery", "Back Button", "Back Button");
        // The analytics event is sent before super.onBackPressed, which may finish the activity.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        AccountRecoveryFragment accountRecoveryFragment = new AccountRecoveryFragment();
        // The fragment gets an empty argument Bundle, so it starts with no input from this
        // activity's intent.
        AppUtil.showInFrameContent(accountRecoveryFragment,getSupportFragmentManager(),new Bundle());
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the screen view is reported each time and not
        // only at creation.
        super.onResume();
        // Track analytics.
        AnalyticsTracker.getInstance().trackSectionScreenView(this, "Forgot password or Forgot username", "Log In: Standard", "Log In","Log In: Account Recovery");
    }
}
