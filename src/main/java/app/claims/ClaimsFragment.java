/*
 * Base logic for claims fragments: it decides whose claims the signed-in user may see and whether
 * cached claim data is ready. Delegation records from MemberInfo feed isDelegated, which
 * collectMemberIds uses to build the visible member ids. computeMatchStatus compares a claims list
 * against those ids and yields matchFound, matchNone or matchUnknown. Cache lookups for the claims
 * summary and for vision claims decide in showWaitingIfNeeded whether a loading dialog appears.
 * The loading hooks route to DialogManager with the host activity.
 */
package app.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.DelegationDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ActivityCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog2.DialogManager;

import app.request.ToolbarFragment;

public class ClaimsFragment extends ToolbarFragment implements
        ActivityCallbacks {
    /**
     * Results of computeMatchStatus, stored as Integer and unboxed when returned as int.
     */
    protected final Integer matchFound = 1;
    protected final Integer matchNone = 0;
    protected final Integer matchUnknown = -1;
    protected CustomFontTextView titleView;

    /**
     * Null when MemberInfo holds no delegation details; the returned array itself may also be
     * null.
     */
    private DelegationDetail[] getDelegationDetailList() {
        DelegationDetails del = MemberInfo.getInstance().getDelegationDetails();
        if (del != null) {
            return del.getDelegationDetail();
        }
        return null;
    }

    /**
     * Reads the member id from the three supported claim types. Any other object, or null, yields
     * null.
     */
    private String getClaimMemberId(Object claim) {
        String memberId = null;
        if (claim != null) {
            if (claim instanceof MESClaims) {
                memberId = ((MESClaims) claim).getMemberId();
            } else if (claim instanceof MiriVexVisionClaim) {
                memberId = ((MiriVexVisionClaim) claim).getMemberId();

            }else if (claim instanceof DentalClaim) {
                memberId = ((DentalClaim) claim).getMember().getMemberId();
            }

        }
        return memberId;
    }

    /**
     * The logged-in member always counts, even if flagged restricted. Any other member counts when
     * some delegation entry's id equals its alternate or primary id, ignoring case, and its
     * restricted flag is not "true".
     */
    private boolean isDelegated(DelegationDetail[] delegationDetailList,
                                CoveragePlanMember member) {
        if ("true".equalsIgnoreCase(member.getIsLoggedInMember())) {
            return true;
        }
        if (delegationDetailList != null && delegationDetailList.length > 0) {
            for (DelegationDetail delegationDetail : delegationDetailList) {
                if (delegationDetail != null
                        && ((member.getAlternateMemberIdentifier() != null && member
                        .getAlternateMemberIdentifier()
                        .equalsIgnoreCase(
                                delegationDetail
                                        .getMemberIdentifier())) || (member
                        .getMemberIdentifier() != null && member
                        .getMemberIdentifier()
                        .equalsIgnoreCase(
                                delegationDetail
                                        .getMemberIdentifier())))
                        && !"true".equalsIgnoreCase(member.getIsRestricted())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only with more than one family member and at least one member who is not logged in, not
     * restricted, and whose primary id appears in the delegation list. Unlike isDelegated,
     * alternate ids are not checked. Returns on the first such member.
     */
    protected boolean hasDelegatedFamilyMembers() {
        boolean hasDelegatedFamilyMembers = false;
        CoveragePlanMember[] members = MemberInfo.getInstance()
                .getFamilyMembers();
        if (members != null && members.length > 1) {
            for (CoveragePlanMember member : members) {
                if (member != null
                        && !"true".equalsIgnoreCase(member
                        .getIsLoggedInMember())) {
                    if (MemberInfo.getInstance().getDelegationDetails() != null
                            && MemberInfo.getInstance()
                            .getDelegationDetails()
                            .getDelegationDetail() != null
                            && MemberInfo.getInstance()
                            .getDelegationDetails()
                            .getDelegationDetail().length > 0) {
                        for (DelegationDetail delegationDetail : MemberInfo
                                .getInstance().getDelegationDetails()
                                .getDelegationDetail()) {
                            if (delegationDetail != null
                                    && member.getMemberIdentifier() != null
                                    && member
                                    .getMemberIdentifier()
                                    .equalsIgnoreCase(
                                            delegationDetail
                                                    .getMemberIdentifier())
                                    && !"true".equalsIgnoreCase(member
                                    .getIsRestricted())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return hasDelegatedFamilyMembers;
    }

    /**
     * Gathers ids of members passing isDelegated, so one member may add two entries. The first is
     * its primary id, or the id without suffix for dental claims; the second is a non-blank
     * alternate id. members must not be null.
     */
    protected List collectMemberIds(CoveragePlanMember[] members,
                                    boolean claimsDental) {
        List memberIds = new ArrayList();
        for (CoveragePlanMember member : members) {
            if (member == null) {
                continue;
            } else if (!isDelegated(getDelegationDetailList(), member)) {
                continue;
            } else {
                String id = member.getMemberIdentifier();
                if (claimsDental) {
                    id = member.getMemberIdentifierWithoutSuffix();
                }
                memberIds.add(id);
                if (!AppUtil.isBlank(member.getAlternateMemberIdentifier())) {
                    memberIds.add(member.getAlternateMemberIdentifier());
                }
            }
        }
        return memberIds;
    }

    /**
     * Non-empty claims with exactly one family member give matchFound without checking ids. With
     * several members, matchFound needs any claim whose member id is in the visible list,
     * otherwise matchNone. Empty or null claims give matchNone when there are several members.
     * Missing family data, or empty claims with at most one member, leave matchUnknown.
     */
    protected int computeMatchStatus(List claims) {
        int matchStatus = matchUnknown;
        CoveragePlanMember[] coveragePlanMembers = MemberInfo.getInstance()
                .getFamilyMembers();
        if (claims != null && claims.size() > 0) {
            if (coveragePlanMembers != null && coveragePlanMembers.length > 0) {
                if (coveragePlanMembers.length == 1) {
                    matchStatus = matchFound;
                } else {
                    // The dental id form is chosen from the first claim alone, so a mixed list is
                    // matched as if every claim had that type.
                    List memberIds = collectMemberIds(coveragePlanMembers,
                            claims.get(0) instanceof DentalClaim);
                    Iterator itr = claims.iterator();
                    while (itr.hasNext()) {
                        Object _claim = itr.next();
                        if (memberIds.contains(getClaimMemberId(_claim))) {
                            matchStatus = matchFound;
                            break;
                        }
                    }

                    if (matchStatus != matchFound) {
                        matchStatus = matchNone;
                    }
                }
            }
        } else {
            if (coveragePlanMembers != null && coveragePlanMembers.length > 1) {
                matchStatus = matchNone;
            }
        }
        return matchStatus;
    }

    /**
     * True when a claims summary response is cached under "claimssummary_response" followed by the
     * subscriber id. A blank subscriber id skips the lookup and gives false.
     */
    public boolean hasClaimsSummary() {
        boolean hasClaimsSummary = false;
        ClaimsResponse claimsSummaryResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance()
                .getSubscriberIdentifier())) {
            claimsSummaryResponse = (ClaimsResponse) CacheManager
                    .getInstance().getResponse(
                            "claimssummary_response"
                                    + MemberInfo.getInstance()
                                    .getSubscriberIdentifier());
        }
        if (claimsSummaryResponse == null) {
            hasClaimsSummary = false;
        } else {
            hasClaimsSummary = true;
        }
        return hasClaimsSummary;
    }

    /**
     * Which cache entry counts as vision claims depends on whether MiriVex is enabled.
     */
    public boolean hasVisionClaims() {
        boolean hasVisionClaims = false;
        // Only the presence of a cache entry is checked; its content is not inspected.
        if (AppUtil.isMiriVexEnabled()) {
            hasVisionClaims = CacheManager.getInstance()
                    .getValue("EYE_MED_CLAIMS") != null;
        } else {
            hasVisionClaims = CacheManager.getInstance()
                    .getValue("MES_VISION_CLAIMS_SUMMARY") != null;
        }
        return hasVisionClaims;
    }

    /**
     * A null name leaves the title unchanged. Otherwise the title becomes the capitalized name
     * followed by "'s claims".
     */
    protected void updateTitle(String patientName) {
        if (patientName != null) {
            String title = AppUtil.capitalizeFirst(patientName)
                    + "'s claims";
            this.titleView.setText(title);
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A missing claims summary shows the loading dialog on its own. Missing vision claims show it
     * only when vision claims are enabled and no dialog is already showing.
     */
    public void showWaitingIfNeeded() {
        if (!hasClaimsSummary()
                || (!hasVisionClaims() && AppUtil.isVisionClaimsEnabled() &&
                !(DialogManager.getInstance().getCurrentDialog() != null && DialogManager.getInstance().getCurrentDialog().isShowing()))) {
            DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
        }
    }

    /**
     * Skips dismissal when the fragment has no activity; hideLoading passes getActivity() without
     * that check.
     */
    public void hideWaitingDialog() {
        if (getActivity() != null) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
}
