/*
 * Shows the help-resource fragment below a toolbar whose white back arrow behaves like the system
 * back key. onCreate inflates the layout, finds the toolbar, and styles it in initToolbar. It then
 * places a new HelpResourceFragment in frame_content through showFragment. The toolbar lookup must
 * come before initToolbar, which uses the field.
 */
package com.zalderen.bsca.cem.ui.mvp.faphelpresource;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

/**
 * HelpResourceActivity.java class description
 * <p/>
 * This class use for
 * Activity related to HelpResource Fragment.
 *
 */
public class HelpResourceActivity extends BaseActivity implements LoggerProvider {
    private final String logTag = HelpResourceActivity.class.getSimpleName();
    private Toolbar toolbar;

    /**
     * The method that displays the fragment for the given object.
     * @param fragment fragment
     */
    private void showFragment(Fragment fragment) {
        // An empty bundle is set as the fragment's arguments, replacing any it already had.
        Bundle bundle = new Bundle();
        // A null fragment is ignored, and no transaction is started.
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in frame_content before adding this one.
            fragmentManager.replace(R.id.frame_content, fragment);
            // commit only schedules the transaction, which runs later on the main thread rather
            // than inside this call.
            fragmentManager.commit();
        }
    }
    /**
     * Method to initialize and set the Toolbar
     */
    private void initToolbar(){
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(upArrow, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.accessibility_text_backbutton));
        // Routing the tap through onToolbarBackClick logs it before the usual back handling.
        toolbar.setNavigationOnClickListener(v -> onToolbarBackClick(v));
    }

    /**
     * Method to handle Toolbar's Back click
     */
    private void onToolbarBackClick(View view) {
        // The log text names initToolbar because the listener is registered there.
        LoggerProvider.LOGGER.d(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.LOGGER.d(logTag, " HelpResourceActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faphelpres);
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        showFragment(new HelpResourceFragment());
    }
}
