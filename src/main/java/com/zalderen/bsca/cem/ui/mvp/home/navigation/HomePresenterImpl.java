package com.zalderen.bsca.cem.ui.mvp.home.navigation;

import com.blueshieldca.prod.R;

/**
 * Turns each side menu destination into the screen of its menu item on the home view.
 */
public class HomePresenterImpl implements HomePresenter {

    private final HomeView view;

    public HomePresenterImpl(HomeView view) {
        this.view = view;
    }

    @Override
    public void showDashboard() {
        view.showScreen(R.id.nav_dash_board);
    }

    @Override
    public void showIdCard() {
        view.showScreen(R.id.nav_idcard);
    }

    @Override
    public void showClaims() {
        view.showScreen(R.id.nav_claims);
    }

    @Override
    public void showMyPlan() {
        view.showScreen(R.id.nav_my_plan);
    }

    @Override
    public void showBillingPayments() {
        view.showScreen(R.id.nav_billingpayments);
    }

    @Override
    public void showMessageCenter() {
        view.showScreen(R.id.nav_message_center);
    }

    @Override
    public void showPrideVan() {
        view.showScreen(R.id.nav_prior_auth);
    }

    @Override
    public void showFindDoctor() {
        view.showScreen(R.id.nav_find_doctor);
    }

    @Override
    public void showContact() {
        view.showScreen(R.id.nav_contact);
    }

    @Override
    public void showSettings() {
        view.showScreen(R.id.nav_settings);
    }

    @Override
    public void showHealthTeam() {
        view.showScreen(R.id.nav_healthteam);
    }

    @Override
    public void showPharmacies() {
        view.showScreen(R.id.nav_pharmacis);
    }

    @Override
    public void showGardafen() {
        view.showScreen(R.id.nav_gardafen);
    }

    @Override
    public void showTreatmentCostEstimator() {
        view.showScreen(R.id.nav_treatment_cost_estimator);
    }
}
