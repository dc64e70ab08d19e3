package app.myplan;

import com.zalderen.bsca.cem.data.model.response.dbpresposes.BenefitSummeryResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;

import java.util.List;

/**
 * Results of the dental benefits calls of BenefitsRequestHandler.
 */
public interface MyPlanListener {

    /** The logged-in member's summary is cached under "dbp_benefit_response". */
    void onBenefitResponse();

    /** The summary of one of the member's plans. */
    void onDentalDetailsResponse(BenefitSummeryResponse response, EligibilityMemberDetails memberDetails);

    /** A family member's summary and eligible plans. */
    void onFamilyResponse(BenefitSummeryResponse response, List<EligibilityMemberDetails> details);

    /** The flow ended without benefits. */
    void onDone();
}
