/*
 * Builds provider-detail search requests for a provider type and hands each one to
 * ProviderDetailsLoader, with this object as the callback that forwards results to a
 * ProviderDetailsListener. The provider type is the listener's request tag, read once in the
 * constructor. It selects the network category, name filter, specialty list and the panel,
 * access-plus, DSNP and GAC flags. Each public fetch method builds a new request at call time from
 * shared singletons: MemberInfo, ProfileStore, SearchFilters statics, CacheManager,
 * EnvironmentConfig and the AppController session store. Changes to filters or profile after a
 * fetch starts have no effect on that request.
 */
package app.facility;

import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.AdditionalIndicator;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderInformation;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchAddress;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestNetwork;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestOrganization;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestSpecialty;
import com.zalderen.bsca.cem.data.model.request.HealthcareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.request.HealthcareProviderName;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.PaginationCriteria;
import com.zalderen.bsca.cem.data.model.request.PlanInformation;
import com.zalderen.bsca.cem.data.model.request.PrimaryPlan;
import com.zalderen.bsca.cem.data.model.request.ProviderDetailRequest;
import com.zalderen.bsca.cem.data.model.request.ProviderDetailRequestBody;
import com.zalderen.bsca.cem.data.model.request.SearchTypes;
import com.zalderen.bsca.cem.data.model.request.SecondaryPlan;
import com.zalderen.bsca.cem.data.model.request.SortCriteria;
import com.zalderen.bsca.cem.data.model.request.UserEnrolledNetwork;
import com.zalderen.bsca.cem.data.model.request.UserInformation;
import com.zalderen.bsca.cem.data.model.response.AffiliatedHealthcareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfo;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfos;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ProfileStore;
import app.config.EnvironmentConfig;
import provider.details2.ProviderDetailsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the callback to ProviderDetailsLoader; its onDetailsLoaded and onError relay loader
 * results to the listener held here.
 */
public class ProviderDetailFetcher {
    /**
     * Package-private and not final; every callback is forwarded to whatever listener this field
     * holds at that moment.
     */
    ProviderDetailsListener listener;
    /**
     * Fixed at construction from the listener's request tag. Almost every builder compares it
     * case-insensitively against literals such as "Doctor" or "Dentist", so an unrecognised tag
     * falls into each method's default branch.
     */
    private final String providerType;
    /**
     * When true, the zipcode and specialty list are omitted and searchTypesFor never picks the
     * Unified search type.
     */
    private final boolean guest;

    /**
     * The listener is dereferenced here for its request tag, so a null listener fails at
     * construction.
     */
    public ProviderDetailFetcher(ProviderDetailsListener listener, boolean isGuest) {
        this.listener = listener;
        this.providerType = listener.getRequestTag();
        this.guest = isGuest;
    }

    /**
     * Leaves the listener field set and sends the current listener onError with a null error
     * instead of a VolleyError, so listener implementations must accept null there.
     */
    public void detachListener() {
        ProviderDetailsListener listener = this.listener;
        if (listener != null) {
            listener.onError(null);
        }
    }

    /**
     * Used by searchTypesFor only when unified search is on, a network search was requested and
     * the user is not a guest.
     */
    private SearchTypes[] unifiedSearchTypes() {
        SearchTypes[] resultArr = new SearchTypes[1];
        SearchTypes result = new SearchTypes();
        result.setSearchTypeValue("Unified");
        resultArr[0] = result;
        return resultArr;
    }

    /**
     * Returns one UserEnrolledNetwork per plan network entry that has a non-null network id,
     * written from index 0 in input order. It returns an empty array when the member has no plan
     * network infos or the array is null or empty.
     */
    private UserEnrolledNetwork[] userEnrolledNetworks() {
        PlanNetworkInfo[] planNetworkInfoArr;
        PlanNetworkInfos planNetworkInfos = MemberInfo.getInstance().getPlanNetworkInfos();
        // Each level of the MemberInfo chain is null-checked before the array is read; the
        // assignment inside the condition captures the array used by the loop.
        if (!(planNetworkInfos == null || MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo() == null || (planNetworkInfoArr = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo()) == null || planNetworkInfoArr.length <= 0)) {
            UserEnrolledNetwork[] userEnrolledNetworkArr = new UserEnrolledNetwork[planNetworkInfoArr.length];
            int i = 0;
            for (PlanNetworkInfo planNetworkInfo : planNetworkInfoArr) {
                if (!(planNetworkInfo == null || planNetworkInfo.getNetworkId() == null)) {
                    UserEnrolledNetwork uEn = new UserEnrolledNetwork();
                    uEn.setNetworkIdentifier(planNetworkInfo.getNetworkId());
                    userEnrolledNetworkArr[i] = uEn;
                    i++;
                }
            }
            return userEnrolledNetworkArr;
        }
        return new UserEnrolledNetwork[0];
    }

    /**
     * Builds the single "MBR" user entry. It combines the member's last name as username, the PCP
     * and medical-group ids from careProviderInformation, and the enrolled networks.
     */
    private UserInformation[] userInformation() {
        UserInformation[] userParent = new UserInformation[1];
        UserInformation userInfo = new UserInformation();
        userInfo.setUserType("MBR");
        userInfo.setUsername(MemberInfo.getInstance().getMbrLastName());
        userInfo.setUserHealthCareProviderInformations(careProviderInformation());
        userInfo.setUserEnrolledNetwork(userEnrolledNetworks());
        userParent[0] = userInfo;
        return userParent;
    }

    /**
     * Any provider type other than Dentist, Vision or Pharmacies counts as medical, including a
     * null type, because equalsIgnoreCase on a null argument returns false.
     */
    private boolean isMedicalProviderType() {
        return ("Dentist".equalsIgnoreCase(this.providerType) || "Vision".equalsIgnoreCase(this.providerType) || "Pharmacies".equalsIgnoreCase(this.providerType)) ? false : true;
    }

    /**
     * Only the service location at providerLocationIndex contributes, and its matching identifiers
     * are appended to the caller's list. An index outside the locations array or a null locations
     * array adds nothing.
     */
    private void addLocationIdentifiers(HealthcareProviderInfo consumer, int providerLocationIndex, List<HealthcareProviderAdditionalIdentifier> additionalIdentifierList) {
        if (consumer.getProviderServiceLocations() != null) {
            for (int i = 0; i < consumer.getProviderServiceLocations().length; i++) {
                HealthCareProviderServiceLocation providerServiceLocation = consumer.getProviderServiceLocations()[i];
                if (providerServiceLocation != null && i == providerLocationIndex && providerServiceLocation.getAdditionalIdentifiers() != null) {
                    for (HealthCareProviderServiceLocationAdditionalIdentifier additionalIdentifier : providerServiceLocation.getAdditionalIdentifiers()) {
                        if (additionalIdentifier == null) {
                            continue;
                        } else if (("PrimaryCarePhysician".equalsIgnoreCase(this.providerType) && "FACETS_ID".equalsIgnoreCase(additionalIdentifier.getAdditionalIdentifierTypeCode())) || "FACETS_ID".equalsIgnoreCase(additionalIdentifier.getAdditionalIdentifierTypeCode()) || "BLUE_PIN".equalsIgnoreCase(additionalIdentifier.getAdditionalIdentifierTypeCode())) {
                            HealthcareProviderAdditionalIdentifier healthcareProviderAdditionalIdentifier = new HealthcareProviderAdditionalIdentifier();
                            healthcareProviderAdditionalIdentifier.setAdditionalIdentifierTypeCode(additionalIdentifier.getAdditionalIdentifierTypeCode());
                            healthcareProviderAdditionalIdentifier.setAdditionalIdentifier(additionalIdentifier.getAdditionalIdentifier());
                            additionalIdentifierList.add(healthcareProviderAdditionalIdentifier);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a lookup request keyed by one FACETS_ID identifier. It has no specialties and an
     * empty name object, and its search type is the provider type, with the panel, language,
     * access-plus and gender fields all blank.
     */
    private ProviderDetailRequest buildFacetsIdRequest(String facetId) {
        ProviderDetailRequest request = new ProviderDetailRequest();
        request.setRequestHeader(requestHeader());
        ProviderDetailRequestBody body = new ProviderDetailRequestBody();
        AdditionalIndicator additionalIndicator = new AdditionalIndicator();
        additionalIndicator.setIndicatorType("fetchGalnoVikFilterValues");
        additionalIndicator.setIndicatorValue("Y");
        body.setAdditionalIndicator(new AdditionalIndicator[]{additionalIndicator});
        body.setUserInformation(userInformation());
        body.setPlanInformation(planInformation());
        HealthCareProviderSearchRequest providerSearchRequest = new HealthCareProviderSearchRequest();
        providerSearchRequest.setHealthCareProviderSearchAddress(searchAddresses());
        // Passing true makes searchNetworks return an empty array, so this lookup is never
        // narrowed to the member's plan networks.
        providerSearchRequest.setHealthCareProviderSearchRequestNetwork(searchNetworks(true));
        providerSearchRequest.setSearchTypes(searchTypes());
        providerSearchRequest.setPanelStatusCode("");
        // "N" when the user chose to search all plans; otherwise blank.
        if (SearchFilters.searchAllPlans) {
            providerSearchRequest.setSearchByMyPlan("N");
        } else {
            providerSearchRequest.setSearchByMyPlan("");
        }
        providerSearchRequest.setLanguageCode("");
        providerSearchRequest.setPanelStatusCode("");
        providerSearchRequest.setPanelStatusDescription("");
        providerSearchRequest.setAccessPlusParticipationIndicator("");
        providerSearchRequest.setPreferredGenderCode("");
        providerSearchRequest.setPreferredGenderDescription("");
        HealthcareProviderName name = new HealthcareProviderName();
        providerSearchRequest.setHealthcareProviderName(name);
        HealthCareProvider provider = new HealthCareProvider();
        List<HealthcareProviderAdditionalIdentifier> identifiers = new ArrayList<>();
        HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();
        identifier.setAdditionalIdentifierTypeCode("FACETS_ID");
        identifier.setAdditionalIdentifier(facetId);
        identifiers.add(identifier);
        provider.setHealthcareProviderAdditionalIdentifier(identifiers.toArray(new HealthcareProviderAdditionalIdentifier[identifiers.size()]));
        providerSearchRequest.setHealthcareProvider(new HealthCareProvider[]{provider});
        body.setProviderSearchRequest(providerSearchRequest);
        request.setProviderDetailRequestBody(body);
        request.setRequestHeader(requestHeader());
        return request;
    }

    /**
     * myBlue suppresses plan networks, noSpecialities drops the specialty list, fetchDetails drops
     * the name filter, and networkSearch allows the Unified search type. The identifiers become
     * the single HealthCareProvider entry.
     */
    private ProviderDetailRequest buildSearchRequest(List<HealthcareProviderAdditionalIdentifier> identifierList, boolean myBlue, boolean noSpecialities, boolean fetchDetails, boolean networkSearch) {
        ProviderDetailRequest request = new ProviderDetailRequest();
        request.setRequestHeader(requestHeader());
        ProviderDetailRequestBody body = new ProviderDetailRequestBody();
        AdditionalIndicator additionalIndicator = new AdditionalIndicator();
        additionalIndicator.setIndicatorType("fetchGalnoVikFilterValues");
        additionalIndicator.setIndicatorValue("Y");
        body.setAdditionalIndicator(new AdditionalIndicator[]{additionalIndicator});
        body.setUserInformation(userInformation());
        body.setPlanInformation(planInformation());
        HealthCareProviderSearchRequest providerSearchRequest = new HealthCareProviderSearchRequest();
        providerSearchRequest.setHealthCareProviderSearchAddress(searchAddresses());
        // In unified search, networks the user selected in the profile take precedence unless
        // myBlue is set; networksOrDefault falls back to searchNetworks otherwise.
        if (ProfileStore.getInstance().isUnifiedSearch()) {
            providerSearchRequest.setHealthCareProviderSearchRequestNetwork(networksOrDefault(myBlue));
        } else {
            providerSearchRequest.setHealthCareProviderSearchRequestNetwork(searchNetworks(myBlue));
        }
        providerSearchRequest.setSearchTypes(searchTypesFor(networkSearch));
        // Urgent care searches never carry specialties, even when noSpecialities is false.
        if (!noSpecialities && !"UrgentCare".equalsIgnoreCase(this.providerType)) {
            providerSearchRequest.setHealthCareProviderSearchRequestSpecialty(specialties());
        }
        providerSearchRequest.setHealthcareProviderName(providerName(fetchDetails));
        providerSearchRequest.setPanelStatusCode("");
        if (SearchFilters.searchAllPlans) {
            providerSearchRequest.setSearchByMyPlan("N");
        } else {
            providerSearchRequest.setSearchByMyPlan("");
        }
        providerSearchRequest.setLanguageCode("");
        // The accepting-new-patients filter only applies to these six person-type searches.
        // Facility, UrgentCare, Pharmacies and other types always get a blank panel status.
        if (SearchFilters.acceptingNewPatients && ("Doctor".equalsIgnoreCase(this.providerType) || "PrimaryCarePhysician".equalsIgnoreCase(this.providerType) || "MentalHealth".equalsIgnoreCase(this.providerType) || "AlternateMedicine".equalsIgnoreCase(this.providerType) || "Dentist".equalsIgnoreCase(this.providerType) || "Vision".equalsIgnoreCase(this.providerType))) {
            providerSearchRequest.setPanelStatusCode("ONE");
            providerSearchRequest.setPanelStatusDescription("Accepting New Patients");
        } else {
            providerSearchRequest.setPanelStatusCode("");
            providerSearchRequest.setPanelStatusDescription("");
        }
        // "Y" is sent only when the access-plus filter is on and the type is one of these six;
        // every other combination sends blank.
        if (!SearchFilters.accessPlusOnly || !("Doctor".equalsIgnoreCase(this.providerType) || "PrimaryCarePhysician".equalsIgnoreCase(this.providerType) || "MentalHealth".equalsIgnoreCase(this.providerType) || "AlternateMedicine".equalsIgnoreCase(this.providerType) || "Facility".equalsIgnoreCase(this.providerType) || "UrgentCare".equalsIgnoreCase(this.providerType))) {
            providerSearchRequest.setAccessPlusParticipationIndicator("");
        } else {
            providerSearchRequest.setAccessPlusParticipationIndicator("Y");
        }
        providerSearchRequest.setPreferredGenderCode("");
        providerSearchRequest.setPreferredGenderDescription("");
        // A PCP search is narrowed to an organization only when a non-blank BLUE_PIN for it is
        // stored in SearchFilters.
        if ("PrimaryCarePhysician".equalsIgnoreCase(this.providerType) && !AppUtil.isNullOrBlank(SearchFilters.galnoVikBluePin)) {
            providerSearchRequest.setHealthCareProviderSearchRequestOrganization(galnoVikOrganizations());
        }
        // DSNP and GAC flags are both limited to Doctor and PrimaryCarePhysician searches.
        boolean shouldAddDSNPFlag = "Doctor".equalsIgnoreCase(this.providerType) || "PrimaryCarePhysician".equalsIgnoreCase(this.providerType);
        if (SearchFilters.dsnpFilter && shouldAddDSNPFlag) {
            providerSearchRequest.setDsnpFlag("Y");
        } else {
            providerSearchRequest.setDsnpFlag("");
        }
        // The GAC flag is left unset in the OPSTEST_CEM environment
        if (!"OPSTEST_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
            // Outside that environment, "Y" needs both a Doctor or PCP search and the GAC filter;
            // any other case sends blank.
            if (!shouldAddDSNPFlag || !SearchFilters.gacFilter) {
                providerSearchRequest.setGacFlag("");
            } else {
                providerSearchRequest.setGacFlag("Y");
            }
        }
        HealthCareProvider provider = new HealthCareProvider();
        // A null list is replaced so the provider entry always carries an identifier array,
        // possibly of length zero.
        if (identifierList == null) {
            identifierList = new ArrayList<>();
        }
        provider.setHealthcareProviderAdditionalIdentifier(identifierList.toArray(new HealthcareProviderAdditionalIdentifier[identifierList.size()]));
        providerSearchRequest.setHealthcareProvider(new HealthCareProvider[]{provider});
        body.setProviderSearchRequest(providerSearchRequest);
        request.setProviderDetailRequestBody(body);
        request.setRequestHeader(requestHeader());
        return request;
    }

    /**
     * Maps the provider type to the network category sent with every network entry. Dentist gives
     * Dental, Vision gives Vision, Pharmacies gives Pharmacy, and anything else, including null,
     * gives Medical.
     */
    private String networkCategory() {
        if ("Dentist".equalsIgnoreCase(this.providerType)) {
            return "Dental";
        }
        if ("Vision".equalsIgnoreCase(this.providerType)) {
            return "Vision";
        }
        if ("Pharmacies".equalsIgnoreCase(this.providerType)) {
            return "Pharmacy";
        }
        return "Medical";
    }

    /**
     * Fixed consumer values describing a mobile member profile call; only the request timestamp
     * changes, taken fresh on each call.
     */
    private Consumer buildConsumer() {
        Consumer consumer = new Consumer();
        consumer.setBusinessTransactionType("PROVIDERPROFILE");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setClientVersion("V1");
        consumer.setContextId("");
        consumer.setHostName("MOBILE");
        consumer.setId("MEMBER");
        consumer.setName("MOBILE");
        consumer.setRequestDateTime(AppUtil.getCurrentTimestamp());
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");
        consumer.setType("INTERNAL");
        return consumer;
    }

    /**
     * Uses the user-selected coordinates when SearchFilters says so, else the current ones.
     * Members also send the session store's POSTAL_CODE, and PCP searches use their own radius
     * setting.
     */
    private HealthCareProviderSearchAddress[] searchAddresses() {
        HealthCareProviderSearchAddress[] addressList = new HealthCareProviderSearchAddress[1];
        HealthCareProviderSearchAddress searchAddress = new HealthCareProviderSearchAddress();
        if (SearchFilters.useSelectedLocation) {
            searchAddress.setLatitudeNumber(SearchFilters.selectedLatitude);
            searchAddress.setLongitudeNumber(SearchFilters.selectedLongitude);
        } else {
            searchAddress.setLatitudeNumber(SearchFilters.currentLatitude);
            searchAddress.setLongitudeNumber(SearchFilters.currentLongitude);
        }
        if (!this.guest) {
            searchAddress.setZipcode(AppController.getInstance().getSessionStore().getString("POSTAL_CODE"));
        }
        if ("PrimaryCarePhysician".equalsIgnoreCase(this.providerType)) {
            searchAddress.setSearchRadiusMile(SearchFilters.pcpSearchRadius);
        } else {
            searchAddress.setSearchRadiusMile(SearchFilters.searchRadius);
        }
        addressList[0] = searchAddress;
        return addressList;
    }

    /**
     * Wraps one network id in a one-element array tagged with the category from networkCategory.
     */
    private HealthCareProviderSearchRequestNetwork[] networksForId(String networkId) {
        HealthCareProviderSearchRequestNetwork network = new HealthCareProviderSearchRequestNetwork();
        HealthCareProviderSearchRequestNetwork[] networkArr = new HealthCareProviderSearchRequestNetwork[1];
        network.setProviderNetworkIdentifier(networkId);
        network.setProviderNetworkIdentifierCategory(networkCategory());
        networkArr[0] = network;
        return networkArr;
    }

    /**
     * Returns an empty array when myBlue is set, all plans are being searched, or the member has
     * no plan networks. Otherwise checks in order: a ValraLio-restricted type gets a fixed network
     * id, a medical type gets one entry per plan network, and any other type uses the cached
     * PLAN_TYPE network id. For example, a Dentist search with a cached PlanType whose id is X
     * gives one network X with category Dental.
     */
    private HealthCareProviderSearchRequestNetwork[] searchNetworks(boolean myBlue) {
        if (myBlue || SearchFilters.searchAllPlans || MemberInfo.getInstance().getPlanNetworkInfos() == null || MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo() == null || MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo().length <= 0) {
            return new HealthCareProviderSearchRequestNetwork[0];
        }
        PlanNetworkInfo[] networks = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo();
        if (AppUtil.isValraLioRestricted(this.providerType)) {
            return networksForId("P00000000015");
        }
        if (isMedicalProviderType()) {
            return networksFromPlanInfos(networks);
        }
        PlanType planType = (PlanType) CacheManager.getInstance().get("PLAN_TYPE");
        // A missing cached plan type or a blank network id leaves the dental, vision or pharmacy
        // search without any network filter.
        if (planType == null || AppUtil.isNullOrBlank(planType.getProviderNetworkIdentifier())) {
            return new HealthCareProviderSearchRequestNetwork[0];
        }
        return networksForId(planType.getProviderNetworkIdentifier());
    }

    /**
     * Builds the single organization filter from the name and BLUE_PIN stored in SearchFilters;
     * buildSearchRequest calls it only for PCP searches with a non-blank pin.
     */
    private HealthCareProviderSearchRequestOrganization[] galnoVikOrganizations() {
        HealthCareProviderSearchRequestOrganization[] organizationsArr = new HealthCareProviderSearchRequestOrganization[1];
        HealthCareProviderSearchRequestOrganization organization = new HealthCareProviderSearchRequestOrganization();
        organization.setHealthCareProviderFilterType("galnoVik");
        organization.setHealthCareProviderServiceOrganizationName(SearchFilters.galnoVikName);
        HealthcareProviderAdditionalIdentifier[] additionalIdentifiersArray = new HealthcareProviderAdditionalIdentifier[1];
        HealthcareProviderAdditionalIdentifier additionalIdentifier = new HealthcareProviderAdditionalIdentifier();
        additionalIdentifier.setAdditionalIdentifierTypeCode("BLUE_PIN");
        additionalIdentifier.setAdditionalIdentifier(SearchFilters.galnoVikBluePin);
        additionalIdentifiersArray[0] = additionalIdentifier;
        organization.setHealthcareProviderAdditionalIdentifier(additionalIdentifiersArray);
        organizationsArr[0] = organization;
        return organizationsArr;
    }

    /**
     * Reads a comma-separated SPECIALTY_ID list from the session store. For example, "12,34" gives
     * two SPECIALTY entries with codes "12" and "34". String.split does not trim, so "12, 34"
     * yields " 34". Guests and a missing value give an empty array.
     */
    private HealthCareProviderSearchRequestSpecialty[] specialties() {
        List<HealthCareProviderSearchRequestSpecialty> specialties = new ArrayList<>();
        if (!this.guest) {
            String SpecialtyID = AppController.getInstance().getSessionStore().getString("SPECIALTY_ID");
            String[] SpecialtyIDS = null;
            if (SpecialtyID != null) {
                SpecialtyIDS = SpecialtyID.split(",");
            }
            if (SpecialtyIDS != null && SpecialtyIDS.length > 0) {
                for (String id : SpecialtyIDS) {
                    HealthCareProviderSearchRequestSpecialty specialty = new HealthCareProviderSearchRequestSpecialty();
                    specialty.setSpecialtyCode(id);
                    specialty.setSpecialtyClassificationCode("SPECIALTY");
                    specialties.add(specialty);
                }
            }
        }
        return specialties.toArray(new HealthCareProviderSearchRequestSpecialty[0]);
    }

    /**
     * Helper that wraps one code and value pair in a one-element array.
     */
    private HealthcareProviderAdditionalIdentifier[] singleIdentifier(String identifierCode, String identifier) {
        HealthcareProviderAdditionalIdentifier[] additionalIdentifiersArray = new HealthcareProviderAdditionalIdentifier[1];
        HealthcareProviderAdditionalIdentifier additionalIdentifier = new HealthcareProviderAdditionalIdentifier();
        additionalIdentifier.setAdditionalIdentifierTypeCode(identifierCode);
        additionalIdentifier.setAdditionalIdentifier(identifier);
        additionalIdentifiersArray[0] = additionalIdentifier;
        return additionalIdentifiersArray;
    }

    /**
     * Builds the identifier list for a location lookup in three steps: the provider's own
     * identifiers, then the chosen location's FACETS_ID and BLUE_PIN entries, then, when myBlue is
     * set, the member's PCP BLUE_PIN. A null consumer yields only that last entry, or an empty
     * list.
     */
    private List<HealthcareProviderAdditionalIdentifier> collectIdentifiers(HealthcareProviderInfo consumer, int providerLocationIndex, boolean myBlue) {
        List<HealthcareProviderAdditionalIdentifier> identifierList = new ArrayList<>();
        if (consumer != null) {
            // Provider-level identifiers, with all type codes, are copied only for PCP searches or
            // when unified search is on, and only if the array exists.
            if (!(!"PrimaryCarePhysician".equalsIgnoreCase(this.providerType) && !ProfileStore.getInstance().isUnifiedSearch() || consumer.getHealthcareProviderAdditionalIdentifier() == null)) {
                for (HealthCareProviderAdditionalIdentifier healthCareProviderAdditionalIdentifier : consumer.getHealthcareProviderAdditionalIdentifier()) {
                    if (healthCareProviderAdditionalIdentifier != null) {
                        HealthcareProviderAdditionalIdentifier healthcareProviderAdditionalIdentifier = new HealthcareProviderAdditionalIdentifier();
                        healthcareProviderAdditionalIdentifier.setAdditionalIdentifierTypeCode(healthCareProviderAdditionalIdentifier.getAdditionalIdentifierTypeCode());
                        healthcareProviderAdditionalIdentifier.setAdditionalIdentifier(healthCareProviderAdditionalIdentifier.getAdditionalIdentifier());
                        identifierList.add(healthcareProviderAdditionalIdentifier);
                    }
                }
            }
            addLocationIdentifiers(consumer, providerLocationIndex, identifierList);
        }
        if (myBlue) {
            identifierList.add(bluePinIdentifier());
        }
        return identifierList;
    }

    /**
     * Always returns two entries, the PCP and its medical group, each with a FACETS_ID. When the
     * member has no current PCP both ids are empty strings.
     */
    private HealthCareProviderInformation[] careProviderInformation() {
        HealthCareProviderInformation provider = new HealthCareProviderInformation();
        HealthCareProviderInformation group = new HealthCareProviderInformation();
        PrimaryCareProvider pcp = MemberInfo.getInstance().getCurrentPCP();
        String pcpId = "";
        String pcpIPAId = "";
        if (pcp != null) {
            pcpId = pcp.getPcpIdentifier();
            pcpIPAId = pcp.getPcpIPAId();
        }
        provider.setHealthCareProviderRole("PrimaryCarePhysician");
        provider.setHealthcareProviderAdditionalIdentifier(singleIdentifier("FACETS_ID", pcpId));
        group.setHealthCareProviderRole("Medical Group");
        group.setHealthcareProviderAdditionalIdentifier(singleIdentifier("FACETS_ID", pcpIPAId));
        return new HealthCareProviderInformation[]{provider, group};
    }

    /**
     * With fetchDetails false, person-type searches filter by the stored last name and
     * facility-type searches by the stored full name. Every other case, including any detail
     * fetch, sends an empty name object.
     */
    private HealthcareProviderName providerName(boolean fetchDetails) {
        HealthcareProviderName name = new HealthcareProviderName();
        if (!fetchDetails && ("Doctor".equalsIgnoreCase(this.providerType) || "PrimaryCarePhysician".equalsIgnoreCase(this.providerType) || "Dentist".equalsIgnoreCase(this.providerType) || "Vision".equalsIgnoreCase(this.providerType) || "AlternateMedicine".equalsIgnoreCase(this.providerType) || "MentalHealth".equalsIgnoreCase(this.providerType))) {
            name.setLastName(SearchFilters.providerLastName);
        } else if (!fetchDetails && ("Facility".equalsIgnoreCase(this.providerType) || "EquipmentAndSupplies".equalsIgnoreCase(this.providerType) || "Pharmacies".equalsIgnoreCase(this.providerType))) {
            name.setFullName(SearchFilters.providerFullName);
        }
        return name;
    }

    /**
     * The caller has already checked that the member's plan network array is non-null. Entries
     * with a null network id are skipped and the rest are written from index 0 in order.
     */
    private HealthCareProviderSearchRequestNetwork[] networksFromPlanInfos(PlanNetworkInfo[] planNetworkInfoArr) {
        if (MemberInfo.getInstance().getPlanNetworkInfos() == null || MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo().length <= 0) {
            return new HealthCareProviderSearchRequestNetwork[0];
        }
        HealthCareProviderSearchRequestNetwork[] networkArr = new HealthCareProviderSearchRequestNetwork[planNetworkInfoArr.length];
        int i = 0;
        for (PlanNetworkInfo network : planNetworkInfoArr) {
            if (!(network == null || network.getNetworkId() == null)) {
                HealthCareProviderSearchRequestNetwork plan = new HealthCareProviderSearchRequestNetwork();
                plan.setProviderNetworkIdentifier(network.getNetworkId());
                plan.setProviderNetworkIdentifierCategory(networkCategory());
                networkArr[i] = plan;
                i++;
            }
        }
        return networkArr;
    }

    /**
     * Carries the current PCP's galnoVik id as a BLUE_PIN, or an empty string when the member has
     * no PCP.
     */
    private HealthcareProviderAdditionalIdentifier bluePinIdentifier() {
        HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();
        identifier.setAdditionalIdentifierTypeCode("BLUE_PIN");
        identifier.setAdditionalIdentifier(MemberInfo.getInstance().getCurrentPCP() != null ? MemberInfo.getInstance().getCurrentPCP().getPcpGalnoVikId() : "");
        return identifier;
    }

    /**
     * First page of ten records, both sent as strings.
     */
    private PaginationCriteria paginationCriteria() {
        PaginationCriteria criteria = new PaginationCriteria();
        criteria.setNoOfRecords("10");
        criteria.setStartIndex("0");
        return criteria;
    }

    /**
     * The primary plan name falls back to an empty string; the secondary plan is always a single
     * blank entry.
     */
    private PlanInformation planInformation() {
        PlanInformation planInformation = new PlanInformation();
        PrimaryPlan[] primaryPlanArr = new PrimaryPlan[1];
        PrimaryPlan primaryPlan = new PrimaryPlan();
        if (MemberInfo.getInstance().getConsumerPlanName() != null) {
            primaryPlan.setPlanName(MemberInfo.getInstance().getConsumerPlanName());
        } else {
            primaryPlan.setPlanName("");
        }
        primaryPlanArr[0] = primaryPlan;
        SecondaryPlan[] secondaryPlanArr = new SecondaryPlan[1];
        SecondaryPlan secondaryPlan = new SecondaryPlan();
        secondaryPlan.setPlanName("");
        secondaryPlanArr[0] = secondaryPlan;
        planInformation.setPrimaryPlan(primaryPlanArr);
        planInformation.setSecondaryPlan(secondaryPlanArr);
        return planInformation;
    }

    /**
     * Pagination and sort criteria are sent only outside unified search. Every call makes a new
     * consumer timestamp and transaction id.
     */
    private AIPRequestHeader requestHeader() {
        AIPRequestHeader header = new AIPRequestHeader();
        header.setConsumer(buildConsumer());
        header.setCredentials(AppUtil.buildCredentials());
        if (!ProfileStore.getInstance().isUnifiedSearch()) {
            header.setPaginationCriteria(paginationCriteria());
            header.setSortCriteria(sortCriteria());
        }
        header.setTransactionId(AppUtil.generateTransactionId());
        return header;
    }

    /**
     * The search type value is the provider type taken from the listener tag.
     */
    private SearchTypes[] searchTypes() {
        SearchTypes[] searchTypesArr = new SearchTypes[1];
        SearchTypes searchTypes = new SearchTypes();
        searchTypes.setSearchTypeValue(getProviderType());
        searchTypesArr[0] = searchTypes;
        return searchTypesArr;
    }

    /**
     * Ascending by the DIST column, paired with pagination in non-unified requests.
     */
    private SortCriteria sortCriteria() {
        SortCriteria criteria = new SortCriteria();
        criteria.setOrder("ASC");
        criteria.setSortColumn("DIST");
        return criteria;
    }

    /**
     * Example: with two selected networks and myBlue false the profile's networks are returned as
     * is; with none selected, or myBlue true, the result comes from searchNetworks.
     */
    private HealthCareProviderSearchRequestNetwork[] networksOrDefault(boolean myBlue) {
        if (!(ProfileStore.getInstance().getSelectedNetworks().length == 0 || myBlue)) {
            return ProfileStore.getInstance().getSelectedNetworks();
        }
        return searchNetworks(myBlue);
    }

    /**
     * Passes false and an empty tag to the loader, with the guest setting as the last argument;
     * the result arrives through onDetailsLoaded or onError.
     */
    public void fetchByFacetsId(String facetId) {
        new ProviderDetailsLoader().fetchProviderDetails(buildFacetsIdRequest(facetId), this, false, "", this.guest);
    }

    /**
     * Collects FACETS_ID and BLUE_PIN identifiers from the affiliation, its separate BLUE_PIN and,
     * if requested, the member PCP's BLUE_PIN. It then sends a request without plan networks,
     * specialties or a name filter, using the plain search type.
     */
    public void fetchAffiliatedProviders(HeathCareProviderAffiliation affiliation, boolean myBlueActionForPrimaryCarePhysician) {
        List<HealthcareProviderAdditionalIdentifier> identifierList = new ArrayList<>();
        if (affiliation != null) {
            if (affiliation.getAffiliatedHealthcareProviderAdditionalIdentifier() != null) {
                for (AffiliatedHealthcareProviderAdditionalIdentifier healthcareProviderAdditionalIdentifier : affiliation.getAffiliatedHealthcareProviderAdditionalIdentifier()) {
                    if (healthcareProviderAdditionalIdentifier != null && ("FACETS_ID".equalsIgnoreCase(healthcareProviderAdditionalIdentifier.getAdditionalIdentifierTypeCode()) || "BLUE_PIN".equalsIgnoreCase(healthcareProviderAdditionalIdentifier.getAdditionalIdentifierTypeCode()))) {
                        HealthcareProviderAdditionalIdentifier identifier = new HealthcareProviderAdditionalIdentifier();
                        identifier.setAdditionalIdentifierTypeCode(healthcareProviderAdditionalIdentifier.getAdditionalIdentifierTypeCode());
                        identifier.setAdditionalIdentifier(healthcareProviderAdditionalIdentifier.getAdditionalIdentifier());
                        identifierList.add(identifier);
                    }
                }
            }
            // Added even if the same pin already came from the identifier array; duplicates are
            // not removed.
            if (!AppUtil.isNullOrBlank(affiliation.getAffiliatedHealthcareProviderBluePin())) {
                HealthcareProviderAdditionalIdentifier identifier2 = new HealthcareProviderAdditionalIdentifier();
                identifier2.setAdditionalIdentifierTypeCode("BLUE_PIN");
                identifier2.setAdditionalIdentifier(affiliation.getAffiliatedHealthcareProviderBluePin());
                identifierList.add(identifier2);
            }
        }
        if (myBlueActionForPrimaryCarePhysician) {
            identifierList.add(bluePinIdentifier());
        }
        // Here the last loader argument is the PCP flag rather than the guest setting.
        new ProviderDetailsLoader().fetchProviderDetails(buildSearchRequest(identifierList, true, true, true, false), this, false, "", myBlueActionForPrimaryCarePhysician);
    }

    /**
     * The consumer is dereferenced on the next line, so it must be non-null here even though
     * collectIdentifiers accepts null.
     */
    public void fetchLocationDetails(HealthcareProviderInfo consumer, int providerLocationIndex, boolean myBlueActionForPrimaryCarePhysician) {
        // Example: with all-plans off and the PCP flag off, a provider reported out of network
        // with a known status gives true. searchNetworks then returns no networks, so the lookup
        // is not limited to the member's plan.
        boolean noNetwork = SearchFilters.searchAllPlans || myBlueActionForPrimaryCarePhysician || (!consumer.isInNetwork() && consumer.isInNetworkStatusAvailable());
        // Unlike the other fetches, this passes true and the provider type to the loader and asks
        // buildSearchRequest for a network search, which can select the Unified search type.
        new ProviderDetailsLoader().fetchProviderDetails(buildSearchRequest(collectIdentifiers(consumer, providerLocationIndex, myBlueActionForPrimaryCarePhysician), noNetwork, false, false, true), this, true, this.providerType, myBlueActionForPrimaryCarePhysician);
    }

    /**
     * Unified search type only when the profile uses unified search, the caller asked for a
     * network search, and the user is not a guest; otherwise the provider type.
     */
    private SearchTypes[] searchTypesFor(boolean runNetworkUnifiedSearch) {
        if (!ProfileStore.getInstance().isUnifiedSearch() || !runNetworkUnifiedSearch || this.guest) {
            return searchTypes();
        }
        return unifiedSearchTypes();
    }

    /**
     * No null check, so the listener must still be set when the loader responds.
     */
    public void onDetailsLoaded(ProviderDetailsResponse response) {
        this.listener.onDetailsLoaded(response);
    }

    /**
     * Forwards the loader's error; detachListener also uses this listener method, passing null.
     */
    public void onError(VolleyError error) {
        this.listener.onError(error);
    }

    /**
     * Read by searchTypes to fill the search type value.
     */
    public String getProviderType() {
        return this.providerType;
    }
}
