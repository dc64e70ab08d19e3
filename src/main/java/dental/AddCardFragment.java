package dental;

import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BenefitSummeryResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.benefits.BenefitsRequestHandler;
import app.myplan.MyPlanListener;

/**
 * Loads the dental benefits shown by DentalBenefitsFragment through BenefitsRequestHandler and
 * hands each result back to the fragment while it is attached (a result that comes after the member
 * has left the screen is dropped).
 */
public class AddCardFragment implements MyPlanListener {

    private final DentalBenefitsFragment fragment;

    public AddCardFragment(DentalBenefitsFragment fragment) {
        this.fragment = fragment;
    }

    /** The logged-in member's benefits: token, member search, eligibility, then summary. */
    public void loadBenefits() {
        if (!AppUtil.isNetworkAvailable()) {
            fragment.showError(true);
            return;
        }
        BenefitsRequestHandler.getInstance().requestDentalToken(this);
    }

    public void loadMemberBenefits(CoveragePlanMember member) {
        if (member == null || "true".equalsIgnoreCase(member.getIsLoggedInMember())) {
            loadBenefits();
            return;
        }
        if (!AppUtil.isNetworkAvailable()) {
            fragment.showError(true);
            return;
        }
        BenefitsRequestHandler.getInstance().searchMembers(member, this);
    }

    /** One of the member's plans, picked in the plan picker. */
    public void loadPlanBenefits(EligibilityMemberDetails memberDetails) {
        if (!AppUtil.isNetworkAvailable()) {
            fragment.showError(true);
            return;
        }
        BenefitsRequestHandler.getInstance().requestDentalBenefitsForDetails(memberDetails, this);
    }

    @Override
    public void onBenefitResponse() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showBenefits(null, null);
    }

    /**
     * The picked plan comes first, so it is the one shown; the member's other plans stay in the
     * picker.
     */
    @Override
    public void onDentalDetailsResponse(BenefitSummeryResponse response, EligibilityMemberDetails memberDetails) {
        if (!fragment.isAdded()) {
            return;
        }
        List<EligibilityMemberDetails> details = new ArrayList<>();
        details.add(memberDetails);
        Object cached = CacheManager.getInstance().get("dbp_member_elig_response");
        if (cached instanceof List && ((List) cached).contains(memberDetails)) {
            for (Object other : (List) cached) {
                if (other != memberDetails && other instanceof EligibilityMemberDetails) {
                    details.add((EligibilityMemberDetails) other);
                }
            }
        }
        fragment.showBenefits(response, details);
    }

    @Override
    public void onFamilyResponse(BenefitSummeryResponse response, List<EligibilityMemberDetails> details) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showBenefits(response, details);
    }

    @Override
    public void onDone() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showNoBenefits();
    }
}
