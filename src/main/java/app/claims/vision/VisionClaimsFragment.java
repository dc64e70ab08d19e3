/*
 * Runs a vision claims tab. onCreateView resets the shared filter store and asks the presenter to
 * load claims, and the presenter answers through showClaims, showEmpty or showError. showClaims
 * keeps only the claims that computeMatchStatus accepts, stores them in allClaims and shows the
 * first ten. reloadClaims then appends ten more at a time, from allClaims or, once a filter has
 * run, from filteredClaims. The filter screen returns through filterLauncher, and applyFilter
 * rebuilds filteredClaims from allClaims using the criteria held in MiriVexFilterStore, then sorts
 * and redisplays them.
 */
package app.claims.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.claims.ClaimsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.binding.VisionClaimViewBinding;

import app.logging.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ClaimsListAdapter;

import app.dialog2.DialogManager;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;

import app.config.ApiUrls;

import app.ui.notice.IdCardTabPage;

/**
 * Vision claims tab. It loads claims through the presenter and shows them newest first, ten at a
 * time. It can filter the claims through MiriVexFilterStore and falls back to contact details when
 * the plan has no claims to list here.
 */
public class VisionClaimsFragment extends ClaimsFragment
        implements IdCardTabPage, MiriVexVisionClaimsView
{

    /**
     * Also prefixes the session-store key that onCreateView removes and onDetach sets to mark the
     * fragment as detached.
     */
    private static final String logTag =
            "a0";

    private CustomFontTextView selectMemberView;
    private CustomFontTextView infoText;
    private CustomFontTextView infoMessage;
    private MiriVexFilterStore claimsFilter;
    private VisionClaimViewBinding binding;
    /**
     * The page currently handed to the adapter; appendPage grows it in place, while refreshList
     * and showClaims replace it.
     */
    private List visibleClaims = new ArrayList<>();
    private ClaimsListAdapter claimsAdapter;
    /**
     * Null until the first filter result arrives; after that it holds only claims that passed
     * every filter criterion.
     */
    private List filteredClaims;
    /**
     * Null until showClaims receives a non-empty list; it holds only claims whose
     * computeMatchStatus is matchFound.
     */
    private List allClaims;
    /**
     * Once a filter is applied it stays true until the view is recreated, and reloadClaims then
     * pages through filteredClaims instead of allClaims.
     */
    private boolean filtersApplied = false;
    /**
     * Index of the next claim to append, so it always equals visibleClaims.size() after each page
     * is built.
     */
    private int shownCount;
    /**
     * Set while the tab is visible, so showClaims and showError only close the waiting dialog when
     * the tab is on screen.
     */
    private boolean refreshPending = false;
    private final MiriVexVisionPresenterContract presenter = new MiriVexVisionClaimsPresenter();

    /**
     * The androidx result API requires registration before the fragment is created, which is why
     * this is a field initializer.
     */
    ActivityResultLauncher<Intent>
            filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // A missing result intent leaves the title name empty; the filter itself is
                    // still applied.
                    String userName = (data != null) ?
                            data.getStringExtra("member_firstname") : "";
                    applyFilter(userName);
                }
            });

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. If no app can handle it, the
     * error is logged and nothing else happens.
     */
    private void dialPhone(String phone, View v) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(dial);
        }
        catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.debugWithThrowable(logTag, ex);
        }
    }

    /**
     * Newer service dates sort first. Claims whose date cannot be parsed sort last.
     * Equal dates return 0.
     */
    private static int compareByServiceDate(MiriVexVisionClaim o1, MiriVexVisionClaim o2) {
        // Unparseable or missing dates come back as null and are handled by the branch below.
        Date date1 = AppUtil.parseIsoDateLoose(o1.getServiceDate());
        Date date2 = AppUtil.parseIsoDateLoose(o2.getServiceDate());
        if (date1 == null || date2 == null)
            return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
        // The arguments are swapped so the later date comes first, giving descending order.
        return date2.compareTo(date1);
    }

    private void setupFooter() {
        String phone;
        String forMiriVex = getResources().getString(R.string.contact_eye_med_vision);
        // A tool-tip value for these keys overrides the bundled resource string; otherwise the
        // resource is used.
        String footerText = AppUtil.getToolTipOrDefault("MiriVexFooter", forMiriVex);
        String miriVexPhone = getResources().getString(R.string.eye_med_customer_service_phone_num);
        phone = AppUtil.getToolTipOrDefault("MiriVexPhoneno", miriVexPhone);
        binding.claimFooter.setText(AppUtil.fromHtml(footerText));
        // LinkMovementMethod makes links embedded in the HTML footer clickable, in addition to the
        // whole-view click that dials.
        binding.claimFooter.setMovementMethod(new LinkMovementMethod());
        try {
            String finalPhone = phone;
            binding.claimFooter.setOnClickListener(v -> dialPhone(finalPhone, v));
        }
        catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.debugWithThrowable(logTag, ex);
        }
    }

    private String getWorkingHours(String memberPlanFaq) {
        String workingHours;
        try {
            // The stored value is a JSON document keyed by plan under byPhone. Only the first
            // workingHours entry's workingHoursDays text is used.
            String jsonStringData = (String) PrefStoreProvider.getInstance().getStore()
                    .getValue("aem_service_contact_us_phone", 0);
            JSONObject mainJsonObject = new JSONObject(jsonStringData);
            JSONObject byPhoneJsonObject = mainJsonObject.getJSONObject("byPhone");
            workingHours = byPhoneJsonObject.getJSONObject(memberPlanFaq).
                    getJSONArray("workingHours").getJSONObject(0).
                    getString("workingHoursDays");
        }
        catch (Exception e) {
            // Any failure, whether a missing key, bad JSON or an absent stored value, shows the
            // data-unavailable text instead.
            workingHours = getString(R.string.data_unavailable);
        }

        workingHours = AppUtil.htmlToPlainText(workingHours);
        return workingHours;
    }

    private String getPhoneNumber(String memberPlanFaq) {
        String jsonStringData = (String) PrefStoreProvider.getInstance().getStore()
                .getValue("aem_service_contact_us_phone", 0);
        JSONObject mainJsonObject;
        String phone;
        try {
            mainJsonObject = new JSONObject(jsonStringData);
            JSONObject byPhoneJsonObject = mainJsonObject.getJSONObject("byPhone");
            // The plan key is looked up under byPhone, and the raw phone string is reformatted for
            // display.
            phone = byPhoneJsonObject.getJSONObject(memberPlanFaq).getString("phone");
            phone = AppUtil.formatPhoneNumber(phone);
        }
        catch (JSONException e) {
            // A JSON error leaves the phone field blank rather than showing a partial value.
            phone = "";
            LoggerProvider.logger.errorWithThrowable(logTag, e);
        }
        return phone;
    }

    private void showEmptyMessage(boolean hasMatchingFilterCriteria) {
        if (infoText != null) {
            // True means a filter is active, so the text says nothing matched the criteria rather
            // than that the member has no claims.
            if (hasMatchingFilterCriteria) {
                infoText.setText(getString(R.string.no_claims_for_filter_criteria));
            }
            else {
                String noClaimNew = getResources().getString(R.string.no_claim_error_msg);
                String toolTipOrDefaultNewClaim = AppUtil.getToolTipOrDefault("no_claims_available_message", noClaimNew);
                String resultNewClaim = AppUtil.htmlToPlainText(toolTipOrDefaultNewClaim);
                infoText.setText(resultNewClaim);
            }
        }
        if (infoMessage != null) {
            if (hasMatchingFilterCriteria) {
                infoMessage.setText(getString(R.string.search_with_different_filters));
            }
            else {
                // Cleared so that a hint from an earlier filtered state does not linger.
                infoMessage.setText("");
            }
        }
    }

    /**
     * Puts the screen into its no-list state. The argument is a match status from
     * computeMatchStatus and only decides whether the member prompt replaces the filter control.
     */
    private void showState(int selectedMember) {
        binding.claimsRecyclerView.setVisibility(View.GONE);
        binding.errorMessage.setVisibility(View.GONE);
        binding.errorMessageHeader.setVisibility(View.GONE);
        binding.claimsInfoTextLayout.setVisibility(View.VISIBLE);
        binding.whosClaims.setVisibility(View.GONE);

        if (selectedMember == matchNone) {
            selectMemberView.setVisibility(View.VISIBLE);
            binding.claimsFilter.setVisibility(View.GONE);
        }
        else {
            binding.claimsFilter.setVisibility(View.VISIBLE);
        }

        // Uses filtersApplied rather than the status, so the message depends only on whether a
        // filter has run since the view was created.
        showEmptyMessage(filtersApplied);
    }

    private void refreshList() {
        if (filteredClaims == null) {
            return;
        }
        // Sorts filteredClaims in place, newest service date first, so later pages appended by
        // reloadClaims follow the same order.
        filteredClaims.sort((Comparator<MiriVexVisionClaim>) VisionClaimsFragment::compareByServiceDate);
        // clear views
        binding.claimsRecyclerView.removeAllViews();

        // For example, 23 filtered claims show 10 now; the adapter still receives 23 as the total
        // so it knows more remain.
        int limit = Math.min(filteredClaims.size(), 10);
        visibleClaims = new ArrayList<>();
        // load up to 10
        for (int i = 0; i < limit; i++) {
            visibleClaims.add((ClaimsDetailsIF) filteredClaims.get(i));
        }
        shownCount = visibleClaims.size();
        claimsAdapter = new ClaimsListAdapter(getActivity(), visibleClaims, this,
                filteredClaims.size());
        binding.claimsRecyclerView.setAdapter(claimsAdapter);

        // Handle "no results" state here
        if (filteredClaims.isEmpty()) {
            binding.claimsRecyclerView.setVisibility(View.GONE);
            // Passing null lets computeMatchStatus decide which empty state applies when the
            // filter left nothing.
            showState(computeMatchStatus(null));
        }
        else {
            binding.claimsRecyclerView.setVisibility(View.VISIBLE);
            binding.errorMessage.setVisibility(View.GONE);
            binding.errorMessageSecondary.setVisibility(View.GONE);
            binding.errorMessageHeader.setVisibility(View.GONE);
            binding.claimsInfoTextLayout.setVisibility(View.GONE);
            binding.claimsFilter.setVisibility(View.VISIBLE);
            binding.whosClaims.setVisibility(View.VISIBLE);
            selectMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the next ten claims from pool, or the rest if fewer remain. With 25 claims and
     * shownCount 10, 15 remain, so the upper limit is 20. On the next call 5 remain, so it stops
     * at 25.
     */
    private void appendPage(List pool) {
        int shown = shownCount;
        int upperLimit = (pool.size() - shown) >= 10 ?
                shown + 10 : pool.size();
        for (int i = shown; i < upperLimit; i++) {
            visibleClaims.add((ClaimsDetailsIF) pool.get(i));
        }

        shownCount = visibleClaims.size();
        // A new adapter is built over the same growing list, with pool.size() as the total so it
        // can tell whether more pages exist.
        claimsAdapter = new ClaimsListAdapter(getActivity(), visibleClaims, this,
                pool.size());
        binding.claimsRecyclerView.setAdapter(claimsAdapter);
        claimsAdapter.notifyDataSetChanged();
    }

    private void applyFilter(String username) {
        filteredClaims = new ArrayList<>();
        // Set before the loop so that later reloadClaims calls page through filteredClaims even
        // when it ends up empty.
        filtersApplied = true;

        List catalog = allClaims;

        if (catalog != null) {
            for (Object raw : catalog) {
                LoggerProvider.logger.debugObjects(logTag, raw);
                if (raw != null) {
                    var claim = (MiriVexVisionClaim) raw;
                    // Claims without a provider are skipped here, because matchesProviderAndStatus
                    // reads the provider's name.
                    if (claim.getProvider() != null) {
                        LoggerProvider.logger.debugObjects(logTag, claim);
                        filterClaim(claim);
                    }
                }
            }
        }
        refreshList();
        // The name comes from the filter result; it is empty when no result intent was returned.
        updateTitle(username);
    }

    private void dialNumber(String phone) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }
        catch (Exception ex) {
            LoggerProvider.logger.debugWithThrowable(logTag, ex);
        }
    }

    /**
     * Adds the claim to filteredClaims only if the provider, status and member checks pass, then
     * the amount and date checks, then the optional copay and deductible checks.
     */
    private void filterClaim(MiriVexVisionClaim visionClaim) {

        ensureFilter();
        if (!matchesProviderAndStatus(visionClaim))
            return;
        LoggerProvider.logger.debugObjects(logTag, visionClaim);

        try {
            double amountYouOwe =
                    Double.parseDouble(visionClaim.getSummary().getConsolidatedAmountYouOwe());

            if (!matchesCriteria(visionClaim, amountYouOwe))
                return;

            double copay =
                    Double.parseDouble(visionClaim.getSummary().getCopay());
            double deductible =
                    Double.parseDouble(visionClaim.getSummary().getDeductible());

            // When the copay filter is on, only a copay above zero passes; the deductible check
            // works the same way.
            boolean passesCopay = !claimsFilter.isCopayFilter() || copay > 0;
            boolean passesDeductible = !claimsFilter.isDeductibleFilter() || deductible > 0;

            if (passesCopay && passesDeductible)
                filteredClaims.add(visionClaim);
        }
        catch (Exception e) {
            LoggerProvider.logger.errorTagged(logTag, "Exception " + e);
        }
    }

    /**
     * Loaded lazily because MiriVexFilterStore.clearInstance in onDetach can leave the field
     * pointing at a cleared instance.
     */
    private void ensureFilter() {
        if (claimsFilter == null)
            claimsFilter = MiriVexFilterStore.getInstance();
    }

    private void showAdditionalInfo() {
        if (MemberPlanRules.getInstance().isDentalEligible() && MemberPlanRules.getInstance().isMedSupp()) {
            binding.container.setVisibility(View.GONE);
            binding.errorMessage.setVisibility(View.GONE);
            binding.errorMessageSecondary.setVisibility(View.GONE);
            binding.errorMessageHeader.setVisibility(View.GONE);
            binding.filterNoDataButton.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.medSupVisionCard.setVisibility(View.VISIBLE);
            binding.medSupFooterLayout.setVisibility(View.VISIBLE);
            binding.faqPhoneNumber.setText(getPhoneNumber("MedSup"));
            binding.hoursOfOperation.setText(getWorkingHours("MedSup"));
            binding.questions.setText(AppUtil.getToolTipOrDefault("questions", "Questions?"));
            binding.visionCoverageDetail.setText(AppUtil.getToolTipOrDefault("notated_claims_content",
                    "Please go to your Plan History section of the Vision " +
                            "Plan Services(VSP) website to view your vision claims."));
            binding.visionPlanOrBenefits.setText(getString(R.string.ask_about_vision_plan_benefits));
        }
    }

    private void setupViews() {
        binding.claimsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = binding.whosClaims;
        selectMemberView = binding.getRoot().findViewById(R.id.select_member_view);
        infoText = binding.getRoot().findViewById(R.id.textview_info_text);
        infoMessage = binding.getRoot().findViewById(R.id.textview_info_text_message);
        binding.faqCallLayout.setOnClickListener(this::dialPrimary);
        binding.ttyCallLayout.setOnClickListener(this::dialSecondary);
        binding.openWebsiteLayout.setOnClickListener(this::confirmLeavingSite);
        selectMemberView.setOnClickListener(this::onFilterButtonClick);
        binding.claimsFilter.setOnClickListener(this::onFilterTextClick);
        if (MemberInfo.getInstance() != null) {
            if (hasDelegatedFamilyMembers()) {
                updateTitle("Everyone");
            }
            else {
                updateTitle(MemberInfo.getInstance().getMbrFirstName());
            }
        }
    }

    private boolean matchesCriteria(MiriVexVisionClaim visionClaim, double amountYouOwe) {
        ensureFilter();
        // Option 0 matches any amount, 1 only amounts owed, 2 only nothing owed
        boolean copayMatch = (claimsFilter.getCopayOptionIndex() == 0)
                || (claimsFilter.getCopayOptionIndex() == 2 && amountYouOwe == 0)
                || (claimsFilter.getCopayOptionIndex() == 1 && amountYouOwe > 0);

        // Compare as Dates
        Date selectedFrom = AppUtil.parseIsoDateLoose(claimsFilter.getDateFrom());

        Date selectedTo = AppUtil.parseIsoDateLoose(claimsFilter.getDateTo());

        Date serviceDate = AppUtil.parseIsoDateLoose(visionClaim.getServiceDate());

        // Both bounds are exclusive, so a claim dated exactly on the from or to date does not
        // match. If either bound or the service date fails to parse, no claim matches.
        boolean dateMatch = selectedFrom != null && selectedTo != null && serviceDate != null &&
                selectedFrom.before(serviceDate) && selectedTo.after(serviceDate);
        if (copayMatch && dateMatch) {
            return true;
        }
        else {
            return false;
        }
    }

    private boolean matchesProviderAndStatus(MiriVexVisionClaim claim) {

        ensureFilter();

        // Each comparison ignores case. "All Providers" and "All" act as wildcards, and a null
        // member identifier accepts every member.
        return ("All Providers".equalsIgnoreCase(claimsFilter.getProviderFilter())
                || claimsFilter.getProviderFilter().equalsIgnoreCase(claim.getProvider().getName()))
                && ("All".equalsIgnoreCase(claimsFilter.getStatusFilter())
                || claimsFilter.getStatusFilter().equalsIgnoreCase(claim.getSummary().getStatus()))
                && (claimsFilter.getMemberIdentifier() == null
                || claimsFilter.getMemberIdentifier().equalsIgnoreCase(claim.getMemberId()));
    }

    private void openVspLink(View view) {
        // Closes the confirm dialog before the loading overlay opens; the overlay is passed on to
        // the sign-on request.
        DialogManager.getInstance().getCurrentDialog().dismiss();

        Dialog loading = DialogManager.getInstance().showLoadingOverlay(getContext());
        AnalyticsTracker.getInstance().trackScreenEvent("External Links",
                "Claims", "VSP SSO Link",
                "Claims: Vision Claims");
        ExternalLinkOpener.getInstance().requestVspSso(getActivity(), ApiUrls.getVspPingUrl(), ApiUrls.getVspPingfedUrl(),
                loading);
    }

    /**
     * Asks for confirmation before leaving the app. The negative button only dismisses the dialog,
     * and the positive one starts the external sign-on.
     */
    private void confirmLeavingSite(View view) {
        String msg = AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage",
                getString(R.string.medicare_leaving_message));

        AnalyticsTracker.getInstance().trackScreenEvent("Claims",
                "Vision Claims", "VSP SSO Link",
                "Claims: Vision Claims");

        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(),
                getString(R.string.benefit_web_link_alert_title),
                msg,
                v -> dismissDialog(v),
                v -> openVspLink(v)
        );
    }

    @Override
    public void onTabShown() {
        refreshPending = true;
    }

    /**
     * Appends the next page from whichever list the screen is currently showing. It relies on
     * showClaims or applyFilter having filled that list first.
     */
    public void reloadClaims() {
        if (filtersApplied) {
            appendPage(filteredClaims);
        }
        else {
            appendPage(allClaims);
        }
    }

    public void openFilters() {
        Intent filterIntent = new Intent(getActivity(), ClaimsFilterActivity.class);
        // Tells the shared filter activity which claim type's filter options to show.
        filterIntent.putExtra("DISPLAY_FRAGMENT",
                "VISION");
        filterLauncher.launch(filterIntent);
    }

    @Override
    public void showError() {

        // ensure we're in a valid state
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            return;

        if (refreshPending)
            hideWaitingDialog();

        binding.filterTabLayout.setVisibility(View.GONE);
        binding.claimsRecyclerView.setVisibility(View.GONE);
        binding.errorMessage.setVisibility(View.VISIBLE);
        binding.errorMessageHeader.setVisibility(View.VISIBLE);
        binding.errorMessageSecondary.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        infoMessage.setVisibility(View.GONE);
        selectMemberView.setVisibility(View.GONE);
        binding.container.setBackgroundColor(
                ContextCompat.getColor(requireActivity(), R.color.color_white));

        // The message depends on connectivity at the moment of the call: a generic error when
        // online, a connection error when offline.
        if (AppUtil.isNetworkAvailable()) {
            binding.errorMessage.setText(getString(R.string.something_went_wrong_content));
            binding.errorMessageHeader.setText(getString(R.string.something_went_wrong));
        }
        else {
            binding.errorMessage.setText(getString(R.string.internet_connection_error_content));
            binding.errorMessageHeader.setText(getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void showEmpty() {
        showState(matchNone);
    }

    @Override
    public void showClaims(List claims) {

        // ensure we're in a valid state
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            return;

        if (refreshPending)
            hideWaitingDialog();

        if (!claims.isEmpty()) {
            allClaims = new ArrayList<>();
            for (Object c : claims) {
                var claim = (MiriVexVisionClaim) c;
                List singleton = new ArrayList<>();
                singleton.add(claim);
                // Each claim is checked on its own by wrapping it in a one-element list, and only
                // claims that return matchFound are kept.
                if (computeMatchStatus(singleton) == matchFound) {
                    allClaims.add(claim);
                }
            }

            if (!allClaims.isEmpty()) {
                // The first page is at most ten, the same size as in refreshList.
                int preview = Math.min(allClaims.size(), 10);
                visibleClaims = new ArrayList<>();

                for (int i = 0; i < preview; i++) {
                    Object claim = allClaims.get(i);
                    visibleClaims.add((ClaimsDetailsIF) claim);
                }

                shownCount = visibleClaims.size();
                claimsAdapter = new ClaimsListAdapter(getActivity(), visibleClaims, this, allClaims.size());
                binding.claimsRecyclerView.setAdapter(claimsAdapter);
                binding.claimsRecyclerView.setVisibility(View.VISIBLE);
                binding.whosClaims.setVisibility(View.VISIBLE);
                binding.errorMessage.setVisibility(View.GONE);
                binding.errorMessageHeader.setVisibility(View.GONE);
                binding.errorMessageSecondary.setVisibility(View.GONE);

            }
            else {
                // The presenter returned claims, but none matched, so the no-claims state is shown
                // with the filter control visible.
                showState(matchUnknown);
            }
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.container.setBackgroundColor(ContextCompat.getColor(requireActivity(),
                    R.color.colorBackGround));
        }
        else {
            // An empty result is shown as an error first; showState then adjusts the info area and
            // shows the member prompt.
            showError();
            showState(matchNone);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching here, before onCreateView calls loadClaims, means the presenter already has a
        // view to report back to.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "memberportal: Claims: Vision Claims",
                "memberportal", "Claims",
                "Claims: Vision Claims");

        binding = VisionClaimViewBinding.inflate(inflater, container, false);
        // Cleared here and set again in onDetach
        AppController.getInstance().getSessionStore().remove(logTag + "DETACHED");

        // The filter store is shared, so it is reset on each view creation; the list therefore
        // starts unfiltered even if an earlier filter is still stored.
        claimsFilter = MiriVexFilterStore.getInstance();
        claimsFilter.reset();
        filtersApplied = false;
        setupViews();
        setupFooter();
        showAdditionalInfo();
        // Called last, because the presenter's callbacks use binding and the views prepared by
        // setupViews and setupFooter.
        presenter.loadClaims();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Later callbacks that touch binding would fail after this point; the lifecycle checks in
        // showClaims and showError guard against results that arrive late.
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        AppController.getInstance().getSessionStore().put(logTag + "DETACHED", "Y");
        presenter.detachView();
        // Clears the presenter's claims and the shared filter store, so the next attach starts
        // from a fresh load and a fresh filter.
        presenter.clearClaims();
        MiriVexFilterStore.clearInstance();
        super.onDetach();
    }

    @Override
    public void onTabHidden() {
        refreshPending = false;
    }

    private void onFilterButtonClick(View v) {
        openFilters();
    }

    private void onFilterTextClick(View v) {
        openFilters();
    }

    private void dialPrimary(View view) {
        // Dials whatever text the card shows, which showAdditionalInfo fills from the stored
        // contact data.
        dialNumber(binding.faqPhoneNumber.getText().toString());
    }

    private void dialSecondary(View view) {
        dialNumber(binding.ttyPhoneNumber.getText().toString());
    }

    private static void dismissDialog(View view) {
        // Closes whichever dialog DialogManager is currently tracking, which here is the
        // leave-site confirmation.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }
}
