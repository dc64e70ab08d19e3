/*
 * Shows IdCardTabsFragment in frame_content under a toolbar whose white-tinted arrow calls
 * onBackPressed. Every back press, from the arrow or the system button, runs the default handling
 * and then records back-arrow navigation. A page view for the ID card screen is recorded on each
 * resume, so it is counted again every time the user returns here.
 */
package com.zalderen.bsca.cem.ui.mvp.idcard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.ui.notice.IdCardTabsFragment;

/**
 * Hosts IdCardTabsFragment under a toolbar whose arrow acts like the system back button.
 */
public class IDCardActivity extends BaseActivity implements LoggerProvider {

    private final String tag = IDCardActivity.class.getSimpleName();
    private Toolbar toolbar;

    private void showFragment(Fragment fragment) {
        // The fragment always receives an empty Bundle as its arguments; a null fragment is
        // skipped.
        Bundle bundle = new Bundle();
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_content, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and tracking follows it, whether or not that
        // handling finishes the activity.
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This log line runs before super.onCreate, so it appears even if setup later fails.
        LoggerProvider.Logger.d(tag, " IDCardActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        showFragment(new IdCardTabsFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first display and on every return, so each return adds another page
        // view.
        AnalyticsTracker.getInstance().trackPageView(this, "mycareplan: ID Card", "mycareplan", "ID Card", "ID Card");
    }

    private void initToolbar() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(drawable,
                ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationClick(view);
        });
        toolbar.setNavigationContentDescription("Back");
    }

    private void onNavigationClick(View view) {
        LoggerProvider.Logger.d(tag, "initToolbar onBackPressed");
        // The arrow reuses onBackPressed, so its clicks are tracked the same way as system back
        // presses.
        onBackPressed();
    }
}
