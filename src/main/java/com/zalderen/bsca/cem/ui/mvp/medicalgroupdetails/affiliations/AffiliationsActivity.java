/*
 * Shows an AffiliationsFragment under a toolbar with a white-tinted back arrow. In onCreate the
 * layout is set, the toolbar is found and set up, and then the fragment is handed to
 * AppUtil.loadFragment with an empty Bundle. The toolbar field has to be assigned before
 * initToolbar, which uses it without a null check.
 */
package com.zalderen.bsca.cem.ui.mvp.medicalgroupdetails.affiliations;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import affiliations.AffiliationsFragment;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.logging.LoggerProvider;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;


/**
 * Activity class for display affiliation information
 */

public class AffiliationsActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = AffiliationsActivity.class.getSimpleName();
    private Toolbar toolbar;

    private void initToolbar() {

        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(upArrow, ContextCompat.getColor(this, (android.R.color.white)));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.accessibility_text_backbutton));
        // The method reference sends the arrow tap to onBackPressed, so it behaves like the system
        // back key.
        toolbar.setNavigationOnClickListener(this::onBackNavigationClicked);
    }

    private void onBackNavigationClicked(View v) {
        LoggerProvider.LOGGER.d(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * This override only delegates to super, so back keeps the default activity behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.LOGGER.d(logTag, " PrimaryCareServicesActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliation_display);
        // This must run before initToolbar, otherwise the toolbar calls there would hit a null
        // field.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        final AffiliationsFragment affiliationsFragment = new AffiliationsFragment();
        AppUtil.loadFragment(affiliationsFragment, getSupportFragmentManager(), new Bundle());
    }

}
