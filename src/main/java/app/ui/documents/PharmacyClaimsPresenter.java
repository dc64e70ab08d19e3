/*
 * Prepares pharmacy claims and deductible data for PharmacyClaimsFragment from the member
 * singleton, cached responses and fetch handlers. Accumulations load asynchronously, and either
 * the response or a cached claims history goes back to the fragment through its callbacks. Claims
 * history responses are flattened into PharmacyClaimResponse rows for the tracked member ids and
 * sorted. The rows can then be merged by rx number and fill date, and filtered by user, text
 * fields, FSA, HRA, deductible and date range. The list and map fields are shared state that grows
 * across calls, and initFamilyMembers has to run before getPharmacyClaims so that minor
 * dependents' ids and patient indexes are known.
 */
package app.ui.documents;

import app.myplan.MyPlanRxFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.mapping.PharmacyAccumulationItems;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.claimshistory.FilterPharmacyClaim;
import com.zalderen.bsca.cem.data.model.response.claimshistory.PharmacyClaimResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.DeductibleItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummary;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryFamilyItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryIndividualItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.HealthCareClaim;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PharmacyClaim;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PharmacyClaimLine;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PharmacyClaimsHistoryResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PlanMember;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.SubscriberList;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.logging.LoggerProvider;

import app.pharmacy2.PharmacyAccumulationsHandler;

import app.claim.detail.ClaimsFetcher;

/**
 * @brief Pharmacy Claims Presenter class.
 */
public class PharmacyClaimsPresenter implements LoggerProvider {

    /**
     * Member ids whose claim lines addClaimLine keeps. The fragment constructor seeds it with one
     * id, and loadFamilyMembers adds minor dependents. An id listed twice makes each matching line
     * be added twice.
     */
    private final List<String> memberIdArray = new ArrayList<>();
    /**
     * Maps a member id to its display index. The logged-in member's number gets 0, then each
     * non-subscriber family member gets 1, 2, and so on in array order. The index becomes each
     * claim's patient index and the secondary sort key.
     */
    private final Map<String, Integer> familyMembersMap = new LinkedHashMap<>();
    /**
     * Holds all claim rows built by getPharmacyClaims. It is appended to and never cleared in this
     * class, so a second call adds the same lines again.
     */
    private final List<PharmacyClaimResponse> claimsListArray = new ArrayList<>();
    /**
     * Holds claims kept by the text and flag checks. It is cleared at the start of each
     * filterClaims call and can hold the same claim more than once until filterClaims collapses
     * it.
     */
    private final List<PharmacyClaimResponse> claimsDetailListArray = new ArrayList<>();
    /**
     * Holds the claims left after the user filter, and is cleared together with the list above on
     * each filterClaims call.
     */
    private final List<PharmacyClaimResponse> memberClaimsList = new ArrayList<>();
    /**
     * Merge result keyed by rx number, a space, then fill date. LinkedHashMap keeps each key at
     * its first insertion position even when its value is replaced.
     */
    private final LinkedHashMap<String, PharmacyClaimResponse> selectedClaims = new LinkedHashMap<>();
    /**
     * Keys seen but not yet paired. removeUnmatchedCvsClaims drops the merge entries of duplicate
     * candidates whose keys are still listed here.
     */
    private final List<String> processedClaims = new ArrayList<>();
    /**
     * Maps a member identifier to the result computed by putRxFlexEligibility. Entries persist
     * across getRxFlexEligibility calls, and a later eligibility overwrites an earlier one for the
     * same member.
     */
    private final Map<String, Boolean> rxFlexEmpDedIndEligibility = new HashMap<>();
    private PharmacyClaimsFragment fragment;
    /**
     * Counts of family dependents, split by the 12-year age check in loadFamilyMembers. They
     * decide the two dependent flags below.
     */
    private int countAdultDependent;
    private int countMinorDependent;
    /**
     * updateDependentFlags sets at most one of these: the first when there are both adult and
     * minor dependents, the second when there are only adult dependents. They choose the Everyone
     * notice text.
     */
    private boolean isAdultDependentSelected;
    private boolean isOnlyAdultDependentSelected;
    /**
     * True when the user filter left at least one claim, read through hasClaims.
     */
    private boolean isEmptyState;
    /**
     * filterClaims sets each of these when the matching text is not blank. They decide which
     * branches of the four filter checks can match.
     */
    private boolean isDrugFilter;
    private boolean isPharmacyFilter;
    private boolean isPrescriberFilter;
    /**
     * Filter values copied from the last FilterPharmacyClaim passed to filterClaims.
     * isWithinDateRange parses the date bounds as month/day/year text.
     */
    private String drugName;
    private String pharmacyName;
    private String prescriberName;
    private String dateFrom;
    private String dateTo;

    /**
     * Leaves fragment null and seeds no member id, so addClaimLine keeps nothing unless
     * loadFamilyMembers adds minors. The message methods and the family branch of
     * getDeductibleItems read strings from the fragment.
     */
    public PharmacyClaimsPresenter() {}

    public PharmacyClaimsPresenter(final PharmacyClaimsFragment fragment) {
        this.fragment = fragment;
        // The id seeded here decides which claim lines belong to the logged-in member. It is the
        // member number when MemberPlanRules reports neither usesSubscriberIdentifier nor isPdp,
        // and the subscriber identifier otherwise. Claim member ids are compared against it
        // ignoring case.
        if (!MemberPlanRules.getInstance().usesSubscriberIdentifier() && !MemberPlanRules.getInstance().isPdp()) {
            memberIdArray.add(MemberInfo.getInstance().getMbrNum());
        } else {
            memberIdArray.add(MemberInfo.getInstance().getSubscriberIdentifier());
        }
    }

    /**
     * @brief Check if the member's coverage is active.
     *
     * @return coverage is active.
     */
    public boolean isCoverageActive() {
        // The comparison ignores case, so Active also counts. A null status gives false.
        return "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus());
    }

    /**
     * @brief Get Pharmacy Accumulations and start fetching Claims.
     */
    public void loadAccumulations() {
        // Results arrive through the callback. When the session store value under the fragment TAG
        // plus DETACHED equals Y, nothing is passed to the fragment.
        PharmacyAccumulationsHandler.getInstance().fetchAccumulations(new PharmacyAccumulationsHandler.Callback() {
            @Override
            public void onSuccess(PharmacyAccumulationsResponse response) {
                // Delivery needs a non-null response, a flag that is not Y and a fragment that is
                // added. Otherwise the response is only cached.
                if (!AppUtil.isNull(response) && !"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(PharmacyClaimsFragment.TAG + "DETACHED")) && fragment != null && fragment.isAdded()) {
                    fragment.onAccumulationsLoaded(response);
                }
                // Loading is hidden even when the response was not delivered, and the response is
                // then cached even when it is null.
                PharmacyClaimsPresenter.this.hideLoading();
                // save the accumulations response in the cache
                CacheManager.getInstance().put("pharmacy_claims_deductible", response);
            }

            @Override
            public void onFailure() {

                // On failure the claims list is still filled from the last cached claims history,
                // which may be null. When the flag is Y, loading is left as it is.
                if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(PharmacyClaimsFragment.TAG + "DETACHED"))) {
                    if (fragment != null && fragment.isAdded()) {
                        // get pharmacy_claims_history response from the cache
                        PharmacyClaimsHistoryResponse pharmacyClaimsHistoryCachedData = (PharmacyClaimsHistoryResponse) CacheManager.getInstance().get("pharmacy_claims_history");
                        fragment.onClaimsHistoryLoaded(pharmacyClaimsHistoryCachedData);
                    }
                    PharmacyClaimsPresenter.this.hideLoading();
                }

            }
        });
    }

    /**
     * @brief returns the individual deductible and, for families, the family deductible.
     *
     * @param pharmacyAccumulationItem the plan summary of the pharmacy accumulations.
     *
     * @return deductible items keyed by member identifier or the everyone label.
     */
    public HashMap getDeductibleItems(final PlanSummary pharmacyAccumulationItem) {
        // The map holds at most two entries: the logged-in member's identifier for the individual
        // deductible and the everyone label for the family one. A missing deductible leaves its
        // key out, so the map can be empty.
        HashMap<String, PharmacyAccumulationItems> deductibleItems = new HashMap<>();
        PharmacyAccumulationItems individualDeductible = getIndividualDeductible(pharmacyAccumulationItem);

        if (individualDeductible != null) {
            deductibleItems.put(MemberInfo.getInstance().getMemberIdentifier(), individualDeductible);
        }

        // The family entry is looked up only when the family array has more than one entry. Its
        // label is read from the fragment, so this branch needs the fragment constructor.
        if (hasFamily()) {
            PharmacyAccumulationItems familyDeductible = getFamilyDeductible(pharmacyAccumulationItem);

            if (familyDeductible != null) {
                deductibleItems.put(fragment.getString(R.string.everyone_label), familyDeductible);
            }
        }
        return deductibleItems;
    }

    /**
     * @brief returns the individual deductible of the plan summary.
     *
     * @param pharmacyAccumulationItem the plan summary of the pharmacy accumulations.
     *
     * @return PharmacyAccumulationItems with the first individual deductible, or null.
     */
    private PharmacyAccumulationItems getIndividualDeductible(final PlanSummary pharmacyAccumulationItem) {

        // Only the first individual summary and its first deductible are used. A null or empty
        // list at any level returns null.
        List<PlanSummaryIndividualItem> individualPlanSummary = null;

        if (pharmacyAccumulationItem != null) {
            individualPlanSummary = pharmacyAccumulationItem.getPlanSummaryIndividual();
        }

        if (individualPlanSummary != null && !individualPlanSummary.isEmpty() && individualPlanSummary.get(0) != null) {

            DeductibleItem deductibleItem = null;

            List<DeductibleItem> individualDeductibleList = individualPlanSummary.get(0).getIndividualDeductible();
            if (individualDeductibleList != null && !individualDeductibleList.isEmpty()) {
                deductibleItem = individualDeductibleList.get(0);
            }

            PharmacyAccumulationItems.Deductible deductibleTmpItem = null;
            if (deductibleItem != null) {
                // The applied amount text, plan amount and dollar flag are copied as they are,
                // with no formatting here.
                deductibleTmpItem = new PharmacyAccumulationItems.Deductible ( deductibleItem.getAppliedAmountNumericText(), deductibleItem.getPlanAmount(), deductibleItem.getFlagDollarInd());
            }

            if (deductibleTmpItem != null) {
                return new PharmacyAccumulationItems (deductibleTmpItem);
            }
        }

        return null;
    }

    /**
     * @brief returns the family deductible of the plan summary.
     *
     * @param pharmacyAccumulationItem the plan summary of the pharmacy accumulations.
     *
     * @return PharmacyAccumulationItems with the first family deductible, or null.
     */
    private PharmacyAccumulationItems getFamilyDeductible(final PlanSummary pharmacyAccumulationItem) {
        // Works like getIndividualDeductible for the family summary: it takes the first summary
        // and its first deductible, and otherwise returns null.
        List<PlanSummaryFamilyItem> familyPlanSummary = pharmacyAccumulationItem.getPlanSummaryFamily();

        if (familyPlanSummary != null && !familyPlanSummary.isEmpty() && familyPlanSummary.get(0) != null) {

            DeductibleItem deductibleItem = null;

            List<DeductibleItem> familyDeductibleList = familyPlanSummary.get(0).getFamilyDeductible();
            if (familyDeductibleList != null && !familyDeductibleList.isEmpty()) {
                deductibleItem = familyDeductibleList.get(0);
            }

            PharmacyAccumulationItems.Deductible deductibleTmpItem = deductibleItem != null
                    ? new PharmacyAccumulationItems.Deductible(deductibleItem.getAppliedAmountNumericText(), deductibleItem.getPlanAmount(), deductibleItem.getFlagDollarInd())
                    : null;

            if (deductibleItem != null) {
                return new PharmacyAccumulationItems(deductibleTmpItem);
            }
        }

        return null;
    }

    /**
     * @brief Get cached AIP coverage response and verify if the logged-in member has Rx coverage that began within the last two years.
     * @return boolean object with parameter result
     */
    public boolean hasRecentCoverage() {
        // The coverage response is read from the stored cache under AIP_COVERAGE_RESP plus the
        // subscriber identifier. A blank identifier, a missing entry or any missing level down to
        // the plan member array gives false.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {

            CoverageResponse mAIPResponseDataModel = (CoverageResponse) CacheManager.getInstance().getStored("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));

            if (mAIPResponseDataModel != null && mAIPResponseDataModel.getResponseBody() != null
                    && mAIPResponseDataModel.getResponseBody().getPlanMembers() != null
                    && mAIPResponseDataModel.getResponseBody().getPlanMembers().getPlanMember() != null) {
                return hasRecentRxCoverage(mAIPResponseDataModel);
            }
        }
        return false;
    }

    private boolean hasRecentRxCoverage(final CoverageResponse mAIPResponseDataModel) {
        // Only plan members whose isLoggedInMember text is true in any case are checked. The
        // result is true as soon as one eligibility has a non-blank Rx coverage code and an
        // effective date within the last two years.
        for (CoveragePlanMember coveragePlanMember : mAIPResponseDataModel.getResponseBody().getPlanMembers().getPlanMember()) {
            if (coveragePlanMember != null && "true".equalsIgnoreCase(coveragePlanMember.getIsLoggedInMember())
                    && coveragePlanMember.getMemberCoverageEligibilities() != null && coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                for (MemberCoverageEligibility memberCoverageEligibility : coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                    if (memberCoverageEligibility != null) {
                        if (!AppUtil.isNullOrBlank(memberCoverageEligibility.getRxCoverageCode())) {
                            if (isWithinLastTwoYears(memberCoverageEligibility.getEligibilityEffectiveDate())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * @param eligibilityDate Eligibility date
     * @return boolean object, true if the date is later than two years ago otherwise false
     * @brief This method will check if the eligibility date lies within the last two years
     */
    public static boolean isWithinLastTwoYears(final String eligibilityDate) {

        // The cutoff is the current time moved back two calendar years.
        Calendar calendarWithTwoYearsAgo = Calendar.getInstance();
        calendarWithTwoYearsAgo.add(Calendar.YEAR, -2);
        Date twoYearsAgoDate = calendarWithTwoYearsAgo.getTime();

        // AppUtil.parseCompactDateLong parses the eligibility text, and its result may be null.
        Date fillDate = AppUtil.parseCompactDateLong(eligibilityDate);

        try {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Formatting to MM/dd/yyyy and parsing back drops the time of day, so only calendar
            // days are compared. A null fillDate makes the format call throw; the exception is
            // logged and the final check returns false.
            twoYearsAgoDate = dateFormat.parse(dateFormat.format(twoYearsAgoDate));
            fillDate = dateFormat.parse(dateFormat.format(fillDate));
            if (fillDate == null || twoYearsAgoDate == null) {
                return false;
            }
        } catch (Exception e) {
            logger.debug("MyPlanRxFragment", e.getMessage());
        }
        // after is strict. An eligibility starting exactly two years ago to the day gives false,
        // and one starting a day later gives true.
        return fillDate != null && fillDate.after(twoYearsAgoDate);
    }

    /**
     * @brief Get Pharmacy claims history cached response and format.
     * @param mPharmacyClaimsHistoryResponse Pharmacy claims history cached response
     * @return pharmacyClaims pharmacy filtered and formatted claims
     */
    public List getPharmacyClaims(final PharmacyClaimsHistoryResponse mPharmacyClaimsHistoryResponse) {
        // A null response, body or claims array returns the held claimsListArray as it is.
        // Otherwise every health care claim is added, and the whole list, including rows from
        // earlier calls, is sorted in place and returned.
        if (!AppUtil.isNull(mPharmacyClaimsHistoryResponse) && !AppUtil.isNull(mPharmacyClaimsHistoryResponse.getResponseBody())
                && !AppUtil.isNull(mPharmacyClaimsHistoryResponse.getResponseBody().getHealthCareClaims())) {

            HealthCareClaim[] mHealthCareClaims = mPharmacyClaimsHistoryResponse.getResponseBody().getHealthCareClaims();

            for (HealthCareClaim mHealthCareClaim : mHealthCareClaims) {
                addHealthCareClaim(mHealthCareClaim);
            }

            return sortClaims();
        }
        return claimsListArray;
    }

    /**
     * @brief Collect the pharmacy claims of the first plan member of a health care claim.
     * @param mHealthCareClaim health care claim of the claims history response
     */
    private void addHealthCareClaim(final HealthCareClaim mHealthCareClaim) {
        // Only the first subscriber and its first plan member are read, and every pharmacy claim
        // of this health care claim is credited to that member.
        if (!AppUtil.isNull(mHealthCareClaim) && !AppUtil.isNull(mHealthCareClaim.getSubscriberList()) && mHealthCareClaim.getSubscriberList().length > 0) {
            SubscriberList mCurrentSubscriber = mHealthCareClaim.getSubscriberList()[0];
            PharmacyClaim[] mPharmacyClaims = mHealthCareClaim.getPharmacyClaims();

            if (!AppUtil.isNull(mCurrentSubscriber) && !AppUtil.isNull(mCurrentSubscriber.getPlanMember()) && mCurrentSubscriber.getPlanMember().length > 0) {

                PlanMember mCurrentMember = mCurrentSubscriber.getPlanMember()[0];

                if (!AppUtil.isNull(mPharmacyClaims) && !AppUtil.isNull(mCurrentMember)) {
                    addPharmacyClaims(mPharmacyClaims, mCurrentMember);
                }
            }
        }
    }

    private void addPharmacyClaims(final PharmacyClaim[] mPharmacyClaims, final PlanMember mCurrentMember) {

        for (PharmacyClaim mPharmacyClaim : mPharmacyClaims) {

            if (!AppUtil.isNull(mPharmacyClaim) && !AppUtil.isNull(mPharmacyClaim.getPharmacyClaimLines())) {

                // A missing prescriber object becomes an empty string rather than null.
                String prescriberName;

                if (mPharmacyClaim.getPharmacyClaimPrescriber() != null) {
                    prescriberName = mPharmacyClaim.getPharmacyClaimPrescriber().getPrescribingPhysicianFullName();
                } else {
                    prescriberName = "";
                }

                addClaimLines(mPharmacyClaim, mCurrentMember, prescriberName);
            }
        }
    }

    private void addClaimLines(final PharmacyClaim mPharmacyClaim, final PlanMember claimMember, final String prescriberName) {
        // Null lines are skipped, and each remaining line is checked against the tracked member
        // ids.
        for (PharmacyClaimLine line : mPharmacyClaim.getPharmacyClaimLines()) {

            if (line != null) {
                addClaimLine(line, claimMember, prescriberName);
            }
        }
    }

    private void addClaimLine(final PharmacyClaimLine mPharmacyClaimLine, final PlanMember claimMember, final String prescriberName) {
        // A line is added once for each entry of memberIdArray that equals the claim member's id
        // ignoring case. A blank or null member id adds nothing. For example, with ids A and B and
        // a claim member a, one row is built.
        for (String linkedMemberId : memberIdArray) {

            if (!AppUtil.isNullOrBlank(claimMember.getMemberId()) && claimMember.getMemberId().equalsIgnoreCase(linkedMemberId)) {

                String pharmacyProviderName;

                // A missing fulfillment provider gives an empty pharmacy name, which the pharmacy
                // filter then compares against.
                if (mPharmacyClaimLine.getPharmacyRxFullfillmentProvider() != null) {
                    pharmacyProviderName = mPharmacyClaimLine.getPharmacyRxFullfillmentProvider().getPharmacyProviderName();
                } else {
                    pharmacyProviderName = "";
                }

                // Three amounts pass through formatAmount and the brand indicator becomes the text
                // true or false. The patient index comes from familyMembersMap, which yields null
                // for ids that initFamilyMembers did not load.
                claimsListArray.add(new PharmacyClaimResponse(mPharmacyClaimLine.getFillDate(),
                        mPharmacyClaimLine.getDrugLabelName(), pharmacyProviderName, prescriberName,
                        mPharmacyClaimLine.getPharmacyClaimNumber(),
                        formatAmount(mPharmacyClaimLine.getDeductibleAmount()),
                        formatAmount(mPharmacyClaimLine.getHealthcareReimbursementAcctAppliedAmount()),
                        mPharmacyClaimLine.isFsaEligibleClaim(), formatAmount(mPharmacyClaimLine.getPayAmount()),
                        mPharmacyClaimLine.getRxNumber(),
                        mPharmacyClaimLine.getDaysSupplyQuantity(), mPharmacyClaimLine.getDispensedQuantityCount(),
                        mPharmacyClaimLine.getDrugDosageFormDescription(),
                        mPharmacyClaimLine.isDrugBrandIndicator() + "",
                        mPharmacyClaimLine.getPharmacyClaimSequenceNumber(), mPharmacyClaimLine.isCvsClaim(),
                        mPharmacyClaimLine.getPlanIdentifier(),
                        mPharmacyClaimLine.getClaimCobIndicator(),
                        claimMember.getMemberId(),
                        claimMember.getPatientName(),
                        familyMembersMap.get(claimMember.getMemberId())
                ));
            }
        }
    }

    /**
     * Non-blank amounts get at least one integer digit and exactly two decimals: 12.5 becomes
     * 12.50, 3 becomes 3.00, and 0.125 rounds half-even to 0.12. Null or blank is returned
     * unchanged. Non-numeric text makes Double.parseDouble throw NumberFormatException out of
     * getPharmacyClaims.
     */
    private String formatAmount(final String amount) {

        if (!AppUtil.isNullOrBlank(amount)) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            return decimalFormat.format(Double.parseDouble(amount));
        } else {
            return amount;
        }
    }

    /**
     * Sorts claimsListArray in place and returns the same list, not a copy.
     */
    private List sortClaims() {
        // newest fill date first, then by the member's family index
        claimsListArray.sort((pharmacyClaim1, pharmacyClaim2) -> {
            int result = 0;

            // Fill dates are compared as strings, so newest-first holds only for a zero-padded,
            // year-first format such as 2024-05-01. Claims without a fill date sort after those
            // with one.
            if (pharmacyClaim1.getFillDate() == null || pharmacyClaim2.getFillDate() == null) {
                // Boolean.compare puts false before true, so a claim with a null fill date
                // compares greater and goes last. Two null dates compare equal and keep their
                // relative order, because List.sort is stable.
                result = Boolean.compare(pharmacyClaim1.getFillDate() == null, pharmacyClaim2.getFillDate() == null);
            } else {
                // The arguments are swapped to get descending order.
                result = pharmacyClaim2.getFillDate().compareTo(pharmacyClaim1.getFillDate());

                if (result == 0) {
                    // For the same fill date, the lower patient index comes first, so the
                    // logged-in member at index 0 comes before family members in their array
                    // order.
                    result = Integer.compare(pharmacyClaim1.getPatientIndex(), pharmacyClaim2.getPatientIndex());
                }
            }

            return result;
        });

        return claimsListArray;
    }

    /**
     * @brief returns the claims matching the selected user, drug, pharmacy, prescriber, FSA, HRA, deductible and date filters.
     *
     * @param filterData returns the selected filter options.
     * @param claimsListArray returns the claims list array.
     *
     * @return returns list of filtered claims.
     */
    public List filterClaims(final FilterPharmacyClaim filterData, final List claimsListArray) {
        // The filter values and blank flags are stored in fields because the four check methods
        // read them.
        drugName = filterData.getDrugName();
        pharmacyName = filterData.getPharmacyName();
        prescriberName = filterData.getPrescriberName();
        dateFrom = filterData.getDateFrom();
        dateTo = filterData.getDateTo();

        isDrugFilter = !AppUtil.isBlank(drugName);
        isPharmacyFilter = !AppUtil.isBlank(pharmacyName);
        isPrescriberFilter = !AppUtil.isBlank(prescriberName);

        // Both working lists are cleared so results of an earlier call do not carry over. The
        // caller's list is not changed.
        claimsDetailListArray.clear();
        memberClaimsList.clear();
        filterClaimsByUser(filterData, claimsListArray);

        // Each claim is offered to all four checks in turn, and is kept once if any matches.
        for (PharmacyClaimResponse pharmacyDetail : memberClaimsList) {
            filterByDrugAndPharmacy(pharmacyDetail, filterData);
            filterByPrescriberPair(pharmacyDetail, filterData);
            filterByDrugOrPharmacy(pharmacyDetail, filterData);
            filterByPrescriber(pharmacyDetail, filterData);
        }

        // LinkedHashSet removes repeated entries and keeps first-added order, and a new list is
        // returned. For example, with drug and pharmacy set and prescriber blank, a claim matching
        // both is added by filterByDrugAndPharmacy and again by filterByDrugOrPharmacy, but is
        // kept once.
        return new ArrayList<>(new LinkedHashSet<>(claimsDetailListArray));
    }

    /**
     * @brief returns the filtered pharmacy claims array by user.
     *
     * @param filterData returns the selected filter options.
     * @param claimsListArray returns the claims list array.
     */
    private void filterClaimsByUser(final FilterPharmacyClaim filterData, final List claimsListArray) {

        // Only a logged-in subscriber with family gets a per-user choice. The minor or subscriber
        // type keeps claims whose member id equals the filter's id ignoring case, Everyone keeps
        // all, and any other type, such as adult, keeps none. Every other member keeps all claims
        // whatever the user type.
        if (isSubscriberWithFamily()) {

            if ("minor".equalsIgnoreCase(filterData.getUserType()) || "subscriber".equalsIgnoreCase(filterData.getUserType())) {
                for (PharmacyClaimResponse pharmacyClaims : (List<PharmacyClaimResponse>) claimsListArray) {
                    if (!AppUtil.isNull(pharmacyClaims) && !AppUtil.isNullOrBlank(filterData.getMemberId()) && filterData.getMemberId().equalsIgnoreCase(pharmacyClaims.getMemberId())) {
                        memberClaimsList.add(pharmacyClaims);
                    }
                }
            } else if ("Everyone".equalsIgnoreCase(filterData.getUserType())) {
                memberClaimsList.addAll(claimsListArray);
            }
        } else {
            memberClaimsList.addAll(claimsListArray);
        }

        // Set from the size after the user filter, before any text filter runs.
        isEmptyState = memberClaimsList.size() > 0;
    }

    /**
     * The first branch needs all three text filters set and matching. The second needs drug and
     * pharmacy set and matching, whatever the prescriber. Both also need the FSA, HRA, deductible
     * and date checks, so a claim failing the first branch on the prescriber alone can still be
     * added by the second.
     */
    private void filterByDrugAndPharmacy(final PharmacyClaimResponse pharmacyDetail, final FilterPharmacyClaim filterData) {
        if (isDrugFilter && isPharmacyFilter && isPrescriberFilter && drugName.equalsIgnoreCase(pharmacyDetail.getDrugLabelName())
                && pharmacyName.equalsIgnoreCase(pharmacyDetail.getPharmacyProviderName())
                && prescriberName.equalsIgnoreCase(pharmacyDetail.getPrescribingPhysicianFullName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        } else if (isDrugFilter && isPharmacyFilter && drugName.equalsIgnoreCase(pharmacyDetail.getDrugLabelName())
                && pharmacyName.equalsIgnoreCase(pharmacyDetail.getPharmacyProviderName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        }
    }

    private void filterByPrescriberPair(final PharmacyClaimResponse pharmacyDetail, final FilterPharmacyClaim filterData) {
        // Covers pairs that include the prescriber: pharmacy with prescriber, otherwise drug with
        // prescriber. Each pair also needs the same flag and date checks.
        if (isPharmacyFilter && isPrescriberFilter && pharmacyName.equalsIgnoreCase(pharmacyDetail.getPharmacyProviderName())
                && prescriberName.equalsIgnoreCase(pharmacyDetail.getPrescribingPhysicianFullName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        } else if (isDrugFilter && isPrescriberFilter && drugName.equalsIgnoreCase(pharmacyDetail.getDrugLabelName())
                && prescriberName.equalsIgnoreCase(pharmacyDetail.getPrescribingPhysicianFullName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        }
    }

    private void filterByDrugOrPharmacy(final PharmacyClaimResponse pharmacyDetail, final FilterPharmacyClaim filterData) {
        // Covers single-field matches: drug alone, otherwise pharmacy alone. These run for every
        // claim, so a claim matching only one of several filled fields is still kept, and the
        // combined result is the union of the fields.
        if (isDrugFilter && drugName.equalsIgnoreCase(pharmacyDetail.getDrugLabelName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        } else if (isPharmacyFilter && pharmacyName.equalsIgnoreCase(pharmacyDetail.getPharmacyProviderName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        }
    }

    private void filterByPrescriber(final PharmacyClaimResponse pharmacyDetail, final FilterPharmacyClaim filterData) {
        // Covers the prescriber alone. The else branch handles the case with no text filter at
        // all, where only the FSA, HRA, deductible and date checks decide.
        if (isPrescriberFilter && prescriberName.equalsIgnoreCase(pharmacyDetail.getPrescribingPhysicianFullName())
                && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        } else if (!isDrugFilter && !isPharmacyFilter && !isPrescriberFilter && isFsaMatch(pharmacyDetail.getFsaEligibleClaim(), filterData.isFsa())
                && isAmountApplied(pharmacyDetail.getHealthcareReimbursementAcctAppliedAmount(), filterData.isHra(), pharmacyDetail.isCvsClaim())
                && isAmountApplied(pharmacyDetail.getDeductibleAmount(), filterData.isDeductible(), pharmacyDetail.isCvsClaim())
                && isWithinDateRange(dateFrom, dateTo, pharmacyDetail.getFillDate())) {
            claimsDetailListArray.add(pharmacyDetail);
        }
    }

    /**
     * Every claim passes when the option is off. When it is on, only FSA-eligible claims pass.
     */
    private boolean isFsaMatch(final boolean isFsaEligible, final boolean isOnlyFsaSelected){
        return (!isOnlyFsaSelected || isFsaEligible);
    }

    /**
     * A blank amount always passes, and so does any amount when the flag is off. With the flag on,
     * the amount must be above zero on a claim whose isCvsClaim is true, so 0.00 fails and 5.00
     * passes only with isCvsClaim. Non-numeric text throws NumberFormatException.
     */
    private boolean isAmountApplied(final String apply, final boolean isOnlyFsaSelected, final boolean isCvsClaim){
        boolean isApply = true;

        if (!AppUtil.isBlank(apply)) {
            double value = Double.parseDouble(apply);
            isApply = !isOnlyFsaSelected || (value > 0 && isCvsClaim);
        }

        return isApply;
    }

    private boolean isWithinDateRange(final String from, final String to, final String fillDate) {

        // The bounds are month/day/year text and the fill date is ISO text. If any of the three
        // fails to parse, the claim passes. compareTo >= 0 and <= 0 make both bounds inclusive for
        // equal Date values.
        Date dateFrom = AppUtil.parseMonthDayYear(from);
        Date dateTo = AppUtil.parseMonthDayYear(to);
        Date fillDateObject = AppUtil.parseIsoDateSafe(fillDate);

        return dateFrom == null || dateTo == null || fillDateObject == null
                || (fillDateObject.compareTo(dateFrom) >= 0 && fillDateObject.compareTo(dateTo) <= 0);
    }

    /**
     * @brief Collect the family members and set the dependent message flags.
     */
    void initFamilyMembers() {
        // Does nothing when the family array is null. Running it twice adds the ids, indexes and
        // counts again.
        if (!AppUtil.isNull(MemberInfo.getInstance().getFamilyMembers())) {
            loadFamilyMembers();
            updateDependentFlags();
        }
    }

    private void loadFamilyMembers() {

        // The logged-in member's number is put first, with index 0.
        familyMembersMap.put(MemberInfo.getInstance().getMbrNum(), 0);

        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            int familyMemberIndex = 1;
            for (CoveragePlanMember coveragePlanMember : MemberInfo.getInstance().getFamilyMembers()) {
                // Members described as Subscriber/Insured are skipped and get no index. Every
                // other non-null member is counted or tracked, and indexed.
                if (!AppUtil.isNull(coveragePlanMember) && !"Subscriber/Insured".equalsIgnoreCase(coveragePlanMember.getRelationshipToSubscriberDescription())) {
                    // Members for whom AppUtil.isOlderThanYears(12, birth date) holds count as
                    // adults, and their claims are not tracked. A null birth date falls to the
                    // minor branch.
                    if (coveragePlanMember.getMemberDateOfBirth() != null && AppUtil.isOlderThanYears(12, coveragePlanMember.getMemberDateOfBirth())) {
                        countAdultDependent++;
                    } else if (isSubscriberWithFamily()) {
                        memberIdArray.add(coveragePlanMember.getMemberIdentifier());
                        countMinorDependent++;
                    }

                    // The index grows only for members that pass the relationship check, so
                    // indexes run 1, 2, and so on with no gaps.
                    familyMembersMap.put(coveragePlanMember.getMemberIdentifier(), familyMemberIndex);
                    familyMemberIndex++;
                }
            }
        }
    }

    private void updateDependentFlags() {
        // With no adult dependents, both flags stay false and the Everyone notice is empty.
        if (countAdultDependent > 0) {
            if (countMinorDependent > 0) {
                isAdultDependentSelected = true;
            } else {
                isOnlyAdultDependentSelected = true;
            }
        }
    }

    /**
     * @brief merges the claims by rx number and fill date, keeping the CVS claim with the higher COB indicator.
     * @param claimsListArray returns the claims list array.
     * @return returns the list of merged claims.
     */
    List mergeCvsClaims(final List claimsListArray) {

        // Take two candidates with the same rx number and fill date and COB indicators 1 then 2.
        // The first is stored and its key listed; the second removes the key and replaces the
        // stored claim because 2 > 1. The stored claim is then kept, while a candidate seen only
        // once keeps its key listed and is removed.
        for (PharmacyClaimResponse claim : (List<PharmacyClaimResponse>) claimsListArray) {
            // Non-candidates, and the first candidate for a key, go to the else branch, so a
            // non-candidate whose key is already held overwrites it and the last one wins. Entries
            // from earlier calls remain, because neither collection is cleared.
            if (isCvsDuplicateCandidate(claim) && selectedClaims.containsKey(claim.getRxNumber() + " " + claim.getFillDate())) {
                // List.remove(Object) removes only the first occurrence of the key.
                processedClaims.remove(claim.getRxNumber() + " " + claim.getFillDate());
                replaceIfHigherCob(selectedClaims.get(claim.getRxNumber() + " " + claim.getFillDate()), claim);
            } else {
                selectedClaims.put(claim.getRxNumber() + " " + claim.getFillDate(), claim);
                processedClaims.add(claim.getRxNumber() + " " + claim.getFillDate());
            }
        }

        removeUnmatchedCvsClaims();

        // Returns a new list in key insertion order.
        return new ArrayList<>(selectedClaims.values());
    }

    private void removeUnmatchedCvsClaims() {
        // Each key still listed belongs to a claim that never met a pairing candidate. Its stored
        // claim is removed only when that claim is itself a candidate, so non-candidates survive.
        for (String claim : processedClaims) {
            PharmacyClaimResponse pharmacyClaim = selectedClaims.get(claim);
            if (pharmacyClaim != null && isCvsDuplicateCandidate(pharmacyClaim)) {
                selectedClaims.remove(claim);
            }
        }
    }

    private void replaceIfHigherCob(final PharmacyClaimResponse pharmacyTmpClaim, final PharmacyClaimResponse pharmacyClaim) {
        // Nothing is compared when no claim is held or the held COB indicator is blank, and the
        // held claim then stays.
        if (pharmacyTmpClaim != null && !AppUtil.isNullOrBlank(pharmacyTmpClaim.getClaimCobIndicator())) {
            try {
                // A higher COB replaces the held claim at the same key, and an equal or lower one
                // is dropped.
                if (Integer.parseInt(pharmacyClaim.getClaimCobIndicator()) > Integer.parseInt(pharmacyTmpClaim.getClaimCobIndicator())) {
                    selectedClaims.put(pharmacyClaim.getRxNumber() + " " + pharmacyClaim.getFillDate(), pharmacyClaim);
                }
            } catch (Exception e) {
                // If either COB indicator is not an integer, the new claim replaces the held one
                // and its key is listed again. removeUnmatchedCvsClaims later removes the entry
                // for that key.
                selectedClaims.put(pharmacyClaim.getRxNumber() + " " + pharmacyClaim.getFillDate(), pharmacyClaim);
                processedClaims.add(pharmacyClaim.getRxNumber() + " " + pharmacyClaim.getFillDate());
            }
        }
    }

    private boolean isCvsDuplicateCandidate(final PharmacyClaimResponse claimDetails) {
        // A candidate has isCvsClaim true, a listed plan code, and a non-blank fill date, rx
        // number and COB indicator. isCvsClaim is checked first, so the plan identifier is read
        // only for those claims.
        return (claimDetails.isCvsClaim() && hasCvsPlanCode(claimDetails) && !AppUtil.isNullOrBlank(claimDetails.getFillDate())
                && !AppUtil.isNullOrBlank(claimDetails.getRxNumber()) && !AppUtil.isNullOrBlank(claimDetails.getClaimCobIndicator()));
    }

    private boolean hasCvsPlanCode(final PharmacyClaimResponse claimDetails) {
        // the plan code is the four characters at positions 20 to 23 of the plan identifier
        String planCode;
        // An identifier of 24 or more characters yields the four-character slice. A shorter one
        // yields an empty code, which matches none of the six codes.
        if (claimDetails.getPlanIdentifier().length() > 23) {
            planCode = claimDetails.getPlanIdentifier().substring(20, 24);
        } else {
            planCode = "";
        }
        return "1004".equalsIgnoreCase(planCode) || "104A".equalsIgnoreCase(planCode) || "C102".equalsIgnoreCase(planCode)
        || "C12A".equalsIgnoreCase(planCode) || "1009".equalsIgnoreCase(planCode) || "109A".equalsIgnoreCase(planCode);
    }

    /**
     * @brief Verify if member has more than one family member.
     * @return boolean which has true if family exist otherwise false
     */
    boolean hasFamily() {

        // True when the family array has more than one entry. A null array or a single entry gives
        // false.
        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            return MemberInfo.getInstance().getFamilyMembers().length > 1;
        }

        return false;
    }

    /**
     * @brief Get whether the user filter left any claims.
     * @return true if the claims filtered by user are not empty
     */
    boolean hasClaims() {
        // Reflects only the last filterClaims call, and is false before any call.
        return isEmptyState;
    }

    /**
     * @brief Get members state.
     * @return true if loggedIn member is a minor otherwise false
     */
    public boolean isMinorMember() {
        // Negates AppUtil.isOlderThanYears with 12 years on the logged-in member's birth date, the
        // same age test used to split dependents.
        return !AppUtil.isOlderThanYears(12, MemberInfo.getInstance().getBirthDate());
    }

    /**
     * @brief Get filtered members state.
     * @return true if loggedIn member is the Subscriber and has family accounts else false
     */
    boolean isSubscriberWithFamily() {
        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            // Needs more than one family entry and a logged-in relationship of Subscriber/Insured
            // ignoring case. It controls per-user filtering and whether minors are tracked.
            return MemberInfo.getInstance().getFamilyMembers().length > 1
                    && "Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc());
        }
        return false;
    }

    /**
     * @brief Get loggedIn members state.
     * @return true if the member has no Rx coverage code otherwise false.
     */
    public boolean hasNoRxCoverage() {
        // True when AppUtil.isNull reports the Rx coverage code as null.
        return AppUtil.isNull(MemberInfo.getInstance().getRxCoverageCode());
    }

    /**
     * @param amount String
     * @return value in float, or -1 if it is empty or not a number
     */
    public float parseAmount(final String amount) {
        // Commas are stripped before parsing, so 1,234.50 gives 1234.5. Null, blank or text such
        // as abc gives -1.
        float value = -1.0f;
        if (!AppUtil.isNullOrBlank(amount)) {
            try {
                value = Float.parseFloat(amount.replace(",", ""));
            } catch (NumberFormatException numberFormatException) {
                logger.warn("MyPlanRxFragment", "NumberFormatException");
            }
        }
        return value;
    }

    /**
     * @brief Get the notice message for everyone selected, based on the adult and minor dependents.
     * @return String object with family member messages
     */
    String getEveryoneMessage() {
        // The adult-with-minor text takes precedence, and with neither flag set the result is
        // empty.
        if (isAdultDependentSelected) {
            return fragment.getString(R.string.claims_message_for_adult_dependent_with_minor_dependent_everyone_selected);
        } else if (isOnlyAdultDependentSelected) {
            return fragment.getString(R.string.claims_message_for_only_adult_dependent_everyone_selected);
        }
        return "";
    }

    /**
     * @brief Get the notice message for the selected user type, based on the adult and minor dependents.
     * @param selectedUserType String object with user type label
     * @return String object with family member messages
     */
    String getUserTypeMessage(String selectedUserType) {
        // For Everyone, a set dependent flag returns its text, and otherwise the result is empty.
        // The adult type always gets the adult-dependent text, and any other type gets an empty
        // string.
        if ("Everyone".equalsIgnoreCase(selectedUserType)) {
            if (isAdultDependentSelected) {
                return fragment.getString(R.string.claims_message_for_adult_dependent_with_minor_dependent_everyone_selected);
            } else if (isOnlyAdultDependentSelected) {
                return fragment.getString(R.string.claims_message_for_only_adult_dependent_everyone_selected);
            }
        }

        if ("adult".equalsIgnoreCase(selectedUserType)) {
            return fragment.getString(R.string.claims_message_for_adult_dependent_selected);
        }
        return "";
    }

    /**
     * @brief Get filtered Dep Fsa eligibility check.
     * @return boolean object with Fsa eligibility
     */
    boolean isDepFsaEligible() {
        // Needs both the exact group number and a flex coverage type.
        return "W0069783".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber()) && isFlexCoverageType();
    }

    private boolean isFlexCoverageType() {
        String rxCoverageCode = MemberInfo.getInstance().getRxCoverageCode();
        String coverageType = "";
        // The coverage type is the second underscore-separated part of the Rx coverage code, so
        // X_33CC gives 33CC and true. A code without an underscore gives an empty type and false.
        if (!AppUtil.isNullOrBlank(rxCoverageCode) && rxCoverageCode.split("_").length > 1) {
            coverageType = rxCoverageCode.split("_")[1];
        }
        return "33CC".equalsIgnoreCase(coverageType) || "33UC".equalsIgnoreCase(coverageType);
    }

    /**
     * @brief Get filtered RxFlex Employee Deductible Indicator Eligibility from AIP Coverage Cache Response.
     */
    Map getRxFlexEligibility() {
        // Reads the same stored AIP coverage entry as hasRecentCoverage, and processes every plan
        // member, not only the logged-in one. With no entry, the map is returned as previously
        // filled, possibly empty.
        CoverageResponse mAIPResponseDataModel = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            mAIPResponseDataModel = (CoverageResponse) CacheManager.getInstance().getStored("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (mAIPResponseDataModel != null && mAIPResponseDataModel.getResponseBody() != null
                && mAIPResponseDataModel.getResponseBody().getPlanMembers() != null
                && mAIPResponseDataModel.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember coveragePlanMember : mAIPResponseDataModel.getResponseBody().getPlanMembers().getPlanMember()) {
                if (coveragePlanMember != null && coveragePlanMember.getMemberCoverageEligibilities() != null
                        && coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                    checkEligibilities(coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility(), coveragePlanMember);
                }
            }
        }
        return rxFlexEmpDedIndEligibility;
    }

    private void checkEligibilities(final MemberCoverageEligibility[] memberCoverageEligibilities, final CoveragePlanMember coveragePlanMember) {
        for (MemberCoverageEligibility memberCoverageEligibility : memberCoverageEligibilities) {
            if (memberCoverageEligibility != null) {
                // Only eligibilities with a non-blank effective date, termination date and
                // coverage code are used. The dates are parsed with Integer.parseInt, so they must
                // be all digits; other text throws NumberFormatException out of
                // getRxFlexEligibility.
                if (!AppUtil.isNullOrBlank(memberCoverageEligibility.getEligibilityEffectiveDate())
                        && !AppUtil.isNullOrBlank(memberCoverageEligibility.getEligibilityTerminationDate())
                        && !AppUtil.isNullOrBlank(memberCoverageEligibility.getRxCoverageCode())) {
                    putRxFlexEligibility(coveragePlanMember,
                            Integer.parseInt(memberCoverageEligibility.getEligibilityEffectiveDate()),
                            Integer.parseInt(memberCoverageEligibility.getEligibilityTerminationDate()));
                }
            }
        }
    }

    private void putRxFlexEligibility(final CoveragePlanMember coveragePlanMember, final int effectiveDate, final int terminationDate) {
        // dates are compared as yyyyMMdd numbers against 2021-01-01
        boolean activeStatus = !(effectiveDate <= 20210101 && terminationDate < 20210101);
        boolean inactiveStatus = effectiveDate < 20210101 && terminationDate < 20210101;
        // Members with a blank identifier are skipped.
        if (!AppUtil.isNullOrBlank(coveragePlanMember.getMemberIdentifier())) {
            rxFlexEmpDedIndEligibility.put(coveragePlanMember.getMemberIdentifier(), !activeStatus && inactiveStatus);
        }
    }

    private void hideLoading() {
        // The null check covers the no-argument constructor.
        if (fragment != null) {
            fragment.hideLoading();
        }
    }

    public void loadClaims() {
        // Delegates to ClaimsFetcher with the fragment; this presenter keeps no state from the
        // call.
        ClaimsFetcher.getInstance().fetchPharmacyClaims(fragment);
    }
}
