/*
 * Shows reviews for one provider. onCreate reads a ProviderDetails parcel from the intent extras
 * under "providerDetails" and passes it to a new DoctorReviewDetailsFragment. It then sets the
 * toolbar title to "Reviews" and loads the fragment through AppUtil.loadFragment. Back presses are
 * reported to analytics after the normal back handling.
 */
package com.zalderen.bsca.cem.ui.mvp.doctorreviewdetails;

import app.doctorreview.DoctorReviewDetailsFragment;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

public class DoctorsReviewActivity extends BaseActivity implements LoggerProvider {
    Toolbar toolbar;

    /**
     * Method to initialize Toolbar
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        AppUtil.setupToolbar(this, toolbar, 0, "");
        // toolbar_title is a text view inside the toolbar, and the visible title is written here;
        // setupToolbar is passed an empty title.
        CustomFontTextView txt_title = toolbar.findViewById(R.id.toolbar_title);
        txt_title.setText("Reviews");
        toolbar.setNavigationContentDescription("Back");
    }

    /**
     * The method to intercept the back click.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the event is still sent when back closes the
        // activity.
        AnalyticsTracker.getInstance().trackEvent(this, "Navigation", "Back Arrow", "Back Arrow");
    }

    /**
     * The method to initialize the views.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);

        DoctorReviewDetailsFragment fragment = new DoctorReviewDetailsFragment();
        Bundle extra = getIntent().getExtras();
        // Stays null when the intent has no extras, and that null is then handed to the fragment.
        ProviderDetails providerDetails = null;
        if (extra != null) {
            providerDetails = extra.getParcelable("providerDetails");
        }
        fragment.setProviderDetails(providerDetails);

        setSupportActionBar(toolbar);
        initToolbar();


        Bundle bundle;
        bundle = new Bundle();
        // The provider reaches the fragment through setProviderDetails above, not through this
        // empty bundle.
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }
}
