package com.zalderen.bsca.cem.ui.mvp.medicalgroupdetails;

import galnovik.GalnoVikDetailsFragment;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.logging.LoggerProvider;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.GalnoVik;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

/**
 * Details of Medical group
 */
public class GalnoVikActivity extends BaseActivity implements LoggerProvider {

    /**
     * Used as the tag for every debug log from this screen.
     */
    private final String logTag = GalnoVikActivity.class.getSimpleName();
    private Toolbar toolbar;

    /**
     * Init Toolbar for this activity
     */
    private void initToolbar() {
        // The layout from onCreate must already be set, or this lookup finds no toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set on the toolbar here and again on the activity below, and both use the
        // same string resource.
        AppUtil.setUpToolbar(this, toolbar, 0, getResources().getString(R.string.medical_group_details_title));
        toolbar.inflateMenu(R.menu.doctor_details_menue);
        toolbar.setNavigationContentDescription("Back");
        setTitle(getResources().getString(R.string.medical_group_details_title));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras decide which model the fragment gets, in this order: a ProviderGalnoVik,
        // then HealthcareProviderServiceLocationGalnoVikDetails, then a GalnoVik. Without
        // extras, no fragment is loaded, but the toolbar is still set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_group_details);

        HealthcareProviderServiceLocationGalnoVikDetails healthcareProviderServiceLocationGalnoVikDetails;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String myGalnoVik=bundle.getString("myGalnoVik");
            final GalnoVikDetailsFragment galnoVikDetailsFragment = new GalnoVikDetailsFragment();
            healthcareProviderServiceLocationGalnoVikDetails = bundle.getParcelable("HealthcareProviderServiceLocationGalnoVikDetails");
            // The provider type comes from the shared preferences rather than the intent, so it is
            // passed to the fragment on every path that has extras.
            String providerType=AppController.getInstance().getPreferences().getString("PROVIDER_TYPE");
            galnoVikDetailsFragment.setProviderType(providerType);
            ProviderGalnoVik providerGalnoVik = bundle.getParcelable("ProviderGalnoVik");
            // A ProviderGalnoVik wins even when the details extra is also present. In that
            // case the details extra is read but never handed to the fragment.
            if (providerGalnoVik != null) {
                galnoVikDetailsFragment.setProviderGalnoVik(providerGalnoVik);
                galnoVikDetailsFragment.setProviderInMyNetwork(bundle.getString("isProviderInMyNetwork"));
                // A null or empty "myGalnoVik" is not passed on, so the fragment keeps its own
                // default.
                if (!AppUtil.isEmpty(myGalnoVik)) {
                    galnoVikDetailsFragment.setMyGalnoVik(myGalnoVik);
                }
                // When the "pcpGalnoVik" flag is missing, it defaults to false.
                galnoVikDetailsFragment.setPcpGalnoVik(bundle.getBoolean("pcpGalnoVik", false));
            } else {
                if (null != healthcareProviderServiceLocationGalnoVikDetails) {
                    galnoVikDetailsFragment.setGalnoVikDetails(healthcareProviderServiceLocationGalnoVikDetails);
                    galnoVikDetailsFragment.setProviderInMyNetwork(bundle.getString("isProviderInMyNetwork"));
                    if (!AppUtil.isEmpty(myGalnoVik)) {
                        galnoVikDetailsFragment.setMyGalnoVik(myGalnoVik);
                    }
                    galnoVikDetailsFragment.setPcpGalnoVik(bundle.getBoolean("pcpGalnoVik", false));
                }else if (null == myGalnoVik) {
                    GalnoVik galnoVik = getIntent().getParcelableExtra("galnoVik");
                    LoggerProvider.LOGGER.d(logTag, "checkMyGalnoVik::" + galnoVik);
                    galnoVikDetailsFragment.setGalnoVik(galnoVik);
                    galnoVikDetailsFragment.setPcpGalnoVik(bundle.getBoolean("pcpGalnoVik", false));
                } else {
                    // This cast assumes the cache entry is a GalnoVik. Another type stored
                    // under "myGalnoVik" throws here. There is no "pcpGalnoVik" flag on
                    // this path.
                    galnoVikDetailsFragment.setGalnoVik((GalnoVik) AppController.getInstance().getCache().get("myGalnoVik"));
                }
            }

            // Hospital affiliation is set on every path, whichever model was chosen above, and may
            // be null.
            galnoVikDetailsFragment.setHospitalAffiliation((ProviderDetails) bundle.getParcelable("hospitalAffiliation"));

            AppUtil.loadFragment(galnoVikDetailsFragment, getSupportFragmentManager(), new Bundle());
        }
        setSupportActionBar(toolbar);
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked on every resume, not only on first creation.
        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Details", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
    }
}
