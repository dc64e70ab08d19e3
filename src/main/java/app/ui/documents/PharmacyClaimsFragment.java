/*
 * Shows a member's pharmacy claims history as a paged list, with an optional deductible card,
 * customer-service and claim-form links, and a filter screen opened for a result. Loading starts
 * in onResume, or in onTabShown once the tab becomes visible: fetchClaims asks the presenter for
 * claims, or refreshClaims rebuilds the screen from CacheManager entries. Results return through
 * the public methods onClaimsHistoryLoaded, onAccumulationsLoaded and showClaimsError. The methods
 * share the full and filtered claim lists, the loadedCount paging cursor and several view-state
 * flags. Each view must be bound in bindViews before any update method touches it.
 */
package app.ui.documents;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.PharmacyAccumulationItems;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.claimshistory.FilterPharmacyClaim;
import com.zalderen.bsca.cem.data.model.response.claimshistory.PharmacyClaimResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.DeductibleItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryIndividualItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PharmacyClaimsHistoryResponse;
import com.zalderen.bsca.cem.ui.mvp.home.claims.pharmacyclaims.PharmacyClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabPage;
import app.ui.notice.IdCardTabsFragment;
import app.adapter.PharmacyClaimsAdapter;
import app.dialog2.DialogManager;
import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import app.quaroria.QuaroRiaFragment;
import tracing.ClickTracer;

/**
 * Implements IdCardTabPage, so a tab host can report visibility through onTabShown and onTabHidden
 * as well as the usual fragment lifecycle.
 */
public class PharmacyClaimsFragment extends ToolbarFragment
        implements IdCardTabPage {

    /**
     * Used as the prefix of the session-store key TAG + "DETACHED", which onDetach sets to "Y" and
     * onCreateView removes.
     */
    public static final String TAG = "i";

    /**
     * Every claim from the last history load, after the optional CVS merge. Paging reads it when
     * no filter is applied, filtering starts from it, and the ID-card analytics event checks
     * whether it is empty.
     */
    private final List<PharmacyClaimResponse> pharmacyClaimsHistory = new ArrayList<>();
    /**
     * The subset returned by presenter.filterClaims for the last applied filter; paging and the
     * More button read it once isFiltered is true.
     */
    private final List<PharmacyClaimResponse> filteredClaimsHistory = new ArrayList<>();

    private LinearLayout claimHistoryCardLayout;
    private LinearLayout deductibleCardLayout;

    private PharmacyClaimsPresenter presenter;
    private PharmacyClaimsAdapter claimsAdapter;
    private LinearLayout pharmacyClaimsLayout;
    private CustomFontButton moreButton;
    private CustomFontButton filterButton;
    private CustomFontTextView errorMessageView;
    private CustomFontTextView customerServiceView;
    private CustomFontTextView accessClaimServiceView;
    /**
     * Start index of the next page in the active list. It grows by 10 per page and is reset to 0
     * when the view is created and when a filter is applied.
     */
    private int loadedCount;

    /**
     * Set in applyFilter; switches loadNextPage and updateMoreButton from the full list to
     * filteredClaimsHistory.
     */
    private boolean isFiltered = false;
    /**
     * The last filter returned by the filter screen; it is passed back to that screen so the same
     * choices are preselected.
     */
    private FilterPharmacyClaim selectedFilter;
    /**
     * Set when the view is created and cleared after the first load in onResume, so later resumes
     * do not reload the claims.
     */
    private boolean shouldLoadClaims;
    /**
     * Set by onTabShown; lets onResume load even while the fragment reports isHidden().
     */
    private boolean isTabShown;
    private RecyclerView claimsRecyclerView;
    private CustomFontButton eobButton, claimHistoryFilterButton;
    private CustomFontTextView fullNameView, claimsMessageView;
    /**
     * Taken from presenter.isSubscriberWithFamily. It controls the header text, the "choose
     * another member" prompt and whether updateDeductibleCard may show the card directly.
     */
    private boolean hasDependents;
    private NestedScrollView claimsScrollView;
    /**
     * Passed to the filter screen; true when the prompt asks the user to pick another family
     * member rather than change filter options.
     */
    private boolean chooseAnotherMember;
    private ProgressBar deductibleProgressBar;
    private CustomFontTextView deductibleMemberName;
    private CustomFontTextView deductibleDateView;
    private CustomFontTextView deductibleNoteView;
    private CustomFontTextView deductiblePlanAmountView;
    private CustomFontTextView deductibleSpentAmountView;
    private CustomFontTextView deductibleRemainAmountView;

    /**
     * Raw map from member identifier to Boolean, shared through CacheManager under
     * "has_no_claims_before_2021_map". onResume reads it from the cache, and fetchClaims builds it
     * from the presenter when it is missing.
     */
    private Map noClaimsBefore2021Map;
    /**
     * Set once the commercial deductible items are found, so a later filter on the subscriber can
     * show the deductible card again.
     */
    private boolean isDeductibleLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy_claim_view, container, false);
        // Clears the detached marker left by onDetach, so the session store no longer flags this
        // page as detached.
        AppController.getInstance().getSessionStore().remove(TAG + "DETACHED");
        // The presenter is created before any family check, because isSubscriberWithFamily and
        // initFamilyMembers are called on it below.
        presenter = new PharmacyClaimsPresenter(this);
        loadedCount = 0;
        bindViews(view);
        // Must run after bindViews, because it attaches listeners to the buttons bound there.
        setupClickListeners();
        hasDependents = presenter.isSubscriberWithFamily();
        if (hasDependents) {
            presenter.initFamilyMembers();
        }
        // Only marks the load as pending; the data is fetched in onResume, when visibility can be
        // checked.
        shouldLoadClaims = true;
        return view;
    }

    @Override
    public void onDetach() {
        AppController.getInstance().getSessionStore().put(TAG + "DETACHED",
                "Y");
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only once, and only when the page is visible or its tab was explicitly shown, so a
        // hidden tab page does not fetch claims in the background.
        if (shouldLoadClaims && (!isHidden() || isTabShown)) {
            AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Claims: Pharmacy Claims"
                    , "myhealthplan", "Claims", "Claims: Pharmacy Claims");

            // A cached history chooses the cheap path: refreshClaims rebuilds the screen from the
            // cache, and only a cache miss goes to the network through fetchClaims.
            final PharmacyClaimsHistoryResponse historyResponse = (PharmacyClaimsHistoryResponse) CacheManager.getInstance().get("pharmacy_claims_history");
            // May still be null here; fetchClaims fills it from the presenter and caches it before
            // it is read.
            noClaimsBefore2021Map = (Map) CacheManager.getInstance().get("has_no_claims_before_2021_map");
            if (historyResponse == null) {
                fetchClaims();
            } else {
                // refreshClaims either hides this dialog itself or leaves it open until the
                // deductible request returns to onAccumulationsLoaded.
                showLoading();
                refreshClaims();
            }
            shouldLoadClaims = false;
        }
        // The link click handlers disable their view before navigating away, so the links are
        // enabled again whenever the page resumes.
        customerServiceView.setEnabled(true);
        accessClaimServiceView.setEnabled(true);
    }

    public void onClaimsHistoryLoaded(PharmacyClaimsHistoryResponse response) {
        // Cleared first because this method runs again from onAccumulationsLoaded; without the
        // clear, the same claims would be added twice.
        pharmacyClaimsHistory.clear();
        final List<PharmacyClaimResponse> claims = presenter.getPharmacyClaims(response);
        // A null result means the load failed and shows the generic error. A non-null but empty
        // result, after merging, shows the "no claims" message instead.
        if (!AppUtil.isNull(claims)) {
            showEobButton();

            if (presenter.isDepFsaEligible()) {
                // For members eligible for the dependent FSA, the presenter merges CVS claims into
                // the list before it is shown.
                pharmacyClaimsHistory.addAll(presenter.mergeCvsClaims(claims));
            } else {
                pharmacyClaimsHistory.addAll(claims);
            }
            if (!pharmacyClaimsHistory.isEmpty()) {
                showClaimsList(pharmacyClaimsHistory);
            } else {
                showErrorMessage(getString(R.string.pharmacy_no_claims));
            }
            // After a successful load the header always shows the "everyone" view, which also
            // decides the member message and deductible visibility for families.
            updateFullName(true, "", "");
        } else {
            showErrorMessage(getString(R.string.something_went_wrong_content));
        }
        // Both footer links are shown whatever the load outcome, including the error branch.
        customerServiceView.setVisibility(View.VISIBLE);
        accessClaimServiceView.setVisibility(View.VISIBLE);
    }

    public void onAccumulationsLoaded(PharmacyAccumulationsResponse response) {
        // Rebuilds the claims list from the cached history first, so the claims and the deductible
        // card are updated by the same callback.
        onClaimsHistoryLoaded((PharmacyClaimsHistoryResponse) CacheManager.getInstance().get("pharmacy_claims_history"));
        // Chooses the commercial path, which looks up the deductible by key, or the individual
        // path, which reads the first individual plan summary. For example, a PDP plan whose first
        // individual summary is non-null fails both sides of the || and goes to
        // showIndividualDeductible. A non-aggregated commercial plan passes the left side, so the
        // right side is not evaluated.
        if (!(MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) && (!AppUtil.isRxCommercialAggregatedPlan() || presenter.hasFamily())
                || AppUtil.isNull(response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().get(0))) {

            if (!AppUtil.isNull(response.getPharmacyAccumulationsResponseBody().getPlanSummary())) {
                // Keyed by member identifier, with a combined entry under the "everyone" label.
                final HashMap<String, PharmacyAccumulationItems> deductiblesMap = presenter.getDeductibleItems(response.getPharmacyAccumulationsResponseBody().getPlanSummary());

                final PharmacyAccumulationItems items;
                if (AppUtil.isRxCommercialAggregatedPlan()) {
                    // Aggregated commercial plans share a single family deductible, so the entry
                    // stored under the "everyone" label is used instead of the member's own entry.
                    items = deductiblesMap.get(getString(R.string.everyone_label));
                } else {
                    items = deductiblesMap.get(MemberInfo.getInstance().getMemberIdentifier());
                }

                if (!AppUtil.isNull(items)) {
                    isDeductibleLoaded = true;//Show deductible card
                    final float maxAmount = presenter.parseAmount(items.getDeductible().getMaximumAmount());
                    final float spendAmount = presenter.parseAmount(items.getDeductible().getSpendAmount());
                    // Computed here rather than read from the response. For example, a maximum of
                    // 500.00 and spending of 120.50 give 379.50, and spending above the maximum
                    // gives a negative value.
                    final float remainingAmount = maxAmount - spendAmount;

                    updateDeductibleCard(AppUtil.toTitleCaseName(MemberInfo.getInstance().getMbrFirstName()
                                    + " " + MemberInfo.getInstance().getMbrLastName()),
                            maxAmount, spendAmount, remainingAmount, items.getDeductible().getFlagDollarInd());
                }
            }
        } else {
            showIndividualDeductible(response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().get(0));
        }
        // Closes the loading dialog opened in onResume or before the accumulations request.
        hideLoading();
    }


    public void refreshClaims() {
        // The deductible is considered only when the feature flag is on, coverage is active, the
        // member is not a minor and has Rx coverage; otherwise only the claims are rendered.
        if (AppUtil.isRxDeductibleCardShown() && presenter.isCoverageActive()
                && !presenter.isMinorMember() && !presenter.hasNoRxCoverage()) {
            final PharmacyAccumulationsResponse accumulationsResponse = (PharmacyAccumulationsResponse)
                    CacheManager.getInstance().get("pharmacy_claims_deductible");
            if (accumulationsResponse == null) {
                // Cache miss: the presenter requests accumulations, and its result arrives later
                // through onAccumulationsLoaded, which also hides the loading dialog.
                fetchDeductible();
            } else {
                onAccumulationsLoaded(accumulationsResponse);
            }
        } else {
            onClaimsHistoryLoaded((PharmacyClaimsHistoryResponse) CacheManager.getInstance()
                    .get("pharmacy_claims_history"));
            // On this path no asynchronous call is pending, so the dialog opened by onResume is
            // closed at once.
            hideLoading();
        }
    }

    private void fetchDeductible() {
        presenter.loadAccumulations();
    }

    private void showIndividualDeductible(PlanSummaryIndividualItem planSummaryIndividualItem) {
        // Only the first deductible entry is used, and the card is left untouched when the list is
        // null, empty or starts with null.
        final List<DeductibleItem> deductible = planSummaryIndividualItem.getIndividualDeductible();

        if (null != deductible && deductible.size() > 0 && (null != deductible.get(0))) {
            final float maxAmount = presenter.parseAmount(deductible.get(0).getPlanAmount());
            final float spendAmount = presenter.parseAmount(deductible.get(0).getAppliedAmountNumericText());
            // Unlike the commercial path, the remaining amount is taken from the response rather
            // than computed from plan minus spent.
            final float remainingAmount = presenter.parseAmount(deductible.get(0).getRemainingAmount());

            updateDeductibleCard(AppUtil.toTitleCaseName(MemberInfo.getInstance().getMbrFirstName()
                            + " " + MemberInfo.getInstance().getMbrLastName()),
                    maxAmount, spendAmount, remainingAmount, deductible.get(0).getFlagDollarInd());
        }
    }

    private void updateDeductibleCard(String memberName, float planAmount, float spentAmount,
                                      float remainingAmount, String flagDollarInd) {
        // For aggregated plans with family members the card is labelled as the family deductible,
        // not with the member's name.
        if (AppUtil.isRxCommercialAggregatedPlan() && presenter.hasFamily()) {
            deductibleMemberName.setText(getString(R.string.claims_family_text));
        } else {
            deductibleMemberName.setText(memberName);
        }
        deductibleDateView.setText(String.format("Deductible as of %s", AppUtil.formatDate(new Date())));
        // Locale.US fixes the decimal point whatever the device locale, so 1234.5 is shown as
        // "Deductible $ 1234.50".
        final Locale locale = Locale.US;
        deductiblePlanAmountView.setText(String.format(locale, "Deductible $ %.2f", planAmount));
        deductibleSpentAmountView.setText(String.format(locale, "%s%.2f spent", "$ ", spentAmount));
        deductibleRemainAmountView.setText(String.format(locale, "%s%.2f remaining", "$ ", remainingAmount));
        // The progress bar takes whole numbers, so both values are truncated; for example, 499.99
        // spent of 500.00 shows as 499 of 500.
        deductibleProgressBar.setMax((int) planAmount);
        deductibleProgressBar.setProgress((int) spentAmount);
        // The note is shown only for the indicator "2" and is never hidden again here.
        if ("2".equalsIgnoreCase(flagDollarInd)) {
            deductibleNoteView.setVisibility(View.VISIBLE);
        }
        // With dependents the card is not shown here; showMemberClaimsState decides its visibility
        // for the member currently selected.
        if (!hasDependents) {
            deductibleCardLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        // Skips the loading dialog when any dialog is already showing, so repeated loads do not
        // stack dialogs.
        final Dialog currentDialog = DialogManager.getInstance().getCurrentDialog();
        if (currentDialog == null || !currentDialog.isShowing()) {
            DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
        }
    }

    private void showEobButton() {
        // The EOB button appears only for IMAPD/GMAPD or PDP plans with the Rx EOB feature on; it
        // opens the screen pushed by openHelpScreen.
        if (AppUtil.isRxEobEnabled() && (MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp())) {
            eobButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        final Dialog currentDialog = DialogManager.getInstance().getCurrentDialog();
        // Dismisses only a dialog that is actually showing, so calling this twice or with no
        // dialog open does nothing.
        if (currentDialog != null && currentDialog.isShowing()) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    /**
     * True reports a failed request with the generic error text; false reports an empty history.
     */
    public void showClaimsError(boolean isAPIError) {
        if (isAPIError) {
            showErrorMessage(getString(R.string.something_went_wrong_content));
        } else {
            showErrorMessage(getString(R.string.pharmacy_no_claims));
        }
    }

    private void showErrorMessage(String message) {
        moreButton.setVisibility(View.GONE);
        pharmacyClaimsLayout.setVisibility(View.GONE);
        errorMessageView.setVisibility(View.VISIBLE);
        customerServiceView.setVisibility(View.VISIBLE);
        accessClaimServiceView.setVisibility(View.VISIBLE);
        // For a family with no claims, the filter button becomes "choose another member", and the
        // flag tells the filter screen to open in that mode. The check compares the message text,
        // case-insensitively, with the no-claims string.
        if (hasDependents && getString(R.string.pharmacy_no_claims).equalsIgnoreCase(message)) {
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setText(getString(R.string.choose_another_member));
            chooseAnotherMember = true;
        }
        errorMessageView.setText(message);
        // Every error state switches the footer to the first text variant.
        updateCustomerServiceText(false);
    }

    private void showUnavailableBefore2021() {
        fullNameView.setVisibility(View.VISIBLE);
        showEobButton();
        updateFullName(true, "", "");
        claimsMessageView.setVisibility(View.GONE);
        claimHistoryFilterButton.setVisibility(View.GONE);
        // The message comes from the "UnavailableArgusClaimsMsg" tooltip or the bundled default,
        // with HTML reduced to plain text before it is shown as the error.
        showErrorMessage(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("UnavailableArgusClaimsMsg"
                , getString(R.string.pharmacy_claims_unavailable_before_2021_message))).toString());
    }

    private void bindViews(View view) {
        customerServiceView = view.findViewById(R.id.pharmancy_claim_customer_service);
        accessClaimServiceView = view.findViewById(R.id.tv_access_claim_customer_service);
        // Both customer-service views are bound before this call, because it rebuilds the links on
        // them at once.
        updateCustomerServiceText(true);
        claimHistoryCardLayout = view.findViewById(R.id.claim_history_card_layout);
        moreButton = view.findViewById(R.id.imageview_medical_claims_more);
        // Hidden until paging finds more claims than those already shown.
        moreButton.setVisibility(View.GONE);
        pharmacyClaimsLayout = view.findViewById(R.id.pharmacy_claims_layout);
        claimsRecyclerView = view.findViewById(R.id.recycler_view_claims_list);
        errorMessageView = view.findViewById(R.id.error_message_claims_view);
        filterButton = view.findViewById(R.id.btn_filter);
        // Created once here; applyFilter replaces it so filtered results do not append to earlier
        // items.
        claimsAdapter = new PharmacyClaimsAdapter(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        claimsRecyclerView.setLayoutManager(mLayoutManager);
        claimsRecyclerView.setAdapter(claimsAdapter);
        eobButton = view.findViewById(R.id.textview_eob);
        claimHistoryFilterButton = view.findViewById(R.id.claim_history_filter_button);
        fullNameView = view.findViewById(R.id.textview_full_name);
        claimsMessageView = view.findViewById(R.id.textview_claims_message);
        claimsScrollView = view.findViewById(R.id.claimsScrollView);
        deductibleCardLayout = view.findViewById(R.id.deductible_card_layout);
        deductibleMemberName = view.findViewById(R.id.deductible_member_name);
        deductibleDateView = view.findViewById(R.id.deductible_text_with_date);
        deductibleNoteView = view.findViewById(R.id.deductible_note);
        deductiblePlanAmountView = view.findViewById(R.id.deductible_plan_amount_textview);
        deductibleSpentAmountView = view.findViewById(R.id.deductible_spent_amount_textview);
        deductibleRemainAmountView = view.findViewById(R.id.deductible_remain_amount_textview);
        deductibleProgressBar = view.findViewById(R.id.deductible_progress_bar);
    }

    private boolean isLastItem(int i, List<PharmacyClaimResponse> copyPharmacyClaimHistoryList) {
        // True when i is the final index of the given list; paging uses it to stop early.
        return i == copyPharmacyClaimHistoryList.size() - 1;
    }

    private void loadMoreClaims(View v) {
        // The page is built synchronously, so the loading dialog is shown and closed around it in
        // the same call.
        showLoading();
        loadNextPage();
        hideLoading();
    }

    private void loadNextPage() {
        final List<PharmacyClaimResponse> nextClaims = new ArrayList<>();
        // Takes up to 10 claims starting at loadedCount. With 23 claims, the first call adds 0–9,
        // the next adds 10–19 and the third adds 20–22 and stops at the last index. loadedCount
        // must be below the list size on entry, which the More button guarantees by showing only
        // while claims remain.
        for (int i = 0; i < 10; i++) {
            final int nextElementIndex = loadedCount + i;
            if (isFiltered) {
                nextClaims.add(filteredClaimsHistory.get(nextElementIndex));
                if (isLastItem(nextElementIndex, filteredClaimsHistory)) {
                    break;
                }
            } else {
                nextClaims.add(pharmacyClaimsHistory.get(nextElementIndex));
                if (isLastItem(nextElementIndex, pharmacyClaimsHistory)) {
                    break;
                }
            }
        }
        claimsAdapter.addClaims(nextClaims);
        // Advances by a full page even when the last page is shorter; the More button only checks
        // size > loadedCount, so with 23 claims it hides once loadedCount reaches 30.
        loadedCount += 10;
        if (isFiltered) {
            updateMoreButton(filteredClaimsHistory);
        } else {
            updateMoreButton(pharmacyClaimsHistory);
        }
    }

    private void showClaimsList(List<PharmacyClaimResponse> pharmacyClaimsHistory) {
        // Lists of more than 10 are paged from the first page. Up to 10 claims are added at once,
        // and the More button is left hidden.
        if (pharmacyClaimsHistory.size() > 10) {
            loadNextPage();
        } else {
            claimsAdapter.addClaims(pharmacyClaimsHistory);
        }
        claimHistoryCardLayout.setVisibility(View.VISIBLE);
        claimHistoryFilterButton.setVisibility(View.VISIBLE);
        // A list on screen switches the footer to the second text variant.
        updateCustomerServiceText(true);
    }

    private void setupCustomerServiceLink() {
        // Built from the text set just before by updateCustomerServiceText, so the link is added
        // on top of the current footer variant.
        final SpannableString spannableString = new SpannableString(customerServiceView.getText().toString());

        // Only members whose coverage status is "ACTIVE" get a clickable ID-card link; for other
        // members the same text is set without a span.
        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!pharmacyClaimsHistory.isEmpty()) {
                        trackEvent("Membership ID Card: Has Claims");
                    } else {
                        trackEvent("Membership ID Card: No Claims");
                    }
                    // Disabling the view blocks repeated taps during navigation; onResume enables
                    // it again.
                    widget.setEnabled(false);
                    final IdCardTabsFragment fragment = new IdCardTabsFragment();
                    AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), new Bundle());
                }
            };

            // The span starts at a fixed offset after the ID-card label and runs to the end of the
            // text.
            spannableString.setSpan(clickableSpan, spannableString.toString().indexOf(getString(R.string.member_id_card)) + 13,
                    spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity()
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            // When an accessibility service is on, a tap on the whole view also opens the ID card,
            // through the traced handler.
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                customerServiceView.setOnClickListener(v -> handleMembershipCardClick(this, v));
            }

            customerServiceView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan receives no taps.
            customerServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            customerServiceView.setText(spannableString);
        }
    }

    private void updateCustomerServiceText(boolean isPricingEnabled) {
        // The flag chooses between the bundled footer strings "two" (claims shown) and "one"
        // (error or prompt).
        if (isPricingEnabled) {
            String customerServiceText = AppUtil.htmlToPlainText(AppUtil.getToolTipOrDefault("RXFooterVer2",
                    getString(R.string.pharmacy_claims_customer_service_two_with_link)));
            // A "RXFooterVer2" tooltip that differs from the bundled text, ignoring letter case,
            // is replaced by the bundled text, so only the bundled wording is displayed.
            if (!customerServiceText.equalsIgnoreCase(AppUtil.htmlToPlainText(getString(R.string.pharmacy_claims_customer_service_two_with_link)))) {
                customerServiceText = AppUtil.htmlToPlainText(getString(R.string.pharmacy_claims_customer_service_two_with_link));
            }
            customerServiceView.setText(customerServiceText);
        } else {
            String customerServiceText = AppUtil.htmlToPlainText(AppUtil.getToolTipOrDefault("RXFooterVer2",
                    getString(R.string.pharmacy_claims_customer_service_one_with_link)));
            if (!customerServiceText.equalsIgnoreCase(AppUtil.htmlToPlainText(getString(R.string.pharmacy_claims_customer_service_one_with_link)))) {
                customerServiceText = AppUtil.htmlToPlainText(getString(R.string.pharmacy_claims_customer_service_one_with_link));
            }
            customerServiceView.setText(customerServiceText);
        }
        // Setting new text drops the old spans, so both links are rebuilt after every footer
        // change.
        setupCustomerServiceLink();
        setupFormLink();
    }

    private void updateFullName(boolean isEveryone, String name, String userType) {
        String fullName;
        // Without dependents the header is always the member's own name, and the isEveryone, name
        // and userType arguments are ignored.
        if (!hasDependents) {
            fullName = AppUtil.toTitleCaseName(MemberInfo.getInstance().getMbrFirstName()) + " "
                    + AppUtil.toTitleCaseName(MemberInfo.getInstance().getMbrLastName()) + getString(R.string.user_claim_text);
            claimsMessageView.setVisibility(View.GONE);
        } else {
            if (isEveryone) {
                fullName = AppUtil.toTitleCaseName(getString(R.string.everyone_label)) + getString(R.string.user_claim_text);
                // The "everyone" view passes an empty user type, so showMemberClaimsState hides
                // the deductible card unless a message replaces the list.
                showMemberClaimsState(true, "");
            } else {
                fullName = name + getString(R.string.user_claim_text);
                showMemberClaimsState(false, userType);
            }
        }
        fullNameView.setText(fullName);
    }

    private void fetchClaims() {
        // Offline, the error is shown without opening a loading dialog or calling the presenter.
        if (!AppUtil.isNetworkAvailable()) {
            showErrorMessage(getString(R.string.internet_connection_error_content));
            return;
        }
        final Calendar calendar = Calendar.getInstance();

        // Built and cached once, so later resumes and filter results read the same map.
        if (noClaimsBefore2021Map == null) {
            noClaimsBefore2021Map = presenter.getRxFlexEligibility();
            CacheManager.getInstance().put("has_no_claims_before_2021_map", noClaimsBefore2021Map);
        }
        // A member missing from the map gives null, which takes the normal loading path.
        final Boolean noClaimsBefore2021 = (Boolean) noClaimsBefore2021Map.get(MemberInfo.getInstance().getMemberIdentifier());

        // Claims are replaced by the unavailable message only when the member is flagged and the
        // current year is before 2023. In 2024 a flagged member still loads normally.
        if (noClaimsBefore2021 != null && noClaimsBefore2021 && calendar.get(Calendar.YEAR) < 2023) {
            showUnavailableBefore2021();
        } else {
            showLoading();
            // The dialog stays open until a presenter callback reaches hideLoading.
            presenter.loadClaims();
        }
    }


    private void showMemberClaimsState(boolean isNoUser, String userType) {
        final String message;
        if (isNoUser) {
            // True selects the presenter's "everyone" message; false selects the message for the
            // given user type.
            message = presenter.getEveryoneMessage();
        } else {
            message = presenter.getUserTypeMessage(userType);
        }
        // A blank message leaves the claims list in place and only decides the deductible card. A
        // non-blank message replaces the list, the More button and the error with that message.
        if (AppUtil.isBlank(message)) {
            claimsMessageView.setVisibility(View.GONE);

            // The card returns only for a subscriber filter after the deductible has loaded,
            // labelled for the family on aggregated plans and with the member's name otherwise.
            if (isDeductibleLoaded && "subscriber".equalsIgnoreCase(userType)) {
                if (AppUtil.isRxCommercialAggregatedPlan()) {
                    deductibleMemberName.setText(getString(R.string.claims_family_text));
                } else {
                    deductibleMemberName.setText(AppUtil.toTitleCaseName(MemberInfo.getInstance().getMbrFirstName()
                            + " " + MemberInfo.getInstance().getMbrLastName()));
                }

                deductibleCardLayout.setVisibility(View.VISIBLE);
            } else {
                deductibleCardLayout.setVisibility(View.GONE);
            }
        } else {
            claimsRecyclerView.setVisibility(View.GONE);
            claimsMessageView.setText(message);
            claimsMessageView.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.GONE);
            claimHistoryFilterButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.GONE);
            // The footer switches to the second variant because the message counts as a normal
            // result, not an error.
            updateCustomerServiceText(true);
            deductibleCardLayout.setVisibility(View.GONE);
        }
    }

    private void onFilterClicked(View v) {
        openFilterScreen();
    }

    private void applyFilter(FilterPharmacyClaim filterPharmacyClaim) {
        // Paging restarts from the first filtered claim.
        loadedCount = 0;
        filteredClaimsHistory.clear();
        // Filtering always starts from the full history, not from the previous filtered result.
        filteredClaimsHistory.addAll(presenter.filterClaims(filterPharmacyClaim, pharmacyClaimsHistory));
        isFiltered = true;
        errorMessageView.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        if (filteredClaimsHistory.size() > 0) {
            showLoading();
            // Scrolls back to the top so the new first page is visible.
            claimsScrollView.fullScroll(View.FOCUS_UP);
            // A fresh adapter drops the claims shown earlier, because addClaims only appends.
            claimsAdapter = new PharmacyClaimsAdapter(getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            claimsRecyclerView.setLayoutManager(mLayoutManager);
            claimsRecyclerView.setAdapter(claimsAdapter);
            showClaimsList(filteredClaimsHistory);
            hideLoading();
            claimsRecyclerView.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.GONE);
            chooseAnotherMember = false;
        } else {
            // With no matches, a subscriber with dependents is sent to pick another member only
            // when presenter.hasClaims() is false. Otherwise the prompt asks to change the
            // filter options.
            if (presenter.isSubscriberWithFamily()) {
                if (presenter.hasClaims()) {
                    chooseAnotherMember = false;
                    showFilterPrompt(getString(R.string.change_options), getString(R.string.label_filter_no_claims));
                } else {
                    chooseAnotherMember = true;
                    showFilterPrompt(getString(R.string.choose_another_member), getString(R.string.pharmacy_no_claims));
                }
            } else {
                showFilterPrompt(getString(R.string.change_options), getString(R.string.label_filter_no_claims));
            }
            // The header filter button is hidden, and filterButton carries the prompt text
            // instead.
            claimHistoryFilterButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.VISIBLE);
            claimsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void trackEvent(String claimsName) {
        // Every claims event is reported under the same section, screen and page names; only the
        // event name changes.
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Pharmacy Claims"
                , claimsName, "Claims: Pharmacy Claims");
    }

    private void showFilterPrompt(String title, String message) {
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setText(title);
        errorMessageView.setVisibility(View.VISIBLE);
        errorMessageView.setText(message);
        // A filter prompt uses the first footer variant, like the error states.
        updateCustomerServiceText(false);
    }

    private void updateMoreButton(List<PharmacyClaimResponse> pharmacyClaimsHistory) {
        // Visible while the active list holds claims beyond loadedCount; for example, 15 claims
        // with loadedCount 10 show it.
        if (pharmacyClaimsHistory.size() > loadedCount) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        // Every listener goes through a static handle* wrapper, so each click is bracketed by
        // ClickTracer calls.
        filterButton.setOnClickListener(v -> handleFilterClick(this, v));
        claimHistoryFilterButton.setOnClickListener(v -> handleFilterButtonClick(this, v));
        moreButton.setOnClickListener(v -> handleMoreClick(this, v));
        eobButton.setOnClickListener(v -> handleEobClick(this, v));
    }

    private void setupFormLink() {

        // Starts from the fixed R.string.bbb text, not from the view's current text.
        final SpannableString spannableString = new SpannableString(getString(R.string.bbb));

        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            final ClickableSpan clickableSpan;
            clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    widget.setEnabled(false);
                    // The form URL is the configured base URL followed by a fixed document path.
                    AppUtil.openExternalTab(getActivity(), EnvironmentConfig.getInstance().getAemBaseUrl()
                            + "content/dam/example/en/shared/documents/legacy/claim-form.pdf");
                }
            };
            // The span covers exactly the "this form" text inside the string, located by indexOf.
            spannableString.setSpan(clickableSpan, spannableString.toString().indexOf(getString(R.string.this_form)), spannableString.toString().indexOf(getString(R.string.this_form)) + getString(R.string.this_form).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            final AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity()
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                // As with the ID-card link, a tap on the whole view works while an accessibility
                // service is on.
                accessClaimServiceView.setOnClickListener(v -> handleFormClick(this, v));
            }

            accessClaimServiceView.setText(spannableString);
            accessClaimServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            accessClaimServiceView.setText(spannableString);
        }
    }

    private void openMembershipCard(View widget) {

        if (!pharmacyClaimsHistory.isEmpty()) {
            trackEvent("Membership ID Card: Has Claims");
        } else {
            trackEvent("Membership ID Card: No Claims");
        }
        widget.setEnabled(false);
        final IdCardTabsFragment fragment = new IdCardTabsFragment();
        AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void openFilterScreen() {
        // The filter screen gets the full unfiltered history, the last filter and the family
        // flags; request code 2051 is matched in onActivityResult.
        final Intent intent = PharmacyClaimsFilterActivity.createIntent(getActivity(), pharmacyClaimsHistory, selectedFilter, hasDependents, chooseAnotherMember);
        startActivityForResult(intent, 2051);
    }

    private void onFilterButtonClicked(View v) {
        openFilterScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 2051 that carries data is handled; a cancelled
        // filter screen leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2051 && null != data) {
            final Bundle bundle = data.getExtras();
            if (null != bundle) {
                final FilterPharmacyClaim filterPharmacyClaim = bundle.getParcelable("selected_filter");
                if (null != filterPharmacyClaim) {
                    selectedFilter = filterPharmacyClaim;
                    final String userType = selectedFilter.getUserType();
                    // The "adult" user type only switches the footer text; no filter is applied to
                    // the list.
                    if ("adult".equalsIgnoreCase(userType)) {
                        updateCustomerServiceText(true);
                    } else {
                        // Reads the map filled in onResume or fetchClaims for the chosen member.
                        final Boolean noClaimsBefore2021 = (Boolean) noClaimsBefore2021Map.get(selectedFilter.getMemberId());

                        if (!AppUtil.isNullOrBlank(selectedFilter.getMemberId()) && noClaimsBefore2021 != null && noClaimsBefore2021) {
                            // A flagged member gets the unavailable message, the filter button
                            // stays available for another choice, and the header shows the chosen
                            // member's name.
                            showUnavailableBefore2021();
                            filterButton.setVisibility(View.VISIBLE);
                            fullNameView.setText(selectedFilter.getMemberName());
                        } else {
                            applyFilter(filterPharmacyClaim);
                        }
                    }
                    if (hasDependents) {
                        // The header changes only when both the user type and the member name are
                        // present.
                        if (!AppUtil.isBlank(userType) && !AppUtil.isBlank(selectedFilter.getMemberName())) {
                            updateFullName(false, selectedFilter.getMemberName(), userType);
                        }
                        if ("minor".equalsIgnoreCase(userType)) {
                            // Minors never see the deductible card, whatever updateFullName
                            // decided before.
                            deductibleCardLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void openHelpScreen(View view) {
        // Opened by the EOB button through handleEobClick.
        AppUtil.pushFragment(new QuaroRiaFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void openLegacyForm(View widget) {
        // Same steps as the claim-form ClickableSpan, used for the whole-view accessibility click.
        widget.setEnabled(false);
        AppUtil.openExternalTab(getActivity(), EnvironmentConfig.getInstance().getAemBaseUrl()
                + "content/dam/example/en/shared/documents/legacy/claim-form.pdf");
    }

    private static void handleMembershipCardClick(PharmacyClaimsFragment whichFragment, View v) {
        // The finally block calls onClickExit even when the handler throws, so every enter has a
        // matching exit; the other handle* wrappers follow the same pattern.
        ClickTracer.onClickEnter(v);
        try {
            whichFragment.openMembershipCard(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleFilterClick(PharmacyClaimsFragment whichFragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            whichFragment.onFilterClicked(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleFormClick(PharmacyClaimsFragment whichFragment, View v) {

        ClickTracer.onClickEnter(v);
        try {
            whichFragment.openLegacyForm(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleFilterButtonClick(PharmacyClaimsFragment whichFragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            whichFragment.onFilterButtonClicked(v);
        } finally {
            ClickTracer.onClickExit();
        }

    }

    private static void handleMoreClick(PharmacyClaimsFragment whichFragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            // The More button loads the next page of the active list.
            whichFragment.loadMoreClaims(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleEobClick(PharmacyClaimsFragment whichFragment, View v) {

        ClickTracer.onClickEnter(v);
        try {
            // The EOB button is routed to openHelpScreen.
            whichFragment.openHelpScreen(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public void onTabShown() {
        // The flag stays true, so a later onResume may load even while isHidden() reports true.
        isTabShown = true;
        // A page that resumed while hidden skipped its load, so it loads now.
        if (shouldLoadClaims && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onTabHidden() {

    }
}
