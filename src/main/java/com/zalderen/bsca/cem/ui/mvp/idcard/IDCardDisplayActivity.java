/*
 * Builds a tabbed ID card viewer. It decides from member plan data which of the medical, dental
 * and vision cards the member may see and adds them to a pager in that order. The tab bar is shown
 * only when there is more than one card; a single card instead sets the toolbar title. Each card
 * page is told when it is shown or hidden, and the title of the last selected tab labels the
 * back-press survey. The "MES" and "DBP" intent flags make onResume jump to the vision or dental
 * tab; they are read in onCreate before setupTabs, so setupViewPager can use them.
 */
package com.zalderen.bsca.cem.ui.mvp.idcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import app.beltenix.BelteNixIdCardFragment;
import app.pelvarel.PelvaRelFragment;
import idcard.vision.VisionIdCardFragment;
import com.zalderen.bsca.cem.ui.mvp.opinionlab.OpinionActivity;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.android.material.tabs.TabLayout;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.adapter.ClaimsPagerAdapter;
import app.ui.notice.IdCardTabPage;

public class IDCardDisplayActivity extends BaseActivity implements LoggerProvider {

    private final String tag = IDCardDisplayActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private NonSwipableViewPager viewPager;
    private CustomFontTextView toolbarTitle;
    /**
     * These indexes are set only when more than one tab exists and otherwise stay 0, which is the
     * first tab.
     */
    private int dentalTabIndex;
    private int visionTabIndex;
    private boolean hasDentalPlan;
    private boolean hasMedicalPlan;
    private boolean hasVisionPlan;
    private boolean fromMes;
    private boolean fromDbp;
    /**
     * This value changes only when a page is selected, so it stays "Medical" until the user
     * switches tabs, even when the first tab is Dental.
     */
    String lastVisitedTab = "Medical";
    /**
     * Set from outside through setSkipFeedback; when true, back presses never open the survey.
     */
    private boolean skipFeedback = false;

    /**
     * Matching ignores case. For example, titles [Medical, Vision] set visionTabIndex to 1 and
     * leave dentalTabIndex unchanged.
     */
    private void findTabPositions(ClaimsPagerAdapter adapter) {
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            if ("Dental".equalsIgnoreCase(adapter.getTitles().get(i))) {
                dentalTabIndex = i;
            } else if ("Vision".equalsIgnoreCase(adapter.getTitles().get(i))) {
                visionTabIndex = i;
            }
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(drawable,
                ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationClick(view);
        });
        toolbar.setNavigationContentDescription("Back");
        // The default "view cards" title set here may be overwritten by setupViewPager when there
        // is a single card, so initToolbar must run first, as setupTabs does.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.view_cards));
    }

    private void setupTabs() {
        initToolbar();
        tabLayout = (TabLayout) findViewById(R.id.id_card_tablayout);
        viewPager = (NonSwipableViewPager) findViewById(R.id.id_card_viewpager);
        // setupViewPager sets the has-plan flags and tab indexes and creates the tabs, so the icon
        // calls below depend on it running first. Tab 0 is medical whenever hasMedicalPlan is
        // true, because medical is added first.
        setupViewPager();
        if (hasMedicalPlan)
            tabLayout.getTabAt(0).setIcon(R.drawable.icon_wht_medical);
        if (hasDentalPlan)
            tabLayout.getTabAt(dentalTabIndex).setIcon(R.drawable.icon_wht_tooth);
        if (hasVisionPlan)
            tabLayout.getTabAt(visionTabIndex).setIcon(R.drawable.icon_wht_glasses);
    }

    private void onNavigationClick(View view) {
        LoggerProvider.Logger.d(tag, "initToolbar onBackPressed");
        onBackPressed();
    }

    private void setupViewPager() {
        // An additional benefit plan on the dental plan id makes both the dental and vision tabs
        // appear, even without those plans.
        boolean showAdditionalBenefitPlanTab = MemberPlanRules.getInstance().isAdditionalBenefitPlan(MemberInfo.getInstance().getDentalPlanId());
        ClaimsPagerAdapter adapter = new ClaimsPagerAdapter(getSupportFragmentManager());
        // All three conditions must hold: the medical card is not restricted or is explicitly
        // allowed; coverage is "Active" in any letter case or the member is eligible; and no
        // medical check is required or the check passed.
        hasMedicalPlan = (!AppUtil.isMedicalCardRestricted() || MemberPlanRules.getInstance().isMedicalCardAllowed())
                && ("Active".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) || AppUtil.isCoverageEligible())
                && (!AppUtil.isMedicalCheckRequired() || AppUtil.isMedicalCheckPassed());
        hasDentalPlan = AppUtil.hasDentalPlan() || showAdditionalBenefitPlanTab;
        hasVisionPlan = AppUtil.hasVisionPlan() || showAdditionalBenefitPlanTab;

        // All three fragments are always created, but only those whose flag is set are added; the
        // casts below rely on these concrete types.
        Fragment medicalFragment = new PelvaRelFragment();
        if (hasMedicalPlan)
            adapter.addFragment(medicalFragment, "Medical");
        Fragment dentalFragment = new BelteNixIdCardFragment();
        if (hasDentalPlan)
            adapter.addFragment(dentalFragment, "Dental");
        Fragment visionFragment = new VisionIdCardFragment();
        if (hasVisionPlan)
            adapter.addFragment(visionFragment, "Vision");


        // With several cards the tab bar is shown; otherwise the single card sets the title
        if (adapter.getCount() > 1) {
            findViewById(R.id.relative_layout_my_plan_toolbar).setVisibility(View.VISIBLE);
            findTabPositions(adapter);

            // Only the tab shown first is told it is visible; when opened from MES or DBP,
            // onResume moves to that card's tab if it exists.
            if (hasMedicalPlan && (fromMes ? !hasVisionPlan : !(fromDbp && hasDentalPlan))) {
                ((PelvaRelFragment) medicalFragment).onTabShown();
            } else if (!hasMedicalPlan) {
                ((BelteNixIdCardFragment) dentalFragment).onTabShown();
            }

        } else if (hasMedicalPlan) {
            toolbarTitle.setText(getString(R.string.medical_id_card));
            ((PelvaRelFragment) medicalFragment).onTabShown();

        } else if (hasDentalPlan) {
            ((BelteNixIdCardFragment) dentalFragment).onTabShown();
            toolbarTitle.setText(getString(R.string.dental_id_card));
        } else if (hasVisionPlan) {
            toolbarTitle.setText(getString(R.string.vision_id_card));
            ((VisionIdCardFragment) visionFragment).onTabShown();
        }
        // setupWithViewPager builds the tabs from the adapter's titles.
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every card page, at most three, attached rather than recreating pages
        // as they move off screen.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // lastPosition starts at 0, so the first selection always tells tab 0 it is hidden,
            // even if tab 0 was never told it was shown.
            int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((IdCardTabPage) adapter.getItem(position)).onTabShown();
                ((IdCardTabPage) adapter.getItem(lastPosition)).onTabHidden();
                lastPosition = position;
                // The label is the tab title at the selected position.
                lastVisitedTab = adapter.getTitles().get(position);
                // For example, selecting the Dental tab sends the label "Dental Tab".
                AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "ID Card", "View Cards", lastVisitedTab + " Tab");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setSkipFeedback(boolean skipFeedback) {
        this.skipFeedback = skipFeedback;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; tracking and the survey follow it.
        super.onBackPressed();
        LoggerProvider.Logger.d(tag,"Last visited Id card is " +lastVisitedTab);
        AnalyticsTracker.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
        boolean isSurveyShown = AppUtil.shouldShowFeedback();
        LoggerProvider.Logger.d(tag, "Feedback from idcard screen is " + isSurveyShown);
        // The survey label comes from lastVisitedTab, for example "Vision ID card".
        if (isSurveyShown && !skipFeedback) {
            AnalyticsTracker.getInstance().trackEvent(this, "More", "Survey Entry", lastVisitedTab + " ID card");
            Intent surveyActivity = new Intent(this, OpinionActivity.class);
            this.startActivity(surveyActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.Logger.d(tag, " IDCardActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_display);
        // Both flags stay false when there are no extras, and they must be set before setupTabs
        // runs.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromMes = getIntent().getExtras().getBoolean("MES", false);
            fromDbp = getIntent().getExtras().getBoolean("DBP", false);
        }
        setupTabs();
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: ID Card");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackPageView(this, "mycareplan: ID Card: View Cards", "mycareplan", "ID Card", "ID Card: View Cards");
        AnalyticsTracker.getInstance().trackEvent(this, "ID Card", "ID Card: View Cards", "ID Card: View Cards");
        // The tab jump happens only when the tab bar is visible, that is, when there is more than
        // one card. fromMes takes precedence over fromDbp. If the flagged card has no tab, its
        // index is still 0 and the jump goes to the first tab. Because this runs on every resume,
        // returning to the activity moves back to the flagged tab.
        if(findViewById(R.id.relative_layout_my_plan_toolbar)!=null && findViewById(R.id.relative_layout_my_plan_toolbar).getVisibility()==View.VISIBLE) {
            if (fromMes) {
                viewPager.setCurrentItem(visionTabIndex, true);
            } else if (fromDbp) {
                viewPager.setCurrentItem(dentalTabIndex, true);
            }
        }
    }
}
