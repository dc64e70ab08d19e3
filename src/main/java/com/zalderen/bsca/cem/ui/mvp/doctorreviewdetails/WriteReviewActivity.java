/*
 * Hosts the review-writing fragment for one provider. onCreate pulls two parcels from the intent
 * extras: the provider under "providerDetails" and the existing reviews under
 * "doctorDetailsReview". It passes both to a new WriteDoctorReviewFragment, titles the toolbar
 * "Reviews", and loads the fragment through AppUtil.loadFragment, using the same layout as
 * DoctorsReviewActivity.
 */
package com.zalderen.bsca.cem.ui.mvp.doctorreviewdetails;

import app.doctorreview.WriteDoctorReviewFragment;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

public class WriteReviewActivity extends BaseActivity implements LoggerProvider {
    Toolbar toolbar;

    /**
     * Method to initialize Toolbar
     */

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Zero and an empty title go to setupToolbar; the text the user sees is set on
        // toolbar_title below.
        AppUtil.setupToolbar(this, toolbar, 0,  "");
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
        // Tracked after super.onBackPressed, so the event is sent even when the activity finishes.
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

        WriteDoctorReviewFragment fragment = new WriteDoctorReviewFragment();
        Bundle extra = getIntent().getExtras();
        // Without extras neither setter is called on the fragment.
        if (extra != null) {
            ProviderDetails providerDetails = extra.getParcelable("providerDetails");
            // Either key may be absent; getParcelable then returns null, and that null is passed
            // on to the fragment.
            ReadReviewsResponse response=extra.getParcelable("doctorDetailsReview");
            fragment.setProviderDetails(providerDetails);
            fragment.setReadReviewsResponse(response);
        }

        setSupportActionBar(toolbar);
        initToolbar();


        Bundle bundle;
        bundle = new Bundle();
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }
}
