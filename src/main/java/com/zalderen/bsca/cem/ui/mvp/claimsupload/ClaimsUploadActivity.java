/*
 * Picks the first screen of the claim upload flow and drives back navigation through
 * ClaimsUploadRequestHelper. The start screen depends on the SOC save kill switch, the
 * IS_CLAIM_SAVED intent extra, any saved draft, and the member's plan type.
 */
package com.zalderen.bsca.cem.ui.mvp.claimsupload;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.claims.patient.PatientInfoFragment;
import app.claims.soc.SocFormFragment;
import app.claims.upload.ClaimsUploadDisclaimerFragment;
import claims.upload.ClaimsSubmitPresenter;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

public class ClaimsUploadActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        // With the kill switch on and a saved claim flagged in the intent, pending requests are
        // cleared and the flow starts at patient info.
        if (AppUtil.isSocSaveKillSwitchOn() && this.getIntent().getBooleanExtra("IS_CLAIM_SAVED", false)) {
            ClaimsSubmitPresenter presenter = new ClaimsSubmitPresenter();
            presenter.clearRequests();
            PatientInfoFragment patientInfoFragment = new PatientInfoFragment();
            AppUtil.showInFrameContent(patientInfoFragment, getSupportFragmentManager(), new Bundle());
        } else if (!AppUtil.isSocSaveKillSwitchOn() || (AppUtil.isSocSaveKillSwitchOn() && !this.getIntent().getBooleanExtra("IS_CLAIM_SAVED", false))) {
            Fragment socFormFragment = new SocFormFragment();
            ClaimsUploadDisclaimerFragment disclaimerFragment = new ClaimsUploadDisclaimerFragment();
            // A nonzero saved draft screen together with a saved claim resumes the flow at patient
            // info.
            if (0 != ClaimsUploadRequestHelper.getInstance().getSavedDraftClaimScreen() && ClaimsUploadRequestHelper.getInstance().isClaimSaved()) {
                PatientInfoFragment patientInfoFragment = new PatientInfoFragment();
                AppUtil.showInFrameContent(patientInfoFragment, getSupportFragmentManager(), new Bundle());
            } else if (MemberInfo.getInstance().isDentalOnlyPlan()
                    || MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) {
                AppUtil.showInFrameContent(disclaimerFragment, getSupportFragmentManager(), new Bundle());
            } else {
                AppUtil.showInFrameContent(socFormFragment, getSupportFragmentManager(), new Bundle());
            }
        }
        setTitle("");
    }

    @Override
    public void onBackPressed() {
        // Super is not called here: a fragment from the helper replaces the current content, and a
        // null result finishes the activity.
        Fragment fragment = ClaimsUploadRequestHelper.getInstance().sessionBackScreen();
        if (null != fragment) {
            AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), new Bundle());
        } else {
            finish();
        }
    }

}
