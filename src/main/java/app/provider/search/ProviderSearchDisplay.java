/*
 * Declares the calls a presenter uses to drive the provider search screen. These calls switch the
 * doctor, location and plan rows between hint and selected states, show or close loading, error
 * and info dialogs, and open follow-on screens or external links. ProviderSearchFragment
 * implements every method.
 */
package app.provider.search;

import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;

import java.util.List;

import app.wallet.model.PaymentResult;

public interface ProviderSearchDisplay {
    void openPrimarySearch();
    void showSearchHints();
    void showSelectedDoctor(String currentSearch);
    void openSpecialtySearch();
    void showLoadError();
    void showInfoDialog(PaymentResult response);
    void openPhone(String str);
    void bindClickListeners();
    void showLocationDialog();
    void openProviderList(String providerType);
    void showOutsideCaDialog();
    void showErrorDialog(PaymentResult paymentResult);
    void openPharmacySearch();
    void showLoading();
    void openPcpChange();
    void showSelectedLocation(String s);
    void showClaimsDialog();
    void showAlert(String title, String message);
    void openUrgentCare(ProviderSearchRequest request);
    void showDownTime();
    void showLoadDialog(String title,String message, String url);
    void showSearchingDialog();
    void openExternalUrl(String url, String title, String subtitle);
    void showProviderSpecialties(String title,String subtitle, String url, List<String> message, List<String> links);
    void showVisionDialog();
    void hideLoading();
    void showSelectedPlan(String s);
    /**
     * Takes a raw List, which the fragment hands unchanged to a new options adapter.
     */
    void showProviderResults(List results);
    void openProviderDetails(PaymentResult paymentResult);
    void hideSearchViews();
}
