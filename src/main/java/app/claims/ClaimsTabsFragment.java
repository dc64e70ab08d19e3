package app.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ClaimsPagerAdapter;
import app.claims.dental.DentalClaimsFragment;
import app.claims.filter.VisionClaimsFragment;
import app.request.ToolbarFragment;
import app.ui.documents.PharmacyClaimsFragment;
import app.ui.notice.IdCardTabPage;

/**
 * Claims tab of the home screen: one tab per claim type, in the order Medical, Dental, Vision, Rx.
 * A tab exists only when the member's plan has that kind of claim, so indexes shift with the plan.
 * The arguments "isDentalClaim", "MES" and "isRxClaim" (or the "PHARMACY" redirect) open the dental,
 * vision or pharmacy tab; the "OUT_NETWORK_CLAIMS" redirect opens the medical tab's new-claim flow.
 */
public class ClaimsTabsFragment extends ToolbarFragment {

    private TabLayout tabLayout;
    private NonSwipableViewPager viewPager;

    private boolean openDental;
    private boolean openVision;
    private boolean openPharmacy;

    private int dentalTabIndex = -1;
    private int visionTabIndex = -1;
    private int rxTabIndex = -1;

    private void addTabs(ClaimsPagerAdapter adapter) {
        if (!MemberInfo.getInstance().isDentalOnlyPlan()) {
            adapter.addFragment(new ClaimsView(), "Medical");
        }
        if (AppUtil.isDentalClaimsEligible()) {
            DentalClaimsFragment dentalClaimsFragment = new DentalClaimsFragment();
            // The loading dialog of a tab that is not on screen is held back until it is shown.
            dentalClaimsFragment.setProgressSuppressed(!openDental);
            adapter.addFragment(dentalClaimsFragment, "Dental");
        }
        if (AppUtil.isVisionClaimsEnabled() && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            if (AppUtil.isMiriVexEnabled()) {
                adapter.addFragment(new app.claims.vision.VisionClaimsFragment(), "Vision");
            } else {
                adapter.addFragment(new VisionClaimsFragment(), "Vision");
            }
        }
        if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getRxCoverageCode()) && !AppUtil.isPharmacySuppressed()) {
            adapter.addFragment(new PharmacyClaimsFragment(), "Rx");
        }
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            if ("Dental".equals(adapter.getTitles().get(i))) {
                dentalTabIndex = i;
            } else if ("Vision".equals(adapter.getTitles().get(i))) {
                visionTabIndex = i;
            } else if ("Rx".equals(adapter.getTitles().get(i))) {
                rxTabIndex = i;
            }
        }
    }

    private void setupPager(View rootView) {
        tabLayout = rootView.findViewById(R.id.claims_tab_layout);
        viewPager = rootView.findViewById(R.id.claims_view_pager);

        final ClaimsPagerAdapter adapter = new ClaimsPagerAdapter(getChildFragmentManager());
        addTabs(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps every tab alive, so switching tabs does not load a tab's claims again.
        viewPager.setOffscreenPageLimit(4);
        if (adapter.getCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int lastPosition = viewPager.getCurrentItem();

            @Override
            public void onPageSelected(int position) {
                Fragment previous = adapter.getItem(lastPosition);
                if (previous instanceof IdCardTabPage) {
                    ((IdCardTabPage) previous).onTabHidden();
                }
                Fragment shown = adapter.getItem(position);
                if (shown instanceof IdCardTabPage) {
                    ((IdCardTabPage) shown).onTabShown();
                }
                lastPosition = position;
            }
        });

        int target = -1;
        if (openDental) {
            target = dentalTabIndex;
        } else if (openVision) {
            target = visionTabIndex;
        } else if (openPharmacy) {
            target = rxTabIndex;
        }
        if (target > 0) {
            Fragment page = adapter.getItem(target);
            if (page instanceof IdCardTabPage) {
                ((IdCardTabPage) page).onTabShown();
            }
            viewPager.setCurrentItem(target, false);
        } else if (adapter.getCount() > 0 && adapter.getItem(0) instanceof IdCardTabPage) {
            ((IdCardTabPage) adapter.getItem(0)).onTabShown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_claims_tabs, container, false);
        if (getArguments() != null) {
            String redirect = getArguments().getString("NAVIGATION_MENU_REDIRECT", "");
            openDental = getArguments().getBoolean("isDentalClaim", false);
            openVision = getArguments().getBoolean("MES", false);
            openPharmacy = getArguments().getBoolean("isRxClaim", false) || "PHARMACY".equalsIgnoreCase(redirect);
            if (getArguments().getBoolean("REDIRECT", false) && "OUT_NETWORK_CLAIMS".equalsIgnoreCase(redirect)) {
                ClaimsView.setStartNewClaimPending(true);
            }
            // Used once, so coming back to this screen does not jump to the tab again.
            getArguments().clear();
        }
        showToolbar(getString(R.string.claims), false, false, false, false);
        setupPager(rootView);
        return rootView;
    }
}
