/*
 * A survey screen that shows an OpinionSorryFragment in the shared opinionlab layout. It mirrors
 * the "almost" screen and differs only in its fragment and analytics labels. Close tracks an
 * event, reports the survey closed through AppUtil.onOpinionLabClosed and finishes. Back tracks
 * its own event and returns to OpinionActivity without reporting a close. onCreate calls
 * onOpinionLabOpened and stores no session flag.
 */
package com.zalderen.bsca.cem.ui.mvp.opinionlabsorry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import static app.logging.LoggerProvider.Logger;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.ui.mvp.opinionlab.OpinionActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

public class OpinionSorryActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = OpinionSorryActivity.class.getSimpleName();
    /**
     * This is null until initCloseButton runs in onCreate.
     */
    TextView closeButton;

    /**
     * Placed fragment for current view
     */
    private void showFragment(Fragment fragment) {
        // The fragment gets an empty Bundle as its arguments. A null fragment is skipped, and the
        // replace call leaves one fragment in frame_content.
        final Bundle bundle = new Bundle();

        if (fragment != null) {
            fragment.setArguments(bundle);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.frame_content, fragment);
            ft.commit();
        }

    }

    private void initCloseButton()
    {
        closeButton = (TextView) findViewById(R.id.toolbar_close);
        ViewBinder.setClickListener(closeButton, v -> {
            onCloseClicked(v);
        });
    }

    private void onCloseClicked(View v) {
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 3: Sorry: Close","Close");
        // This close notice sits on the close path only. Back leaves the survey open.
        AppUtil.onOpinionLabClosed(getApplicationContext());
        finish();

    }

    @Override
    public void onBackPressed() {
        //code for analytics
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 3: Sorry: Back","Back");
        // These flags bring back an OpinionActivity already in the task and clear what is above
        // it. That instance receives onNewIntent, so its onCreate setup does not run again. If no
        // instance exists, a new one is started normally.
        Intent intent = new Intent(OpinionSorryActivity.this, OpinionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing removes this screen, so going back from OpinionActivity does not land here
        // again.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " OpinionActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionlab);
        showFragment(new OpinionSorryFragment());
        AppUtil.onOpinionLabOpened();
        initCloseButton();
    }
}
