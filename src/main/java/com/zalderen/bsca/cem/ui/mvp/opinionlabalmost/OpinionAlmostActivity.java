/*
 * A later survey screen that shows an OpinionAlmostFragment in the same opinionlab layout as
 * OpinionActivity. Close ends the survey: it tracks an event, calls AppUtil.onOpinionLabClosed and
 * finishes. Back tracks its own event and returns to OpinionActivity without calling
 * onOpinionLabClosed. onCreate calls onOpinionLabOpened but writes no session flag.
 */
package com.zalderen.bsca.cem.ui.mvp.opinionlabalmost;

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

public class OpinionAlmostActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = OpinionAlmostActivity.class.getSimpleName();
    /**
     * This is assigned in initCloseButton during onCreate.
     */
    TextView closeButton;

    /**
     * Placed fragment for current view
     */

    private void showFragment(Fragment fragment) {
        // The fragment gets an empty Bundle. A null fragment commits nothing, and the replace call
        // leaves one fragment in frame_content.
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
        //code for analytics
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 3: Almost Done: Close","Close");
        // Only the close path reports the survey as closed. The back path leaves it open and moves
        // to the first screen.
        AppUtil.onOpinionLabClosed(getApplicationContext());
        finish();

    }

    @Override
    public void onBackPressed() {
        //code for analytics
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 3: Almost Done: Back","Back");
        // With CLEAR_TOP and SINGLE_TOP, an OpinionActivity already in the task is brought
        // forward, activities above it are removed, and it gets onNewIntent instead of a fresh
        // onCreate. Its session flag and onOpinionLabOpened call are then not repeated. If there
        // is no such instance, a new one is created and they run.
        Intent intent = new Intent(OpinionAlmostActivity.this, OpinionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing here takes this screen off the task, so it is not shown again after the return
        // to OpinionActivity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " OpinionActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionlab);
        showFragment(new OpinionAlmostFragment());
        AppUtil.onOpinionLabOpened();
        initCloseButton();
    }

}
