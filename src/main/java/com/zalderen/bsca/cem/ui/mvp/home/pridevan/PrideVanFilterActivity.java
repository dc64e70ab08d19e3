/*
 * Hosts the prior-authorization filter fragment. onCreate reads five string lists and a filter map
 * from the launching intent and copies them under the same keys into a new Bundle. It then shows a
 * fresh fragment with that bundle. The toolbar's Apply and Reset buttons each record an analytics
 * navigation event and then call the fragment's applyFilters or selectDefaultFilters. The left
 * arrow finishes the activity. setupToolbar runs before filterFragment is assigned, which works
 * only because the button handlers read the field later, on click.
 */
package com.zalderen.bsca.cem.ui.mvp.home.pridevan;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.util.AppUtil;
import pridevan.PrideVanFilterFragment;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The prior authorization filter activity.
 *
 */
public class PrideVanFilterActivity extends BaseActivity {
    /**
     * Assigned in onCreate after the toolbar listeners are attached; the Apply and Reset handlers
     * dereference it, so it must be set before any click arrives.
     */
    private PrideVanFilterFragment filterFragment;
    /**
     * These fields stay null when the intent has no extras, and the nulls are put into the
     * fragment's bundle unchanged.
     */
    private HashMap                 filters;
    private ArrayList               patients;
    private ArrayList               providers;
    private ArrayList               services;
    private ArrayList               statuses;
    private ArrayList               familyMembers;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The navigation button's spoken label is the literal "Close", while the screen title
        // comes from a string resource.
        toolbar.setNavigationContentDescription("Close");
        configureToolbar(this, toolbar);

        //noinspection ConstantConditions
        setTitle(getString(R.string.accessibility_prior_auth_filter));
    }

    /**
     * Records the analytics event before applying, so the event is logged even if applyFilters
     * fails.
     */
    private void onApplyFilters(View view) {
        AnalyticsTracker.getInstance().trackNavigation(this, "Authorizations", "Prior Authorizations", "Filter: Apply");
        filterFragment.applyFilters();
    }

    /**
     * Reset restores the fragment's default selection rather than clearing it, and is tracked
     * under its own label.
     */
    private void onResetFilters(View view) {
        AnalyticsTracker.getInstance().trackNavigation(this, "Authorizations", "Prior Authorizations", "Filter: Reset");
        filterFragment.selectDefaultFilters();
    }

    /**
     * Tints the arrow with the button colour and wires both toolbar buttons and the navigation
     * arrow. The toolbar must contain both button ids; a missing one gives null, and the following
     * setOnClickListener would throw.
     */
    private void configureToolbar(Activity activity, Toolbar toolbar) {
        Drawable navIcon  = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_left);
        int      tintColorId = ContextCompat.getColor(activity, R.color.color_button);

        AppUtil.tintDrawable(navIcon, tintColorId);

        CustomFontButton btnApply = toolbar.findViewById(R.id.toolbar_apply_filters);

        btnApply.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                onApplyFilters(view);
            } finally {
                ClickTracer.exit();
            }
        });
        // The same local is reused for the clear button, so after this line btnApply refers to the
        // reset control.
        btnApply = toolbar.findViewById(R.id.toolbar_clear_filters);
        btnApply.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                onResetFilters(view);
            } finally {
                ClickTracer.exit();
            }
        });

        toolbar.setNavigationIcon(navIcon);
        // The arrow calls finish directly and bypasses onBackPressed, so only the system back key
        // records the "Back" analytics event.
        toolbar.setNavigationOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                finishActivity(activity, v);
            } finally {
                ClickTracer.exit();
            }
        });
        toolbar.setBackgroundColor(getColor(R.color.color_white));
    }

    private void finishActivity(Activity activity, View view) {
        activity.finish();
    }

    /**
     * Lets the default back handling run first, then records the "Back" navigation event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackNavigation(this, "Authorizations", "Prior Authorizations", "Back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prior_auth_filter);

        // Both the intent and its extras are checked, so a launch with no data still reaches
        // setupToolbar and shows the fragment.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                patients = extras.getStringArrayList("PrideVanPatients");
                providers = extras.getStringArrayList("PrideVanProviders");
                services = extras.getStringArrayList("PrideVanServices");
                statuses = extras.getStringArrayList("PrideVanStatuses");
                // A value under this key that is not a HashMap would throw ClassCastException
                // here.
                filters = (HashMap) extras.getSerializable("PrideVanFilters");
                familyMembers = extras.getStringArrayList("PrideVanFamilyMembers");
            }
        }
        setupToolbar();

        // A new fragment is created on every onCreate, including recreation after a configuration
        // change.
        filterFragment = new PrideVanFilterFragment();

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("PrideVanPatients", patients);
        bundle.putStringArrayList("PrideVanProviders", providers);
        bundle.putStringArrayList("PrideVanServices", services);
        bundle.putStringArrayList("PrideVanStatuses", statuses);
        bundle.putSerializable("PrideVanFilters", filters);
        bundle.putStringArrayList("PrideVanFamilyMembers", familyMembers);
        AppUtil.showInFrameContent(filterFragment, getSupportFragmentManager(), bundle);
    }

    /**
     * Records a screen view on every resume, not just the first showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance()
                        .trackSectionScreenView(this, "myblueshield:Authorizations:Prior Authorizations: Filters", "myblueshield", "Authorizations",
                                                "Prior Authorizations");
    }
}
