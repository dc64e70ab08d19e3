/*
 * Builds the benefits screen as a tab pager of up to four coverage pages, added in the order
 * Medical, Dental, Vision, Rx. onCreateView reads the navigation arguments and calls
 * setupTabIcons, which calls setupPager. setupPager may push a general-benefit detail screen,
 * decides from plan rules, benefit codes and cached settings which tabs to show, fills the adapter
 * and records where the Dental, Vision and Rx tabs landed. Those indexes drive the tab icons and
 * selectPendingTab, which jumps to a requested tab; onResume repeats that jump once and then
 * clears the request. Pages implementing IdCardTabPage are told when they become the selected
 * page.
 */
package app.presenter;

import app.myplan.MyPlanVisionFragment;
import app.myplan.MyPlanRxFragment;
import app.myplan.VisionBenefitFragment;
import app.myplan.MyPlanDentalFragment;
import app.myplan.MyPlanMedicalFragment;
import dental.DentalBenefitsFragment;
import app.benefits2.CustomBenefitFragment;
import app.benefits2.BenefitMaximumFragment;
import app.benefits2.GeneralExclusionFragment;
import app.vision3.VisionBenefitsFragment;
import app.adapter.ClaimsPagerAdapter;
import app.analytics.props.PrefStoreProvider;
import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import tracing.ClickTracer;

public class IdCardFragment extends ToolbarFragment {

    /**
     * Must be inflated before setupTabIcons runs, since the tab strip and pager are looked up
     * inside it.
     */
    private View rootView;
    private TabLayout tabLayout;
    private NonSwipableViewPager viewPager;

    /**
     * Read from the arguments in onCreateView; setupPager checks custom benefits, then exclusions,
     * then maximums, and only the first true one pushes a detail screen.
     */
    private boolean hasMaximums;
    private boolean hasExclusions;
    private boolean hasCustomBenefits;
    /**
     * Also read from the arguments and copied into the Medical tab's arguments under the same
     * keys.
     */
    private boolean medicalCoverageDeeplink;
    private boolean showCommonCopayments;
    private boolean showHealthySavings;

    // Settings
    private boolean showMedical;
    /**
     * Recomputed on every setupPager call; showMedical is always set true there, so Medical is
     * always tab 0.
     */
    private boolean showDental;
    private boolean showVision;
    private boolean showRx;

    // Tab to open when the screen is shown
    private boolean openDental;
    /**
     * Honoured by selectPendingTab with Vision first, then Dental, then Pharmacy; onResume clears
     * all three after its jump, so later resumes stay on the current page.
     */
    private boolean openVision;
    private boolean openPharmacy;

    /**
     * Filled by findTabIndexes only when at least two tabs exist; an absent tab keeps its earlier
     * value, 0 on a new fragment, which selectPendingTab treats as no jump.
     */
    private int dentalTabIndex;
    private int visionTabIndex;
    private int rxTabIndex;

    /**
     * Because pages are added in this fixed order, titles and indexes follow it; the Dental,
     * Vision and Rx pages are each told through setters whether the other two tabs are present.
     */
    private void addTabs(ClaimsPagerAdapter adapter) {
        if (showMedical) {
            Bundle args = new Bundle();
            args.putBoolean("My Plan Medical Coverage deeplink", medicalCoverageDeeplink);
            args.putBoolean("My Plan Common Copayments", showCommonCopayments);
            args.putBoolean("My Plan Show Healthy Savings", showHealthySavings);
            Fragment fragmentMedical = new MyPlanMedicalFragment();
            fragmentMedical.setArguments(args);
            adapter.addFragment(fragmentMedical, "Medical");
        }

        if (showDental) {
            // Members for whom isImapdOrGmapd or isMedSupp holds get MyPlanDentalFragment
            // instead.
            if (!MemberPlanRules.getInstance().isImapdOrGmapd() && !MemberPlanRules.getInstance().isMedSupp()) {
                DentalBenefitsFragment dentalBenefitsFragment = new DentalBenefitsFragment();
                dentalBenefitsFragment.setWaitForPrimaryRequest(showVision);
                dentalBenefitsFragment.setWaitForSecondaryRequest(showRx);

                adapter.addFragment(dentalBenefitsFragment, "Dental");
            } else {
                adapter.addFragment(new MyPlanDentalFragment(), "Dental");
            }
        }
        if (showVision) {
            // Members for whom isImapdOrGmapd or isDentalEligible holds get MyPlanVisionFragment;
            // others get one of two vision pages chosen by isMiriVexEnabled.
            if (!MemberPlanRules.getInstance().isImapdOrGmapd() && !MemberPlanRules.getInstance().isDentalEligible()) {
                if (AppUtil.isMiriVexEnabled()) {
                    VisionBenefitsFragment visionBenefitsFragment = new VisionBenefitsFragment();
                    visionBenefitsFragment.setDashboardLoaded(showDental);
                    visionBenefitsFragment.setDetailsLoaded(showRx);
                    adapter.addFragment(visionBenefitsFragment, "Vision");
                    // Removes the session value and cache entry kept under this page's tag for a
                    // selected member, so the new Vision page does not start from an earlier
                    // selection.
                    SessionManager sessionManager = AppController.getInstance().getSessionStore();
                    String tag = VisionBenefitsFragment.TAG;
                    AppUtil.isBlank(sessionManager.removeValue(tag + "SELECTED_MEMBER_SUFFIX"));
                    CacheManager.getInstance().remove(tag + "SELECTED_MEMBER");
                } else {
                    VisionBenefitFragment visionBenefitsFragment = new VisionBenefitFragment();
                    visionBenefitsFragment.setCoverageRefreshed(showDental);
                    visionBenefitsFragment.setMesRefreshed(showRx);
                    adapter.addFragment(visionBenefitsFragment, "Vision");
                    // Same clearing as above, keyed by this page's own tag.
                    SessionManager sessionManager = AppController.getInstance().getSessionStore();
                    String tag = VisionBenefitFragment.TAG;
                    AppUtil.isBlank(sessionManager.removeValue(tag + "SELECTED_MEMBER_SUFFIX"));
                    CacheManager.getInstance().remove(tag + "SELECTED_MEMBER");
                }

            } else {
                adapter.addFragment(new MyPlanVisionFragment(), "Vision");
            }
        }

        // Added last so Rx follows Vision; addRxTab also decides whether the tab strip is shown.
        addRxTab(adapter);
    }

    /**
     * Matches titles case-insensitively; with titles Medical, Dental, Rx it sets dentalTabIndex 1
     * and rxTabIndex 2 and leaves visionTabIndex as it was.
     */
    private void findTabIndexes(ClaimsPagerAdapter adapter) {
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            if ("Dental".equalsIgnoreCase(adapter.getTitles().get(i))) {
                dentalTabIndex = i;
            } else if ("Vision".equalsIgnoreCase(adapter.getTitles().get(i))) {
                visionTabIndex = i;
            } else if ("Rx".equalsIgnoreCase(adapter.getTitles().get(i))) {
                rxTabIndex = i;
            }
        }
    }

    private void setupTabIcons() {
        // Both views must be found before setupPager, which hides the strip when needed and
        // attaches the adapter to the pager.
        tabLayout = (TabLayout) rootView.findViewById(R.id.id_card_tablayout);
        viewPager = (NonSwipableViewPager) rootView.findViewById(R.id.id_card_viewpager);

        setupPager();

        // Icons go on after setupPager so the tabs exist and the indexes are current; the null
        // checks skip positions with no tab.
        if (showMedical && tabLayout.getTabAt(0) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.icon_my_plan);
        }
        if (showDental && tabLayout.getTabAt(dentalTabIndex) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(dentalTabIndex)).setIcon(R.drawable.icon_36x36_find_dentist);
        }
        if (showVision && tabLayout.getTabAt(visionTabIndex) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(visionTabIndex)).setIcon(R.drawable.icon_36x36_find_vision);
        }
        if (showRx && tabLayout.getTabAt(rxTabIndex) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(rxTabIndex)).setIcon(R.drawable.icon_36x36_find_pharmacy);
        }
    }

    /**
     * Does nothing while the strip is hidden, which happens when fewer than two pages exist.
     */
    private void selectPendingTab() {
        if (tabLayout.getVisibility() == View.VISIBLE) {
            int targetIndex = 0;

            if (openVision) {
                targetIndex = visionTabIndex;
            } else if (openDental) {
                targetIndex = dentalTabIndex;
            } else if (openPharmacy) {
                targetIndex = rxTabIndex;
            }

            // Index 0 is Medical, the pager's default page, so no jump is made; a requested tab
            // whose index was left at 0 also causes none.
            if (targetIndex != 0) {
                viewPager.setCurrentItem(targetIndex, true);
            }
        }
    }

    private void setupPager() {
        final ClaimsPagerAdapter adapter = new ClaimsPagerAdapter(getChildFragmentManager());
        Bundle bundle = new Bundle();
        // Shared arguments for the detail screen; each branch below adds its own service code and
        // description.
        bundle.putString("BENEFIT_CATEGORY_CODE", "GENERAL_CATEGORY");
        bundle.putString("BENEFIT_CATEGORY_DESC", "General");
        bundle.putString("BENEFIT_SUB_CATEGORY_CODE", "GENERAL_SUBCATEGORY");
        bundle.putString("BENEFIT_SUB_CATEGORY_DESC", "General SubCategory");
        bundle.putBoolean("Benefits", true);
        // At most one detail screen is pushed, onto the activity's fragment manager rather than
        // into the pager.
        if (hasCustomBenefits) {
            CustomBenefitFragment customBenefitFragment = new CustomBenefitFragment();
            bundle.putString("SERVICE_CODE", "CUSTOM_BENEFIT");
            bundle.putString("SERVICE_DESC", "Custom Benefits");
            AppUtil.pushFragment(customBenefitFragment, requireActivity().getSupportFragmentManager(), bundle);
        } else if (hasExclusions) {
            GeneralExclusionFragment generalExclusionFragment = new GeneralExclusionFragment();
            bundle.putString("SERVICE_CODE", "GENERAL_EXCLUSIONS");
            bundle.putString("SERVICE_DESC", "General Exclusions");
            AppUtil.pushFragment(generalExclusionFragment, requireActivity().getSupportFragmentManager(), bundle);
        } else if (hasMaximums) {
            BenefitMaximumFragment benefitMaximumFragment = new BenefitMaximumFragment();
            bundle.putString("SERVICE_CODE", "BENEFIT_MAXIMUM");
            bundle.putString("SERVICE_DESC", "Benefit Maximums");
            AppUtil.pushFragment(benefitMaximumFragment, requireActivity().getSupportFragmentManager(), bundle);
        }
        // A missing ASO_MEMBER entry counts as not ASO; any value present is cast to String first.
        Object asoMemberObject = PrefStoreProvider.getInstance().getStore().get("ASO_MEMBER");
        boolean asoMember = "YES".equalsIgnoreCase((String) asoMemberObject);
        // String.valueOf turns a missing entry into "null", so only a value reading "true" in any
        // case enables vision claims.
        boolean visionClaimsBenefitEnabled = "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("visionClaimsBenefitsEnable")));
        // IdCard Medical
        showMedical = true;
        // IdCard Dental
        showDental = (!asoMember || !AppUtil.hasBenefitCode("P079.C3")) && AppUtil.isDentalBenefitsEnabled()
                && !MemberPlanRules.getInstance().isGmapdPpo();
        // IdCard Vision
        showVision = (!asoMember || !AppUtil.hasBenefitCode("P079.C4")) && visionClaimsBenefitEnabled || MemberPlanRules.getInstance().isImapdOrGmapd();
        // The whole || chain is the ?: condition, so Rx shows only when all four tests fail: a Rx
        // coverage code is present, not Med Supp, not ASO with P079.C5, not GMAOPPO.
        showRx = AppUtil.isNullOrBlank(MemberInfo.getInstance().getRxCoverageCode()) || MemberPlanRules.getInstance().isMedSupp()
                || (asoMember && AppUtil.hasBenefitCode("P079.C5")) || MemberInfo.getInstance().isGMAOPPO() ? false : true;

        addTabs(adapter);
        // Runs before the adapter is attached; onResume calls it again after the pager is set up.
        selectPendingTab();

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 keeps every page of the four-tab pager alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The finally block pairs each enterPageSelected with exit even when onTabShown
                // throws.
                ClickTracer.enterPageSelected(position);
                try {
                    Fragment fragment = adapter.getItem(position);
                    if (fragment instanceof IdCardTabPage) {
                        ((IdCardTabPage) fragment).onTabShown();
                    }
                } finally {
                    ClickTracer.exit();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addRxTab(ClaimsPagerAdapter adapter) {
        if (showRx) {
            MyPlanRxFragment rxFragment = new MyPlanRxFragment();
            rxFragment.setWaitForFirstCall(showDental);
            rxFragment.setWaitForSecondCall(showVision);
            adapter.addFragment(rxFragment, "Rx");
        }
        // With Medical always added, a single page means no other tab is shown; then the strip is
        // hidden and no indexes are recorded.
        if (adapter.getCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
        else {
            findTabIndexes(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_idcard_display, container, false);

        if (getArguments() != null) {
            openDental = getArguments().getBoolean("MY_PLAN_DENTAL", false);
            openVision = getArguments().getBoolean("MY_PLAN_VISION", false);
            // Only a redirect value of PHARMACY, in any case, requests the Rx tab.
            openPharmacy = "PHARMACY".equalsIgnoreCase(getArguments().getString("NAVIGATION_MENU_REDIRECT", ""));
            // Blanks the redirect in the stored arguments so a rebuilt view does not reopen
            // Pharmacy.
            getArguments().putString("NAVIGATION_MENU_REDIRECT", "");
            hasCustomBenefits = getArguments().getBoolean("My Plan Custome Benefits", false);
            hasExclusions = getArguments().getBoolean("My Plan Exclusion Benefits", false);
            hasMaximums = getArguments().getBoolean("My Plan Maxium Benefits", false);
            medicalCoverageDeeplink = getArguments() != null && getArguments().getBoolean("My Plan Medical Coverage deeplink", false);
            showCommonCopayments = getArguments() != null && getArguments().getBoolean("My Plan Common Copayments", false);
            showHealthySavings = getArguments() != null && getArguments().getBoolean("My Plan Show Healthy Savings", false);
        }

        showToolbar(getString(R.string.benefits), false, false, false, false);

        // Needs the flags read above, since the pager and its tabs are built from them in this
        // call.
        setupTabIcons();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is attached by now, so this jump can land; clearing the flags afterwards
        // serves each request once.
        selectPendingTab();

        openDental = false;
        openVision = false;
        openPharmacy = false;

        // Accessibility announcement is made only when the tab strip is shown.
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            announceForAccessibility(tabLayout, requireActivity());
        }
    }
}
