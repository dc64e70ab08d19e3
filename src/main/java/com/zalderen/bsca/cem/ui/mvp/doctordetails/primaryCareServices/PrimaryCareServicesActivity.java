/*
 * Hosts the medical-groups fragment under a toolbar whose white left arrow acts as a back button.
 * onCreate inflates the layout, looks up the toolbar, styles it through initToolbar, and then
 * hands a new PcpMedicalGroupsFragment with an empty argument bundle to AppUtil.loadFragment.
 * onResume reports a page view each time the screen comes to the foreground. The toolbar field
 * must be assigned before initToolbar runs, because initToolbar dereferences it.
 */
package com.zalderen.bsca.cem.ui.mvp.doctordetails.primaryCareServices;

import app.pcp.PcpMedicalGroupsFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import app.analytics.AnalyticsTracker;

/**
 * PrimaryCareServicesActivity.java class description
 * <p/>
 * This class use for
 *  Activity related to PrimaryCareServices Fragment.
 *
 */
public class PrimaryCareServicesActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = PrimaryCareServicesActivity.class.getSimpleName();
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.LOGGER.d(logTag, " PrimaryCareServicesActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_care_services);

        Fragment fragment = new PcpMedicalGroupsFragment();
        // Looked up after setContentView, since findViewById searches the inflated layout, and
        // before initToolbar, which reads this field.
        toolbar = findViewById(R.id.toolbar);
       initToolbar();
        Bundle bundle = new Bundle();
        // The bundle is empty, so the fragment receives none of this activity's intent extras.
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning from another screen counts
        // as another page view.
        AnalyticsTracker.getInstance().trackPageView(this, "Find a Doctor: Details: Provider ID", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
    }

    /**
     * Method for initiate the Toolbar.
     */
    private void initToolbar() {
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        // The arrow drawable and plain white are passed to AppUtil.tintDrawable before the arrow
        // becomes the navigation icon.
        AppUtil.tintDrawable(upArrow, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.accessibility_text_backbutton));
        // A tap on the arrow goes through onToolbarBackClick to onBackPressed, so it behaves like
        // the system back key.
        toolbar.setNavigationOnClickListener(v -> onToolbarBackClick(v));
    }

    /**
     * Method for backbutton click event from toolbar.
      * @param view view
     */
    private void onToolbarBackClick(View view) {
        LoggerProvider.LOGGER.d(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
}
