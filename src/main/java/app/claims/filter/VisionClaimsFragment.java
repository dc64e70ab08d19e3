/*
 * Shows a member's vision claims as a paged list read from the app cache, or an error or empty
 * view when data is missing or the request failed. bindViews decides at creation whether to render
 * at once, wait for a local broadcast that the response is ready, or start a new fetch and then
 * wait. refreshClaimsView builds the first page of up to 10 claims. A result from the filter
 * screen runs applyFilters, which rebuilds filteredClaims from allClaims using the static
 * ClaimsFilter criteria, sorts them newest first and shows their first page. refreshClaims appends
 * the next page from whichever list is active, and a session-store flag set in onDetach stops the
 * receiver from touching views.
 */
package app.claims.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClaimsListAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.claim.detail.ClaimsFetcher;
import app.claims.ClaimsFragment;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.ui.notice.IdCardTabPage;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsResponse;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ServiceState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on titleView, matchFound, matchNone, computeMatchStatus, hasVisionClaims,
 * hasDelegatedFamilyMembers and updateTitle from ClaimsFragment. The IdCardTabPage callbacks only
 * record whether the tab is visible.
 */
public class VisionClaimsFragment extends ClaimsFragment implements IdCardTabPage {
    /**
     * Serves both as the log tag and as the prefix of the session-store key that marks the
     * fragment as detached.
     */
    private static final String TAG = "u";
    private RelativeLayout filterTab;
    private CardView medSupCard;
    private LinearLayout footerLayout;
    private LinearLayout medSupFooterLayout;
    private CustomFontTextView faqPhoneView, ttyPhoneView, hoursView, questionsView, benefitsView, coverageDetailView, footerTextView, infoTextView, infoMessageView;
    private ImageButton noDataFilterButton;
    /**
     * Raw claims list from the cached response. Only refreshClaimsView sets it, and only when the
     * list is non-empty, so it stays null until such a response arrives.
     */
    private List allClaims;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * filter screen's result.
     */
    private final Integer filterRequestCode = 100;
    private ClaimsListAdapter adapter;
    /**
     * Result of the last applyFilters run, null before then. refreshClaims reads it only once
     * isFiltered is true.
     */
    private List filteredClaims;
    private RecyclerView claimsRecyclerView;
    private CustomFontTextView errorMessageView, errorSubMessageView, errorHeaderView, selectMemberView, filterTextView;
    /**
     * Number of claims now in displayedClaims; appendClaimsPage starts the next page at this
     * index.
     */
    private int displayedCount;
    /**
     * The list handed to the adapter. Full rebuilds replace it, and appendClaimsPage grows it in
     * place.
     */
    private List<ClaimsDetailsIF> displayedClaims = new ArrayList<>();
    private LinearLayout containerLayout, claimsInfoLayout;
    /**
     * Set by applyFilters and never cleared here, so after the first filter every later page comes
     * from filteredClaims and the empty message speaks of the filter.
     */
    private boolean isFiltered = false;

    /**
     * The broadcast receiver hides the waiting dialog only while this is true.
     */
    private boolean isTabVisible = false;

    @Override
    public void onTabHidden() {
        isTabVisible = false;
    }

    @Override
    public void onTabShown() {
        isTabVisible = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the dialer with the number filled in instead of placing the call. On a device with no
     * activity for ACTION_DIAL the failure is only logged.
     */
    private void dialNumber(String phone, View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            LoggerProvider.logger.e(TAG, e);
        }
    }

    /**
     * The guard matters because the broadcast can arrive after the fragment has left its activity,
     * and the requireActivity calls below would then throw.
     */
    private void refreshClaimsView() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // 3: the vision claims request failed
        if (ServiceState.visionStatus == 3) {
            claimsRecyclerView.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.VISIBLE);
            errorHeaderView.setVisibility(View.VISIBLE);
            errorSubMessageView.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            containerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
            errorMessageView.setText(getString(R.string.something_went_wrong_content));
            errorHeaderView.setText(getString(R.string.something_went_wrong));
            // Only this failed-request branch hides the filter tab; the missing-data branch below
            // leaves it as it is.
            filterTab.setVisibility(View.GONE);
            return;
        }

        // The response is read from the shared cache rather than passed in, so this same method
        // serves both the immediate render in bindViews and the broadcast receiver.
        VisionClaimsResponse response = (VisionClaimsResponse) CacheManager.getInstance().get("MES_VISION_CLAIMS_SUMMARY");
        boolean hasData = response != null && response.getResponseBody() != null;

        if (hasData) {
            if (response.getResponseBody().getAllVisionClaims() != null && response.getResponseBody().getAllVisionClaims().size() > 0) {
                allClaims = response.getResponseBody().getAllVisionClaims();
                // The status is compared with matchFound; any other value goes to showEmptyState,
                // which shows member selection for matchNone and the filter link for the rest.
                int statusCode = computeMatchStatus(allClaims);

                if (statusCode == matchFound) {
                    // Example: with 23 claims, end is 10, so claims 0 to 9 are copied and
                    // displayedCount becomes 10. The adapter is given the full size 23 alongside
                    // them.
                    int end = Math.min(allClaims.size(), 10);
                    displayedClaims = new ArrayList<>();
                    for (int i = 0; i < end; i++) {
                        // A new list is built first, so a second refresh in the same view does
                        // not repeat the first page.
                        displayedClaims.add((ClaimsDetailsIF) allClaims.get(i));
                    }
                    displayedCount = displayedClaims.size();
                    adapter = new ClaimsListAdapter(getActivity(), displayedClaims, this, allClaims.size());
                    claimsRecyclerView.setAdapter(adapter);
                    claimsRecyclerView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    errorMessageView.setVisibility(View.GONE);
                    errorHeaderView.setVisibility(View.GONE);
                    errorSubMessageView.setVisibility(View.GONE);
                } else {
                    showEmptyState(statusCode);
                }
            } else {
                // A null or empty claims list is treated as matchNone, which offers member
                // selection.
                showEmptyState(matchNone);
            }

            // Runs for both the list and the empty state, since a response body did arrive.
            footerLayout.setVisibility(View.VISIBLE);
            containerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorBackGround));

        } else {
            // No cached response or no body: this shows the same error texts as the failed-request
            // case but does not hide the filter tab.
            claimsRecyclerView.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.VISIBLE);
            errorHeaderView.setVisibility(View.VISIBLE);
            errorSubMessageView.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            containerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
            errorMessageView.setText(getString(R.string.something_went_wrong_content));
            errorHeaderView.setText(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Registered in bindViews for "VISION_CLAIM_RESP_READY" and unregistered in onDestroyView.
     */
    private final BroadcastReceiver claimsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoggerProvider.logger.d(TAG, " BroadcastReceiver onReceive");
            if (isTabVisible) hideWaitingDialog();

            // onDetach writes "Y" under this key and onCreateView removes it. While it reads "Y"
            // the views are left alone.
            boolean isDetached = "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(TAG + "DETACHED"));
            if (!isDetached) {
                refreshClaimsView();
            }
        }
    };

    /**
     * Fills the footer from CMS text rendered as HTML and sets LinkMovementMethod so its links
     * respond to taps. The whole view also dials the phone number.
     */
    private void setupFooter() {

        String rawFooterText = AppUtil.getCmsText(
                "VisionFilterNoClaimsMessageFooterIteam",
                "If you have questions please contact MES Customer Service at 800-555-0100 or email at " +
                        "support@vision-plan.example"
        );

        CharSequence spanned = AppUtil.fromHtml(rawFooterText);
        footerTextView.setText(spanned);
        footerTextView.setMovementMethod(new LinkMovementMethod());

        // The replacements put spaces into abbreviations so a screen reader reads them letter by
        // letter. They are case-sensitive and applied in order to the already-replaced text.
        String contentDescription = footerTextView.getText().toString()
                .replace("MES", "M E S")
                .replace("CA", " CA")
                .replace("mesvision", " M E S vision");

        footerTextView.setContentDescription(contentDescription);

        // Both the CMS key and the fallback come from string resources.
        String phone = AppUtil.getCmsText(
                getString(R.string.mes_phone),
                getString(R.string.mes_phone_number)
        );

        // setOnClickListener does not start an activity, so this catch never sees a dial failure.
        // dialNumber guards the dial itself.
        try {
            footerTextView.setOnClickListener(v -> dialNumber(phone, v));
        } catch (ActivityNotFoundException e) {
            LoggerProvider.logger.e(TAG, e);
        }
    }

    /**
     * Follows cmsResponse.byPhone[key][0].workingHoursDays in the contact JSON stored in
     * preferences. Any exception, such as a missing key or a wrong value type, keeps the
     * data_unavailable text, and the result is formatted in either case.
     */
    private String getWorkingHours(String key) {
        String workingHoursDays = getString(R.string.data_unavailable);
        try {
            String json = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone");
            if (!AppUtil.isNullOrEmpty(json)) {
                workingHoursDays = new JSONObject(json).getJSONObject("cmsResponse").getJSONObject("byPhone").getJSONArray(key)
                        .getJSONObject(0).getString("workingHoursDays");
            }
        } catch (Exception ignored) {
        }
        return AppUtil.formatCmsText(workingHoursDays);
    }

    /**
     * Follows the same JSON path as getWorkingHours but reads "phone". It returns an empty,
     * unformatted string when the preference is empty or a JSONException occurs. Only
     * JSONException is caught here, so other exceptions reach the caller.
     */
    private String getPhoneNumber(String key) {
        String number = "";
        try {
            String json = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone");
            if (!AppUtil.isNullOrEmpty(json)) {
                number = AppUtil.formatPhoneNumber(new JSONObject(json).getJSONObject("cmsResponse").getJSONObject("byPhone").getJSONArray(key)
                        .getJSONObject(0).getString("phone"));
            }
        } catch (JSONException ignored) {
        }
        return number;
    }

    /**
     * The parameter shadows the field of the same name; showEmptyState passes the field. Each text
     * view is updated only if it was bound.
     */
    private void updateEmptyMessage(boolean isFiltered) {

        if (infoTextView != null) {
            if (isFiltered) {
                infoTextView.setText(getString(R.string.no_claims_for_filter_criteria));
            } else {
                String msg = AppUtil.getCmsText("no_claims_available_message", "There are no claims right now");
                String body1 = AppUtil.formatCmsText(msg);
                infoTextView.setText(body1);
            }
        }

        if (infoMessageView != null) {
            if (isFiltered) {
                infoMessageView.setText(getString(R.string.search_with_different_filters));
            } else {
                // With no filter applied the second line is blanked, so text left from an earlier
                // filtered state does not remain.
                infoMessageView.setText("");
            }
        }
    }

    /**
     * Hides the list and error views and shows the info block. For matchNone it shows the member
     * selector and hides the filter link; for other codes it shows the filter link and leaves the
     * selector as it was.
     */
    private void showEmptyState(int statusCode) {
        claimsRecyclerView.setVisibility(View.GONE);
        errorMessageView.setVisibility(View.GONE);
        errorHeaderView.setVisibility(View.GONE);
        claimsInfoLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        if (statusCode == matchNone) {
            selectMemberView.setVisibility(View.VISIBLE);
            filterTextView.setVisibility(View.GONE);
        }
        else filterTextView.setVisibility(View.VISIBLE);
        updateEmptyMessage(isFiltered);
    }

    // Adds the next page of up to 10 claims to the list.
    private void appendClaimsPage(List list) {
        int pageSize = 10;
        int start = displayedCount;
        // Example with 23 claims: at displayedCount 10, 13 remain, so end is 20. At displayedCount
        // 20, 3 remain, so end is 23. At 23, end is 23 and nothing is added.
        int end = (list.size() - displayedCount) >= pageSize
                ? displayedCount + pageSize
                : list.size();

        for (int i = start; i < end; i++) {
            displayedClaims.add((ClaimsDetailsIF) list.get(i));
        }

        // Recomputed from the list's size rather than incremented, so it always matches what the
        // adapter holds.
        displayedCount = displayedClaims.size();

        // A new adapter is built on each page, again passed the full size of the source list.
        adapter = new ClaimsListAdapter(getActivity(), displayedClaims, this, list.size());
        claimsRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds filteredClaims from allClaims against the static ClaimsFilter criteria, then shows
     * the first page and sets the title from the name the filter screen returned. With allClaims
     * null, the else branch does the same display on the empty list.
     */
    private void applyFilters(String memberFirstname) {
        filteredClaims = new ArrayList();
        isFiltered = true;

        if (allClaims != null) {
            Iterator claimsIterator = allClaims.iterator();

            // The nested loops are one pass over the iterator. Each do-while whose condition holds
            // goes back for the next claim; a claim that passes falls through to the later tests,
            // and then the outer while loops fetch again.
            while (true) {
                while (true) {
                    while (true) {
                        while (true) {
                            while (true) {
                                MESClaims claim;
                                do {
                                    do {
                                        do {
                                            // Running out of claims is the only exit from the
                                            // loops: sort, show up to 10, then return.
                                            if (!claimsIterator.hasNext()) {
                                                filteredClaims.sort((Comparator<MESClaims>) VisionClaimsFragment::compareByServiceDate);
                                                // Old row views are cleared before the new adapter
                                                // is set.
                                                claimsRecyclerView.removeAllViews();
                                                int end = Math.min(filteredClaims.size(), 10);
                                                displayedClaims = new ArrayList<>();

                                                for (int i = 0; i < end; ++i) {
                                                    displayedClaims.add((ClaimsDetailsIF) filteredClaims.get(i));
                                                }

                                                displayedCount = displayedClaims.size();
                                                adapter = new ClaimsListAdapter(getActivity(), displayedClaims, this, filteredClaims.size());
                                                claimsRecyclerView.setAdapter(adapter);
                                                if (filteredClaims.isEmpty()) {
                                                    claimsRecyclerView.setVisibility(View.GONE);
                                                    // Given null, computeMatchStatus decides which of
                                                    // the member selector or filter link showEmptyState
                                                    // shows.
                                                    showEmptyState(computeMatchStatus(null));
                                                } else {
                                                    claimsRecyclerView.setVisibility(View.VISIBLE);
                                                    errorMessageView.setVisibility(View.GONE);
                                                    errorSubMessageView.setVisibility(View.GONE);
                                                    errorHeaderView.setVisibility(View.GONE);
                                                    claimsInfoLayout.setVisibility(View.GONE);
                                                    filterTextView.setVisibility(View.VISIBLE);
                                                    titleView.setVisibility(View.VISIBLE);
                                                    selectMemberView.setVisibility(View.GONE);
                                                }
                                                // memberFirstname is the value returned by the
                                                // filter screen, or an empty string when that screen
                                                // returned no intent.
                                                updateTitle(memberFirstname);
                                                return;
                                            }

                                            // Null claims and claims without a provider are
                                            // skipped. A provider filter other than "All
                                            // Providers" must equal the provider's name, ignoring
                                            // case.
                                            claim = (MESClaims) claimsIterator.next();
                                            LoggerProvider.logger.debug(TAG, claim);
                                        }
                                        while (claim == null);
                                    }
                                    while (claim.getProvider() == null);

                                    LoggerProvider.logger.debug(TAG, claim);
                                }
                                while (!"All Providers".equalsIgnoreCase(ClaimsFilter.providerFilter) && !ClaimsFilter.providerFilter.equalsIgnoreCase(claim.getProvider().getName()));

                                // A status filter of "All" accepts every claim. Any other value
                                // must equal the claim's summary status, ignoring case; a claim
                                // without a summary does not match it.
                                if ("All".equalsIgnoreCase(ClaimsFilter.statusFilter) || claim.getSummary() != null && ClaimsFilter.statusFilter.equalsIgnoreCase(claim.getSummary().getStatus())) {
                                    // A null selectedId accepts every member; otherwise the member
                                    // id must match, ignoring case.
                                    if (ClaimsFilter.selectedId == null || ClaimsFilter.selectedId.equalsIgnoreCase(claim.getMemberId())) {
                                        LoggerProvider.logger.debug(TAG, claim);

                                        try {
                                            // A null summary or an amount that does not parse
                                            // throws and is caught below, so that claim is left
                                            // out. pageIndex 0 keeps every claim, 1 only amounts
                                            // above zero, and 2 only exactly zero; any other value
                                            // keeps none. Example: "12.50" under pageIndex 2 is
                                            // dropped.
                                            double amountOwed = Double.parseDouble(claim.getSummary().getConsolidatedAmountYouOwe());
                                            if (ClaimsFilter.pageIndex == 0 || ClaimsFilter.pageIndex == 2 && amountOwed == 0.0 || ClaimsFilter.pageIndex == 1 && amountOwed > 0.0) {
                                                Date from = AppUtil.parseDate(ClaimsFilter.searchText);
                                                Date to = AppUtil.parseDate(ClaimsFilter.dateRange);
                                                Date serviceDate = AppUtil.parseDate(claim.getServiceDate());
                                                // Both ends of the range are inclusive, so a claim
                                                // dated exactly on the from or to date is kept.
                                                // If either bound or the service date fails to
                                                // parse, the claim is dropped as well.
                                                if (from != null && to != null && serviceDate != null && !serviceDate.before(from) && !serviceDate.after(to)) {
                                                    // Copay and deductible are parsed only when their
                                                    // flag is set. expanded requires copay above zero
                                                    // and sortAscending requires deductible above zero.
                                                    // Example: with expanded true and copay "0", the
                                                    // claim is dropped.
                                                    double copay = ClaimsFilter.expanded ? Double.parseDouble(claim.getSummary().getCopay()) : 0.0;
                                                    double deductible = ClaimsFilter.sortAscending ? Double.parseDouble(claim.getSummary().getDeductible()) : 0.0;
                                                    if ((!ClaimsFilter.expanded || copay > 0.0) && (!ClaimsFilter.sortAscending || deductible > 0.0)) {
                                                        filteredClaims.add(claim);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure drops only this claim, and the loop goes
                                            // on with the next one.
                                            LoggerProvider.logger.i(TAG, "Exception " + e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // No claims were ever loaded, so filteredClaims is empty and the empty state is shown.
            filteredClaims.sort((Comparator<MESClaims>) VisionClaimsFragment::compareByServiceDate);
            claimsRecyclerView.removeAllViews();
            int end = Math.min(filteredClaims.size(), 10);
            displayedClaims = new ArrayList<>();

            for (int i = 0; i < end; ++i) {
                displayedClaims.add((ClaimsDetailsIF) filteredClaims.get(i));
            }

            displayedCount = displayedClaims.size();
            adapter = new ClaimsListAdapter(getActivity(), displayedClaims, this, filteredClaims.size());
            claimsRecyclerView.setAdapter(adapter);
            if (filteredClaims.isEmpty()) {
                claimsRecyclerView.setVisibility(View.GONE);
                showEmptyState(computeMatchStatus(null));
            } else {
                claimsRecyclerView.setVisibility(View.VISIBLE);
                errorMessageView.setVisibility(View.GONE);
                errorSubMessageView.setVisibility(View.GONE);
                errorHeaderView.setVisibility(View.GONE);
                claimsInfoLayout.setVisibility(View.GONE);
                filterTextView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                selectMemberView.setVisibility(View.GONE);
            }
            updateTitle(memberFirstname);
        }
    }

    // Newest service date first.
    private static int compareByServiceDate(MESClaims o1, MESClaims o2) {
        Date date1 = AppUtil.parseDate(o1.getServiceDate());
        Date date2 = AppUtil.parseDate(o2.getServiceDate());

        // Ties, and pairs where either date fails to parse, return 0. List.sort is stable, so such
        // claims keep their original relative order.
        if (date1 != null && date2 != null) {
            if (date1.after(date2)) {
                return -1;
            }
            return date2.after(date1) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Unlike dialNumber, this catches any exception from building or starting the dial intent and
     * logs it.
     */
    private void dialPhoneSafely(String phoneNumber) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } catch (Exception e) {
            LoggerProvider.logger.e(TAG, e);
        }
    }

    /**
     * Runs only when the member is both Medicare and MedSupp. It replaces the claims container,
     * errors and footer with a contact card whose phone and hours come from the cached contact
     * JSON under "MedSup".
     */
    private void setupMedSupSection() {
        if (MemberPlanRules.getInstance().isMedicare() && MemberPlanRules.getInstance().isMedSupp()) {
            containerLayout.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.GONE);
            errorSubMessageView.setVisibility(View.GONE);
            errorHeaderView.setVisibility(View.GONE);
            noDataFilterButton.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            medSupCard.setVisibility(View.VISIBLE);
            medSupFooterLayout.setVisibility(View.VISIBLE);
            faqPhoneView.setText(getPhoneNumber("MedSup"));
            hoursView.setText(getWorkingHours("MedSup"));
            questionsView.setText(AppUtil.getCmsText("questions", "Questions?"));
            coverageDetailView.setText(AppUtil.getCmsText("notated_claims_content", "Please go to your Plan History section of the Vision Plan Services(VSP) website to view your vision claims."));
            benefitsView.setText(getString(R.string.ask_about_vision_plan_benefits));
        }
    }

    private void bindViews(View view) {
        footerTextView = view.findViewById(R.id.txt_vision_claim_footer);

        footerLayout = view.findViewById(R.id.footerLayout);
        claimsRecyclerView = view.findViewById(R.id.recycler_view_vision_claims);
        errorMessageView = view.findViewById(R.id.txt_error_msg);
        errorSubMessageView = view.findViewById(R.id.txt_error_msg_0);
        errorHeaderView = view.findViewById(R.id.txt_error_msg_header);
        containerLayout = view.findViewById(R.id.container);
        // The RecyclerView needs a layout manager before any adapter set later can lay out rows.
        claimsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        claimsInfoLayout = view.findViewById(R.id.relative_claims_info_text);
        selectMemberView = view.findViewById(R.id.select_member_view);
        titleView = view.findViewById(R.id.txt_whos_claims);
        filterTab = view.findViewById(R.id.rl_filter_tab);
        noDataFilterButton = view.findViewById(R.id.img_vision_claims_filter_no_data);
        medSupCard = view.findViewById(R.id.medSupVisionLayout);
        medSupFooterLayout = view.findViewById(R.id.medSupFooterLayout);
        faqPhoneView = view.findViewById(R.id.medsup_faq_phone_number);
        ttyPhoneView = view.findViewById(R.id.medsup_tty_phone_number);
        hoursView = view.findViewById(R.id.medsup_hours_of_operation);
        questionsView = view.findViewById(R.id.medsup_questions);
        benefitsView = view.findViewById(R.id.medsup_vision_plan_or_benefits);
        coverageDetailView = view.findViewById(R.id.imapd_vision_coverage_detail);
        View faqCallLayout = view.findViewById(R.id.vbb_faq_call_layout);
        View ttyCallLayout = view.findViewById(R.id.vbb_tty_call_layout);
        View openWebsiteLayout = view.findViewById(R.id.medsup_open_website_layout);
        infoTextView = view.findViewById(R.id.textview_info_text);
        infoMessageView = view.findViewById(R.id.textview_info_text_message);

        faqCallLayout.setOnClickListener(this::callFaqNumber);
        ttyCallLayout.setOnClickListener(this::callTtyNumber);
        openWebsiteLayout.setOnClickListener(this::showLeavingDialog);
        selectMemberView.setOnClickListener(this::openFilterFromMember);
        filterTextView = view.findViewById(R.id.txt_vision_claims_filter);
        filterTextView.setOnClickListener(this::onFilterClick);

        // A claims response is already cached, so the list is rendered at once.
        if (hasVisionClaims()) {
            refreshClaimsView();
        } else {
            // 1: the vision claims request is in progress, 3: it failed
            if (ServiceState.visionStatus == 1) {
                // Status 1 means a request is already running, so this only waits for its
                // broadcast.
                LocalBroadcastManager.getInstance(requireActivity())
                        .registerReceiver(claimsReceiver, new IntentFilter("VISION_CLAIM_RESP_READY"));
            } else if (AppUtil.isNetworkAvailable()) {
                // When online, only a failed status triggers a retry; any other status leaves the
                // view as inflated.
                if (ServiceState.visionStatus == 3) {
                    // Set to in progress before the fetch starts, so another view created
                    // meanwhile registers and waits instead of fetching again.
                    ServiceState.visionStatus = 1;

                    if (AppUtil.shouldShowLoader()) {
                        if (AppUtil.canShowLoader())
                            showWaitingIfNeeded();
                    }

                    ClaimsFetcher.getInstance().fetchVisionJwt();

                    LocalBroadcastManager.getInstance(requireActivity())
                            .registerReceiver(claimsReceiver, new IntentFilter("VISION_CLAIM_RESP_READY"));
                }
            } else {
                // Offline with nothing cached: this shows the connection error and also hides the
                // info texts and member selector.
                claimsRecyclerView.setVisibility(View.GONE);
                errorMessageView.setVisibility(View.VISIBLE);
                errorHeaderView.setVisibility(View.VISIBLE);
                errorSubMessageView.setVisibility(View.GONE);
                infoTextView.setVisibility(View.GONE);
                infoMessageView.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                selectMemberView.setVisibility(View.GONE);
                containerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
                errorMessageView.setText(getString(R.string.internet_connection_error_content));
                errorHeaderView.setText(getString(R.string.internet_connection_error));
            }
        }

        // The title is "Everyone" when there are delegated family members and the member's first
        // name otherwise. It is skipped while MemberInfo has no instance.
        if (MemberInfo.getInstance() != null) {
            if (hasDelegatedFamilyMembers()) updateTitle("Everyone");
            else updateTitle(MemberInfo.getInstance().getMbrFirstName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Claims: Vision Claims", "myhealthplan", "Claims", "Claims: Vision Claims");
        // The order matters: clear the detached flag before bindViews may register the receiver,
        // reset the filter, bind and possibly render, then set up the footer and the MedSupp card.
        final View view = inflater.inflate(R.layout.fragment_vision_claim_view, container, false);
        AppController.getInstance().getSessionStore().remove(TAG + "DETACHED");
        // ClaimsFilter keeps its criteria in static fields, so they are reset here to keep choices
        // from an earlier screen out of applyFilters.
        ClaimsFilter.reset();
        bindViews(view);
        setupFooter();
        setupMedSupSection();
        return view;
    }

    @Override
    public void onDetach() {
        // Makes the receiver skip refreshing once the fragment is no longer attached.
        AppController.getInstance().getSessionStore().putValue(TAG + "DETACHED", "Y");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Pairs with both registerReceiver calls in bindViews.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(claimsReceiver);
        super.onDestroyView();
    }

    private void onFilterClick(View view) {
        openFilterActivity();
    }

    private void callFaqNumber(View view) {
        dialPhoneSafely(faqPhoneView.getText().toString());
    }

    private void callTtyNumber(View view) {
        dialPhoneSafely(ttyPhoneView.getText().toString());
    }

    /**
     * Confirm action of the leaving dialog: it dismisses that dialog, shows a loading overlay and
     * hands the overlay to the single-sign-on request along with the two URLs.
     */
    private void openVspSsoLink(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        Dialog loadingDialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        AnalyticsTracker.getInstance().trackScreenEvent("External Links", "Claims", "VSP SSO Link", "Claims: Vision Claims");
        ExternalLinkOpener.getInstance().requestVspSso(getActivity(), ApiUrls.getVspPingUrl(), ApiUrls.getVspPingfedUrl(), loadingDialog);
    }

    private static void dismissDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Asks before opening the external site. Cancel only dismisses the dialog, and confirm runs
     * openVspSsoLink.
     */
    private void showLeavingDialog(View view) {
        String title = getString(R.string.benefit_web_link_alert_title);
        String messageString = AppUtil.getCmsText("leavingMedicareDialogMessage", getString(R.string.medicare_leaving_message));
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Vision Claims", "VSP SSO Link", "Claims: Vision Claims");
        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title, messageString, VisionClaimsFragment::dismissDialog, this::openVspSsoLink);
    }

    /**
     * Public, and the adapter is given this fragment. It appends the next page from filteredClaims
     * once a filter has been applied, and from allClaims otherwise.
     */
    public void refreshClaims() {
        if (isFiltered) {
            appendClaimsPage(filteredClaims);
        } else {
            appendClaimsPage(allClaims);
        }
    }

    private void openFilterFromMember(View view) {
        openFilterActivity();
    }

    /**
     * Tells the filter screen to show its vision variant. Its result comes back to
     * onActivityResult under filterRequestCode.
     */
    public void openFilterActivity() {
        Intent intent = new Intent(getActivity(), ClaimsFilterActivity.class);
        intent.putExtra("DISPLAY_FRAGMENT", "VISION");
        startActivityForResult(intent, filterRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result applies filters; a cancelled filter screen leaves the current list
        // unchanged.
        if (requestCode == filterRequestCode && resultCode == Activity.RESULT_OK) {
            applyFilters(intent != null ? intent.getStringExtra("member_firstname") : "");
        }
    }
}
