/*
 * Shows one page of provider search results, the sentence above them that describes the search,
 * the member's own PCP and its group, and the no-results or error panels. onCreateView reads the
 * arguments, builds a ProviderSearchPresenter, binds the views and the adapter, and registers this
 * fragment with ListenerRegistry. It then either rebuilds only the header, when the session flag
 * FILTER_CLOSED is "Y", or starts a search through loadResults. The presenter answers through
 * onResultsLoaded, onMoreResultsLoaded or handleResultsError. These methods fill the results list,
 * move nextOffset and totalResultsCount forward, and rebuild the header from the static
 * SearchFilters state and the session store. Most buttons lead to ProviderFilterFragment through
 * openFilterFragment.
 */
package app.providersearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.ui.mvp.home.contact.ContactUsActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.soltefen.mobile.GlassboxDisplayable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.adapter.ProviderResultsAdapter;
import app.dialog2.DialogManager;
import app.facility.ProviderDetailsFragment;
import app.search.providerfilter.ProviderFilterFragment;
import galnovik.GalnoVikDetailsFragment;

import app.logging.LoggerProvider;

/**
 * The fragment is added to ListenerRegistry in onCreateView and removed in onDestroy, so the
 * registry can call onDataChanged only between those two calls.
 */
public class ProviderResultsListFragment extends Fragment implements LoggerProvider, SearchListener, GlassboxDisplayable {

    private static final String TAG = "t";

    /**
     * Start offset passed to presenter.searchWithPlan. It is reset to 1 in onCreateView and
     * onResultsLoaded and goes up by 10 for each page that loads. For example, it is 1 before the
     * first search, 11 after the first page and 21 after one more page.
     */
    private int nextOffset = 1;
    /**
     * Provider rows of the current search, handed to ProviderResultsAdapter in bindViews.
     * onResultsLoaded clears and refills this same list rather than assigning a new one.
     */
    private List results = new ArrayList();

    private String providerType;
    private PlanType planType;
    private boolean unifiedSearch;
    /**
     * Parsed from the totalCount string that each load returns. When parsing fails, the previous
     * value is kept.
     */
    private int totalResultsCount;

    /**
     * Set to getActivity() in onCreateView. It is then used for the adapter, the Intents, the
     * toast and the dialog.
     */
    private Context hostContext;

    private ProviderResultsAdapter resultsAdapter;

    private FloatingActionButton filterFloatingButton;

    private LinearLayout errorMessageLayout;
    private CustomFontTextView errorMessageText;
    private CustomFontTextView errorMessageButton;

    private FloatingActionButton noResultsFilterButton;
    private CustomFontTextView noResultsText;

    private LinearLayout garveNorLayout;
    private LinearLayout garveNorHeaderLayout;
    private LinearLayout garveNorInfoLayout;
    private RelativeLayout pcpGalnoVikInfoLayout;
    private RelativeLayout pcpInfoLayout;
    private CustomFontTextView galnoVikNameText;
    private CustomFontTextView galnoVikPhoneText;
    private CustomFontTextView pcpNameText;
    private CustomFontTextView pcpPhoneText;
    private ImageView expandCollapseIcon;

    private Button searchFilterButton;
    private CustomFontTextView filterMessageText;
    private LinearLayout resultsHeaderLayout;
    private LinearLayoutCompat suppressionCard;
    private NestedScrollView nestedScrollView;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout errorsLayout;
    private TextView abaLinkText;
    private LinearLayout abaLayout;

    /**
     * A new presenter is created on every onCreateView, so filter results from before are only
     * those that restoreFilterResults brings back.
     */
    ProviderSearchPresenter presenter;
    /**
     * Set by setLoadingState. In onMoreResultsLoaded it decides whether the header is rebuilt and
     * whether customLocationEnabled is cleared.
     */
    boolean isRefreshing;
    /**
     * The button passed to setLoadingState, made visible again when a refresh load ends or on a
     * service error. It stays null until setLoadingState is first called.
     */
    private Button button;

    public String getProviderType() {
        return providerType;
    }

    /**
     * Builds the trailing filter phrase. For example, count 3 gives " " + with + " 3 " + filters,
     * and count 1 uses the singular filter string. Zero or a negative count returns "", and
     * updateResultsHeader takes "" to mean no filter phrase and no highlight.
     */
    private String filterCountLabel(int count) {
        StringBuilder sb = new StringBuilder();
        if (count > 1) {
            sb.append(" ").append(getString(R.string.with))
                    .append(" ").append(count).append(" ")
                    .append(getString(R.string.filters));
        } else if (count == 1) {
            sb.append(" ").append(getString(R.string.with))
                    .append(" ").append(count).append(" ")
                    .append(getString(R.string.filter));
        } else {
            return "";
        }
        return sb.toString();
    }

    /**
     * Uses the full other-location address when it is set. Otherwise it joins parts 2, 3 and 4
     * with ", ", or only parts 3 and 4 when part 2 is blank. The result is title cased, and a
     * blank result gives "".
     */
    private String otherLocationLabel() {
        StringBuilder sb = new StringBuilder();
        String otherLocation;

        if (AppUtil.isNullOrBlank(SearchFilters.otherLocationAddress)) {
            if (AppUtil.isNullOrBlank(SearchFilters.otherLocationPart2)) {
                otherLocation = SearchFilters.otherLocationPart3 + ", " + SearchFilters.otherLocationPart4;
            } else {
                otherLocation = SearchFilters.otherLocationPart2 + ", "
                        + SearchFilters.otherLocationPart3 + ", "
                        + SearchFilters.otherLocationPart4;
            }
        } else {
            otherLocation = SearchFilters.otherLocationAddress;
        }

        if (!AppUtil.isNullOrBlank(otherLocation)) {
            sb.append("");
            // Title casing lowers state and country codes, so they are uppercased again afterward.
            // The replace matches "Ca" only as a whole word.
            String formattedOtherLoc = AppUtil.toTitleCaseName(otherLocation).replaceAll("\\bCa\\b", "CA").replace("Usa", "USA");
            sb.append(formattedOtherLoc);
        }
        logger.debugTagged(TAG, "OTHER_LOCATION::" + otherLocation);
        return sb.toString();
    }

    /**
     * With unified search the message is a fixed phrase. Otherwise the provider title for
     * providerType sits between the "no" and "found" strings.
     */
    private String noResultsMessage() {
        if (ProfileStore.getInstance().isUnifiedSearchOn()) {
            return getString(R.string.text_no) + " " + getString(R.string.physicians_or_specialists_found);
        } else {
            return getString(R.string.text_no) + " " + SearchResultTitles.getProviderTitle(providerType) + " " + getString(R.string.found);
        }
    }

    // 0 while the search radius is at its default, else 1 (counts as an active filter)
    private int resultsLayoutType() {
        boolean isNearOne;

        // Each search kind compares its own radius field with its own default. PCP searches use
        // pcpSearchRadius against "15", unified search uses searchRadius against "15", and all
        // others use searchRadius against "5". For example, a non-unified Doctor search at radius
        // "10" returns 1.
        if ("PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
            isNearOne = "15".equals(SearchFilters.pcpSearchRadius);
        } else if (ProfileStore.getInstance().isUnifiedSearchOn()) {
            isNearOne = "15".equals(SearchFilters.searchRadius);
        } else {
            isNearOne = "5".equals(SearchFilters.searchRadius);
        }

        return isNearOne ? 0 : 1;
    }

    /**
     * The count is followed by a phrase. For example, 25 results in a non-unified search give "25"
     * plus results_for_header_text. A count of 0 shows FadSearchUtils' provider count instead,
     * with the singular phrase. Unified search uses the same phrase for any count.
     */
    private String resultsCountHeader() {
        StringBuilder sb = new StringBuilder();

        if (totalResultsCount > 1) {
            sb.append(totalResultsCount);
            if (ProfileStore.getInstance().isUnifiedSearchOn()) {
                sb.append(getString(R.string.physicians_and_specialists_found));
            } else {
                sb.append(getString(R.string.results_for_header_text));
            }
        } else {
            int counter = totalResultsCount;
            if (totalResultsCount == 0) {
                counter = FadSearchUtils.getInstance().getProviderCount();
            }

            sb.append(counter);
            if (ProfileStore.getInstance().isUnifiedSearchOn()) {
                sb.append(getString(R.string.physicians_and_specialists_found));
            } else {
                sb.append(getString(R.string.result_for_header_text));
            }
        }

        return sb.toString();
    }

    /**
     * Returns a non-empty suffix only when the session value "isUc" is "Y", the UC tier filter is
     * on and the tier id is non-blank. Id "890" maps to the uc_tier_1 string, id "889" maps to
     * uc_tier_2, and any other id gives "".
     */
    private String ucTierSuffix() {
        StringBuilder sb = new StringBuilder();
        String isUc = AppController.getInstance().getSessionStore().getValue("isUc");
        if ("Y".equalsIgnoreCase(isUc)) {
            if (SearchFilters.ucTierEnabled && !AppUtil.isNullOrBlank(SearchFilters.ucTierId)) {
                if ("890".equals(SearchFilters.ucTierId)) {
                    sb.append(" in the '");
                    sb.append(getString(R.string.uc_tier_1));
                    sb.append("'");
                } else if ("889".equals(SearchFilters.ucTierId)) {
                    sb.append(" in the '");
                    sb.append(getString(R.string.uc_tier_2));
                    sb.append("'");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Used only for unified search, where the header has no specialty name before the near phrase.
     */
    private String nearHeader() {
        if (isInMyNetwork()) {
            return getString(R.string.in_my_network_near);
        }
        return getString(R.string.near_header);
    }

    /**
     * Passes the provider type, the presenter's group and hospital filter results, and a freshly
     * built unified search request to the filter screen. The screen is pushed on the activity's
     * fragment manager. requireActivity throws IllegalStateException if the fragment is not
     * attached.
     */
    private void openFilterFragment() {
        ProviderFilterFragment filterFragment = new ProviderFilterFragment();
        Bundle args = new Bundle();
        args.putString("PROVIDER_TYPE", providerType);
        logger.debugTagged(TAG, "mProviderSearchCriteriaFilterResults " + presenter.getGalnoVikFilterResults());
        args.putParcelable("Medical Group",  presenter.getGalnoVikFilterResults());
        args.putParcelable("HOSPITALS",  presenter.getHospitalFilterResults());
        args.putParcelable("UNIFIED_SEARCH_FILTER_REQUEST",  presenter.buildUnifiedSearchRequest());
        AppUtil.pushFragment(filterFragment, requireActivity().getSupportFragmentManager(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_provider_search_results_list_view, container, false);
        hostContext = getActivity();

        // read input args
        readArguments();

        // init the presenter
        presenter = new ProviderSearchPresenter(this);
        // Runs after readArguments, so it sees the UNIFIED argument and not the false default.
        presenter.setAllGroupsSelected(unifiedSearch);

        presenter.restoreFilterResults();

        // start paging from the first result
        nextOffset = 1;

        // bind view
        bindViews(rootView);

        // bind click listener if any
        bindClickListeners();

        // hooks for listeners
        ListenerRegistry.getInstance().addListener(this);


        // back from the filter screen: only refresh the header
        String ksp = AppController.getInstance().getSessionStore().getValue("FILTER_CLOSED");
        // The flag is removed at once, so only this one view creation skips the search. Any later
        // creation loads the results again.
        if ("Y".equalsIgnoreCase(ksp)) {
            AppController.getInstance().getSessionStore().remove("FILTER_CLOSED");
            updateResultsHeader();
        } else {
            loadResults();
        }

        return rootView;
    }

    /**
     * Paired with addListener in onCreateView, so the registry stops calling a fragment that is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this);
    }

    /**
     * Without arguments, all three fields keep their defaults, so providerType stays null.
     * loadResults then goes straight to handleResultsError(null).
     */
    private void readArguments() {
        if (getArguments() != null) {
            providerType = getArguments().getString("PROVIDER_TYPE", "Doctor");
            planType = getArguments().getParcelable("PLAN_TYPE");
            unifiedSearch = getArguments().getBoolean("UNIFIED", false);
        }
    }

    /**
     * Must run after bindViews, because every view used here is a field that bindViews assigns.
     */
    private void bindClickListeners() {
        filterFloatingButton.setOnClickListener(this::onFilterClicked);
        errorMessageButton.setOnClickListener(this::onNoResultsPcpClicked);
        noResultsFilterButton.setOnClickListener(this::onNoResultsExtendClicked);
        garveNorHeaderLayout.setOnClickListener(this::toggleHealthTeamInfo);
        pcpGalnoVikInfoLayout.setOnClickListener(this::onGalnoVikClicked);
        pcpInfoLayout.setOnClickListener(this::onPcpClicked);
        galnoVikPhoneText.setOnClickListener(this::dialPcpIpaPhone);
        pcpPhoneText.setOnClickListener(this::dialPcpPhone);
        abaLinkText.setOnClickListener(this::onMentalHealthClicked);
    }

    /**
     * The adapter is built with totalResultsCount as a string as it stands at bind time, which is
     * "0" on a first creation. Page counts reach it later through onPageLoaded.
     */
    private void bindViews(View rootView) {
        garveNorLayout = rootView.findViewById(R.id.linear_layout_my_health_team);
        garveNorHeaderLayout = rootView.findViewById(R.id.linear_layout_my_health_team_header);
        garveNorInfoLayout = rootView.findViewById(R.id.linear_layout_my_health_team_info);
        pcpGalnoVikInfoLayout = rootView.findViewById(R.id.relative_layout_my_health_team_pcp_medical_group_info);
        pcpInfoLayout = rootView.findViewById(R.id.relative_layout_my_health_team_pcp_info);
        galnoVikNameText = rootView.findViewById(R.id.textview_my_health_team_medical_group_name);
        galnoVikPhoneText = rootView.findViewById(R.id.textview_my_health_team_medical_group_phone_number);
        pcpNameText = rootView.findViewById(R.id.textview_my_health_team_pcp_name);
        pcpPhoneText = rootView.findViewById(R.id.textview_my_health_team_pcp_phone_number);
        expandCollapseIcon = rootView.findViewById(R.id.imageview_my_health_team_expand_collapse);

        filterFloatingButton = rootView.findViewById(R.id.floating_action_button_filter);

        errorMessageLayout = rootView.findViewById(R.id.linear_layout_error_message);
        errorMessageText = rootView.findViewById(R.id.textview_error_message_1);
        errorMessageButton = rootView.findViewById(R.id.button_error_message_to_filter);

        noResultsFilterButton = rootView.findViewById(R.id.floating_action_button_no_results_filter);
        noResultsText = rootView.findViewById(R.id.textview_no_results);

        filterMessageText = rootView.findViewById(R.id.txt_msg_filter);
        searchFilterButton = rootView.findViewById(R.id.btn_search_filter);
        resultsHeaderLayout = rootView.findViewById(R.id.provider_search_results_header_layout);
        suppressionCard = rootView.findViewById(R.id.caa_suppression_card);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_layout_provider_search_results);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_provider);
        nestedScrollView = rootView.findViewById(R.id.recycler_view_nested_scroll);
        errorsLayout = rootView.findViewById(R.id.layout_errors);
        abaLinkText = rootView.findViewById(R.id.text_view_link_aba);
        abaLayout = rootView.findViewById(R.id.layout_aba);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Nested scrolling is off so that the surrounding NestedScrollView scrolls the list along
        // with the header and PCP section.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        resultsAdapter = new ProviderResultsAdapter(hostContext, results,
                String.valueOf(totalResultsCount), this, presenter);
        recyclerView.setAdapter(resultsAdapter);
    }

    /**
     * True only when the search is not dental-only, the member has medical coverage, and the
     * provider type is one of the five listed, compared without regard to case. inNetworkSuffix
     * makes the same test inline.
     */
    private boolean isInMyNetwork() {
        return !SearchFilters.dentalOnly
                && MemberInfo.getInstance().isMedicalCoverage()
                && ("PrimaryCarePhysician".equalsIgnoreCase(providerType)
                || "Doctor".equalsIgnoreCase(providerType)
                || "UrgentCare".equalsIgnoreCase(providerType)
                || "EquipmentAndSupplies".equalsIgnoreCase(providerType)
                || "Facility".equalsIgnoreCase(providerType));
    }

    private void onFilterClicked(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Results: Filter", "Results: Filter Nav");
        openFilterFragment();
    }

    /**
     * After logging the analytics event, PCP searches open ContactUsActivity and all other types
     * open the filter screen.
     */
    private void onNoResultsPcpClicked(View v) {
        AnalyticsTracker.getInstance().trackNavigation(getContext(), "Find a Doctor",
                "Results: No Results: Extend your search results",
                "Results: No Results: Extend your search results");

        if ("PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
            Intent callUsIntent = new Intent(hostContext, ContactUsActivity.class);
            startActivity(callUsIntent);
        } else {
            openFilterFragment();
        }
    }

    private void onNoResultsExtendClicked(View v) {
        AnalyticsTracker.getInstance().trackNavigation(getContext(), "Find a Doctor",
                "Results: No Results: Extend your search results",
                "Results: No Results: Extend your search results");

        openFilterFragment();
    }

    // expand or collapse the health team details
    private void toggleHealthTeamInfo(View v) {
        // The info visibility and the arrow icon change together, so the icon always shows the
        // action the next tap will take.
        if (garveNorInfoLayout.getVisibility() == View.VISIBLE) {
            garveNorInfoLayout.setVisibility(View.GONE);
            expandCollapseIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);

        } else {
            garveNorInfoLayout.setVisibility(View.VISIBLE);
            expandCollapseIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
        }
    }

    /**
     * The row is disabled until the details it opened close, so a double tap cannot push two detail
     * fragments.
     */
    private void onGalnoVikClicked(View v) {
        pcpGalnoVikInfoLayout.setEnabled(false);

        GalnoVikDetailsFragment galnoVikFragment = new GalnoVikDetailsFragment();
        Bundle medicalArgs = new Bundle();
        medicalArgs.putString("myGalnoVik", "Y");
        medicalArgs.putBoolean("pcpGalnoVik", true);
        // The group details are built from the current PCP's IPA id and full name at tap time, not
        // from the values shown in the row.
        medicalArgs.putParcelable("HealthcareProviderServiceLocationGalnoVikDetails",
                AppUtil.buildGalnoVikDetails(MemberInfo.getInstance().getCurrentPCP().getPcpIPAId(),
                        MemberInfo.getInstance().getCurrentPCP().getPcpIPAFullName()));

        // The toolbar title uses the same provider label as onPcpClicked, derived from this list's
        // provider type.
        String pTypeHeader = SearchResultTitles.getProviderLabel(getProviderType(), false);
        medicalArgs.putString("TOOLBAR_HEADER", getString(R.string.provider_results, pTypeHeader));
        // The observer is attached before the fragment is added, so its ON_DESTROY event cannot be
        // missed.
        enableWhenClosed(galnoVikFragment, pcpGalnoVikInfoLayout);
        AppUtil.addFragment(galnoVikFragment, requireActivity().getSupportFragmentManager(), medicalArgs);
    }

    /**
     * The details are added over this list (AppUtil.addFragment), which stays resumed, so onResume
     * does not come when they close: the row turns on again as they are destroyed.
     */
    private void enableWhenClosed(Fragment details, View row) {
        details.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // Other lifecycle events are ignored, so the row stays disabled while the details are
            // only paused or stopped.
            if (event == Lifecycle.Event.ON_DESTROY) {
                row.setEnabled(true);
            }
        });
    }

    /**
     * Works like onGalnoVikClicked. Before the details fragment is created, it stores the current
     * PCP info in CacheManager and sets the session PROVIDER_TYPE to "Doctor", whatever type this
     * list shows.
     */
    private void onPcpClicked(View v) {
        pcpInfoLayout.setEnabled(false);
        CacheManager.getInstance().put("HealthcareProviderInfo", AppUtil.buildCurrentPcpInfo());
        AppController.getInstance().getSessionStore().put("PROVIDER_TYPE", "Doctor");

        ProviderDetailsFragment detailsFragment = new ProviderDetailsFragment();
        Bundle detailArgs = new Bundle();
        detailArgs.putBoolean("MyPersonalPhysicianIntent", true);
        String providerLabel = SearchResultTitles.getProviderLabel(getProviderType(), false);
        detailArgs.putString("TOOLBAR_HEADER", getString(R.string.provider_results, providerLabel));
        enableWhenClosed(detailsFragment, pcpInfoLayout);
        AppUtil.addFragment(detailsFragment, requireActivity().getSupportFragmentManager(), detailArgs);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The number is the current PCP's IPA phone, formatted by AppUtil.
     */
    private void dialPcpIpaPhone(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                AppUtil.formatPhoneNumber(MemberInfo.getInstance().getCurrentPCP().getPcpIPAPhoneNumber()), null));
        startActivity(intent);
    }

    private void dialPcpPhone(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                AppUtil.formatPhoneNumber(MemberInfo.getInstance().getCurrentPCP().getPcpPhoneNumber()), null));
        startActivity(intent);
    }

    /**
     * Wired in updateResultsHeader rather than in bindClickListeners, so the header button only
     * responds once a header has been built.
     */
    private void onFilterButtonClicked(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(hostContext, "Find a Doctor",
                "Results: Filter", "Results: Filter Nav");
        openFilterFragment();
    }

    /**
     * The current dialog is dismissed first, and the URL opens in a tab only when it is non-blank.
     */
    private void onPhoneDialogConfirmed(String url, View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (!AppUtil.isNullOrBlank(url)) {
            AppUtil.openUrlInTab(getActivity(), url);
        }
    }

    /**
     * Starts from resultsLayoutType, which counts a non-default radius as one, and adds one for
     * each filter that is set. For example, a Doctor search at radius "10" with a language and new
     * patients only gives 1 + 1 + 1 = 3, which the header shows as "with 3 filters".
     */
    private int countActiveFilters() {
        int count = resultsLayoutType();

        if (!AppUtil.isBlank(SearchFilters.languageFilter)) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.genderCode)) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.physicianTypeFilter)) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.zipCode)) {
            count++;
        }

        if (SearchFilters.newPatientOnly) {
            count++;
        }

        if (SearchFilters.selfReferralOnly) {
            count++;
        }

        if (SearchFilters.dsnpOnly) {
            count++;
        }

        if (SearchFilters.dentalOnly) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.cityFilter)) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.aosiFilter)) {
            count++;
        }

        if (!AppUtil.isBlank(SearchFilters.galnoVikFilter)) {
            count++;
        }

        return count;
    }

    /**
     * Hides the results and the general error area and shows the error message with the ABA link
     * layout. No search is made on this path.
     */
    private void showErrorLayout() {
        coordinatorLayout.setVisibility(View.GONE);
        errorMessageLayout.setVisibility(View.VISIBLE);
        errorsLayout.setVisibility(View.GONE);
        abaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The PCP section is refreshed first. A MentalHealth search whose session action text is
     * WCM_ABA shows the ABA layout and never searches. Otherwise the results container is shown
     * and the page at nextOffset is requested. A blank providerType is handled as no results with
     * a null error.
     */
    private void loadResults() {
        if (!AppUtil.isNullOrBlank(providerType)) {
            updatePcpSection();

            String interfaceText = AppController.getInstance().getSessionStore()
                    .getValue("USER_INTERFACE_ACTION_TEXT");

            if ("MentalHealth".equalsIgnoreCase(providerType) &&
                    "WCM_ABA".equalsIgnoreCase(interfaceText)) {
                showErrorLayout();
            } else {
                coordinatorLayout.setVisibility(View.VISIBLE);
                errorMessageLayout.setVisibility(View.GONE);
                errorsLayout.setVisibility(View.VISIBLE);
                abaLayout.setVisibility(View.GONE);

                presenter.searchWithPlan(nextOffset, planType);
            }
        } else {
            handleResultsError(null);
        }
    }

    /**
     * The header joins, in order, the count phrase, the near phrase, the location, the UC tier
     * suffix and the filter phrase. For example, 25 non-unified in-network Doctor results from the
     * current location with 2 filters give "25" + results text + specialty + in_my_network + " " +
     * near_header + current-location header + " with 2 filters". The filter count and the
     * specialty label are then highlighted.
     */
    private void updateResultsHeader() {
        String nearPreString;
        String closePostString = "";

        StringBuilder filterResultsStringBuilder = new StringBuilder();
        String sessionSpecialty = AppController.getInstance().getSessionStore().getValue("SPECIALTY_NAME");
        // The number of comma-separated specialties in the session decides which label paths
        // resolveSearchLocation and resolveSpecialtyLabel take.
        List mTokenizedSpecialty = presenter.splitCommaList(sessionSpecialty);

        String endLocation;
        filterResultsStringBuilder.append(resultsCountHeader());
        String specialtyName = resolveSearchLocation(mTokenizedSpecialty, sessionSpecialty);
        boolean isInNetwork = isInMyNetwork();
        // Unified search uses the near phrase alone. Other searches put the specialty name before
        // an in-network or out-of-network near phrase.
        if (ProfileStore.getInstance().isUnifiedSearchOn()) {
            nearPreString = nearHeader();
        } else {
            nearPreString = inNetworkSuffix(specialtyName);
        }
        endLocation = locationLabel(isInNetwork);

        filterResultsStringBuilder.append(nearPreString);
        filterResultsStringBuilder.append(endLocation);
        filterResultsStringBuilder.append(ucTierSuffix());

        int filterCountVal = countActiveFilters();
        List mHighlightTerms = new ArrayList();

        closePostString = filterCountLabel(filterCountVal);
        if (!AppUtil.isBlank(closePostString)) {
            // This highlight uses the same singular or plural string as the header text.
            mHighlightTerms.add(filterCountVal + " " + getString(filterCountVal == 1 ? R.string.filter : R.string.filters));
            filterResultsStringBuilder.append(closePostString);
        }

        // The highlighted label can differ from the specialty name in the text. For example, with
        // several session specialties the generic provider label is highlighted.
        String searchLocation = resolveSpecialtyLabel(mTokenizedSpecialty, sessionSpecialty, specialtyName);
        mHighlightTerms.add(searchLocation);

        CharSequence filterResultsMessage = AppUtil.highlightTerms(filterResultsStringBuilder.toString(), mHighlightTerms);
        filterMessageText.setText(filterResultsMessage);

        // The listener is set again on every rebuild, which replaces the previous one.
        searchFilterButton.setOnClickListener(this::onFilterButtonClicked);
        resultsHeaderLayout.setVisibility(View.VISIBLE);
        updateSuppressionCard();
    }

    /**
     * The card is shown exactly when VerticalAnchorAlign reports enabled for the session's
     * IS_GLOBAL_SUPPRESSION_ENABLED value. It is rechecked after each header build, data change,
     * extra page and error.
     */
    private void updateSuppressionCard() {
        String isGlobalSuppressionEnabled = AppController.getInstance().getSessionStore().getValue("IS_GLOBAL_SUPPRESSION_ENABLED");
        VerticalAnchorAlign isAlignEnabled = VerticalAnchorAlign.getInstance();
        boolean isAnchorEnabled = isAlignEnabled.isEnabled(isGlobalSuppressionEnabled);

        if (isAnchorEnabled) {
            suppressionCard.setVisibility(View.VISIBLE);
        } else {
            suppressionCard.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and opens the fixed mental health
     * page in a tab.
     */
    private void showMentalHealthDialog() {
        String header = getString(R.string.medical_claims_dialog_header_two);
        String mentalBody = getString(R.string.mental_health_information_body);

        DialogManager.getInstance().showSimpleConfirmDialog(hostContext,
                header, mentalBody, ProviderResultsListFragment::dismissDialog,
                view -> onPhoneDialogConfirmed("https://www.health-portal.example/find-a-provider/home.sp?contentid=mentalhealth", view));
    }

    /**
     * The section is hidden when there is no current PCP, its identifier is blank, its entity is
     * "G" or the PCP and medical flow check fails. It is filled only for Doctor, PCP, Facility and
     * UrgentCare searches. A blank PCP name leaves the section's visibility as it was, and a blank
     * group name hides only the group row.
     */
    private void updatePcpSection() {
        PrimaryCareProvider pcp = MemberInfo.getInstance().getCurrentPCP();

        if (pcp == null || AppUtil.isNullOrBlank(pcp.getPcpIdentifier())
                || "G".equalsIgnoreCase(pcp.getPcpProviderEntity())
                || !AppUtil.hasPcpAndMedicalFlow()) {
            garveNorLayout.setVisibility(View.GONE);
            return;
        }

        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType)
                || "Facility".equalsIgnoreCase(providerType) || "UrgentCare".equalsIgnoreCase(providerType)) {
            if (!AppUtil.isNullOrBlank(pcp.getPcpFullName())) {
                garveNorLayout.setVisibility(View.VISIBLE);
                pcpNameText.setText(pcp.getPcpFullName());
                if (!AppUtil.isNullOrBlank(pcp.getPcpPhoneNumber())) {
                    pcpPhoneText.setText(AppUtil.formatPhoneNumber(pcp.getPcpPhoneNumber()));
                }

                if (!AppUtil.isNullOrBlank(pcp.getPcpIPAFullName())) {
                    galnoVikNameText.setText(pcp.getPcpIPAFullName());
                    if (!AppUtil.isNullOrBlank(pcp.getPcpIPAPhoneNumber())) {
                        galnoVikPhoneText.setText(AppUtil.formatPhoneNumber(pcp.getPcpIPAPhoneNumber()));
                    }
                } else {
                    pcpGalnoVikInfoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            garveNorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the wording changes with network status. The location itself is not shown.
     */
    private String currentLocationHeader(boolean isInMyNetwork) {
        if (isInMyNetwork) {
            return getString(R.string.current_location_in_network_header);
        }
        return getString(R.string.current_location_out_of_network_header);
    }

    /**
     * Despite its name, this returns the specialty wording used in the header. When the session
     * holds exactly one specialty, that text is used. Otherwise the provider label is used,
     * replaced by SearchFilters.specialtyLabel for the five person-type providers or by
     * facilityLabel for the four facility types when that label is set.
     */
    private String resolveSearchLocation(List mTokenizedSpecialty, String sessionSpecialty) {
        String providerType = getProviderType();
        String specialtyName = SearchResultTitles.getProviderLabel(providerType, true);
        if (mTokenizedSpecialty.size() == 1 && !AppUtil.isNullOrBlank(sessionSpecialty)) {
            specialtyName = sessionSpecialty;
        } else {
            if (!AppUtil.isNullOrBlank(sessionSpecialty)) {
                specialtyName = SearchResultTitles.getProviderLabel(getProviderType(), true);
            }
            switch (getProviderType()) {
                case "Vision":
                case "MentalHealth":
                case "Dentist":
                case "PrimaryCarePhysician":
                case "Doctor":
                    if (!AppUtil.isNullOrBlank(SearchFilters.specialtyLabel))
                        specialtyName = SearchFilters.specialtyLabel;
                    break;
                case "Facility":
                case "AlternateMedicine":
                case "Pharmacies":
                case "EquipmentAndSupplies":
                    if (!AppUtil.isNullOrBlank(SearchFilters.facilityLabel))
                        specialtyName = SearchFilters.facilityLabel;
                    break;
            }
        }
        return specialtyName;
    }

    /**
     * Uses the same test as isInMyNetwork. For example, a covered Doctor search gives specialty +
     * in_my_network + " " + near_header, and a Dentist search gives specialty +
     * out_of_network_near.
     */
    private String inNetworkSuffix(String specialtyName) {
        StringBuilder buildTextString = new StringBuilder();
        if (!SearchFilters.dentalOnly && MemberInfo.getInstance().isMedicalCoverage()
                && ("PrimaryCarePhysician".equalsIgnoreCase(providerType)
                || "Doctor".equalsIgnoreCase(providerType)
                || "UrgentCare".equalsIgnoreCase(providerType)
                || "EquipmentAndSupplies".equalsIgnoreCase(providerType)
                || "Facility".equalsIgnoreCase(providerType))) {
            buildTextString.append(specialtyName);
            buildTextString.append(getString(R.string.in_my_network));
            buildTextString.append(" ");
            buildTextString.append(getString(R.string.near_header));
        } else {
            buildTextString.append(specialtyName);
            buildTextString.append(getString(R.string.out_of_network_near));
        }

        return buildTextString.toString();
    }

    /**
     * Several session specialties give the generic provider label, and exactly one gives the
     * session text. With none, it tries specialtyLabel, then facilityLabel, then the pharmacies
     * label when specialtyName already equals it, and otherwise returns "".
     */
    private String resolveSpecialtyLabel(List mTokenizedSpecialty, String sessionSpecialty, String specialtyName) {
        String providerType;
        if (mTokenizedSpecialty.size() > 1) {
            providerType = getProviderType();
            return SearchResultTitles.getProviderLabel(providerType, true);
        } else if (mTokenizedSpecialty.size() == 1) {
            return sessionSpecialty;
        } else {
            if (!AppUtil.isNullOrBlank(SearchFilters.specialtyLabel)) {
                return SearchFilters.specialtyLabel;
            } else if (!AppUtil.isNullOrBlank(SearchFilters.facilityLabel)) {
                return SearchFilters.facilityLabel;
            } else if (SearchResultTitles.getProviderLabel("Pharmacies", true).equalsIgnoreCase(specialtyName)) {
                return SearchResultTitles.getProviderLabel("Pharmacies", true);
            }
        }
        return "";
    }

    /**
     * Returns "" when no home address is saved, so the header then ends without a location. The
     * in-network wording is the my_home string in lower case.
     */
    private String homeAddressLabel(boolean isInMyNetwork) {
        String savedHomeAddress = AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS");

        if (!AppUtil.isNullOrBlank(savedHomeAddress)) {
            if (isInMyNetwork) {
                return getString(R.string.my_home).toLowerCase();
            }
            return getString(R.string.your_home_header_text);
        }

        return "";
    }

    /**
     * A custom location overrides locationOption. Line breaks in it become ", " so the header stays
     * on one line. Mode 1 is the current location, mode 2 is the other location, and any other
     * value is the home address.
     */
    private String locationLabel(boolean isInMyNetwork) {
        StringBuilder fromBuilder = new StringBuilder();
        // With a custom location turned on but its text blank, the location is left empty rather
        // than falling back to locationOption.
        if (SearchFilters.customLocationEnabled) {
            if (!AppUtil.isNullOrBlank(SearchFilters.customLocationText)) {
                fromBuilder.append(SearchFilters.customLocationText.replace("\n", ", "));
            }
        } else {
            switch (SearchFilters.locationOption) {
                case 1:
                    fromBuilder.append(currentLocationHeader(isInMyNetwork));
                    break;
                case 2:
                    fromBuilder.append(otherLocationLabel());
                    break;
                default:
                    fromBuilder.append(homeAddressLabel(isInMyNetwork));
                    break;
            }
        }
        return fromBuilder.toString();
    }

    /**
     * Returns early when the fragment is detached, since getString would throw. The loading button
     * is shown again, and the toast appears only when suppression is not enabled.
     */
    void showServiceError() {
        if (!isAdded()) {
            return;
        }
        if (null != button) {
            button.setVisibility(View.VISIBLE);
        }
        String globalSuppEnabled = AppController.getInstance().getSessionStore().getValue("IS_GLOBAL_SUPPRESSION_ENABLED");
        VerticalAnchorAlign alignFilter = VerticalAnchorAlign.getInstance();
        if (!alignFilter.isEnabled(globalSuppEnabled)) {
            String messageStr = String.format("%s%s%s",
                    getString(R.string.service_unavailable),
                    " ",
                    getString(R.string.please_try_again_later));
            Toast.makeText(hostContext, messageStr, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Skipped while the fragment has no context, so a detached fragment does not touch the
     * registry's update.
     */
    @Override
    public void onDataChanged() {
        if (getContext() != null) {
            updateSuppressionCard();
        }
    }

    /**
     * Replaces the contents of the list rather than the list itself. nextOffset becomes 11 before
     * parsing, so even an unparsable count advances paging while totalResultsCount keeps its old
     * value. A custom location with at least one result brings the list back in place of the error
     * panel.
     */
    public void onResultsLoaded(List mProviderList, String totalCount) {
        nextOffset = 1;
        getResults().clear();
        getResults().addAll(mProviderList);

        try {
            nextOffset += 10;
            totalResultsCount = Integer.parseInt(totalCount);
        } catch (Exception ignored) {
            logger.debugTagged(TAG, "Exception " + ignored);
        }

        resultsAdapter.onPageLoaded(totalResultsCount);

        isRefreshing = false;

        if (SearchFilters.customLocationEnabled && results.size() > 0) {
            errorMessageLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        updateResultsHeader();

        // These calls move the scroll view back to the top so a new result set starts from its
        // first row.
        nestedScrollView.fullScroll(1);
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public String displayName() {
        return "FAD provider results";
    }

    /**
     * Stores the refresh flag and the caller's button, then requests the page at the current
     * nextOffset, for example 11 after the first load.
     */
    public void setLoadingState(boolean isRefreshing, Button loadingButton) {
        this.isRefreshing = isRefreshing;
        this.button = loadingButton;

        presenter.searchWithPlan(nextOffset, planType);
    }

    public void onMoreResultsLoaded(List mProviderList, String totalCount) {
        // As in onResultsLoaded, the offset advances before parsing, so a bad count still moves
        // paging forward by 10.
        try {
            nextOffset += 10;
            totalResultsCount = Integer.parseInt(totalCount);
        } catch (Exception ignored) {
            logger.errorTagged(TAG, "Exception " + ignored);
        }

        if (!isRefreshing) {
            updateResultsHeader();
        }
        getResults().addAll(mProviderList);
        resultsAdapter.onPageLoaded(totalResultsCount);

        // A refresh request ends here. The flag is cleared and the caller's button is shown again.
        // Any other page load turns customLocationEnabled off, so later header text falls back to
        // locationOption.
        if (isRefreshing) {
            isRefreshing = false;
            if (null != button) {
                button.setVisibility(View.VISIBLE);
            }
        } else {
            SearchFilters.customLocationEnabled = false;
        }
        updateSuppressionCard();
    }

    /**
     * Returns when detached. When suppression is enabled, only the card and header are refreshed.
     * A MentalHealth WCM_ABA search shows the ABA layout. Otherwise a non-empty list stays visible
     * and an empty one shows the error panel. A non-null error means the service failed, and a
     * null error means the search found nothing.
     */
    public void handleResultsError(VolleyError volleyError) {
        logger.debugTagged(TAG, "mTotalResultsCount::" + totalResultsCount);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        String globalSuppressionOn = AppController.getInstance().getSessionStore().getValue("IS_GLOBAL_SUPPRESSION_ENABLED");
        VerticalAnchorAlign verticalAlign = VerticalAnchorAlign.getInstance();
        if (verticalAlign.isEnabled(globalSuppressionOn)) {
            updateSuppressionCard();
            updateResultsHeader();
            return;
        }

        String interfaceText = AppController.getInstance().getSessionStore()
                .getValue("USER_INTERFACE_ACTION_TEXT");

        if ("MentalHealth".equalsIgnoreCase(providerType) &&
                "WCM_ABA".equalsIgnoreCase(interfaceText)) {
            showErrorLayout();
            return;
        }

        // Rows already on screen are kept, so a failed later page does not hide them.
        if (results != null && !results.isEmpty()) {
            errorMessageLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        } else {
            errorMessageLayout.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);

            String noResultsStr = noResultsMessage();
            noResultsText.setText(noResultsStr);

            logger.debugTagged(TAG, "error ::" + volleyError);
            // A service failure shows the unavailable message only and hides both the action
            // button and the no-results text.
            if (volleyError != null) {
                String errorMessage = getString(R.string.service_not_available) + "\n"
                        + getString(R.string.please_try_again_later);
                errorMessageText.setText(errorMessage);
                errorMessageButton.setVisibility(View.GONE);
                noResultsText.setVisibility(View.GONE);
            } else {
                // PCP searches get their own no-results texts and a contact-us button, which
                // onNoResultsPcpClicked routes to ContactUsActivity.
                if ("PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
                    noResultsText.setText(getString(R.string.fap_no_results_message_pcp));
                    errorMessageText.setText(getString(R.string.fap_no_results_message_pcp_message_2));
                    errorMessageButton.setText(AppUtil.fromHtml("<u>" +
                            getString(R.string.fap_no_results_message_pcp_contact_us)
                            + "</u")
                    );

                } else {
                    errorMessageText.setText(getString(R.string.provider_results_error_msg1));
                    errorMessageButton.setText(AppUtil.fromHtml("<u>" +
                            getString(R.string.provider_results_error_msg2)
                            + "</u"));
                }
                errorMessageButton.setVisibility(View.VISIBLE);
                noResultsText.setVisibility(View.VISIBLE);
            }

            // The no-results event is logged only when the list is empty, for both service
            // failures and empty searches.
            AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Results: No Results",
                    "Results: No Results");
        }
        // The PCP section is hidden on every path that reaches this point, including when earlier
        // rows are still shown.
        garveNorLayout.setVisibility(View.GONE);
    }

    private void onMentalHealthClicked(View v) {
        showMentalHealthDialog();
    }

    /**
     * Static because it needs no fragment state, only the dialog that DialogManager is currently
     * showing.
     */
    private static void dismissDialog(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Replaces the field. onResultsLoaded and onMoreResultsLoaded then clear and fill whichever
     * list is held at that time.
     */
    public void setResults(List results) {
        this.results = results;
    }
    public List getResults() {
        return results;
    }

    /**
     * Null until onCreateView has run, and replaced on each view creation.
     */
    public ProviderSearchPresenter getPresenter() {
        return presenter;
    }
}
