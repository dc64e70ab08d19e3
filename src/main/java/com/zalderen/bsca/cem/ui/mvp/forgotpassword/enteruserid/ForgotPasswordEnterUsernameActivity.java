/*
 * Hosts the first forgot-password step by passing a new ForgotPasswordFragment, with an empty
 * argument bundle, to AppUtil.showInFrameContent. Back presses are reported to AnalyticsTracker as
 * an external-link event before default back handling runs.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.forgotusername.ForgotPasswordFragment;
import app.logging.LoggerProvider;

public class ForgotPasswordEnterUsernameActivity extends AppCompatActivity implements LoggerProvider {

    public final String className = ForgotPasswordEnterUsernameActivity.class.getName();

    @Override
    public void onBackPressed() {
        // The event is sent before super.onBackPressed so it is recorded before the activity
        // finishes.
        AnalyticsTracker.getInstance().trackExternalLink(this,"Account Recovery", "Forgot Password", "Back Button");
            super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Fragment fragment = new ForgotPasswordFragment();
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), new Bundle());
    }
}
