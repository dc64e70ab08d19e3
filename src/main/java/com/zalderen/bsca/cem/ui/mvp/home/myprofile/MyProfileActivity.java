/*
 * Shows the profile screen and, when the inflated layout has a toolbar, gives it a white
 * left-arrow navigation icon with an accessible label. A tap on the arrow is wrapped in click
 * tracing and routed through navigateBack to the activity's normal back handling, so the arrow and
 * the system back key end up on the same path.
 */
package com.zalderen.bsca.cem.ui.mvp.home.myprofile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.logging.LoggerProvider;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import tracing.ClickTracer;

/**
 * The activity for MyProfile.
 *
 */
public class MyProfileActivity extends BaseActivity implements LoggerProvider {
    /**
     * Log tag built from the class's simple name, used by every logger.d call here.
     */
    private final String tag = MyProfileActivity.class.getSimpleName();
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.d(tag, " MyProfileActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar skips setup entirely, since initToolbar dereferences the
        // field without checking it.
        if (toolbar != null) {
            initToolbar();
        }
    }

    private void initToolbar() {
        // The arrow is fetched and tinted white before it is set on the toolbar, so the toolbar
        // shows the tinted icon.
        Drawable navIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        int tintColorId = ContextCompat.getColor(this, android.R.color.white);
        AppUtil.tintDrawable(navIcon, tintColorId);

        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        toolbar.setNavigationOnClickListener(view -> {
            ClickTracer.enter(view);
            // The try/finally keeps ClickTracer.enter and exit paired even if navigateBack throws.
            try {
                navigateBack(view);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    /**
     * Delegates straight to the default behaviour; navigateBack reaches it as well, so both back
     * paths behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The view argument is passed by the click listener but is not read; the method only logs and
     * then triggers the standard back handling.
     */
    private void navigateBack(View view) {
        logger.d(tag, "initToolbar onBackPressed");
        onBackPressed();
    }
}
