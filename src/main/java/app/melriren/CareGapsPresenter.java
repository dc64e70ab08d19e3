/*
 * Supplies the care-gap screen with data read from cached responses: coverage members keyed by
 * subscriber id and ranked gap results keyed by member id. It builds family-member entries, self
 * first and then delegated plan members with active coverage. It turns ranked results into gap
 * items that it pushes to the fragment through addGaps, and it prunes a gap from the cache once
 * that gap is handled. Feedback goes to the benefits request handler with this presenter as the
 * caller, and status changes flow back to the fragment through its markGap methods.
 */
package app.melriren;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.MemberPrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.caregaps.AIPCareGapsResponse;
import com.zalderen.bsca.cem.data.model.response.caregaps.CareGapsRankedResults;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import app.benefits.BenefitsRequestHandler;
import app.logging.LoggerProvider;

/**
 * Presenter for the Care Gaps screen. Drives all business logic,
 * calling into the view to display data and handle user interactions.
 */
public class CareGapsPresenter implements LoggerProvider {

    /**
     * The only state held: the fragment that receives gaps and gap status changes.
     */
    private final CareGapsFragment view;

    public CareGapsPresenter(CareGapsFragment view) {
        this.view = view;
    }

    // ==================== Family Member Loading ====================

    /**
     * Returns true when the size of the given list differs from the number of
     * cached plan members with active medical coverage.
     */
    public boolean hasMemberCountChanged(List familyMembers) {
        boolean countChanged = false;
        int currentCoverageCount = 0;

        // With a blank subscriber id the count stays 0.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            final CoverageResponse response = (CoverageResponse) CacheManager.getInstance()
                    .getValue("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (response != null
                    && response.getResponseBody() != null
                    && response.getResponseBody().getPlanMembers() != null
                    && response.getResponseBody().getPlanMembers().getPlanMember() != null) {
                // Counts distinct identifiers of members with active coverage, so repeated entries
                // for one member count once.
                final List activeMembers = collectMemberIds(
                        response.getResponseBody().getPlanMembers().getPlanMember());
                currentCoverageCount = activeMembers.size();
            }
        }

        // For example, two pills against three active members returns true; equal sizes return
        // false.
        if (familyMembers.size() != currentCoverageCount) {
            countChanged = true;
        }
        return countChanged;
    }

    /**
     * Loads the family members from the cached coverage response when it holds
     * more than one plan member.
     */
    public List loadCoverageMembers() {
        CoverageResponse coverageResponse = null;

        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            coverageResponse = (CoverageResponse) CacheManager.getInstance()
                    .getValue("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        List familyMembers;
        // The list is built only when the cached response has more than one plan member; otherwise
        // the empty list makes the fragment fall back to self.
        if (coverageResponse != null
                && coverageResponse.getResponseBody() != null
                && coverageResponse.getResponseBody().getPlanMembers() != null
                && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null
                && coverageResponse.getResponseBody().getPlanMembers().getPlanMember().length > 1) {
            final CoveragePlanMember[] members =
                    coverageResponse.getResponseBody().getPlanMembers().getPlanMember();
            familyMembers = buildFamilyMembers(members);
        } else {
            familyMembers = new ArrayList<>();
        }
        return familyMembers;
    }

    /**
     * Creates a list holding a family member for the current user (self) with their
     * current or future PCP assignment.
     */
    public List createSelfMember() {
        final CareGapsFamilyMember primaryMember = new CareGapsFamilyMember();
        // The SELECTED view type is what onMelriRenClicked checks before reloading a member's
        // gaps.
        primaryMember.setViewType(CareGapsFamilyMember.ViewType.SELECTED);
        // The name is first and last name joined by a space and title-cased; the parsed birth date
        // is the date used to order the pills.
        primaryMember.setName(AppUtil.toTitleCaseName(
                (MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName())));
        primaryMember.setDate(AppUtil.parseCompactDateSlashed(MemberInfo.getInstance().getBirthDate()));
        primaryMember.setMemberId(MemberInfo.getInstance().getMemberIdentifier());

        // A current PCP with a non-blank identifier wins; a future one is used only when there is
        // none and is flagged as future. With neither, no PCP is set.
        if (MemberInfo.getInstance().getCurrentPCP() != null
                && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getCurrentPCP().getPcpIdentifier())) {
            primaryMember.setPcp(MemberInfo.getInstance().getCurrentPCP());
            primaryMember.setFutureEffectivePcp(false);
        } else if (MemberInfo.getInstance().getFuturePCP() != null
                && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getFuturePCP().getPcpIdentifier())) {
            primaryMember.setPcp(MemberInfo.getInstance().getFuturePCP());
            primaryMember.setFutureEffectivePcp(true);
        }

        List familyMembers = new ArrayList<>();
        familyMembers.add(primaryMember);
        return familyMembers;
    }

    /**
     * Builds a CareGapsFamilyMember from a coverage plan member's data,
     * extracting PCP assignment information.
     */
    public CareGapsFamilyMember createFamilyMember(CoveragePlanMember coveragePlanMember) {
        final CareGapsFamilyMember familyMember = new CareGapsFamilyMember();

        // Only PCP fields are set here; callers fill in name, date and member id.
        if (coveragePlanMember.getMemberPrimaryCareProviders() != null) {
            final MemberPrimaryCareProvider[] pcpArray =
                    coveragePlanMember.getMemberPrimaryCareProviders().getMemberPrimaryCareProvider();

            if (pcpArray != null) {
                boolean hasCurrent = false;
                final PrimaryCareProvider currentPcp =
                        MemberInfo.getInstance().getCurrentPCP(pcpArray);

                if (currentPcp != null) {
                    familyMember.setPcp(currentPcp);
                    familyMember.setFutureEffectivePcp(false);
                    hasCurrent = true;
                }

                final PrimaryCareProvider futurePcp =
                        MemberInfo.getInstance().getFuturePCP(pcpArray, hasCurrent);
                // A returned future PCP replaces any current one set just above and flips the
                // flag, so the future PCP wins when both exist.
                if (futurePcp != null) {
                    familyMember.setPcp(futurePcp);
                    familyMember.setFutureEffectivePcp(true);
                }
            }
        }
        return familyMember;
    }

    /**
     * Determines the relationship label for a family member (e.g. "Primary" vs "Dependant").
     */
    public String getRelationshipLabel(CareGapsFamilyMember member) {
        // "Primary" needs both a match with the logged-in member and the relationship
        // "Subscriber/Insured"; a logged-in dependant gets "Dependant".
        if (member.getMemberId().equalsIgnoreCase(MemberInfo.getInstance().getMemberIdentifier())
                && "Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
            return "Primary";
        }
        return "Dependant";
    }

    /**
     * Updates the visual state of a care gap after user accepts or declines.
     */
    public void updateGapStatus(MelriRen melriRen, String careGapsResult) {
        // Only "Completed" in any case marks the gap completed; every other result, null included,
        // marks it removed.
        if ("Completed".equalsIgnoreCase(careGapsResult)) {
            view.markGapCompleted(melriRen);
        } else {
            view.markGapRemoved(melriRen);
        }
    }

    // ==================== Care Gap Loading ====================

    /**
     * Loads care gaps from the cached response for a specific family member.
     */
    public void loadCareGaps(CareGapsFamilyMember member) {
        final List gaps = new ArrayList<>();
        // The key is a prefix plus the member id. A missing response, body or result array leaves
        // the list empty, and addGaps still runs with it, adding nothing.
        final AIPCareGapsResponse response = (AIPCareGapsResponse) CacheManager.getInstance()
                .getResponse("CARE_GAP_RESPONSE" + member.getMemberId());

        if (response != null
                && response.getResponseBody() != null
                && response.getResponseBody().getRankedResults() != null) {

            for (CareGapsRankedResults ranked : response.getResponseBody().getRankedResults()) {
                // Null entries are skipped. The others become DEFAULT-state gap items in cached
                // order, copying the text, routing fields, ids and rank.
                if (ranked != null) {
                    final MelriRen gap = new MelriRen();
                    gap.setMelriRenType(MelriRen.MelriRenType.DEFAULT);
                    gap.setName(ranked.getName());
                    gap.setShortDescription(ranked.getShortDescription());
                    gap.setIssue(ranked.getIssue());
                    gap.setChannel(ranked.getChannel());
                    gap.setDirection(ranked.getDirection());
                    gap.setGroup(ranked.getGroup());
                    gap.setCustomerId(ranked.getCustomerID());
                    gap.setInteractionId(ranked.getInteractionID());
                    gap.setCampaignId(ranked.getCampaignId());
                    gap.setRank(ranked.getRank());
                    gaps.add(gap);
                }
            }
        }
        view.addGaps(gaps);
    }

    /**
     * Removes a care gap from the cached response for the given family member.
     */
    public void removeMelriRen(MelriRen melriRen, CareGapsFamilyMember selectedMember) {
        // A null gap leaves the cache untouched.
        if (melriRen != null) {
            final AIPCareGapsResponse response = (AIPCareGapsResponse) CacheManager.getInstance()
                    .getResponse("CARE_GAP_RESPONSE" + selectedMember.getMemberId());

            if (response != null
                    && response.getResponseBody() != null
                    && response.getResponseBody().getRankedResults() != null
                    && response.getResponseBody().getRankedResults().length > 0) {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before removeIf.
                final List gapList =
                        new ArrayList<>(Arrays.asList(response.getResponseBody().getRankedResults()));
                // Every ranked result whose rank equals the gap's rank ignoring case is removed,
                // so rank acts as the gap's key. The shorter array is then written back into the
                // cached body.
                gapList.removeIf((Predicate<CareGapsRankedResults>) element -> isSameRank(melriRen, element));
                final CareGapsRankedResults[] updatedResults =
                        (CareGapsRankedResults[]) gapList.toArray(new CareGapsRankedResults[0]);
                response.getResponseBody().setRankedResults(updatedResults);
            }
        }
    }

    /**
     * Marks a care gap as having an error state.
     */
    public void reportGapError(MelriRen melriRen) {
        view.markGapError(melriRen);
    }

    // ==================== Feedback ====================

    /**
     * Records care gap feedback (completed/declined) through the benefits request handler.
     */
    public void recordFeedback(MelriRen melriRen, String decisionStatus, String scoreBand) {
        // The presenter itself is passed as the requester, together with the decision status and
        // score band.
        BenefitsRequestHandler.getInstance().requestMelriRenCapture(
                this, melriRen, decisionStatus, scoreBand);
    }

    // ==================== Private Helpers ====================

    /**
     * Adds the plan member to the family members list when a delegation detail matches them,
     * they are not restricted and they have active medical coverage.
     */
    private void addDelegatedMember(List familyMembers, CoveragePlanMember parent) {
        // One entry is added for each delegation detail that matches this plan member.
        for (DelegationDetail delegationDetail :
                MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {

            // The plan member qualifies when its identifier matches the detail ignoring case, its
            // restricted flag is not "true" and it has active coverage.
            if (delegationDetail != null
                    && parent != null
                    && parent.getMemberIdentifier() != null
                    && parent.getMemberIdentifier().equalsIgnoreCase(delegationDetail.getMemberIdentifier())
                    && !"true".equalsIgnoreCase(parent.getIsRestricted())
                    && hasActiveMedicalCoverage(parent)) {

                // createFamilyMember supplies the PCP, and the name, birth date and id are set
                // afterwards.
                final CareGapsFamilyMember familyMember = createFamilyMember(parent);
                familyMember.setName(AppUtil.toTitleCaseName(
                        (parent.getMemberFirstName() + " " + parent.getMemberLastName())));
                familyMember.setDate(AppUtil.parseCompactDateSlashed(parent.getMemberDateOfBirth()));
                familyMember.setMemberId(parent.getMemberIdentifier());
                familyMembers.add(familyMember);
            }
        }
    }

    /**
     * Builds the list of family members eligible for care gap display,
     * always starting with the current user.
     */
    private List buildFamilyMembers(CoveragePlanMember[] planMembers) {
        // Self is first, which the fragment relies on when it sorts only later entries and shows
        // index 0.
        final List familyMembers = new ArrayList<>(createSelfMember());

        for (CoveragePlanMember planMember : planMembers) {
            // Without delegation details, only self is returned.
            if (MemberInfo.getInstance().getDelegationDetails() != null
                    && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null
                    && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {
                addDelegatedMember(familyMembers, planMember);
            }
        }
        return familyMembers;
    }

    /**
     * Collects unique member identifiers from plan members who have active medical coverage.
     */
    private List collectMemberIds(CoveragePlanMember[] planMembers) {
        // The set removes duplicate identifiers; a null identifier is kept as one entry as well.
        final Set validMemberIds = new HashSet<>();

        if (planMembers != null) {
            for (CoveragePlanMember member : planMembers) {
                if (member != null && hasActiveMedicalCoverage(member)) {
                    validMemberIds.add(member.getMemberIdentifier());
                }
            }
        }
        return new ArrayList<>(validMemberIds);
    }

    /**
     * Returns true if the given plan member has an active medical coverage eligibility.
     */
    private boolean hasActiveMedicalCoverage(CoveragePlanMember planMember) {
        // Returns true at the first non-null eligibility whose active-today flag is "true" and
        // whose product category code is "M", both ignoring case; a missing list gives false.
        if (planMember.getMemberCoverageEligibilities() != null
                && planMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
            for (MemberCoverageEligibility eligibility :
                    planMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                if (eligibility != null
                        && "true".equalsIgnoreCase(eligibility.getIsActiveToday())
                        && "M".equalsIgnoreCase(eligibility.getProductCategoryCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the given care gap's rank matches the rank of the provided ranked result.
     */
    private static boolean isSameRank(MelriRen melriRen, CareGapsRankedResults element) {
        // Ranks are compared ignoring case; this is what removeMelriRen uses to match a gap.
        return element.getRank().equalsIgnoreCase(melriRen.getRank());
    }
}
