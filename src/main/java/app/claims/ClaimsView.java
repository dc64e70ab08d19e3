/*
 * Shows a member's recent claims as a paged list together with a deductible accumulator card and
 * an entry point for starting or continuing a claim submission. bindViews creates the presenter
 * and starts loading, either through ClaimsFetcher or through onSelectionChanged, which either
 * waits for a local broadcast or hands the cached summary to onClaimsLoaded and
 * handleClaimAmounts. Results from the filter activity come back through onActivityResult into
 * applyFilters, and loadNextPage then grows displayedClaims ten claims at a time from either
 * allClaims or filteredClaims. updateTitle picks the matching family member and feeds cached
 * benefit accumulations through updateBenefitLimits into updateDeductibleUi. onAttach must run
 * before bindViews, because bindViews and getNetworkDisplayName read the stored context.
 */
package app.claims;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.response.AccumulationBenefitLimit;
import com.zalderen.bsca.cem.data.model.response.BenefitAccumulation;
import com.zalderen.bsca.cem.data.model.response.BenefitsAccumulationResponse;
import com.zalderen.bsca.cem.data.model.response.ClaimAmounts;
import com.zalderen.bsca.cem.data.model.response.Claims;
import com.zalderen.bsca.cem.data.model.response.ClaimsPlanMember;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.MedicalClaimsWithDraftsAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.claim.detail.ClaimsFetcher;
import app.claims.soc.SocFormFragment;
import app.claims.upload.ClaimsUploadDisclaimerFragment;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.presenter.IdCardFragment;
import app.dorrenix.DorreNixFragment;
import app.text.links.TextLinkMovementMethod;

import tracing.ClickTracer;

/*
***This is to show the Claims to the Customer
*/
public class ClaimsView extends ClaimsFragment implements MemberSelectionCallback {
   private ImageButton phoneButton;
    private CustomFontTextView customerCareNumber;
    /**
     * Criteria list sent to the filter screen as FILTER_LIST. initFilterDefaults fills it with
     * five entries. applyFilters replaces it with the returned criteria and takes the first entry
     * as selectedMember.
     */
    private ArrayList filterList;
    /**
     * Name of the member chosen in the filter. It stays null until applyFilters receives non-empty
     * criteria, so the first updateTitle call matches a member only when the plan has a single
     * member.
     */
    private String selectedMember;
    /**
     * Both dates use the "E, MMM dd, yyyy" pattern with Locale.US. They default to today and the
     * same day two years earlier, and are replaced by whatever the filter screen returns.
     */
    private String fromDate;
    private String toDate;
    /**
     * Copay and deductible toggles round-tripped with the filter screen under the
     * CLAIMS_COPAY_REQUIRED and CLAIMS_DEDUCTABLE_REQUIRED extras.
     */
    private boolean copayRequired;
    private boolean deductibleRequired;
    /**
     * Every claim the presenter built from the summary response. Unfiltered paging reads from
     * here.
     */
    private List allClaims;
    /**
     * The prefix of allClaims or filteredClaims that the adapter shows. Each page appends to it,
     * and the first-page builders replace it with a new list.
     */
    private List displayedClaims;
    /**
     * Result of claimsPresenter.filterClaims over allClaims. It is only paged once filtersApplied
     * is true.
     */
    private List filteredClaims;
    /**
     * Total claim count parsed from the response's claim amounts, or 0 when missing or not
     * numeric. It is passed to the adapter alongside the displayed list.
     */
    private int totalClaimCount;
    /**
     * Number of claims already in displayedClaims, which is also the start index of the next page.
     * With 20 of 23 claims loaded, the next page copies indexes 20 to 22.
     */
    private int loadedClaimCount;
    /**
     * Selects the list that loadNextPage pages through. Only applyFilters sets it, and nothing in
     * this class sets it back to false.
     */
    private boolean filtersApplied;
    /**
     * Registered by onSelectionChanged while the summary is still loading. When the broadcast
     * arrives, it hides the waiting dialog and renders the cached summary stored under
     * "claimssummary_response" plus the subscriber id. With a blank subscriber id it only hides
     * the dialog.
     */
    private final BroadcastReceiver summaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoggerProvider.logger.d("ClaimsView", " BroadcastReceiver onReceive");
            ClaimsView.this.hideWaitingDialog();
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                ClaimsResponse response = (ClaimsResponse) CacheManager.getInstance().get("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                ClaimsView.this.onClaimsLoaded(response);
            }

        }
    };
    /**
     * Last limit parsed by updateBenefitLimits, family or individual despite the name. It starts
     * at 0, so setSummaryVisible keeps the member selector hidden until a positive limit has been
     * read, and a failed parse leaves the previous value in place.
     */
    BigDecimal familyLimit = new BigDecimal(0);
    /**
     * Set in onAttach and read for the link colour in bindViews and for the strings in
     * getNetworkDisplayName.
     */
    private Context context;
    private RelativeLayout ttyFooter;
    private LinearLayout medicalClaimsInfo;
    private LinearLayout claimsInfoText;
    private CustomFontTextView appealText;
    private CardView appealCard;
    private CustomFontTextView yearText;
    private CustomFontButton filterButton;
    private ClaimsFilterPresenter claimsPresenter;
    private RelativeLayout claimsHeader;
    private ConstraintLayout accumulatorLayout;
    private CustomFontTextView deductibleAuthor;
    private CustomFontTextView deductibleAsOf;
    private CustomFontTextView deductibleAmount;
    private ProgressBar deductibleProgress;
    private CustomFontTextView deductibleSpent;
    private CustomFontTextView deductibleRemaining;
    private CustomFontTextView deductibleDetails;
    private FloatingActionButton actionFab;
    private CustomFontTextView selectMemberView;
    /**
     * Static, so it is shared by every instance of this screen. It is set through
     * setStartNewClaimPending, checked in onViewCreated, and cleared at the end of
     * startNewClaimFlow.
     */
    private static boolean startNewClaimPending;
    private RelativeLayout startClaimLayout;
    private ConstraintLayout submitClaimLayout;
    private CustomFontButton startClaimButton;
    private CustomFontButton deleteButton;
    private CustomFontButton continueButton;
    private CustomFontTextView startClaimText;
    private CustomFontTextView startClaimName;
    private RecyclerView claimsRecycler;
    private NestedScrollView claimsScroll;
    private LinearLayout claimsInfoLayout;
    private RelativeLayout claimsFooter;
    private CustomFontTextView infoText;
    private CustomFontTextView infoTextMessage;

    /**
     * The lists start empty rather than null, so paging and the adapter can take sizes before any
     * response arrives. setHasOptionsMenu lets onOptionsItemSelected receive the menu item.
     */
    public ClaimsView() {
        this.filterList = new ArrayList();
        this.allClaims = new ArrayList();
        this.displayedClaims = new ArrayList();
        this.filteredClaims = new ArrayList();
        this.filtersApplied = false;
        this.setHasOptionsMenu(true);
    }

    /**
     * Binds every view, applies plan-based visibility, builds the link text and creates the
     * presenter. Its last step starts the claims load, so everything the load paths touch must
     * already be bound by then.
     */
    private void bindViews(View receiver) {
        selectMemberView = receiver.findViewById(R.id.select_member_view);
        startClaimLayout = receiver.findViewById(R.id.rlStartNewClaim);
        submitClaimLayout = receiver.findViewById(R.id.submit_a_claim_layout);
        startClaimButton = receiver.findViewById(R.id.button_start_a_claim);
        // With the kill switch off, the button label is replaced by the start-a-claim string.
        if(!AppUtil.isSocSaveKillSwitchOn()){
            startClaimButton.setText(R.string.start_a_claim);
        }
        accumulatorLayout = receiver.findViewById(R.id.claims_accumulator_layout);
        deductibleAuthor = receiver.findViewById(R.id.deductible_author_textview);
        deductibleAsOf = receiver.findViewById(R.id.deductible_as_of_textview);
        deductibleAmount = receiver.findViewById(R.id.deductible_amount_textview);
        deductibleProgress = receiver.findViewById(R.id.claim_deductible_progress_bar);
        deductibleSpent = receiver.findViewById(R.id.deductible_amount_spent_textview);
        deductibleRemaining = receiver.findViewById(R.id.deductible_amount_remaining_textview);
        deductibleDetails = receiver.findViewById(R.id.deductible_details_textview);
        deleteButton = receiver.findViewById(R.id.delete_button);
        continueButton = receiver.findViewById(R.id.continue_button);
        startClaimText = receiver.findViewById(R.id.textview_start_a_new_claim);
        startClaimName = receiver.findViewById(R.id.textview_start_a_new_claim_name);
        CustomFontTextView seeClaimsSubmitted = receiver.findViewById(R.id.textview_submitted_claims);
        RelativeLayout dorreNixLayout = receiver.findViewById(R.id.layout_submitted_claims);
        // Plans that are SA, SA plus, IFP future-effective, or whose consumer plan name contains
        // the fixed text hide the submit layout. The start-claim card is hidden only when the kill
        // switch is off. hideSaOptions repeats the same test later.
        if ((MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus() || AppUtil.isIfpFutureEffective()) || MemberInfo.getInstance().getConsumerPlanName()!= null && MemberInfo.getInstance().getConsumerPlanName().contains("Stanford"))
        {
            submitClaimLayout.setVisibility(View.GONE);
            if(!AppUtil.isSocSaveKillSwitchOn()){
                startClaimLayout.setVisibility(View.GONE);
            }

        }


        // When entry is disabled, the button still receives taps, but it shows an info icon at
        // half opacity, and onStartClaimClick answers the tap with a tooltip instead of the claim
        // flow.
        if (AppUtil.isSubmitClaimsEntryEnabled()) {
            startClaimButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            startClaimButton.setAlpha(1.0F);
        } else {
            startClaimButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.care_gap_info_icon, 0);
            startClaimButton.setAlpha(0.5F);
        }

        // Checked after the plan rule above, so this plan type hides the submit layout whatever
        // that rule decided.
        if(AppUtil.isValraLioPlan()) {
            submitClaimLayout.setVisibility(View.GONE);
        }
        if (AppUtil.isDorreNixHistoryEnabled()) {
            dorreNixLayout.setVisibility(View.VISIBLE);
        }
        // The link covers the text between the first and the last period
        String ss = this.getString(R.string.see_claims_you_submitted);
        // Both indexes skip past the period they find. For "Saved. View them." s is 6 and m is 17,
        // so the span covers " View them." including the final period. With a single period s
        // equals m and the span is empty, and with no period both are 0.
        int s = ss.indexOf(".") + 1;
        int m = ss.lastIndexOf(".")+1;
        SpannableString c_a_r_sr = new SpannableString(ss);
        // Tapping the linked part pushes DorreNixFragment onto the activity's fragment stack.
        final ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtil.pushFragment(new DorreNixFragment(), ClaimsView.this.requireActivity().getSupportFragmentManager(), new Bundle());
            }
        };
        c_a_r_sr.setSpan(cs, s, m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        c_a_r_sr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorBlueHeading)), s, m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses a link-aware movement method
        // such as LinkMovementMethod.
        seeClaimsSubmitted.setMovementMethod(LinkMovementMethod.getInstance());
        seeClaimsSubmitted.setText(c_a_r_sr);

        claimsRecycler = receiver.findViewById(R.id.recycler_view_medical_claims);
        claimsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        actionFab = receiver.findViewById(R.id.action_medical_claims);
        claimsScroll = receiver.findViewById(R.id.medical_claims_layout);
        claimsInfoLayout = receiver.findViewById(R.id.relative_claims_info_text);
        claimsFooter = receiver.findViewById(R.id.relative_claims_footer);
        phoneButton = receiver.findViewById(R.id.imagebutton_medical_claims_phone);
        customerCareNumber = receiver.findViewById(R.id.claims_customer_care_number);
        // The message is the localized "call" word, the claims phone number and the history
        // prompt, joined with spaces. showMapdNoClaims later overwrites this text for MAPD
        // members.
        String mAdditionalClaimsMessage = this.getString(R.string.call) + " " + AppUtil.getClaimsPhone() + " " + this.getString(R.string.medical_claims_call_to_access_claim_history);
        this.customerCareNumber.setText(mAdditionalClaimsMessage);
        infoText = receiver.findViewById(R.id.textview_info_text);
        infoTextMessage = receiver.findViewById(R.id.textview_info_text_message);
        ttyFooter = receiver.findViewById(R.id.relative_claims_footer_tty);
        medicalClaimsInfo = receiver.findViewById(R.id.relative_medical_claims_info);
        claimsInfoText = receiver.findViewById(R.id.liner_medical_claims_info);
        appealText = receiver.findViewById(R.id.claims_appeal);
        appealCard = receiver.findViewById(R.id.claims_appeal_card);
        // The presenter must exist before updateTitle on the next lines, because updateTitle may
        // call requestAccumulators on it.
        claimsPresenter = new ClaimsFilterPresenter(this);
        claimsHeader = receiver.findViewById(R.id.relative_medical_claims_header);
        yearText = receiver.findViewById(R.id.textview_medical_claims_year);
        filterButton = receiver.findViewById(R.id.textview_medical_claims_filter);
        // selectedMember is still null here, so a title other than "Everyone" appears only for a
        // single-member plan.
        this.updateTitle(this.selectedMember);
        this.initFilterDefaults();
        // Both the summary and the list start in their hidden state. setListVisible(false) still
        // makes the recycler and scroll views visible, and only the header is left unchanged.
        this.setSummaryVisible(false);
        this.setListVisible(false);

        // With the kill switch on, this screen is registered with ClaimsFetcher as both the draft
        // and the claims screen before all saved claims are fetched. Otherwise the cached summary
        // is read directly through onSelectionChanged.
        if(AppUtil.isSocSaveKillSwitchOn()){
            ClaimsFetcher.getInstance().setDraftClaimsScreen(this);
            ClaimsFetcher.getInstance().setClaimsScreen(this);
            ClaimsFetcher.getInstance().fetchAllSavedClaims();
        }else {
            this.onSelectionChanged();
        }
    }

    /**
     * Appends the five default criteria: "Everyone" at positions 0 and 3, and the all-status,
     * all-provider and all-network labels between them. Calendar.add moves the date back two
     * calendar years for fromDate, and toDate is today.
     */
    private void initFilterDefaults() {
        this.filterList.add("Everyone");
        this.filterList.add("All");
        this.filterList.add("All Providers");
        this.filterList.add("Everyone");
        this.filterList.add("All Networks");
        this.copayRequired = false;
        this.deductibleRequired = false;
        DateFormat mDateFormatNew = new SimpleDateFormat("E, MMM dd, yyyy", Locale.US);
        Calendar mCal = Calendar.getInstance();
        Date mDateToday = mCal.getTime();
        this.toDate = mDateFormatNew.format(mDateToday);
        mCal.add(Calendar.YEAR, -2);
        Date mEndDate = mCal.getTime();
        this.fromDate = mDateFormatNew.format(mEndDate);
    }

    /**
     * A new adapter is built on every call from displayedClaims, totalClaimCount and at most one
     * draft, the first entry of the list. Callers pass getSavedDraftClaims, whose entries are all
     * DraftClaim, so the cast at the first entry holds.
     */
    private void setClaimsAdapter(ArrayList list) {
        List draftClaims = new ArrayList();
        this.hideWaitingDialog();
        if(!list.isEmpty())
            draftClaims.add((DraftClaim) list.get(0));

        // loadedClaimCount counts only the displayed claims, not the draft. With 10 claims shown
        // and a saved draft it stays 10.
        this.loadedClaimCount = this.displayedClaims.size();
        MedicalClaimsWithDraftsAdapter mAdapter = new MedicalClaimsWithDraftsAdapter(this.getActivity(), this.displayedClaims, this.displayedClaims.size(), this, this.totalClaimCount, draftClaims, this.claimsPresenter);
        this.claimsRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only for four network names, compared without case. These are the same four
     * names that getNetworkDisplayName maps to display strings.
     */
    private boolean isParticipatingNetwork(AccumulationBenefitLimit limit) {
        return "Participating Providers".equalsIgnoreCase(limit.getNetworkName()) || "Non-Participating Providers".equalsIgnoreCase(limit.getNetworkName()) || "Preferred & Non Preferred Provider".equalsIgnoreCase(limit.getNetworkName()) || "HMO Provider".equalsIgnoreCase(limit.getNetworkName());
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void dialTty(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", "711", "Claims: Recent Claims");
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:711"));
        this.startActivity(dialIntent);
    }

    /**
     * Asks the user to confirm. The first handler only dismisses the dialog, and the second
     * discards the saved draft through discardDraftClaim.
     */
    private void confirmDeleteDraft(View view) {
        DialogManager.getInstance().showSimpleConfirmDialog(
                this.getActivity(),
                this.getString(R.string.delete_claim_info),
                this.getString(R.string.delete_claim_info_details),
                clicked -> ClaimsView.onDismissDeleteClick(clicked),
                clicked -> ClaimsView.onDiscardDraftClick(this, clicked));
    }

    /**
     * Removes the draft, resets the card text to the reimbursement prompt and restores the submit
     * layout. It dismisses the current dialog before clearing the helper state.
     */
    private void discardDraftClaim(View view) {
        ClaimsUploadRequestHelper.getInstance().remove();
        this.startClaimText.setText(this.getString(R.string.submit_claim_for_reimbursement));
        this.startClaimName.setVisibility(View.GONE);
        this.updateSubmitLayout();
        DialogManager.getInstance().getCurrentDialog().dismiss();
        ClaimsUploadRequestHelper.getInstance().clear();
    }

    /**
     * The local draft is removed and the dialog closed before ClaimsFetcher deletes the saved
     * claim for this screen. Only then does the new claim flow open.
     */
    private void replaceDraftClaim(View view) {
        ClaimsUploadRequestHelper.getInstance().remove();
        DialogManager.getInstance().getCurrentDialog().dismiss();

        ClaimsFetcher.getInstance().deleteClaim(this);
        this.startNewClaim();
    }

    private void openFilterOnClick(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Filter", "Recent Claims: Filter CTA", "Claims: Recent Claims");
        this.openFilterScreen();
    }

    /**
     * dismissDialog and dismissDeleteDialog both just close DialogManager's current dialog. The
     * first serves the replace-claim dialog and the second the delete confirmation.
     */
    private static void dismissDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissDeleteDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onStartNewClaimClick(View view) {
        this.startNewClaim();
    }

    /**
     * Entry is allowed only when isSubmitClaimsEntryEnabled is true. Otherwise a tooltip is
     * anchored to the start button instead.
     */
    private void onStartClaimClick(View view) {
        if (AppUtil.isSubmitClaimsEntryEnabled()) {
            this.startNewClaimFlow();
        } else {
            DialogManager.getInstance().showMelriRenDependantPopup(this.requireActivity(), this.startClaimButton, this.getString(R.string.tooltip_wcm_file_claims), true, false);
        }
    }

    /**
     * Logs a click-to-call event and opens the dialer with AppUtil.getClaimsPhone().
     * callCustomerCareNumber repeats this for the phone button, and this one serves the footer.
     */
    private void callCustomerCare(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", AppUtil.getClaimsPhone(), "Claims: Recent Claims");
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + AppUtil.getClaimsPhone()));
        this.startActivity(dialIntent);
    }

    /**
     * Bound to the deductible details text in bindClickListeners, and it pushes IdCardFragment
     * with an empty bundle.
     */
    private void openAppealInfo(View view) {
        IdCardFragment idCardFragment = new IdCardFragment();
        AppUtil.pushFragment(idCardFragment, this.requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void callCustomerCareNumber(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", AppUtil.getClaimsPhone(), "Claims: Recent Claims");
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + AppUtil.getClaimsPhone()));
        this.startActivity(dialIntent);
    }

    private void onFilterNavClick(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Filter", "Recent Claims: Filter: Nav", "Claims: Recent Claims");
        this.openFilterScreen();
    }

    /**
     * The member selector opens the filter with one extra flag, select_member_claims_view, beyond
     * what openFilterScreen sends.
     */
    private void openMemberFilterView(View view) {
        this.openFilterActivity();
    }

    /**
     * Uses request code 100, like openFilterScreen, so both results reach onActivityResult and
     * applyFilters in the same way.
     */
    private void openFilterActivity() {
        Intent intent = new Intent(this.getActivity(), ClaimsFilterActivity.class);
        intent.putParcelableArrayListExtra("MEMBER_LIST", this.claimsPresenter.getMemberFilters());
        intent.putStringArrayListExtra("PROVIDER_LIST", this.claimsPresenter.getProviderNames());
        intent.putStringArrayListExtra("STATUS_LIST", this.claimsPresenter.getStatusDescriptions());
        intent.putStringArrayListExtra("NETWORK_LIST", this.claimsPresenter.getNetworkFilters());
        intent.putStringArrayListExtra("FILTER_LIST", this.filterList);
        intent.putExtra("CLAIMS_COPAY_REQUIRED", this.copayRequired);
        intent.putExtra("CLAIMS_DEDUCTABLE_REQUIRED", this.deductibleRequired);
        intent.putExtra("CLAIMS_FROM_DATE", this.fromDate);
        intent.putExtra("CLAIMS_TO_DATE", this.toDate);
        intent.putExtra("select_member_claims_view", true);
        this.startActivityForResult(intent, 100);
    }

    /**
     * Empty-state layout for MAPD members. It adds the TTY footer, moves the info block down,
     * left-aligns the texts with 1.2 line spacing, and shows a grievances card whose HTML links
     * open through TextLinkMovementMethod.
     */
    private void showMapdNoClaims() {
        this.ttyFooter.setVisibility(View.VISIBLE);
        this.ttyFooter.setOnClickListener(view -> ClaimsView.onTtyClick(this, view));
        // Margins can only be set when the parent supplies MarginLayoutParams. The value 48 is
        // assigned in raw pixels, and requestLayout makes the change take effect.
        if (this.medicalClaimsInfo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) this.medicalClaimsInfo.getLayoutParams()).topMargin = 48;
            this.medicalClaimsInfo.requestLayout();
        }
        this.infoTextMessage.setGravity(Gravity.START);
        this.infoText.setGravity(Gravity.START);
        this.infoTextMessage.setText(this.getMapdText("MAPDClaims"));
        this.infoText.setText(this.requireActivity().getString(R.string.claims_mapd_no_claim_title));
        this.infoTextMessage.setLineSpacing(1.2F, 1.2F);
        this.infoText.setLineSpacing(1.2F, 1.2F);
        this.claimsInfoText.setGravity(Gravity.START);
        // Shows the bare claims phone number when one is configured, and a customer service label
        // otherwise.
        if (!AppUtil.isNullOrBlank(AppUtil.getClaimsPhone())) {
            this.customerCareNumber.setText(AppUtil.getClaimsPhone());
        } else {
            this.customerCareNumber.setText(this.getString(R.string.claims_cust_service));
        }

        this.appealCard.setVisibility(View.VISIBLE);
        // The HTML result is cast to Spannable so that replaceUrlSpansNoUnderline can rework its
        // URL spans before display.
        Spannable grievances = (Spannable) AppUtil.fromHtml(this.getMapdText("MAPDGrievances"));
        this.appealText.setText(AppUtil.replaceUrlSpansNoUnderline(grievances));
        TextLinkMovementMethod movementMethod = new TextLinkMovementMethod();
        this.appealText.setMovementMethod(movementMethod.initWithFragmentManager(this.requireActivity().getSupportFragmentManager()));
    }

    // Appends the next page of up to 10 filtered claims
    private void loadMoreClaims() {
        // The page runs from loadedClaimCount to ten past it, or to the end of filteredClaims when
        // fewer than ten remain. With 23 filtered and 20 loaded, end is 23 and three claims are
        // appended. When nothing remains, start equals end and the list is only re-rendered.
        int start = this.loadedClaimCount;
        int end;
        if (this.filteredClaims.size() - this.loadedClaimCount >= 10) {
            end = this.loadedClaimCount + 10;
        } else {
            end = this.filteredClaims.size();
        }

        for (int index = start; index < end; ++index) {
            this.displayedClaims.add((Claims) this.filteredClaims.get(index));
        }
        // displayedClaims is empty here only when the filter matched nothing, and the empty state
        // then still lists any saved drafts.
        if (this.displayedClaims.size() == 0) {
            this.showEmptyClaims();
        } else {
            this.loadedClaimCount = this.displayedClaims.size();
            this.showClaimsList();
        }
    }

    /**
     * Parses the total claim count and, for non-MAPD plans with at least one claim, builds
     * allClaims and shows the first page. A count of "12" renders, while a null amounts object,
     * "0" or a non-numeric value such as "abc" leads to showEmptyClaims.
     */
    private void handleClaimAmounts(ClaimAmounts claimAmounts, ClaimsPlanMember[] planMembers) {
        int claimCount;
        try {
            if (claimAmounts != null) {
                claimCount = Integer.parseInt(claimAmounts.getTotalNumberOfClaims());
            } else {
                claimCount = 0;
            }
        } catch (NumberFormatException e) {
            LoggerProvider.logger.i("ClaimsView", "getTotalNumberOfClaims::" + claimAmounts.getTotalNumberOfClaims());
            claimCount = 0;
        }

        this.totalClaimCount = claimCount;
        // MAPD members always get the empty state here, even with a positive count, because their
        // claims are shown by phone and grievances text instead.
        if (claimCount >= 1 && !MemberPlanRules.getInstance().isImapdOrGmapd()) {
            try {
                this.allClaims = this.getMemberClaims(planMembers);
                // The first page holds at most ten claims. With 4 claims pageSize is 4, and with
                // 37 it is 10.
                int pageSize = Math.min(this.allClaims.size(), 10);
                this.updateTitle(this.selectedMember);
                this.setSummaryVisible(false);
                this.setListVisible(true);

                // The displayed list is rebuilt from the first page, so a repeat delivery does not
                // duplicate claims.
                this.displayedClaims = new ArrayList();
                for (int index = 0; index < pageSize; ++index) {
                    this.displayedClaims.add((Claims) this.allClaims.get(index));
                }

                if (this.displayedClaims.size() <= 0) {
                    this.showEmptyClaims();
                } else {
                    this.loadedClaimCount = this.displayedClaims.size();
                    this.showClaimsList();
                }

            } catch (Exception e) {
                this.showEmptyClaims();
            }

        } else {
            this.showEmptyClaims();
        }
    }

    /**
     * Runs in onCreateView and onResume. It clears the active upload session flag and then picks
     * one of three card states. A saved draft with a null patient, or an unsaved one with a
     * patient, matches no branch and leaves the layouts as they were.
     */
    private void updateStartClaimState() {
        AppController.getInstance().getSessionStore().remove("isActiveClaimUploadSession");
        // Kill switch on: the submit layout is shown unless the plan is a Valra Lio plan, and
        // drafts then appear in the list instead of on the card.
        if(AppUtil.isSocSaveKillSwitchOn() && !AppUtil.isValraLioPlan()){
            this.submitClaimLayout.setVisibility(View.VISIBLE);
        }else if(!AppUtil.isSocSaveKillSwitchOn() && ClaimsUploadRequestHelper.getInstance().isClaimSaved() && ClaimsUploadRequestHelper.getInstance().getPatient() != null){
            this.startClaimName.setVisibility(View.VISIBLE);
            this.startClaimLayout.setVisibility(View.VISIBLE);
            this.submitClaimLayout.setVisibility(View.GONE);
            this.startClaimText.setText(this.getString(R.string.you_recently_started_a_claim));
            String savedClaimInfo = AppUtil.toTitleCase(ClaimsUploadRequestHelper.getInstance().getPatientFirstName()) + ", " + AppUtil.formatMonthDayYear(ClaimsUploadRequestHelper.getInstance().getClaimSavingDate());
            this.startClaimName.setText(savedClaimInfo);
            this.deleteButton.setOnClickListener(view -> ClaimsView.onDeleteDraftClick(this, view));
        }else if(!AppUtil.isSocSaveKillSwitchOn() && !ClaimsUploadRequestHelper.getInstance().isClaimSaved() && ClaimsUploadRequestHelper.getInstance().getPatient() == null){
            this.startClaimText.setText(this.getString(R.string.submit_claim_for_reimbursement));
            this.startClaimName.setVisibility(View.GONE);
            this.updateSubmitLayout();
        }

    }

    /**
     * Maps the four participating network names to localized labels, joining two labels with a
     * newline for the combined preferred case. Any other value, including null, is returned as it
     * is.
     */
    private String getNetworkDisplayName(String value) {
        if ("Participating Providers".equalsIgnoreCase(value)) {
            return this.context.getString(R.string.tooltip_wcm_custom_benefits_preferred_providers);
        } else if ("Non-Participating Providers".equalsIgnoreCase(value)) {
            return this.context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers);
        } else if ("Preferred & Non Preferred Provider".equalsIgnoreCase(value)) {
            return this.context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and) + "\n"
                    + this.context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers);
        } else if ("HMO Provider".equalsIgnoreCase(value)) {
            return this.context.getString(R.string.hmo_provider);
        }
        return value;
    }

    /**
     * When the pending flag is false and saved drafts exist, asks before replacing one. The
     * confirm button runs replaceDraftClaim. Otherwise the new claim flow opens directly, so an
     * entry that arrives through the pending flag skips this dialog.
     */
    private void startNewClaimFlow() {
        if (!startNewClaimPending && !this.getSavedDraftClaims().isEmpty()) {
            DialogManager.getInstance().showDialogWithButtonLabels(
                this.getActivity(),
                this.getString(R.string.do_you_want_a_new_claim),
                this.getString(R.string.replace_existed_claim),
                this.getString(R.string.dialog_logout_cancel_text),
                this.getString(R.string.dialog_start_text),
                view -> ClaimsView.onDismissDialogClick(view),
                view -> ClaimsView.onReplaceDraftClick(this, view));
        } else {
            this.startNewClaim();
        }

        // Cleared on both paths, so a pending request is handled only once.
        ClaimsView.setStartNewClaimPending(false);
    }

    /**
     * Only PPO, POS, Active Choice and HMO tiers with a non-blank subscriber id read the cached
     * accumulations. A missing cache entry reaches updateBenefitLimits as null, which then only
     * sets the details link visibility.
     */
    private void loadBenefitAccumulations(String memberName) {
        if (this.isSupportedTier() && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            BenefitsAccumulationResponse response = (BenefitsAccumulationResponse) CacheManager.getInstance().get("benefitsaccumulations_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            this.updateBenefitLimits(memberName, response);
        }

    }

    /**
     * With limit 1500 and usage 400.75, remaining shows round(1099.25)=1099, spent shows 401, and
     * the progress bar gets max 1500 and progress 400, because intValue truncates. A limit of 0 or
     * less hides the whole accumulator card.
     */
    private void updateDeductibleUi(String memberName, BigDecimal limit, BigDecimal usage, String networkName) {
        boolean hasLimit;
        if (limit.floatValue() > 0) {
            hasLimit = true;
        } else {
            hasLimit = false;
        }

        String asOfText = this.getString(R.string.deductible_as_of) + " " + AppUtil.formatMediumDate(new Date());
        this.deductibleAsOf.setText(asOfText);
        // An aggregate plan with more than one family member, or the "Everyone" selection, is
        // labelled as the family deductible. Otherwise the card is labelled with the member name
        // in title case.
        if (MemberInfo.getInstance().isAggregate() && MemberInfo.getInstance().getFamilyMembers() != null && MemberInfo.getInstance().getFamilyMembers().length > 1) {
            this.deductibleAuthor.setText(this.getString(R.string.family_deductible));
        } else if ("Everyone".equalsIgnoreCase(memberName)) {
            this.deductibleAuthor.setText(this.getString(R.string.family_deductible));
        } else {
            this.deductibleAuthor.setText(AppUtil.toTitleCaseWords(memberName));
        }

        String deductibleRemainingAmount = AppUtil.formatWholeDollars(String.
                valueOf(Math.round(limit.subtract(usage).floatValue()))) + " " + this
                .getString(R.string.remaining).toLowerCase();
        this.deductibleRemaining.setText(deductibleRemainingAmount);
        this.deductibleProgress.setMax(limit.intValue());
        this.deductibleProgress.setProgress(usage.intValue());
        String spentText = AppUtil.formatWholeDollars(String.valueOf(Math.round(usage
                .floatValue()))) + " " + this.getString(R.string.spent).toLowerCase();
        this.deductibleSpent.setText(spentText);
        String limitText = getNetworkDisplayName(networkName) + ": " + AppUtil.
                formatWholeDollars(String.valueOf(Math.round(limit.floatValue())));
        this.deductibleAmount.setText(limitText);
        this.accumulatorLayout.setVisibility(hasLimit ? View.VISIBLE : View.GONE);
        if (hasLimit) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 400 dp is converted to pixels for the current screen density.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, this.getResources().getDisplayMetrics());
            param.setMargins(0, pixels, 0, 0);
            // getNoOfMembers is parsed as an int. When no claims are shown and the plan has
            // several members, the member selector appears, and the filter button stays only when
            // some claims were already loaded.
            if (this.displayedClaims != null && this.displayedClaims.size() == 0 && Integer.parseInt(MemberInfo.getInstance().getNoOfMembers()) > 1) {
                this.selectMemberView.setVisibility(View.VISIBLE);
                this.actionFab.setVisibility(View.GONE);
                this.actionFab.setVisibility(this.loadedClaimCount <= 0 ? View.GONE : View.VISIBLE);
            } else {
                this.selectMemberView.setVisibility(View.GONE);
                this.actionFab.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tier codes are compared without case. Only these four tiers get a deductible card from
     * cached accumulations.
     */
    private boolean isSupportedTier() {
        return "PPO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()) ||
                "POS".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()) ||
                "Active Choice".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()) ||
                "HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd());
    }

    /**
     * Parses the stored CMS JSON on every call and returns the non-blank description for the
     * "MAPDClaims" or "MAPDGrievances" key, compared without case. Blank data, a missing section
     * or an unknown key all return the fixed office-hours text.
     */
    private String getMapdText(String key) {
        String data = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_mapd");
        if (!AppUtil.isBlank(data)) {

            CmsResponse response = new Gson().fromJson(data, CmsResponse.class);
            if (response != null && response.getMapdClaims() != null) {
                if ("MAPDClaims".equalsIgnoreCase(key) && !AppUtil.isBlank(response.getMapdClaims().getDescription())) {
                    return response.getMapdClaims().getDescription();
                }

                // The grievances entry is null-checked on its own, since it may be missing.
                if ("MAPDGrievances".equalsIgnoreCase(key) && response.getMapdGrievances() != null && !AppUtil.isBlank(response.getMapdGrievances().getDescription())) {
                    return response.getMapdGrievances().getDescription();
                }
            }
        }

        return "For information about your Medicare claims, please call. Our office hours are 8 a.m. to 8 p.m., seven days a week, from October 1 through March 31, and 8 a.m. to 8 p.m., weekdays (8 a.m. to 5 p.m., Saturday and Sunday), from April 1 through September 30";
    }

    /**
     * Returns a new list of the cached saved claims only when the cache holds a non-empty
     * ArrayList whose first element is a DraftClaim. Every other case returns an empty list, so
     * callers never get null.
     */
    private ArrayList getSavedDraftClaims() {
        ArrayList savedClaimsList = new ArrayList();
        if (CacheManager.getInstance().getObject("all_saved_claims") instanceof ArrayList && !((ArrayList) CacheManager.getInstance().getObject("all_saved_claims")).isEmpty() && ((ArrayList) CacheManager.getInstance().getObject("all_saved_claims")).get(0) instanceof DraftClaim) {
            for (DraftClaim draftClaim : (ArrayList<DraftClaim>) CacheManager.getInstance().getObject("all_saved_claims")) {
                savedClaimsList.add(draftClaim);
            }
        }

        return savedClaimsList;
    }

    /**
     * A single-member plan returns that member whatever the name, including a null name. Otherwise
     * the first non-null member whose "first last" name equals the selection, ignoring case, is
     * returned. "jane doe" matches Jane Doe, and no match or a null selection gives null.
     */
    private CoveragePlanMember findMatchingMember(CoveragePlanMember[] planMembers, String selectedMember) {
        if (planMembers.length == 1) {
            return planMembers[0];
        } else {
            if (selectedMember != null) {
                for (CoveragePlanMember planMember : planMembers) {
                    if (planMember != null) {
                        String fullName = planMember.getMemberFirstName() + " " + planMember.getMemberLastName();
                        if (selectedMember.equalsIgnoreCase(fullName)) {
                            return planMember;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Hides the start-claim card and shows the submit layout, except for Valra Lio plans, where
     * both stay hidden.
     */
    private void updateSubmitLayout() {
        this.startClaimLayout.setVisibility(View.GONE);
        if(AppUtil.isValraLioPlan()) {
            this.submitClaimLayout.setVisibility(View.GONE);
        }else {
            this.submitClaimLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The summary is shown next to the list only when no claims are displayed. The adapter is then
     * rebuilt so any saved draft appears with the claims.
     */
    private void showClaimsList() {
        this.setListVisible(true);
        this.setSummaryVisible(this.displayedClaims.isEmpty());
        setClaimsAdapter(getSavedDraftClaims());
    }

    /**
     * true shows the header, while false leaves it as it was. The recycler and scroll views are
     * made visible on both values.
     */
    private void setListVisible(boolean showHeader) {
        if (showHeader) {
            this.claimsHeader.setVisibility(View.VISIBLE);
        }


        this.claimsRecycler.setVisibility(View.VISIBLE);
        this.claimsScroll.setVisibility(View.VISIBLE);
    }

    /**
     * The header is hidden only when there are no saved drafts, so existing drafts still appear as
     * a list above the summary text.
     */
    private void showEmptyClaims() {
        ArrayList list = getSavedDraftClaims();
        if (list.isEmpty()) {
            this.claimsHeader.setVisibility(View.GONE);
        }

        this.setListVisible(!list.isEmpty());
        this.setSummaryVisible(true);
        setClaimsAdapter(list);
    }

    /**
     * true shows the no-claims summary, hides the filter button, applies the MAPD and plan-type
     * hiding rules and logs a screen view. The recycler is hidden only with the kill switch off,
     * so drafts stay visible when it is on. false hides the summary and shows the filter button.
     */
    private void setSummaryVisible(boolean visible) {
        if (visible) {
            this.claimsInfoLayout.setVisibility(View.VISIBLE);
            if(!AppUtil.isSocSaveKillSwitchOn()) {
                this.claimsRecycler.setVisibility(View.GONE);
            }
            if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
                this.showMapdNoClaims();
                this.submitClaimLayout.setVisibility(View.GONE);
            }

            this.actionFab.setVisibility(View.GONE);
            // The member selector appears only for plans with more than one family member once a
            // positive limit has been parsed into familyLimit.
            if (MemberInfo.getInstance().getFamilyMembers() != null && MemberInfo.getInstance().getFamilyMembers().length > 1 && this.familyLimit.floatValue() > 0) {
                this.selectMemberView.setVisibility(View.VISIBLE);
            }

            hideSaOptions();
            if(AppUtil.isValraLioPlan()){
                submitClaimLayout.setVisibility(View.GONE);
            }

            AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(), "myhealthplan: Claims: Recent Claims", "myhealthplan", "Claims", "Claims: Recent Claims");
        } else {
            this.claimsInfoLayout.setVisibility(View.GONE);
            this.actionFab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Used when a filter matches nothing. Without drafts it shows the no-results state, and with
     * drafts it renders the list so the drafts stay reachable. It then sets the selector and
     * filter button by member count.
     */
    private void refreshEmptyState() {

        boolean noDrafts = this.getSavedDraftClaims().isEmpty();

        if (noDrafts) {
            this.setListVisible(false);
            this.setNoResultsVisible(true);
        } else {
            this.showClaimsList();
        }
        if (this.displayedClaims != null && this.displayedClaims.size() == 0 && Integer.parseInt(MemberInfo
                .getInstance().getNoOfMembers()) > 1) {
            this.selectMemberView.setVisibility(View.VISIBLE);
            this.actionFab.setVisibility(this.loadedClaimCount <= 0 ? View.GONE : View.VISIBLE);
        } else {
            this.selectMemberView.setVisibility(View.GONE);
            this.actionFab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Besides toggling the info block and filter button, it shows the accumulator card only for
     * the subscriber, the "Everyone" selection or an aggregate plan. It reads selectedMember
     * directly.
     */
    private void setNoResultsVisible(boolean visible) {
        if (visible) {
            this.claimsInfoLayout.setVisibility(View.VISIBLE);
            this.claimsRecycler.setVisibility(View.GONE);
            this.actionFab.setVisibility(View.GONE);
            AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: No Results", "Recent Claims: No Results", "Claims: Recent Claims");
        } else {
            this.claimsInfoLayout.setVisibility(View.GONE);
            this.actionFab.setVisibility(View.VISIBLE);
        }

        boolean selfMember = this.isSelfMember(this.selectedMember);
        if (selfMember || this.selectedMember.equalsIgnoreCase("Everyone") || MemberInfo.getInstance().isAggregate()) {
            this.accumulatorLayout.setVisibility(View.VISIBLE);

        } else {
            this.accumulatorLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Repeats the plan-type rule from bindViews, because setSummaryVisible can run after other
     * code has made the submit layout visible again.
     */
    private void hideSaOptions() {
        if ((MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus() || AppUtil.isIfpFutureEffective()) || MemberInfo.getInstance().getConsumerPlanName() != null && MemberInfo.getInstance().getConsumerPlanName().contains("Stanford")) {
            this.submitClaimLayout.setVisibility(View.GONE);
            if(!AppUtil.isSocSaveKillSwitchOn()) {
                startClaimLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first benefit accumulation is read. The family limits are used when that
     * accumulation's familyDisplay is "true" and the view is family-wide (aggregate or
     * "Everyone"). Otherwise the individual limits are used. Only Medical limits on one of the
     * four participating networks count.
     */
    private void updateBenefitLimits(String memberName, BenefitsAccumulationResponse response) {
        boolean showDetails = this.isSelfMember(memberName) || "Everyone".equalsIgnoreCase(memberName) || MemberInfo.getInstance().isAggregate();
        if (showDetails) {
            this.deductibleDetails.setVisibility(View.VISIBLE);
        } else {
            this.deductibleDetails.setVisibility(View.GONE);
        }
        // HMO tiers never show the details link, whatever the member rule above decided.
        if ("HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) {
            this.deductibleDetails.setVisibility(View.GONE);
        }

        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMember() != null && response.getResponseBody().getPlanMember().getBenefitAccumulations() != null) {
            BenefitAccumulation[] accumulations = response.getResponseBody().getPlanMember().getBenefitAccumulations().getBenefitAccumulation();
            BigDecimal usage = new BigDecimal(0);
            String networkName = null;
            boolean limitFound = false;
            if (accumulations != null && accumulations.length > 0) {
                BenefitAccumulation accumulation = accumulations[0];
                boolean familyView = MemberInfo.getInstance().isAggregate() || "Everyone".equalsIgnoreCase(memberName);
                if (accumulation != null && "true".equalsIgnoreCase(accumulation.getFamilyDisplay()) && familyView && accumulation.getBenefitLimits() != null && accumulation.getBenefitLimits().getBenefitLimit() != null) {
                    AccumulationBenefitLimit[] limits = accumulation.getBenefitLimits().getBenefitLimit();
                    int count = limits.length;

                    // Example: for limits [Dental, Medical on HMO Provider with familyLimit "3000"
                    // and familyUsage "500"], index 0 sets nothing and continues. Index 1 sets
                    // limitFound, draws 3000 against 500 and returns because the limit is
                    // positive.
                    for (int index = 0; index < count; ++index) {
                        AccumulationBenefitLimit limit = limits[index];
                        if (limit != null && "Medical".equalsIgnoreCase(limit.getBenefitType()) && this.isParticipatingNetwork(limit)) {
                            if (limit.getFamilyLimit() != null && limit.getFamilyLimit().length() > 0) {
                                try {
                                    this.familyLimit = new BigDecimal(limit.getFamilyLimit());
                                } catch (NumberFormatException e) {
                                    LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                }

                                networkName = limit.getNetworkName();
                                limitFound = true;
                                if (limit.getFamilyUsage() != null && limit.getFamilyUsage().length() > 0) {
                                    try {
                                        usage = new BigDecimal(limit.getFamilyUsage());
                                    } catch (NumberFormatException e) {
                                        LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                    }
                                }
                            }

                            // The provider limit is parsed after the plain limit, so when both are
                            // present the provider values overwrite it.
                            if (limit.getFamilyProviderLimit() != null && limit.getFamilyProviderLimit().length() > 0) {
                                try {
                                    this.familyLimit = new BigDecimal(limit.getFamilyProviderLimit());
                                } catch (NumberFormatException e) {
                                    LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                }

                                networkName = limit.getNetworkName();
                                limitFound = true;
                                if (limit.getFamilyProviderUsage() != null && limit.getFamilyProviderUsage().length() > 0) {
                                    try {
                                        usage = new BigDecimal(limit.getFamilyProviderUsage());
                                    } catch (NumberFormatException e) {
                                        LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                    }
                                }
                            }
                        }

                        // limitFound is never reset, so after the first match each later limit
                        // redraws the card with the same values until a positive limit causes a
                        // return.
                        if (!limitFound) {
                            continue;
                        }

                        this.updateDeductibleUi(memberName, this.familyLimit, usage, networkName);
                        if (this.familyLimit.longValue() > 0) {
                            return;
                        }
                    }
                } else if (accumulation != null && accumulation.getBenefitLimits() != null && accumulation.getBenefitLimits().getBenefitLimit() != null) {
                    AccumulationBenefitLimit[] limits = accumulation.getBenefitLimits().getBenefitLimit();
                    int count = limits.length;

                    for (int index = 0; index < count; ++index) {
                        AccumulationBenefitLimit limit = limits[index];
                        if (limit != null) {
                            if ("Medical".equalsIgnoreCase(limit.getBenefitType())) {
                                if (this.isParticipatingNetwork(limit)) {
                                    if (limit.getIndividualLimit() != null && limit.getIndividualLimit().length() > 0) {
                                        try {
                                            this.familyLimit = new BigDecimal(limit.getIndividualLimit());
                                        } catch (NumberFormatException e) {
                                            LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                        }

                                        networkName = limit.getNetworkName();
                                        limitFound = true;
                                        if (limit.getIndividualUsage() != null && limit.getIndividualUsage().length() > 0) {
                                            try {
                                                usage = new BigDecimal(limit.getIndividualUsage());
                                            } catch (NumberFormatException e) {
                                                LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                            }
                                        }
                                    }

                                    if (limit.getIndividualProviderLimit() != null && limit.getIndividualProviderLimit().length() > 0) {
                                        try {
                                            this.familyLimit = new BigDecimal(limit.getIndividualProviderLimit());
                                        } catch (NumberFormatException e) {
                                            LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                        }

                                        networkName = limit.getNetworkName();
                                        limitFound = true;
                                        if (limit.getIndividualProviderUsage() != null && limit.getIndividualProviderUsage().length() > 0) {
                                            try {
                                                usage = new BigDecimal(limit.getIndividualProviderUsage());
                                            } catch (NumberFormatException e) {
                                                LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                            }
                                        }
                                    }
                                }

                                // With the Combined network code on a participating network, the
                                // individual limit and usage are parsed again in the same order as
                                // above.
                                if ("Combined".equalsIgnoreCase(limit.getNetworkCode()) && this.isParticipatingNetwork(limit)) {
                                    if (limit.getIndividualLimit() != null && limit.getIndividualLimit().length() > 0) {
                                        try {
                                            this.familyLimit = new BigDecimal(limit.getIndividualLimit());
                                        } catch (NumberFormatException e) {
                                            LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                        }

                                        networkName = limit.getNetworkName();
                                        limitFound = true;
                                        if (limit.getIndividualUsage() != null && limit.getIndividualUsage().length() > 0) {
                                            try {
                                                usage = new BigDecimal(limit.getIndividualUsage());
                                            } catch (NumberFormatException e) {
                                                LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                            }
                                        }
                                    }

                                    if (limit.getIndividualProviderLimit() != null && limit.getIndividualProviderLimit().length() > 0) {
                                        try {
                                            this.familyLimit = new BigDecimal(limit.getIndividualProviderLimit());
                                        } catch (NumberFormatException e) {
                                            LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                        }

                                        networkName = limit.getNetworkName();
                                        limitFound = true;
                                        if (limit.getIndividualProviderUsage() != null && limit.getIndividualProviderUsage().length() > 0) {
                                            try {
                                                usage = new BigDecimal(limit.getIndividualProviderUsage());
                                            } catch (NumberFormatException e) {
                                                LoggerProvider.logger.i("ClaimsView", "Exception " + e);
                                            }
                                        }
                                    }
                                }
                            }

                            if (limitFound) {
                                this.updateDeductibleUi(memberName, this.familyLimit, usage, networkName);
                                if (this.familyLimit.longValue() > 0) {
                                    return;
                                }
                            }
                        }

                        // Runs after each limit that did not return. INVISIBLE hides the amount
                        // text but keeps its space in the layout.
                        if ("Active Choice".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) {
                           this.deductibleAmount.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires each tappable view to a static wrapper that traces the click.
     */
    private void bindClickListeners() {
        this.actionFab.setOnClickListener(view -> ClaimsView.onFilterClick(this, view));
        this.selectMemberView.setOnClickListener(view -> ClaimsView.openMemberFilter(this, view));
        // The submit and start-claim entries are hidden only when the cached upload flag is
        // present and not "TRUE". A missing flag leaves them as they were.
        if (CacheManager.getInstance().get("claimsUploadEnable") != null && !CacheManager.getInstance().get("claimsUploadEnable").toString().equalsIgnoreCase("TRUE")) {
            this.submitClaimLayout.setVisibility(View.GONE);
            if(!AppUtil.isSocSaveKillSwitchOn()) {
                startClaimLayout.setVisibility(View.GONE);
            }
        }

        this.startClaimButton.setOnClickListener(view -> ClaimsView.onStartClaimTap(this, view));
        this.continueButton.setOnClickListener(view -> ClaimsView.onNewClaimClick(this, view));
        this.claimsFooter.setOnClickListener(view -> ClaimsView.onCustomerCareClick(this, view));
        this.phoneButton.setOnClickListener(view -> ClaimsView.onCustomerCareNumberClick(this, view));
        this.filterButton.setOnClickListener(view -> ClaimsView.onFilterNavTap(this, view));
        this.deductibleDetails.setOnClickListener(view -> ClaimsView.onAppealClick(this, view));
    }

    /**
     * Compares the subscriber's "first last" name to memberName, ignoring case. A null memberName
     * gives false.
     */
    public boolean isSelfMember(String memberName) {
        String selfName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
        return selfName.equalsIgnoreCase(memberName);
    }

    /**
     * The title is the matched member's first name in title case, or "Everyone", followed by the
     * s_claims string. A matched member other than the subscriber also shows a loading dialog and
     * requests that member's accumulators from the presenter. Cached accumulations are applied
     * right away under the full name or "Everyone".
     */
    @Override
    protected void updateTitle(String memberName) {
        String displayName = "Everyone";
        String fullName = "Everyone";
        CoveragePlanMember[] familyMembers = MemberInfo.getInstance().getFamilyMembers();
        String titleName;
        if (familyMembers != null && familyMembers.length > 0) {
            CoveragePlanMember member = this.findMatchingMember(familyMembers, memberName);
            if (member != null) {
                displayName = AppUtil.toTitleCaseWords(member.getMemberFirstName());
                fullName = member.getMemberFirstName() + " " + member.getMemberLastName();
                if (!this.isSelfMember(fullName)) {
                    this.showLoading();
                    this.claimsPresenter.requestAccumulators(member);
                }
            }

            this.loadBenefitAccumulations(fullName);
            titleName = displayName;
        } else {
            titleName = "Everyone";
        }

        String mTitle = titleName + this.getString(R.string.s_claims);
        this.yearText.setText(mTitle);
    }

    /**
     * Filters allClaims with the returned criteria, stores every filter value for the next filter
     * screen, and rebuilds displayedClaims from the first ten matches. With 23 matches, 10 are
     * shown and loadedClaimCount becomes 10, and two later loadNextPage calls reach 20 and then
     * 23.
     */
    public void applyFilters(ArrayList criteria, boolean copay, boolean deductible, String from, String to) {
        this.filtersApplied = true;
        this.filteredClaims = this.claimsPresenter.filterClaims(this.allClaims, criteria, copay, deductible, from, to);
        if (criteria != null && !criteria.isEmpty()) {
            // The first criterion is the member name, and it drives both the title and the
            // accumulator lookups.
            this.selectedMember = (String) criteria.get(0);
            this.updateTitle(this.selectedMember);
        }

        this.filterList = criteria;
        this.copayRequired = copay;
        this.deductibleRequired = deductible;
        this.fromDate = from;
        this.toDate = to;
        this.displayedClaims = new ArrayList();
        int pageSize;
        if (this.filteredClaims.size() < 10) {
            pageSize = this.filteredClaims.size();
        } else {
            pageSize = 10;
        }

        for (int index = 0; index < pageSize; ++index) {
            this.displayedClaims.add((Claims) this.filteredClaims.get(index));
        }

        // No matches leads to refreshEmptyState. Otherwise the no-results block is hidden before
        // the list is shown.
        if (this.displayedClaims.size() <= 0) {
            this.refreshEmptyState();
        } else {
            this.setNoResultsVisible(false);
            this.setListVisible(true);
            this.actionFab.setVisibility(View.VISIBLE);
            this.loadedClaimCount = this.displayedClaims.size();
            this.showClaimsList();
        }
    }

    /**
     * Called for the next page. Filtered mode delegates to loadMoreClaims. Unfiltered mode copies
     * up to ten more claims from allClaims, and only while some remain unloaded.
     */
    public void loadNextPage() {
        if (this.filtersApplied) {
            this.loadMoreClaims();
        } else {
            int start = this.loadedClaimCount;
            if (this.allClaims.size() > this.loadedClaimCount) {
                int end;
                if (this.allClaims.size() - this.loadedClaimCount >= 10) {
                    end = this.loadedClaimCount + 10;
                } else {
                    end = this.allClaims.size();
                }

                for (int index = start; index < end; ++index) {
                    this.displayedClaims.add((Claims) this.allClaims.get(index));
                }

                if (this.displayedClaims.size() == 0) {
                    this.showEmptyClaims();
                } else {
                    this.loadedClaimCount = this.displayedClaims.size();
                    this.showClaimsList();
                }
            }
        }

    }

    /**
     * Hides the loading dialog shown by updateTitle and applies the response for the current
     * selectedMember.
     */
    public void onBenefitsLoaded(BenefitsAccumulationResponse response) {
        LoggerProvider.logger.d("ClaimsView", response + "");
        this.hideLoading();
        this.updateBenefitLimits(this.selectedMember, response);
    }

    /**
     * The returned criteria are read from CLAIMS_FILTER_CRITERIA, while the current criteria were
     * sent out as FILTER_LIST. The remaining keys are the same in both directions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filters and list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList criteria = data.getStringArrayListExtra("CLAIMS_FILTER_CRITERIA");
            boolean copay = data.getBooleanExtra("CLAIMS_COPAY_REQUIRED", false);
            boolean deductible = data.getBooleanExtra("CLAIMS_DEDUCTABLE_REQUIRED", false);
            String from = data.getStringExtra("CLAIMS_FROM_DATE");
            String to = data.getStringExtra("CLAIMS_TO_DATE");
            this.applyFilters(criteria, copay, deductible, from, to);
        }

    }

    /**
     * The context is kept for later lookups that happen outside a view callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and binds views, which starts the claims load, before the click
     * listeners are attached. MAPD members go straight to the summary state. Other members get the
     * start-claim card refreshed and a screen-view event.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerProvider.logger.d("ClaimsView", "Vision Vendor::" + MemberInfo.getInstance().getVisionVendor());
        AnalyticsTracker.getInstance().trackScreenEvent("myhealthplan: Claims: Recent Claims", "myhealthplan", "Claims", "Claims: Recent Claims");
        View view = inflater.inflate(R.layout.fragment_claims, container, false);
        this.initViews(view);
        this.bindClickListeners();
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            this.setSummaryVisible(true);
        } else {
            this.updateStartClaimState();
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Claims Summary");
        }

        return view;
    }

    /**
     * The receiver is unregistered when the fragment is destroyed, not when its view is destroyed,
     * and any open waiting dialog is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.requireActivity()).unregisterReceiver(this.summaryReceiver);
        this.hideWaitingDialog();
    }

    /**
     * Only the "more" menu item is handled, and it opens OtherClaimsDialog. Other items return
     * false so other handlers can process them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.medical_claims_more) {
            OtherClaimsDialog dialog = new OtherClaimsDialog();
            dialog.show(this.requireActivity().getSupportFragmentManager(), "other claim");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refreshes the start-claim card on each resume, so a draft saved or discarded on another
     * screen shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.updateStartClaimState();
    }

    /**
     * Runs after onCreateView has bound the views, so a pending start-claim request can open its
     * flow or dialog here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ClaimsView.startNewClaimPending) {
            this.startNewClaimFlow();
        }

        LoggerProvider.logger.d("ClaimsView", "displayStartClaimsView " + ClaimsView.startNewClaimPending);
    }

    /**
     * A missing response, body or plan member container, or an empty member array, all end in the
     * empty state with drafts.
     */
    public void onClaimsLoaded(ClaimsResponse response) {
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMembers() != null) {
            ClaimsPlanMember[] planMembers = response.getResponseBody().getPlanMembers().getPlanMember();

            if (planMembers != null && planMembers.length > 0) {

                this.handleClaimAmounts(response.getResponseBody().getPlanMembers().getClaimAmounts(), planMembers);
            } else {
                this.showEmptyClaims();
            }

        } else {
            this.showEmptyClaims();
        }
    }

    /**
     * Sends the presenter's member, provider, status and network choices together with the current
     * criteria, toggles and dates. The result returns through onActivityResult.
     */
    public void openFilterScreen() {
        LoggerProvider.logger.log("mClaimsPresenter.getMemberList() " + this.claimsPresenter.getMemberFilters().size());
        Intent intent = new Intent(this.getActivity(), ClaimsFilterActivity.class);
        intent.putParcelableArrayListExtra("MEMBER_LIST", this.claimsPresenter.getMemberFilters());
        intent.putStringArrayListExtra("PROVIDER_LIST", this.claimsPresenter.getProviderNames());
        intent.putStringArrayListExtra("STATUS_LIST", this.claimsPresenter.getStatusDescriptions());
        intent.putStringArrayListExtra("NETWORK_LIST", this.claimsPresenter.getNetworkFilters());
        intent.putStringArrayListExtra("FILTER_LIST", this.filterList);
        intent.putExtra("CLAIMS_COPAY_REQUIRED", this.copayRequired);
        intent.putExtra("CLAIMS_DEDUCTABLE_REQUIRED", this.deductibleRequired);
        intent.putExtra("CLAIMS_FROM_DATE", this.fromDate);
        intent.putExtra("CLAIMS_TO_DATE", this.toDate);
        this.startActivityForResult(intent, 100);
    }

    /**
     * Clears the upload session flag, then logs either a new or a continued claim depending on
     * whether a draft is saved. An unsaved draft's helper state is cleared first. With the kill
     * switch on, the cached saved claim and the helper are cleared on both paths.
     */
    public void startNewClaim() {
        AppController.getInstance().getSessionStore().remove("isActiveClaimUploadSession");

        if (!ClaimsUploadRequestHelper.getInstance().isClaimSaved()) {
            ClaimsUploadRequestHelper.getInstance().clear();
            AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Start a New Claim", "Recent Claims: Start a New Claim", "Claims: Recent Claims");
        } else {
            AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Continue Existing Claim", "Recent Claims: Continue Existing Claim", "Claims: Recent Claims");
        }

        if(AppUtil.isSocSaveKillSwitchOn()){
            CacheManager.getInstance().put("a_saved_claims", null);
            ClaimsUploadRequestHelper.getInstance().clear();
        }

        // Plans that are not dental-only, MAPD or PDP start on SocFormFragment. The other three
        // start on the upload disclaimer.
        if (!MemberInfo.getInstance().isDentalOnlyPlan() && !MemberPlanRules.getInstance().isImapdOrGmapd() && !MemberPlanRules.getInstance().isPdp()) {
            SocFormFragment socFormFragment = new SocFormFragment();
            AppUtil.pushFragment(socFormFragment, this.requireActivity().getSupportFragmentManager(), new Bundle());
        } else {
            ClaimsUploadDisclaimerFragment disclaimerFragment = new ClaimsUploadDisclaimerFragment();
            AppUtil.pushFragment(disclaimerFragment, this.requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    @Override
    public void onSelectionChanged() {
        ClaimsResponse claimsResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            claimsResponse = (ClaimsResponse) CacheManager.getInstance().get("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        // 1: summary still loading, wait for the broadcast
        int status = ServiceState.claimSummaryStatus;
        // ServiceState.claimSummaryStatus decides the path. Status 1 registers summaryReceiver and waits for
        // the broadcast. Status 3, or status 2 with no cached response or no transaction
        // notification in its header, goes to clearDraftClaims. Any other state renders the cached
        // response, but only while the fragment is still added.
        if (status == 1) {
            // Unregistering first keeps repeated calls while loading from registering the same
            // receiver twice.
            LocalBroadcastManager.getInstance(this.requireActivity()).unregisterReceiver(this.summaryReceiver);
            LocalBroadcastManager.getInstance(this.requireActivity()).registerReceiver(this.summaryReceiver, new IntentFilter("CLAIM_SUMMARY_RESP_READY"));
        } else if (status == 3 || status == 2 && (claimsResponse == null || claimsResponse.getResponseHeader() == null || claimsResponse.getResponseHeader().getTransactionNotification() == null)) {
            this.clearDraftClaims();
        } else if (this.isAdded()) {
            this.onClaimsLoaded(claimsResponse);
        }

    }

    /**
     * String.valueOf turns a missing flag into "null", which takes the SSO path. With the flag
     * "true", the EOB document is downloaded through DocumentDownloadHandler. Otherwise a claim
     * details URL built from the member number opens as an SSO link and is logged as an external
     * link click.
     */
    public void openClaimDocument(String eobNumber, String documentId) {
        if ("true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("claimsEOBEnable")))) {
            DocumentDownloadHandler downloadHandler = new DocumentDownloadHandler(this, documentId, "EOB_METADATA");
            downloadHandler.setEobNumber(eobNumber);
            downloadHandler.requestDocumentDownload();
        } else {
            String mb_num = MemberInfo.getInstance().getMbrNum();
            String url = ApiUrls.buildClaimDetailsUrl(mb_num, eobNumber);
            ExternalLinkOpener.getInstance().openSsoLinkWithContext(this.getActivity(), this.getContext(), url, "");
            LoggerProvider.logger.d("ClaimsView", "url " + url);
            AnalyticsTracker.getInstance().trackScreenEvent("External Links", "External Link Clicks", url, "Claims: Recent Claims");
        }

    }

    /**
     * A null view skips binding, and the rest of onCreateView then runs against unbound fields.
     */
    private void initViews(View view) {
        if (view == null) {
            return;
        }
        this.bindViews(view);
    }

    /**
     * Set by other screens before this one is shown, and read in onViewCreated.
     */
    public static void setStartNewClaimPending(boolean pending) {
        startNewClaimPending = pending;
    }

    /**
     * Delegates to the presenter's openClaimsHome. onSelectionChanged calls it when the summary
     * failed or came back without a transaction notification.
     */
    private void clearDraftClaims() {
        this.claimsPresenter.openClaimsHome();
    }

    /**
     * The presenter turns the plan members of the response into the claim list.
     */
    private List getMemberClaims(ClaimsPlanMember[] planMembers) {
        return this.claimsPresenter.buildClaims(planMembers);
    }

    /**
     * Each static wrapper brackets one handler between ClickTracer.enter and ClickTracer.exit. The
     * finally block closes the trace even when the handler throws.
     */
    private static void onTtyClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.dialTty(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Bound to the delete button on the saved-draft card.
     */
    private static void onDeleteDraftClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.confirmDeleteDraft(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Runs when the delete confirmation is accepted.
     */
    private static void onDiscardDraftClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.discardDraftClaim(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Bound to the floating filter button.
     */
    private static void onFilterClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.openFilterOnClick(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void openMemberFilter(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.openMemberFilterView(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Bound to the start-claim button, where the enabled check decides between the flow and a
     * tooltip.
     */
    private static void onStartClaimTap(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.onStartClaimClick(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Bound to the continue button on the saved-draft card, and it opens the claim flow without
     * the replace dialog.
     */
    private static void onNewClaimClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.onStartNewClaimClick(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onCustomerCareClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.callCustomerCare(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onCustomerCareNumberClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.callCustomerCareNumber(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFilterNavTap(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.onFilterNavClick(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Bound to the deductible details text.
     */
    private static void onAppealClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.openAppealInfo(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onDismissDialogClick(View view) {
        ClickTracer.enter(view);
        try {
            dismissDialog(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onDismissDeleteClick(View view) {
        ClickTracer.enter(view);
        try {
            dismissDeleteDialog(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Runs when the user confirms replacing an existing draft.
     */
    private static void onReplaceDraftClick(ClaimsView screen, View clicked) {
        ClickTracer.enter(clicked);
        try {
            screen.replaceDraftClaim(clicked);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * hideLoading and showLoading pair with the accumulator request that updateTitle makes for
     * non-subscriber members.
     */
    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Public entry that puts the screen into the empty state, which still lists any saved drafts.
     */
    public void resetClaimsView() {
        showEmptyClaims();
    }
}
