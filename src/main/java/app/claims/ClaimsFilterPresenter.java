/*
 * Turns per-member claim responses into one flat list of Claims, newest first, and then narrows
 * that list by the options a user picks. buildClaims copies each PlanMemberClaim into a Claims
 * object and formats its dates. Through collectFilterOptions it also grows four de-duplicated
 * option lists, which the getters hand to the screen. filterClaims later tests each claim against
 * five option strings, two copay/deductible switches and a date range. The option lists are never
 * cleared, so they accumulate across buildClaims calls. Delete, claims-home and accumulator
 * requests go to shared singletons, which report back to viewCallback.
 */
package app.claims;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.AccumulationPlanMember;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.response.Claims;
import com.zalderen.bsca.cem.data.model.response.ClaimsPlanMember;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimMemberFilter;
import com.zalderen.bsca.cem.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.benefits.BenefitSearchHandler;

import app.dialog2.DialogManager;

import app.claim.detail.ClaimsFetcher;

import app.logging.LoggerProvider;

import tracing.ClickTracer;

public class ClaimsFilterPresenter implements LoggerProvider {
    /**
     * Tag for every debug line this presenter logs.
     */
    private static final String TAG = "c1";
    /**
     * Option lists filled by collectFilterOptions. Each value is added only once: members are
     * matched by case-insensitive id, and the other lists by exact display text.
     */
    private final List<ClaimMemberFilter> memberFilters = new ArrayList<>();
    private final List<String> statusDescriptions = new ArrayList<>();
    private final List<String> providerNames = new ArrayList<>();
    private final List<String> networkFilters = new ArrayList<>();
    private ClaimsView viewCallback;
    /**
     * Status codes in these two arrays apply only to claims whose type code is "E" (any case). For
     * those claims, collectFilterOptions replaces the status description with "Finalized" or
     * "Pending".
     */
    String[] finalizedStatusCodes = new String[]{"19", "88", "95"};
    String[] pendingStatusCodes = new String[]{"11", "15"};
    /**
     * Replaced by a new list on each buildClaims call, which fills, sorts and returns it.
     */
    List<Claims> claimList = new ArrayList();


    /**
     * viewCallback supplies the context and strings for the delete dialog and is passed on to
     * deleteClaim, searchClaims and fetchFilteredAccumulations.
     */
    public ClaimsFilterPresenter(ClaimsView viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Fills the given Claims from sbClaim field by field and returns that same object. The member
     * number and all formatted date parts are reset to empty strings so that buildClaims can set
     * them afterwards. If either argument is null, the first argument is returned untouched.
     */
    private Claims copyClaim(Claims claims, PlanMemberClaim sbClaim, String mbrIdentifier) {
        if (sbClaim != null && claims != null) {
            claims.setClaimNumber(sbClaim.getClaimNumber());
            claims.setClaimTypeCode(sbClaim.getClaimTypeCode());
            claims.setPatientName((sbClaim.getPatientName()));
            claims.setClaimReceivedDt(sbClaim.getClaimReceivedDate());
            claims.setClaimProcessdDt(sbClaim.getClaimProcessedDate());
            claims.setEobLink(sbClaim.getEobLink());
            claims.setProviderName(sbClaim.getProviderName());
            claims.setTotalBilledAmount(sbClaim.getTotalBilledAmount());
            claims.setClaimStatusCode(sbClaim.getClaimStatusCode());
            claims.setClaimStatusDesc(sbClaim.getClaimStatusDescription());
            claims.setDateofService(sbClaim.getDateofService());
            claims.setHmoIndicator(sbClaim.getHmoIndicator());
            claims.setClaimDenyInd((sbClaim.getClaimDenyIndicator()));
            claims.setProviderId((sbClaim.getProviderIdentifier()));
            claims.setTotalPaidAmount(sbClaim.getTotalPaidAmount());
            claims.setTotalAllowedAmount(sbClaim.getTotalAllowedAmount());
            claims.setDeductibleAmount(sbClaim.getDeductibleAmount());
            claims.setCopayAmount(sbClaim.getCopayAmount());
            claims.setPatientResponsibilityAmount(sbClaim.getPatientResponsibilityAmount());
            claims.setClaimAlertOff(sbClaim.getClaimAlertOff());
            claims.setTotalAmountSaved(sbClaim.getTotalSavedAmount());
            claims.setTotalOtherCarrierPaidAmount(sbClaim.getTotalOtherCarrierPaidAmount());
            claims.setNonCoverageAmount(sbClaim.getNonCoverageAmount());
            claims.setNetworkIndicator(sbClaim.getNetworkIndicator());
            claims.setMbrNum("");
            claims.setClaimReceivedDateFormated("");
            claims.setClaimReceivedYear("");
            claims.setClaimReceivedMonth("");
            claims.setClaimReceivedDay("");
            claims.setClaimProcessedDateFormated("");
            claims.setMemberIdentifier(mbrIdentifier);
        }

        return claims;
    }

    /**
     * Sorts the list in place with ClaimDateComparator, so later dates of service come first, and
     * returns the same list.
     */
    private List sortByDate(List claims) {
        Collections.sort((List<Claims>) claims,
                new ClaimDateComparator());
        return claims;
    }

    /**
     * Registers one claim's member, status, network and provider as filter choices, skipping
     * values already present.
     */
    private void collectFilterOptions(Claims claims) {
        ClaimMemberFilter memberFilter = new ClaimMemberFilter();
        memberFilter.setMemberName(AppUtil.toDisplayTitle(claims.getPatientName()));
        memberFilter.setMemberId(claims.getMemberIdentifier());

        // Member filters are keyed by id, so a second name for an id already present is not added.
        if (!hasMemberFilter(memberFilter.getMemberId())) {
            memberFilters.add(memberFilter);
        }
        // The description is overwritten on the claim itself. Both the status option list and
        // later filterClaims matching therefore see "Finalized" or "Pending" instead of the
        // description from the response.
        if (Arrays.asList(finalizedStatusCodes).contains(claims.getClaimStatusCode()) && ("E".equalsIgnoreCase(claims.getClaimTypeCode()))) {
            claims.setClaimStatusDesc("Finalized");
        }
        if (Arrays.asList(pendingStatusCodes).contains(claims.getClaimStatusCode()) && ("E".equalsIgnoreCase(claims.getClaimTypeCode()))) {
            claims.setClaimStatusDesc("Pending");
        }
        if (!statusDescriptions.contains(AppUtil.toDisplayTitle(claims.getClaimStatusDesc()))) {
            statusDescriptions.add(AppUtil.toDisplayTitle(claims.getClaimStatusDesc()));
        }
        // Only "Yes" or "No" indicators (any case) add a network option. Other values add none,
        // even though networkLabel treats them as out-of-network when filtering.
        if (networkFilters != null && !networkFilters.contains("In-Network") &&
                "Yes".equalsIgnoreCase(claims.getNetworkIndicator())) {
            networkFilters.add("In-Network");
        }
        if (networkFilters != null && !networkFilters.contains("Out-of-Network") &&
                "No".equalsIgnoreCase(claims.getNetworkIndicator())) {
            networkFilters.add("Out-of-Network");
        }
        if (!providerNames.contains(AppUtil.toDisplayTitle(claims.getProviderName()))) {
            providerNames.add(AppUtil.toDisplayTitle(claims.getProviderName()));
        }
    }

    /**
     * Produces the label compared in filterClaims. Only "Yes" (any case) gives In-Network; "No",
     * null or anything else gives Out-of-Network.
     */
    private String networkLabel(String networkIndicator) {
        return "Yes".equalsIgnoreCase(networkIndicator) ? "In-Network" : "Out-of-Network";
    }

    /**
     * Returns true when reqApplied is false, so the amount does not restrict the result. With it
     * on, a blank amount gives false, an unparsable one gives true after logging, and a number
     * passes only when above zero: "0.00" fails and "12.5" passes.
     */
    private boolean isThruCopayOrDeductible(String copayOrDeductableApplied, boolean reqApplied) {
        boolean result = true;
        if (reqApplied) {
            if (AppUtil.isNullOrBlank(copayOrDeductableApplied)) {
                result = false;
            } else {
                Float f = null;

                try {
                    f = Float.parseFloat(copayOrDeductableApplied);
                } catch (Exception e) {
                    logger.debugTagged(TAG, "isThruCoPayOrDeductable::" + e.getMessage());
                    return true;
                }
                return f.floatValue() > 0f;
            }
        }
        return result;
    }

    /**
     * The second parameter is the lower bound (from) and the third the upper bound (to), both
     * inclusive. The claim date is tried as "MMM/dd/yyyy" and then as "MMM d, yyyy", which is the
     * shape buildClaims writes, for example "Mar 05, 2021".
     */
    private boolean isWithinDateRange(String date, String afterDate, String beforeDate) {
        Date filterDate = AppUtil.parseDate(date, "MMM/dd/yyyy");
        if (filterDate == null) {
            filterDate = AppUtil.parseDate(date, "MMM d, yyyy");
        }

        Date beforeFinalDate = AppUtil.parseLongDate(beforeDate);
        Date fromDate = AppUtil.parseLongDate(afterDate);

        // Both comparisons include the bounds, so a claim dated exactly on the from or to day is
        // kept.
        return AppUtil.isSameOrAfter(filterDate, fromDate) && AppUtil.isSameOrAfter(beforeFinalDate, filterDate);
    }

    /**
     * Removes the pending upload request, closes the dialog currently held by DialogManager, and
     * only then asks ClaimsFetcher to delete the claim, reporting to viewCallback.
     */
    private void confirmDelete(View v) {
        ClaimsUploadRequestHelper.getInstance().remove();
        final Dialog d = DialogManager.getInstance().getCurrentDialog();
        d.dismiss();
        ClaimsFetcher.getInstance().deleteClaim(viewCallback);
    }


    /**
     * Case-insensitive lookup by member id. Filters with a null id are passed over, and a null
     * memberId never matches, because equalsIgnoreCase(null) is false.
     */
    private boolean hasMemberFilter(String memberId) {
        boolean hasFilter = false;
        for (final ClaimMemberFilter filter : this.memberFilters) {
            if (filter != null && filter.getMemberId() != null && filter.getMemberId().equalsIgnoreCase(memberId)) {
                hasFilter = true;
                break;
            }
        }
        return hasFilter;
    }

    /**
     * Shows a two-button dialog. The first button only dismisses it; the second runs confirmDelete
     * through onDeleteConfirmClick.
     */
    public void showDeleteDialog() {
        final Context context = viewCallback.getContext();
        final String title = viewCallback.getString(R.string.delete_claim_info);
        final String message = viewCallback.getString(R.string.delete_claim_info_details);
        final String cancelButton = viewCallback.getString(R.string.dialog_logout_cancel_text);
        final String logoutButton = viewCallback.getString(R.string.d_delete);
        DialogManager.getInstance().showDialogWithButtonLabels(context, title, message, cancelButton, logoutButton,
                ClaimsFilterPresenter::onDeleteClick,
                v -> onDeleteConfirmClick(this, v));
    }

    /**
     * filterOptions must hold at least five entries in this order: patient, status, provider,
     * member number, network; a shorter list throws IndexOutOfBoundsException. A null claims list
     * or null options give an empty result, and null claims are skipped. A claim is kept only if
     * every test passes; cpLess and noDeductible demand a copay or deductible amount above zero.
     */
    public List filterClaims(List<Claims> claimsList, List<String> filterOptions, boolean cpLess, boolean noDeductible, String fromDate, String toDate) {
        List<Claims> filterdClaims = new ArrayList<>();
        if (claimsList == null || filterOptions == null) {
            return filterdClaims;
        }
        for (final Claims claims : claimsList) {
            if (claims == null) {
                continue;
            }
            // These two lines only log the copay and deductible results; the same checks run again
            // in the condition below.
            logger.debugTagged(TAG, "isThruCoPayOrDeductable::" + isThruCopayOrDeductible(claims.getCopayAmount(), cpLess));
            logger.debugTagged(TAG, "isThruCoPayOrDeductable::" + isThruCopayOrDeductible(claims.getDeductibleAmount(), noDeductible));
            // Patient and member number both use criterion 1, so "Everyone" switches off either
            // test. Every other option needs a case-insensitive exact match or its own wildcard.
            if (matchesFilter(claims.getPatientName(), filterOptions.get(0), 1)
                    && matchesFilter(claims.getClaimStatusDesc(), filterOptions.get(1), 2)
                    && matchesFilter(claims.getProviderName(), filterOptions.get(2), 3)
                    && matchesFilter(claims.getMbrNum(), filterOptions.get(3), 1)
                    && matchesFilter(networkLabel(claims.getNetworkIndicator()), filterOptions.get(4), 4)
                    && isThruCopayOrDeductible(claims.getCopayAmount(), cpLess)
                    && isThruCopayOrDeductible(claims.getDeductibleAmount(), noDeductible)
                    && isWithinDateRange(claims.getClaimReceivedDateFormated(), fromDate, toDate)) {
                filterdClaims.add(claims);
            }
        }
        return filterdClaims;
    }


    /**
     * Flattens every member's claims into claimList, newest date of service first. Null or empty
     * input returns an empty list. Members lacking a claims wrapper or an identifier are skipped,
     * as are null claims. An exception while building one claim drops only that claim, after
     * logging it.
     */
    public List buildClaims(final ClaimsPlanMember[] members) {
        claimList = new ArrayList<>();
        if (members == null || members.length <= 0) {
            return claimList;
        }
        for (final ClaimsPlanMember member : members) {
            if (member == null || member.getClaims() == null || member.getMemberIdentifier() == null) {
                continue;
            }
            final PlanMemberClaim[] planClaims = member.getClaims().getClaim();
            if (planClaims != null && planClaims.length > 0) {
                for (final PlanMemberClaim claim : planClaims) {
                    if (claim == null) {
                        continue;
                    }
                    try {
                        final Claims claims = copyClaim(new Claims(), claim, member.getMemberIdentifier());
                        // Options are collected before the date steps below, which may still
                        // throw. A claim dropped by the catch can therefore leave its values in
                        // the option lists.
                        collectFilterOptions(claims);
                        claims.setMbrNum(member.getMemberIdentifier());
                        // ClaimReceivedDateFormated is built from the date of service, not the
                        // received date, and filterClaims range-checks this value.
                        String claimReceivedDate = AppUtil.formatSlashMonthDate(AppUtil
                                .parseCompactDateSlashed(claim.getDateofService()));
                        claims.setClaimReceivedDateFormated(claimReceivedDate);
                        // The extract methods read fixed positions of an MMM/dd/yyyy string: month
                        // at 0 to 2, day at 4 to 5, year from 7 on. Six characters or fewer would
                        // make substring throw, so such values leave the parts empty and keep the
                        // formatted string as returned. A longer value is rewritten as month,
                        // space, day, comma, year, the form the date-range fallback parses.
                        if (claimReceivedDate != null && !AppUtil.isNullOrBlank(claimReceivedDate) && (claimReceivedDate.length()
                                > 6)) {
                            claims.setClaimReceivedDay(extractDay(claimReceivedDate));
                            claims.setClaimReceivedMonth(extractMonth(claimReceivedDate));
                            claims.setClaimReceivedYear(extractYear(claimReceivedDate));
                            claims.setClaimReceivedDateFormated(extractMonth(claimReceivedDate) + " " + extractDay(claimReceivedDate) + ", " + extractYear(claimReceivedDate));
                        } else {
                            claims.setClaimReceivedDay("");
                            claims.setClaimReceivedMonth("");
                            claims.setClaimReceivedYear("");

                        }
                        // The received date gets the same treatment, but when it is too short,
                        // whatever formatSlashMonthDate returned is kept. The processed date below
                        // falls back to an empty string instead.
                        claimReceivedDate = AppUtil.formatSlashMonthDate(AppUtil
                                .parseCompactDateSlashed(claims.getClaimReceivedDt()));
                        claims.setClaimReceivedDtFormatted(claimReceivedDate);
                        if ((claimReceivedDate != null && !AppUtil.isNullOrBlank(claimReceivedDate)) && claimReceivedDate.length() > 6) {
                            claims.setClaimReceivedDtFormatted(extractMonth(claimReceivedDate) + " " + extractDay(claimReceivedDate) + ", " + extractYear(claimReceivedDate));
                        }

                        claimReceivedDate = AppUtil.formatSlashMonthDate(AppUtil
                                .parseCompactDateSlashed(claim.getClaimProcessedDate()));
                        if (claimReceivedDate != null && !AppUtil.isNullOrBlank(claimReceivedDate) && claimReceivedDate.length() > 6) {
                            claims.setClaimProcessedDateFormated(extractMonth(claimReceivedDate) + " " + extractDay(claimReceivedDate) + ", " + extractYear(claimReceivedDate));
                        }else {
                            claims.setClaimProcessedDateFormated("");
                        }
                        claims.setRenderingProvider(claim.getRenderingProvider());
                        claims.setProviderBilledAmount(claim.getProviderBilledAmount());
                        claims.setProviderSpecialty(claim.getProviderSpecialty());
                        claims.setMedicarePaidAmount(claim.getMedicarePaidAmount());
                        claimList.add(claims);
                    } catch (Exception e) {
                        logger.debugTagged(TAG, "Claims excep is " + e);
                    }
                }
            }
        }
        claimList = sortByDate(claimList);
        return claimList;
    }


    // filterCriteria: 1 = member, 2 = status, 3 = provider, 4 = network
    public boolean matchesFilter(String source, String target, int filterCriteria) {
        // A null target never matches. Otherwise an exact case-insensitive match wins, and each
        // criterion adds one wildcard that only it accepts. For example, "All" passes any status
        // under criterion 2, but under criterion 3 it matches only a provider literally named All.
        // Unknown criteria allow only the exact match.
        if (target != null) {
            if (target.equalsIgnoreCase(source)) {
                return true;
            }
            switch (filterCriteria) {
                case 1:
                    if (target.equalsIgnoreCase("Everyone")) {
                        return true;
                    }
                    break;
                case 2:
                    if (target.equalsIgnoreCase("All")) {
                        return true;
                    }
                    break;
                case 3:
                    if (target.equalsIgnoreCase("All Providers")) {
                        return true;
                    }
                    break;
                case 4:
                    if (target.equalsIgnoreCase("All Networks")) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Cancel handler. The ClickTracer exit runs in finally, so each enter is paired with an exit
     * even if dismissal throws.
     */
    private static void onDeleteClick(final View v) {
        ClickTracer.onClickEnter(v);
        try {
            dismissDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dismissDialog(final View v) {
        final Dialog d = DialogManager.getInstance().getCurrentDialog();
        d.dismiss();
    }

    /**
     * Static with an explicit presenter so that the confirm button's lambda can reach
     * confirmDelete. Tracing is paired the same way as in onDeleteClick.
     */
    private static void onDeleteConfirmClick(ClaimsFilterPresenter presenter, final View v) {
        ClickTracer.onClickEnter(v);
        try {
            presenter.confirmDelete(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }


    /**
     * Hands the EOB link to ClaimsFetcher without passing viewCallback, unlike the delete and
     * search requests.
     */
    public void openEobLink(String eobLink) {
        ClaimsFetcher.getInstance().fetchSavedClaim(eobLink);
    }

    public void openClaimsHome() {
        ClaimsFetcher.getInstance().searchClaims(viewCallback);
    }

    /**
     * Newest first. Claims whose date cannot be parsed sort after all dated claims and compare as
     * equal to each other.
     */
    private class ClaimDateComparator implements Comparator<Claims> {
        /**
         * A positive result places the first claim later, so the later date of service sorts
         * first. Equal dates fall through the first block and return 0.
         */
        public int compareByDate(Claims claimFirst, Claims claimSecond) {

            Date firstDate, secondDate;
            firstDate = AppUtil.parseCompactDateSlashed(claimFirst
                    .getDateofService());
            secondDate = AppUtil.parseCompactDateSlashed(claimSecond
                    .getDateofService());

            logger.debugTagged(TAG, "first date is " + firstDate + " and second date is " + secondDate);

            if (!(firstDate == null) && !(secondDate == null)) {
                if (firstDate.before(secondDate))
                    return 1;
                else if (firstDate.after(secondDate))
                    return -1;
            }
            if (firstDate == null && secondDate != null) {
                return 1;
            }
            if (firstDate != null && secondDate == null) {
                return -1;
            }

            return 0;
        }

        @Override
        public int compare(Claims o1, Claims o2) {
            return compareByDate(o1, o2);
        }
    }

    /**
     * Everything from index 7, which is the four-digit year of an MMM/dd/yyyy string. Strings
     * shorter than seven characters throw here.
     */
    public String extractYear(String monthNdate) {
        return monthNdate.substring(7);
    }

    /**
     * First three characters, the month abbreviation.
     */
    public String extractMonth(String monthNdate) {
        return monthNdate.substring(0, 3);
    }

    /**
     * Characters 4 and 5, the two-digit day; the slash at index 3 is skipped.
     */
    public String extractDay(String monthNdate) {
        return monthNdate.substring(4, 6);
    }

    /**
     * These getters return the presenter's own lists, not copies, so a caller's changes alter what
     * collectFilterOptions de-duplicates against. The casts succeed because each field is created
     * as an ArrayList.
     */
    public ArrayList getMemberFilters() {
        return (ArrayList) memberFilters;
    }

    public ArrayList getStatusDescriptions() {
        return (ArrayList) statusDescriptions;
    }

    public ArrayList getProviderNames() {
        return (ArrayList) providerNames;
    }

    public ArrayList getNetworkFilters() {
        return (ArrayList) networkFilters;
    }

    /**
     * Builds an accumulation request from the member's subscriber, group and suffix. The period
     * starts at MemberInfo's eligibility effective date (not taken from the member argument) and
     * ends today, formatted as yyyyMMdd in Locale.US. Family size also comes from MemberInfo, and
     * results reach viewCallback through BenefitSearchHandler.
     */
    public void requestAccumulators(final CoveragePlanMember member) {
        final AccumulationPlanMember req = new AccumulationPlanMember();
        req.setSubscriberIdentifier(member.getSubscriberIdentifier());
        req.setGroupNumber(member.getGroupNumber());
        req.setMemberIdentifierSuffixNumber(member.getMemberIdentifierSuffixNumber());
        final SimpleDateFormat lCDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        final String endDate = lCDateFormat.format(new Date());
        req.setRequestPeriodStartDate(MemberInfo.getInstance().getEligibilityEffectiveDate());
        req.setRequestPeriodEndDate(endDate);
        req.setNumberOfMembers(String.valueOf(MemberInfo.getInstance().getNoOfMembers()));
        BenefitSearchHandler.getInstance().fetchFilteredAccumulations(req, viewCallback);
    }
}
