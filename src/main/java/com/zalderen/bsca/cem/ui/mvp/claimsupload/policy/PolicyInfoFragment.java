package com.zalderen.bsca.cem.ui.mvp.claimsupload.policy;

import android.text.InputType;

import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.OtherCoverage;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimEntryFragment;

/**
 * The policy of the patient's other coverage: its holder (name, gender, birth date), number and
 * effective date, kept on the claim's other coverage.
 */
public class PolicyInfoFragment extends ClaimEntryFragment {

    @Override
    protected void buildForm() {
        addField("policyHolderFirstName", "Policy holder's first name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, true);
        addField("policyHolderLastName", "Policy holder's last name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, true);
        addField("gender", "Policy holder's gender", InputType.TYPE_CLASS_TEXT, false);
        addField("dateOfBirth", "Policy holder's date of birth (MM/DD/YYYY)", InputType.TYPE_CLASS_DATETIME, true);
        addField("policyNumber", "Policy number", InputType.TYPE_CLASS_TEXT, true);
        addField("policyEffectiveDate", "Policy effective date (MM/DD/YYYY)", InputType.TYPE_CLASS_DATETIME, false);
    }

    @Override
    protected void save(ClaimsUploadRequestHelper claim) {
        OtherCoverage coverage = claim.getOtherCoverage() != null ? claim.getOtherCoverage() : new OtherCoverage();
        coverage.setPolicyHolderFirstName(value("policyHolderFirstName"));
        coverage.setPolicyHolderLastName(value("policyHolderLastName"));
        coverage.setGender(value("gender"));
        coverage.setDateOfBirth(value("dateOfBirth"));
        coverage.setPolicyNumber(value("policyNumber"));
        coverage.setPolicyEffectiveDate(value("policyEffectiveDate"));
        claim.setOtherCoverage(coverage);
    }
}
