/*
 * Builds provider-search requests and turns search responses into display rows for one provider
 * category. The requests come from static SearchFilters values, the session store, CacheManager,
 * ProfileStore and MemberInfo, in a unified form and an older category-specific form.
 * searchWithPlan and loadMapPage set the page start and plan, may run a forward or reverse geocode
 * first, and then hand a request to ProviderSearchHandler, which reports back through
 * onListResponse/onListError or onMapResponse/onMapError. onGeocodingResult can stop the search
 * and show an out-of-state dialog instead. Responses become per-location HealthcareProviderInfo
 * groups, and the medical-group and hospital filter lists they carry are cached for
 * restoreFilterResults. Each instance keeps only the view passed to its constructor, so list-path
 * methods need a list-built presenter and map-path methods need a map-built one.
 */
package app.providersearch;

import android.app.Dialog;
import android.view.View;

import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.AdditionalIndicator;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderInformation;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderRequest;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchAddress;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestNetwork;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestOrganization;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestSpecialty;
import com.zalderen.bsca.cem.data.model.request.HealthcareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.request.HealthcareProviderName;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.PaginationCriteria;
import com.zalderen.bsca.cem.data.model.request.PlanInformation;
import com.zalderen.bsca.cem.data.model.request.PrimaryPlan;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchFilterFlags;
import com.zalderen.bsca.cem.data.model.request.SearchTypes;
import com.zalderen.bsca.cem.data.model.request.SecondaryPlan;
import com.zalderen.bsca.cem.data.model.request.SortCriteria;
import com.zalderen.bsca.cem.data.model.request.UserEnrolledNetwork;
import com.zalderen.bsca.cem.data.model.request.UserInformation;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedHealthCareProviderOrganizationName;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedHealthCareProviderRequest;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchPlanInformation;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequestBody;
import com.zalderen.bsca.cem.data.model.response.AddressComponents;
import com.zalderen.bsca.cem.data.model.response.AffiliatedServiceOrganizationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.GeocodingResult;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationContact;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliationIndicators;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderSpecialty;
import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderHealthcareConsumerSubmittedAggregateRating;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderReview;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResponseBody;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfo;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfos;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaDisplayParameters;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterInformation;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadGalnoVik;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadProvider;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.config.EnvironmentConfig;
import app.data.location.GeocodingClient;
import app.data.location.ProviderSearchHandler;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Logs through the static LoggerProvider.logger, always tagged with TAG, and keeps per-search
 * state between the request builders and the response callbacks.
 */
public class ProviderSearchPresenter implements LoggerProvider {
  /**
   * Tag passed to every debugTagged call in this class.
   */
  private static final String TAG = "w";
  /**
   * Fixed at construction from the view's provider type and compared case-insensitively
   * throughout, for example "Doctor", "Vision", "UrgentCare" or "Pharmacies". It picks networks,
   * name fields, panel-status rules, organization filters and how result icons are worked out.
   */
  private final String category;
  boolean hasError;
  /**
   * Last error passed to onMapError; it is null when the map search returned no usable providers
   * rather than failing.
   */
  VolleyError error;
  /**
   * Set only by the map constructor; stays null for presenters built for the list.
   */
  private ProviderMapFragment mapView;
  /**
   * Set only by the list constructor; stays null for presenters built for the map.
   */
  private ProviderResultsListFragment listView;
  /**
   * Null until searchWithPlan runs. buildPlanInformation and buildVisionNetworks then read its
   * plan name and network identifier.
   */
  private PlanType planType;
  private ProviderSearchCriteriaFilterResults galnoVikFilterResults;
  private ProviderSearchCriteriaFilterResults hospitalFilterResults;
  /**
   * Updated only by onMapResponse from the server's result count; the list path passes its count
   * straight to the view instead.
   */
  String resultCount = "0";
  /**
   * Raw list of the last page of HealthcareProvider objects, replaced on each non-empty list or
   * map response.
   */
  private List providers = new ArrayList<>();
  /**
   * Page start sent in PaginationCriteria. A value of "1" marks a first page, and the search paths
   * then refresh the postal code by reverse geocoding before searching.
   */
  private String startIndex = "0";

  ProviderSearchPresenter(ProviderResultsListFragment view) {
    listView = view;
    category = view.getProviderType();
  }

  ProviderSearchPresenter(ProviderMapFragment view) {
    mapView = view;
    category = view.getProviderType();
  }

  public PlanType getPlanType() {
    return planType;
  }

  public String getProviderCategory() {
    return category;
  }

  public String getResultCount() {
    return resultCount;
  }

  public ProviderSearchCriteriaFilterResults getGalnoVikFilterResults() {
    return galnoVikFilterResults;
  }

  public ProviderSearchCriteriaFilterResults getHospitalFilterResults() {
    return hospitalFilterResults;
  }

  public void setGalnoVikFilterResults(ProviderSearchCriteriaFilterResults filterResults) {
    galnoVikFilterResults = filterResults;
  }

  /**
   * When true and the medical group filter name is "All medical groups", getGalnoVikName sends a
   * blank name; it is also forwarded to every ProviderSearchHandler.search call.
   */
  private boolean allGroupsSelected;

  public void setAllGroupsSelected(boolean selectAll) {
    allGroupsSelected = selectAll;
  }

  /**
   * Unified request whose body asks only for the NPI/license filter values; the header shares the
   * same pagination and sort state as the older request.
   */
  protected UnifiedSearchRequest buildUnifiedSearchRequest() {
    final UnifiedSearchRequest request = new UnifiedSearchRequest();
    request.setRequestHeader(buildRequestHeader());
    request.setRequestBody(buildUnifiedSearchBody());
    return request;
  }

  /**
   * Same unified request, but the body carries four indicator flags instead of one, so the
   * response can also include the extra filter lists and the search results.
   */
  public UnifiedSearchRequest buildUnifiedSearchRequestWithIndicators() {
    final UnifiedSearchRequest request = new UnifiedSearchRequest();
    request.setRequestHeader(buildRequestHeader());
    request.setRequestBody(buildUnifiedSearchBodyWithIndicators());
    return request;
  }

  /**
   * The body sends display language "en", while the category-specific body in
   * buildHealthCareProviderBody sends an empty string.
   */
  private UnifiedSearchRequestBody buildUnifiedSearchBody() {
    final UnifiedSearchRequestBody requestBody = new UnifiedSearchRequestBody();
    requestBody.setDisplayLanguage("en");
    requestBody.setAdditionalIndicator(buildNpiIndicators());
    requestBody.setPlanInformation(buildUnifiedPlanInformation());
    requestBody.setUserInformation(buildUserInformation());
    requestBody.setHealthCareProviderSearchRequest(buildUnifiedProviderRequest());
    return requestBody;
  }

  /**
   * One indicator set to "Y"; the array always has exactly this single entry.
   */
  private AdditionalIndicator[] buildNpiIndicators() {

    final AdditionalIndicator additionalIndicatorNpi = new AdditionalIndicator();
    additionalIndicatorNpi.setIndicatorType("fetchNpiLicenseFilterValues");
    additionalIndicatorNpi.setIndicatorValue("Y");
    return new AdditionalIndicator[] { additionalIndicatorNpi };
  }

  /**
   * Four indicators, each with the value "Y". The server sees them in this order: filter values,
   * garveNor, hospital affiliation, search results.
   */
  private AdditionalIndicator[] buildUnifiedIndicators() {
    final AdditionalIndicator additionalIndicatorNpi = new AdditionalIndicator();
    additionalIndicatorNpi.setIndicatorType("fetchGalnoVikFilterValues");
    additionalIndicatorNpi.setIndicatorValue("Y");

    final AdditionalIndicator garveNor = new AdditionalIndicator();
    garveNor.setIndicatorType("fetchGarveNor");
    garveNor.setIndicatorValue("Y");

    final AdditionalIndicator filterHospitalAffiliation = new AdditionalIndicator();
    filterHospitalAffiliation.setIndicatorType("fetchHospitalAffiliation");
    filterHospitalAffiliation.setIndicatorValue("Y");

    final AdditionalIndicator searchResults = new AdditionalIndicator();
    searchResults.setIndicatorType("fetchSearchResults");
    searchResults.setIndicatorValue("Y");
    return new AdditionalIndicator[] {
        additionalIndicatorNpi, garveNor, filterHospitalAffiliation, searchResults
    };
  }

  private UnifiedSearchRequestBody buildUnifiedSearchBodyWithIndicators() {
    final UnifiedSearchRequestBody requestBody = new UnifiedSearchRequestBody();
    requestBody.setDisplayLanguage("en");
    requestBody.setAdditionalIndicator(buildUnifiedIndicators());
    requestBody.setPlanInformation(buildUnifiedPlanInformation());
    requestBody.setUserInformation(buildUserInformation());
    requestBody.setHealthCareProviderSearchRequest(buildUnifiedProviderRequest());
    return requestBody;
  }

  /**
   * Builds the unified provider criteria. Vision keeps its category-based networks and search
   * type, and every other category sends the ProfileStore networks (or member plan networks) with
   * search type "Unified". Unlike the older request, the accepting-patients, Access Plus and DSNP
   * flags here depend only on SearchFilters and not on the category.
   */
  private UnifiedHealthCareProviderRequest buildUnifiedProviderRequest() {
    // The address array always has one element, which applyAddress then fills in with the selected
    // or home address.
    final HealthCareProviderSearchAddress[] healthCareProviderSearchAddresses =
        buildSearchAddresses();

    UnifiedHealthCareProviderRequest request = new UnifiedHealthCareProviderRequest();
    // Search provider type is sent empty; the category travels through the search types instead.
    request.setSearchProviderType("");

    request.setAccessPlusParticipationIndicator(
        SearchFilters.accessPlusEnabled ? "Y" : "");
    request.setHealthCareProviderSearchAddress(applyAddress(healthCareProviderSearchAddresses));
    request.setDsnpFlag(SearchFilters.dsnpEnabled ? "Y" : "");
    request.setLanguageCode(SearchFilters.languageCode);

    if ("Vision".equalsIgnoreCase(category)) {
      request.setHealthCareProviderSearchRequestNetwork(getNetworks());
      request.setSearchTypes(buildSearchTypes());
    } else {
      request.setHealthCareProviderSearchRequestNetwork(getNetworksOrDefault());
      request.setSearchTypes(buildUnifiedSearchTypes());
    }
    request.setPreferredGenderCode(SearchFilters.genderCode);
    request.setPreferredGenderDescription(SearchFilters.genderName);
    request.setHealthCareProviderSearchRequestOrganization(buildOrganizationFilters());
    request.setHealthCareProviderSearchRequestSpecialty(buildSpecialties());
    request.setHealthcareProviderName(buildNameFilter());

    request.setHealthCareProviderOrganizationName(buildOrganizationName());

    // Code and description are set together: with the filter on they are "ONE" and "Accepting New
    // Patients", otherwise both are empty.
    request.setPanelStatusDescription(SearchFilters.acceptingNewPatients ? "Accepting New Patients" :
        "");
    request.setPanelStatusCode(SearchFilters.acceptingNewPatients ?
        "ONE" : "");

    // The unified request always sends an empty search-by-my-plan value, whatever
    // SearchFilters.searchByMyPlan says.
    request.setSearchByMyPlan("");
    request.setProviderSearchFilterFlags(buildFilterFlags());
    request.setHealthcareProvider(buildHealthCareProviders());
    return request;
  }

  /**
   * Returns an empty organization-name object when ProfileStore holds no typeahead medical group.
   * When one was picked, its name is sent for an "exact" match together with its blue pin.
   */
  private UnifiedHealthCareProviderOrganizationName buildOrganizationName() {
    UnifiedHealthCareProviderOrganizationName organizationName =
        new UnifiedHealthCareProviderOrganizationName();
    TypeaheadGalnoVik galnoVik = ProfileStore.getInstance().getTypeaheadGalnoVik();

    if (galnoVik != null) {
      organizationName.setOrganizationName(galnoVik.getOrganizationName());
      organizationName.setSearchAs("exact");
      organizationName.setOrganizationBluePin(galnoVik.getOrganizationBluePin());
    }

    return organizationName;

  }

  /**
   * When a provider was picked from typeahead, sends it as one HealthCareProvider with two
   * identifiers, FACETS id then SK. A blank identifier is sent as "" rather than dropped, so the
   * array always has two entries; with no typeahead pick the array is empty.
   */
  private HealthCareProvider[] buildHealthCareProviders() {
    final TypeaheadProvider typeaheadProvider = ProfileStore.getInstance().getTypeaheadProvider();

    if (typeaheadProvider != null) {
      HealthCareProvider[] healthCareProviders = new HealthCareProvider[1];
      HealthCareProvider healthCareProvider = new HealthCareProvider();

      HealthcareProviderAdditionalIdentifier[] additionalIdentifiers =
          new HealthcareProviderAdditionalIdentifier[2];
      HealthcareProviderAdditionalIdentifier facetsIdAdditionalIdentifier =
          new HealthcareProviderAdditionalIdentifier();
      HealthcareProviderAdditionalIdentifier hpSkAdditionalIdentifier =
          new HealthcareProviderAdditionalIdentifier();

      facetsIdAdditionalIdentifier.setAdditionalIdentifier(AppUtil.isBlank(
          typeaheadProvider.getHealthcareProviderFacetsId()) ? "" :
          typeaheadProvider.getHealthcareProviderFacetsId());
      facetsIdAdditionalIdentifier.setAdditionalIdentifierTypeCode("PROVIDER_FACETS_ID");

      hpSkAdditionalIdentifier.setAdditionalIdentifier(
          AppUtil.isBlank(typeaheadProvider.getHealthcareProviderSk()) ? "" :
              typeaheadProvider.getHealthcareProviderSk());
      hpSkAdditionalIdentifier.setAdditionalIdentifierTypeCode("HEALTHCARE_PROVIDER_SK");

      additionalIdentifiers[0] = facetsIdAdditionalIdentifier;
      additionalIdentifiers[1] = hpSkAdditionalIdentifier;

      healthCareProvider.setHealthcareProviderAdditionalIdentifier(additionalIdentifiers);
      healthCareProviders[0] = healthCareProvider;
      return healthCareProviders;
    }

    return new HealthCareProvider[] {};
  }

  /**
   * The name object is always present. Its full, last and first names are filled only from a
   * typeahead provider, so they stay unset otherwise.
   */
  private HealthcareProviderName buildNameFilter() {
    HealthcareProviderName healthcareProviderName = new HealthcareProviderName();
    TypeaheadProvider provider = ProfileStore.getInstance().getTypeaheadProvider();
    if (provider != null) {
      healthcareProviderName.setFullName(provider.getFullName());
      healthcareProviderName.setLastName(provider.getLastName());
      healthcareProviderName.setFirstName(provider.getFirstName());
    }
    return healthcareProviderName;
  }

  /**
   * Primary plan name priority: the cached "SelectedPlan" if not blank, then the member's consumer
   * plan name, then "". For example, a blank cache entry with consumer plan "PPO Gold" sends "PPO
   * Gold".
   */
  private UnifiedSearchPlanInformation buildUnifiedPlanInformation() {
    UnifiedSearchPlanInformation planInformation = new UnifiedSearchPlanInformation();

    PrimaryPlan[] primaryPlans = new PrimaryPlan[1];
    PrimaryPlan primaryPlan = new PrimaryPlan();

    final String selectedPlan = (String) CacheManager.getInstance().get("SelectedPlan");
    if (AppUtil.isBlank(selectedPlan)) {
      if (MemberInfo.getInstance().getConsumerPlanName() != null) {
        primaryPlan.setPlanName(MemberInfo.getInstance().getConsumerPlanName());
      } else {
        primaryPlan.setPlanName("");
      }
    } else {
      primaryPlan.setPlanName(selectedPlan);
    }
    primaryPlans[0] = primaryPlan;

    // The secondary slot reuses the PrimaryPlan type and carries the cached "SelectedSubPlan", or
    // "" when that is blank.
    final String selectedSubPlan = (String) CacheManager.getInstance().get("SelectedSubPlan");
    PrimaryPlan[] subPlans = new PrimaryPlan[1];
    PrimaryPlan subPlan = new PrimaryPlan();

    subPlan.setPlanName(!AppUtil.isBlank(selectedSubPlan) ? selectedSubPlan : "");
    subPlans[0] = subPlan;

    planInformation.setPrimaryPlan(primaryPlans);
    planInformation.setSecondaryPlan(subPlans);

    return planInformation;
  }

  /**
   * Needs a list-built presenter; it does nothing when the fragment is no longer attached to an
   * activity.
   */
  private void showListLoading() {

    if (listView.getActivity() != null) {
      DialogManager.getInstance()
          .showLoadingProviders(listView.getActivity(),
              listView.getString(R.string.search_doctors_loading_message_first));
    }
  }

  /**
   * Map counterpart of showListLoading, with the same loading message and the same activity check.
   */
  private void showMapLoading() {

    if (mapView.getActivity() != null) {
      DialogManager.getInstance()
          .showLoadingProviders(mapView.getActivity(),
              mapView.getString(R.string.search_doctors_loading_message_first));
    }

  }

  /**
   * Dismisses whatever dialog DialogManager currently tracks, but only while the fragment is still
   * added and that dialog is showing, so calling it twice does nothing.
   */
  private void dismissListLoading() {

    if (listView.getActivity() != null && listView.isAdded() &&
        DialogManager.getInstance().getCurrentDialog() != null &&
        DialogManager.getInstance().getCurrentDialog().isShowing()) {
      DialogManager.getInstance().getCurrentDialog().dismiss();
    }
  }

  /**
   * Map counterpart of dismissListLoading, guarded by the same attached and showing checks.
   */
  private void dismissMapLoading() {

    if (mapView.getActivity() != null && mapView.isAdded() &&
        DialogManager.getInstance().getCurrentDialog() != null &&
        DialogManager.getInstance().getCurrentDialog().isShowing()) {
      DialogManager.getInstance().getCurrentDialog().dismiss();
    }
  }

  /**
   * Shared by both request forms. Pagination reads startIndex at build time, so callers must
   * update startIndex before a request is built; each call also gets a fresh transaction id and
   * current credentials.
   */
  private AIPRequestHeader buildRequestHeader() {
    AIPRequestHeader header = new AIPRequestHeader();
    header.setConsumer(buildConsumer());
    header.setCredentials(AppUtil.buildCredentials());
    header.setPaginationCriteria(buildPagination());
    header.setSortCriteria(buildSortCriteria());
    header.setTransactionId(AppUtil.generateTransactionId());
    return header;
  }

  /**
   * Always one "MBR" user, whose username is the member's last name, with PCP/medical-group
   * identifiers and enrolled networks attached.
   */
  private UserInformation[] buildUserInformation() {

    UserInformation[] userInformationList = new UserInformation[1];

    UserInformation userInfo = new UserInformation();
    userInfo.setUserType("MBR");
    userInfo.setUsername(MemberInfo.getInstance().getMbrLastName());
    userInfo.setUserHealthCareProviderInformations(buildPcpInformation());

    userInfo.setUserEnrolledNetwork(buildUserEnrolledNetworks());

    userInformationList[0] = userInfo;
    return userInformationList;
  }

  /**
   * Builds one enrolled-network entry for each plan network info that has a network id. Returns an
   * empty array when the member has no plan network infos or the list is empty.
   */
  private UserEnrolledNetwork[] buildUserEnrolledNetworks() {
    PlanNetworkInfo[] planNetworkInfos = null;

    if (MemberInfo.getInstance().getPlanNetworkInfos() != null) {
      planNetworkInfos = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo();

      if (planNetworkInfos != null && planNetworkInfos.length > 0) {
        int index = 0;
        UserEnrolledNetwork[] networks = new UserEnrolledNetwork[planNetworkInfos.length];
        for (PlanNetworkInfo planNetworkInfo : planNetworkInfos) {
          if (planNetworkInfo != null && planNetworkInfo.getNetworkId() != null) {
            final UserEnrolledNetwork network = new UserEnrolledNetwork();
            network.setNetworkIdentifier(planNetworkInfo.getNetworkId());
            networks[index] = network;
            index++;
          }
        }

        return networks;
      }
    }

    return new UserEnrolledNetwork[] {};
  }

  /**
   * Always returns two entries: the PCP role with the PCP's FACETS id, then the medical-group role
   * with the PCP's IPA id. With no current PCP both identifiers are sent as empty strings rather
   * than being left out.
   */
  private HealthCareProviderInformation[] buildPcpInformation() {

    HealthCareProviderInformation[] providerInformationList = new HealthCareProviderInformation[2];

    HealthCareProviderInformation pcpInfo = new HealthCareProviderInformation();
    HealthCareProviderInformation medGrpInfo = new HealthCareProviderInformation();

    final String pcpId;
    final String pcpIpaId;
    final PrimaryCareProvider pcp = MemberInfo.getInstance().getCurrentPCP();

    if (pcp != null) {
      pcpId = pcp.getPcpIdentifier();
      pcpIpaId = pcp.getPcpIPAId();
    } else {
      pcpId = "";
      pcpIpaId = "";
    }

    pcpInfo.setHealthCareProviderRole("PrimaryCarePhysician");
    pcpInfo.setHealthcareProviderAdditionalIdentifier(buildIdentifiers("FACETS_ID", pcpId));

    medGrpInfo.setHealthCareProviderRole("Medical Group");
    medGrpInfo.setHealthcareProviderAdditionalIdentifier(buildIdentifiers("FACETS_ID", pcpIpaId));

    providerInformationList[0] = pcpInfo;
    providerInformationList[1] = medGrpInfo;

    return providerInformationList;

  }

  /**
   * Builds the older category-specific criteria. Each optional flag is sent as "Y" only when its
   * SearchFilters switch is on and the category is one that supports it; otherwise it is sent as
   * an empty string.
   */
  private HealthCareProviderSearchRequest buildHealthCareProviderSearchRequest() {
    HealthCareProviderSearchRequest searchRequest = new HealthCareProviderSearchRequest();
    searchRequest.setHealthCareProviderSearchAddress(applyAddress(buildSearchAddresses()));
    searchRequest.setHealthCareProviderSearchRequestNetwork(getNetworks());
    searchRequest.setSearchTypes(buildSearchTypes());
    searchRequest.setProviderSearchFilterFlags(buildFilterFlags());

    // Urgent care requests leave specialties unset entirely instead of sending an empty list.
    if (!"UrgentCare".equalsIgnoreCase(category)) {
      searchRequest.setHealthCareProviderSearchRequestSpecialty(buildSpecialties());
    }
    searchRequest.setHealthcareProviderName(buildProviderName());

    searchRequest.setPanelStatusCode("");
    // With the search-by-my-plan filter on, this request sends "N", and getNetworks also sends no
    // networks.
    if (SearchFilters.searchByMyPlan) {
      searchRequest.setSearchByMyPlan("N");
    } else {
      searchRequest.setSearchByMyPlan("");
    }

    // Accepting new patients applies only to the six person-type categories. For example, Facility
    // with the filter on still sends empty code and description.
    if (SearchFilters.acceptingNewPatients && ("Doctor".equalsIgnoreCase(category) ||
        "PrimaryCarePhysician".equalsIgnoreCase(category) || "Dentist".equalsIgnoreCase(category) ||
        "Vision".equalsIgnoreCase(category) || "MentalHealth".equalsIgnoreCase(category) ||
        "AlternateMedicine".equalsIgnoreCase(category))) {
      searchRequest.setPanelStatusCode("ONE");
      searchRequest.setPanelStatusDescription("Accepting New Patients");
    } else {
      searchRequest.setPanelStatusCode("");
      searchRequest.setPanelStatusDescription("");
    }

    // Access Plus is limited to four categories; Dentist and Vision never send "Y" here.
    if (SearchFilters.accessPlusEnabled &&
        ("Doctor".equalsIgnoreCase(category) || "PrimaryCarePhysician".equalsIgnoreCase(category) ||
            "MentalHealth".equalsIgnoreCase(category) ||
            "AlternateMedicine".equalsIgnoreCase(category))) {
      searchRequest.setAccessPlusParticipationIndicator("Y");
    } else {
      searchRequest.setAccessPlusParticipationIndicator("");
    }

    // DSNP is limited to Doctor and PrimaryCarePhysician.
    if (SearchFilters.dsnpEnabled &&
        ("Doctor".equalsIgnoreCase(category) || "PrimaryCarePhysician".equalsIgnoreCase(category))) {
      searchRequest.setDsnpFlag("Y");
    } else {
      searchRequest.setDsnpFlag("");
    }

    // In the environment named "OPSTEST_CEM" the GAC flag is not set at all, rather than set to
    // empty.
    if (!"OPSTEST_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
      searchRequest.setGacFlag(SearchFilters.gacFlag ? "Y" : "");
    }

    searchRequest.setPreferredGenderCode(SearchFilters.genderCode);
    searchRequest.setPreferredGenderDescription(SearchFilters.genderName);
    searchRequest.setLanguageCode(SearchFilters.languageCode);
    // Organization filters here come from getOrganizations, not from the unified
    // buildOrganizationFilters.
    searchRequest.setHealthCareProviderSearchRequestOrganization(getOrganizations());
    return searchRequest;
  }

  /**
   * The body wraps the category criteria with the same user information as the unified body, but
   * uses category-request plan info and the two-entry indicator set.
   */
  private HealthCareProviderSearchRequestBody buildHealthCareProviderBody() {
    HealthCareProviderSearchRequestBody requestBody = new HealthCareProviderSearchRequestBody();
    requestBody.setHealthCareProviderSearchRequest(buildHealthCareProviderSearchRequest());
    requestBody.setUserInformation(buildUserInformation());
    requestBody.setPlanInformation(buildPlanInformation());
    requestBody.setAdditionalIndicator(buildIndicators());
    requestBody.setDisplayLanguage("");
    return requestBody;
  }

  /**
   * Two "Y" indicators: filter values and garveNor. Unlike buildUnifiedIndicators, there is no
   * hospital or search-results flag.
   */
  private AdditionalIndicator[] buildIndicators() {
    final AdditionalIndicator additionalIndicatorNpi = new AdditionalIndicator();
    additionalIndicatorNpi.setIndicatorType("fetchGalnoVikFilterValues");
    additionalIndicatorNpi.setIndicatorValue("Y");

    final AdditionalIndicator garveNor = new AdditionalIndicator();
    garveNor.setIndicatorType("fetchGarveNor");
    garveNor.setIndicatorValue("Y");

    return new AdditionalIndicator[] { additionalIndicatorNpi, garveNor };

  }

  /**
   * A plan name chosen on the search (planType) takes priority over the member's consumer plan
   * name, and "" is used when neither exists. The secondary plan is always sent with an empty
   * name.
   */
  private PlanInformation buildPlanInformation() {

    PlanInformation planInformation = new PlanInformation();

    PrimaryPlan[] primaryPlans = new PrimaryPlan[1];
    PrimaryPlan primaryPlan = new PrimaryPlan();

    if (planType != null && !AppUtil.isNullOrBlank(planType.getPlanName())) {
      // Always use Search Plan name if specified
      primaryPlan.setPlanName(planType.getPlanName());
    } else if (MemberInfo.getInstance().getConsumerPlanName() != null) {
      primaryPlan.setPlanName(MemberInfo.getInstance().getConsumerPlanName());
    } else {
      primaryPlan.setPlanName("");
    }

    primaryPlans[0] = primaryPlan;

    final SecondaryPlan[] subPlans = new SecondaryPlan[1];
    final SecondaryPlan subPlan = new SecondaryPlan();

    subPlan.setPlanName("");
    subPlans[0] = subPlan;

    planInformation.setPrimaryPlan(primaryPlans);
    planInformation.setSecondaryPlan(subPlans);

    return planInformation;
  }

  /**
   * Network choice: none for search-by-my-plan, for members without plan network infos, or for
   * Pharmacies. Otherwise, categories that AppUtil.usesDefaultNetwork accepts get the fixed
   * default network, Dentist and Vision get the planType network, and all others get the member's
   * plan networks. For example, Dentist with a planType network id sends one network of category
   * "Dental".
   */
  private HealthCareProviderSearchRequestNetwork[] getNetworks() {

    if (SearchFilters.searchByMyPlan || MemberInfo.getInstance().getPlanNetworkInfos() == null ||
        "Pharmacies".equalsIgnoreCase(category)) {
      return new HealthCareProviderSearchRequestNetwork[]{};
    } else {
      if (AppUtil.usesDefaultNetwork(category)) {
        return buildDefaultNetworks();
      } else if ("Dentist".equalsIgnoreCase(category) || "Vision".equalsIgnoreCase(category)) {
        return buildVisionNetworks();
      }
    }

    return buildPlanNetworks();
  }

  /**
   * Sends one network only when planType is set and carries a non-blank network identifier;
   * otherwise returns an empty array.
   */
  private HealthCareProviderSearchRequestNetwork[] buildVisionNetworks() {
    HealthCareProviderSearchRequestNetwork network;
    HealthCareProviderSearchRequestNetwork[] networks =
        new HealthCareProviderSearchRequestNetwork[1];
    if (planType != null && !AppUtil.isNullOrBlank(planType.getProviderNetworkIdentifier())) {
      network = new HealthCareProviderSearchRequestNetwork();
      network.setProviderNetworkIdentifier(planType.getProviderNetworkIdentifier());
      network.setProviderNetworkIdentifierCategory(getNetworkCategory());
      networks[0] = network;
      return networks;
    }
    return new HealthCareProviderSearchRequestNetwork[] {};
  }

  /**
   * Uses the networks built by ProfileStore, and falls back to the member's plan networks only
   * when ProfileStore yields none.
   */
  private HealthCareProviderSearchRequestNetwork[] getNetworksOrDefault() {
    final HealthCareProviderSearchRequestNetwork[] networks = ProfileStore.getInstance()
        .buildNetworkRequests();

    if (networks.length == 0) {
      return buildPlanNetworks();
    } else {
      return ProfileStore.getInstance().buildNetworkRequests();
    }
  }

  /**
   * Builds one request network for each plan network info with a non-null network id, each tagged
   * with the category from getNetworkCategory. Returns an empty array when there are no infos.
   */
  private HealthCareProviderSearchRequestNetwork[] buildPlanNetworks() {
    PlanNetworkInfo[] planNetworkInfos = null;

    if (!AppUtil.isNull(MemberInfo.getInstance().getPlanNetworkInfos()) && !AppUtil
        .isNull(MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo())) {
      planNetworkInfos = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo();
    }

    if (planNetworkInfos != null && planNetworkInfos.length > 0) {
      int index = 0;

      HealthCareProviderSearchRequestNetwork[] networks = new
          HealthCareProviderSearchRequestNetwork[planNetworkInfos.length];
      for (PlanNetworkInfo planNetworkInfo : planNetworkInfos) {
        if (planNetworkInfo != null && planNetworkInfo.getNetworkId() != null) {
          HealthCareProviderSearchRequestNetwork network = new
              HealthCareProviderSearchRequestNetwork();
          network.setProviderNetworkIdentifier(planNetworkInfo.getNetworkId());
          network.setProviderNetworkIdentifierCategory(getNetworkCategory());
          networks[index] = network;
          index++;
        }
      }

      return networks;
    }

    return new HealthCareProviderSearchRequestNetwork[] {};

  }

  /**
   * Always a single network with a fixed identifier, tagged with the current category's network
   * category.
   */
  private HealthCareProviderSearchRequestNetwork[] buildDefaultNetworks() {
    HealthCareProviderSearchRequestNetwork network = new HealthCareProviderSearchRequestNetwork();

    HealthCareProviderSearchRequestNetwork[] networks =
        new HealthCareProviderSearchRequestNetwork[1];

    String defNetIdentifier = "P00000000015";
    network.setProviderNetworkIdentifier(defNetIdentifier);
    network.setProviderNetworkIdentifierCategory(getNetworkCategory());

    networks[0] = network;

    return networks;

  }

  /**
   * Maps the category to a network category: Dentist to "Dental", Vision to "Vision", and every
   * other category to "Medical".
   */
  private String getNetworkCategory() {
    if ("Dentist".equalsIgnoreCase(category)) {
      return "Dental";
    }
    if ("Vision".equalsIgnoreCase(category)) {
      return "Vision";
    }
    return "Medical";
  }

  /**
   * Builds specialties in a fixed order: every comma-separated id in session "SPECIALTY_ID" as
   * "SPECIALTY", then the POPS code, then the AOSI code, each only when non-blank. For example,
   * "12,34" with POPS code "P1" and no AOSI code gives three entries, SPECIALTY 12, SPECIALTY 34
   * and POPS P1. An empty list becomes an empty array.
   */
  private HealthCareProviderSearchRequestSpecialty[] buildSpecialties() {

    final String popsCode = SearchFilters.popsCode;
    final String popsDescription = SearchFilters.popsDescription;
    final String aosiCode = SearchFilters.aosiCode;
    final String aosiDescription = SearchFilters.aosiDescription;

    String[] specialityIdList = null;
    String specialityId = AppController.getInstance().getSessionStore().getString("SPECIALTY_ID");

    // Set Specialty Ids
    if (specialityId != null) {
      // Split on commas only, so ids are sent exactly as stored between the commas.
      specialityIdList = specialityId.split(",");
    }

    List<HealthCareProviderSearchRequestSpecialty> specialties = new ArrayList<>();

    HealthCareProviderSearchRequestSpecialty specialty = null;

    if (specialityIdList != null && specialityIdList.length > 0) {
      for (String specialtyId : specialityIdList) {
        specialty = new HealthCareProviderSearchRequestSpecialty();
        specialty.setSpecialtyCode(specialtyId);
        specialty.setSpecialtyClassificationCode("SPECIALTY");
        specialties.add(specialty);
      }
    }

    if (!AppUtil.isNullOrBlank(popsCode)) {
      specialty = new HealthCareProviderSearchRequestSpecialty();
      specialty.setSpecialtyCode(popsCode);
      specialty.setSpecialtyDescription(popsDescription);
      specialty.setSpecialtyClassificationCode("POPS");
      specialties.add(specialty);
    }

    if (!AppUtil.isNullOrBlank(aosiCode)) {
      specialty = new HealthCareProviderSearchRequestSpecialty();
      specialty.setSpecialtyCode(aosiCode);
      specialty.setSpecialtyDescription(aosiDescription);
      specialty.setSpecialtyClassificationCode("AOSI");
      specialties.add(specialty);
    }

    return specialties.toArray(new HealthCareProviderSearchRequestSpecialty[0]);
  }

  /**
   * The category string itself is sent as the one search type value.
   */
  private SearchTypes[] buildSearchTypes() {

    SearchTypes[] types = new SearchTypes[1];

    SearchTypes type = new SearchTypes();
    type.setSearchTypeValue(getProviderCategory());

    types[0] = type;

    return types;
  }

  private SearchTypes[] buildUnifiedSearchTypes() {

    SearchTypes[] types = new SearchTypes[1];

    SearchTypes type = new SearchTypes();
    type.setSearchTypeValue("Unified");

    types[0] = type;

    return types;
  }

  /**
   * Always one flag, valued "Y", whose type is whatever SearchFilters.filterFlagType currently
   * holds.
   */
  private ProviderSearchFilterFlags[] buildFilterFlags() {
    ProviderSearchFilterFlags[] providerSearchFilterFlags = new ProviderSearchFilterFlags[1];
    ProviderSearchFilterFlags filterFlags = new ProviderSearchFilterFlags();
    filterFlags.setSearchFilterFlagType(SearchFilters.filterFlagType);
    filterFlags.setSearchFilterFlagValue("Y");
    providerSearchFilterFlags[0] = filterFlags;

    return providerSearchFilterFlags;
  }

  /**
   * Person-type categories send the last-name filter and Facility, EquipmentAndSupplies and
   * Pharmacies send the facility name as full name. Any other category, such as UrgentCare, sends
   * an empty name object.
   */
  private HealthcareProviderName buildProviderName() {
    HealthcareProviderName name = new HealthcareProviderName();

    if ("Doctor".equalsIgnoreCase(category) || "PrimaryCarePhysician".equalsIgnoreCase(category) ||
        "Dentist".equalsIgnoreCase(category) || "Vision".equalsIgnoreCase(category) ||
        "AlternateMedicine".equalsIgnoreCase(category) ||
        "MentalHealth".equalsIgnoreCase(category)) {
      name.setLastName(SearchFilters.lastName);
    } else if ("Facility".equalsIgnoreCase(category) ||
        "EquipmentAndSupplies".equalsIgnoreCase(category) ||
        "Pharmacies".equalsIgnoreCase(category)) {
      name.setFullName(SearchFilters.facilityName);
    }

    return name;
  }

  /**
   * Builds the request used by every ProviderSearchHandler.search call in this class. Building it
   * reads the current startIndex, planType and static filters at that moment.
   */
  private HealthCareProviderRequest buildHealthCareProviderRequest() {

    HealthCareProviderRequest providerRequest = new HealthCareProviderRequest();
    providerRequest.setRequestHeader(buildRequestHeader());
    providerRequest.setRequestBody(buildHealthCareProviderBody());
    return providerRequest;
  }

  /**
   * Expects at least one element and changes only the first. When that element is non-null, its
   * address line is overwritten with the cached "SelectedAddress", or with the session
   * "HOME_ADDRESS" when the cached value is blank. The same array is returned.
   */
  private HealthCareProviderSearchAddress[] applyAddress(
      HealthCareProviderSearchAddress[] addresses) {
    final HealthCareProviderSearchAddress address = addresses[0];

    if (address != null) {
      final String addrss = (String)CacheManager.getInstance().get("SelectedAddress");

      if (AppUtil.isBlank(addrss)) {
        address.setAddress1(AppController.getInstance().getSessionStore().getString("HOME_ADDRESS"));
      } else {
        address.setAddress1(addrss);
      }
    }
    return addresses;
  }

  /**
   * Builds the single search address. The map path uses SearchFilters.latitude/longitude when
   * useCoordinates is set; otherwise the search coordinates are used, and a null coordinate is
   * sent as "".
   */
  private HealthCareProviderSearchAddress[] buildSearchAddresses() {
    HealthCareProviderSearchAddress[] addresses = new HealthCareProviderSearchAddress[1];
    HealthCareProviderSearchAddress address = new HealthCareProviderSearchAddress();

    if (SearchFilters.useCoordinates) {
      address.setLatitudeNumber(SearchFilters.latitude);
      address.setLongitudeNumber(SearchFilters.longitude);
    } else {
      // Side effect: for urgent care with device location, the session location is copied into the
      // static search coordinates, so later searches see it too.
      if ("UrgentCare".equalsIgnoreCase(category) && SearchFilters.useDeviceLocation) {
        SearchFilters.searchLatitude = AppController.getInstance().getSessionStore().get(
            "LOCATION_LATITUDE");
        SearchFilters.searchLongitude = AppController.getInstance().getSessionStore().get(
            "LOCATION_LONGITUDE");
      }
      if (SearchFilters.searchLatitude == null) {
        address.setLatitudeNumber("");
      } else {
        address.setLatitudeNumber(SearchFilters.searchLatitude);
      }

      if (SearchFilters.searchLongitude == null) {
        address.setLongitudeNumber("");
      } else {
        address.setLongitudeNumber(SearchFilters.searchLongitude);
      }
      LoggerProvider.logger.debugTagged(TAG,
          "FAPSearchFilter.SEARCH_LAT " + SearchFilters.searchLatitude);
      LoggerProvider.logger.debugTagged(TAG,
          "FAPSearchFilter.SEARCH_LANG " + SearchFilters.searchLongitude);

    }

    // The postal code comes from the session, which onGeocodingResult fills and the first-page
    // paths clear before reverse geocoding.
    address.setZipcode(AppController.getInstance().getSessionStore().getString("POSTAL_CODE"));
    // PCP searches keep their own radius, which onListResponse and onMapResponse update from the
    // server's returned radius.
    if ("PrimaryCarePhysician".equalsIgnoreCase(category)) {
      address.setSearchRadiusMile(SearchFilters.pcpSearchRadius);
    } else {
      address.setSearchRadiusMile(SearchFilters.searchRadius);
    }
    addresses[0] = address;
    return addresses;
  }

  /**
   * Because && binds tighter than ||, Vision always gets buildOrganizations. The other six listed
   * categories get it only when both the medical group name and blue pin are non-blank, and every
   * remaining case gets an empty array.
   */
  private HealthCareProviderSearchRequestOrganization[] getOrganizations() {

    if ((!AppUtil.isNullOrBlank(SearchFilters.galnoVikName) &&
        !AppUtil.isNullOrBlank(SearchFilters.bluePin)) &&
        ("Doctor".equalsIgnoreCase(category) || "PrimaryCarePhysician".equalsIgnoreCase(category) ||
            "Facility".equalsIgnoreCase(category) || "UrgentCare".equalsIgnoreCase(category) ||
            "MentalHealth".equalsIgnoreCase(category) ||
            "AlternateMedicine".equalsIgnoreCase(category)) ||
        "Vision".equalsIgnoreCase(category)) {
      return buildOrganizations();
    }

    return new HealthCareProviderSearchRequestOrganization[] {};

  }

  /**
   * Unified organization filters, in order: the medical group with its blue pin (the NPI and
   * license entries take its place for Vision), then an NPI filter, a hospital-name filter and a
   * license filter, each only when its SearchFilters value is not blank. For example, a non-Vision
   * search with NPI "N1" and hospital "H" sends medical group, npiFilter N1, hospitalFilter H.
   */
  private HealthCareProviderSearchRequestOrganization[] buildOrganizationFilters() {

    List<HealthCareProviderSearchRequestOrganization> organizationList =
        new ArrayList<>();

    HealthCareProviderSearchRequestOrganization organization =
        new HealthCareProviderSearchRequestOrganization();
    organization.setHealthCareProviderFilterType("galnoVik");
    organization.setHealthCareProviderServiceOrganizationName(getGalnoVikName());

    HealthcareProviderAdditionalIdentifier[] identifiers =
        new HealthcareProviderAdditionalIdentifier[1];
    // The identifier and its array are filled only on the non-Vision path, where the medical group
    // entry is actually added.
    HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();

    if ("Vision".equalsIgnoreCase(category)) {
      organizationList.add(buildFilterOrganization("npiFilter","npi",SearchFilters.npi));
      organizationList.add(buildFilterOrganization("licenseFilter","license",SearchFilters.license));
    } else {
      identifier.setAdditionalIdentifierTypeCode("BLUE_PIN");
      identifier.setAdditionalIdentifier(SearchFilters.bluePin);
      identifiers[0] = identifier;
      organization.setHealthcareProviderAdditionalIdentifier(identifiers);
      organizationList.add(organization);
    }

    if(!AppUtil.isBlank(SearchFilters.npi)){
      organizationList.add(buildFilterOrganization("npiFilter","npi",SearchFilters.npi));
    }

    if(!AppUtil.isBlank(SearchFilters.hospitalName)){
      HealthCareProviderSearchRequestOrganization organizationHospital =
          new HealthCareProviderSearchRequestOrganization();
      organizationHospital.setHealthCareProviderFilterType("hospitalFilter");
      organizationHospital.setHealthCareProviderServiceOrganizationName(SearchFilters.hospitalName);
      organizationList.add(organizationHospital);
    }

    if(!AppUtil.isBlank(SearchFilters.license)){
      organizationList.add(buildFilterOrganization("licenseFilter","license",SearchFilters.license));
    }

    HealthCareProviderSearchRequestOrganization[] organizationRequest = new
        HealthCareProviderSearchRequestOrganization[organizationList.size()];

    organizationList.toArray(organizationRequest);

    return organizationRequest;
  }

  /**
   * Builds one organization filter of the given filter type with a single identifier of the given
   * type code and value; the value may be null or blank.
   */
  private HealthCareProviderSearchRequestOrganization buildFilterOrganization(
      String healthCareProviderFilterType, String additionalIdentifierTypeCode,
      String additionalIdentifier) {

    HealthCareProviderSearchRequestOrganization organization =
        new HealthCareProviderSearchRequestOrganization();
    organization.setHealthCareProviderFilterType(healthCareProviderFilterType);

    HealthcareProviderAdditionalIdentifier[] identifiers =
        new HealthcareProviderAdditionalIdentifier[1];
    HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();
    identifier.setAdditionalIdentifierTypeCode(additionalIdentifierTypeCode);
    identifier.setAdditionalIdentifier(additionalIdentifier);
    identifiers[0] = identifier;
    organization.setHealthcareProviderAdditionalIdentifier(identifiers);
    return organization;
  }

  /**
   * Same first step as buildOrganizationFilters but without the NPI, hospital and license extras.
   * Used only by the category-specific request through getOrganizations.
   */
  private HealthCareProviderSearchRequestOrganization[] buildOrganizations() {

    List<HealthCareProviderSearchRequestOrganization> organizationList = new ArrayList<>();

    HealthCareProviderSearchRequestOrganization organization = new
        HealthCareProviderSearchRequestOrganization();
    organization.setHealthCareProviderFilterType("galnoVik");
    organization.setHealthCareProviderServiceOrganizationName(getGalnoVikName());

    HealthcareProviderAdditionalIdentifier[] identifiers = new
        HealthcareProviderAdditionalIdentifier[1];
    HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();

    if ("Vision".equalsIgnoreCase(category)) {
      organizationList.add(buildFilterOrganization("npiFilter","npi",SearchFilters.npi));
      organizationList.add(buildFilterOrganization("licenseFilter","license",SearchFilters.license));
    } else {
      identifier.setAdditionalIdentifierTypeCode("BLUE_PIN");
      identifier.setAdditionalIdentifier(SearchFilters.bluePin);
      identifiers[0] = identifier;
      organization.setHealthcareProviderAdditionalIdentifier(identifiers);
      organizationList.add(organization);
    }

    HealthCareProviderSearchRequestOrganization[] organizationRequest = new
        HealthCareProviderSearchRequestOrganization[organizationList.size()];

    organizationList.toArray(organizationRequest);

    return organizationRequest;
  }

  /**
   * Wraps one identifier of the given type in a one-element array; the value is sent as given,
   * including "".
   */
  private HealthcareProviderAdditionalIdentifier[] buildIdentifiers(String idTypeCode,
      String idValue) {
    HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();
    identifier.setAdditionalIdentifierTypeCode(idTypeCode);
    identifier.setAdditionalIdentifier(idValue);
    return new HealthcareProviderAdditionalIdentifier[] { identifier };
  }

  /**
   * Sort order and column are taken straight from SearchFilters at build time.
   */
  private SortCriteria buildSortCriteria() {
    SortCriteria sortCriteria = new SortCriteria();
    sortCriteria.setOrder(SearchFilters.sortOrder);
    sortCriteria.setSortColumn(SearchFilters.sortCode);
    return sortCriteria;
  }

  /**
   * Fixed consumer description sent on every request; only the request time changes between calls.
   */
  private Consumer buildConsumer() {
    Consumer consumer = new Consumer();
    consumer.setBusinessTransactionType("specialtyselection");
    consumer.setBusinessUnit("Digital");
    consumer.setClientVersion("1.0");
    consumer.setContextId(null);
    consumer.setHostName("10.0.0.0");
    consumer.setId("FAD");
    consumer.setName("Find a Doctor");
    consumer.setRequestDateTime(AppUtil.getCurrentTimestamp());
    consumer.setSecondContextId(null);
    consumer.setThirdContextId(null);
    consumer.setType("Web Portal");

    return consumer;

  }

  /**
   * Pages are 10 records. The start index is whatever searchWithPlan or loadMapPage last stored,
   * with "0" before either has run.
   */
  private PaginationCriteria buildPagination() {
    PaginationCriteria paginationCriteria = new PaginationCriteria();
    paginationCriteria.setNoOfRecords("10");
    paginationCriteria.setStartIndex(startIndex);
    return paginationCriteria;
  }

  /**
   * Sends a blank name when the chosen name is "All medical groups" (in any letter case) and the
   * select-all flag is set. For example, "All Medical Groups" with allGroupsSelected false is sent
   * unchanged.
   */
  private String getGalnoVikName() {
    String galnoVik = SearchFilters.galnoVikName;

    if ("All medical groups".equalsIgnoreCase(galnoVik) && allGroupsSelected) {
      return "";
    }

    return galnoVik;
  }

  /**
   * When AppUtil.isNull accepts the input as non-null, the parts come back in the fixed-size list
   * from Arrays.asList, which cannot be added to or removed from; otherwise a new empty ArrayList
   * is returned. For example, "a,b" gives [a, b].
   */
  public List splitCommaList(String theFoo) {
    List result = new ArrayList<>();
    if (!AppUtil.isNull(theFoo)) {
      return Arrays.asList(theFoo.split(","));
    }
    return result;
  }

  /**
   * ClickTracer.end runs in finally, so the trace is closed even if the click handler throws.
   */
  private static void traceOutOfStateClick(ProviderSearchPresenter presenter, View v) {
    ClickTracer.begin(v);
    try {
      presenter.onOutOfStateLinkClick(v);
    } finally {
      ClickTracer.end();
    }
  }

  /**
   * Records the external-link event, finishes the list activity and dismisses the current dialog,
   * then opens the out-of-state content. For Vision with SSO enabled, an SSO request with a
   * loading overlay is used instead of a browser tab.
   */
  private void onOutOfStateLinkClick(View v) {

    AnalyticsTracker.getInstance().trackNavigationEvent(listView.getContext(), "externalLinks",
        "External Links", "External Link Clicks",
        EnvironmentConfig.getInstance().getAemBaseUrl() +
            "example/site/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate",
        false);

    if (listView.getActivity() != null) {
      listView.getActivity().finish();
    }
    DialogManager.getInstance().getCurrentDialog().dismiss();

    if ("Vision".equalsIgnoreCase(category)) {
      if(!AppUtil.isVisionSsoDisabled()) {
        Dialog loadingDialog = DialogManager.getInstance()
            .showLoadingOverlay(listView.getActivity());
        ExternalLinkOpener.getInstance()
            .requestFindDoctorSso(listView.getActivity(), ApiUrls.getMiriVexPingUrl(),
                loadingDialog);
      } else {
        AppUtil.openUrlInTab(listView.getActivity(),
            EnvironmentConfig.getInstance().getAemBaseUrl() +
                "example/site/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate");
      }
    } else {
      AppUtil.openUrlInTab(listView.getActivity(),
          EnvironmentConfig.getInstance().getAemBaseUrl() +
              "example/site/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate");
    }
  }

  /**
   * Vision with SSO enabled gets its own message text. The dialog's dismiss button goes to
   * onDismissClick and its confirm button to the out-of-state link, each wrapped by ClickTracer.
   */
  private void showOutOfCaliforniaDialog() {
    String message = listView.getString(R.string.zipcode_out_side_california_message);
    if ("Vision".equalsIgnoreCase(category)) {
      if(!AppUtil.isVisionSsoDisabled()) {
        message = listView.getString(R.string.dialog_message_vision_outside_california);
      }
    }
    DialogManager.getInstance()
        .showSimpleConfirmDialog(listView.getContext(),
            listView.getString(R.string.address_out_side_california_title), message,
            view -> traceDismissClick(this, view), view -> traceOutOfStateClick(this, view));
  }

  /**
   * Same ClickTracer begin/end pattern as traceOutOfStateClick, for the dialog's dismiss button.
   */
  private static void traceDismissClick(ProviderSearchPresenter presenter, View v) {
    ClickTracer.begin(v);
    try {
      presenter.onDismissClick(v);
    } finally {
      ClickTracer.end();
    }
  }

  /**
   * Closes the dialog and reports a null error to the list view, which is how declining the
   * out-of-state link ends the search.
   */
  private void onDismissClick(View v){
    DialogManager.getInstance().getCurrentDialog().dismiss();
    listView.handleResultsError(null);
  }

  /**
   * Callback for both the forward geocode in requestCurrentLocationValidation and the reverse
   * geocodes. A state component other than "CA" stores "Y", closes the loading dialog, shows the
   * out-of-state dialog and returns without searching. Every other outcome, including a null
   * response, a non-"OK" status or no results, falls through to the provider search.
   */
  public void onGeocodingResult(GeocodingResponse response) {

    if (response != null) {
      LoggerProvider.logger.debugObjects(TAG, response);

      if ("OK".equals(response.getStatus())) {
        GeocodingResult[] result = response.getResults();

        if (result != null && result.length > 0) {

          GeocodingResult firstResult = response.getResults()[0];

          if (firstResult != null && firstResult.getAddress_components() != null) {
            AddressComponents[] components = firstResult.getAddress_components();

            if (components != null) {
              for (AddressComponents component : components) {
                // Only the first type of each component is compared; a postal code component
                // usually has just that one type.
                if (component != null && component.getTypes() != null &&
                    component.getTypes().length > 0) {

                  // For example, a state component with short name "NV" stops here, while "CA"
                  // records "N" and the loop continues to later components.
                  if ("administrative_area_level_1".equals(component.getTypes()[0])) {
                    if (!"CA".equals(component.getShort_name())) {
                      LoggerProvider.logger.debugTagged(TAG,"Current Loc outside CA");

                      AppController.getInstance().getSessionStore().put(
                          "OUTSIDE_CA_ADDRESS", "Y");
                      dismissListLoading();
                      showOutOfCaliforniaDialog();
                      return;
                    }
                    else {
                      AppController.getInstance().getSessionStore()
                          .put("OUTSIDE_CA_ADDRESS", "N");
                      LoggerProvider.logger.debugTagged(TAG,"Current Loc Inside CA");
                    }
                  }
                  // The postal code component is checked separately from the state component.
                  if ("postal_code".equals(component.getTypes()[0])) {
                    AppController.getInstance().getSessionStore().put(
                        "POSTAL_CODE", component.getShort_name());
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached whenever the state check did not stop the flow, so a failed geocode still runs the
    // search.
    LoggerProvider.logger.debugTagged(TAG,"Current Loc inside CA/Validation not succeeded - continue provider search");
    ProviderSearchHandler.getInstance()
        .search(buildHealthCareProviderRequest(), this, false, category,
            allGroupsSelected);
  }

  /**
   * Stores the plan and page offset that the request builders read, then picks a path. Urgent care
   * at validation step 1 with a current-location address checks the session's out-of-state answer.
   * Blank means a geocode validation runs first, "Y" means only the dialog is shown, and any other
   * value searches. All other cases search directly. For example, offset 1 clears the postal code
   * and reverse geocodes first, while offset 11 searches straight away.
   */
  void searchWithPlan(int offset, PlanType plan) {

    planType = plan;
    startIndex = Integer.toString(offset);

    // All three conditions must hold; otherwise the general path at the else branch runs, even for
    // urgent care.
    if("UrgentCare".equalsIgnoreCase(category) && 1 == SearchFilters.outsideCaValidationStep && !AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("CURRENT_LOC_ADDRESS"))) {
      LoggerProvider.logger.debugTagged(TAG, "Outside CA Validation Session Value " + AppController.getInstance().getSessionStore().getString("OUTSIDE_CA_ADDRESS"));
      if(AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("OUTSIDE_CA_ADDRESS"))) {
        LoggerProvider.logger.debugTagged(TAG, "Outside CA Validation");
        showListLoading();
        // The search continues in onGeocodingResult once the geocode returns.
        requestCurrentLocationValidation();
      } else if("Y".equals(AppController.getInstance().getSessionStore().getString("OUTSIDE_CA_ADDRESS"))) {
        LoggerProvider.logger.debugTagged(TAG,"Outside CA - showOutSideCADialog");
        showOutOfCaliforniaDialog();
      } else {
        LoggerProvider.logger.debugTagged(TAG,"Inside CA");
        showListLoading();
        if(SearchFilters.useDeviceLocation && "UrgentCare".equalsIgnoreCase(category)) {
          SearchFilters.searchLatitude = AppController.getInstance().getSessionStore().get
              ("LOCATION_LATITUDE");
          SearchFilters.searchLongitude = AppController.getInstance().getSessionStore().get(
              "LOCATION_LONGITUDE");
        }
        // In this branch a first page reverse geocodes without checking that the coordinates are
        // present.
        if("1".equals(startIndex)) {
          LoggerProvider.logger.debugTagged(TAG,"mOffset = " + startIndex);
          AppController.getInstance().getSessionStore().put("POSTAL_CODE", "");
          GeocodingClient.getInstance()
              .reverseGeocodeWithCallback(SearchFilters.searchLatitude, SearchFilters.searchLongitude, this, false);
        } else {
          ProviderSearchHandler.getInstance()
              .search(buildHealthCareProviderRequest(), this, false, category,
                  allGroupsSelected);
        }
      }
    } else {
      showListLoading();
      if(SearchFilters.useDeviceLocation && "UrgentCare".equalsIgnoreCase(category)) {
        SearchFilters.searchLatitude = AppController.getInstance().getSessionStore().get
            ("LOCATION_LATITUDE");
        SearchFilters.searchLongitude = AppController.getInstance().getSessionStore().get(
            "LOCATION_LONGITUDE");
      }
      // A first page reverse geocodes only when both search coordinates are non-blank; otherwise
      // it searches with whatever postal code the session already holds.
      if("1".equals(startIndex) && !AppUtil.isNullOrBlank(SearchFilters.searchLatitude) && !AppUtil.isNullOrBlank(SearchFilters.searchLongitude)) {
        LoggerProvider.logger.debugTagged(TAG,"mOffset = " + startIndex);
        AppController.getInstance().getSessionStore().put("POSTAL_CODE", "");
        GeocodingClient.getInstance()
            .reverseGeocodeWithCallback(SearchFilters.searchLatitude, SearchFilters.searchLongitude, this, false);
      } else {
        ProviderSearchHandler.getInstance()
            .search(buildHealthCareProviderRequest(), this, false, category,
                allGroupsSelected);
      }
    }
  }

  /**
   * Forward-geocodes the session's current-location address; the result comes back to
   * onGeocodingResult.
   */
  private void requestCurrentLocationValidation() {
    GeocodingClient.getInstance().geocodeWithCallback(
            AppController.getInstance().getSessionStore().get("CURRENT_LOC_ADDRESS"), this);
  }

  /**
   * Map paging always clears the postal code and reverse geocodes the map coordinates before
   * searching, passing true where the list paths pass false. This needs a map-built presenter.
   */
  void loadMapPage(int index) {

    startIndex = Integer.toString(index);
    showMapLoading();
    AppController.getInstance().getSessionStore().put("POSTAL_CODE", "");
    GeocodingClient.getInstance()
        .reverseGeocodeWithCallback(SearchFilters.latitude, SearchFilters.longitude, this, true);
  }

  /**
   * Searches immediately with the current state and no geocoding; isNow is passed through to the
   * search handler unchanged.
   */
  public void fetchProviderDetails(boolean isNow) {
    LoggerProvider.logger.debugTagged(TAG,"Fetch provider details");
    ProviderSearchHandler.getInstance().search(buildHealthCareProviderRequest(), this, isNow,
        category, allGroupsSelected);

  }

  /**
   * Validation failure does not block the search; it runs with whatever postal code and
   * coordinates are already set.
   */
  public void onAddressValidationFailed() {
    LoggerProvider.logger.debugTagged(TAG,"address with ca validation failed - continue provider search");
    ProviderSearchHandler.getInstance().search(buildHealthCareProviderRequest(), this, false, category,
        allGroupsSelected);
  }

  /**
   * While refreshing, the list shows a service error and the loading dialog is left alone.
   * Otherwise an attached list gets an empty result with count "0" and a null error, and the
   * loading dialog is dismissed.
   */
  public void showNoResults() {

    if (listView != null) {

      if (listView.isRefreshing) {
        listView.showServiceError();
      } else {

        if (listView.isAdded()) {
          listView.onResultsLoaded(new ArrayList<>(), "0");
          listView.handleResultsError(null);
        }

        dismissListLoading();
      }
    }
  }

  /**
   * Non-empty results replace the list when the session "FILTER_LIST" flag is "Y", and otherwise
   * are appended as another page. Then the medical group and hospital filter lists are captured. A
   * returned search radius replaces the PCP or general radius, so the next request uses the
   * server's value. Missing result objects go to showNoResults.
   */
  public void onListResponse(HealthcareProviderSearchResponseBody resp) {

    if (resp != null && resp.getHealthcareProviderSearchResult() != null) {

      if (resp.getHealthcareProviderSearchResult().getHealthcareProvider() != null) {
        HealthcareProvider[] searchList = resp.getHealthcareProviderSearchResult()
            .getHealthcareProvider();

       // An empty array while refreshing is not treated as no results; it goes to the else branch
       // and hands the view an empty group list with the server's count.
       if (searchList.length == 0 && !listView.isRefreshing) {
          showNoResults();
        } else {
          providers = new ArrayList<>(Arrays.asList(searchList));
          LoggerProvider.logger.debugTagged(TAG,"Healthcare Provider List:: " + providers);
          if ("Y".equalsIgnoreCase(
              AppController.getInstance().getSessionStore().getString("FILTER_LIST"))) {
            listView.onResultsLoaded(
                buildProviderGroups(providers, resp.getProviderSearchCriteriaFilterInformation()),
                resp.getHealthcareProviderSearchResult().getProviderSearchResultCount());

            // The flag is cleared after one use, so later pages of the same search append instead
            // of replacing.
            AppController.getInstance().getSessionStore().remove("FILTER_LIST");
          } else {
            listView.onMoreResultsLoaded(
                buildProviderGroups(providers, resp.getProviderSearchCriteriaFilterInformation()),
                resp.getHealthcareProviderSearchResult().getProviderSearchResultCount());
          }
          captureGalnoVikFilter(resp);
          captureHospitalFilter(resp);
        }
      } else {
        showNoResults();
      }

      if (!AppUtil.isNullOrBlank(resp.getHealthcareProviderSearchResult().getSearchRadius())) {

        if ("PrimaryCarePhysician".equalsIgnoreCase(category)) {
          // Assign the pcp search radius
          SearchFilters.pcpSearchRadius = resp.getHealthcareProviderSearchResult().getSearchRadius();
        } else {
          // Otherwise, assign the regular search radius
          SearchFilters.searchRadius = resp.getHealthcareProviderSearchResult().getSearchRadius();
        }

      }
    }
    else {
      showNoResults();
    }

    // Runs on every path; it does nothing when no dialog is showing.
    dismissListLoading();

  }

  /**
   * An attached list is reset to an empty result with count "0" before the error is reported, so
   * stale rows are not shown beside the error.
   */
  public void onListError(VolleyError error) {

    if (listView != null && listView.isAdded()) {
      listView.onResultsLoaded(new ArrayList<>(), "0");
      listView.handleResultsError(error);
    }
    dismissListLoading();
  }

  /**
   * The keys must match those used in captureGalnoVikFilter and captureHospitalFilter.
   */
  void restoreFilterResults() {
    // Either field becomes null when no non-empty filter list has been captured into the cache
    // yet.
    CacheManager cacheManager = CacheManager.getInstance();
    galnoVikFilterResults = (ProviderSearchCriteriaFilterResults)cacheManager.get("Medical Group");
    hospitalFilterResults = (ProviderSearchCriteriaFilterResults)cacheManager.get("HOSPITALS");
  }

  /**
   * Keeps the first "HOSPITALS" entry (matched in any letter case) that has at least one value,
   * both in the field and in CacheManager. When no such entry exists, the previous value is kept
   * rather than cleared.
   */
  private void captureHospitalFilter(HealthcareProviderSearchResponseBody resp) {
    if (resp.getProviderSearchCriteriaFilterInformation() != null &&
        resp.getProviderSearchCriteriaFilterInformation().getProviderSearchCriteriaFilterResults() !=
            null) {
      for (ProviderSearchCriteriaFilterResults filer : resp.getProviderSearchCriteriaFilterInformation()
              .getProviderSearchCriteriaFilterResults()) {
        if (filer != null && "HOSPITALS".equalsIgnoreCase(filer.getProviderSearchCriteriaFieldCode())) {
          if (filer.getProviderSearchCriteriaFieldValues() != null &&
              filer.getProviderSearchCriteriaFieldValues().length > 0) {
              hospitalFilterResults = filer;
              CacheManager.getInstance().put("HOSPITALS",filer);
              break;
          }
        }
      }
    }
  }

  /**
   * Same selection rule as captureHospitalFilter, for the "Medical Group" field code and cache
   * key.
   */
  private void captureGalnoVikFilter(HealthcareProviderSearchResponseBody resp) {

    if (resp.getProviderSearchCriteriaFilterInformation() != null &&
        resp.getProviderSearchCriteriaFilterInformation().getProviderSearchCriteriaFilterResults() !=
            null) {
      for (ProviderSearchCriteriaFilterResults filer : resp.getProviderSearchCriteriaFilterInformation()
              .getProviderSearchCriteriaFilterResults()) {
        if (filer != null && "Medical Group".equalsIgnoreCase(filer.getProviderSearchCriteriaFieldCode())) {
          if (filer.getProviderSearchCriteriaFieldValues() != null && filer
              .getProviderSearchCriteriaFieldValues().length > 0) {
            galnoVikFilterResults = filer;
            LoggerProvider.logger.debugTagged(TAG,"mProviderSearchCriteriaFilterResults " + galnoVikFilterResults);
            CacheManager.getInstance().put("Medical Group",filer);
            break;
          }
        }
      }
    }
  }

  /**
   * Records the error, which may be null, hands it to the map view and closes the map loading
   * dialog.
   */
  public void onMapError(VolleyError error) {
    hasError = true;
    this.error = error;
    mapView.onSearchError(error);
    dismissMapLoading();
  }

  /**
   * Non-empty results update the provider list and result count, reverse geocode the map
   * coordinates, and show the grouped rows. Unlike the list path, only the medical group filter is
   * captured here. Empty or missing results go to onMapError(null), and the search radius is
   * updated as in onListResponse.
   */
  public void onMapResponse(HealthcareProviderSearchResponseBody resp) {

    if (resp != null && resp.getHealthcareProviderSearchResult() != null) {

      if (resp.getHealthcareProviderSearchResult().getHealthcareProvider() != null) {
        HealthcareProvider[] searchList = resp.getHealthcareProviderSearchResult()
            .getHealthcareProvider();

        if (searchList.length > 0) {
          providers = new ArrayList<>(Arrays.asList(searchList));
          LoggerProvider.logger.debugTagged(TAG,"listOfProviders Mapssss::" + providers);
          hasError = true;
          resultCount = resp.getHealthcareProviderSearchResult().getProviderSearchResultCount();
          GeocodingClient.getInstance()
              .reverseGeocode(SearchFilters.latitude, SearchFilters.longitude, true);
          List<List<HealthcareProviderInfo>> searchData = buildProviderGroups(providers,
              resp.getProviderSearchCriteriaFilterInformation());
          captureGalnoVikFilter(resp);

          mapView.showSearchResults(searchData);
        } else {
          onMapError(null);
        }
      } else {
        onMapError(null);
      }

      if (!AppUtil.isNullOrBlank(resp.getHealthcareProviderSearchResult().getSearchRadius())) {

        if ("PrimaryCarePhysician".equalsIgnoreCase(category)) {
          // Assign the pcp search radius
          SearchFilters.pcpSearchRadius = resp.getHealthcareProviderSearchResult().getSearchRadius();
        } else {
          // Otherwise, assign the regular search radius
          SearchFilters.searchRadius = resp.getHealthcareProviderSearchResult().getSearchRadius();
        }

      }
    }
    else {
      onMapError(null);
    }

    dismissMapLoading();

  }

  /**
   * Builds one inner list per non-null provider: the first service location, then one entry for
   * each additional location. For example, a provider with three service locations yields entries
   * for indexes 0, 1 and 2. buildProviderInfo never returns null, so every inner list has at least
   * one entry.
   */
  private List<List<HealthcareProviderInfo>> buildProviderGroups(
      List providers, ProviderSearchCriteriaFilterInformation filterInformation) {
    List<List<HealthcareProviderInfo>> result = new ArrayList<>();
    if (providers != null) {
      for (Iterator<HealthcareProvider> iterator = providers.iterator(); iterator.hasNext(); ) {
        HealthcareProvider provider = iterator.next();
        if (provider != null) {
          List<HealthcareProviderInfo> locations = new ArrayList<>();
          HealthcareProviderInfo info = buildProviderInfo(provider, 0, filterInformation);
          locations.add(info);
          if (info != null && info.getNoOfAdditionalLocations() > 0) {
            for (int idx = 1; idx <= info.getNoOfAdditionalLocations(); idx++) {
              locations.add(buildProviderInfo(provider, idx, filterInformation));
            }
          }
          result.add(locations);
        }
      }
    }
    return result;
  }

  /**
   * Builds the display record for one provider at one service location index: name, FACETS id,
   * specialties, address, phone, distance, coordinates, total-care logo, network and medical-group
   * badges, then reviews. Location fields are filled only when the location array is longer than
   * locationIndex.
   */
  public HealthcareProviderInfo buildProviderInfo(HealthcareProvider provider, int locationIndex,
      ProviderSearchCriteriaFilterInformation providerFilterCriteria) {
    HealthcareProviderInfo info = new HealthcareProviderInfo();

    if (provider != null) {

      com.zalderen.bsca.cem.data.model.response.HealthcareProviderName[] names =
          provider.getHealthcareProviderName();

      // Only the first name record is used. For example, last "Lee", first "Ana", middle "K",
      // title "MD" gives "Lee, Ana K MD", and a missing last name gives "Ana K MD". The server's
      // own full name is kept separately through setName.
      if (names != null && names.length > 0 && names[0] != null) {

        StringBuilder name = new StringBuilder();
        name.append("");

        if (!AppUtil.isNullOrBlank(names[0].getLastName())) {
          name.append(names[0].getLastName());
        }

        if (!AppUtil.isNullOrBlank(names[0].getFirstName())) {

          if (AppUtil.isNullOrBlank(name.toString())) {
            name.append(names[0].getFirstName());
          } else {
            name.append(", ");
            name.append(names[0].getFirstName());
          }
        }

        if (!AppUtil.isNullOrBlank(names[0].getMiddleInitial())) {
          name.append(" ");
          name.append(names[0].getMiddleInitial());
        }

        if (!AppUtil.isNullOrBlank(names[0].getTitleName())) {
          name.append(" ");
          name.append(names[0].getTitleName());
        }

        info.setFullName(name.toString());

        info.setName(names[0].getFullName());
      }

      if (provider.getHealthcareProviderInformation() != null) {

        HealthCareProviderAdditionalIdentifier[] identifiers =
                provider.getHealthcareProviderInformation().getHealthcareProviderAdditionalIdentifier();

        // The first identifier of type FACETS_ID (matched in any letter case) becomes the provider
        // id; the full identifier array is also kept on the record.
        if (identifiers != null) {
          for(HealthCareProviderAdditionalIdentifier i : identifiers) {
            if (i != null && "FACETS_ID".equalsIgnoreCase(i.getAdditionalIdentifierTypeCode())) {
              info.setProviderID(i.getAdditionalIdentifier());
              break;
            }
          }
        }

        info.setHealthcareProviderAdditionalIdentifier(identifiers);

        HealthCareProviderSpecialty[] healthcareProviderSpecialty =
            provider.getHealthcareProviderInformation().getHealthcareProviderSpecialty();

        // Joins non-blank specialty descriptions with ", ". For example, ["Cardiology", "Internal
        // Medicine"] gives "Cardiology, Internal Medicine".
        if (healthcareProviderSpecialty != null) {

          final StringBuilder builder = new StringBuilder();
          builder.append("");

          for (int i = 0; i < healthcareProviderSpecialty.length; i++) {
            HealthCareProviderSpecialty specialtyTmp = healthcareProviderSpecialty[i];

            if(specialtyTmp != null) {
              if (!AppUtil.isNullOrBlank(specialtyTmp.getSpecialtyDescription())) {
                if (i == healthcareProviderSpecialty.length - 1) {
                  builder.append(healthcareProviderSpecialty[i].getSpecialtyDescription());
                } else {
                  builder.append(healthcareProviderSpecialty[i].getSpecialtyDescription());
                  builder.append(", ");
                }
              }
            }
          }

          info.setSpecialityTypes(builder.toString());
        }

        info.setHealthcareProviderInformation(provider.getHealthcareProviderInformation());
        info.setGender(provider.getHealthcareProviderInformation().getGenderDescription());
        if (provider.getHealthcareProviderInformation() != null && provider
                .getHealthcareProviderInformation().getHealthcareProviderServiceLocation() != null
                && provider.getHealthcareProviderInformation().getHealthcareProviderServiceLocation().length > locationIndex) {
          // The count is total locations minus one, which buildProviderGroups uses to decide how
          // many more indexes to build.
          info.setNoOfAdditionalLocations(
              provider.getHealthcareProviderInformation().getHealthcareProviderServiceLocation().length - 1);
          HealthCareProviderServiceLocation[] providerServiceLocation =
              provider.getHealthcareProviderInformation().getHealthcareProviderServiceLocation();

          if(providerServiceLocation[locationIndex] != null){
            StringBuilder address1 = new StringBuilder();
            address1.append("");

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getAddressLine1())) {
              address1.append(providerServiceLocation[locationIndex].getAddressLine1());
            }

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getAddressLine2())) {

              if (!AppUtil.isNullOrBlank(address1.toString())) {
                address1.append(", ");
                address1.append(providerServiceLocation[locationIndex].getAddressLine2());
              } else {
                address1.append(providerServiceLocation[locationIndex].getAddressLine2());
              }
            }

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getAddressLine3())) {

              if (!AppUtil.isNullOrBlank(address1.toString())) {
                address1.append(", ");
                address1.append(providerServiceLocation[locationIndex].getAddressLine3());
              } else {
                address1.append(providerServiceLocation[locationIndex].getAddressLine3());
              }
            }

            info.setAddressLine1(address1.toString());

            // City, state and postal code are joined the same way; for example, "Brookfield",
            // "CA", "90001" give "Brookfield, CA, 90001", and a blank city gives "CA, 90001".
            StringBuilder address2 = new StringBuilder();
            address2.append("");

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getCityName())) {
              address2.append(providerServiceLocation[locationIndex].getCityName());
            }

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getStateCode())) {

              if (!AppUtil.isNullOrBlank(address2.toString())) {
                address2.append(", ");
                address2.append(providerServiceLocation[locationIndex].getStateCode());
              } else {
                address2.append(providerServiceLocation[locationIndex].getStateCode());
              }
            }

            if (!AppUtil.isNullOrBlank(providerServiceLocation[locationIndex].getPostalCode())) {

              if (!AppUtil.isNullOrBlank(address2.toString())) {
                address2.append(", ");
                address2.append(providerServiceLocation[locationIndex].getPostalCode());
              } else {
                address2.append(providerServiceLocation[locationIndex].getPostalCode());
              }
            }

            info.setAddressLine2(address2.toString());

            HealthCareProviderServiceLocationContact[] contacts =
                providerServiceLocation[locationIndex].getProviderServiceLocationContacts();

            // The first contact whose method type is "PHONE" (in any letter case) supplies the
            // phone number; other contact types are ignored.
            if (contacts != null) {

              for (HealthCareProviderServiceLocationContact contact : contacts) {
                if (contact != null && "PHONE".equalsIgnoreCase(contact.getContactMethodTypeCode())) {
                  info.setPhoneNumber(contact.getContactText());
                  break;
                }
              }
            }

            // Every row for the same provider stores the full location array; only the distance
            // and coordinates come from this row's index.
            info.setProviderServiceLocations(providerServiceLocation);

            info.setDistance(providerServiceLocation[locationIndex].getSearchAddressDistanceMile());

            info.setLatitude(providerServiceLocation[locationIndex].getLatitudeNumber());

            info.setLongitude(providerServiceLocation[locationIndex].getLongitudeNumber());

            applyTotalCareFlag(info, providerServiceLocation[locationIndex].getTotalCarePlusFlag(),
                providerServiceLocation[locationIndex].getTotalCareFlag());

            // Facility and urgent care rows skip medical-group badges and take network status from
            // the location itself, in the else branch.
            if(!("Facility".equalsIgnoreCase(category) || "UrgentCare".equalsIgnoreCase(category))) {
              HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails =
                  buildGalnoVikDetails(providerServiceLocation[locationIndex]
                      .getOrganizationIpaAffiliations());
              if (healthcareProviderServiceLocationGalnoVikDetails != null) {
                info.setHealthcareProviderServiceLocationGalnoVikDetails(
                    healthcareProviderServiceLocationGalnoVikDetails);
                // The loop below folds every medical group entry into these flags. The show flags
                // come from the server's display parameters; the others come from the group data.
                boolean accepting = false;
                boolean allowing = false;
                boolean inGalnoVik = false;
                boolean isInNetwork = false;
                // Set once a medical group entry has been evaluated
                boolean hasGroupDetails = false;
                // Set once the entry used for the referral, Access+ and Trio icons has been found
                boolean hasSelectedGroupDetails = false;
                boolean isInNetworkStatusAvailable = false;
                boolean showInGalnoVik = false;
                boolean showInNetwork = false;
                boolean showOutNetwork = false;
                boolean showAcceptingNewPatients = false;
                boolean showAllowingReferrals = false;
                boolean showAccessPlus = false;
                boolean showTrio = false;
                for (HealthcareProviderServiceLocationGalnoVikDetails galnoVikDetails : healthcareProviderServiceLocationGalnoVikDetails) {

                  if (galnoVikDetails != null) {

                    LoggerProvider.logger.debug(
                        "healthcareProviderServiceLocationGalnoVikDetails.isInMyGalnoVik() topppppppp " +
                            galnoVikDetails.isInMyGalnoVik());

                    // The display parameters are read again for each group entry with the same
                    // result, so each show flag ends up true if any parameter with indicator "Y"
                    // names it.
                    if (providerFilterCriteria != null &&
                        providerFilterCriteria.getProviderSearchCriteriaDisplayParameters() !=
                            null &&
                        providerFilterCriteria.getProviderSearchCriteriaDisplayParameters().length >
                            0) {

                      for (ProviderSearchCriteriaDisplayParameters param : providerFilterCriteria
                          .getProviderSearchCriteriaDisplayParameters()) {

                        if (param != null &&
                            !AppUtil.isNullOrBlank(param.getDisplayParameterTypeCode()) &&
                            "Y".equalsIgnoreCase(param.getDisplayParameterIndicator())) {

                          switch (param.getDisplayParameterTypeCode()) {
                            case "Icon_Prov_AllowSelfReferral":
                              showAllowingReferrals = true;
                              break;
                            case "Icon_MedGrp_AccessPlus":
                              showAccessPlus = true;
                              break;
                            case "Icon_Prov_InNetwork":
                              showInNetwork = true;
                              break;
                            case "Icon_Prov_AcceptingNewPatients":
                              showAcceptingNewPatients = true;
                              break;
                            case "Icon_Prov_OutNetwork":
                              showOutNetwork = true;
                              break;
                            case "Icon_MedGrp_TrioPlus":
                              showTrio = true;
                              break;
                            case "Icon_Prov_InMyGalnoVik":
                              showInGalnoVik = true;
                              break;
                            default:
                              break;
                          }
                        }
                      }
                    }

                    // HMO tier, POS tier, and the plan types MemberPlanRules accepts pick one
                    // group (preferably the member's own) for the badges; other plans OR all
                    // groups together in the else branch.
                    if (AppUtil.isHmoTier() || "POS".equalsIgnoreCase(
                        MemberInfo.getInstance().getTierTypeCd()) ||
                        MemberPlanRules.getInstance().isImapdOrGmapd()) {
                      // Without search-by-my-plan, a single group is taken as is, and among
                      // several groups the first one marked as the member's group wins. Groups not
                      // marked as the member's only set the network flags. For example, groups [A,
                      // B-mine] take B's accepting and referral values.
                      if (!SearchFilters.searchByMyPlan) {
                        if (healthcareProviderServiceLocationGalnoVikDetails.length <= 1) {
                          accepting = galnoVikDetails
                              .isAcceptingNewPatients();
                          // For Trio HMO members the referral badge shows the Trio Plus indicator
                          // instead of the Access Plus based referral flag.
                          allowing = AppUtil.isTrioHmo()
                              ? galnoVikDetails.isTrioPlus()
                              : galnoVikDetails.isAllowingReferral();
                          inGalnoVik = galnoVikDetails
                              .isInMyGalnoVik();
                          isInNetwork = true;
                          hasGroupDetails = true;
                          hasSelectedGroupDetails = true;
                          isInNetworkStatusAvailable = true;
                          continue;
                        }
                        LoggerProvider.logger.debug(
                            "healthcareProviderServiceLocationGalnoVikDetails.isInMyGalnoVik() " +
                                galnoVikDetails.isInMyGalnoVik());
                        if (!galnoVikDetails.isInMyGalnoVik()) {
                          isInNetwork = true;
                          isInNetworkStatusAvailable = true;
                          continue;
                        }
                        accepting = galnoVikDetails
                            .isAcceptingNewPatients();
                        allowing = AppUtil.isTrioHmo()
                            ? galnoVikDetails.isTrioPlus()
                            : galnoVikDetails.isAllowingReferral();
                        LoggerProvider.logger.debug(
                            "healthcareProviderServiceLocationGalnoVikDetails isAcceptingNewPatients " +
                                accepting + " " +
                                galnoVikDetails.getGalnoVikName());
                        isInNetworkStatusAvailable = true;
                        inGalnoVik = true;
                        isInNetwork = true;
                        hasGroupDetails = true;
                        hasSelectedGroupDetails = true;
                        break;
                      }

                      // With search-by-my-plan on, network status comes from the group's own
                      // network flags instead of being assumed.
                      if(galnoVikDetails.isInNetwork()){
                        isInNetwork = true;
                      }
                      if(galnoVikDetails
                          .isInNetworkStatusAvailable()){
                        isInNetworkStatusAvailable = true;
                      }

                      // A single group copies its accepting and member-group flags; referral is
                      // copied only when it is the member's group.
                      if (healthcareProviderServiceLocationGalnoVikDetails.length <= 1) {
                        accepting = galnoVikDetails
                            .isAcceptingNewPatients();
                        inGalnoVik = galnoVikDetails
                            .isInMyGalnoVik();
                        if (galnoVikDetails
                            .isInMyGalnoVik()) {
                          allowing = AppUtil.isTrioHmo()
                              ? galnoVikDetails.isTrioPlus()
                              : galnoVikDetails.isAllowingReferral();
                          hasGroupDetails = true;
                          hasSelectedGroupDetails = true;
                          continue;
                        }
                      } else {
                        // With several groups, the member's group supplies the values and ends the
                        // loop. Other groups can only turn accepting on.
                        if (galnoVikDetails
                            .isInMyGalnoVik()) {
                          accepting = galnoVikDetails
                              .isAcceptingNewPatients();
                          allowing = AppUtil.isTrioHmo()
                              ? galnoVikDetails.isTrioPlus()
                              : galnoVikDetails.isAllowingReferral();
                          inGalnoVik = true;
                          hasGroupDetails = true;
                          hasSelectedGroupDetails = true;
                          break;
                        }
                        if (galnoVikDetails
                            .isAcceptingNewPatients()) {
                          accepting = true;
                        }
                      }
                    } else {
                      // Other plans: any group that is accepting, in network, has a known network
                      // status or is the member's group turns that flag on.
                      if (galnoVikDetails
                          .isAcceptingNewPatients()) {
                        accepting = true;
                      }
                      if (galnoVikDetails.isInNetwork()) {
                        isInNetwork = true;
                      }
                      if (galnoVikDetails
                          .isInNetworkStatusAvailable()) {
                        isInNetworkStatusAvailable = true;
                      }
                      if (galnoVikDetails.isInMyGalnoVik()) {
                        inGalnoVik = true;
                      }
                    }
                    // Reached only by entries that neither continue nor break, marking that a
                    // group was evaluated for the accepting badge.
                    hasGroupDetails = true;
                  }
                }
                // Each badge needs both the server display switch and group data. For example,
                // with Icon_Prov_AcceptingNewPatients on but no group evaluated, the accepting
                // badge stays hidden. The referral, Access Plus and Trio badges also need a
                // selected group.
                info.setAcceptingNewPatients(accepting);
                info.setAllowingReferral(allowing);
                info.setShowAcceptingNewPatients(hasGroupDetails && showAcceptingNewPatients);
                info.setShowAllowingReferral(hasSelectedGroupDetails && showAllowingReferrals);
                info.setShowAccessPlus(hasSelectedGroupDetails && showAccessPlus);
                info.setShowTrio(hasSelectedGroupDetails && showTrio);
                info.setInMyGalnoVik(inGalnoVik && showInGalnoVik);
                info.setInNetwork(isInNetwork);
                info.setInNetworkStatusAvailable(isInNetworkStatusAvailable);
                info.setShowInNetwork(showInNetwork);
                info.setShowOutNetwork(showOutNetwork);
              }
            }
            else {
              // For facility and urgent care, network status is read from the location's own value
              // only when either network icon is switched on. A non-empty value counts as known,
              // and "Y" means in network.
              boolean showInNetwork=false;
              boolean showOutNetwork=false;
              if (providerFilterCriteria!=null && providerFilterCriteria.getProviderSearchCriteriaDisplayParameters()!=null && providerFilterCriteria.getProviderSearchCriteriaDisplayParameters().length>0) {

                for (ProviderSearchCriteriaDisplayParameters param : providerFilterCriteria.getProviderSearchCriteriaDisplayParameters()) {

                  if (param != null && !AppUtil.isNullOrBlank(param.getDisplayParameterTypeCode()) && "Y".equalsIgnoreCase(param.getDisplayParameterIndicator())) {

                    switch (param.getDisplayParameterTypeCode()) {
                      case "Icon_Prov_InNetwork":
                        showInNetwork = true;
                        break;
                      case "Icon_Prov_OutNetwork":
                        showOutNetwork = true;
                        break;
                    }
                  }
                }

              }
              boolean isInNetwork = false;
              boolean isInNetworkStatusAvailable = false;
              if ((showInNetwork||showOutNetwork) && providerServiceLocation[locationIndex].getInMyNetwork() != null && !"".equals(providerServiceLocation[locationIndex].getInMyNetwork())) {
                isInNetwork = "Y".equalsIgnoreCase(providerServiceLocation[locationIndex].getInMyNetwork());
                isInNetworkStatusAvailable = true;
              }
              info.setInNetwork(isInNetwork);
              info.setInNetworkStatusAvailable(isInNetworkStatusAvailable);
              info.setShowInNetwork(showInNetwork);
              info.setShowOutNetwork(showOutNetwork);
            }
          }
        }
      }

      // Only the first review record is read. When it exists, the method returns with its values;
      // without one, the review count is set to -1.
      HealthcareProviderReview[] hpReviewcontainer = provider.getHealthcareProviderReview();

      if (hpReviewcontainer != null && hpReviewcontainer.length > 0) {
        HealthcareProviderReview hpReview = hpReviewcontainer[0];

        if (hpReview != null) {

          if ("Y".equalsIgnoreCase(hpReview.getProviderReviewStatusCode())) {
            info.setAcceptingReviews(true);
          }

          // A count that cannot be parsed becomes 0; a blank count leaves the field at its
          // default.
          if (!AppUtil.isNullOrBlank(hpReview.getMemberSubmittedReviewCount())) {

            try {
              final int reviewCount = Integer.parseInt(hpReview.getMemberSubmittedReviewCount());
              info.setNoOfReviews(reviewCount);
            } catch (Exception e) {
              info.setNoOfReviews(0);
            }
          }

          HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] ratingsArray =
              hpReview.getConsumerSubmittedAggregateRatings();

          if (ratingsArray != null && ratingsArray.length > 0) {
            HealthcareProviderHealthcareConsumerSubmittedAggregateRating aggregate =
                ratingsArray[0];

            if (aggregate != null && !AppUtil.isNullOrBlank(aggregate.getRatingValueText())) {

              // A rating that cannot be parsed as a float becomes 0.0; only the first aggregate
              // rating is used.
              try {
                final float rating = Float.parseFloat(ratingsArray[0].getRatingValueText());
                info.setRating(rating);
              } catch (Exception e) {
                info.setRating(0.0f);
              }
            }
          }
          return info;
        }
      }
      info.setNoOfReviews(-1);
    }

    return info;

  }

  /**
   * Only Doctor rows get a logo. The plus flag takes priority over the plain flag, and with
   * neither set to "Y" the logo field is left untouched.
   */
  public void applyTotalCareFlag(HealthcareProviderInfo info, String totalCarePlusFlag,
      String totalCareFlag) {

    // Only apply this to doctors
    if ("Doctor".equalsIgnoreCase(category)) {

      if("Y".equalsIgnoreCase(totalCarePlusFlag)){
        info.setTotalCareLogoFlag("TOTAL_CARE_PLUS_FLAG");
      } else if ("Y".equalsIgnoreCase(totalCareFlag)) {
        info.setTotalCareLogoFlag("TOTAL_CARE_FLAG");
      }
    }
  }

  /**
   * Builds one group record per non-null IPA affiliation, copying its FACETS id, name and
   * indicators. A null or empty input returns an empty array.
   */
  private HealthcareProviderServiceLocationGalnoVikDetails[] buildGalnoVikDetails(
      HealthCareProviderServiceOrganizationIpaAffiliation[] iapAffiliations) {

    if (iapAffiliations != null && iapAffiliations.length > 0) {
      HealthcareProviderServiceLocationGalnoVikDetails[] galnoVikDetails = new
          HealthcareProviderServiceLocationGalnoVikDetails[iapAffiliations.length];
      int counter = 0;
      for (HealthCareProviderServiceOrganizationIpaAffiliation iapAffliations : iapAffiliations) {
        if (iapAffliations != null) {

          HealthcareProviderServiceLocationGalnoVikDetails medicalGrp =
              new HealthcareProviderServiceLocationGalnoVikDetails();

          AffiliatedServiceOrganizationAdditionalIdentifier[] affiliatedServiceOrgAddIndetifier
              = iapAffliations.getAffiliatedServiceOrganizationAdditionalIdentifier();

          if (affiliatedServiceOrgAddIndetifier != null) {
            // The loop does not stop at a match, so when several identifiers are FACETS_ID, the
            // last one is kept.
            for (AffiliatedServiceOrganizationAdditionalIdentifier modIdentifier : affiliatedServiceOrgAddIndetifier) {
              if (modIdentifier != null) {
                if ("FACETS_ID".equalsIgnoreCase(modIdentifier.getAdditionalIdentifierTypeCode())) {

                  medicalGrp.setGalnoVikNumber(modIdentifier.getAdditionalIdentifier());
                }
              }
            }
          }

          medicalGrp.setGalnoVikName(iapAffliations.getAffiliatedServiceProviderOrganizationName());

          HealthCareProviderServiceOrganizationIpaAffiliationIndicators indicators =
              iapAffliations.getHealthcareProviderServiceOrganizationIpaAffiliationIndicators();

          if (indicators != null) {

            // A blank panel status counts as accepting, as does "ONE". For example, a group with
            // no panel status still shows as accepting new patients.
            if (AppUtil.isNullOrBlank(indicators.getPanelStatusCode()) ||
                "ONE".equalsIgnoreCase(indicators.getPanelStatusCode())) {
              medicalGrp.setAcceptingNewPatients(true);
            }

            // The Access Plus indicator drives the referral flag, which buildProviderInfo shows
            // for non-Trio members.
            if ("Y".equalsIgnoreCase(indicators.getAccessPlusIndicator())) {
              medicalGrp.setAllowingReferral(true);
            }

            if ("Y".equalsIgnoreCase(indicators.getTrioPlusIndicator())) {
              medicalGrp.setTrioPlus(true);
            }

            LoggerProvider.logger.debug(
                "healthcareProviderServiceOrganizationIpaAffiliationIndicators.getIsMyServiceOrganization() " +
                    indicators.getIsMyServiceOrganization() + " " +
                    medicalGrp.getGalnoVikName());

            if ("Y".equalsIgnoreCase(indicators.getIsMyServiceOrganization())) {
              medicalGrp.setInMyGalnoVik(true);
              LoggerProvider.logger.debug(
                  "healthcareProviderServiceLocationGalnoVikDetails.getInMyGalnoVik() " +
                      medicalGrp.getInMyGalnoVik() + " " +
                      medicalGrp.getGalnoVikName());
            }

            // A non-empty in-network value means the status is known, with "Y" as in network. A
            // null or empty value marks the status as unknown.
            if ((indicators.getInMyNetwork() != null) &&
                !"".equals(indicators.getInMyNetwork())) {

              if ("Y".equalsIgnoreCase(indicators.getInMyNetwork())) {
                medicalGrp.setInNetwork(true);
                medicalGrp.setInNetworkStatusAvailable(true);
              } else {
                medicalGrp.setInNetworkStatusAvailable(true);
              }
            } else {
              medicalGrp.setInNetworkStatusAvailable(false);
            }
          }

          galnoVikDetails[counter] = medicalGrp;
          counter++;
        }
      }
      return galnoVikDetails;
    }
    return new HealthcareProviderServiceLocationGalnoVikDetails[] {};
  }

}
