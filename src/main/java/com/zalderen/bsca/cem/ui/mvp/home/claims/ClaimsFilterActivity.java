/*
 * Hosts one claims filter screen chosen by the launching intent: vision, dental, a medical filter
 * when MemberPlanRules reports isImapdOrGmapd, or a default filter. onCreate reads the extras and
 * sets up the toolbar with an Apply listener for the chosen branch. It then creates that fragment
 * and shows it in the content frame. Apply calls the fragment's own apply method at click time.
 * Only the default branch receives the intent's lists, dates and flags as arguments.
 */
package com.zalderen.bsca.cem.ui.mvp.home.claims;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsTracker;
import app.claims.ClaimsFilterFragment;
import app.claims.dental.DentalClaimsFilterFragment;
import app.claims.vision.MiriVexVisionFilterFragment;
import app.claims2.RecentClaimsFilterFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.util.ArrayList;

public class ClaimsFilterActivity extends BaseActivity {
    private Bundle fragmentArgs;
    private ClaimsFilterFragment filterFragment;
    private RecentClaimsFilterFragment medicalFragment;
    /**
     * These start as empty lists, but readIntentExtras replaces them with whatever the extras
     * hold, which is null for any missing key.
     */
    private ArrayList memberList = new ArrayList();
    private ArrayList statusList = new ArrayList();
    private ArrayList providerList = new ArrayList();
    private ArrayList networkList = new ArrayList();
    private ArrayList filterList = new ArrayList();
    private boolean copayRequired;
    private boolean deductibleRequired;
    private String fromDate,toDate;
    private MiriVexVisionFilterFragment visionFilterFragment;
    private DentalClaimsFilterFragment dentalFragment;
    /**
     * Stays "" when there are no extras, which matches neither vision nor dental. If extras exist
     * without the key it becomes null, and the case-insensitive checks still fall through to the
     * plan-based branches.
     */
    private String displayFragment = "";
    private boolean selectMemberView;
    private app.claims.filter.ClaimsFilterFragment visionClaimsFragment;

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                memberList = extras.getParcelableArrayList("MEMBER_LIST");
                statusList = extras.getStringArrayList("STATUS_LIST");
                providerList = extras.getStringArrayList("PROVIDER_LIST");
                networkList = extras.getStringArrayList("NETWORK_LIST");
                filterList = extras.getStringArrayList("FILTER_LIST");
                copayRequired = extras.getBoolean("CLAIMS_COPAY_REQUIRED", false);
                deductibleRequired = extras.getBoolean("CLAIMS_DEDUCTABLE_REQUIRED", false);
                fromDate = extras.getString("CLAIMS_FROM_DATE");
                toDate = extras.getString("CLAIMS_TO_DATE");
                displayFragment = extras.getString("DISPLAY_FRAGMENT");
                // Switches the toolbar title to the select-member text and is forwarded only to
                // the default fragment.
                selectMemberView = extras.getBoolean("select_member_claims_view");
            }
        }
    }

    /**
     * Setup toolbar for the activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        View.OnClickListener listener=null;
        // These branches must choose the same fragment as onCreate, or Apply would call a fragment
        // that was never created and the field would be null. Vision uses MiriVex only when that
        // flag is on; otherwise it uses the other claims filter fragment.
        if ("VISION".equalsIgnoreCase(displayFragment)) {
            // Listeners are method references, so the fragment fields are read only at click time,
            // after onCreate has created the matching fragment. Example: "vision" with MiriVex off
            // selects applyVisionClaimsFilter, and onCreate builds visionClaimsFragment.
            listener=this::applyVisionFilter;
            if(!AppUtil.isMiriVexEnabled()) {
                listener=this::applyVisionClaimsFilter;
            }
        }else if("DENTAL".equalsIgnoreCase(displayFragment)) {
            listener=this::applyDentalFilter;
        }else if(MemberPlanRules.getInstance().isImapdOrGmapd()){
            listener=this::applyMedicalFilter;
        } else {
            listener=this::applyDefaultFilter;
        }
            // The visible title depends on selectMemberView, while setTitle separately gives the
            // window its accessibility label.
            setupToolbarButtons(toolbar, getString(selectMemberView ? R.string.select_member_text : R.string.filter_title),listener);
            setTitle(getString(R.string.accessibility_claims_filter));
    }

    /**
     * Builds the default fragment's arguments from every extra except DISPLAY_FRAGMENT, under the
     * same keys they were read with. onCreate then passes this same bundle to showInFrameContent.
     */
    private void createFilterFragment() {
        filterFragment = new ClaimsFilterFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putParcelableArrayList("MEMBER_LIST", memberList);
        fragmentArgs.putStringArrayList("STATUS_LIST", statusList);
        fragmentArgs.putStringArrayList("PROVIDER_LIST", providerList);
        fragmentArgs.putStringArrayList("NETWORK_LIST", networkList);
        fragmentArgs.putStringArrayList("FILTER_LIST", filterList);
        fragmentArgs.putBoolean("CLAIMS_COPAY_REQUIRED", copayRequired);
        fragmentArgs.putBoolean("CLAIMS_DEDUCTABLE_REQUIRED", deductibleRequired);
        fragmentArgs.putString("CLAIMS_FROM_DATE", fromDate);
        fragmentArgs.putString("CLAIMS_TO_DATE", toDate);
        fragmentArgs.putBoolean("select_member_claims_view", selectMemberView);
        filterFragment.setArguments(fragmentArgs);
    }

    /**
     * Setup toolbar back and title.
     */
    private void setupToolbarButtons(Toolbar toolbar, String title, View.OnClickListener listener) {
        // The close icon goes through navigateBack to onBackPressed, so it is tracked the same way
        // as the system back key.
        ImageView imgBack = toolbar.findViewById(R.id.close_imageview);
        imgBack.setContentDescription(getString(R.string.oplab_close));
        imgBack.setOnClickListener(this::navigateBack);

        TextView appTitle = toolbar.findViewById(R.id.toolbar_title);
        appTitle.setText(title);
        CustomFontButton btnApply = toolbar.findViewById(R.id.toolbar_right_btn);
        btnApply.setText(getString(R.string.apply));
        btnApply.setOnClickListener(listener);
    }

    private void applyVisionFilter(View v) {
        visionFilterFragment.applyFilters();
    }
    private void applyVisionClaimsFilter(View v) {
        visionClaimsFragment.applyFilters();
    }

    private void applyDentalFilter(View v) {
        dentalFragment.applyFilters();
    }

    private void applyMedicalFilter(View v) {
        medicalFragment.applyFilters();
    }

    /**
     * The default fragment is driven through applyAndFinish, unlike the other branches, which call
     * applyFilters.
     */
    private void applyDefaultFilter(View v) {
        filterFragment.applyAndFinish();
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The close event is tracked after the back press for both the toolbar close icon and the
        // system back key.
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackScreenEvent("Claims","Recent Claims: Filter: Close", "Recent Claims: Filter: Close", "Claims: Recent Claims");
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_claims_filter);
        readIntentExtras(getIntent());
        // setupToolbar runs before any fragment exists. This works only because the listeners read
        // the fragment fields when clicked.
        setupToolbar();
        // Each branch stores a fresh Bundle in fragmentArgs. The vision and dental fragments also
        // get it as arguments, while the medical fragment gets it only through showInFrameContent.
        // Only the default branch puts the extras in it.
        if ("VISION".equalsIgnoreCase(displayFragment)) {
            fragmentArgs = new Bundle();
            if(AppUtil.isMiriVexEnabled()) {
                visionFilterFragment = new MiriVexVisionFilterFragment();
                visionFilterFragment.setArguments(fragmentArgs);
                AppUtil.showInFrameContent(visionFilterFragment, getSupportFragmentManager(), fragmentArgs);
            }else{
                visionClaimsFragment= new app.claims.filter.ClaimsFilterFragment();
                visionClaimsFragment.setArguments(fragmentArgs);
                AppUtil.showInFrameContent(visionClaimsFragment,getSupportFragmentManager(),fragmentArgs);
            }

        }else if("DENTAL".equalsIgnoreCase(displayFragment)) {
            fragmentArgs = new Bundle();
            dentalFragment = new DentalClaimsFilterFragment();
            dentalFragment.setArguments(fragmentArgs);
            AppUtil.showInFrameContent(dentalFragment, getSupportFragmentManager(), fragmentArgs);
        }else if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            fragmentArgs = new Bundle();
            medicalFragment = new RecentClaimsFilterFragment();
            AppUtil.showInFrameContent(medicalFragment, getSupportFragmentManager(), fragmentArgs);
        }else {
            createFilterFragment();
            AppUtil.showInFrameContent(filterFragment, getSupportFragmentManager(), fragmentArgs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen-view event on every resume, not only when the screen is first created.
        AnalyticsTracker.getInstance().trackSectionScreenView(this,"myhealthapp: Claims: Recent Claims: Filter", "myhealthapp", "Claims",
                "Claims: Recent Claims");
    }
}
