/*
 * Shows a details screen for one medical group: name, phone, address, website, network and badge
 * status, accepted plans, hospital and urgent care affiliations, quality and satisfaction scores,
 * and a map pin. onCreateView reads the arguments into fields and binds the views. If a GalnoVik
 * object is present it binds at once; otherwise, when group details exist, it shows a loading
 * state and fetches by group number, and onDetailsLoaded rebuilds galnoVik from the first returned
 * provider before binding. Binding goes through setupContent, which fills the screen, sets click
 * listeners and the toolbar, and looks up the child map fragment that getMapAsync needs
 * afterwards. The fields galnoVik, groupDetails, providerGalnoVik and isMyGalnoVik are shared
 * state: readArguments and the public setters write them, and the bind and click methods read
 * them. Each view and toolbar click listener goes through a static wrapper that brackets its
 * handler with click tracing.
 */
package galnovik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AcceptedPlan;
import com.zalderen.bsca.cem.data.model.response.ValleRel;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderIndicators;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderInformation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationContact;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliationIndicators;
import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderName;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResult;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.GalnoVik;
import com.zalderen.bsca.cem.data.model.response.GalnoVikAddress;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaDisplayParameters;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterInformation;
import com.zalderen.bsca.cem.data.model.response.providers.Measure;
import com.zalderen.bsca.cem.data.model.response.providers.PerformanceRating;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.HealthcareProviderViewBinder;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import affiliations.AffiliationsFragment;

import vallerel.ValleRelFragment;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.dialog2.DialogManager;
import tracing.ClickTracer;
import app.logging.LoggerProvider;
import app.facility.ProviderDetailFetcher;
import app.facility.ProviderDetailsListener;

import provider.details.ProviderDetailsMapFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment show Medical Group details.
 */
public class GalnoVikDetailsFragment extends ToolbarFragment implements OnMapReadyCallback, ProviderDetailsListener {

    /**
     * Log tag for every LoggerProvider call in this class.
     */
    private final String tag = GalnoVikDetailsFragment.class.getSimpleName();
    private CardView profileCard, websiteCard;
    private com.zalderen.bsca.cem.customfont.CustomFontTextView groupNameText;
    private CustomFontTextView addressText;
    private com.zalderen.bsca.cem.customfont.CustomFontTextView phoneText;
    private CustomFontTextView categoryText, websiteText;
    private RelativeLayout addressLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout inNetworkLayout;
    private CardView valleRelCard;
    private SupportMapFragment mapFragment;
    private RelativeLayout allPlansLayout;
    private CustomFontTextView acceptedPlanLink, callLink;

    private RelativeLayout accessPlusLayout, accessPlusLogoLayout;
    private ImageView inNetworkImage, accessPlusLogo, accessPlusImage, trioPlusImage;
    private CustomFontTextView inNetworkText, accessPlusText;

    /**
     * The group whose name, phone, address, accepted plans and coordinates are shown and used by
     * the click handlers. readArguments sets it, or setGalnoVik swaps in an empty placeholder, and
     * onDetailsLoaded replaces it with a freshly built object. onCreateView binds immediately only
     * when this is non-null.
     */
    private GalnoVik galnoVik;
    private FloatingActionButton actionButton;
    /**
     * Source of the website text and of the badge map built in showTrioPlusInfo. It comes from the
     * "ProviderGalnoVik" argument, or setGalnoVikDetails derives it from group details when none
     * is set.
     */
    private ProviderGalnoVik providerGalnoVik;
    /**
     * Read back through isPcpGalnoVik and handed to ProviderDetailFetcher when the screen has to
     * fetch its data.
     */
    private boolean pcpGalnoVik;
    /**
     * Raw network string from the "isProviderInMyNetwork" argument, passed to the view binder when
     * this is not the member's own group.
     */
    private String providerInMyNetwork;
    /**
     * True only when the "myGalnoVik" argument equals "Y", ignoring case. It selects the
     * network-status branch in updateNetworkStatus and decides whether onDetailsLoaded copies
     * provider indicators into groupDetails.
     */
    private boolean isMyGalnoVik;
    /**
     * Group details whose group number drives the fetch in onCreateView. Both onDetailsLoaded and
     * the filter-driven flag updates in updateNetworkStatus modify this object in place.
     */
    private HealthcareProviderServiceLocationGalnoVikDetails groupDetails;
    /**
     * Read from the shared cache under "HealthcareProviderInfo" in onCreateView.
     * updateNetworkStatus reads its location details when this is not the member's own group, so
     * that path needs it non-null.
     */
    private HealthcareProviderInfo providerInfo;
    /**
     * Set to "GalnoVik" in onCreateView and returned as the request tag, so it is null before the
     * view is created.
     */
    private String screenName;
    private LinearLayout errorContainer;
    private CustomFontTextView noResultsText;
    private RelativeLayout groupContainer;
    private ScrollView scrollView;

    /**
     * Set to "Y" in onCreateView when an all-plans search is active. updateNetworkStatus then
     * hides every network and badge view and shows only the all-plans message.
     */
    private String accessPlusFlag;

    private CardView affiliationsCard, urgentCareCard;
    /**
     * Raw lists filled by handleAffiliations and handed as is to the affiliations screen through
     * putParcelableArrayList. They stay null until an affiliation array with at least one entry
     * arrives, which keeps both cards hidden.
     */
    private ArrayList hospitalAffiliations;
    private ArrayList urgentCareAffiliations;

    /**
     * Taken from the "hospitalAffiliation" argument. Only its null-ness matters here:
     * openProviderDetails opens the map screen only when it is set.
     */
    private ProviderDetails providerDetails;
    private String providerType;

    /**
     * Each collapsible score section has a container, a tappable header and an arrow icon. The
     * matching toggle method flips the container between VISIBLE and GONE and swaps the arrow
     * image to match.
     */
    private LinearLayout adolescentContainer;
    private RelativeLayout qualityScoreHeader;
    private RelativeLayout adolescentHeader;
    private ImageView adolescentArrow;

    private LinearLayout adultCareContainer;
    private RelativeLayout adultCareHeader;
    private ImageView adultCareArrow;

    private LinearLayout asthmaContainer;
    private RelativeLayout asthmaHeader;
    private ImageView asthmaArrow;

    private LinearLayout heartCareContainer;
    private RelativeLayout heartCareHeader;
    private ImageView heartCareArrow;

    private LinearLayout diabetesContainer;
    private RelativeLayout diabetesHeader;
    private ImageView diabetesArrow;

    private LinearLayout preventiveContainer;
    private RelativeLayout preventiveHeader;
    private ImageView preventiveArrow;

    private ImageView qualityScoreArrow;
    private LinearLayout qualityScoreContainer;
    private ProgressBar overallScoreProgress;
    private CustomFontTextView overallQualityScores;
    private CustomFontTextView overallQualityDetails;

    /**
     * Each measure has a progress bar, a percent text and a detail text. showMeasure fills all
     * three from one Measure, and showQualityScores chooses the triple by group and measure name.
     */
    private ProgressBar childhoodImmProgress;
    private CustomFontTextView childhoodImmPercent;
    private CustomFontTextView childhoodImmDetail;
    private ProgressBar coldProgress;
    private CustomFontTextView coldPercent;
    private CustomFontTextView coldDetail;
    private ProgressBar immunAdolescentProgress;
    private CustomFontTextView immunAdolescentPercent;
    private CustomFontTextView immunAdolescentDetail;
    private ProgressBar soreThroatProgress;
    private CustomFontTextView soreThroatPercent;
    private CustomFontTextView soreThroatDetail;
    private ProgressBar breastCancerProgress;
    private CustomFontTextView breastCancerScore;
    private CustomFontTextView breastCancerDetail;
    private ProgressBar cervicalCancerProgress;
    private CustomFontTextView cervicalCancerPercent;
    private CustomFontTextView cervicalCancerDetail;
    private ProgressBar colorectalProgress;
    private CustomFontTextView colorectalPercent;
    private CustomFontTextView colorectalDetail;
    private ProgressBar asthmaProgress;
    private CustomFontTextView asthmaPercent;
    private CustomFontTextView asthmaDetail;
    private ProgressBar cholesterolProgress;
    private CustomFontTextView cholesterolPercent;
    private CustomFontTextView cholesterolDetail;
    private ProgressBar highCholesterolProgress;
    private CustomFontTextView highCholesterolPercent;
    private CustomFontTextView highCholesterolDetail;
    private ProgressBar bloodPressureProgress;
    private CustomFontTextView bloodPressurePercent;
    private CustomFontTextView bloodPressureDetail;
    private ProgressBar bloodSugarTestProgress;
    private CustomFontTextView bloodSugarTestPercent;
    private CustomFontTextView bloodSugarTestDetail;
    private ProgressBar bloodSugarControlProgress;
    private CustomFontTextView bloodSugarControlPercent;
    private CustomFontTextView bloodSugarControlDetail;
    private ProgressBar diabCholesterolProgress;
    private CustomFontTextView diabCholesterolPercent;
    private CustomFontTextView diabCholesterolDetail;
    private ProgressBar diabHighCholesterolProgress;
    private CustomFontTextView diabHighCholesterolPercent;
    private CustomFontTextView diabHighCholesterolDetail;
    private ProgressBar kidneyMonitorProgress;
    private CustomFontTextView kidneyMonitorPercent;
    private CustomFontTextView kidneyMonitorDetail;
    private ProgressBar breastCancerScreenProgress;
    private CustomFontTextView breastCancerScreenPercent;
    private CustomFontTextView breastCancerScreenDetail;
    private ProgressBar prevCervicalScreenProgress;
    private CustomFontTextView prevCervicalPercent;
    private CustomFontTextView prevCervicalDetail;
    private ProgressBar chlamydiaScreenProgress;
    private CustomFontTextView chlamydiaPercent;
    private CustomFontTextView chlamydiaDetail;
    private ProgressBar prevColorectalProgress;
    private CustomFontTextView prevColorectalPercent;
    private CustomFontTextView prevColorectalDetail;

    /**
     * The satisfaction measures use the same triple layout, but showQualityScores matches them by
     * measure name alone.
     */
    private ProgressBar coordinationCareProgress;
    private CustomFontTextView coordinationPercent;
    private CustomFontTextView coordinationDetail;
    private ProgressBar interactionProgress;
    private CustomFontTextView interactionPercent;
    private CustomFontTextView interactionDetail;
    private ProgressBar healthyLivingProgress;
    private CustomFontTextView healthyLivingPercent;
    private CustomFontTextView healthyLivingDetail;
    private ProgressBar timelyCareProgress;
    private CustomFontTextView timelyCarePercent;
    private CustomFontTextView timelyCareDetail;
    private ProgressBar officeStaffProgress;
    private CustomFontTextView officeStaffPercent;
    private CustomFontTextView officeStaffDetail;
    private RelativeLayout satisfactionHeader;
    private ImageView satisfactionArrow;
    private LinearLayout satisfactionContainer;
    /**
     * Underlined in bindViews. toggleQualitySection switches its label between the show and hide
     * strings.
     */
    private CustomFontTextView qualityScoreTab;
    private LinearLayout qualityScoreLayout;

    /**
     * Scans the display parameters for the first entry whose type code is "Data_Affiliation",
     * ignoring case, and returns whether that entry's indicator is "Y". Later entries with the
     * same code are never looked at. Null filter information, a null or empty array, or no
     * matching entry all give false. Example: entries with codes "Other" and "data_affiliation"
     * and indicator "y" give true.
     */
    private boolean isAffiliationsDisplayed(ProviderSearchCriteriaFilterInformation providerSearchFilterInformation) {
        if (providerSearchFilterInformation != null) {
            ProviderSearchCriteriaDisplayParameters[] allParams = providerSearchFilterInformation
                    .getProviderSearchCriteriaDisplayParameters();
            if (allParams != null && allParams.length > 0) {
                for (ProviderSearchCriteriaDisplayParameters param : allParams) {
                    if (param != null && param.getDisplayParameterTypeCode() != null &&
                            param.getDisplayParameterTypeCode().equalsIgnoreCase("Data_Affiliation")) {
                        return "Y".equalsIgnoreCase(param.getDisplayParameterIndicator());
                    }
                }
            }
        }
        return false;
    }

    /**
     * To read arguments.
     */
    private void readArguments() {
        // Argument priority is ProviderGalnoVik first, then location group details, then a
        // parcelled GalnoVik when myGalnoVik is null, and finally the cached
        // "myGalnoVik".
        if (getArguments() != null) {
            // This one string both feeds setMyGalnoVik and picks the fallback branch below: null
            // selects the parcelled group, any other value selects the cached one.
            String galnoVik = getArguments().getString("myGalnoVik");
            HealthcareProviderServiceLocationGalnoVikDetails locGroupDetails =
                    getArguments().getParcelable("HealthcareProviderServiceLocationGalnoVikDetails");
            // The provider type comes from the session store, not from the arguments.
            setProviderType(AppController.getInstance()
                    .getSessionStore().get("PROVIDER_TYPE"));
            // setProviderGalnoVik also creates groupDetails holding the group number and name,
            // which is what lets onCreateView start a fetch.
            ProviderGalnoVik providerGalnoVik = getArguments().getParcelable("ProviderGalnoVik");
            if (providerGalnoVik != null) {
                setProviderGalnoVik(providerGalnoVik);
                setProviderInMyNetwork(getArguments().getString("isProviderInMyNetwork"));
                // A blank flag skips the setter, so isMyGalnoVik keeps its default of false.
                if (!AppUtil.isNullOrBlank(galnoVik)) {
                    setMyGalnoVik(galnoVik);
                }
                setPcpGalnoVik(getArguments().getBoolean("pcpGalnoVik", false));
            } else if (locGroupDetails != null) {
                // setGalnoVikDetails derives a ProviderGalnoVik from these details when none has
                // been set, so showWebsite and the badge map have something to read.
                setGalnoVikDetails(locGroupDetails);
                setProviderInMyNetwork(getArguments().getString("isProviderInMyNetwork"));
                if (!AppUtil.isNullOrBlank(galnoVik)) {
                    setMyGalnoVik(galnoVik);
                }
                setPcpGalnoVik(getArguments().getBoolean("pcpGalnoVik", false));
            } else if (galnoVik == null) {
                // setGalnoVik replaces a null parcel with an empty placeholder. galnoVik is
                // therefore non-null after this branch, and onCreateView binds at once instead of
                // fetching.
                GalnoVik group = getArguments().getParcelable("galnoVik");
                LoggerProvider.LOGGER.debug(tag, "checkMyGalnoVik::" + group);
                setGalnoVik(group);
                setPcpGalnoVik(getArguments().getBoolean("pcpGalnoVik", false));
            } else {
                // This branch is reached when myGalnoVik is present but neither group object
                // was passed; the cached value may be null.
                setGalnoVik((GalnoVik) CacheManager.getInstance().get("myGalnoVik"));
            }
            // Read on every path. A missing value leaves providerDetails null, and map and marker
            // taps then do nothing.
            ProviderDetails providerDetails = getArguments().getParcelable("hospitalAffiliation");
            setHospitalAffiliation(providerDetails);
        }
    }

    /**
     * To perform basic initializations.
     * @param  providerSearchFilterInformation  ProviderSearchCriteriaFilterInformation used to decide
     *                                          which items are shown on the screen
     */
    private void setupContent(ProviderSearchCriteriaFilterInformation providerSearchFilterInformation) {
        // Binding runs before the listeners and toolbar are set. updateNetworkStatus inside it can
        // return early on the all-plans path, so it must not be relied on for later setup.
        bindGroupInfo(providerSearchFilterInformation);
        setContentClickListeners();
        setupToolbar();
        // The map fragment is looked up here, so setupContent must run before either getMapAsync
        // call in onCreateView or onDetailsLoaded.
        mapFragment = (SupportMapFragment)getChildFragmentManager()
                .findFragmentById(R.id.map_medical_group);
    }

    /**
     * Click listeners
     */
    private void setClickListeners() {
        // Called once from onCreateView before any data is bound, so these cards respond to taps
        // even while a fetch is still running.
        affiliationsCard.setOnClickListener(view -> clickHospitalAffiliations(
                GalnoVikDetailsFragment.this, view));

        urgentCareCard.setOnClickListener(view -> clickUrgentCareAffiliations(
                GalnoVikDetailsFragment.this, view));

        websiteCard.setOnClickListener(view -> clickWebsite(
                GalnoVikDetailsFragment.this, view));
    }

    private void setContentClickListeners() {
        // Called through setupContent, so these listeners exist only once group data has been
        // bound. Each lambda passes this fragment to a static wrapper that traces the click.
        phoneLayout.setOnClickListener(view -> clickProviderCall(
                GalnoVikDetailsFragment.this, view));

        valleRelCard.setOnClickListener(view -> clickValleRel(
                GalnoVikDetailsFragment.this, view));

        addressLayout.setOnClickListener(view -> clickDirections(
                GalnoVikDetailsFragment.this, view));

        actionButton.setOnClickListener(view -> clickMapDirections(
                GalnoVikDetailsFragment.this, view));

        acceptedPlanLink.setOnClickListener(view -> clickValleRelOutOfNetwork(
                GalnoVikDetailsFragment.this, view));

        callLink.setOnClickListener(view -> clickOutOfNetworkCall(
                GalnoVikDetailsFragment.this, view));

        adolescentHeader.setOnClickListener(view -> clickAdolescentToggle(
                GalnoVikDetailsFragment.this, view));

        adultCareHeader.setOnClickListener(view -> clickAdultCareToggle(
                GalnoVikDetailsFragment.this, view));

        asthmaHeader.setOnClickListener(view -> clickAsthmaToggle(
                GalnoVikDetailsFragment.this, view));

        heartCareHeader.setOnClickListener(view -> clickHeartCareToggle(
                GalnoVikDetailsFragment.this, view));

        diabetesHeader.setOnClickListener(view -> clickDiabetesToggle(
                GalnoVikDetailsFragment.this, view));

        preventiveHeader.setOnClickListener(view -> clickPreventiveToggle(
                GalnoVikDetailsFragment.this, view));

        satisfactionHeader.setOnClickListener(view -> clickSatisfactionToggle(
                GalnoVikDetailsFragment.this, view));

        qualityScoreHeader.setOnClickListener(view -> clickQualityToggle(
                GalnoVikDetailsFragment.this, view));
    }

    /**
     * Showing Medical Group Details.
     */
    private void bindGroupInfo(ProviderSearchCriteriaFilterInformation providerSearchFilterInformation) {

        // A null group leaves the name blank and skips the phone, address and plans below. Network
        // status, category and website are still bound.
        groupNameText.setText(galnoVik != null ? galnoVik.getGroupFullName() : "");

        if (galnoVik != null) {
            showPhone(galnoVik.getPhoneNumber());
            showAddress(galnoVik.getAddress());

            // A null plan array counts as zero, and updateValleRelVisibility then hides both the
            // plans card and the out-of-network plans link.
            updateValleRelVisibility(galnoVik.getAcceptedPlanses() == null ?
                    0 :
                    galnoVik.getAcceptedPlanses().length);
        }

        // This runs even without a group, because its data comes from the access-plus flag,
        // groupDetails and the cached provider info.
        updateNetworkStatus(providerSearchFilterInformation);
        updateCategoryTitle();
        showWebsite();
    }

    /**
     * Filling information into the screen.
     * @param  providerInformation    HealthcareProviderInformation containing the
     *                                affiliation info to be displayed on the screen
     */
    private void handleAffiliations(final HealthCareProviderInformation providerInformation,
                                    ProviderSearchCriteriaFilterInformation
                                            providerSearchFilterInformation) {

        // Both lists are rebuilt only when the affiliation array has at least one entry; otherwise
        // they keep their earlier values. Type codes are compared ignoring case and any other code
        // is dropped. Example: codes "IPAAdmitting", "urgent care" and "Lab" give one hospital
        // entry, one urgent care entry, and nothing for the third.
        if (providerInformation != null) {
            HeathCareProviderAffiliation[] affiliations = providerInformation
                    .getHeathcareProviderAffiliation();
            if (affiliations != null && affiliations.length > 0) {
                hospitalAffiliations = new ArrayList<>();
                urgentCareAffiliations = new ArrayList<>();
                for (HeathCareProviderAffiliation affiliation : affiliations) {
                    if (affiliation != null &&
                            "IPAAdmitting".equalsIgnoreCase(
                                    affiliation.getAffiliationTypeCode())) {
                        hospitalAffiliations.add(affiliation);
                    } else if (affiliation != null &&
                            "Urgent Care".equalsIgnoreCase(
                                    affiliation.getAffiliationTypeCode())) {
                        urgentCareAffiliations.add(affiliation);
                    }
                }
            }
        }
        // These calls can only make the cards visible. They run even when no information was
        // supplied, and then leave the cards as they were.
        updateAffiliationsVisibility(providerSearchFilterInformation);
        updateUrgentCareVisibility(providerSearchFilterInformation);
    }

    /**
     * Show Access Plus / TrioPlus badges for the medical group.
     * @param  trioPlus    String flag representing whether the medical group is TrioPlus eligible
     */
    private void showTrioPlusInfo(String trioPlus,
                                  ProviderSearchCriteriaFilterInformation
                                          providerSearchFilterInformation) {

        // "Y" is passed as the referral flag; the returned map's entries decide which badges
        // updateGalnoVikBadges shows.
        HashMap output = AppUtil.buildGalnoVikBadgeMap(
                providerGalnoVik, "Y", trioPlus,
                providerSearchFilterInformation);

        // Boolean.TRUE.equals gives false when a key is missing or its value is not a Boolean, so
        // an empty map shows neither badge.
        AppUtil.updateGalnoVikBadges(
                requireActivity(),
                Boolean.TRUE.equals(output.get("isTrioPlus")),
                Boolean.TRUE.equals(output.get("isAllowingReferral")),
                accessPlusText,
                accessPlusImage,
                accessPlusLogo,
                trioPlusImage, true);
    }

    /**
     * Show the hospital affiliations card if there are any and the search allows it.
     */
    private void updateAffiliationsVisibility(ProviderSearchCriteriaFilterInformation filterInformation) {
        // This only ever sets the card VISIBLE and never hides it, so it keeps its existing
        // visibility when the list is empty or the filter says no.
        if (hospitalAffiliations != null && !hospitalAffiliations.isEmpty()
                && isAffiliationsDisplayed(filterInformation)) {
            affiliationsCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show the urgent care affiliations card if there are any and the search allows it.
     */
    private void updateUrgentCareVisibility(ProviderSearchCriteriaFilterInformation filterInformation) {
        // Same rule as the hospital card, applied to the urgent care list and card.
        if (urgentCareAffiliations != null && !urgentCareAffiliations.isEmpty()
                && isAffiliationsDisplayed(filterInformation)) {
            urgentCareCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Open the list of Hospital Affiliations.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onHospitalAffiliationsClick(View view) {
        // Records the analytics event before navigation so the tap is tracked even if opening the
        // screen fails.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Hospital Affiliations",
                "Details: Hospital Affiliations");

        AffiliationsFragment fragment = new AffiliationsFragment();
        Bundle args = new Bundle();
        // The hospital list goes under its own key, and the same toolbar header, provider type "M"
        // and affiliations flag are sent as for urgent care.
        args.putParcelableArrayList("hospitalAffiliations", hospitalAffiliations);
        args.putString("TOOLBAR_HEADER", getString(R.string.medical_group_details_title));
        args.putString("provType", "M");
        args.putString("AFFILIATIONS_FLAG", "Y");
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(),
                args);
    }

    /**
     * Open the list of Urgent Care Affiliations.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onUrgentCareAffiliationsClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Urgent Care Affiliations",
                "Details: Urgent Care Affiliations");

        AffiliationsFragment fragment = new AffiliationsFragment();
        Bundle args = new Bundle();
        // The only difference from the hospital handler is the list and its bundle key,
        // "urgentCareAffiliations".
        args.putParcelableArrayList("urgentCareAffiliations", urgentCareAffiliations);
        args.putString("TOOLBAR_HEADER", getString(R.string.medical_group_details_title));
        args.putString("provType", "M");
        args.putString("AFFILIATIONS_FLAG", "Y");
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(),
                args);
    }

    /**
     * Helper method to open external website - opens in embedded Custom Tab on press.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onWebsiteClick(View view) {
        // Reads the website from providerGalnoVik, the same source showWebsite uses to decide
        // whether the website card is visible.
        String website = providerGalnoVik.getPsoWebsite();
        if (!AppUtil.isBlank(website)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(
                    AppController.getInstance().getApplicationContext(),
                    R.color.colorTabBackground));
            CustomTabsIntent intent = builder.build();
            // FLAG_ACTIVITY_NEW_TASK is needed because the tab is launched from the application
            // context, not from an activity.
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppUtil.isBlank(website)) {
                return;
            }
            String url = website.startsWith("https://") ||
                    website.startsWith("http://") ? website :
                    "https://" + website;
            intent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse(url));
        }
    }

    /**
     * Open phone app on press of the Call link.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onOutOfNetworkCallClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Call",
                "Details: Call CTA: Out of Network");
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + galnoVik.getPhoneNumber()));
        startActivity(intent);
    }

    /**
     * Toggle method for Adolescent Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleAdolescentSection(View view) {
        // A section counts as expanded only when its container is VISIBLE, so a container that
        // starts GONE or INVISIBLE opens on the first tap. The down arrow marks the collapsed
        // state and the up arrow the expanded one.
        if (adolescentContainer.getVisibility() == View.VISIBLE) {
            adolescentContainer.setVisibility(View.GONE);
            adolescentArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            adolescentContainer.setVisibility(View.VISIBLE);
            adolescentArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Adult Care Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleAdultCareSection(View view) {
        // Same expand and collapse rule as the adolescent section, for the adult care views.
        if (adultCareContainer.getVisibility() == View.VISIBLE) {
            adultCareContainer.setVisibility(View.GONE);
            adultCareArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            adultCareContainer.setVisibility(View.VISIBLE);
            adultCareArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Asthma Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleAsthmaSection(View view) {
        // Same rule for the asthma views.
        if (asthmaContainer.getVisibility() == View.VISIBLE) {
            asthmaContainer.setVisibility(View.GONE);
            asthmaArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            asthmaContainer.setVisibility(View.VISIBLE);
            asthmaArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Care for Heart Conditions Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleHeartCareSection(View view) {
        // Same rule for the heart care views.
        if (heartCareContainer.getVisibility() == View.VISIBLE) {
            heartCareContainer.setVisibility(View.GONE);
            heartCareArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            heartCareContainer.setVisibility(View.VISIBLE);
            heartCareArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Diabetes Care Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleDiabetesSection(View view) {
        // Same rule for the diabetes views.
        if (diabetesContainer.getVisibility() == View.VISIBLE) {
            diabetesContainer.setVisibility(View.GONE);
            diabetesArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            diabetesContainer.setVisibility(View.VISIBLE);
            diabetesArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Preventive Health and Cancer Screening Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void togglePreventiveSection(View view) {
        // Same rule for the preventive health views.
        if (preventiveContainer.getVisibility() == View.VISIBLE) {
            preventiveContainer.setVisibility(View.GONE);
            preventiveArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            preventiveContainer.setVisibility(View.VISIBLE);
            preventiveArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }

    /**
     * Toggle method for Patient Satisfaction Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleSatisfactionSection(View view) {
        // Same rule for the satisfaction container and its arrow.
        if (satisfactionContainer.getVisibility() == View.VISIBLE) {
            satisfactionContainer.setVisibility(View.GONE);
            satisfactionArrow.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            satisfactionContainer.setVisibility(View.VISIBLE);
            satisfactionArrow.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }
    /**
     * Toggle method for Quality Section.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void toggleQualitySection(View view) {
        // Besides the container and arrow, this toggle also swaps the tab label between its show
        // and hide strings, keeping the text in step with the state.
        if (qualityScoreContainer.getVisibility() == View.VISIBLE) {
            qualityScoreContainer.setVisibility(View.GONE);
            qualityScoreArrow.setImageResource(R.drawable.icon_blk_arrowdown);
            qualityScoreTab.setText(R.string.text_show_detailed_patient_satisfaction_scores);
        } else {
            qualityScoreContainer.setVisibility(View.VISIBLE);
            qualityScoreArrow.setImageResource(R.drawable.icon_blk_arrowup);
            qualityScoreTab.setText(R.string.text_hide_detailed_patient_satisfaction_scores);
        }
    }
    /**
     * Open phone app on press of the Call link.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onProviderCallClick(View view) {
        // Same dial intent as the out-of-network call link, with a different analytics label to
        // tell the two entry points apart.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Call",
                "Details: Call CTA: Provider Info");
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + galnoVik.getPhoneNumber()));
        startActivity(intent);
    }

    /**
     * Open the list of Accepted Plans.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onValleRelClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Accepted Plans",
                "Details: Accepted Plans CTA");
        // The plans are handed over through the shared cache key "ACCEPTED_PLANS" rather than the
        // bundle. The bundle carries only the header and provider type "M".
        CacheManager.getInstance().put("ACCEPTED_PLANS",
                galnoVik.getAcceptedPlanses());
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_HEADER",
                getString(R.string.medical_group_details_title));
        bundle.putString("provType", "M");
        AppUtil.addFragment(new ValleRelFragment(),
                requireActivity().getSupportFragmentManager(),
                bundle);
    }

    /**
     * Get directions from google map.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onDirectionsClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Get Directions",
                "Details: Get Directions CTA: Provider Info");
        // Directions are offered only when both coordinate strings are present. Otherwise the tap
        // is tracked but nothing opens.
        if (galnoVik != null &&
                galnoVik.getAddress() != null &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLatitude()) &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLongitude())) {
            try {
                // Builds a navigation URI from the raw coordinate strings. Example: latitude
                // "12.5" and longitude "-3.25" give "google.navigation:q=12.5,-3.25".
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" +
                        galnoVik.getAddress().getLatitude() +
                        "," +
                        galnoVik.getAddress().getLongitude());
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinning the package means the intent goes only to that maps app. If it is not
                // installed, ActivityNotFoundException is caught and logged and the user sees
                // nothing.
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LoggerProvider.LOGGER.logException(tag, e);
            }
        }
    }

    /**
     * Get directions from google map.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onMapDirectionsClick(View view) {
        // Same logic as onDirectionsClick. Only the analytics label differs, marking the map
        // button as the entry point.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Get Directions",
                "Details: Get Directions CTA: Map");
        if (galnoVik != null &&
                galnoVik.getAddress() != null &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLatitude()) &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLongitude())) {
            try {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" +
                        galnoVik.getAddress().getLatitude() +
                        "," +
                        galnoVik.getAddress().getLongitude());
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LoggerProvider.LOGGER.logException(tag, e);
            }
        }
    }

    /**
     * Open the list of Accepted Plans.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onValleRelOutOfNetworkClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Find a Doctor",
                "Details: Accepted Plans",
                "Details: Accepted Plans CTA: Out of Network");
        // Same cache hand-off as onValleRelClick, but the screen is opened with pushFragment
        // instead of addFragment.
        CacheManager.getInstance().put("ACCEPTED_PLANS",
                galnoVik.getAcceptedPlanses());
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_HEADER",
                getString(R.string.medical_group_details_title));
        bundle.putString("provType", "M");
        AppUtil.pushFragment(
                new ValleRelFragment(),
                requireActivity().getSupportFragmentManager(),
                bundle);
    }

    /**
     * Insert or edit a contact on the device with the medical group's details.
     * @param  view    View that represents the UI component that is the target of the action
     */
    private void onContactMenuClick(View view) {
        AnalyticsTracker.getInstance().trackNavigation(getContext(),
                "Navigation",
                "Menu Icon",
                "Menu Icon");
        // ACTION_INSERT_OR_EDIT with the contact item type lets the user add the details to a new
        // or an existing contact.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                galnoVik.getPhoneNumber());
        intent.putExtra(ContactsContract.Intents.Insert.NAME,
                galnoVik.getGroupFullName());
        // The postal extra is added only for a non-null address, because formatAddress reads its
        // fields directly.
        if (galnoVik.getAddress() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL,
                    formatAddress(galnoVik.getAddress()).toString());
        }
        startActivity(intent);
    }

    /**
     * To open Provider Details Fragment on Map click.
     * @return boolean      Return true if the event was consumed. False otherwise
     */
    private boolean openProviderDetails() {
        // The gate is providerDetails from the "hospitalAffiliation" argument, while the new
        // screen receives galnoVik. Returning false from a marker click lets the map run its
        // default marker handling.
        if (providerDetails != null) {
            ProviderDetailsMapFragment mapsFragment = new ProviderDetailsMapFragment();
            Bundle args = new Bundle();
            args.putString("providerType", "M");
            args.putParcelable("galnoVik", galnoVik);
            AppUtil.addFragment(mapsFragment,
                    requireActivity().getSupportFragmentManager(),
                    args);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Update UI for Accepted Plans.
     * @param  count    Integer representing the number of accepted plans
     */
    private void updateValleRelVisibility(int count) {
        // Only a zero or negative count changes anything; a positive count leaves both views as
        // the layout set them.
        if (count <= 0) {
            valleRelCard.setVisibility(View.GONE);
            acceptedPlanLink.setVisibility(View.GONE);
        }
    }

    /**
     * Construct formatted address.
     * @param  address    GalnoVikAddress object that needs to be formatted
     * @return formatted address
     */
    private StringBuilder formatAddress(GalnoVikAddress address) {
        // Null address parts are appended as the text "null". The address itself must be non-null;
        // callers check it before calling.
        return new StringBuilder()
                .append(address.getAddressLine1())
                .append('\n')
                .append(address.getCity())
                .append(", ")
                .append(address.getState())
                .append(" ")
                .append(address.getZip());
    }

    /**
     * Show address.
     * @param  address      GalnoVikAddress object that needs to be formatted and shown on the screen
     */
    private void showAddress(GalnoVikAddress address) {
        // A null address hides the whole address row. A non-null one is shown as two lines:
        // street, then "city, state zip".
        if (address == null) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressText.setText(formatAddress(address));
        }
    }
    /**
     * Method to check if the Practitioner is eligible for Referral.
     * @param  groupDetails    HealthcareProviderServiceLocationGalnoVikDetails containing the
     *                         providers medical group details to be displayed on the screen
     * @return boolean         Return true if the Practitioner is Referral eligible. False otherwise
     */
    private boolean isReferralEligible(
            HealthcareProviderServiceLocationGalnoVikDetails groupDetails) {
        // The member's plan type chooses the flag: TrioPlus status when the trio HMO check passes,
        // referral permission otherwise. groupDetails must be non-null.
        return AppUtil.isTrioHmo() ?
                groupDetails.isTrioPlus() : groupDetails.isAllowingReferral();
    }

    /**
     * Update network status and Access Plus / TrioPlus badges for a medical group.
     * @param  filterInformation    ProviderSearchCriteriaFilterInformation containing the
     *                              providers search criteria filter information
     *                              used to decide whether action items can be shown
     */
    private void updateNetworkStatus(ProviderSearchCriteriaFilterInformation filterInformation) {
        // On the all-plans path every network and badge view is hidden, the all-plans message is
        // shown, and the method returns before any eligibility or badge logic runs.
        if ("Y".equalsIgnoreCase(accessPlusFlag)) {
            inNetworkLayout.setVisibility(View.GONE);
            accessPlusLogoLayout.setVisibility(View.GONE);
            accessPlusLayout.setVisibility(View.GONE);
            allPlansLayout.setVisibility(View.VISIBLE);
            return;
        }

        // This local is a details object, not the GalnoVik field it shadows. The badge call at the
        // end reads from this local.
        HealthcareProviderServiceLocationGalnoVikDetails galnoVik = null;
        boolean isPcpEligible = false;
        // The member's own group uses groupDetails. Any other group uses the first entry of the
        // cached provider info's details array, and an empty array leaves the local null.
        if (isMyGalnoVik) {
            galnoVik = groupDetails;
        } else {
            HealthcareProviderServiceLocationGalnoVikDetails[] providerServiceLocMedGroupDetails
                    = providerInfo.getHealthcareProviderServiceLocationGalnoVikDetails();
            if (providerServiceLocMedGroupDetails != null
                    && providerServiceLocMedGroupDetails.length > 0) {
                galnoVik = providerServiceLocMedGroupDetails[0];
            }
        }

        if (galnoVik != null) {

            // In an all-plans search, eligibility also requires the group to be in the member's
            // group. Otherwise it comes straight from isReferralEligible.
            if (SearchFilters.allPlansSearch) {
                if (galnoVik.isInMyGalnoVik()) {
                    isPcpEligible = isReferralEligible(galnoVik);
                } else {
                    isPcpEligible = false;
                }
            } else {
                isPcpEligible = isReferralEligible(galnoVik);
            }

            if (isMyGalnoVik) {
                // The checks run in order: in the member's group from any of three sources, then
                // in network when the flag is "Y", then out of network when a status is available.
                // If none applies, both the text and the icon are hidden.
                if ((providerGalnoVik != null && providerGalnoVik.isInMyGalnoVik())
                        || "Y".equalsIgnoreCase(galnoVik.getInMyGalnoVik())
                        || galnoVik.isInMyGalnoVik()) {
                    inNetworkText.setText(getString(R.string.doctor_details_in_my_network));
                    inNetworkText.setTextColor(ContextCompat.getColor(
                            requireActivity(), R.color.color_white));
                    inNetworkImage.setImageResource(R.drawable.icon_wht_circlecheck);
                } else if ("Y".equalsIgnoreCase(galnoVik.getInNetwork())) {
                    inNetworkText.setText(getString(R.string.doctor_details_in_network));
                    inNetworkText.setTextColor(ContextCompat.getColor(
                            requireActivity(), R.color.color_white));
                    inNetworkImage.setImageResource(R.drawable.icon_wht_circlecheck);
                } else if (galnoVik.isInNetworkStatusAvailable()) {
                    inNetworkText.setText(getString(R.string.out_of_network));
                    inNetworkText.setTextColor(ContextCompat.getColor(requireActivity(),
                            R.color.color_error_text));
                    inNetworkImage.setImageResource(R.drawable.icon_red_circlealert_sm);
                } else {
                    inNetworkText.setVisibility(View.GONE);
                    inNetworkImage.setVisibility(View.GONE);
                }
            } else {
                // The filter can only turn a true flag false, never the reverse: each flag is
                // re-evaluated only when already true. Example: inNetwork true with
                // "Icon_Prov_InNetwork" not true gives false. These updates and the binder use the
                // groupDetails field, not the local.
                HealthcareProviderViewBinder providerViewBinder
                        = new HealthcareProviderViewBinder(this,
                        providerInfo, screenName);
                if (filterInformation != null) {
                    if (groupDetails.isInMyGalnoVik()) {
                        groupDetails.setInMyGalnoVik(filterInformation
                                .isTrueDisplayParam("Icon_Prov_InMyGalnoVik"));
                    }

                    if (groupDetails.isInNetwork()) {
                        groupDetails.setInNetwork(filterInformation
                                .isTrueDisplayParam("Icon_Prov_InNetwork"));
                    }

                    if (groupDetails.isInNetworkStatusAvailable()) {
                        groupDetails.setInNetworkStatusAvailable(filterInformation
                                .isTrueDisplayParam("Icon_Prov_OutNetwork"));
                    }
                }
                providerViewBinder.setInNetworkIndicator(providerInMyNetwork);
                providerViewBinder.bindNetworkStatus(inNetworkText, inNetworkImage, groupDetails);
            }
        }

        // Access Plus / TrioPlus badges apply only to HMO-tier or POS members. isPcpEligible can
        // be true only when galnoVik was found, so galnoVik is non-null inside that
        // branch.
        if (AppUtil.isHmoTier() ||
                "POS".equalsIgnoreCase(
                        MemberInfo.getInstance().getTierTypeCd())) {
            if (isPcpEligible) {
                showTrioPlusInfo(galnoVik.isTrioPlus() ? "Y" : "N",
                        filterInformation);
            } else {
                accessPlusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Update category title.
     */
    private void updateCategoryTitle() {
        // The session store value is read twice. Only "Dentist", ignoring case, changes the
        // category text; every other value leaves the layout's text.
        if (AppController.getInstance().getSessionStore().get("PROVIDER_TYPE") != null &&
                AppController.getInstance().getSessionStore().get("PROVIDER_TYPE")
                        .equalsIgnoreCase("Dentist")) {
            categoryText.setText(getString(R.string.dental_group_title));
        }
    }

    /**
     * Assigning all the filled views into the screen.
     * @param  view      View for which need to initialize the resource id for all the views.
     */
    private void bindViews(View view) {
        // A null view returns with every field still unset. Later calls such as setupContent would
        // then find null views.
        if (view == null) {
            return;
        }

        groupNameText = view.findViewById(R.id.textview_medical_group_name);
        addressText = view.findViewById(R.id.textview_medicagroup_address);
        phoneText = view.findViewById(R.id.textview_medicagroup_phone);
        websiteText = view.findViewById(R.id.textview_medicagroup_website);
        websiteCard = view.findViewById(R.id.cardview_medical_group_website);
        addressLayout = view.findViewById(R.id.relative_medical_group_address);
        phoneLayout = view.findViewById(R.id.relative_medical_group_phone);
        inNetworkLayout = view.findViewById(R.id.relative_medical_group_in_network);
        valleRelCard = view.findViewById(R.id.cardview_medical_group_accepted_plans);
        actionButton = view.findViewById(R.id.action_medical_group);
        allPlansLayout = view.findViewById(R.id.relative_medical_group_all_plans_message);
        acceptedPlanLink = view.findViewById(R.id
                .textview_medical_group_all_plans_accepted_plan_link);
        callLink = view.findViewById(R.id
                .textview_medical_group_all_plans_call_link);
        categoryText = view.findViewById(R.id.textview_medicagroup_category);
        accessPlusLayout = view.findViewById(
                R.id.medical_group_details_in_access_plus);
        accessPlusImage = view.findViewById(
                R.id.imageview_doctor_details_access_plus);
        accessPlusText = view.findViewById(
                R.id.textview_doctor_details_access_plus1);
        accessPlusLogo = view.findViewById(
                R.id.imageview_doctor_details_access_plus_logo);
        accessPlusLogoLayout = view.findViewById(
                R.id.medical_group_details_in_access_plus_logo);
        errorContainer = view.findViewById(R.id.linear_layout_error_message);
        noResultsText = view.findViewById(R.id.textview_no_results);
        groupContainer = view.findViewById(R.id.relative_medical_group_container);
        scrollView = view.findViewById(R.id.scroll_view_medical_group_details);

        affiliationsCard = view.findViewById(R.id.cardview_medical_affiliations);
        urgentCareCard = view.findViewById(R.id.cardview_urgent_care_affiliations);

        qualityScoreHeader = view.findViewById(R.id
                .medical_group_detailed_quality_score_header);

        adolescentContainer = view.findViewById(R.id
                .linear_adolescent_pediatricss_container);

        adolescentHeader = view.findViewById(R.id
                .medical_group_adolescent_pediatrics_header);

        adolescentArrow = view.findViewById(R.id
                .img_adolescent_pediatrics_arrow);

        adultCareContainer = view.findViewById(R.id
                .linear_adult_care_container);

        adultCareHeader = view.findViewById(R.id
                .medical_group_adult_care_header);

        adultCareArrow = view.findViewById(R.id
                .img_adult_care_arrow);

        asthmaContainer = view.findViewById(R.id
                .linear_asthma_container);

        asthmaHeader = view.findViewById(R.id
                .medical_group_asthma_header);

        asthmaArrow = view.findViewById(R.id
                .img_asthma_arrow);

        heartCareContainer = view.findViewById(R.id
                .linear_care_for_heart_conditions_container);

        heartCareHeader = view.findViewById(R.id
                .medical_group_care_for_heart_conditions_header);

        heartCareArrow = view.findViewById(R.id
                .img_care_for_heart_conditions_arrow);

        diabetesContainer = view.findViewById(R.id
                .linear_diabetes_care_container);

        diabetesHeader = view.findViewById(R.id
                .medical_group_diabetes_care_header);

        diabetesArrow = view.findViewById(R.id
                .img_diabetes_care_arrow);

        preventiveContainer = view.findViewById(R.id
                .linear_preventive_health_and_cancer_screenings_container);

        preventiveHeader = view.findViewById(R.id
                .medical_group_preventive_health_and_cancer_screenings_header);

        preventiveArrow = view.findViewById(R.id
                .img_preventive_health_and_cancer_screenings_arrow);

        qualityScoreArrow = view.findViewById(R.id
                .img_detailed_quality_score_arrow);

        qualityScoreContainer = view.findViewById(R.id
                .linear_section_container_layout);

        satisfactionHeader = view.findViewById(R.id
                .medical_group_detailed_patient_satisfaction_header);

        satisfactionArrow = view.findViewById(R.id
                .img_detailed_patient_satisfaction_arrow);

        satisfactionContainer = view.findViewById(R.id
                .linear_section_detailed_patient_satisfaction_container_layout);

        qualityScoreTab = view.findViewById(R.id
                .medical_group_detailed_quality_score_tab_name);
        // The paint flag underlines the two tab labels without styled text; the satisfaction label
        // is not kept in a field.
        qualityScoreTab.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((CustomFontTextView) view.findViewById(R.id
                .medical_group_detailed_patient_satisfaction_tab_name))
                .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        overallScoreProgress = view.findViewById(R.id.progressBar_overall_score);
        overallQualityScores = view.findViewById(R.id.text_medgrp_overall_quality_scores);
        overallQualityDetails = view.findViewById(R.id.text_medgrp_overall_quality_scores_details);

        childhoodImmProgress = view.findViewById(R.id.progressBar_childhood_immunization_score);
        childhoodImmPercent = view.findViewById(R.id.textview_medgrp_childhood_imm_per);
        childhoodImmDetail = view.findViewById(R.id.textview_medgrp_childhood_imm_per_det);

        coldProgress = view.findViewById(R.id.progress_child_cold_score);
        coldPercent = view.findViewById(R.id.text_medgrp_child_cold_per);
        coldDetail = view.findViewById(R.id.text_medgrp_child_cold_per_det);

        immunAdolescentProgress = view.findViewById(R.id.progressBar_immu_adolescent_score);
        immunAdolescentPercent = view.findViewById(R.id.text_medgrp_immun_adolescent_per);
        immunAdolescentDetail = view.findViewById(R.id.text_medgrp_immun_adolescent_per_det);

        soreThroatProgress = view.findViewById(R.id.progress_child_sore_throat_score);
        soreThroatPercent = view.findViewById(R.id.text_medgrp_child_sore_throat_per);
        soreThroatDetail = view.findViewById(R.id.text_medgrp_child_sore_throat_per_det);

        breastCancerProgress = view.findViewById(R.id.progress_medgrp_breast_cancer_screen_score);
        breastCancerScore = view.findViewById(R.id.text_medgrp_breast_cancer_screen_score);
        breastCancerDetail = view.findViewById(R.id.text_medgrp_breast_cancer_screen_score_det);

        cervicalCancerProgress = view.findViewById(R.id.progress_cervical_cancer_screening_score);
        cervicalCancerPercent = view.findViewById(R.id.text_cervical_cancer_screen_per);
        cervicalCancerDetail = view.findViewById(R.id.text_cervical_cancer_screen_per_det);

        colorectalProgress = view.findViewById(R.id.progressBar_colorectal_screen_score);
        colorectalPercent = view.findViewById(R.id.text_colorectal_screen_per);
        colorectalDetail = view.findViewById(R.id.text_colorectal_screen_per_det);

        asthmaProgress = view.findViewById(R.id.progressBar_asthma_score);
        asthmaPercent = view.findViewById(R.id.text_medgrp_asthma_per);
        asthmaDetail = view.findViewById(R.id.text_medgrp_asthma_per_det);

        cholesterolProgress = view.findViewById(R.id.prog_cholest_under_cont_score);
        cholesterolPercent = view.findViewById(R.id.text_cholest_under_cont_per);
        cholesterolDetail = view.findViewById(R.id.text_cholest_under_cont_per_det);

        highCholesterolProgress = view.findViewById(R.id.progr_high_cholest_screen_score);
        highCholesterolPercent = view.findViewById(R.id.text_high_cholest_screen_per);
        highCholesterolDetail = view.findViewById(R.id.text_high_cholest_screen_per_det);

        bloodPressureProgress = view.findViewById(R.id.prog_bp_under_cont_score);
        bloodPressurePercent = view.findViewById(R.id.text_bp_under_cont_per);
        bloodPressureDetail = view.findViewById(R.id.text_bp_under_cont_per_det);

        bloodSugarTestProgress = view.findViewById(R.id.prog_bs_test_score);
        bloodSugarTestPercent = view.findViewById(R.id.text_blood_sugar_test_per);
        bloodSugarTestDetail = view.findViewById(R.id.text_blood_sugar_test_per_det);

        bloodSugarControlProgress = view.findViewById(R.id.prog_bs_under_cont_score);
        bloodSugarControlPercent = view.findViewById(R.id.text_bs_under_cont_score_per);
        bloodSugarControlDetail = view.findViewById(R.id.text_bs_under_cont_score_per_det);

        diabCholesterolProgress = view.findViewById(R.id.prog_diabetics_cholesterol_uc);
        diabCholesterolPercent = view.findViewById(R.id.text_diab_cholesterol_uc_per);
        diabCholesterolDetail = view.findViewById(R.id.text_diab_cholesterol_uc_per_det);

        diabHighCholesterolProgress = view.findViewById(R.id.prog_diab_high_cholest_screen);
        diabHighCholesterolPercent = view.findViewById(R.id.text_diab_high_cholest_screen_per);
        diabHighCholesterolDetail = view.findViewById(R.id.text_diab_high_cholest_screen_per_det);

        kidneyMonitorProgress = view.findViewById(R.id.progressBar_kidney_monitoring);
        kidneyMonitorPercent = view.findViewById(R.id.text_kidney_monit_per);
        kidneyMonitorDetail = view.findViewById(R.id.text_kidney_monit_per_det);

        breastCancerScreenProgress = view.findViewById(R.id.prog_breasy_cancer_screen_score);
        breastCancerScreenPercent = view.findViewById(R.id.text_breasy_cancer_screen_per);
        breastCancerScreenDetail = view.findViewById(R.id.text_breasy_cancer_screen_per_det);

        prevCervicalScreenProgress = view.findViewById(R.id.prog_prev_cervical_cancer_screen_score);
        prevCervicalPercent = view.findViewById(R.id.text_prev_cervical_cancer_screen_per);
        prevCervicalDetail = view.findViewById(R.id.text_prev_cervical_cancer_screen_per_det);

        chlamydiaScreenProgress = view.findViewById(R.id.prog_chlamydia_screen_score);
        chlamydiaPercent = view.findViewById(R.id.text_chlamydia_screen_per);
        chlamydiaDetail = view.findViewById(R.id.text_chlamydia_screen_per_det);

        prevColorectalProgress = view.findViewById(R.id.prog_prev_colorectal_screening);
        prevColorectalPercent = view.findViewById(R.id.text_prev_colorectal_screen_per);
        prevColorectalDetail = view.findViewById(R.id.text_prev_colorectal_screen_per_det);

        coordinationCareProgress = view.findViewById(R.id.prog_coordination_of_care_score);
        coordinationPercent = view.findViewById(R.id.text_coordination_of_care_score_per);
        coordinationDetail = view.findViewById(R.id.text_coordination_of_care_score_per_det);

        interactionProgress = view.findViewById(R.id.prog_interaction_score);
        interactionPercent = view.findViewById(R.id.text_interaction_per);
        interactionDetail = view.findViewById(R.id.text_interaction_per_det);

        healthyLivingProgress = view.findViewById(R.id.prog_healthy_living_info_score);
        healthyLivingPercent = view.findViewById(R.id.text_healthy_living_info_per);
        healthyLivingDetail = view.findViewById(R.id.text_healthy_living_info_per_det);

        timelyCareProgress = view.findViewById(R.id.prog_rec_timely_care);
        timelyCarePercent = view.findViewById(R.id.text_rec_timely_care_per);
        timelyCareDetail = view.findViewById(R.id.text_rec_timely_care_per_det);

        officeStaffProgress = view.findViewById(R.id.prog_satisfact_office_staff);
        officeStaffPercent = view.findViewById(R.id.text_satisfact_office_staff_per);
        officeStaffDetail = view.findViewById(R.id.text_satisfact_office_staff_per_det);

        profileCard = view.findViewById(R.id.cardview_medical_group_container_profile);
        inNetworkImage = view.findViewById(R.id.imageview_galnovik_in_network);
        inNetworkText = view.findViewById(R.id.textview_medicagroup_in_network);

        trioPlusImage = view.findViewById(R.id.imageview_doctor_details_medical_pans_trioplus);

        qualityScoreLayout = view.findViewById(R.id.linear_detailed_quality_score_layout);
    }

    /**
     * To format and display phone.
     * @param  phone      String representing the phone number ot be formated before updating
     *                    the corresponding on-screen text field.
     */
    private void showPhone(String phone) {
        // Parentheses, dashes and spaces are stripped before comparing against ten zeros. Example:
        // "(000) 000-0000" becomes "0000000000" and the phone row is hidden, as it is for null or
        // empty input.
        if (TextUtils.isEmpty(phone) ||
                "0000000000".equalsIgnoreCase(
                        phone.replaceAll("\\(", "")
                                .replaceAll("\\)", "")
                                .replaceAll("-", "")
                                .replaceAll(" ", ""))) {
            phoneLayout.setVisibility(View.GONE);
            return;
        }
        // Long.parseLong expects digits only and drops leading zeros, which formatPhone pads back.
        // Example: "0123456789" parses to 123456789 and is shown as "(012) 345-6789".
        String formattedMobile = formatPhone(Long.parseLong(phone));
        phoneText.setText(formattedMobile);
    }

    /**
     * Update percentage and details for specific quality measure under quality score section.
     * @param  measure        Measure object representing the Measure element from response for
     *                        which Quality Scores need to be shown on the screen
     * @param  progress       ProgressBar representing the progress bar that needs to be modified
     *                        before displaying final score value on the user interface
     * @param  preventPer     CustomFontTextView representing the final score to be displayed on
     *                        the screen
     * @param  detail         CustomFontTextView representing the final score detail to be
     *                        displayed on the screen
     */
    private void showMeasure(Measure measure, ProgressBar progress,
                             CustomFontTextView preventPer,
                             CustomFontTextView detail) {
        // A null measure leaves all three views untouched. The score falls back to 0 when the
        // provider value is empty or not an integer, and the range text is built only when that
        // value is non-empty.
        if (measure == null) {
            return;
        }
        StringBuilder details = new StringBuilder();
        int primary = 0;
        if (!TextUtils.isEmpty(measure.getProvVal())) {
            try {
                primary = Integer.parseInt(measure.getProvVal());
            } catch (NumberFormatException e) {
                LoggerProvider.LOGGER.info(tag, "Exception " + e);
            }

            details.append("(");
            details.append("Lowest: ");
            // Each bound is appended only when present. A missing minimum gives "Lowest: %".
            // Example: min "40", max "95", median "70" give "(Lowest: 40% | Highest: 95% |
            // Average: 70%)".
            if (measure.getMinVal() != null) {
                details.append(measure.getMinVal());
            }
            details.append("%");
            details.append(" | ");
            details.append("Highest: ");
            if (measure.getMaxVal() != null) {
                details.append(measure.getMaxVal());
            }
            details.append("%");
            details.append(" | ");
            details.append("Average: ");
            if (measure.getMedVal() != null) {
                details.append(measure.getMedVal());
            }
            details.append("%");
            details.append(")");
        }

        // The parsed score drives both the bar and the percent text. Example: provider value "72"
        // sets progress 72 and the text "72%"; a value of "abc" shows 0 and "0%" with the range
        // text still built.
        progress.setProgress(primary);
        preventPer.setText(primary + "%");
        detail.setText(details.toString());
    }

    /**
     * Show website.
     */
    private void showWebsite() {
        // The website card is made visible only when a non-blank website exists. Otherwise the
        // text is set to the unknown string in black and the card's visibility is left as it was.
        if (providerGalnoVik != null &&
                !AppUtil.isNullOrBlank(providerGalnoVik.getPsoWebsite())) {
            websiteCard.setVisibility(View.VISIBLE);
            websiteText.setText(providerGalnoVik.getPsoWebsite());
        } else {
            websiteText.setTextColor(Color.BLACK);
            websiteText.setText(R.string.str_unknown);
        }
    }

    /**
     * To find rating.
     * @param  categoryCode      Performance rating category code to look for.
     * @return findRating        PerformanceRating object representing the rating of the
     *                           Practitioners performance.
     */
    private PerformanceRating findRating(PerformanceRating[] ratings, String categoryCode) {
        // Returns the first rating whose category code matches, ignoring case; a null code on a
        // rating never matches. The array must be non-null, and callers check that first.
        for (PerformanceRating rating : ratings) {
            if (categoryCode.equalsIgnoreCase(rating.getCategoryCode())) {
                return rating;
            }
        }
        return null;
    }

    /**
     * Format phone number - add leading zeros.
     * @param  phone    Long representing the input phone number that needs to be modified
     * @return String    The modified string
     */
    private String formatPhone(Long phone) {
        // Pads to at least ten digits, then puts ") " before the fourth digit and "-" before the
        // seventh. Longer input keeps its extra digits at the end. Example: 5551234 becomes
        // "0005551234" and then "(000) 555-1234".
        StringBuilder formatted = new StringBuilder(15);
        StringBuilder phoneStr = new StringBuilder(phone.toString());
        while (phoneStr.length() < 10) {
            phoneStr.insert(0, "0");
        }
        char[] numberOnlyArray = phoneStr.toString().toCharArray();
        formatted.append("(");
        for (int i = 0; i < numberOnlyArray.length; i++) {
            if (i == 3) {
                formatted.append(") ");
            } else if (i == 6) {
                formatted.append("-");
            }
            formatted.append(numberOnlyArray[i]);
        }
        return formatted.toString();
    }

    /**
     * Update toolbar.
     */
    private void setupToolbar() {
        // Skips the setup when the fragment is detached or its activity is finishing, since
        // getString and requireActivity need an attached fragment.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showToolbar(getString(R.string.medical_group_details_title), true, true, false, false);
        // The toolbar's more icon is replaced with an add-to-contacts image, and tapping it goes
        // through the traced contact handler.
        setMoreClickListener(view -> clickContactMenu(
                GalnoVikDetailsFragment.this, view));
        setMoreIcon(ContextCompat.getDrawable(requireActivity(),
                R.drawable.add_to_contacts));
    }

    @Override
    public void onRefresh() {
        // With a "Benefits" argument set to true the toolbar shows the benefits title. Otherwise
        // the title is resolved from the arguments with the detail title as fallback. No title
        // change happens without arguments.
        if (getArguments() != null) {
            if (getArguments().getBoolean("Benefits")) {
                showToolbar(getString(R.string.benefits),
                        false, false, false, false);
            } else {
                String toolbarTitle = resolveToolbarHeader(getArguments(), getString(R.string.detail_title));
                showToolbar(toolbarTitle,
                        true, false, false, false);
            }
        }
        super.onRefresh();
    }

    @Override
    public void onDetailsLoaded(ProviderDetailsResponse providerDetails) {
        LoggerProvider.LOGGER.debug(tag, "in post provider details");
        hideLoading();
        HealthcareProviderSearchResult searchResult = providerDetails.getResponseBody()
                .getHealthcareProviderSearchResult();
        PerformanceRating[] ratings = null;
        if (searchResult != null) {
            // Builds a fresh GalnoVik from the first provider only, replacing whatever
            // readArguments set. If the provider list is empty, the group stays empty apart from
            // its defaults.
            galnoVik = new GalnoVik();
            HealthcareProvider[] providersList = searchResult.getHealthcareProvider();
            if (providersList != null && providersList.length > 0) {
                HealthcareProvider provider = providersList[0];
                AcceptedPlan[] valleRelArray;
                // Each accepted plan becomes a ValleRel built from a null first argument and the
                // plan name. A missing or empty plan list leaves the new group without plans,
                // which hides the plans card when bound.
                if (provider.getValleRel() != null && (valleRelArray =
                        provider.getValleRel().getPlans()) != null && valleRelArray.length > 0) {
                    ValleRel[] plansArray = new ValleRel[valleRelArray.length];
                    for (int i = 0; i < valleRelArray.length; i++) {
                        plansArray[i] = new ValleRel(null, valleRelArray[i].getPlanName());
                    }
                    galnoVik.setAcceptedPlanses(plansArray);
                }
                HealthcareProviderName[] names = provider.getHealthcareProviderName();
                if (names != null && names.length > 0) {
                    galnoVik.setGroupFullName(names[0].getFullName());
                }
                HealthCareProviderInformation info =
                        provider.getHealthcareProviderInformation();
                // info may be null, so each read from it is guarded.
                HealthCareProviderAdditionalIdentifier[] healthCareProviderAdditionalIdentifiers =
                        info != null ? info.getHealthcareProviderAdditionalIdentifier() : null;
                if (healthCareProviderAdditionalIdentifiers != null &&
                        healthCareProviderAdditionalIdentifiers.length > 0) {
                    // Type codes are compared ignoring case. If more than one identifier is
                    // "FACETS_ID", the last one sets the group number.
                    for (HealthCareProviderAdditionalIdentifier identifier : healthCareProviderAdditionalIdentifiers) {
                        if (identifier.getAdditionalIdentifierTypeCode().equalsIgnoreCase
                                ("FACETS_ID")) {
                            galnoVik.setGroupNum(identifier.getAdditionalIdentifier());
                        }
                    }
                }
                // Only for the member's own group are the provider indicators copied into
                // groupDetails. A blank panel status or "ONE" counts as accepting new patients,
                // and referral permission follows the access-plus indicator being "Y". Example:
                // access plus "y" and panel "" give allowingReferral true and acceptingNewPatients
                // true.
                if (isMyGalnoVik &&
                        provider.getHealthcareProviderInformation() != null &&
                        provider.getHealthcareProviderInformation()
                                .getHealthcareProviderIndicators() != null) {
                    HealthCareProviderIndicators providerIndicators =
                            provider.getHealthcareProviderInformation()
                                    .getHealthcareProviderIndicators();
                    groupDetails.setAccessPlus(providerIndicators.getAccessPlusIndicator());
                    groupDetails.setInNetwork(providerIndicators.getInMyNetwork());
                    groupDetails.setAcceptingNewPatients(AppUtil.isNullOrBlank(providerIndicators.getPanelStatusCode()) ||
                            "ONE".equalsIgnoreCase(providerIndicators.getPanelStatusCode()));
                    groupDetails.setTrioPlus("Y".equalsIgnoreCase(providerIndicators.getTrioPlusIndicator()));
                    groupDetails.setInMyGalnoVik("Y".equalsIgnoreCase(
                            providerIndicators.getInMyServiceOrganization()));
                    groupDetails.setAllowingReferral("Y".equalsIgnoreCase(providerIndicators.getAccessPlusIndicator()));
                }
                HealthCareProviderServiceLocation[] healthCareProviderServiceLocations =
                        info != null ? info.getHealthcareProviderServiceLocation() : null;
                if (healthCareProviderServiceLocations != null &&
                        healthCareProviderServiceLocations.length > 0) {
                    // Only the first service location is used. The coordinates stay strings here
                    // and are parsed later in onMapReady.
                    HealthCareProviderServiceLocation location =
                            healthCareProviderServiceLocations[0];

                    GalnoVikAddress galnoVikAddress =
                            new GalnoVikAddress();
                    galnoVikAddress.setAddressLine1
                            (location.getAddressLine1());
                    galnoVikAddress.setCity(location.getCityName());
                    galnoVikAddress.setState(location.getStateCode());
                    galnoVikAddress.setZip(location.getPostalCode());
                    galnoVikAddress.setLatitude(location.getLatitudeNumber());
                    galnoVikAddress.setLongitude(location.getLongitudeNumber());
                    galnoVik.setAddress(galnoVikAddress);
                    HealthCareProviderServiceLocationContact[] contacts = location.getProviderServiceLocationContacts();
                    if (contacts != null && contacts.length > 0) {
                        for (HealthCareProviderServiceLocationContact contact : contacts) {
                            // The phone number is reduced to bare digits so showPhone can parse
                            // it. Example: "(123) 456-7890" is stored as "1234567890". If several
                            // contacts are "PHONE", the last one wins.
                            if (contact.getContactMethodTypeCode().equalsIgnoreCase("PHONE")) {
                                String number = contact.getContactText().replaceAll("\\(", "")
                                        .replaceAll("\\)", "").replaceAll("-", "")
                                        .replaceAll(" ", "");
                                galnoVik.setPhoneNumber(number);
                            }
                        }
                    }
                    HealthCareProviderServiceOrganizationIpaAffiliation[]
                            ipaAffiliations = location.getOrganizationIpaAffiliations();
                    // Badge indicators come only from the first IPA affiliation entry at this
                    // location.
                    if (ipaAffiliations != null && ipaAffiliations.length > 0) {
                        HealthCareProviderServiceOrganizationIpaAffiliationIndicators indicators
                                = ipaAffiliations[0]
                                .getHealthcareProviderServiceOrganizationIpaAffiliationIndicators();
                        galnoVik.setAccessPlus(indicators.getAccessPlusIndicator());
                        galnoVik.setTrioPlusInd(indicators.getTrioPlusIndicator());
                    }
                }
                // Ratings are read only when a provider exists. Otherwise they stay null, and
                // showQualityScores hides the profile card.
                ratings = provider.getPerformanceRatings();
                handleAffiliations(provider.getHealthcareProviderInformation(),
                        providerDetails.getResponseBody()
                                .getProviderSearchCriteriaFilterInformation());
            }
        }
        // setupContent runs even when searchResult is null, binding whatever galnoVik held
        // before.
        setupContent(providerDetails.getResponseBody()
                .getProviderSearchCriteriaFilterInformation());
        showQualityScores(ratings);
        // The map request comes after setupContent, because that call is where mapFragment is
        // looked up.
        mapFragment.getMapAsync(this);
    }

    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
        // INVISIBLE hides the content while keeping its layout space, until hideLoading makes it
        // visible again.
        scrollView.setVisibility(View.INVISIBLE);
    }

    public void showQualityScores(PerformanceRating[] performanceRatings) {
        // The profile card is shown first and hidden again below only when neither the "GQ" rating
        // nor the "GS" rating is found. No ratings at all also hides it.
        if (performanceRatings != null && performanceRatings.length > 0) {
            profileCard.setVisibility(View.VISIBLE);

            PerformanceRating rating = findRating(performanceRatings,
                    "GQ") ;

            if (rating != null) {
                showMeasure(rating.getOverallMeasure(), overallScoreProgress, overallQualityScores,
                        overallQualityDetails);

                if (rating.getMeasures() != null &&
                        rating.getMeasures().length > 0) {

                    // Measures are matched by group name and measure name together, ignoring case,
                    // because breast cancer, cervical cancer and colorectal screening each appear
                    // under two groups with separate views. Unmatched measures are ignored, and a
                    // repeated match overwrites the earlier values.
                    for(Measure measure : rating.getMeasures()) {

                        if ("Adolescent / Pediatrics".equalsIgnoreCase(measure.getGroupName()) &&
                                "Childhood Immunizations".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, childhoodImmProgress, childhoodImmPercent, childhoodImmDetail);
                        } else if ("Adolescent / Pediatrics".equalsIgnoreCase(measure.getGroupName()) &&
                                "Correct Treatment for Children with a Common Cold".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, coldProgress, coldPercent, coldDetail);
                        } else if ("Adolescent / Pediatrics".equalsIgnoreCase(measure.getGroupName()) &&
                                "Immunizations for Adolescents".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, immunAdolescentProgress, immunAdolescentPercent, immunAdolescentDetail);
                        } else if ("Adolescent / Pediatrics".equalsIgnoreCase(measure.getGroupName()) &&
                                "Testing and Treatment for Children with a Sore Throat".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, soreThroatProgress, soreThroatPercent, soreThroatDetail);
                        } else if ("Adult Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Breast Cancer Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, breastCancerProgress, breastCancerScore, breastCancerDetail);
                        } else if ("Adult Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Cervical Cancer Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, cervicalCancerProgress, cervicalCancerPercent, cervicalCancerDetail);
                        } else if ("Adult Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Colorectal Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, colorectalProgress, colorectalPercent, colorectalDetail);
                        } else if ("Asthma".equalsIgnoreCase(measure.getGroupName()) &&
                                "Asthma Medication".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, asthmaProgress, asthmaPercent, asthmaDetail);
                        } else if ("Care for Heart Conditions".equalsIgnoreCase(measure.getGroupName()) &&
                                "Cholesterol Under Control".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, cholesterolProgress, cholesterolPercent, cholesterolDetail);
                        } else if ("Care for Heart Conditions".equalsIgnoreCase(measure.getGroupName()) &&
                                "High Cholesterol Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, highCholesterolProgress, highCholesterolPercent, highCholesterolDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Blood Pressure Under Control".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, bloodPressureProgress, bloodPressurePercent, bloodPressureDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Blood Sugar Testing".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, bloodSugarTestProgress, bloodSugarTestPercent, bloodSugarTestDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Blood Sugar Under Control".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, bloodSugarControlProgress, bloodSugarControlPercent, bloodSugarControlDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Cholesterol Under Control for Diabetics".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, diabCholesterolProgress, diabCholesterolPercent, diabCholesterolDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "High Cholesterol Screening for Diabetics".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, diabHighCholesterolProgress, diabHighCholesterolPercent, diabHighCholesterolDetail);
                        } else if ("Diabetes Care".equalsIgnoreCase(measure.getGroupName()) &&
                                "Kidney Monitoring".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, kidneyMonitorProgress, kidneyMonitorPercent, kidneyMonitorDetail);
                        } else if ("Preventive Health and Cancer Screenings".equalsIgnoreCase(measure.getGroupName()) &&
                                "Breast Cancer Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, breastCancerScreenProgress, breastCancerScreenPercent, breastCancerScreenDetail);
                        } else if ("Preventive Health and Cancer Screenings".equalsIgnoreCase(measure.getGroupName()) &&
                                "Cervical Cancer Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, prevCervicalScreenProgress, prevCervicalPercent, prevCervicalDetail);
                        } else if ("Preventive Health and Cancer Screenings".equalsIgnoreCase(measure.getGroupName()) &&
                                "Chlamydia Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, chlamydiaScreenProgress, chlamydiaPercent, chlamydiaDetail);
                        } else if ("Preventive Health and Cancer Screenings".equalsIgnoreCase(measure.getGroupName()) &&
                                "Colorectal Screening".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, prevColorectalProgress, prevColorectalPercent, prevColorectalDetail);
                        }
                    }
                }
            } else {
                // Without a "GQ" rating the whole quality layout is hidden, though satisfaction
                // scores may still show.
                qualityScoreLayout.setVisibility(View.GONE);
            }

            PerformanceRating satisfactionRating = findRating(performanceRatings, "GS");

            if (satisfactionRating != null) {
                if (satisfactionRating.getMeasures() != null && satisfactionRating.getMeasures().length > 0) {
                    for(Measure measure : satisfactionRating.getMeasures()) {
                        // Satisfaction measures are matched by measure name only, ignoring case.
                        // Names not listed here are skipped.
                        if ("Coordination of Care Between Doctors".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, coordinationCareProgress, coordinationPercent, coordinationDetail);
                        } else if ("Doctor-Patient Interaction".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, interactionProgress, interactionPercent, interactionDetail);
                        } else if ("Received Healthy Living Information from Doctor".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, healthyLivingProgress, healthyLivingPercent, healthyLivingDetail);
                        } else if ("Receiving Timely Care and Service".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, timelyCareProgress, timelyCarePercent, timelyCareDetail);
                        } else if ("Satisfaction with Office Staff".equalsIgnoreCase(measure.getMeasureName())) {

                            showMeasure(measure, officeStaffProgress, officeStaffPercent, officeStaffDetail);
                        }
                    }
                }
            } else {
                // A missing "GS" rating hides only the satisfaction header; its container keeps
                // its current visibility.
                satisfactionHeader.setVisibility(View.GONE);
            }

            if (rating == null &&
                    satisfactionRating == null) {
                profileCard.setVisibility(View.GONE);
            }

        } else {
            profileCard.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        // Both fetch callbacks call this before touching the screen. It dismisses the current
        // dialog and shows the scroll view again.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_group_details, container, false);
        // readArguments must run before the view checks below, because it sets galnoVik and
        // groupDetails.
        readArguments();
        // The screen name is set before any fetch so getRequestTag returns it for the request.
        screenName = "GalnoVik";
        // The cached provider info is read before binding, because updateNetworkStatus needs it
        // when this is not the member's own group.
        providerInfo = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");
        bindViews(view);
        setClickListeners();
        // allPlansSearch is read at view creation and turned into accessPlusFlag, which
        // short-circuits updateNetworkStatus.
        if (SearchFilters.allPlansSearch) {
            accessPlusFlag = "Y";
        }
        // A present group is bound at once with no filter information, so affiliation cards stay
        // hidden on this path. With only groupDetails, loading is shown and a fetch by group
        // number starts. With neither, the view is returned unbound.
        if (galnoVik != null) {
            setupContent(null);
            mapFragment.getMapAsync(this);
        } else if (groupDetails != null) {
            showLoading();
            new ProviderDetailFetcher(this, isPcpGalnoVik()).
                    fetchByFacetsId(groupDetails.getGalnoVikNumber());
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The pin is placed only when both coordinate strings are present. A value that fails
        // Double.parseDouble is caught by the general catch, logged, and leaves the map without a
        // pin.
        if (galnoVik != null &&
                galnoVik.getAddress() != null &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLatitude()) &&
                !AppUtil.isNullOrBlank(galnoVik.getAddress().getLongitude())) {
            try {
                LatLng latLng = new LatLng(Double.parseDouble(galnoVik.getAddress().getLatitude()),
                        Double.parseDouble(galnoVik.getAddress().getLongitude()));
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_pin_single)));
                // Zoom level 15 centers the camera on the pin. The tap listeners are attached only
                // when the pin was placed.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom
                        (latLng, 15.0F));
                googleMap.setOnMapClickListener(point -> onMapClick(point));
                googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
            } catch (Exception e) {
                LoggerProvider.LOGGER.info(tag, "Exception " + e);
            }
        }
    }

    @Override
    public String getRequestTag() {
        return screenName;
    }

    public boolean isPcpGalnoVik() {
        return pcpGalnoVik;
    }

    /**
     * To set provider type.
     * @param  providerType    String representing the provider type to set
     */
    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    /**
     * To set pcp medical group values.
     * @param  pcpGalnoVik    Boolean indicating whether to set the PCP Medical Group
     *                            corresponding local variable to true or false
     */
    public void setPcpGalnoVik(boolean pcpGalnoVik) {
        this.pcpGalnoVik = pcpGalnoVik;
    }

    /**
     * To set provider details.
     * @param  providerDetails    ProviderDetails object representing the provider detail to set
     */
    public void setHospitalAffiliation(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }

    /**
     * To set provider in my network status.
     * @param  isNetwork    String representing the status of the network the provider is part of
     */
    public void setProviderInMyNetwork(String isNetwork) {
        this.providerInMyNetwork = isNetwork;
    }

    /**
     * To set whether this is the member's own medical group.
     * @param  group    String flag, "Y" when this is the member's medical group
     */
    public void setMyGalnoVik(String group) {
        // Any value other than "Y" in any case, including null, sets the flag to false.
        this.isMyGalnoVik = "Y".equalsIgnoreCase(group);
    }

    /**
     * To set Medical group value.
     * @param  group     GalnoVik object representing the medical group to set
     */
    public void setGalnoVik(GalnoVik group) {
        // Null is replaced with a placeholder of empty strings, an empty address and no plans. The
        // field is then never null: the address row shows only separators, the plans card hides,
        // and directions and the map pin are skipped because the coordinates are blank.
        this.galnoVik = group == null ? new GalnoVik("",
                "",
                "",
                "", "",
                "",
                "",
                "",
                new GalnoVikAddress("",
                        "", "", "",
                        "", "",
                        ""),
                new ValleRel[0], "") : group;
    }

    /**
     * To set Medical group details.
     * @param  groupDetails     HealthcareProviderServiceLocationGalnoVikDetails object
     *                          representing the Medical Group details to set
     */
    public void setGalnoVikDetails(HealthcareProviderServiceLocationGalnoVikDetails
                                               groupDetails) {
        this.groupDetails = groupDetails;
        // An existing providerGalnoVik is kept, and a new one is derived from the details only
        // when none was set. Boolean flags are mapped to "Y"/"N".
        if (this.providerGalnoVik == null) {
            this.providerGalnoVik = new ProviderGalnoVik();
            // Each boolean flag is written as "Y" or "N". Example: isInNetwork true and isTrioPlus
            // false give in-network "Y" and TrioPlus "N". The access-plus value is copied as its
            // raw string.
            providerGalnoVik.setInMyNetwork(groupDetails.isInNetwork() ?
                    "Y" :
                    "N");

            providerGalnoVik.setAcceptsNewPatients(groupDetails.isAcceptingNewPatients() ?
                    "Y" :
                    "N");

            providerGalnoVik.setInMyGalnoVik(groupDetails.isInMyGalnoVik() ?
                    "Y" :
                    "N");

            providerGalnoVik.setTrioPlusIndicator(groupDetails.isTrioPlus() ?
                    "Y" :
                    "N");
            providerGalnoVik.setAccessPlusIndicator(groupDetails.getAccessPlus());
        }
    }

    /**
     * Helper method to handle map click event.
     */
    private void onMapClick(LatLng latLng) {
        // The result is ignored, because plain map taps have no consumed flag to report.
        openProviderDetails();
    }

    /**
     * Helper method to handle map marker click event.
     */
    private boolean onMarkerClick(final Marker marker) {
        // Returning the result lets the map fall back to its default marker handling when no
        // provider details were passed.
        return openProviderDetails();
    }

    /**
     * To set provider medical group.
     * @param  providerGalnoVik    ProviderGalnoVik object representing the Medical group
     */
    public void setProviderGalnoVik(
            ProviderGalnoVik providerGalnoVik) {
        // groupDetails is replaced by a new object carrying only the group number and name,
        // discarding any earlier details. The argument must be non-null.
        this.providerGalnoVik = providerGalnoVik;
        this.groupDetails = new HealthcareProviderServiceLocationGalnoVikDetails();
        this.groupDetails.setGalnoVikNumber(providerGalnoVik.getGalnoVikNumber());
        this.groupDetails.setGalnoVikName(providerGalnoVik.getGalnoVikName());
    }

    @Override
    public void onError(VolleyError error) {
        // Loading is cleared before the attach check. The error text is built only while attached,
        // because getString needs a context; the group content is then hidden and the error
        // container shown.
        hideLoading();
        if (isAdded()) {
            String noResultsMessage = getString(R.string.service_unavailable) + "\n" +
                    getString(R.string.please_try_again_later);
            noResultsText.setText(noResultsMessage);
            groupContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    // Click entry points: each one wraps its handler with click tracing.

    private static void clickValleRelOutOfNetwork(GalnoVikDetailsFragment fragment, View view) {
        // Entry is recorded before the handler, and exit sits in finally so it runs even when the
        // handler throws.
        ClickTracer.enter(view);
        try {
            fragment.onValleRelOutOfNetworkClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickOutOfNetworkCall(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onOutOfNetworkCallClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickAdolescentToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleAdolescentSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickAdultCareToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleAdultCareSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickAsthmaToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleAsthmaSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickHeartCareToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleHeartCareSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Same enter and exit bracketing as the other wrappers, around the hospital affiliations
     * handler.
     */
    private static void clickHospitalAffiliations(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onHospitalAffiliationsClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickProviderCall(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onProviderCallClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the toolbar's more-icon handler, which setupToolbar registers instead of a view
     * listener.
     */
    private static void clickContactMenu(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onContactMenuClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickUrgentCareAffiliations(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onUrgentCareAffiliationsClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickValleRel(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onValleRelClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickDiabetesToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleDiabetesSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickPreventiveToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.togglePreventiveSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickSatisfactionToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleSatisfactionSection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickQualityToggle(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.toggleQualitySection(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the website handler, whose listener is set in setClickListeners before any data is
     * bound.
     */
    private static void clickWebsite(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onWebsiteClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void clickDirections(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onDirectionsClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the floating action button's directions handler, which differs from the address-row
     * handler only in its analytics label.
     */
    private static void clickMapDirections(GalnoVikDetailsFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onMapDirectionsClick(view);
        } finally {
            ClickTracer.exit();
        }
    }
}
