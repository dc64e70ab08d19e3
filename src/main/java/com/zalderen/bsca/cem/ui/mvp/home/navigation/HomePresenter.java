package com.zalderen.bsca.cem.ui.mvp.home.navigation;

/**
 * The side menu's destinations on the older home screen.
 */
public interface HomePresenter {

    void showDashboard();

    void showIdCard();

    void showClaims();

    void showMyPlan();

    void showBillingPayments();

    void showMessageCenter();

    void showPrideVan();

    void showFindDoctor();

    void showContact();

    void showSettings();

    void showHealthTeam();

    void showPharmacies();

    void showGardafen();

    void showTreatmentCostEstimator();
}
