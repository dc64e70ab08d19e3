/*
 * Hosts a GarveNorFragment in frame_content under a toolbar whose back arrow is tinted white, and
 * reports the screen to analytics. onCreate sets the layout, finds the toolbar, logs a Branch
 * event, then builds the toolbar and places the fragment. The toolbar field must be assigned
 * before initToolbar runs, because initToolbar uses it directly. The toolbar arrow and the system
 * back key both end in onBackPressed, so both record the same analytics action.
 */
package com.zalderen.bsca.cem.ui.mvp.garvenor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import static app.logging.LoggerProvider.Logger;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;

import app.analytics.AnalyticsTracker;
import app.garvenor.GarveNorFragment;
import app.logging.LoggerProvider;

/**
 *
 * Display Garvenor details
 */
public class GarvenorActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = GarvenorActivity.class.getSimpleName();
    private Toolbar toolbar;

    /**
     * Placed fragment for current view
     */
    private void showFragment(Fragment fragment) {
        // The fragment gets an empty Bundle as its arguments. A null fragment is skipped and
        // nothing is committed. The replace call swaps out whatever is in frame_content instead of
        // stacking on it, and nothing is added to the back stack, so back leaves the activity.
        final Bundle bundle = new Bundle();

        if (fragment != null) {
            fragment.setArguments(bundle);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.frame_content, fragment);
            ft.commit();
        }

    }

    /**
     * Init Toolbar for this activity
     */
    private void initToolbar() {

        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(upArrow, ContextCompat.getColor(this, (android.R.color.white)));
        toolbar.setNavigationIcon(upArrow);
        // Routing the arrow through onBackPressed gives it the same path as the system back key,
        // including the analytics call.
        toolbar.setNavigationOnClickListener(v -> onBackNavigationClicked(v));
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
    }

    private void onBackNavigationClicked(View v) {
        Logger.d(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Super runs first. The back action is still tracked while the activity finishes.
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackAction(this, "Navigation", "Back Arrow"
                , "Back Arrow");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " GarvenorActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garvenor);
        // This must be set before initToolbar at the next step but one, which would throw a
        // NullPointerException on a null toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Health Team");
        initToolbar();
        // A new fragment is created on every onCreate, including after recreation. The replace
        // call keeps just this fresh instance in the container.
        showFragment(new GarveNorFragment());

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so screen views are counted more often than
        // the Branch event in onCreate.
        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Choose Provider Type: My Health Team"
                , "Find a Doctor", "Find a Doctor", "Find a Doctor: Provider Type");
    }
}
