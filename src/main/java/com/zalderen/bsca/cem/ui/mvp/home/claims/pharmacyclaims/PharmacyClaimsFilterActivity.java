/*
 * Builds the launch intent for the pharmacy claims filter screen and, on creation, inflates the
 * filter layout and places a PharmacyFilterFragment into the frame content through AppUtil.
 */
package com.zalderen.bsca.cem.ui.mvp.home.claims.pharmacyclaims;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.data.model.response.claimshistory.FilterPharmacyClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.ui.documents.PharmacyFilterFragment;

import java.util.List;

public class PharmacyClaimsFilterActivity extends BaseActivity {

    /**
     * The claims list is turned into one JSON string with Gson so it travels as a single String
     * extra under "claims_filter"; a null list becomes the JSON text "null". The selected filter
     * goes in as a Parcelable, and the two flags go in as booleans beside it.
     */
    public static Intent createIntent(Context context, final List pharmacyClaimsHistoryList, FilterPharmacyClaim selectedFilterPharmacyClaimsHistory, boolean isCommercialFamilyPlan, boolean chooseAnotherFamilyMember) {

        String pharmacyClaimsJson = new Gson().toJson(pharmacyClaimsHistoryList);
        Bundle bundle = new Bundle();
        bundle.putString("claims_filter", pharmacyClaimsJson);
        bundle.putParcelable("selected_filter", selectedFilterPharmacyClaimsHistory);
        bundle.putBoolean("commercialfamilyplan", isCommercialFamilyPlan);
        bundle.putBoolean("choose_another_family_member", chooseAnotherFamilyMember);

        Intent intent = new Intent(context, PharmacyClaimsFilterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pharmacy_claims_filter);


        PharmacyFilterFragment pharmacyFilterFragment = new PharmacyFilterFragment();

        // The fragment is shown with a new, empty Bundle as its arguments, after the layout has
        // been set.
        AppUtil.showInFrameContent(pharmacyFilterFragment, getSupportFragmentManager(), new Bundle());

    }
}
