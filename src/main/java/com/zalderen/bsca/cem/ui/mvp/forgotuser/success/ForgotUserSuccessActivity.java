/*
 * Final screen of username recovery. onCreate loads a ForgotUserNameFragment through
 * AppUtil.loadFragment with an empty bundle, and onResume reports a page view on every return to
 * the foreground. It extends AppCompatActivity directly rather than BaseActivity.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotuser.success;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.recovery.ForgotUserNameFragment;

public class ForgotUserSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_username_success);
        Fragment fragment = new ForgotUserNameFragment();
        Bundle bundle = new Bundle();
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name labels this step 02, after the 01 name and email screen tracked by
        // EnterInformationActivity.
        AnalyticsTracker.getInstance().trackPageView(this,"Forgot Username: 02 Success","Log In: Standard","Log In","Log In: Account Recovery");
    }
}
