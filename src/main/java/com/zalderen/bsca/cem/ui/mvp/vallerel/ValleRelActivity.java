/*
 * Hosts ValleRelFragment in the accepted-plans layout with an empty Bundle and reports analytics:
 * one back-arrow event on each back press, and one page view on every resume, so returning to the
 * screen counts again.
 */
package com.zalderen.bsca.cem.ui.mvp.vallerel;

import vallerel.ValleRelFragment;
import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

public class ValleRelActivity extends BaseActivity {

    /***** Activity Life Cycle Methods *****/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_plans);
        AppUtil.loadFragment(new ValleRelFragment(), getSupportFragmentManager(), new Bundle());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackEvent(this, "Navigation", "Back Arrow", "Back Arrow");
    }

    @Override
   public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackPage(this, "Find a Doctor: Accepted Plans", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
    }
}
