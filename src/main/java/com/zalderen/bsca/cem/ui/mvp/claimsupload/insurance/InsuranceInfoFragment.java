package com.zalderen.bsca.cem.ui.mvp.claimsupload.insurance;

import android.text.InputType;

import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.OtherCoverage;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimEntryFragment;

/**
 * The patient's other insurance: the company, the plan type and the employer that provides it;
 * saving marks the claim as having other coverage.
 */
public class InsuranceInfoFragment extends ClaimEntryFragment {

    @Override
    protected void buildForm() {
        addField("insuranceCompanyName", "Insurance company name", InputType.TYPE_CLASS_TEXT, true);
        addField("planType", "Plan type", InputType.TYPE_CLASS_TEXT, false);
        addField("employerName", "Employer name", InputType.TYPE_CLASS_TEXT, false);
    }

    @Override
    protected void save(ClaimsUploadRequestHelper claim) {
        OtherCoverage coverage = claim.getOtherCoverage() != null ? claim.getOtherCoverage() : new OtherCoverage();
        coverage.setInsuranceCompanyName(value("insuranceCompanyName"));
        coverage.setPlanType(value("planType"));
        coverage.setEmployerName(value("employerName"));
        claim.setOtherCoverage(coverage);
        claim.setOtherCoverageInd("Y");
    }
}
