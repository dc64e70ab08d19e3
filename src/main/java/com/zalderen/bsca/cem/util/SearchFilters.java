package com.zalderen.bsca.cem.util;

/**
 * The provider search as the member set it up: where (device location, home or a typed address),
 * what (name, specialty, facility, medical group), the filters picked on the filter screen and the
 * page of results. Process-wide; the search screens write it and the search requests read it.
 */
public class SearchFilters {

    /**
     * Results asked for per page.
     */
    public static final int PAGE_SIZE = 20;

    public static boolean acceptingDsnp;
    public static boolean acceptingNewPatients;
    public static boolean accessPlusEnabled;
    public static boolean accessPlusOnly;
    public static String addressCity;
    public static String addressLine;
    public static String addressZip;
    public static boolean allPlansSearch;
    public static boolean allPlansSelected;
    public static boolean allSpecialties;
    public static String aosiCode;
    public static String aosiDescription;
    public static String aosiFilter;
    public static String areaOfExpertiseCode;
    public static String areaOfExpertiseName;
    public static String bluePin;
    public static String centerLatitude;
    public static String centerLongitude;
    public static String city;
    public static String cityFilter;
    public static String currentLatitude;
    public static String currentLongitude;
    public static int currentPage;
    public static boolean customLocationEnabled;
    public static String customLocationText;
    public static boolean defaultSearch;
    public static boolean dentalOnly;
    public static boolean dsnpEnabled;
    public static boolean dsnpFilter;
    public static boolean dsnpOnly;
    public static String facilityLabel;
    public static String facilityName;
    public static boolean filterApplied;
    public static String filterFlagType;
    public static int filterIndex;
    public static String firstName;
    public static boolean gacFilter;
    public static boolean gacFlag;
    public static String galnoVikBluePin;
    public static String galnoVikCode;
    public static String galnoVikFilter;
    public static boolean galnoVikFilterEnabled;
    public static String galnoVikName;
    public static boolean genderAffirmingCare;
    /** Never null ("" when no gender is chosen): the filter screens compare it directly. */
    public static String genderCode = "";
    public static String genderName;
    public static boolean hasSearchedAddress;
    public static String hospitalName;
    public static String keyword;
    public static String languageCode;
    public static String languageFilter;
    public static String languageName;
    public static String lastName;
    public static String latitude;
    public static String license;
    public static String licenseNumber;
    public static int limit = PAGE_SIZE;
    public static int locationOption;
    public static String longitude;
    public static String mapRedoAddress;
    public static boolean mapView;
    public static boolean medicalAllPlanSelected;
    public static String nameQuery;
    public static String networkCode;
    public static boolean networkEnabled;
    public static boolean networkIndicatorsEnabled;
    public static boolean newPatientOnly;
    public static String npi;
    public static int offset;
    public static String otherLocationAddress;
    public static String otherLocationPart2;
    public static String otherLocationPart3;
    public static String otherLocationPart4;
    public static int outsideCaValidationStep;
    public static int pageNumber;
    /** The primary care search's radius, as searchRadius is the others'. */
    public static String pcpSearchRadius = "";
    public static String physicianTypeFilter;
    public static String popsCode;
    public static String popsDescription;
    public static String populationServedCode;
    public static String populationServedName;
    public static String preferredGenderCode;
    public static String preferredGenderDescription;
    public static String preferredHospital;
    public static String programFlag;
    public static String providerFirstName;
    public static String providerFullName;
    public static String providerLastName;
    public static String providerName;
    public static boolean searchAllPlans;
    public static boolean searchByMyPlan;
    public static String searchLatitude;
    public static String searchLongitude;
    public static String searchQuery;
    /**
     * The radius of the search in miles: the code the filter screen's radius list chose, or the
     * radius the server answered with. Never null ("" when none is set): the filter screen compares
     * it directly.
     */
    public static String searchRadius = "";
    public static String searchText;
    public static int searchType;
    public static String searchedAddress;
    public static int selectedIndex;
    public static String selectedLatitude;
    public static String selectedLongitude;
    public static boolean selfReferral;
    public static boolean selfReferralOnly;
    public static boolean showNetworkStatus;
    /** Never null ("" when no sort is chosen): the filter screens compare it directly. */
    public static String sortCode = "";
    public static String sortColumn;
    public static String sortOrder;
    public static String specialtyLabel;
    public static String state;
    public static String streetAddress;
    public static String ucCode;
    public static boolean ucSelected;
    public static boolean ucTierEnabled;
    public static String ucTierId;
    public static boolean useCoordinates;
    public static boolean useCurrentLocation;
    public static boolean useDeviceLocation;
    public static boolean useSelectedLocation;
    public static String zipCode;
    public static boolean isSessionCleared;
    public static String fallbackLatitude;
    public static String fallbackLongitude;
    public static boolean networkFilterEnabled;
    public static String locationQuery;
    public static String addressQuery;
    public static int filterMode;
    public static int searchMode;
    public static boolean useCenterSearch;
    public static String searchTerm;

    private SearchFilters() {
    }

    // ---------------------------------------------------------------- the activity filter screen

    /** Street line of the "other location" the member typed. */
    public static String address;
    /** The next filter screen starts from the device location again. */
    public static boolean resetToCurrentLocation;
    public static String popsName;
    public static String aosiName;
    /** An address typed before the filter screen opened, to validate when it opens. */
    public static String pendingAddress;
    public static boolean hasPendingAddress;
    public static boolean acceptsNewPatients;
    /** The search uses the default filters (none chosen by the member). */
    public static boolean useDefaultFilters = true;
    public static String searchKeyword;
    /** The results screen offers the filter button. */
    public static boolean searchFilterEnabled = true;
    /** The member applied filters on the filter screen. */
    public static boolean filtersApplied;

    private static void resetSelections() {
        networkFilterEnabled = false;
        popsName = null;
        aosiName = null;
        pendingAddress = null;
        hasPendingAddress = false;
        acceptsNewPatients = false;
        useDefaultFilters = true;
        searchKeyword = null;
        searchFilterEnabled = true;
        filtersApplied = false;
        locationQuery = null;
        addressQuery = null;
        filterMode = 0;
        searchTerm = null;
        acceptingDsnp = false;
        acceptingNewPatients = false;
        accessPlusEnabled = false;
        accessPlusOnly = false;
        allPlansSearch = false;
        allPlansSelected = false;
        allSpecialties = false;
        aosiCode = null;
        aosiDescription = null;
        aosiFilter = null;
        areaOfExpertiseCode = null;
        areaOfExpertiseName = null;
        bluePin = null;
        cityFilter = null;
        currentPage = 0;
        defaultSearch = false;
        dentalOnly = false;
        dsnpEnabled = false;
        dsnpFilter = false;
        dsnpOnly = false;
        facilityLabel = null;
        facilityName = null;
        filterApplied = false;
        filterFlagType = null;
        filterIndex = 0;
        firstName = null;
        gacFilter = false;
        gacFlag = false;
        galnoVikBluePin = null;
        galnoVikCode = null;
        galnoVikFilter = null;
        galnoVikFilterEnabled = false;
        galnoVikName = null;
        genderAffirmingCare = false;
        genderCode = "";
        genderName = null;
        hospitalName = null;
        keyword = null;
        languageCode = null;
        languageFilter = null;
        languageName = null;
        lastName = null;
        license = null;
        licenseNumber = null;
        limit = PAGE_SIZE;
        mapView = false;
        medicalAllPlanSelected = false;
        nameQuery = null;
        networkCode = null;
        networkEnabled = false;
        networkIndicatorsEnabled = false;
        newPatientOnly = false;
        npi = null;
        offset = 0;
        outsideCaValidationStep = 0;
        pageNumber = 0;
        pcpSearchRadius = "";
        physicianTypeFilter = null;
        popsCode = null;
        popsDescription = null;
        populationServedCode = null;
        populationServedName = null;
        preferredGenderCode = null;
        preferredGenderDescription = null;
        preferredHospital = null;
        programFlag = null;
        providerFirstName = null;
        providerFullName = null;
        providerLastName = null;
        providerName = null;
        searchAllPlans = false;
        searchByMyPlan = false;
        searchQuery = null;
        searchRadius = "";
        searchText = null;
        searchType = 0;
        selectedIndex = 0;
        selfReferral = false;
        selfReferralOnly = false;
        showNetworkStatus = false;
        sortCode = "";
        sortColumn = null;
        sortOrder = null;
        specialtyLabel = null;
        ucCode = null;
        ucSelected = false;
        ucTierEnabled = false;
        ucTierId = null;
    }

    private static void resetLocation() {
        fallbackLatitude = null;
        address = null;
        resetToCurrentLocation = false;
        fallbackLongitude = null;
        searchMode = 0;
        useCenterSearch = false;
        addressCity = null;
        addressLine = null;
        addressZip = null;
        centerLatitude = null;
        centerLongitude = null;
        city = null;
        currentLatitude = null;
        currentLongitude = null;
        customLocationEnabled = false;
        customLocationText = null;
        hasSearchedAddress = false;
        if (AppUtil.isBlank((String) CacheManager.getInstance().get("SelectedAddress"))) {
            latitude = SessionManager.getInstance().getValue("HOME_LOCATION_LATITUDE");
            longitude = SessionManager.getInstance().getValue("HOME_LOCATION_LONGITUDE");
        }
        locationOption = 0;
        mapRedoAddress = null;
        otherLocationAddress = null;
        otherLocationPart2 = null;
        otherLocationPart3 = null;
        otherLocationPart4 = null;
        searchLatitude = null;
        searchLongitude = null;
        searchedAddress = null;
        selectedLatitude = null;
        selectedLongitude = null;
        state = null;
        streetAddress = null;
        useCoordinates = false;
        useCurrentLocation = false;
        useDeviceLocation = false;
        useSelectedLocation = false;
        zipCode = null;
    }

    /**
     * Forgets the whole search, the place searched included; without a place picked (the page
     * shows home), the search's coordinates are the member's home ones again.
     */
    public static void reset() {
        resetSelections();
        resetLocation();
    }

    /**
     * At sign-out and on each visit to the find-a-doctor page: the search is forgotten.
     */
    public static void clear() {
        reset();
    }

    /**
     * Before a member's coverage loads: the search starts afresh for that member.
     */
    public static void clearState() {
        reset();
        isSessionCleared = false;
    }

    /**
     * Drops the filters and the page but keeps the place searched around.
     */
    public static void resetFilters() {
        resetSelections();
    }

    public static void refresh() {
        resetFilters();
    }

    /**
     * The radius in miles to search within.
     */
    public static void setValue(String radius) {
        searchRadius = radius;
    }

    public static void setSearchType(String radius) {
        searchRadius = radius;
    }

    public static void setHospitalFilter(String hospital) {
        preferredHospital = hospital;
    }

    public static void setNpiFilter(String value) {
        npi = value;
    }

    public static void setLicenseFilter(String value) {
        license = value;
    }

    public static void setProgramFilter(String program) {
        programFlag = program;
    }
}
