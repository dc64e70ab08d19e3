/*
 * Callback that receives a benefit detail response once it has been fetched.
 */
package app.benefits2;

import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitDetailGeneralResponse;

public interface BenefitDetailCallback {

    void onBenefitDetailReceived(AIPBenefitDetailGeneralResponse response);

}
