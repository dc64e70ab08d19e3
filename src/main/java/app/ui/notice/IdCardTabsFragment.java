/*
 * Builds the ID card screen as a tab pager of medical, dental and vision card pages, each added
 * only when the member's plan data says that card applies. setupTabs runs from bindViews during
 * onCreateView. It sets the flags, fills the adapter and shows the tab bar only when more than one
 * page exists. It also stores the chosen toolbar title in the session store and attaches a
 * listener that tells pages when they are shown or hidden. Argument flags "MES" and "DBP" make
 * onResume switch to the vision or dental tab, and onDestroy reports back navigation using the
 * last selected tab's name.
 */
package app.ui.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.android.material.tabs.TabLayout;

import app.request.ToolbarFragment;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.adapter.ClaimsPagerAdapter;
import app.beltenix.BelteNixIdCardFragment;
import app.pelvarel.PelvaRelFragment;
import mirivex.vision.idcard.MiriVexVisionIDCardFragment;
import idcard.vision.VisionIdCardFragment;
import tracing.ClickTracer;

public class IdCardTabsFragment extends ToolbarFragment {

    private final static String logTag = "a";

    private NonSwipableViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout idCardLayout;

    /**
     * Read from the arguments before bindViews, so setupTabs and onResume both see them.
     */
    private boolean mesFlag = false;
    private boolean mesFlagAlt = false;
    private boolean dbpFlag = false;
    /**
     * Both indices default to 0 and are set only when the tab bar is shown; onResume uses them to
     * pick the starting tab.
     */
    private int dentalTabIndex;
    private int visionTabIndex;
    /**
     * Starts as "Medical", is updated on each page selection and is used by onDestroy.
     */
    private String currentTabName = "Medical";

    /**
     * The order of the add calls in setupTabs fixes the tab order: medical, dental, vision.
     */
    private void addDentalTab(ClaimsPagerAdapter adapter, BelteNixIdCardFragment dentalIDCardFragment, boolean isDentalSubscriber) {
        if (isDentalSubscriber) {
            adapter.addFragment(dentalIDCardFragment, "Dental");
        }
    }

    private void addMedicalTab(ClaimsPagerAdapter adapter, PelvaRelFragment medicalIdCarFragment, boolean isMedicalSubscriber) {
        if (isMedicalSubscriber) {
            adapter.addFragment(medicalIdCarFragment, "Medical");
        }
    }

    private void addVisionTab(ClaimsPagerAdapter adapter, Fragment visionIDCardFragment, boolean isVisionSubscriber) {
        if (isVisionSubscriber) {
            adapter.addFragment(visionIDCardFragment, "Vision");
        }
    }

    /**
     * Matches titles ignoring case. For example, titles Medical and Vision give visionTabIndex 1,
     * while dentalTabIndex keeps its earlier value.
     */
    private void findTabIndices(ClaimsPagerAdapter adapter) {
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            if (("Dental").equalsIgnoreCase(adapter.getTitles().get(i))) {
                dentalTabIndex = i;
            } else if (("Vision").equalsIgnoreCase(adapter.getTitles().get(i))) {
                visionTabIndex = i;
            }
        }
    }

    private void bindViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.id_card_tab_layout);
        viewPager = rootView.findViewById(R.id.id_card_view_pager);
        idCardLayout = rootView.findViewById(R.id.relative_layout_id_card);

        // Runs last because setupTabs needs all three views bound.
        setupTabs();
    }

    /**
     * Only one of the two vision fragments is created, depending on isMiriVexEnabled(). The other
     * argument is null, hence the checks.
     */
    private void showVisionCard( VisionIdCardFragment visionIDCardFragment, MiriVexVisionIDCardFragment miriVexVisionIDCardFragment) {
        if (AppUtil.isMiriVexEnabled() && miriVexVisionIDCardFragment != null) {
            miriVexVisionIDCardFragment.onTabShown();
        } else if (visionIDCardFragment != null) {
            visionIDCardFragment.onTabShown();
        }
    }

    /**
     *  Shows the medical card unless a flag from the arguments selects another tab;
     *  without a medical tab, the dental card is shown.
     */
    private void selectMedicalOrDental(PelvaRelFragment pelvaRelFragment, BelteNixIdCardFragment dentalIDCardFragment, boolean isMedical) {
        // When a flag is set and a medical tab exists, neither page is notified here; onResume
        // moves to the flagged tab instead.
        if (!(mesFlag) && !(dbpFlag) && isMedical && !(mesFlagAlt)) {
            pelvaRelFragment.onTabShown();
        } else if (!isMedical) {
            dentalIDCardFragment.onTabShown();
        }
    }

    private void setupTabs() {
        boolean visionFlag;
        boolean dentalFlag;
        boolean isDentalSubscriber = MemberPlanRules.getInstance().isDentalPlanId(MemberInfo.getInstance().getDentalPlanId());

        // False when any one of three cases holds, since && binds before ||. The cases are:
        // dental-only or suppressed and not PDP; coverage status not "Active" (any case) and not
        // future-effective; California value trust without a non-restricted plan.
        boolean medicalFlag = !(AppUtil.isDentalOnlyOrSuppressed() && !(MemberPlanRules.getInstance().isPdp())
                || !(("Active").equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) && !(AppUtil.isFutureEffective())
                || AppUtil.isCaliforniaValueTrust() && !(AppUtil.isCvtNonRestrictedPlan()));

        if (AppUtil.isDentalIdCardEnabled() || isDentalSubscriber) {
            dentalFlag = true;
        } else {
            dentalFlag = false;
        }

        if (AppUtil.isVisionIdCardEnabled() || isDentalSubscriber) {
            visionFlag = true;
        } else {
            visionFlag = false;
        }

        String toolbarTitle = getString(R.string.view_cards);
        ClaimsPagerAdapter adapter = new ClaimsPagerAdapter(requireActivity().getSupportFragmentManager());
        PelvaRelFragment pelvaRelFragment = new PelvaRelFragment();
        addMedicalTab(adapter, pelvaRelFragment, medicalFlag);
        BelteNixIdCardFragment dentalIDCardFragment = new BelteNixIdCardFragment();
        addDentalTab(adapter, dentalIDCardFragment, dentalFlag);
        VisionIdCardFragment visionIDCardFragment = null;
        MiriVexVisionIDCardFragment miriVexVisionIDCardFragment = null;
        // Only the vision fragment for the active mode is created; the other stays null, which
        // showVisionCard checks.
        if (AppUtil.isMiriVexEnabled()) {
            miriVexVisionIDCardFragment = new MiriVexVisionIDCardFragment();
            addVisionTab(adapter, miriVexVisionIDCardFragment, visionFlag);
        } else {
            visionIDCardFragment = new VisionIdCardFragment();
            addVisionTab(adapter, visionIDCardFragment, visionFlag);
        }
        // For example, with only dental true the count is 1, so the tab bar is hidden, the dental
        // page is notified and the title becomes dental_id_card. With no pages, the view_cards
        // title stays.
        if (adapter.getCount() > 1) {
            idCardLayout.setVisibility(View.VISIBLE);
            findTabIndices(adapter);
            selectMedicalOrDental(pelvaRelFragment, dentalIDCardFragment, medicalFlag);
        } else {
            if (medicalFlag) {
                pelvaRelFragment.onTabShown();
                toolbarTitle = getString(R.string.medical_id_card);
            } else if (dentalFlag) {
                dentalIDCardFragment.onTabShown();
                toolbarTitle = getString(R.string.dental_id_card);
            } else if (visionFlag) {
                showVisionCard(visionIDCardFragment, miriVexVisionIDCardFragment);
                toolbarTitle = getString(R.string.vision_id_card);
            }
            idCardLayout.setVisibility(View.GONE);
        }

        // IdCardFragment.onDestroy reads this key to restore the toolbar title.
        AppController.getInstance().getSessionStore().putValue("ID Card Tile", toolbarTitle);

        showToolbar(toolbarTitle, true, true, false, true);
        viewPager.setAdapter(adapter);
        // With at most three pages, a limit of 3 keeps every page alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        addPageChangeListener(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_id_card_display_layout, container, false);
        LoggerProvider.LOGGER.d(logTag, " IDCardActivity -> onCreate ");

        // Flags are read before bindViews because setupTabs depends on them.
        if (getArguments() != null) {
            mesFlag = getArguments().getBoolean("MES", false);
            mesFlagAlt = getArguments().getBoolean("MES", false);
            dbpFlag = getArguments().getBoolean("DBP", false);
        }

        bindViews(rootView);

        final DeepLinkHandler deepLinkHandler = DeepLinkHandler.getInstance();
        deepLinkHandler.trackBranchEvent("Android Screen View Count: ID Card");

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unless the "Medical ID Card Status Failed" value is "Y", the tab name plus "ID Card
        // Tile" is passed on, e.g. "DentalID Card Tile"; otherwise only a back-arrow event is
        // tracked.
        if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("Medical ID Card Status Failed"))) {
            handleBackArrow(currentTabName.concat("ID Card Tile"));
        } else {
            AnalyticsTracker.getInstance()
                    .trackNavigation(requireContext(), "Navigation", "Back Arrow", "Back Arrow");
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "mycareportal: ID Card: View Cards",
                "mycareportal", "ID Card", "ID Card: View Cards");
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: View Cards", "ID Card: View Cards", "mycareportal: ID Card: View Cards");

        // Applies only when the tab bar is visible, and runs again on every resume.
        if (idCardLayout != null && idCardLayout.getVisibility() == View.VISIBLE) {
            if (mesFlag || mesFlagAlt) {
                viewPager.setCurrentItem(this.visionTabIndex, true);
            } else if (dbpFlag) {
                viewPager.setCurrentItem(this.dentalTabIndex, true);
            }
        }
    }

    private void addPageChangeListener(ClaimsPagerAdapter adapter) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at the first page and remembers the previous selection so it can be told it
            // is hidden. For example, moving from 0 to 2 shows page 2, hides page 0 and stores 2.
            int lastPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ClickTracer.startPageSelect(position);
                try {
                    // Every page added to the adapter must implement IdCardTabPage, or this cast
                    // throws.
                    IdCardTabPage fragIdCard = (IdCardTabPage) adapter.getItem(position);
                    fragIdCard.onTabShown();
                    fragIdCard = (IdCardTabPage) adapter.getItem(lastPosition);
                    fragIdCard.onTabHidden();
                    lastPosition = position;
                    // The tab name is taken from the adapter's titles, so it matches the page shown.
                    currentTabName = adapter.getTitles().get(position);
                    AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "View Cards", currentTabName + " Tab", "mycareportal: ID Card: View Cards");
                } finally {
                    ClickTracer.endPageSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
