/*
 * Shows the legal information fragment under a white toolbar whose title comes from the
 * aem_screen_title intent extra. The title decides which analytics section the screen view is
 * filed under. The toolbar's back arrow routes through onBackPressed, which finishes the activity,
 * and clicks on the arrow are bracketed by ClickTracer enter and exit calls.
 */
package com.zalderen.bsca.cem.ui.mvp.aemauthscreen;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;
import app.legal.LegalInfoFragment;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

public class AemAuthScreenActivity extends BaseActivity implements LoggerProvider {

    @Override
    public void onBackPressed() {
        // After the default back handling, closeScreen calls finish, so back ends this screen.
        super.onBackPressed();
        // Track analytics.
        AnalyticsTracker.getInstance().trackBackNavigation(this);
        closeScreen();
    }

    /**
     * Creates the <code>AemAuthScreenActivity</code> screen this activity instance
     *
     * @param savedInstanceState the savedInstance state bundle, used to restore previous data on re-creation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aemauthscreen);
        final Bundle args = getIntent().getExtras();
        // Without extras only the layout is set, with no title, toolbar setup or fragment.
        if (args != null) {
            final String screenTitle = args.getString("aem_screen_title");
            if (!AppUtil.isBlank(screenTitle)) {

                // A case-insensitive match against the terms of service, privacy policy and
                // contact us strings files the view under the legal section; any other title goes
                // under the dashboard, with the title as its subsection.
                if (screenTitle.equalsIgnoreCase(getString(R.string.legal_termsofErvice)) ||
                        screenTitle.equalsIgnoreCase(getString(R.string.legal_privacypolicy)) ||
                        screenTitle.equalsIgnoreCase(getString(R.string.title_activity_contact_us))) {
                    // Track analytics.
                    AnalyticsTracker.getInstance().trackSectionScreenView(this, "myblueshield: More: Legal: " + screenTitle, "myblueshield", "More", "More: Legal");
                } else {
                    // Track analytics.
                    AnalyticsTracker.getInstance().trackSectionScreenView(this, "myblueshield: Dashboard: " + screenTitle, "myblueshield", "Dashboard", "Dashboard: " + screenTitle);
                }
                setTitle(screenTitle);
            }
            // Runs even for a blank or null title, so the toolbar styling and back arrow are set
            // up regardless.
            setupToolbar(screenTitle);
            LegalInfoFragment legalInfoFragment = new LegalInfoFragment();
            // The fragment gets an empty Bundle, and the title is not passed to it.
            AppUtil.showInFrameContent(legalInfoFragment, getSupportFragmentManager(), new Bundle());
        }
    }

    private void setupToolbar(String screenTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        Drawable toolbarNavDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        // Tints the arrow drawable before it is set as the navigation icon.
        AppUtil.tintDrawable(toolbarNavDrawable, ContextCompat.getColor(this, R.color.colorTabBackground));
        toolbar.setNavigationIcon(toolbarNavDrawable);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The finally block keeps the ClickTracer exit paired with the enter even if the handler
        // throws.
        toolbar.setNavigationOnClickListener((view) -> {
            onToolbarNavigationClick(view);
        });
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(screenTitle);

        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.new_dashboard_black));
    }

    private void onToolbarNavigationClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            handleNavigationClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void handleNavigationClick(View view) {
        onBackPressed();
    }

    public void closeScreen() {
        finish();
    }
}
