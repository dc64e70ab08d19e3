/*
 * Shows a provider's location on a map by filling a ProviderDetailsMapFragment from the launching
 * intent's extras and placing it through AppUtil.showFragment. onCreate sets the layout and calls
 * getFragmentDetails only when the extras carry a "providerType" string. That method follows
 * either the medical-group path ("M") or the doctor path ("D"), binds the toolbar, and shows the
 * fragment with the same extras bundle as its arguments. Analytics records the screen on each
 * resume, and records the back action after the default back handling.
 */
package com.zalderen.bsca.cem.ui.mvp.providerdetailsaddressmap;

import provider.details.ProviderDetailsMapFragment;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.GalnoVik;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

/**
 * This screen is used to show address map
 */

public class ProviderDetailsMapActivity extends BaseActivity {
    /**
     * Bound only by initToolbar, which runs only on a path that shows the fragment; on every other
     * path it stays null.
     */
    private Toolbar toolbar;

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Passes the bound toolbar to AppUtil with an empty title string.
        AppUtil.setupToolbar(this, toolbar, 0, "");
        // Gives the navigation button a spoken label for accessibility services.
        toolbar.setNavigationContentDescription("Back");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default back handling has run.
        AnalyticsTracker.getInstance().trackAction(this, "Navigation", "Back Arrow", "Back Arrow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_details_map);
        // The toolbar field is only bound later in initToolbar()
        setSupportActionBar(toolbar);
        ProviderDetailsMapFragment providerDetailsMapFragment = new ProviderDetailsMapFragment();

        // Each check guards the next call. Without an intent, an extras bundle or a "providerType"
        // string, no fragment is filled or shown, and the screen keeps only its layout.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("providerType") != null) {
            // The returned fragment is the same instance that was passed in.
            providerDetailsMapFragment = getFragmentDetails(providerDetailsMapFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Details: Map", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
    }

    /**
     * Reads the extras for map type "M" (medical group) or "D" (doctor), fills the fragment and
     * shows it with the extras as its arguments, which the fragment reads again for its view.
     * Any other type, or "D" without "healthProviderForMap", leaves the fragment
     * unshown.
     */
    private ProviderDetailsMapFragment getFragmentDetails(ProviderDetailsMapFragment providerDetailsMapFragment) {

        Bundle pBundle = getIntent().getExtras();

        String type = pBundle.getString("providerType");
        String provType = pBundle.getString("provType");
        // Read for every type but handed to the fragment only on the "D" path; a missing key
        // yields null.
        HeathCareProviderAffiliation heathCareProviderAffiliation = pBundle.getParcelable("heathCareProviderAffiliation");
        // A missing key reads as false.
        boolean isUrgentCareAffiliation = pBundle.getBoolean("isUrgentCareAffiliation", false);
        // The literal-first equalsIgnoreCase accepts "m" as well as "M".
        if ("M".equalsIgnoreCase(type)) {
            // Read straight from the intent rather than from pBundle; both hold the same extras.
            GalnoVik galnoVik = getIntent().getParcelableExtra("galnoVik");
            providerDetailsMapFragment.setMapType("M");
            // Without a group, the fragment still gets map type "M" and is shown, just without
            // coordinates, name or address.
            if (galnoVik != null) {
                // Requires getAddress() to be non-null whenever the group is present.
                providerDetailsMapFragment.setLatitude(galnoVik.getAddress().getLatitude());
                providerDetailsMapFragment.setLongitude(galnoVik.getAddress().getLongitude());
                providerDetailsMapFragment.setGroupName(galnoVik.getGroupFullName());
                providerDetailsMapFragment.setAddress(galnoVik.getAddress());
            }

            initToolbar();

            // pBundle becomes the fragment's arguments, so the fragment can read the same keys
            // again.
            AppUtil.showFragment(providerDetailsMapFragment, getSupportFragmentManager(), pBundle);
        } else if ("D".equalsIgnoreCase(type)) {
            // A missing "provType" falls back to the label "Doctor".
            if (provType != null) {
                providerDetailsMapFragment.setProviderTypeName(provType);
            } else {
                providerDetailsMapFragment.setProviderTypeName("Doctor");
            }

            Bundle arg = getIntent().getExtras();
            HealthcareProviderInfo healthcareProviderInfo = arg.getParcelable("healthProviderForMap");

            // Without a provider, only the type name is set and the fragment is never shown.
            if (healthcareProviderInfo != null) {
                providerDetailsMapFragment.setProviderInfo(healthcareProviderInfo);
                providerDetailsMapFragment.setLatitude(healthcareProviderInfo.getLatitude());
                providerDetailsMapFragment.setLongitude(healthcareProviderInfo.getLongitude());
                providerDetailsMapFragment.setMapType("D");
                providerDetailsMapFragment.setUrgentCareAffiliation(isUrgentCareAffiliation);
                providerDetailsMapFragment.setAffiliation(heathCareProviderAffiliation);

                initToolbar();

                AppUtil.showFragment(providerDetailsMapFragment, getSupportFragmentManager(), pBundle);
            }
        }
        return providerDetailsMapFragment;
    }
}
