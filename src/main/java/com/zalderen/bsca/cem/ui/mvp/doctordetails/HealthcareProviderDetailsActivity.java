/*
 * Hosts a ProviderDetailsFragment set up with the provider type kept in the app data store, and a
 * toolbar with a fixed title, menu and back description. Back navigation first runs the default
 * back handling and records an analytics event. Then, when AppUtil.shouldShowSurvey returns true,
 * it tracks a survey interaction and starts OpinionActivity.
 */
package com.zalderen.bsca.cem.ui.mvp.doctordetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.opinionlab.OpinionActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import app.facility.ProviderDetailsFragment;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

public class HealthcareProviderDetailsActivity extends BaseActivity implements LoggerProvider {
    private final String TAG = HealthcareProviderDetailsActivity.class.getSimpleName();
    Toolbar toolbar;

    /**
     * Passes an empty title to initActionBar and then writes the visible title into the custom
     * title view; the title and the back description are literal strings.
     */
    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        AppUtil.initActionBar(this, toolbar, View.VISIBLE, "");
        CustomFontTextView customFontTextView = toolbar.findViewById(R.id.toolbar_title);
        customFontTextView.setText("Doctor Details");
        toolbar.inflateMenu(R.menu.doctor_details_menue);
        toolbar.setNavigationContentDescription("Back");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackEvent(this, "Navigation", "Back Arrow", "Back Arrow");


        // Holds the result of shouldShowSurvey; true leads to the survey screen being launched
        // below.
        boolean isFapFeedbackSubmitted = AppUtil.shouldShowSurvey();
        LoggerProvider.LOGGER.d(TAG, "Feedback from FAP activity screen is " + isFapFeedbackSubmitted);
		if (isFapFeedbackSubmitted){
                   AnalyticsTracker.getInstance().trackInteraction(this, "More", "Survey Entry", "FAD");
                   Intent intent = new Intent(this, OpinionActivity.class);
                   startActivity(intent);
        }
       
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);

        /*****************************************************************************************
         * Pass the provider type and add the fragment
         ****************************************************************************************/
        ProviderDetailsFragment providerDetailsFragment = new ProviderDetailsFragment();
        // Read from the data store under "PROVIDER_TYPE" and set on the fragment instance before
        // it is handed to loadFragment.
        String providerType = AppController.getInstance().getDataStore().getString("PROVIDER_TYPE");
        providerDetailsFragment.setProviderType(providerType);

        setSupportActionBar(toolbar);

        initToolbar();

        AppUtil.loadFragment(providerDetailsFragment, getSupportFragmentManager(), new Bundle());
    }
}
