/*
 * Shows a member's medical claims screen: a yearly summary of billed, allowed, plan-paid and
 * member amounts, a list of claims sorted newest first and shown ten at a time, and progress bars
 * for yearly out-of-pocket and deductible limits. onCreateView resets the filter defaults, binds
 * the views, and then loads the claims summary from CacheManager or asks ClaimsFetcher for it. The
 * public showClaimsSummary, showClaimsError and showNoClaims methods then fill or replace the
 * screen. The full list, the filtered list, the displayed page list and loadedCount are shared by
 * the paging and filter code, and filterApplied picks which list refreshClaims pages from.
 */
package app.claims2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AccumulationBenefitLimit;
import com.zalderen.bsca.cem.data.model.response.BenefitAccumulation;
import com.zalderen.bsca.cem.data.model.response.BenefitsAccumulationResponse;
import com.zalderen.bsca.cem.data.model.response.ClaimAmounts;
import com.zalderen.bsca.cem.data.model.response.ClaimsPlanMembers;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.MedicalClaimsAdapter;

import app.dialog2.DialogManager;

import app.claim.detail.ClaimsFetcher;

import app.logging.LoggerProvider;

import app.analytics.AnalyticsTracker;

import tracing.ClickTracer;

/**
 * Extends ClaimsFragment, whose hideWaitingDialog is called on destroy. Benefit-limit data is only
 * read from the cache here and is never requested.
 */
public class MedicalClaimsFragment extends ClaimsFragment {

    private RecyclerView claimsRecycler;
    private ConstraintLayout contentContainer;
    private CustomFontTextView providerAmountText;
    private CustomFontTextView approvedAmountText;
    private CustomFontTextView planShareText;
    private CustomFontTextView yourShareText;
    private ConstraintLayout errorContainer;
    private CustomFontTextView yearlyLimitsText;
    private CardView oopProgressCard;
    private ConstraintLayout oopLayout;
    private CustomFontTextView oopOutOfPocketText;
    private CustomFontTextView oopSpentText;
    private CustomFontTextView oopRemainingText;
    private ProgressBar oopProgressBar;
    private ConstraintLayout combinedOopLayout;
    private CustomFontTextView combinedOutOfPocketText;
    private CustomFontTextView combinedSpentText;
    private CustomFontTextView combinedRemainingText;
    private ProgressBar combinedProgressBar;
    private CardView combinedProgressCard;
    private CustomFontTextView deductibleOutOfPocketText;
    private CustomFontTextView deductibleSpentText;
    private CustomFontTextView deductibleRemainingText;
    private ProgressBar deductibleProgressBar;
    private CustomFontTextView deductibleLimitText;
    private CustomFontTextView claimsInfoText;
    private CustomFontTextView informationText;
    private ConstraintLayout noClaimsHeader;
    private CustomFontTextView noClaimMessageText;
    private CustomFontTextView noClaimsYearText;
    private ImageButton filterButton;
    private CustomFontTextView medicalClaimsTotalText;
    private CardView claimAmountsCard;
    private CustomFontTextView yearlySummaryText;
    private CustomFontTextView yearlySummaryDescText;
    private View yearlySummaryDivider;
    private LinearLayout dividerLayout;
    /**
     * Every claim of the first plan member, sorted newest first. It starts empty in bindViews and
     * is replaced in showClaimsSummary. Elements are PlanMemberClaim and are cast on each read.
     */
    private List claimsList;
    /**
     * Claims currently handed to the adapter. It grows by pages of up to 10 and is replaced by a
     * fresh list when a filter is applied.
     */
    private List displayedClaims;
    /**
     * The subset of claimsList that matches the current filter, built anew by each applyFilters
     * call. It is null until the first filter runs.
     */
    private List filteredClaims;
    private MedicalClaimsAdapter claimsAdapter;
    /**
     * Number of claims already in displayedClaims, used as the start index of the next page.
     */
    private int loadedCount;
    /**
     * Set only in applyFilters and never cleared, so once a filter runs, refreshClaims pages from
     * filteredClaims for the rest of the fragment's life.
     */
    private boolean filterApplied;
    private final String logTag = MedicalClaimsFragment.class.getSimpleName();

    /**
     * Appends the next page from the list the user is looking at. With a filter applied, paging
     * from claimsList would mix unfiltered claims into the filtered list.
     */
    public void refreshClaims() {
        if (filterApplied) {
            appendPage(filteredClaims);
        } else {
            appendPage(claimsList);
        }
    }

    // Adds the next page of up to 10 claims from the source list
    private void appendPage(List source) {
        // Works from loadedCount. With 23 claims, the first call after the initial 10 copies
        // indices 10 to 19 and the next copies 20 to 22. Any later call returns here, because 23
        // <= 23.
        final int totalItems = source.size();
        if (totalItems <= loadedCount) {
            return;
        }
        int start = loadedCount;
        // Takes 10 when at least 10 remain and otherwise only the rest, so end never passes
        // totalItems.
        int end = totalItems - loadedCount >= 10 ? loadedCount + 10 : totalItems;
        for (int i = start; i < end; i++) {
            displayedClaims.add((PlanMemberClaim) source.get(i));
        }
        // Read back from the list size, so the next start index always matches what the adapter
        // holds.
        loadedCount = displayedClaims.size();
        // A new adapter is built for every page, and it is given the full source size as well as
        // the displayed claims; setting it rebinds the whole list.
        claimsAdapter = new MedicalClaimsAdapter(displayedClaims, this, totalItems, getActivity());
        claimsRecycler.setAdapter(claimsAdapter);
        claimsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 triggers filtering, whatever the request code; openFilter starts
        // the filter screen with request code 100.
        if (resultCode == 200) {
            applyFilters();
        }
    }

    /**
     * Rebuilds filteredClaims from claimsList using the static FilterDefaults values, then shows
     * its first 10 claims newest first, or a no-results message. It does nothing when no claims
     * are loaded, so filterApplied stays false in that case.
     */
    private void applyFilters(){
        if(claimsList==null || claimsList.isEmpty())
            return;
        filterApplied=true;
         filteredClaims =new ArrayList();
        for (Object claim:claimsList
             ) {
            PlanMemberClaim planClaim=(PlanMemberClaim)claim;
            boolean matchPaid = false;
            boolean matchDue = false;
            boolean matchDate = false;
            // Null claims are skipped. The provider test passes when
            // FilterDefaults.allProvidersLabel is "All Providers" ignoring case, or when it equals
            // the claim's provider name. The status test works the same way with "All" and the
            // status description.
            if (planClaim != null
                    && ("All Providers".equalsIgnoreCase(FilterDefaults.allProvidersLabel) || FilterDefaults.allProvidersLabel.equalsIgnoreCase(planClaim.getProviderName()))
                    && ("All".equalsIgnoreCase(FilterDefaults.allLabel) || FilterDefaults.allLabel.equalsIgnoreCase(planClaim.getClaimStatusDescription()))) {
                try {
                    // A missing or non-numeric patient amount throws here, so that claim is logged
                    // in the catch and left out of the results.
                    double amount = Double.parseDouble(planClaim.getPatientResponsibilityAmount());
                    // Determine filter criteria based on selected index
                    if (FilterDefaults.selectedIndex == 0) {
                        matchPaid = true; // No payment filter
                        matchDue = true;  // No due filter
                    } else if (FilterDefaults.selectedIndex == 2) {
                        matchDue = (amount == 0.00);
                    } else if (FilterDefaults.selectedIndex == 1) {
                        matchPaid = (amount > 0.00);
                    }
                    // Skip claims that fail the amount filter before parsing dates
                    if (!matchPaid && !matchDue) {
                        continue;
                    }
                    // Parse dates
                    Date fromDate = AppUtil.parseIsoDateLoose(FilterDefaults.filterText);
                    Date toDate = AppUtil.parseIsoDateLoose(FilterDefaults.filterValue);
                    Date claimDate = null;

                    // Dates of service are compact yyyyMMdd strings. A blank one leaves claimDate
                    // null.
                    if (!AppUtil.isBlank(planClaim.getDateofService())) {
                        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        claimDate = sdf4.parse(planClaim.getDateofService());
                    }

                    // The checks use not-before and not-after, so a claim dated exactly on a bound
                    // is kept. A claim with no date of service passes only when both bounds are
                    // null.
                    if ((fromDate == null || (claimDate != null && !claimDate.before(fromDate))) &&
                            (toDate == null || (claimDate != null && !claimDate.after(toDate)))) {
                        matchDate = true;
                    }

                    // Final condition check
                    if ((FilterDefaults.selectedIndex == 0 || matchPaid || matchDue) && matchDate) {
                        filteredClaims.add(planClaim);
                    }

                } catch (Exception ex) {
                    LoggerProvider.logger.i(logTag, "Exception " + ex);
                }
            }
        }
        // Sorted before the first page is cut, so that page holds the newest matching claims.
        sortClaims(filteredClaims);
         claimsRecycler.removeAllViews();
         // Filtering restarts paging. The first page holds up to 10 claims and loadedCount is set
         // to its size, so refreshClaims continues from there through filteredClaims.
         int count=Math.min(filteredClaims.size(), 10);
        displayedClaims = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            displayedClaims.add((PlanMemberClaim) filteredClaims.get(i));
        }
        loadedCount=displayedClaims.size();
         claimsAdapter = new MedicalClaimsAdapter(displayedClaims, this, filteredClaims.size(), getActivity());
        claimsRecycler.setAdapter(claimsAdapter);
         // With no matches, the list is hidden and the no-claims header is reused for the
         // no-results message. The year line that showNoClaims shows is hidden here.
         if(filteredClaims.isEmpty()){
            String strNoClaim = "\n\n"+ AppUtil.fromHtml(getString(R.string.filter_no_results));
            noClaimMessageText.setText(strNoClaim);
            noClaimsHeader.setVisibility(View.VISIBLE);
            claimsRecycler.setVisibility(View.GONE);
            noClaimsYearText.setVisibility(View.GONE);
         }else
         {
             // Brings the list back in case an earlier filter had hidden it.
             noClaimsHeader.setVisibility(View.GONE);
             claimsRecycler.setVisibility(View.VISIBLE);
         }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackSectionScreenView(getActivity(), "myhealthportal: Claims: Recent Claims", "myhealthportal", "Claims", "Claims: Recent Claims");

        View root = inflater.inflate(R.layout.fragment_mapd_medical_claims, container, false);

        // FilterDefaults is shared static state, so selections from an earlier visit are cleared
        // before the screen is built.
        FilterDefaults.resetDefaults();
        // Views must be bound before loadClaimsSummary, which may fill them at once from the
        // cache.
        bindViews(root);
        loadClaimsSummary();

        return root;
    }

    // Uses the cached claims summary when present, otherwise requests it
    private void loadClaimsSummary() {
        ClaimsResponse response = null;
        // The cache key is the prefix followed by the subscriber identifier. With a blank
        // identifier the cache is skipped and the summary is always fetched.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (ClaimsResponse) CacheManager.getInstance().get("claimssummary_response" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if (response == null) {
            // Hides the content and shows a loading dialog while the request runs. This fragment
            // is passed to ClaimsFetcher as the receiver of the result.
            contentContainer.setVisibility(View.GONE);
            DialogManager.getInstance().showLoading(getActivity());
            ClaimsFetcher.getInstance().fetchClaimSummary(this);
        } else {
            showClaimsSummary(response);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any waiting dialog so it does not stay on screen once the fragment is gone.
        hideWaitingDialog();
    }

    /**
     * Fills the totals and the first page of claims from a response, whether it came from the
     * cache or a fetch. If the response, its body or its plan members is null, nothing on screen
     * changes.
     */
    public void showClaimsSummary(ClaimsResponse response) {
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMembers() != null) {
            ClaimsPlanMembers planMembers = response.getResponseBody().getPlanMembers();

            // Without claim amounts, the totals card is hidden instead of showing empty values.
            if (planMembers.getClaimAmounts() != null) {
                contentContainer.setVisibility(View.VISIBLE);
                ClaimAmounts amounts = planMembers.getClaimAmounts();
                providerAmountText.setText(formatAmount(amounts.getTotalBilledAmount()));
                approvedAmountText.setText(formatAmount(amounts.getTotalAllowedAmount()));
                planShareText.setText(formatAmount(amounts.getTotalPaidAmount()));
                yourShareText.setText(formatAmount(amounts.getTotalPatientResponsibilityAmount()));
                medicalClaimsTotalText.setText(getString(R.string.medical_claim_totals));
            } else {
                claimAmountsCard.setVisibility(View.GONE);
            }

            // Only the first plan member's claims are used.
            if (planMembers.getPlanMember() != null && planMembers.getPlanMember().length > 0 && planMembers.getPlanMember()[0] != null) {
                // Arrays.asList wraps the array as a fixed-size list. Sorting works on it in
                // place, and the paging and filter code only read from it.
                claimsList = Arrays.asList(planMembers.getPlanMember()[0].getClaims().getClaim());
                sortClaims(claimsList);
                if (claimsList != null) {
                    // First page of up to 10 claims; loadedCount then marks where refreshClaims
                    // continues.
                    int count = Math.min(claimsList.size(), 10);
                    for (int i = 0; i < count; i++) {
                        displayedClaims.add((PlanMemberClaim) claimsList.get(i));
                    }
                    loadedCount = displayedClaims.size();
                    claimsAdapter = new MedicalClaimsAdapter(displayedClaims, this, claimsList.size(), getActivity());
                    claimsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    claimsRecycler.setNestedScrollingEnabled(false);
                    claimsRecycler.setAdapter(claimsAdapter);
                }
            }
            // Limits come from the cached accumulations response; after that the loading dialog is
            // dismissed.
            showBenefitLimits();
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    /**
     * Dismisses the loader, then swaps the content for the error view, but only while the fragment
     * is attached.
     */
    public void showClaimsError() {
        DialogManager.getInstance().dismissIfActive(getActivity());
        if (isAdded()) {
            contentContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty state: the list and filter button are hidden and all four totals are set
     * from "0". The message is the no-claims title plus either the duals phone text or a
     * tooltip-configured body, which falls back to a string resource.
     */
    public void showNoClaims() {
        DialogManager.getInstance().dismissIfActive(getActivity());
        claimsRecycler.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        noClaimsHeader.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.VISIBLE);
        filterButton.setClickable(false);
        noClaimsYearText.setVisibility(View.VISIBLE);
        String strNoClaim = getString(R.string.mapd_no_claims_title);
        if (MemberInfo.getInstance().isDual()) {
           strNoClaim += AppUtil.getMedicareDualsPhoneText(R.string.claims_more_info_message, requireContext());
        } else {
           strNoClaim += AppUtil.getToolTipOrDefault("mapd_no_claims_content", getString(R.string.mapd_no_claims_message));
        }
        // LinkMovementMethod makes links in the message tappable, and the URL spans are replaced
        // so the links show without underlines.
        noClaimMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        noClaimMessageText.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable)AppUtil.fromHtml(strNoClaim)));
        providerAmountText.setText(formatAmount("0"));
        approvedAmountText.setText(formatAmount("0"));
        planShareText.setText(formatAmount("0"));
        yourShareText.setText(formatAmount("0"));
        medicalClaimsTotalText.setText(getString(R.string.medical_claim_totals));
        showClaimsInfo();
        showBenefitLimits();
    }

    /**
     * Null or blank amounts show the unavailable string. Any other value gets the dollar_sign
     * string put in front of the raw text, which is not reformatted.
     */
    private String formatAmount(String value) {
       if(AppUtil.isNullOrBlank(value)) {
           return getString(R.string.unavailable);
       }
        return getString(R.string.dollar_sign) + value;
    }

    /**
     * Parses the value as a Float and formats it with the default locale's grouping, at least
     * decimalPlaces fraction digits and DecimalFormat's default maximum of three. In a US locale,
     * "6700" with 0 gives "6,700" and "5465.44" with 2 gives "5,465.44". Blank or unparseable
     * input gives "0".
     */
    private String formatNumber(String value, int decimalPlaces) {
        if (!AppUtil.isBlank(value)) {
            try {
                Float floatValue = Float.parseFloat(value);
                DecimalFormat df = new DecimalFormat();
                df.setMinimumFractionDigits(decimalPlaces);
                return df.format(floatValue);
            } catch (Exception ex) {
                LoggerProvider.logger.i(logTag, "Exception " + ex);
            }
        }
        return "0";
    }

    /**
     * Looks up every view and wires the click listeners. It also creates the empty claimsList and
     * displayedClaims lists, so it must run before showClaimsSummary adds claims to
     * displayedClaims.
     */
    private void bindViews(View view) {
        claimsRecycler = view.findViewById(R.id.recyvler_view_claims);
        contentContainer = view.findViewById(R.id.container);

        providerAmountText = view.findViewById(R.id.amount_provider_value);
        approvedAmountText = view.findViewById(R.id.amount_approved_value);
        planShareText = view.findViewById(R.id.plan_share_value);
        ImageView yourShareInfoIcon = view.findViewById(R.id.your_share_tooltip_img);
        yourShareText = view.findViewById(R.id.your_share_value);
        errorContainer = view.findViewById(R.id.error_message);
        yearlyLimitsText = view.findViewById(R.id.yearly_limits__txt);
        oopProgressCard = view.findViewById(R.id.prograsss_layout1);
        oopLayout = view.findViewById(R.id.oop_max_layout);
        oopOutOfPocketText = view.findViewById(R.id.out_of_pocket_txt1);
        oopSpentText = view.findViewById(R.id.spent_amount_txt1);
        oopRemainingText = view.findViewById(R.id.remaining_amount_txt1);
        oopProgressBar = view.findViewById(R.id.progress_bar1);
        combinedOopLayout = view.findViewById(R.id.combined_oop_max_layout);
        combinedOutOfPocketText = view.findViewById(R.id.out_of_pocket_txt2);
        combinedSpentText = view.findViewById(R.id.spent_amount_txt2);
        combinedRemainingText = view.findViewById(R.id.remaining_amount_txt2);
        combinedProgressBar = view.findViewById(R.id.progress_bar2);
        combinedProgressCard = view.findViewById(R.id.prograsss_layout2);
        deductibleOutOfPocketText = view.findViewById(R.id.out_of_pocket_txt3);
        deductibleSpentText = view.findViewById(R.id.spent_amount_txt3);
        deductibleRemainingText = view.findViewById(R.id.remaining_amount_txt3);
        deductibleProgressBar = view.findViewById(R.id.progress_bar3);
        deductibleLimitText = view.findViewById(R.id.yearly_limits__txt3);
        claimsInfoText = view.findViewById(R.id.textview_info);
        informationText = view.findViewById(R.id.information_txt);
        noClaimsHeader = view.findViewById(R.id.relative_header_no_claim);
        noClaimMessageText = view.findViewById(R.id.text_no_claim_message);
        noClaimsYearText = view.findViewById(R.id.textview_no_claims_year);
        filterButton = view.findViewById(R.id.img_no_claims_filter);
        medicalClaimsTotalText = view.findViewById(R.id.medical_claims_total_txt);
        claimAmountsCard = view.findViewById(R.id.claim_amounts_card);
        yearlySummaryText = view.findViewById(R.id.yearly_summary_txt);
        // The yearly summary description ends with today's date in medium format.
        String yearlySummaryDesc = getString(R.string.yearly_summary_desc_txt) +" "+AppUtil.formatMediumDate(new Date());
        yearlySummaryDescText = view.findViewById(R.id.yearly_summary_desc_txt);
        yearlySummaryDescText.setText(yearlySummaryDesc);
        yearlySummaryDivider = view.findViewById(R.id.yearly_summary_divider);
        dividerLayout=view.findViewById(R.id.divider_layout);
        claimsList=new ArrayList();
        displayedClaims=new ArrayList();
        String noClaim = "\n\n" +"  " + getString(R.string.individual_claims);
        noClaimsYearText.setText(noClaim);
        filterButton.setOnClickListener(this::filterClicked);
        yourShareInfoIcon.setOnClickListener(this::yourShareClicked);
    }

    /**
     * The tooltip text comes from the configured tooltip under the MAPD_OutofpocketMax key,
     * falling back to the oop_tooltip string.
     */
    private void showOopTooltip(View view) {
         String defaultTooltip = getString(R.string.oop_tooltip);
        String tooltipText = AppUtil.getToolTipOrDefault("MAPD_OutofpocketMax", defaultTooltip);
        DialogManager.getInstance().showOutOfPocketOverlay(getActivity(), getString(R.string.oop_tooltip_header), tooltipText);
    }

    // Comparator logic: newest date of service first
    private static int compareByDate(PlanMemberClaim a, PlanMemberClaim b) {
        Date dateA = AppUtil.parseCompactDateLong(a.getDateofService());
        Date dateB = AppUtil.parseCompactDateLong(b.getDateofService());
        if (dateA == null && dateB == null) return 0;
        if (dateA == null) return 1;
        if (dateB == null) return -1;
        return dateB.compareTo(dateA);
    }
    /**
     * Sorts the given list in place, so the list must support element replacement.
     */
    private void sortClaims(List claims) {
        claims.sort((a, b) -> compareByDate((PlanMemberClaim) a, (PlanMemberClaim) b));
    }


    /**
     * Reads benefit accumulations only from the cache. With none, or with an empty array, no limit
     * is drawn and the OOP card is hidden. Each non-null limit is matched by benefit type and
     * network code to one of three progress blocks, and a later match for the same block
     * overwrites the earlier one.
     */
    private void showBenefitLimits() {
        boolean oopLimitShown = false;
        BenefitsAccumulationResponse response = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (BenefitsAccumulationResponse) CacheManager.getInstance().get("benefitsaccumulations_response" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMember() != null && response.getResponseBody().getPlanMember().getBenefitAccumulations() != null && response.getResponseBody().getPlanMember().getBenefitAccumulations().getBenefitAccumulation().length > 0) {
            BenefitAccumulation[] benefitAccumulations = response.getResponseBody().getPlanMember().getBenefitAccumulations().getBenefitAccumulation();
           for (BenefitAccumulation accum : benefitAccumulations) {
                if(accum != null && accum.getBenefitLimits() != null && accum.getBenefitLimits().getBenefitLimit() != null && accum.getBenefitLimits().getBenefitLimit().length > 0) {

                    for (AccumulationBenefitLimit limit : accum.getBenefitLimits().getBenefitLimit()) {
                        if (limit == null) {
                            continue;
                        }
                        // These labels, the claims info and the more-info link are set again for
                        // every limit, with the same result each time.
                        yearlyLimitsText.setText(getString(R.string.yearly_limits));
                        deductibleLimitText.setText(R.string.yearly_deductible);
                        showClaimsInfo();
                        informationText.setText(AppUtil.fromHtml(getString(R.string.more_info)));
                        informationText.setOnClickListener(this::moreInfoClicked);
                        // An OOP limit with network code HM or PR fills the first progress block.
                        if ("OOP".equalsIgnoreCase(limit.getBenefitType()) && ("HM".equalsIgnoreCase(limit.getNetworkCode()) || "PR".equalsIgnoreCase(limit.getNetworkCode()))) {
                            oopLayout.setVisibility(View.VISIBLE);
                            String prefix = "Out of pocket max: $";
                            bindLimitProgress(limit, oopProgressBar, oopOutOfPocketText, oopRemainingText, oopSpentText, prefix);
                            oopLimitShown = true;
                        }

                        // The deductible and combined blocks appear only for plans that
                        // MemberPlanRules flags as isImapd or isGmapd, and never for tier type
                        // HMO.
                        if ((MemberPlanRules.getInstance().isImapd() || MemberPlanRules.getInstance().isGmapd()) && !"HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) {
                            if ("Medical".equalsIgnoreCase(limit.getBenefitType())) {
                               combinedProgressCard.setVisibility(View.VISIBLE);
                                String prefix = "Yearly deductible: $";
                                bindLimitProgress(limit, deductibleProgressBar, deductibleOutOfPocketText, deductibleRemainingText, deductibleSpentText, prefix );
                            }
                            // A combined OOP limit also sets oopLimitShown, so the OOP card is not
                            // hidden below.
                            if ("OOP".equalsIgnoreCase(limit.getBenefitType()) && "Combined".equalsIgnoreCase(limit.getNetworkCode())) {
                               combinedOopLayout.setVisibility(View.VISIBLE);
                                String prefix = "Combined in-network and out-of-network limit: $";
                                bindLimitProgress(limit, combinedProgressBar, combinedOutOfPocketText, combinedRemainingText, combinedSpentText, prefix);
                                oopLimitShown = true;
                            }
                        }
                    }
                }
           }
        }
        // When no OOP limit was drawn, the card is hidden, but the claims info is still shown.
        if (!oopLimitShown) {
            oopProgressCard.setVisibility(View.GONE);
            showClaimsInfo();
        }
        // Runs last so it can hide sections that the code above made visible.
        hideInactiveCoverage();
    }

    /**
     * The limit becomes the bar's max and the usage its progress. For example, limit "6700" and
     * usage "1234.56" give max 6700, progress 1235, "6,700" after the prefix, "1,234.56" spent and
     * "5,465.44" remaining. A value BigDecimal cannot parse is logged and counts as zero, and
     * usage above the limit gives a negative remaining amount.
     */
    private void bindLimitProgress(AccumulationBenefitLimit limit, ProgressBar progressBar, CustomFontTextView progressCustomFontTextView, CustomFontTextView remainingAmountText, CustomFontTextView spentAmountText, String prefix) {
        BigDecimal remainingBalVal = new BigDecimal(0);
        BigDecimal spentBal = new BigDecimal(0);
        try {
            remainingBalVal = new BigDecimal(limit.getIndividualProviderLimit());
        } catch (Exception ex) {
            LoggerProvider.logger.e(logTag, ex);
        }
        try {
            spentBal = new BigDecimal(limit.getIndividualProviderUsage());
        } catch (Exception ex) {
            LoggerProvider.logger.e(logTag, ex);
        }
        // ProgressBar takes ints, so amounts are rounded only for the bar; the texts use the
        // BigDecimal values passed through formatNumber.
        progressBar.setMax(Math.round(remainingBalVal.floatValue()));
        progressBar.setProgress(Math.round(spentBal.floatValue()));

        progressCustomFontTextView.setText(prefix + formatNumber(remainingBalVal + "", 0));
        spentAmountText.setText(getString(R.string.dollar_sign) + formatNumber(spentBal + "", 2) + " " + getString(R.string.spent));
        BigDecimal remainingAmount = remainingBalVal.subtract(spentBal);

        remainingAmountText.setText(getString(R.string.dollar_sign) + formatNumber(remainingAmount + "", 2) + " " + getString(R.string.remaining));
    }

    /**
     * Applies only to inactive coverage with an eight-character termination date. When that date's
     * calendar year differs from the current year, the yearly summary, OOP card, totals card and
     * claims info are hidden.
     */
    private void hideInactiveCoverage() {
        if ("INACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getEligibilityTerminationDate()) && MemberInfo.getInstance().getEligibilityTerminationDate().length() == 8) {
            String dateString = MemberInfo.getInstance().getEligibilityTerminationDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(AppUtil.parseCompactDateLong(dateString));
            Calendar calendar = Calendar.getInstance();
            if (cal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                yearlySummaryText.setVisibility(View.GONE);
                yearlySummaryDescText.setVisibility(View.GONE);
                yearlySummaryDivider.setVisibility(View.GONE);
                oopProgressCard.setVisibility(View.GONE);
                claimAmountsCard.setVisibility(View.GONE);
                claimsInfoText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The visible text is the HTML-rendered form, while the content description uses the raw
     * resource string.
     */
    private void showClaimsInfo() {
        claimsInfoText.setVisibility(View.VISIBLE);
        claimsInfoText.setText(AppUtil.fromHtml(getString(R.string.mpad_claims_info)));
        claimsInfoText.setContentDescription(getString(R.string.mpad_claims_info));
    }

    /**
     * Each click handler runs between ClickTracer enter and exit calls, and the finally block
     * makes exit run even when the handler throws.
     */
    private void filterClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onFilterClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void moreInfoClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showOopTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void yourShareClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            onYourShareClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }


    private void onFilterClick(View view) {
        openFilter();
    }

    public void openFilter() {
         AnalyticsTracker.getInstance().trackScreenEvent("Claims","Recent Claims: Filter","Recent Claims: Filter","myhealthportal: Claims: Recent Claims");
        Intent intent=new Intent(getActivity(), ClaimsFilterActivity.class );
        // Request code 100. onActivityResult acts on result code 200 returned from this screen.
        startActivityForResult(intent,100);
    }
    /**
     * Shows a dialog about the your-share amount, with the title and body taken from string
     * resources.
     */
    private void onYourShareClick(View view) {
        String yourShareTitle = getString(R.string.your_share);
        String yourShareText = getString(R.string.your_share_info);
        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), yourShareTitle, yourShareText);
    }

}
