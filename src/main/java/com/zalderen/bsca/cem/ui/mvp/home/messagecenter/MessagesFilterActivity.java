/*
 * Shows a MessageFilterFragment in the frame content, and sends a "Filter: Close" analytics event
 * when the user leaves with back.
 */
package com.zalderen.bsca.cem.ui.mvp.home.messagecenter;

import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.messagecenter.MessageFilterFragment;

public class MessagesFilterActivity extends BaseActivity {
    private MessageFilterFragment filterFragment;
    private Bundle filterArguments;


    /**
     * Both fields stay null until this runs, so onCreate calls it before handing them to AppUtil.
     * The fragment and the call receive the same empty bundle.
     */
    private void initFragment() {
        filterFragment = new MessageFilterFragment();
        filterArguments = new Bundle();
        filterFragment.setArguments(filterArguments);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after the default back handling, so it is recorded even though the
        // activity is already finishing.
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackScreenEvent(
                "Message Center",
                "Message Center: Filter: Close",
                "Message Center: Filter: Close",
                "Dashboard: Message Center"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claims_filter);
        initFragment();
        AppUtil.showInFrameContent(filterFragment, getSupportFragmentManager(), filterArguments);
    }
}
