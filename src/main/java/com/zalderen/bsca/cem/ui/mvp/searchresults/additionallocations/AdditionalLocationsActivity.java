/*
 * Hosts an AdditionalLocationsFragment in frame_content below a toolbar whose white-tinted left
 * arrow navigates back. onCreate must set the content view and look up the toolbar before
 * initToolbar runs, because initToolbar dereferences the toolbar field. The fragment is then shown
 * with an empty argument bundle.
 */
package com.zalderen.bsca.cem.ui.mvp.searchresults.additionallocations;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

public class AdditionalLocationsActivity extends BaseActivity implements LoggerProvider {

    private final String TAG = AdditionalLocationsActivity.class.getSimpleName();

    private Toolbar toolbar;

    /**
     * A null fragment is ignored; otherwise the fragment gets an empty Bundle, replacing any
     * arguments it had.
     */
    private void showFragment(Fragment fragmentToShow) {
        Bundle arguments = new Bundle();
        if (fragmentToShow != null) {
            fragmentToShow.setArguments(arguments);
            // The fragment placed in frame_content replaces whatever is already there.
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_content, fragmentToShow);
            // commit schedules the transaction rather than running it at once, so the fragment is
            // not yet attached when onCreate returns.
            fragmentTransaction.commit();
        }
    }

    private void initToolbar() {
        Drawable arrowIcon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(arrowIcon, androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(arrowIcon);
        // Lets screen readers announce the arrow as a back button.
        toolbar.setNavigationContentDescription(getResources().getString(R.string.accessibility_text_backbutton));
        toolbar.setNavigationOnClickListener(view -> onToolbarBackClicked(view));
    }

    /**
     * Logs, then takes the same path as the system back key.
     */
    private void onToolbarBackClicked(View view) {
        LoggerProvider.LOGGER.d(TAG, "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so the entry appears even if base setup fails.
        LoggerProvider.LOGGER.d(TAG, " AdditionalLocationsActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_locations);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        AdditionalLocationsFragment additionalLocationsFragment = new AdditionalLocationsFragment();
        showFragment(additionalLocationsFragment);
    }


}
