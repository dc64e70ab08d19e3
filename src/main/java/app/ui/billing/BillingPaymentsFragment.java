/*
 * Hosts the billing and payment screen as a tab pager whose tabs depend on whether making payments
 * is enabled: Current Bill, Wallet, Payments and Past Bills when it is, and Current Bill, Payments
 * and Past Bills when it is not. onCreateView builds the pager through initViews and
 * setupViewPager, which may open a tab named in the arguments or the Wallet tab while autopay is
 * being edited. The fragment listens to its own tab strip and sends screen analytics for each
 * selected position. As a Refreshable it can also hide the Wallet tab on request.
 */
package app.ui.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.billing.current.CurrentBillingFragment;
import app.billing.history.BillingHistoryFragment;
import app.payment.PaymentFragment;
import app.payment.PaymentViewFragment;
import app.wallet.ui.WalletFragment;
import app.autopay.AutoPayHelper;
import app.adapter.TabPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.config2.Refreshable;
import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabPage;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.tabs.TabLayout;

public class BillingPaymentsFragment extends ToolbarFragment implements TabLayout.OnTabSelectedListener, Refreshable {

    private TabLayout tabLayout;
    private NonSwipableViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private void initViews(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_billing_layout);
        viewPager = (NonSwipableViewPager) rootView.findViewById(R.id.tab_billing_viewpager);
        // ViewPager raises limits below 1 to 1, so neighbours of the current page are still kept.
        viewPager.setOffscreenPageLimit(0);
        setupViewPager();
    }

    private void setupViewPager() {

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The same flag is read again in onTabSelected to pick the position-to-label mapping.
        if (AppUtil.isMakePaymentEnabled()) {
            PaymentViewFragment paymentViewFragment = new PaymentViewFragment();
            // The page is handed this fragment, a Refreshable whose refresh can hide the Wallet
            // tab.
            pagerAdapter.addFragment(new CurrentBillingFragment(this), getString(R.string.tab_current_bill));
            pagerAdapter.addFragment(new WalletFragment(), getString(R.string.tab_wallet));
            pagerAdapter.addFragment(paymentViewFragment, getString(R.string.tab_payments));
            pagerAdapter.addFragment(new BillingHistoryFragment(), getString(R.string.tab_past_bills));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Arguments take priority over the autopay flag; when arguments name no known tab, the
            // pager stays on Current Bill.
            if (getArguments() != null) {
                String tab = getArguments().getString("SELECTED_TAB");
                if ("Payment activity".equalsIgnoreCase(tab)) {
                    viewPager.setCurrentItem(2, true);
                    // The tab listener is added only at the end of this method, so this selection
                    // fires no onTabSelected and onTabShown is called directly instead.
                    paymentViewFragment.onTabShown();
                } else if ("Current Bill".equalsIgnoreCase(tab)) {
                    viewPager.setCurrentItem(0, true);
                }
            } else if (AutoPayHelper.isEditingAutoPay) {
                // Opens Wallet, position 1, while AutoPayHelper reports an autopay edit in
                // progress.
                viewPager.setCurrentItem(1, true);
            }

        } else {
            pagerAdapter.addFragment(new CurrentBillingFragment(this), getString(R.string.tab_current_bill));
            pagerAdapter.addFragment(new PaymentFragment(), getString(R.string.tab_payments));
            pagerAdapter.addFragment(new BillingHistoryFragment(), getString(R.string.tab_past_bills));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        // Added after the initial selection, so only later tab changes send analytics.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void refresh() {
        // Acts only when position 1 is the Wallet tab, which holds only in the four-tab layout; in
        // the three-tab layout position 1 is Payments and nothing changes.
        TabLayout.Tab tabAt = tabLayout.getTabAt(1);
        if (tabAt != null && tabAt.getText() != null && tabAt.getText().length() > 0 &&
                tabAt.getText().toString().equalsIgnoreCase(getString(R.string.tab_wallet))) {
            // The tab's view is hidden while its page stays in the adapter; fixed mode with fill
            // gravity spreads the remaining three tabs across the width.
            tabAt.view.setVisibility(View.GONE);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the options menu before the base onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_billing_payments_tab_view, container, false);
        initViews(rootView);
        showToolbar(getString(R.string.nav_billing), true, false, false, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        handleBackArrow("");
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (AppUtil.isMakePaymentEnabled()) {
            // Positions follow the four-tab order set up in setupViewPager: 0 Current Bill, 1
            // Wallet, 2 Payments, 3 Past Bills.
            switch (tab.getPosition()) {
                case 0:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: Current Bill",
                            "memberportal: Payment Center: Current Bill");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: Current Bill",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
                case 1:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: Wallet",
                            "memberportal: Payment Center: Wallet");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: Wallet",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
                case 2:
                    ((IdCardTabPage) pagerAdapter.getItem(tab.getPosition())).onTabShown();
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: Payment activity",
                            "memberportal: Payment Center: Payment activity");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: Payment activity",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
                case 3:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: History",
                            "memberportal: Payment Center: History");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: History",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
            }
        } else {
            // Only positions 0 to 2 exist here, and each sends one screen event and one section
            // view.
            switch (tab.getPosition()) {
                case 0:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: Current Bill",
                            "memberportal: Payment Center: Current Bill");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: Current Bill",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
                case 1:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: History",
                            "memberportal: Payment Center: History");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: History",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
                case 2:
                    AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "Payment Center", "Secondary: Payment activity",
                            "memberportal: Payment Center: Payment activity");
                    AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(),"memberportal: Payment Center: Payment activity",
                            "memberportal", "Payment Center", "Payment Center");
                    break;
            }
        }
    }

    /**
     * Reselecting a tab sends no analytics again.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
