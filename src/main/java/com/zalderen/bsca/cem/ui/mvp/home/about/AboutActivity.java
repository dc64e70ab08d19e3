/*
 * Shows the About fragment under a toolbar with a white back arrow and a title taken from
 * nav_about. onCreate inflates the layout, looks up the toolbar, and styles it in initToolbar. It
 * then places a new AboutFragment in frame_content through showFragment, which replaces any
 * fragment already there. The toolbar field must be set before initToolbar runs, because
 * initToolbar dereferences it.
 */
package com.zalderen.bsca.cem.ui.mvp.home.about;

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
import about.AboutFragment;

import static app.logging.LoggerProvider.Logger;
import app.logging.LoggerProvider;

public class AboutActivity extends BaseActivity implements LoggerProvider{

    private final String logTag = AboutActivity.class.getSimpleName();
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " AboutActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because the toolbar view exists only in the inflated
        // layout.
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        showFragment(new AboutFragment());
    }
    /**
     * The method that displays the fragment for the given object.
      * @param fragment Nested fragment
     */
    private void showFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        // A null fragment is skipped, so nothing is committed.
        if (fragment != null) {
            // The empty bundle replaces any arguments the fragment already held.
            fragment.setArguments(bundle);
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment frame_content holds before adding this one.
            fragmentManager.replace(R.id.frame_content, fragment);
            // commit schedules the change; the fragment is attached later on the main thread, not
            // during this call.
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
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The arrow tap goes through onToolbarBackClick, which logs and then calls onBackPressed.
        toolbar.setNavigationOnClickListener(v -> onToolbarBackClick(v));
        // Sets the activity title from nav_about; no title is given to the toolbar view directly
        // here.
        setTitle(getResources().getString(R.string.nav_about));
    }

    /**
     * Method to handle Toolbar's Back click
     */
    private void onToolbarBackClick(View view) {
        // The log text names initToolbar because that is where this handler is registered.
        Logger.d(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
}
