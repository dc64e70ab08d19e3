/*
 * Hosts the member home screen: a bottom navigation bar that swaps root fragments into one
 * container, plus a shared toolbar and overlay toolbar that fragments set up through the public
 * toolbar methods. onCreate resets and reloads member feature flags, sends the data requests for
 * claims, coverage, general exclusions, contacts and accumulations, wires the navigation bar,
 * starts location updates, and routes any pending deep link to its screen. Location callbacks
 * store coordinates in the session store and hand geocoding to a background HandlerThread that
 * lives until onDestroy. Back presses on top-level tab screens return to the dashboard, and a back
 * press on the dashboard asks to log out.
 */
package com.zalderen.bsca.cem.ui.mvp.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.claims.ClaimDetailsFragment;
import app.claims.ClaimsTabsFragment;
import app.claims.ClaimsView;
import app.claims.filter.VisionClaimsFragment;
import app.claims.dental.DentalClaimsFragment;
import app.claims2.MedicalClaimsFragment;
import app.claim.detail.ClaimsFetcher;
import app.garvenor.GarveNorFragment;
import dental.DentalBenefitsFragment;
import app.myplan.MyPlanDentalFragment;
import app.myplan.MyPlanMedicalFragment;
import app.myplan.MyPlanRxFragment;
import app.myplan.MyPlanVisionFragment;
import app.myplan.VisionBenefitFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.AccumulationPlanMember;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.request.benefitcopay.AIPBenefitCopayRequest;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProducts;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProductsDetail;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequestBody;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ModuleNavigator;
import com.zalderen.bsca.cem.util.RefreshListener;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import app.contactus.ContactUsFragment;
import app.contactus.ContactUsHandler;
import app.dashboard.DashboardFragment;
import app.dashboard.MyStrengthFragment;
import app.benefits.BenefitSearchHandler;
import app.benefits2.BenefitDetailPresenter;
import app.benefits2.MedicalBenefitsFragment;
import app.benefits2.MedicalCoverageFragment;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.config2.MemberFeatureFlags;
import app.data.location.GeocodingClient;
import app.dialog2.DialogManager;
import provider.search.SearchFilterFragment;
import app.legal.LegalInfoFragment;
import app.logging.LoggerProvider;
import app.menu.MoreMenuFragment;
import app.messagecenter.MessageCenterFragment;
import app.quaroria.QuaroRiaFragment;
import app.presenter.IdCardFragment;
import pridevan.PrideVanFragment;
import app.provider.search.ProviderSearchFragment;
import app.providersearch.ProviderResultsFragment;
import app.request.ToolbarFragment;
import app.settings.SettingsFragment;
import app.melriren.MelriRenHelpFragment;
import app.melriren.CareGapsFragment;
import app.ui.benefits.FindPharmacyFragment;
import app.ui.billing.BillingPaymentsFragment;
import app.ui.claimdetails.GlobalProfilePresenter;
import app.ui.documents.PharmacyClaimsFragment;
import app.ui.notice.IdCardTabsFragment;
import app.ui.survey.SurveyFragment;
import coverage.CoverageRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is both the location listener and the navigation item listener, so the location
 * helper and the bottom bar call back into this same instance.
 */
public class NewHomeActivity extends BaseActivity implements LoggerProvider, LocationListener, NavigationBarView.OnItemSelectedListener {
    /**
     * Log tag passed to every logger call in this class.
     */
    public final String tag = NewHomeActivity.class.getSimpleName();

    /**
     * Eligibility checks that gate most deep-link branches, the saved-location check in
     * startGeoLocation and activity-result handling. It is created in onCreate before
     * startGeoLocation and navigateToDeepLink, and both of them use it.
     */
    private HomeEligibility homePresenter;

    private Toolbar toolbar;
    private BottomNavigationView bottomNavView;
    private AppBarLayout appBarLayout;
    private ImageView backImageView;
    /**
     * Background thread for geocoding work posted from onLocationChanged. It is started in
     * startGeoLocation, before any location callback can arrive, and quit in onDestroy.
     */
    private HandlerThread geoThread;
    /**
     * Receives permission results from onRequestPermissionsResult for every request code except
     * 880.
     */
    private LocationHelper geoLocationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoggerProvider.logger.debug(tag, " NewHomeActivity -> onCreate ");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        // Flags are reset before they are initialised so that values from an earlier session are
        // not carried over. This must happen before setupBottomNavigation, which reads the
        // medical-only and dental-only flags, and before navigateToDeepLink, which reads the
        // deductible flag.
        MemberFeatureFlags.getInstance().resetFlags();
        MemberFeatureFlags.getInstance().initFlags();

        // Created before startGeoLocation and the deep-link routing, because both of them call
        // into it.
        homePresenter = new HomeEligibility();
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.toolabarLayout);

        syncAccumulationPlan();
        // Must run before navigateToDeepLink, because showFragment uses bottomNavView and would
        // hit a null field otherwise.
        setupBottomNavigation();
        startGeoLocation();

        // A deep link is only followed when a target screen was left in the transient session
        // store; navigateToDeepLink clears it afterwards so it is handled once. The first-session
        // flag is cleared on reaching home with or without one (a password-reset link stores none).
        if (!AppUtil.isBlank(AppController.getInstance().getSessionStore().getTransientValue("deep link screen"))) {
            navigateToDeepLink();
        }
        DeepLinkHandler.getInstance().setDeepLinkPending(false);
        // The two values are spelled differently, "YES" and "N", so anything that reads ASO_MEMBER
        // has to match both spellings exactly.
        if (MemberInfo.getInstance().isASO()) {
            PrefStoreProvider.getInstance().getStore().putPlain("ASO_MEMBER", "YES");
        } else {
            PrefStoreProvider.getInstance().getStore().putPlain("ASO_MEMBER", "N");
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is stopped before the thread quits, so no new location callback posts to a
        // finished looper. quitSafely still runs geocoding tasks already queued before the thread
        // ends, and Android drops anything posted after that.
        super.onDestroy();

        if (geoLocationHelper != null) {
            geoLocationHelper.stop();
        }
        if (geoThread != null) {
            geoThread.quitSafely();
        }
    }

    /**
     * Sends the startup data requests in a fixed order. The claims summary is skipped for
     * ImapdOrGmapd members, and vision JWT fetching depends on a feature switch. The accumulation
     * request is built only when coverage status equals "ACTIVE" (ignoring case) or the member is
     * ImapdOrGmapd. It runs from the eligibility effective date to today, with today formatted as
     * eight digits (year, month, day) and no separators.
     */
    private void syncAccumulationPlan() {
        if (!MemberPlanRules.getInstance().isImapdOrGmapd()) {
            ClaimsFetcher.getInstance().loadClaimsSummary();
        }

        if (AppUtil.isVisionClaimsEnabled()) {
            ClaimsFetcher.getInstance().fetchVisionJwt();
        }

        CoverageRepository.getInstance().fetchCoverage();
        requestGeneralBenefits();// to get General Benefits
        ContactUsHandler.getInstance().fetchContacts(getSupportFragmentManager());
        // The cached coverage is stored under "AIP_COVERAGE_RESP" followed by the subscriber id.
        // When the id is blank, no lookup is made and coverageResponse stays null.
        String cacheKey = AppController.getInstance().getSessionStore().getValue("SUBSCRIBER_ID_IDENTIFIER");
        CoverageResponse coverageResponse = null;
        if (!AppUtil.isBlank(cacheKey)) {// use the cached coverage response when available
            coverageResponse = (CoverageResponse) CacheManager.getInstance().getCachedObject("AIP_COVERAGE_RESP".concat(cacheKey));
        }
        final String subscriberState = MemberInfo.getInstance().getCoverageStatus();
        if (("ACTIVE".equalsIgnoreCase(subscriberState) || MemberPlanRules.getInstance().isImapdOrGmapd())) {
            AccumulationPlanMember mAccPlanMember = new AccumulationPlanMember();
            mAccPlanMember.setSubscriberIdentifier(MemberInfo.getInstance().getSubscriberIdentifier());
            mAccPlanMember.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
            mAccPlanMember.setMemberIdentifierSuffixNumber(MemberInfo.getInstance().getPersonIdNum());
            final String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            mAccPlanMember.setRequestPeriodStartDate(MemberInfo.getInstance().getEligibilityEffectiveDate());
            mAccPlanMember.setRequestPeriodEndDate(currentDate);

            // Each link of the response chain is checked for null. If any link is missing, the
            // number of members is left unset on the request and the accumulation request is still
            // sent.
            if (coverageResponse != null && coverageResponse.getResponseBody() != null && coverageResponse.getResponseBody().getPlanMembers() != null && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
                // Worked example: three active member ids give "3". An empty active list gives
                // "1", because countPlanMembers never returns less than one.
                int planMembersCount = countPlanMembers(coverageResponse.getResponseBody().getPlanMembers().getPlanMember());
                mAccPlanMember.setNumberOfMembers(String.valueOf(planMembersCount));
            }
            BenefitSearchHandler.getInstance().fetchAccumulations(mAccPlanMember);
        }

    }

    /**
     * Runs only from the logout confirmation dialog. It logs out through the base activity and
     * then finishes this screen.
     */
    private void closeActivity() {
        logout(false);
        finish();
    }

    /**
     * Requests the general exclusions for the member's product.
     */
    private void requestGeneralBenefits() {
        // The request nests as follows: request, then body, then products, then an array holding
        // one detail with the member's product id and the service code GENERAL_EXCLUSIONS. A new
        // BenefitDetailPresenter is made for each call.
        AIPBenefitCopayRequest mAIPCopayRequest = new AIPBenefitCopayRequest();
        AIPBenefitGeneralRequestBody mBody = new AIPBenefitGeneralRequestBody();
        AIPBenefitGeneralProducts mProduct = new AIPBenefitGeneralProducts();
        AIPBenefitGeneralProductsDetail mProductdetails = new AIPBenefitGeneralProductsDetail();
        mProductdetails.setProductId(MemberInfo.getInstance().getProdId());
        mProductdetails.setServiceCode("GENERAL_EXCLUSIONS");
        AIPBenefitGeneralProductsDetail[] mPlanDetails = new AIPBenefitGeneralProductsDetail[]{mProductdetails};
        mProduct.setProduct(mPlanDetails);
        mBody.setProducts(mProduct);
        mAIPCopayRequest.setRequestBody(mBody);
        BenefitDetailPresenter benefitDetailPresenter = new BenefitDetailPresenter();
        benefitDetailPresenter.fetchCopay(mAIPCopayRequest);
    }

    /**
     * The thread is started before any location callback can post to its looper. The helper is
     * passed the activity for both constructor arguments. It is always created, so it can take
     * permission results, but it starts updates only when homePresenter reports a saved location.
     */
    private void startGeoLocation() {
        geoThread = new HandlerThread("GeoLocation");
        geoThread.start();
        geoLocationHelper = new LocationHelper(this, this);
        if (homePresenter.hasSavedLocation()) {
            geoLocationHelper.start();
        }
    }

    /**
     * Shared back handling for the system back press and both toolbar back buttons. The fragment
     * in the container is first told to refresh if it implements RefreshListener, and this happens
     * even on SearchFilterFragment. On that screen, matched by simple class name ignoring case,
     * the back press is then swallowed. super.onBackPressed skips this class's override, which
     * avoids recursion, since onBackPressed itself ends here.
     */
    private void handleBackNavigation() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RefreshListener) {
            ((RefreshListener) fragment).onRefresh();
        }
        if (fragment != null && fragment.getClass().getSimpleName().equalsIgnoreCase(SearchFilterFragment.class.getSimpleName())) {
            // back presses are ignored on this screen
        } else {
            super.onBackPressed();
        }
    }

    /**
     * resolveDeepLinkTarget is called again in each condition, and the first branch whose code and
     * eligibility checks both pass is taken. If a code matches but its check fails, no later
     * branch accepts that code, so the dashboard is shown. Example: target 4 for a member who is
     * not eligible for benefits ends on the home tab's DashboardFragment. Unlisted codes such as
     * 23 or 32 also fall through to the dashboard.
     */
    private void navigateToDeepLink() {
        if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 1) {
            // With CLAIMS_DETAILS set to "Y" but no decrypted id, the encrypted claim number goes
            // to the profile loader, and the three claim keys are left in the store. Once a
            // decrypted id is present, all three are removed so a later visit does not reopen the
            // same claim.
            if ("Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getTransientValue("CLAIMS_DETAILS"))) {
                if (AppUtil.isBlank(AppController.getInstance().getSessionStore().getTransientValue("decryptedClaimID"))) {
                    GlobalProfilePresenter.getInstance().loadProfileForClaim(getSupportFragmentManager(), null, false, true, AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_CLAIM_NUMBER"), "externalClaimDetails", false);
                } else {

                    String claimNumber = AppController.getInstance().getSessionStore().getTransientValue("decryptedClaimID");
                    AppController.getInstance().getSessionStore().removeTransientValue("decryptedClaimID");
                    AppController.getInstance().getSessionStore().removeTransientValue("ENCRYPTED_CLAIM_NUMBER");
                    AppController.getInstance().getSessionStore().removeTransientValue("CLAIMS_DETAILS");
                    Bundle bundle = new Bundle();
                    bundle.putString("mbrNum", MemberInfo.getInstance().getMbrNum());
                    bundle.putString("claimNum", claimNumber);
                    // pushFragment is used directly here, so the claim detail opens without
                    // changing the selected bottom tab. The showFragment branches select a tab
                    // first.
                    ClaimDetailsFragment fragment = new ClaimDetailsFragment();
                    AppUtil.pushFragment(fragment, getSupportFragmentManager(), bundle);
                }
            } else {
                ClaimsTabsFragment claimsTabFragment = new ClaimsTabsFragment();
                showFragment(claimsTabFragment, R.id.navhost_claims);
            }
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 2) {
            Fragment messageCenterFragment = new MessageCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("MESSAGE_DETAILS", true);
            AppUtil.pushFragment(messageCenterFragment, getSupportFragmentManager(), bundle);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 3 && "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) && homePresenter.isNotDentalOnlyOrSa()) {
            Fragment viewIdCardFragment = new IdCardTabsFragment();
            AppUtil.pushFragment(viewIdCardFragment, getSupportFragmentManager(), new Bundle());
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 4 && homePresenter.isEligibleForBenefits()) {
            Fragment idCardFragment = new IdCardFragment();
            showFragment(idCardFragment, R.id.navhost_benefits);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 5 && homePresenter.isNotSaOrSaPlus()) {
            ContactUsFragment contactUsFragment = new ContactUsFragment();
            showFragment(contactUsFragment, R.id.navhost_more);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 6 && AppUtil.isVisionIdCardEnabled() && homePresenter.isNotDentalOnlyOrSa()) {

            Fragment viewIdCardFragment = new IdCardTabsFragment();
            Bundle bundle = new Bundle();
            if (AppUtil.isMiriVexEnabled()) {
                bundle.putBoolean("MES", true);
            } else {
                bundle.putBoolean("MES", true);
            }
            AppUtil.pushFragment(viewIdCardFragment, getSupportFragmentManager(), bundle);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 8 && homePresenter.isNotLocked()) {
            Fragment providerSearchFragment = new ProviderSearchFragment();
            showFragment(providerSearchFragment, R.id.navhost_home);
        } else if ((DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 9 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 16 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 7 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 17 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 18 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 19 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 20) && homePresenter.isEligibleForBenefits()) {

            Fragment viewIdCardFragment = new IdCardFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("MY_PLAN_DENTAL", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 9);
            bundle.putBoolean("My Plan Medical Coverage deeplink", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 16);
            bundle.putBoolean("MY_PLAN_VISION", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 7);


            bundle.putBoolean("My Plan Custome Benefits", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 17);
            bundle.putBoolean("My Plan Common Copayments", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 18);
            bundle.putBoolean("My Plan Exclusion Benefits", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 19);
            bundle.putBoolean("My Plan Maxium Benefits", DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 20);
            viewIdCardFragment.setArguments(bundle);
            showFragment(viewIdCardFragment, R.id.navhost_benefits);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 10 && AppUtil.isGarveNorEnabled()) {
            GarveNorFragment garveNorFragment = new GarveNorFragment();
            showFragment(garveNorFragment, R.id.navhost_home);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 12) {
            if (MemberPlanRules.getInstance().isPdp() || MemberPlanRules.getInstance().isImapdOrGmapd()) {
                ExternalLinkOpener.getInstance().openSsoLinkWithContext(this, this, "billAndPay", "");
            } else {
                if ("BillingAndPayment".equalsIgnoreCase(AppUtil.getBillingMode())) {
                    AnalyticsTracker.getInstance().trackScreenEvent("", "More", "Secondary: Billing and Payments", "memberportal:Dashboard");
                    BillingPaymentsFragment billingPaymentsFragment = new BillingPaymentsFragment();
                    showFragment(billingPaymentsFragment, R.id.navhost_home);
                }
            }
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 11) {
            if (MemberPlanRules.getInstance().isPdp() || MemberPlanRules.getInstance().isImapdOrGmapd()) {
                ExternalLinkOpener.getInstance().openSsoLinkWithContext(this, this, "billAndPay", "");
            } else {
                if ("BillingAndPayment".equalsIgnoreCase(AppUtil.getBillingMode())) {
                    BillingPaymentsFragment billingPaymentsFragment = new BillingPaymentsFragment();
                    showFragment(billingPaymentsFragment, R.id.navhost_home);
                }
            }
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 13 && homePresenter.isNotLocked() && !MemberPlanRules.getInstance().isMedSupp()) {
            ProviderSearchRequest request = new ProviderSearchRequest();

            SearchFilters.reset();
            AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");

            SearchFilters.latitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LATITUDE");
            SearchFilters.longitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LONGITUDE");
            SearchFilters.pageNumber = 1;
            SearchFilters.searchQuery = "";

            request.populateFilterData();
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_NAME", "Urgent Care Centers");
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_ID", "L3");
            AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", "UrgentCare");
            LoggerProvider.logger.debug(tag, "PROVIDER_TYPE_SESSION: " + (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE"));
            // PROVIDER_TYPE was set to "UrgentCare" just above, so the criteria fetch happens only
            // when no urgent-care criteria string is cached.
            if (!"UrgentCare".equalsIgnoreCase((String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE"))
                    || AppUtil.isNull(CacheManager.getInstance().getCachedString("providerSearchAdditionalCriteriaUrgentCare"))) {
                app.data.location.AnalyticsTracker.getInstance().fetchCriteria("UrgentCare");
            }
            Fragment providerResultsFragment = new ProviderResultsFragment();

            Bundle providerResultsFragmentbundle = new Bundle();
            providerResultsFragmentbundle.putParcelable("PROVIDER_SEARCH_REQUEST", request);
            providerResultsFragmentbundle.putString("PROVIDER_TYPE", "UrgentCare");
            // addFragment is used here rather than pushFragment or showFragment, so the selected
            // bottom tab is left as it is.
            AppUtil.addFragment(providerResultsFragment, getSupportFragmentManager(), providerResultsFragmentbundle);

        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 14 && homePresenter.isEligibleForBenefits() && !MemberPlanRules.getInstance().isMedSupp()) {
            // IFP members who are eligible for the medical benefit rewrite, with that feature
            // switched on, get MedicalBenefitsFragment in the frame content. Everyone else gets
            // MedicalCoverageFragment pushed onto the stack.
            if (MemberInfo.getInstance().isIFP()
                    && MemberPlanRules.getInstance().isMedicalBenefitRewriteEligible() && AppUtil.isMedicalBenefitRewriteEnabled()) {
                MedicalBenefitsFragment medicalBenefitFragment = new MedicalBenefitsFragment();
                Bundle bundle = new Bundle();
                AppUtil.showInFrameContent(medicalBenefitFragment, getSupportFragmentManager(), bundle);
            } else {
                MedicalCoverageFragment mNewBenefitFragment = new MedicalCoverageFragment();
                AppUtil.pushFragment(mNewBenefitFragment, getSupportFragmentManager(), new Bundle());
            }
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 15 && homePresenter.isActiveCoverage()) {
            // Members in the nurse advice line group see the dashboard footer title instead of the
            // default nurse help title.
            int nurseTitleResId = R.string.nurse_help;
            if (AppUtil.isNurseAdviceLineGroup()) {
                nurseTitleResId = R.string.dashboard_footer_nurse_advice_line;
            }
            LegalInfoFragment fragment = new LegalInfoFragment();
            Bundle args = new Bundle();
            args.putString("aem_screen_title", getString(nurseTitleResId));
            args.putString("aem_screen_intent", "aem_service_nurse_help");
            AppUtil.pushFragment(fragment, getSupportFragmentManager(), args);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 21 && homePresenter.isNotSpecialGroup()) {
            SettingsFragment settingsFragment = new SettingsFragment();
            showFragment(settingsFragment, R.id.navhost_more);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 22 && AppUtil.isGardafenEnabled() && AppUtil.isMedicalBenefitsEligible()) {
            AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Deep Link Teledoc", "Deep Link: Gardafen Entry Point", "memberportal:Dashboard");
            // Deep link 22 hands off to the module navigator instead of pushing a fragment here,
            // and needs both the Gardafen switch and medical benefits eligibility.
            ModuleNavigator.getInstance().navigateToModule(NewHomeActivity.this, NewHomeActivity.this, "Physician Services", "Deep Link", "My Medical Coverage", "My Medical Coverage: Physician Services");

        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 24 && AppUtil.isMyStrengthEligible()) {
            MyStrengthFragment fragment = new MyStrengthFragment();
            // Passes setClickOnResume(true) to the fragment before it is shown.
            fragment.setClickOnResume(true);
            showFragment(fragment, R.id.navhost_home);
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 25) {
            AppUtil.showLeavingMedicareDialog("https://www.caremark.com/refillRx?newLogin=yes", this, false, "");
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 26) {
            AppUtil.showLeavingMedicareDialog("https://www.caremark.com/checkOrderStatus?newLogin=yes", this, false, "");
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 27) {
            AppUtil.showLeavingMedicareDialog("https://www.caremark.com/accountBalance?newLogin=yes", this, false, "");
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 28) {
            AppUtil.showLeavingMedicareDialog("https://www.caremark.com", this, false, "");
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 31 && !MemberFeatureFlags.getInstance().isDeductibleFlag()){
            AppUtil.pushFragment(new PrideVanFragment(), getSupportFragmentManager(), new Bundle());
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 30){
            AppUtil.pushFragment(new QuaroRiaFragment(), getSupportFragmentManager(), new Bundle());
        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 29 && AppUtil.isHealthySavingsEligible()){
            IdCardFragment fragment = new IdCardFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("My Plan Show Healthy Savings", true);
            fragment.setArguments(bundle);
            showFragment(fragment, R.id.navhost_benefits);

        } else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 33 && AppUtil.isCareGapsEnabled()) {
            Fragment careGapsFragment = new CareGapsFragment();
            showFragment(careGapsFragment, R.id.navhost_benefits);
        } else {
            // The fallback for codes with no matching branch and for codes whose eligibility check
            // failed.
            showFragment(new DashboardFragment(), R.id.navhost_home);
        }
        // The pending screen is cleared on every path, so the deep link is handled only once.
        AppController.getInstance().getSessionStore().removeTransientValue("deep link screen");
    }

    /**
     * The listener is attached before home is selected. That selection therefore runs
     * onNavigationItemSelected and puts a DashboardFragment in the container. Items are removed
     * afterwards; a member with both the medical-only and dental-only flags set loses both the
     * benefits and the claims tabs.
     */
    private void setupBottomNavigation() {
        bottomNavView = findViewById(R.id.bottom_nav_view);
        bottomNavView.setOnItemSelectedListener(this);
        bottomNavView.setSelectedItemId(R.id.navhost_home);

        if (MemberFeatureFlags.getInstance().isMedicalOnly()) {
            bottomNavView.getMenu().removeItem(R.id.navhost_benefits);
        }
        if (MemberFeatureFlags.getInstance().isDentalOnly()) {
            bottomNavView.getMenu().removeItem(R.id.navhost_claims);
        }
    }

    /**
     * Runs on geoThread, so the blocking geocoder calls stay off the main thread. It makes two
     * lookups. Only the AppUtil result is stored, and only when it is non-blank; otherwise the
     * earlier CURRENT_LOC_ADDRESS is kept.
     */
    private static void saveLocationAddress(Location location) {
        String address = AppUtil.reverseGeocodeLatLng(location.getLatitude(), location.getLongitude());
        GeocodingClient.getInstance().reverseGeocode("" + location.getLatitude(), "" + location.getLongitude(), false);
        if (!AppUtil.isNullOrBlank(address)) {
            AppController.getInstance().getSessionStore().putTransientValue("CURRENT_LOC_ADDRESS", address);
        }
    }

    /**
     * Forward-geocodes the stored home address on geoThread. Unlike the current-location values,
     * the result is written with putValue rather than as a transient value. When geocoding returns
     * null, any earlier home coordinates are left in place.
     */
    private void saveHomeLocation(String address) {
        LatLng latLong = AppUtil.geocodeAddress(AppController.getInstance().getAppContext(), address);
        if (latLong != null) {
            AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LATITUDE", "" + latLong.latitude);
            AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LONGITUDE", "" + latLong.longitude);
            LoggerProvider.logger.info(tag, "LatLong::" + latLong.latitude, " " + latLong.longitude);
        } else {
            LoggerProvider.logger.debug(tag, "LatLng null ");
        }

    }

    /**
     * Selecting the menu item calls onNavigationItemSelected, which replaces the container with
     * that tab's root fragment, and the target is then pushed on top. Arguments set on the
     * fragment beforehand are reused; otherwise an empty bundle is passed.
     */
    private void showFragment(Fragment fragment, int menuItemId) {
        bottomNavView.setSelectedItemId(menuItemId);
        AppUtil.pushFragment(fragment, getSupportFragmentManager(), fragment.getArguments() != null ? fragment.getArguments() : new Bundle());
    }

    private void confirmLogout() {
        // The listener given to the dialog is the only path to closeActivity from a back press.
        DialogManager.getInstance().showLogoutConfirmDialog(this, getString(R.string.dialog_logout_text), "", (dialog, id) ->
        {
            closeActivity();
        });
    }

    /**
     * Inflates a custom toast layout with the application context and no parent view, then shows
     * the message for the short duration.
     */
    private void showToast(String message) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        final View layout = inflater.inflate(R.layout.layout_toast_message, null);
        CustomFontTextView shortToastContainer = (CustomFontTextView) layout.findViewById(R.id.custom_toast_msg);

        Toast customShortToast = new Toast(getApplicationContext());
        customShortToast.setView(layout);

        shortToastContainer.setText(message);

        customShortToast.setDuration(Toast.LENGTH_SHORT);
        customShortToast.show();
    }

    /**
     * menuID is a position in the menu, not a resource id. Values at or above the current item
     * count are ignored, and removed tabs shrink that count.
     */
    public void setMenuItemChecked(int menuID, boolean isChecked) {
        if (menuID < bottomNavView.getMenu().size() && bottomNavView.getMenu().getItem(menuID) != null) {
            bottomNavView.getMenu().getItem(menuID).setChecked(isChecked);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 888 carries the picture chosen through the chooser started in
        // onRequestPermissionsResult. 999 has its extras copied over. Both are given the
        // activity's launching intent, and other request codes are ignored.
        if (requestCode == 888) {
            homePresenter.attachImageResult(resultCode, data, getIntent(), getContentResolver());
        } else if (requestCode == 999) {
            homePresenter.copyResultExtras(resultCode, data, getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        // The last entry from getFragments is treated as the top screen. With an empty list, the
        // method goes straight to handleBackNavigation.
        List<Fragment> backStackList = getSupportFragmentManager().getFragments();
        Fragment currentFragment = null;
        if (backStackList.size() > 0) {
            currentFragment = backStackList.get(backStackList.size() - 1);
            if (currentFragment instanceof IdCardFragment
                    || currentFragment instanceof MyPlanMedicalFragment
                    || currentFragment instanceof MyPlanDentalFragment
                    || currentFragment instanceof DentalBenefitsFragment
                    || currentFragment instanceof MyPlanVisionFragment
                    || currentFragment instanceof VisionBenefitFragment
                    || currentFragment instanceof MyPlanRxFragment
                    || currentFragment instanceof FindPharmacyFragment
                    || currentFragment instanceof ClaimsTabsFragment
                    || currentFragment instanceof ClaimsView
                    || currentFragment instanceof MedicalClaimsFragment
                    || currentFragment instanceof DentalClaimsFragment
                    || currentFragment instanceof VisionClaimsFragment
                    || currentFragment instanceof app.claims.vision.VisionClaimsFragment
                    || currentFragment instanceof PharmacyClaimsFragment
                    || currentFragment instanceof MoreMenuFragment)
            {
                // Back from any top-level tab screen returns to the dashboard on the home tab
                // instead of popping the stack.
                showFragment(new DashboardFragment(), R.id.navhost_home);
                return;
            } else if (bottomNavView.getSelectedItemId() == R.id.navhost_home
                    && (backStackList.get(0) instanceof DashboardFragment
                        || currentFragment instanceof DashboardFragment)) {
                confirmLogout();
                return;
            }
        }
        handleBackNavigation();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        ToolbarFragment selectedFragment = null;

        if (itemId == R.id.navhost_home) {
            selectedFragment = new DashboardFragment();
            AnalyticsTracker.getInstance().trackNavigation(this, "globalNavigation", "Home", "Primary");
        } else if (itemId == R.id.navhost_benefits) {
            if (MemberPlanRules.getInstance().isPdp()) {
                selectedFragment = new FindPharmacyFragment();
            } else {
                selectedFragment = new IdCardFragment();
            }
            AnalyticsTracker.getInstance().trackNavigation(this, "globalNavigation", "Benefits", "Primary");
        } else if (itemId == R.id.navhost_claims) {
            AnalyticsTracker.getInstance().trackNavigation(this, "globalNavigation", "Claims", "Primary");
            selectedFragment = new ClaimsTabsFragment();
        } else if (itemId == R.id.navhost_more) {
            selectedFragment = new MoreMenuFragment();
            AnalyticsTracker.getInstance().trackNavigation(this, "globalNavigation", "More", "Primary");
        }
        setOverlayToolbarVisible(false);
        if (selectedFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, selectedFragment).commit();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 880 opens an image picker whose result comes back as 888 in
        // onActivityResult. Every other code is passed to the location helper.
        if (requestCode == 880) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent intentChooser = Intent.createChooser(intent, "Select Picture");
                startActivityForResult(intentChooser, 888);
            }
        } else {
            // geoLocationHelper is never null here, because startGeoLocation always creates it in
            // onCreate.
            geoLocationHelper.handlePermissionResult(permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot trigger for the billing survey. The flag is set back to "false" before the
        // feature switch is checked, so each trigger is consumed even when the survey is disabled.
        String isOlabSTriggered = SessionManager.getInstance().getValue("OPLAB_TRIGGER_BILLINGPAYMENTS");
        if (!AppUtil.isNullOrBlank(isOlabSTriggered) && "true".equalsIgnoreCase(isOlabSTriggered)) {
            SessionManager.getInstance().putValue("OPLAB_TRIGGER_BILLINGPAYMENTS", "false");
            if (!AppUtil.isBillingSurveyEnabled()) {
                return;
            }
            AnalyticsTracker.getInstance().trackScreenEvent("More", "Survey Entry", "Billing & Payments", "memberportal:Dashboard");
            Fragment surveyFragment = new SurveyFragment();
            // addFragment is used, so the survey is added over the current screen without changing
            // the tab.
            AppUtil.addFragment(surveyFragment, getSupportFragmentManager(), new Bundle());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the biometric-enabled toast and records the event once, then removes the flag so
        // later starts do not repeat it.
        String isFPDataSaved = SessionManager.getInstance().getValue("FP_DATA_SAVED");
        if ("YES".equalsIgnoreCase(isFPDataSaved)) {
            showToast(getString(R.string.fp_enabled_toast_msg));
            AnalyticsTracker.getInstance().trackScreenEvent("Log In", "Biometric Login", "Biometric Login Enabled", "memberportal:Dashboard");
            SessionManager.getInstance().removeValue("FP_DATA_SAVED");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            AppController.getInstance().getSessionStore().putTransientValue("LOCATION_LATITUDE", "" + location.getLatitude());
            AppController.getInstance().getSessionStore().putTransientValue("LOCATION_LONGITUDE", "" + location.getLongitude());
            LoggerProvider.logger.debug(tag, "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
            new Handler(geoThread.getLooper()).post(() -> saveLocationAddress(location));
        }
        String homeAddress = AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS");
        if (!AppUtil.isNullOrBlank(homeAddress)) {
            LoggerProvider.logger.debug(tag, "HomeAddress::" + homeAddress);
            new Handler(geoThread.getLooper()).post(() -> saveHomeLocation(homeAddress));
        }
    }

    public void setToolbarElevation(float elevation) {
        // The null check allows this to be called before onCreate has found the app bar.
        if (appBarLayout != null) {
            appBarLayout.setElevation(elevation);
        }
    }

    public void setToolbarLayoutVisible(boolean visible) {
        // Toggles the main toolbar layout, separately from the overlay layout handled by
        // setOverlayToolbarVisible.
        ConstraintLayout toolbarLayout = toolbar.findViewById(R.id.toolbar_layout);
        toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarTitle(String title) {
        // Shows the back arrow without setting a click listener on it, so the arrow keeps whatever
        // listener it already had. This also repoints backImageView, the view that
        // setBackClickListener targets.
        toolbar.setVisibility(View.VISIBLE);
        TextView titleTextView = toolbar.findViewById(R.id.toobar_title_textview);
        titleTextView.setText(title);
        backImageView = toolbar.findViewById(R.id.back_imageview);
        backImageView.setVisibility(View.VISIBLE);
        toolbar.setNavigationContentDescription(getString(R.string.back));
    }

    /**
     * @param toolbarActionMenu      3 dot Menu
     * @param toolbarActionButton    Action Button
     * @param toolbarShareActionMenu Share View
     */
    public void configureToolbar(String title,
                                 boolean isBackButtonVisible,
                                 boolean toolbarActionMenu,
                                 boolean toolbarActionButton,
                                 boolean toolbarShareActionMenu,
                                 boolean isNewBadgeVisible,
                                 boolean isHelpVisible) {
        // Sets up the main toolbar for the calling fragment. A hidden back arrow is INVISIBLE, so
        // it keeps its space, while the other optional views use GONE. The badge text comes from
        // the "MelriRenNavNewBadge" tooltip, falling back to the label resource. The help event is
        // recorded every time the toolbar is set up with help visible, not when help is tapped.
        toolbar.setVisibility(View.VISIBLE);

        TextView titleTextView = toolbar.findViewById(R.id.toobar_title_textview);
        titleTextView.setText(title);

        backImageView = toolbar.findViewById(R.id.back_imageview);

        if (isBackButtonVisible) {
            backImageView.setVisibility(View.VISIBLE);
            backImageView.setOnClickListener(this::onToolbarBackClick);
            toolbar.setNavigationContentDescription(getString(R.string.back));
        } else {
            backImageView.setVisibility(View.INVISIBLE);
        }

        ImageView moreActionView = toolbar.findViewById(R.id.toolbar_more_imageview);
        moreActionView.setVisibility(toolbarActionMenu ? View.VISIBLE : View.GONE);

        CustomFontButton actionButton = toolbar.findViewById(R.id.toolbar_action_button);
        actionButton.setVisibility(toolbarActionButton ? View.VISIBLE : View.GONE);

        ImageView shareActionMenu = toolbar.findViewById(R.id.toolbar_share_imageview);
        shareActionMenu.setVisibility(toolbarShareActionMenu ? View.VISIBLE : View.GONE);

        CustomFontTextView newBadge = toolbar.findViewById(R.id.toolbar_new_badge);
        String newLabel = AppUtil.getToolTipOrDefault("MelriRenNavNewBadge", getString(R.string.label_new));
        newBadge.setText(newLabel);
        newBadge.setVisibility(isNewBadgeVisible ? View.VISIBLE : View.GONE);

        ImageView helpIcon = toolbar.findViewById(R.id.toolbar_help_icon);
        if (isHelpVisible) {
            AnalyticsTracker.getInstance().trackScreenEvent("Health Reminders", "Page CTA", "Help", "memberportal:Dashboard");
            helpIcon.setOnClickListener(NewHomeActivity.this::openHelp);
            helpIcon.setVisibility(View.VISIBLE);
        } else {
            helpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the views with the _ol suffix and points backImageView at the overlay back arrow, so a
     * later setBackClickListener affects that view. The button text is set even when the button is
     * hidden.
     */
    public void configureOverlayToolbar(String title, boolean isBackButtonVisible, boolean isActionButtonVisible, String actionButtonText) {
        toolbar.setVisibility(View.VISIBLE);

        TextView titleTextView = toolbar.findViewById(R.id.toobar_title_textview_ol);
        titleTextView.setText(title);

        backImageView = toolbar.findViewById(R.id.back_imageview_ol);
        if (isBackButtonVisible) {
            backImageView.setVisibility(View.VISIBLE);
            backImageView.setOnClickListener(NewHomeActivity.this::onOverlayBackClick);
            toolbar.setNavigationContentDescription(getString(R.string.back));
        } else {
            backImageView.setVisibility(View.INVISIBLE);
        }

        CustomFontButton actionButton = toolbar.findViewById(R.id.toolbar_action_button_ol);
        actionButton.setVisibility(isActionButtonVisible ? View.VISIBLE : View.GONE);
        actionButton.setText(actionButtonText);
    }

    public void setOverlayToolbarVisible(boolean visible) {
        // Called with false on every tab switch, so a new tab never opens showing an earlier
        // overlay toolbar.
        ConstraintLayout toolbarLayout = toolbar.findViewById(R.id.toolbar_layout_ol);
        toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onToolbarBackClick(View view) {
        // Toolbar back clicks go through onBackClicked to handleBackNavigation, not to
        // onBackPressed. They therefore skip the dashboard redirect and the logout prompt.
        onBackClicked(view);
    }

    private void onOverlayBackClick(View view) {
        onOverlayBackClicked(view);
    }

    private void onBackClicked(View view) {
        handleBackNavigation();
    }

    private void openHelp(View view) {
        // Help always pushes a new MelriRenHelpFragment onto the stack.
        Fragment fragment = new MelriRenHelpFragment();
        AppUtil.pushFragment(fragment, getSupportFragmentManager(), new Bundle());
    }

    private void onOverlayBackClicked(View view) {
        handleBackNavigation();
    }

    /**
     * Worked example: two active member ids return 2. An empty list returns 1, so a subscriber
     * with no active ids is still counted as one member.
     */
    public int countPlanMembers(CoveragePlanMember[] planMember) {
        int count = 0;
        List<?> activeMemberIds = AppUtil.getActiveMemberIds(planMember);
        count = activeMemberIds.size();
        if (count <= 0)
            count = 1;
        return count;
    }


    public void hideToolbar() {
        // Hides the whole toolbar. Only setToolbarTitle, configureToolbar and
        // configureOverlayToolbar make it visible again.
        toolbar.setVisibility(View.GONE);
    }


    public void setBackClickListener(View.OnClickListener onClickListener) {
        // Overrides the listener on whichever back arrow was last assigned by setToolbarTitle,
        // configureToolbar or configureOverlayToolbar, so one of those must run first.
        backImageView.setOnClickListener(onClickListener);
    }



}
