/*
 * First screen of username recovery. onCreate loads a ForgotUserNameInitialFragment through
 * AppUtil.loadFragment with an empty bundle, and onResume reports a page view whenever the screen
 * returns to the foreground. Back presses are tracked as an action before the default back
 * handling runs.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotuser.enterinfo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.recovery.ForgotUserNameInitialFragment;

public class EnterInformationActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Recorded before super.onBackPressed, so the action is sent before the activity may
        // finish.
        AnalyticsTracker.getInstance().trackAction(this,"Account Recovery","Forgot Username","Back Button");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        Fragment fragment = new ForgotUserNameInitialFragment();
        Bundle bundle = new Bundle();
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs the page again.
        AnalyticsTracker.getInstance().trackPageView(this,"Forgot Username: 01 Enter Name, Email","Log In: Standard","Log In","Log In: Account Recovery");
    }
}
