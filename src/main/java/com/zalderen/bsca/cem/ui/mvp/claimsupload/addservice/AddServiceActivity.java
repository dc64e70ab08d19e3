/*
 * Picks one claim-upload fragment for this screen from boolean intent extras and loads it through
 * AppUtil.loadFragment with an empty Bundle, so the chosen fragment gets no arguments from here.
 */
package com.zalderen.bsca.cem.ui.mvp.claimsupload.addservice;

import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.insurance.InsuranceInfoFragment;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.policy.PolicyInfoFragment;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.prescription.PrescriptionDetailsFragment;
import com.zalderen.bsca.cem.util.AppUtil;

/**
 * This activity is to form the fragments
 *
 * */
public class AddServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_details);

        // With no intent or no extras at all, the screen falls back to ProcedureDetailsFragment,
        // the same choice as when every flag is false or absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Flags are checked in a fixed order: prescription, then policy info, then insurance
            // info. If an intent sets several to true, the first in that order wins; for example,
            // isPolicyInfo and isInsuranceInfo both true loads PolicyInfoFragment.
            if (getIntent().getExtras().getBoolean("isPrescription", false)) {
                // Prescription details fragment
                AppUtil.loadFragment(new PrescriptionDetailsFragment(), getSupportFragmentManager(), new Bundle());
            } else if (getIntent().getExtras().getBoolean("isPolicyInfo",
                    false)) {
                // Policy Info fragment
                AppUtil.loadFragment(new PolicyInfoFragment(), getSupportFragmentManager(), new Bundle());
            } else if (getIntent().getExtras().getBoolean("isInsuranceInfo",
                    false)) {
                // Insurance info fragment
                AppUtil.loadFragment(new InsuranceInfoFragment(), getSupportFragmentManager(), new Bundle());
            } else {
                // Procedure details fragment
                AppUtil.loadFragment(new ProcedureDetailsFragment(), getSupportFragmentManager(), new Bundle());
            }
        } else {
            // Procedure details fragment
            AppUtil.loadFragment(new ProcedureDetailsFragment(), getSupportFragmentManager(), new Bundle());
        }

    }

}
