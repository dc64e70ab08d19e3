/*
 * Shows a member's dental claims in a RecyclerView that grows ten claims at a time, reading them
 * from a cached response. onResume picks one of four outcomes: the cached list, a dental fetch
 * through ClaimsFetcher, an empty state or an error view. It does this work once per created view,
 * gated by needsRefresh and, while the tab is hidden, by resumeAllowed. The filter screen is
 * opened for a result, and that result drives filterClaims, which rebuilds filteredClaims from
 * allClaims using ClaimFilterDefaults. filterActive then decides which of the two lists
 * loadMoreClaims pages through and which empty-state wording appears.
 */
package app.claims.dental;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimsFragment;
import app.adapter.ClaimsListAdapter;
import app.analytics.AnalyticsTracker;
import app.claim.detail.ClaimsFetcher;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.ui.notice.IdCardTabPage;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponse;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tracing.ClickTracer;

/**
 * Implementing IdCardTabPage lets the host call onTabShown and onTabHidden, and onTabShown can run
 * a load that onResume skipped while the page was hidden.
 */
public class DentalClaimsFragment extends ClaimsFragment implements IdCardTabPage {

    /**
     * Besides tagging log output, this value prefixes the session-store key "DETACHED", which
     * onDetach sets to "Y" and onCreateView removes.
     */
    public static final String LOG_TAG = "p";
    private RecyclerView claimsList;
    private LinearLayout footerLayout, contentLayout, claimsInfoLayout;
    private ImageButton noDataFilterButton;
    private CustomFontTextView errorHeaderText, errorText, footerText, errorDetailText, infoText, infoMessageText, filterText, selectMemberText;
    private ConstraintLayout mainLayout;
    private RelativeLayout filterTab;
    /**
     * Built by filterClaims and sorted newest first; it stays null until a filter result arrives
     * and is read only while filterActive is true.
     */
    private List<DentalClaim> filteredClaims;
    /**
     * Set to true by filterClaims and to false by loadCachedClaims and onCreateView. It chooses
     * the list that loadMoreClaims pages through and the texts and footer string used by
     * showEmptyState.
     */
    private boolean filterActive;
    /**
     * onActivityResult matches this code so that only the filter screen's result triggers
     * filterClaims.
     */
    private final Integer filterRequestCode = 102;
    /**
     * Holds the unfiltered claims in the order the cached response gives them; only filteredClaims
     * is sorted.
     */
    private List<DentalClaim> allClaims = new ArrayList<>();
    /**
     * The prefix of the active list handed to the adapter; loadMoreClaims appends to it in place.
     */
    private List<ClaimsDetailsIF> visibleClaims;
    private ClaimsListAdapter adapter;
    /**
     * Equals visibleClaims.size(), so it is also the index of the next claim to page in.
     */
    private int loadedCount;
    /**
     * When true, onResume skips the loading dialog unless resumeAllowed is also true.
     */
    private boolean progressSuppressed;
    /**
     * Set only by onTabShown, and nothing in this class sets it back to false.
     */
    private boolean resumeAllowed;
    /**
     * onCreateView sets this, and onResume clears it at its end so that the load runs once per
     * created view.
     */
    private boolean needsRefresh;

    /**
     * A claim is kept only if it passes every check in turn: provider, status, member, the amount
     * rule chosen by pageIndex, and a service date range. The provider check compares the
     * provider's first and last names joined by one space, ignoring case, unless the filter is
     * "All Providers". An exception while checking one claim is logged and drops only that claim.
     * The survivors are sorted and the first page is shown.
     */
    private void filterClaims(String memberName, String filteredName) {
        noDataFilterButton.setVisibility(View.GONE);
        filteredClaims=new ArrayList<>();
        filterActive=true;
        for(DentalClaim claim:allClaims){
            LoggerProvider.LOGGER.debugObjects(LOG_TAG,claim);
            // A claim with no provider is skipped before any other check runs.
            if(claim!=null && claim.getProvider()!=null){
                LoggerProvider.LOGGER.debugObjects(LOG_TAG,claim);
                if("All Providers".equalsIgnoreCase(ClaimFilterDefaults.providerFilter) || ClaimFilterDefaults.providerFilter.equalsIgnoreCase(
                        claim.getProvider().getProviderName().getFirstName() + " " + claim.getProvider().getProviderName().getLastName())) {
                    if("All".equalsIgnoreCase(ClaimFilterDefaults.statusFilter) || ClaimFilterDefaults.statusFilter.equalsIgnoreCase(
                            claim.getClaimStatusCode().getCodeDesc())) {
                        if(matchesMemberFilter(memberName, claim)) {
                            LoggerProvider.LOGGER.debugObjects(LOG_TAG,claim);
                            try {
                                // For example, "12.50" passes pageIndex 1 and "0" passes pageIndex
                                // 2; a non-numeric value throws, and the catch drops the claim.
                                double patientResponsibility= Double.parseDouble(claim.getTotalPatientResponsibility());
                                // 0 keeps every claim, 1 only claims with an amount owed, 2 only claims with nothing owed
                                if((ClaimFilterDefaults.pageIndex==0)
                                        ||(ClaimFilterDefaults.pageIndex==2 && patientResponsibility ==0)
                                        ||(ClaimFilterDefaults.pageIndex == 1 && patientResponsibility>0))
                                {
                                    // searchQuery and sortOrder are parsed as the start and the
                                    // end of the date range.
                                    Date filterFromDate = AppUtil.parseIsoDateLoose(ClaimFilterDefaults.searchQuery);
                                    Date filterToDate = AppUtil.parseIsoDateLoose(ClaimFilterDefaults.sortOrder);
                                    Date serviceFromDate = null, serviceToDate = null;
                                    if (claim.getDateOfService() != null) {
                                        serviceFromDate = AppUtil.parseIsoDateLoose(claim.getDateOfService().getStartDate());
                                        serviceToDate = AppUtil.parseIsoDateLoose(claim.getDateOfService().getStopDate());
                                    }
                                    // If any of the four dates is null, the claim is not added.
                                    if (filterFromDate != null && filterToDate != null && serviceFromDate != null & serviceToDate != null) {
                                        // Both comparisons are strict. A range from day 1 to day
                                        // 31 keeps a service from day 5 to day 10, but drops a
                                        // service that starts at the exact instant the range
                                        // starts.
                                        if (filterFromDate.before(serviceFromDate) && filterToDate.after(serviceToDate)) {
                                            filteredClaims.add(claim);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LoggerProvider.LOGGER.errorTagged(LOG_TAG,"Exception "+e);
                            }
                        }
                    }
                }
            }
        }
        filteredClaims.sort((claim1, claim2) -> compareByServiceDate(claim1, claim2));
        // Existing rows are cleared before the adapter is replaced with one built over the new
        // page.
        claimsList.removeAllViews();
        // Example: 23 matches show 10 now, and later calls to loadMoreClaims bring the list to 20
        // and then 23.
        int firstPageSize = Math.min(filteredClaims.size(), 10);
        visibleClaims=new ArrayList<>();
        for (int i = 0; i < firstPageSize; i++) {
            visibleClaims.add(filteredClaims.get(i));
        }

        loadedCount = visibleClaims.size();
        adapter = new ClaimsListAdapter(getActivity(), visibleClaims, this,filteredClaims.size());
        claimsList.setAdapter(adapter);
        // filterActive is already true here, so showEmptyState uses the filter-specific texts and
        // footer.
        if(filteredClaims.isEmpty()){
            claimsList.setVisibility(View.GONE);
            int errorReason = computeMatchStatus(null);
            showEmptyState(errorReason);
        } else {
            claimsList.setVisibility(View.VISIBLE);
            selectMemberText.setVisibility(View.GONE);
            claimsInfoLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            filterTab.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            errorDetailText.setVisibility(View.GONE);
            errorHeaderText.setVisibility(View.GONE);
            filterText.setVisibility(View.VISIBLE);
        }
        // When the filter screen returned no data, firstName is the empty string passed in from
        // onActivityResult.
        updateTitle(filteredName);
    }


    /**
     * Looks up each view from the inflated layout and routes all three click targets to
     * openFilter. The initial title is "Everyone" when hasDelegatedFamilyMembers is true,
     * otherwise the member's first name, and no title is set when MemberInfo has no instance.
     */
    private void bindViews(View rootView) {
        footerText = (rootView).findViewById(R.id.txt_vision_claim_footer);
        footerLayout = (rootView).findViewById(R.id.footerLayout);
        claimsList = (rootView).findViewById(R.id.recycler_view_vision_claims);
        errorText = (rootView).findViewById(R.id.txt_error_msg);
        errorDetailText = (rootView).findViewById(R.id.txt_error_msg_0);
        errorHeaderText = (rootView).findViewById(R.id.txt_error_msg_header);
        contentLayout = (rootView).findViewById(R.id.container);
        noDataFilterButton = (rootView).findViewById(R.id.img_vision_claims_filter_no_data);
        mainLayout = (rootView).findViewById(R.id.main_layout);
        filterTab = (rootView).findViewById(R.id.rl_filter_tab);
        // The try/finally pairs every onClickEnter with an onClickExit even if the handler throws.
        noDataFilterButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onNoDataFilterClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        filterText = (rootView).findViewById(R.id.txt_vision_claims_filter);
        filterText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onFilterClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // titleView must be bound here before filterClaims, loadCachedClaims or showEmptyState
        // change its visibility.
        titleView = (rootView).findViewById(R.id.txt_whos_claims);
        claimsInfoLayout = (rootView).findViewById(R.id.relative_claims_info_text);
        infoText = (rootView).findViewById(R.id.textview_info_text);
        infoMessageText = (rootView).findViewById(R.id.textview_info_text_message);
        selectMemberText = (rootView).findViewById(R.id.select_member_view);
        selectMemberText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSelectMemberClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        if (MemberInfo.getInstance() != null) {
            if (hasDelegatedFamilyMembers()) {
                updateTitle("Everyone");
            } else {
                updateTitle(MemberInfo.getInstance().getMbrFirstName());
            }
        }
    }

    /**
     * Returns true when the member filter is "Everyone", when no member name came back from the
     * filter screen, or when the claim's member name matches ignoring case. A null claim member
     * name throws inside filterClaims' try, so that claim is dropped.
     */
    private boolean matchesMemberFilter(String memberName, DentalClaim claim) {
        return "Everyone".equalsIgnoreCase(ClaimFilterDefaults.memberFilter) || memberName == null || claim.getMemberName().equalsIgnoreCase(memberName);
    }

    private static int compareByServiceDate(DentalClaim first, DentalClaim second) {
        // Both claims are compared by their start date, newest first; equal dates give 0.
        Date date1 = AppUtil.parseIsoDateLong(first.getDateOfService().getStartDate());
        Date date2 = AppUtil.parseIsoDateLong(second.getDateOfService().getStartDate());
        if(date1!=null && date2!=null) {
            // The arguments are reversed so that later dates sort first. If either date fails to
            // parse, 0 is returned and that pair keeps no defined order.
            return date2.compareTo(date1);
        }

        return 0;

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, but it does not place the call.
     */
    private void dialPhone(String number, View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private void loadCachedClaims() {
        claimsInfoLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // allClaims is reset first so a missing or empty cache never leaves claims from an earlier
        // load in place; the list shown here is unfiltered, so paging reads allClaims again.
        allClaims=new ArrayList<>();
        filterActive=false;
        DentalClaimsResponse cached = (DentalClaimsResponse) CacheManager.getInstance().get("dbp_claim_response");
        // All three conditions must hold; a cached response with an empty claim list shows the
        // matchNone empty state.
        if (cached != null && cached.getResponseBody().getAllDentalClaims() != null && cached.getResponseBody().getAllDentalClaims().size() > 0) {
            // Restores the content and the footer in case an earlier load left the error view
            // showing.
            setErrorState(false);
            allClaims = cached.getResponseBody().getAllDentalClaims();
            // The list is shown only when computeMatchStatus returns matchFound; any other result
            // shows the matchNone empty state.
            int errorReason = computeMatchStatus(allClaims);
            if (errorReason == matchFound) {
                visibleClaims = new ArrayList<>();
                int firstPageSize = Math.min(allClaims.size(), 10);
                for (int i = 0; i < firstPageSize; i++) {
                    visibleClaims.add(allClaims.get(i));
                }
                loadedCount = visibleClaims.size();
                contentLayout.setVisibility(View.VISIBLE);
                adapter = new ClaimsListAdapter(getActivity(), visibleClaims, this, allClaims.size());
                // The layout manager is attached only here, while filterClaims and loadMoreClaims
                // only swap adapters.
                claimsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                claimsList.setAdapter(adapter);
            } else {
                showEmptyState(matchNone);
            }
        } else {
            showEmptyState(matchNone);
        }
    }

    /**
     * The phone number comes from the "DBP_Phoneno" tooltip, or the default when that tooltip is
     * missing, and is formatted into the given string resource. Each call replaces the footer's
     * listener so that a tap dials the same number the text shows.
     */
    private void showFooterMessage(int messageResId) {
        String phoneNumber = AppUtil.getToolTipOrDefault("DBP_Phoneno", "(555) 555-0100");
        footerText.setText(getString(messageResId, phoneNumber));
        footerLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                dialPhone(phoneNumber, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * matchNone hides the filter text, and any other reason shows it. setEmptyStateTexts then
     * makes selectMemberText visible in every case. The footer string depends only on
     * filterActive.
     */
    private void showEmptyState(int errorReason) {
        if(errorReason==matchNone){
            selectMemberText.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.GONE);
        }else {
            filterText.setVisibility(View.VISIBLE);
        }
        claimsInfoLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        setEmptyStateTexts(filterActive);
        showFooterMessage(filterActive ? R.string.dental_claims_call_to_access_claim_history_filter : R.string.dental_claims_call_to_access_claim_history);
    }

    /**
     * The filter wording comes from string resources. The default wording comes from tooltips,
     * with fallbacks, and is converted from HTML to plain text before it is shown.
     */
    private void setEmptyStateTexts(boolean filterActive) {

        infoText.setVisibility(View.VISIBLE);
        infoMessageText.setVisibility(View.VISIBLE);
        selectMemberText.setVisibility(View.VISIBLE);
        if (infoText != null) {
            if (filterActive) {
                infoText.setText(getString(R.string.no_claims_for_filter_criteria));
            } else {
                String message = AppUtil.getToolTipOrDefault("no_claims_available_message", "There are no claims right now");
                String plainTextMessage = AppUtil.htmlToPlainText(message);
                infoText.setText(plainTextMessage);
            }
        }
        if (infoMessageText != null) {
            if (filterActive) {
                infoMessageText.setText(getString(R.string.search_with_different_filters));
            } else {
                String message = AppUtil.getToolTipOrDefault("DentalNoClaimMessage", getString(R.string.dental_no_claims_line2));
                String plainTextMessage = AppUtil.htmlToPlainText(message);
                infoMessageText.setText(plainTextMessage);
            }
        }
    }

    /**
     * setErrorState(true) runs first to switch the layout, then the header and body texts are
     * replaced and the empty-state texts are hidden.
     */
    private void showGenericError() {
        setErrorState(true);
        mainLayout.setBackgroundColor(requireActivity().getColor(R.color.color_white));
        errorHeaderText.setText(getString(R.string.something_went_wrong));
        errorText.setText(getString(R.string.something_went_wrong_content));
        infoText.setVisibility(View.GONE);
        infoMessageText.setVisibility(View.GONE);
        selectMemberText.setVisibility(View.GONE);
    }

    /**
     * The false branch leaves filterTab as it is; filterClaims shows it again when there are
     * matches.
     */
    private void setErrorState(boolean isError) {
        if (isError) {
            contentLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            errorHeaderText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            filterTab.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            errorHeaderText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog is dismissed first so that it does not stay over the error view.
     */
    private void showNetworkError() {
        DialogManager.getInstance().dismissIfActive(getActivity());
        mainLayout.setBackgroundColor(requireActivity().getColor(R.color.color_white));
        setErrorState(true);
        errorHeaderText.setText(getString(R.string.internet_connection_error));
        errorText.setText(getString(R.string.internet_connection_error_content));
    }

    /**
     * Appends up to ten more claims from the list that filterActive selects, then sets a new
     * adapter. Example: with 23 claims and loadedCount 10, 13 remain, so nextLimit is 20. On the
     * next call 3 remain, so nextLimit is 23. After that, nothing changes.
     */
    public void loadMoreClaims() {
        int nextIndex = loadedCount;
        int nextLimit = loadedCount;
        if (filterActive) {
            if (filteredClaims.size() > loadedCount) {
                nextLimit=(filteredClaims.size() - loadedCount >= 10 ? loadedCount + 10 : filteredClaims.size());
                for (int i = nextIndex; i < nextLimit; i++) {
                    visibleClaims.add(filteredClaims.get(i));
                }
                loadedCount = visibleClaims.size();
                // Each call builds a new adapter that is given the full size of the active list
                // together with the grown page.
                adapter = new ClaimsListAdapter(getActivity(), visibleClaims, this,filteredClaims.size());
                claimsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (allClaims.size() > loadedCount) {
                nextLimit=(allClaims.size() - loadedCount >= 10 ? loadedCount + 10 : allClaims.size());
                for (int i = nextIndex; i < nextLimit; i++) {
                    visibleClaims.add(allClaims.get(i));
                }
                loadedCount = visibleClaims.size();
                adapter = new ClaimsListAdapter(getActivity(), visibleClaims, this,allClaims.size());
                claimsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onLoadFailed(String errorCode) {
        // The dialog is dismissed before the isAdded check, so it closes even when the fragment is
        // no longer attached.
        DialogManager.getInstance().dismissIfActive(getActivity());
        if (!isAdded()) return;
        // A "404" code shows the empty state with matchUnknown; every other code shows the generic
        // error.
        if ("404".equalsIgnoreCase(errorCode)) {
            showEmptyState(matchUnknown);
        } else {
            showGenericError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current list untouched.
        if (requestCode == filterRequestCode && resultCode==Activity.RESULT_OK) {
            // memberName stays null without result data, which makes matchesMemberFilter accept
            // every claim.
            String memberName=null;
            String firstName="";
            if(data!=null){
                firstName= data.getStringExtra("member_firstname");
                memberName= data.getStringExtra("member_fullname");
            }
            filterClaims(memberName,firstName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vision_claim_view, container, false);
        // Clears the detached flag that onDetach wrote for an earlier view.
        AppController.getInstance().getSessionStore().remove(LOG_TAG+"DETACHED");
        bindViews(v);
        // bindViews must run first, because this call writes to footerText and footerLayout.
        showFooterMessage(R.string.dental_claims_call_to_access_claim_history);
        // Filters are reset and needsRefresh is set, so the next onResume loads the unfiltered
        // list.
        ClaimFilterDefaults.resetFilters();
        filterActive=false;
        needsRefresh=true;
        return v;
    }

    @Override
    public void onDetach() {
        AppController.getInstance().getSessionStore().put(LOG_TAG+"DETACHED","Y");
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first gate skips reloading after the load has run once for this view. The second
        // gate skips it while the tab is hidden until onTabShown has set resumeAllowed.
        if(!needsRefresh){
            return;
        }if (isHidden()&&!resumeAllowed){
            return;
        }
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthportal: Claims: Dental Claims", "myhealthportal", "Claims", "Claims: Dental Claims");
        if (MemberInfo.getInstance().isDentalFutureEffective()){
            showEmptyState(matchUnknown);
        }else {
            // With no cached response, the content is hidden and the empty state is shown without
            // its three texts while the fetch runs, or the network error is shown when offline.
            if (AppUtil.isNull(CacheManager.getInstance().get("dbp_claim_response"))) {
                contentLayout.setVisibility(View.GONE);
                int errorReason = computeMatchStatus(null);
                showEmptyState(errorReason);
                infoText.setVisibility(View.GONE);
                infoMessageText.setVisibility(View.GONE);
                selectMemberText.setVisibility(View.GONE);
                if (AppUtil.isNetworkAvailable()) {
                    // The loading dialog is shown only if it is not suppressed (or the tab has
                    // been shown) and no other dialog is currently showing.
                    if((!progressSuppressed||resumeAllowed) && !(DialogManager.getInstance().getCurrentDialog()!=null&&DialogManager.getInstance().getCurrentDialog().isShowing())) {
                        DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
                    }
                    ClaimsFetcher.getInstance().startDentalAuth(this);
                } else {
                    showNetworkError();
                }
            } else {
                loadCachedClaims();
            }
        }
        // Reached on every path past the two gates, including the network-error path, so a later
        // resume does not retry.
        needsRefresh=false;
    }

    public void reloadClaims() {
        // Closes any loading dialog, then rebuilds the list from whatever the cache now holds.
        DialogManager.getInstance().dismissIfActive(getActivity());
        loadCachedClaims();
    }

    @Override
    public void onTabHidden() {

    }

    @Override
    public void onTabShown() {
        // resumeAllowed lets onResume pass its hidden-page gate and also overrides
        // progressSuppressed for the loading dialog.
        resumeAllowed=true;
        // A page that resumed while hidden skipped its load, so it loads now.
        if (needsRefresh && isResumed()) {
            onResume();
        }
    }

    private void onNoDataFilterClick(View view) {
        openFilter();
    }

    private void onFilterClick(View view) {
        openFilter();
    }

    public void openFilter() {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Dental Claims: Filter", "Dental Claims: Filter: Filter Button", "myhealthportal: Claims: Dental Claims");
        // The result returns through onActivityResult under filterRequestCode; the "DENTAL" extra
        // is passed under DISPLAY_FRAGMENT.
        Intent intent=new Intent(getActivity(), ClaimsFilterActivity.class);
        intent.putExtra("DISPLAY_FRAGMENT","DENTAL");
        startActivityForResult(intent,filterRequestCode);
    }

    private void onSelectMemberClick(View view) {
        openFilter();
    }

    /**
     * onResume reads this value when it decides whether to show the loading dialog.
     */
    public void setProgressSuppressed(boolean value) {
        this.progressSuppressed = value;
    }
}
