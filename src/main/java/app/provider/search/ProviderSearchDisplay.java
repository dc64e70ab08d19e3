package app.provider.search;

import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;

import java.util.List;

import app.wallet.model.PaymentResult;

/**
 * Callbacks the presenter uses to drive the search screen, including row display, dialogs, and
 * navigation to result or external screens.
 */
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
    void showAlert(String string1, String string2);
    void openUrgentCare(ProviderSearchRequest request);
    void showDownTime();
    void showLoadDialog(String string1,String string2, String string3);
    void showSearchingDialog();
    void openExternalUrl(String string1, String string2, String string3);
    /**
     * The links list supplies one clickable span per entry for the dialog message.
     */
    void showProviderSpecialties(String s,String s1, String s2, List<String> string, List<String> string3);
    void showVisionDialog();
    void hideLoading();
    void showSelectedPlan(String s);
    /**
     * Raw list is passed straight to the options adapter.
     */
    void showProviderResults(List results);
    void openProviderDetails(PaymentResult paymentResult);
    void hideSearchViews();
}
