/*
 * Shows the details of one prescription and lets the user pick a starting address before
 * pharmacies are compared. onCreateView inflates the binding, fills the medicine details from the
 * fragment arguments, loads the saved home address and its coordinates, and then sets the
 * preferred-cost checkbox, option text and info text from the member's plan. The compare button
 * checks for fine or coarse location permission and requests it through the launcher when missing;
 * once permission is granted it adds the address, coordinates and plan values to the original
 * argument bundle and replaces this screen with the comparison screen. The search-address button
 * opens an address search screen, whose results come back through fragment result listeners that
 * restore the address and the checkbox. The address, coordinate and plan fields are state shared
 * between these paths and are read when navigating.
 */
package pharmacy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.gms.maps.model.LatLng;

import pharmacy2.SearchAddressFragment;
import app.request.ToolbarFragment;
import app.benefit.BenefitTextFormatter;
import app.binding.PharmacyComparisonBinding;
import app.dialog2.DialogManager;
import tracing.ClickTracer;

import java.util.Map;

public class ComparePharmaciesFragment extends ToolbarFragment {

    /**
     * Valid only between onCreateView and onDestroyView, which clears it; the result listeners and
     * click handlers write into its views.
     */
    private PharmacyComparisonBinding binding;
    /**
     * The address comes from the saved home address or from a returned search result, and the
     * coordinates come from preferences or from a result bundle; all three are forwarded to the
     * comparison screen.
     */
    private String pharmacyAddress, pharmacyLatitude, pharmacyLongitude;
    /**
     * The three plan-dependent values are set by configureSelviFen, stay empty when no plan
     * matches, and are forwarded as intent_info, intent_account and intent_lob.
     */
    private String infoText = "";
    private String accountType = "";
    private String lineOfBusiness = "";

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * during fragment creation; the result maps each requested permission to whether it was
     * granted.
     */
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> handlePermissionCallback(this, result)
            );

    // ✅ GET DATA FROM BUNDLE
    private void bindArguments() {
        // Without arguments nothing is shown and loadHomeAddress is skipped, so the address and
        // coordinates stay unset.
        if (getArguments() != null) {

            Bundle bundle = getArguments();

            String medicineName = bundle.getString("argMedicineName", "");
            binding.medicineDetails.medicineNameText.setText(medicineName);

            String medicineForm = bundle.getString("argMedicineForm", "");
            // The match ignores case, so a form of "miscellaneous" also shows a dash.
            if ("Miscellaneous".equalsIgnoreCase(medicineForm)) {
                binding.medicineDetails.medicineFormText.setText("—");
            } else {
                binding.medicineDetails.medicineFormText.setText(medicineForm);
            }

            String quantity = bundle.getString("argMedicineQuantity", "");
            binding.medicineDetails.quantityText.setText(quantity);

            String pharmacy = bundle.getString("argPharmacyName", "");

            if (AppUtil.isNullOrEmpty(pharmacy)) {
                binding.medicineDetails.pharmacyNameText.setText(getString(R.string.pharmacy_name_error));
            } else {
                String pharmaformat = BenefitTextFormatter.formatPharmacyName(pharmacy, getContext());
                // A formatted name that contains the configured chain text, in any case, is
                // replaced by a fixed display name; any other name goes through
                // AppUtil.formatName.
                if (pharmaformat.toLowerCase().contains(getString(R.string.rx_cvs_txt).toLowerCase())) {
                    binding.medicineDetails.pharmacyNameText.setText(getString(R.string.cvs_pharmacy_name));
                } else {
                    binding.medicineDetails.pharmacyNameText.setText(AppUtil.formatName(pharmaformat));
                }
            }

            String cost = bundle.getString("argMedicineCost", "");
            binding.medicineDetails.costText.setText(cost);
            RxPrescriptionsData prescriptionData = bundle.getParcelable("argRxPrescriptionData");
            String brand = prescriptionData.getBrandGenericIndicator();
            // Only the indicator "G", in either case, shows the generic badge; any other value
            // hides it and frees its space.
            if ("G".equalsIgnoreCase(brand)) {
                binding.medicineDetails.genericIndicator.setVisibility(View.VISIBLE);
            } else {
                binding.medicineDetails.genericIndicator.setVisibility(View.GONE);
            }

            // loadHomeAddress must run first because it geocodes the home address and stores the
            // coordinates that the next two lines read back; if geocoding returns nothing, the
            // previously stored values are read instead.
            loadHomeAddress();

            pharmacyLatitude = AppController.getInstance().getPreferences().getString("HOME_LOCATION_LATITUDE");
            pharmacyLongitude = AppController.getInstance().getPreferences().getString("HOME_LOCATION_LONGITUDE");
        }
    }

    // ✅ PERMISSIONS
    public static void handlePermissionCallback(ComparePharmaciesFragment fragment, Map<String, Boolean> result) {
        fragment.handlePermissionResult(result);
    }

    private void handlePermissionResult(Map<String, Boolean> result) {

        // getOrDefault counts a permission missing from the result as denied; a grant of either
        // fine or coarse location is enough to continue.
        Boolean fine = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false);
        Boolean coarse = result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false);

        if ((fine != null && fine) || (coarse != null && coarse)) {
            navigateToPharmacySelection();
        } else {
            // The denial dialog opens only when the shared dialog is absent or not showing, and
            // only while the fragment is attached to an activity.
            Dialog dialog = DialogManager.getInstance().getDialog();
            if (dialog == null || !dialog.isShowing()) {
                if (getActivity() != null) {
                    DialogManager.getInstance().showTwoActionDialog(getActivity(), getString(R.string.permission_denied_title), getString(R.string.permission_denied_message), v -> onDeniedDialogDismissClick(v), v -> onSettingsButtonClick(this, v));
                }
            }
        }
    }

    private boolean hasLocationPermission() {
        // Either permission is enough, matching the rule used for the launcher result.
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission(View v) {
        if (hasLocationPermission()) {
            navigateToPharmacySelection();
        } else {
            // The user's answer arrives later in handlePermissionResult through the launcher
            // callback.
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    /**
     * Opens this app's system settings page so location can be granted there; the shared dialog is
     * dismissed even when there is no context.
     */
    private void openAppSettings(View v) {
        if (getContext() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
        }
        DialogManager.getInstance().getDialog().dismiss();
    }

    private void showInfoDialog(View v) {
        Dialog dialog = DialogManager.getInstance().getDialog();
        // infoText is whatever configureSelviFen chose for the plan, and it is shown with an empty
        // title under the same no-open-dialog guard.
        if (dialog == null || !dialog.isShowing()) {
            if (getActivity() != null) {
                DialogManager.getInstance().showMessageDialog(getActivity(), view -> onInfoDialogDismissClick(view), "", infoText, false, true);
            }
        }
    }

    // ✅ NAVIGATE WITH BUNDLE
    private void navigateToPharmacySelection() {

        // With no address there is nothing to compare from, so the call returns silently, for
        // example when no home address is saved and no search result has come back.
        if (AppUtil.isNullOrEmpty(pharmacyAddress)) {
            return;
        }

        if (getArguments() != null) {
            // The extra keys are written into this fragment's own arguments, so the comparison
            // screen receives the medicine keys together with the location and plan keys added
            // below.
            Bundle bundle = getArguments(); // ✅ REUSE ORIGINAL BUNDLE

            // The checkbox is read at click time, so a state restored by a result listener is the
            // one forwarded.
            bundle.putBoolean("intent_preferred_cost", binding.preferredCostCheckBox.isChecked());
            bundle.putString("pharmacy_latitude", pharmacyLatitude);
            bundle.putString("pharmacy_longitude", pharmacyLongitude);
            bundle.putString("pharmacy_address", pharmacyAddress);
            bundle.putString("intent_account", accountType);
            bundle.putString("intent_info", infoText);
            bundle.putString("intent_lob", lineOfBusiness);

            AppUtil.replaceFragment(
                    new PharmacyCompareFragment(),
                    requireActivity().getSupportFragmentManager(),
                    bundle
            );
        }
    }

    private void openCompareScreen() {
        // A fresh bundle carries only the current address and a title; the chosen address comes
        // back through the result listeners.
        Bundle bundle = new Bundle();
        bundle.putString("pharmacy_address", pharmacyAddress);
        bundle.putString("intent_last_title", getString(R.string.compare_pharmacies));

        AppUtil.addFragment(new SearchAddressFragment(),
                requireActivity().getSupportFragmentManager(),
                bundle);
    }

    private void loadHomeAddress() {
        // The trailing country suffix is stripped first; the shown and forwarded address is
        // title-cased, while geocoding uses the stripped string before case formatting.
        String homeAddress = BenefitTextFormatter.stripUsaSuffix(AppController.getInstance().getPreferences().getString("HOME_ADDRESS"));

        if (!AppUtil.isNullOrEmpty(homeAddress)) {
            binding.addressContainer.setVisibility(View.VISIBLE);
            binding.addressText.setText(BenefitTextFormatter.formatAddressTitleCase(homeAddress));

            pharmacyAddress = BenefitTextFormatter.formatAddressTitleCase(homeAddress);

            LatLng latLng = AppUtil.getLocationFromAddress(AppController.getInstance().getAppContext(), homeAddress);

            // Coordinates are stored only when geocoding succeeds, and they are saved as strings
            // through string concatenation.
            if (latLng != null) {
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LATITUDE", latLng.latitude + "");
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LONGITUDE", latLng.longitude + "");
            }
        }
    }

    /**
     * The plan checks run in order and the first match wins, so a member who passes several tests
     * gets the earliest branch's checkbox state, texts and label; only the first branch and the
     * fallback leave the checkbox unchecked.
     */
    private void configureSelviFen() {

        if (BenefitTextFormatter.isPlan33ST()) {
            binding.preferredCostCheckBox.setChecked(false);
            binding.preferredCostCheckBox.setVisibility(View.VISIBLE);
            accountType = getString(R.string.show_pharmacies_three_month_supplies);
            binding.optionText.setText(accountType);
            infoText = getString(R.string.info_calpers_users);
            binding.infoButton.setVisibility(View.VISIBLE);
            // This label is forwarded as intent_lob to the comparison screen, as are the labels
            // set in the other branches.
            lineOfBusiness = "Northwind Pension";

        } else if (BenefitTextFormatter.isPlanCategoryCWithP()) {
            binding.preferredCostCheckBox.setChecked(true);
            binding.preferredCostCheckBox.setVisibility(View.VISIBLE);
            accountType = getString(R.string.show_preferred_cost);
            binding.optionText.setText(accountType);
            infoText = getString(R.string.info_compare_pharmacies);
            binding.infoButton.setVisibility(View.VISIBLE);
            lineOfBusiness = "Northwind MEDD Preferred";

        } else if (BenefitTextFormatter.isSpecificGroup()) {
            binding.preferredCostCheckBox.setChecked(true);
            binding.preferredCostCheckBox.setVisibility(View.VISIBLE);
            accountType = getString(R.string.show_network_pharmacies);
            binding.optionText.setText(accountType);
            infoText = getString(R.string.info_iusd_users);
            binding.infoButton.setVisibility(View.VISIBLE);
            lineOfBusiness = "Northwind Schools";

        } else if (BenefitTextFormatter.isPlan33A() || BenefitTextFormatter.isPlan33M()) {
            binding.preferredCostCheckBox.setChecked(true);
            binding.preferredCostCheckBox.setVisibility(View.VISIBLE);
            accountType = getString(R.string.show_preferred_pharmacies);
            binding.optionText.setText(accountType);
            infoText = getString(R.string.info_small_large_group);
            binding.infoButton.setVisibility(View.VISIBLE);
            lineOfBusiness = "Northwind RxSpectrum";

        } else {
            binding.preferredCostCheckBox.setChecked(false);
            // In the fallback the checkbox is hidden but keeps its space, while the info button is
            // removed from the layout.
            binding.preferredCostCheckBox.setVisibility(View.INVISIBLE);
            accountType = "";
            binding.optionText.setText("");
            binding.infoButton.setVisibility(View.GONE);
            lineOfBusiness = "";
        }
    }

    private void setClickListeners() {
        // The search-address button opens the address search screen, and the compare button goes
        // through the location permission check before navigating.
        binding.searchAddressButton.setOnClickListener(v -> onCompareButtonClick(this, v));
        binding.compareButton.setOnClickListener(v -> onLocationButtonClick(this, v));
        binding.infoButton.setOnClickListener(v -> onInfoButtonClick(this, v));
    }

    // ✅ RESTORE DATA FROM BUNDLE
    private void restorePharmacyFromBundle(Bundle bundle) {
        // All three fields are overwritten from the returned bundle, with null for any missing
        // key; the address row is only made visible here, never hidden.
        pharmacyAddress = bundle.getString("pharmacy_address");
        pharmacyLatitude = bundle.getString("pharmacy_latitude");
        pharmacyLongitude = bundle.getString("pharmacy_longitude");

        if (!AppUtil.isNullOrEmpty(pharmacyAddress)) {
            binding.addressContainer.setVisibility(View.VISIBLE);
            binding.addressText.setText(pharmacyAddress);
        }
    }

    /**
     * The listeners use this fragment as lifecycle owner, so results are delivered while it is at
     * least started, and registering a key again replaces the earlier listener for that key.
     */
    private void registerResultListeners() {

        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "request_pharmacy_location",
                this,
                (requestKey, bundle) -> {
                    // The toolbar and click listeners are restored on every result for this key,
                    // before the request type is checked.
                    showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);
                    setClickListeners();

                    // Only results tagged select_address are applied; this key restores the
                    // returned checkbox state as well as the address.
                    if ("request_pharmacy_location".equalsIgnoreCase(requestKey) && "select_address".equalsIgnoreCase(bundle.getString("request_type"))) {
                        boolean checked = bundle.getBoolean("intent_preferred_cost");
                        binding.preferredCostCheckBox.setChecked(checked);
                        restorePharmacyFromBundle(bundle);
                    }
                }
        );

        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "request_location",
                this,
                (requestKey, bundle) -> {
                    showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);
                    setClickListeners();

                    // This key restores the address and coordinates but leaves the checkbox
                    // unchanged.
                    if ("request_location".equalsIgnoreCase(requestKey) && "select_address".equalsIgnoreCase(bundle.getString("request_type"))) {
                        restorePharmacyFromBundle(bundle);
                    }
                }
        );

        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "request_preferred_code",
                this,
                (requestKey, bundle) -> {

                    // This key carries only the checkbox state, applied when the result is tagged
                    // select_preferred_code.
                    if ("request_preferred_code".equalsIgnoreCase(requestKey) && "select_preferred_code".equalsIgnoreCase(bundle.getString("request_type"))) {
                        boolean checked = bundle.getBoolean("intent_preferred_cost");
                        binding.preferredCostCheckBox.setChecked(checked);
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PharmacyComparisonBinding.inflate(inflater, container, false);
        showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);

        // bindArguments must come after the binding is inflated because it writes into the views.
        // configureSelviFen then sets the checkbox from the plan, which overrides any earlier
        // state.
        bindArguments();
        configureSelviFen();
        setClickListeners();
        // The listeners are registered again on each view creation, which replaces the listeners
        // from the previous view.
        registerResultListeners();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null;
    }

    // Click handlers below run their action between the tracer's start and end calls.
    private static void onInfoDialogDismissClick(View v) {
        ClickTracer.onClickStart(v);
        try {
            dismissInfoDialog(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private static void onLocationButtonClick(ComparePharmaciesFragment owner, View v) {
        ClickTracer.onClickStart(v);
        try {
            owner.requestLocationPermission(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    /**
     * Both dismiss helpers close whatever dialog the shared manager currently holds, not a dialog
     * tied to this screen.
     */
    private static void dismissInfoDialog(View v) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void onDeniedDialogDismissClick(View v) {
        ClickTracer.onClickStart(v);
        try {
            dismissDeniedDialog(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private static void onSettingsButtonClick(ComparePharmaciesFragment owner, View v) {
        ClickTracer.onClickStart(v);
        try {
            owner.openAppSettings(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private static void dismissDeniedDialog(View v) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    /**
     * Despite its name, this handler opens the address search screen and does not open the
     * comparison.
     */
    private void onCompareClicked(View v) {
        openCompareScreen();
    }

    private static void onInfoButtonClick(ComparePharmaciesFragment owner, View v) {
        ClickTracer.onClickStart(v);
        try {
            owner.showInfoDialog(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private static void onCompareButtonClick(ComparePharmaciesFragment owner, View v) {
        ClickTracer.onClickStart(v);
        try {
            owner.onCompareClicked(v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }
}
