package com.zalderen.bsca.cem.util;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.errorpage.ErrorPageFragment;

import app.claims.ClaimsView;
import app.contactus.ContactUsFragment;
import app.dashboard.DashboardFragment;
import app.garvenor.GarveNorFragment;
import app.messagecenter.MessageCenterFragment;
import app.presenter.IdCardFragment;
import app.provider.search.ProviderSearchFragment;
import app.settings.SettingsFragment;
import app.ui.benefits.FindPharmacyFragment;
import app.ui.billing.BillingPaymentsFragment;
import app.ui.notice.IdCardTabsFragment;
import pridevan.PrideVanFragment;

/**
 * The screen of each side menu item of the older home screen (HomeActivity).
 */
public class FragmentFactory {

    /**
     * @param screenId the menu item id (R.id.nav_...), or R.id.connection_error for the page
     *                 shown when there is no connection
     * @return a new screen, or null for the items that open outside the app (the telehealth
     * visit and the treatment cost estimator) and for ids of no screen
     */
    public Fragment create(int screenId) {
        if (screenId == R.id.nav_dash_board) {
            return new DashboardFragment();
        } else if (screenId == R.id.nav_idcard) {
            return new IdCardTabsFragment();
        } else if (screenId == R.id.nav_claims) {
            return new ClaimsView();
        } else if (screenId == R.id.nav_my_plan) {
            return new IdCardFragment();
        } else if (screenId == R.id.nav_billingpayments) {
            return new BillingPaymentsFragment();
        } else if (screenId == R.id.nav_message_center) {
            return new MessageCenterFragment();
        } else if (screenId == R.id.nav_prior_auth) {
            return new PrideVanFragment();
        } else if (screenId == R.id.nav_find_doctor) {
            return new ProviderSearchFragment();
        } else if (screenId == R.id.nav_contact) {
            return new ContactUsFragment();
        } else if (screenId == R.id.nav_settings) {
            return new SettingsFragment();
        } else if (screenId == R.id.nav_healthteam) {
            return new GarveNorFragment();
        } else if (screenId == R.id.nav_pharmacis) {
            return new FindPharmacyFragment();
        } else if (screenId == R.id.connection_error) {
            return new ErrorPageFragment();
        }
        return null;
    }
}
