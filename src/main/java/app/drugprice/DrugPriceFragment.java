/*
 * Drives a three-step drug price calculator: pharmacy, drug, form and strength first; then
 * package, quantity and days supply; then the priced result with comparison rows. The current step
 * lives in view visibility, not in a field: a visible buttonNext means the drug step, a visible
 * buttonPrice the price step, and a visible resultsSection the results. Back, reset and
 * pharmacy-change handling branch on these. Picker fragments send choices through the
 * "request_data" fragment result, which onRequestData routes by request_type. DrugPricePresenter,
 * built with this fragment as its view, loads data that the DrugSearchView overrides put on
 * screen; selections sit in the selected*, quantity and supply fields.
 */
package app.drugprice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxMedicationResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.benefit.BenefitTextFormatter;
import app.binding.DrugPriceCalculatorBinding;
import app.binding.DrugResultBinding;
import app.config.EnvironmentConfig;
import app.dialog2.ProgressDialogHelper;
import app.request.ToolbarFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import pharmacy2.PharmacyChoiceFragment;

import tracing.ClickTracer;

/**
 * Implements TextWatcher itself, so the quantity box is watched with addTextChangedListener(this)
 * and detached with removeTextChangedListener(this). Both calls must pass the same object, which
 * is why the fragment is the watcher.
 */
public class DrugPriceFragment extends ToolbarFragment implements DrugSearchView, TextWatcher{
    /**
     * Candidate products for the chosen drug name, taken from the "detail_list" of a drug pick.
     * The form picker gets this list, and so does the strength picker while the form field is
     * locked.
     */
    private final ArrayList<DrugAutoSuggestion>      drugDetailList     = new ArrayList<>();
    /**
     * Products of the chosen form, filled by onFormSelected. The strength picker gets this list
     * while the form field is enabled.
     */
    private final ArrayList<DrugAutoSuggestion>      strengthDetailList = new ArrayList<>();
    /**
     * Package options for the price step. When it is non-empty, pricing is package-based:
     * submitCalculation multiplies by package size and the summaries use package units. When it is
     * empty, the call-pharmacy result is shown instead of sending a price request.
     */
    private final ArrayList<Data>                    packageList        = new ArrayList<>();
    /**
     * Copy of the latest lookup list from showDssResults, handed to the presenter when package
     * sizes are requested.
     */
    private final ArrayList<Data>                    drugSearchList     = new ArrayList<>();

    /**
     * Set in onCreateView and nulled in onDestroyView. Almost every method uses it without a
     * check, so they must run only while the view exists.
     */
    private DrugPriceCalculatorBinding binding;
    private DrugPricePresenter       presenter;

    /**
     * Product from the latest drug, form or strength pick. Each of those handlers overwrites it,
     * so the later pick wins.
     */
    private DrugAutoSuggestion selectedDrug;
    private Data               selectedPackage;
    /**
     * Display text of the chosen form; empty means none. It is joined with selectedStrength for
     * the detail line under the drug name and in the results summary.
     */
    private String             selectedForm         = "";
    private String             selectedStrength     = "";
    private String             selectedPackageText  = "";
    /**
     * NPI of the chosen pharmacy. Several methods compare it with "1326029232", the NPI
     * onCvsMailSelected assigns, to choose a 90 day default supply, mail-specific messages and
     * whether an alternate fulfillment row may appear.
     */
    private String             pharmacyNpi          = "";
    /**
     * NPI used by the latest price request. refreshSupplyIfChanged compares it with pharmacyNpi,
     * so a pharmacy change on the results step reprices only once.
     */
    private String             lastSubmittedNpi     = "";
    /**
     * Days supply kept as text. hasQuantityMismatch parses it with Integer.parseInt, so any
     * non-blank value stored here must be plain digits.
     */
    private String             supplyDays           = "";
    /**
     * Raw text of the quantity box, which counts packages when packages exist. submitCalculation
     * parses it with Integer.parseInt, so it must be whole digits.
     */
    private String             quantity             = "";
    /**
     * Quantity actually sent for pricing. It is package size times quantity, or the raw quantity
     * when no package text is set. Example: a package of 30 with quantity "2" gives "60".
     */
    private String             totalQuantity        = "";
    /**
     * NDC of the selected package that goes with the price request; empty when the package has
     * none. refreshSupplyIfChanged sends it again unchanged after a pharmacy change.
     */
    private String             ndc                  = "";

    /**
     * Created up front; showLoading builds a new one only if this has become null.
     */
    private ProgressDialogHelper loadingDialog = new ProgressDialogHelper();

    //preselects the days supply for the chosen pharmacy, restores a cached quantity and shows the selected strength
    //and form under the drug name
    private void initQuantityFields() {
        // The default days supply depends on the pharmacy: the mail NPI gets the ninety string and
        // every other pharmacy gets thirty. setSupplyDays keeps the field and the label in step.
        if ("1326029232".equalsIgnoreCase(pharmacyNpi)) {
            setSupplyDays(getString(R.string.ninety));
        } else {
            setSupplyDays(getString(R.string.thirty));
        }

        // Restores the quantity that afterTextChanged cached. setupQuantityRow attaches the
        // watcher only after this method returns, so the setText below does not fire
        // afterTextChanged; that is why quantity is assigned by hand.
        String savedQty = (String) CacheManager.getInstance().get("rtbt_search_quantity");
        if (!AppUtil.isBlank(savedQty)) {
            quantity = savedQty;
            binding.pricingLayout.quantityInput.setText(savedQty);
            showQuantityEntered();
        } else {
            // With no cached quantity, the box is emptied and returns to its small, regular-type
            // look through resetPackageField.
            binding.pricingLayout.quantityInput.setText("");
            resetPackageField();
        }

        // The supply field is styled as filled because both branches above have just set a default
        // value.
        binding.pricingLayout.supplyText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.pricingLayout.supplyIndicator.setVisibility(View.VISIBLE);
        binding.pricingLayout.supplyAction.setText(getString(R.string.edit_phone_number_dialog_edit));
        setFieldHeightLarge(binding.pricingLayout.supplyLayout);

        // Builds "strength form". For example, "10 MG" and "Oral Tablet" give "10 MG Oral Tablet",
        // and a strength alone keeps a trailing space. The line is hidden when both parts are
        // blank.
        StringBuilder detailSb = new StringBuilder();
        if (!AppUtil.isBlank(selectedStrength)) {
            detailSb.append(selectedStrength).append(" ");
        }
        if (!AppUtil.isBlank(selectedForm)) {
            detailSb.append(selectedForm);
        }
        if (!AppUtil.isBlank(detailSb.toString())) {
            binding.textViewDrugDetail.setText(detailSb);
            binding.textViewDrugDetail.setVisibility(View.VISIBLE);
        } else {
            binding.textViewDrugDetail.setVisibility(View.GONE);
        }
    }

    //initializes quantity/supply fields and registers a listener to track quantity changes; the edit drug layout height
    //is adjusted to match the presence or absence of the drug detail text view
    private void setupQuantityRow() {
        // initQuantityFields must run before the watcher is added, so restoring cached text does
        // not trigger afterTextChanged.
        initQuantityFields();
        binding.pricingLayout.quantityInput.addTextChangedListener(this);

        // The drug row is 70sdp tall while the detail line under the name is visible and 50sdp
        // otherwise. This runs after initQuantityFields because that method decides whether the
        // detail line shows.
        ViewGroup.LayoutParams layoutParams = binding.layoutEditDrug.getLayoutParams();
        if (binding.textViewDrugDetail.getVisibility() == View.VISIBLE) {
            layoutParams.height = (int) getResources().getDimension(R.dimen._70sdp);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen._50sdp);
        }
        binding.layoutEditDrug.setLayoutParams(layoutParams);
    }

    //hides the previous status views and routes the current medication response to the reject message handler
    private void bindResponseStatus(RxCurrentMedicationResponse response) {
        // The reject code is read first. Then every status view a previous response may have shown
        // is hidden, so only what showRejectMessage picks ends up visible.
        String rejectCode = getRejectCode(response);
        binding.layoutPriorAuthorization.setVisibility(View.GONE);
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        binding.resultLayout.alternateContainer.setVisibility(View.GONE);
        binding.resultLayout.patientCostText.setVisibility(View.GONE);
        showRejectMessage(response, rejectCode);
    }

    //shows the quantity and days supply returned for the request; a notice is shown when they differ from what the
    //user entered
    private void bindDaysSupply(RxCurrentMedicationResponse response) {
        // A mismatch means the priced quantity or days differ from what was sent. Example: sending
        // "60" for "30" days and getting 60 for 90 days shows the notice. For the mail NPI the
        // notice carries a link built by setLinkText.
        if (hasQuantityMismatch(response)) {
            if ("1326029232".equalsIgnoreCase(pharmacyNpi)) {

                String unavailableMessage = getString(R.string.unavailable_values_supply_benefit);
                setLinkText(binding.resultLayout.unavailableText,
                        unavailableMessage);
            } else {
                binding.resultLayout.unavailableText.setText(getString(R.string.unavailable_values));
            }
            binding.resultLayout.unavailableText.setVisibility(View.VISIBLE);
        } else {
            // With no mismatch, the same unavailable text view is reused for the mail message or
            // hidden, so only one of the two texts can show.
            showCvsMailMessage(response);
        }
        binding.resultLayout.daysSupplySection.setVisibility(View.VISIBLE);
        binding.resultLayout.daysSupplyText.setVisibility(View.VISIBLE);
        String formattedText;
        // Package-based text is used only when packages exist, one is selected and its display
        // text is set. Otherwise the response quantity is paired with the response's own dosage
        // description.
        if (!packageList.isEmpty() && selectedPackage != null && !AppUtil.isNullOrBlank(selectedPackageText)) {
            String qtyString;
            // Packages measured in "EA" show the bare number; other units go through
            // formatPackageSize with the formatted response quantity. createQuantityFormat drops
            // trailing zeros, so 60.0 prints as "60".
            if (!AppUtil.isBlank(selectedPackage.getPackageSizeUnitOfMeasure()) && "EA".equalsIgnoreCase(selectedPackage.getPackageSizeUnitOfMeasure())) {
                qtyString = createQuantityFormat().format(response.getQuantity());
            } else {
                qtyString = BenefitTextFormatter.formatPackageSize(selectedPackage, createQuantityFormat().format(response.getQuantity()));
            }
            formattedText = getString(R.string.result_total_days_supply, qtyString, String.valueOf(response.getDaysSupply()));
        } else {
            String qtyString = createQuantityFormat().format(response.getQuantity()) + " " + response.getDosageDescription();
            formattedText = getString(R.string.result_total_days_supply, qtyString, String.valueOf(response.getDaysSupply()));
        }

        binding.resultLayout.daysSupplyText.setText(formattedText);
        bindResponseStatus(response);
    }

    //returns true if an item of the list has the given name hash
    private boolean containsNameHash(String nameHash, List<Data> dataList) {
        // Matching ignores case. Null items and items with a blank hash are skipped, so an empty
        // list or a null nameHash gives false, because equalsIgnoreCase(null) is false.
        for (Data item : dataList) {
            if (item != null && !AppUtil.isBlank(item.getNameHash()) && item.getNameHash().equalsIgnoreCase(nameHash)) {
                return true;
            }
        }
        return false;
    }

    //handles the toolbar back button
    private void onBackClickNoop(View v) {
        // Reached from the toolbar back button through dispatchBackClick; it runs the same
        // step-aware navigation as onBackPressed.
        onBackPressed();
    }

    /**
     * The URL is the base URL that EnvironmentConfig reports plus a fixed path, so it follows
     * whichever environment is configured.
     */
    public void openFormulary() {
        AppUtil.openUrlInTab(requireActivity(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-formularies");
    }

    //displays the strength value and its unit of measure in the strength field when a strength is present
    private void showStrength(DrugAutoSuggestion drug) {
        // When the strength is blank, nothing changes, and selectedStrength and the field keep
        // their earlier values. Example: strength "10" with unit "MG" becomes "10 MG".
        if (!AppUtil.isBlank(drug.getStrength())) {
            StringBuilder strengthSb = new StringBuilder();
            strengthSb.append(drug.getStrength());
            if (!AppUtil.isBlank(drug.getStrengthUom())) {
                strengthSb.append(" ").append(drug.getStrengthUom());
            }
            selectedStrength = strengthSb.toString();
            binding.prescriptionLayout.strengthText.setText(selectedStrength);
            binding.prescriptionLayout.strengthText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
        }
    }

    //disables the tapped view and opens the Caremark new prescriptions page
    private void openNewPrescriptions(View v) {
        // The tapped view stays disabled until onResume re-enables the link text views. The
        // external page opens behind the leaving-site dialog.
        v.setEnabled(false);
        AppUtil.showLeavingMedicareDialog("https://www.caremark.com/newPrescriptions?newLogin=yes", requireActivity(), false, "");
    }

    //updates the strength section UI based on how many strength options are available for the selected drug form;
    //locks the field for a single result and shows a selection prompt for multiple results
    private void updateStrengthSection(List<DrugAutoSuggestion> strengthList) {
        // With one strength the field is always locked. If the form is still its placeholder while
        // the form field shows, strength stays a grey placeholder. Otherwise the single strength
        // is filled in through showStrength and its action is hidden.
        if (strengthList.size() == 1) {
            if (getString(R.string.form).equalsIgnoreCase(binding.prescriptionLayout.formText.getText().toString())
                    && binding.prescriptionLayout.formLayout.getVisibility() == View.VISIBLE) {
                binding.prescriptionLayout.strengthLayout.setEnabled(false);
                binding.prescriptionLayout.strengthText.setText(getString(R.string.strength));
                binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
                binding.prescriptionLayout.strengthAction.setText(getString(R.string.select));
                binding.prescriptionLayout.strengthAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
                binding.prescriptionLayout.strengthHint.setVisibility(View.GONE);
            } else {
                binding.prescriptionLayout.strengthLayout.setEnabled(false);
                binding.prescriptionLayout.strengthHint.setVisibility(View.VISIBLE);
                binding.prescriptionLayout.strengthHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
                showStrength(strengthList.get(0));
                binding.prescriptionLayout.strengthAction.setVisibility(View.GONE);
                setFieldHeightLarge(binding.prescriptionLayout.strengthLayout);
            }
            binding.prescriptionLayout.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            // Together the two flags reduce to "the form text is not the placeholder", whether or
            // not the form field is enabled. So strength becomes selectable once a form is chosen
            // or auto-filled, and is greyed out before that.
            boolean formEnabledWithDefault = binding.prescriptionLayout.formLayout.isEnabled()
                    && !getString(R.string.form).equalsIgnoreCase(binding.prescriptionLayout.formText.getText().toString());
            boolean formDisabledWithDefault = !binding.prescriptionLayout.formLayout.isEnabled()
                    && !getString(R.string.form).equalsIgnoreCase(binding.prescriptionLayout.formText.getText().toString());
            if (formEnabledWithDefault || formDisabledWithDefault) {
                binding.prescriptionLayout.strengthLayout.setEnabled(true);
                binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
                binding.prescriptionLayout.strengthAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
            } else {
                binding.prescriptionLayout.strengthLayout.setEnabled(false);
                binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
                binding.prescriptionLayout.strengthAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
            }
            // With several strengths, the field always goes back to the placeholder, even after an
            // earlier pick, so a strength must be chosen again.
            binding.prescriptionLayout.strengthLayout.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.strengthHint.setVisibility(View.GONE);
            binding.prescriptionLayout.strengthAction.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.strengthText.setText(getString(R.string.strength));
            binding.prescriptionLayout.strengthText.setTypeface(BenefitTextFormatter.getRegularTypeface());
            binding.prescriptionLayout.strengthAction.setText(getString(R.string.select));
        }
    }

    //updates the quantity layout border and hint label color on focus changes; the border is left alone while a
    //quantity error is shown
    private void onQuantityFocusChanged(View view, boolean hasFocus) {
        // Losing focus hides the keyboard and darkens the hint; gaining focus turns the hint blue.
        // In both cases a visible quantity error keeps its red border, because the border is
        // swapped only while the error is gone.
        if (!hasFocus) {
            hideKeyboard(view);
            binding.pricingLayout.quantityHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
            if (binding.pricingLayout.quantityErrorLayout.getVisibility() == View.GONE) {
                binding.pricingLayout.quantityLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_grey));
            }
        } else {
            if (binding.pricingLayout.quantityErrorLayout.getVisibility() == View.GONE) {
                binding.pricingLayout.quantityLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
            }
            binding.pricingLayout.quantityHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        }
    }

    /**
     * Writes the field and the label together. validateQuantityFields reads the label and the
     * price request uses the field, so they must agree.
     */
    private void setSupplyDays(String days) {
        supplyDays = days;
        binding.pricingLayout.supplyText.setText(days);
    }

    //disables the tapped view and opens the formulary page
    private void onFormularyClick(View v) {
        // Stays disabled until onResume re-enables formularyText.
        v.setEnabled(false);
        openFormulary();
    }

    //returns true if the response quantity or days supply differs from what was requested
    private boolean hasQuantityMismatch(RxCurrentMedicationResponse response) {
        // Blank request values leave nothing to compare, so the result is no mismatch. Otherwise
        // quantities compare as doubles: "7.5" against 7.5 matches, and "60" against 30.0 does
        // not. Days compare as integers.
        if (AppUtil.isBlank(totalQuantity) || AppUtil.isBlank(supplyDays)) {
            return false;
        }
        return Double.parseDouble(totalQuantity) != response.getQuantity().doubleValue()
                || Integer.parseInt(supplyDays) != response.getDaysSupply();
    }

    //shows the patient cost from the response, or a dash when no cost is present
    private void showPatientCost(RxCurrentMedicationResponse response) {
        // A null cost shows "$—" rather than hiding the view, so the cost line is visible after
        // every call.
        String costText = !AppUtil.isNull(response.getPatientCost())
                ? "$" + AppUtil.formatMoney(String.valueOf(response.getPatientCost()))
                : "$—";
        binding.resultLayout.patientCostText.setText(costText);
        binding.resultLayout.patientCostText.setVisibility(View.VISIBLE);
    }

    //hides the price step and shows the call-pharmacy error
    private void hideResults() {
        // Used when the pharmacy changes on the results step but there are no packages to price.
        // setSubmitEnabled(true) shows the call-pharmacy error and switches to the results layout.
        binding.buttonPrice.setVisibility(View.GONE);
        binding.textViewPrescription.setVisibility(View.GONE);
        binding.textViewPrice.setVisibility(View.GONE);
        setSubmitEnabled(true);
    }

    //opens the pharmacy search when the pharmacy row is tapped and hides the keyboard
    private void onBackClick(View v) {
        // Reached from the pharmacy row through dispatchPharmacyClick.
        openStoreSearch();
        hideKeyboard(v);
    }

    //shows the mail or specialty alternate fulfillment row when the alternate has a patient cost; hides it otherwise
    private void showAlternateFulfillment(RxCurrentMedicationResponse response) {
        // No alternate is offered when the mail NPI is already chosen or the main response has no
        // cost. The early return leaves the alternate views as they were: bindResponseStatus hid
        // the container and showResults hid the section.
        if ("1326029232".equalsIgnoreCase(pharmacyNpi) || AppUtil.isNull(response.getPatientCost())) {
            return;
        }
        // The alternate must exist, carry a cost, and have pharmacy type Mail or SPECIALTY,
        // ignoring case. Anything else hides both alternate views.
        if (response.getRxAlternateFulFillment() != null && !AppUtil.isNull(response.getRxAlternateFulFillment().getPatientCost())
                && ("Mail".equalsIgnoreCase(response.getRxAlternateFulFillment().getPharmacyType())
                || "SPECIALTY".equalsIgnoreCase(response.getRxAlternateFulFillment().getPharmacyType()))) {
            binding.resultLayout.alternateSection.setVisibility(View.VISIBLE);
            binding.resultLayout.alternateContainer.setVisibility(View.VISIBLE);
            // A mail alternate gets the linked supply-benefit text; a specialty alternate gets
            // plain handling text.
            if ("Mail".equalsIgnoreCase(response.getRxAlternateFulFillment().getPharmacyType())) {
                binding.resultLayout.alternatePharmacyText.setText(getString(R.string.rx_cvs_mail_service));
                String benefitLabelText = getString(R.string.supply_benefit);
                setLinkText(binding.resultLayout.alternateSupplyText,
                        benefitLabelText);
            } else {
                binding.resultLayout.alternatePharmacyText.setText(getString(R.string.cvs_specialty_pharmacy));
                binding.resultLayout.alternateSupplyText.setText(getString(R.string.specialty_advanced_handling));
            }
            bindAlternateFulfillment(response);
        } else {
            binding.resultLayout.alternateSection.setVisibility(View.GONE);
            binding.resultLayout.alternateContainer.setVisibility(View.GONE);
        }
    }

    //clears the quantity, supply and package state and returns to the drug selection step
    private void resetSearch() {
        // Clears only price-step state. Pharmacy, drug, form and strength stay, so the drug step
        // reappears with those choices intact.
        quantity = "";
        supplyDays = "";
        totalQuantity = "";
        ndc = "";
        selectedPackageText = "";
        packageList.clear();
        selectedPackage = null;

        binding.buttonNext.setVisibility(View.VISIBLE);
        binding.buttonPrice.setVisibility(View.GONE);
        binding.layoutEditDrug.setVisibility(View.VISIBLE);
        binding.resultLayout.resultsSection.setVisibility(View.GONE);
        binding.textViewPrescription.setVisibility(View.VISIBLE);
        binding.textViewPrice.setVisibility(View.VISIBLE);
        binding.resultLayout.summaryRow.setVisibility(View.GONE);
        binding.pricingLayout.pricingSection.setVisibility(View.GONE);
        binding.prescriptionLayout.formSection.setVisibility(View.VISIBLE);
        binding.textViewDrugDetail.setVisibility(View.GONE);
        binding.pricingLayout.quantityHint.setVisibility(View.GONE);
        binding.layoutPriorAuthorization.setVisibility(View.GONE);
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        binding.textViewVisibilityDummy.setVisibility(View.GONE);
        // Shrinks the drug row to its 50sdp empty height, which also rebinds the listeners.
        setFieldHeightSmall(binding.layoutEditDrug);
    }

    //shows the quantity hint label and enlarges the quantity layout once a quantity is entered
    private void showQuantityEntered() {
        // Counterpart of resetPackageField, which undoes both changes.
        binding.pricingLayout.quantityHint.setVisibility(View.VISIBLE);
        setFieldHeightLarge(binding.pricingLayout.quantityLayout);
    }

    //on a drug reset request, forwards the result as a new drug selection
    private void onCancelClicked(String requestKey, Bundle result) {
        // Only a "reset_drug" request on "request_reset" is handled. The same bundle is relabelled
        // as "select_drug" with new_search set and posted on "request_data". onRequestData sends
        // it to onDrugSelected, which calls clearAll first.
        if (requestKey.equals("request_reset") && "reset_drug".equalsIgnoreCase(result.getString("request_type"))) {
            result.putBoolean("new_search", true);
            result.putString("request_type", "select_drug");
            requireActivity().getSupportFragmentManager().setFragmentResult("request_data", result);
        }
    }

    //returns from the results to the price step
    private void showSearchForm() {
        // Goes back from results to the price step without clearing quantity, package or supply,
        // so the previous inputs are ready to resubmit.
        binding.buttonNext.setVisibility(View.GONE);
        binding.buttonPrice.setVisibility(View.VISIBLE);
        binding.layoutEditDrug.setVisibility(View.VISIBLE);
        binding.resultLayout.resultsSection.setVisibility(View.GONE);
        binding.pricingLayout.pricingSection.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.formSection.setVisibility(View.GONE);
        binding.resultLayout.summaryRow.setVisibility(View.GONE);
        binding.textViewPrescription.setVisibility(View.VISIBLE);
        binding.textViewPrice.setVisibility(View.VISIBLE);
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        binding.layoutPriorAuthorization.setVisibility(View.GONE);
        binding.textViewVisibilityDummy.setVisibility(View.VISIBLE);
    }

    //opens the form list when the form field is enabled, and hides the keyboard
    private void onFormClick(View v) {
        // A locked form field, meaning a single form, opens nothing. Otherwise the picker gets the
        // current drug, form and full candidate list, and the first step's error styles are
        // cleared.
        if (binding.prescriptionLayout.formLayout.isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("detail_type", "form");
            bundle.putParcelable("selected_item", selectedDrug);
            bundle.putString("selected_form", selectedForm);
            bundle.putParcelableArrayList("detail_list", drugDetailList);
            DrugDetailFragment fragment = new DrugDetailFragment();
            AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            resetDrugFieldStyles();
        }
        hideKeyboard(v);
    }

    //dispatches to the appropriate user-facing message based on the reject code: system errors, call-pharmacy prompts,
    //prior-auth requirements, not-covered drugs, shows patient cost for covered results
    private void showRejectMessage(RxCurrentMedicationResponse response, String rejectCode) {
        // Codes are compared as exact strings. "92" and the call-pharmacy group show no cost. The
        // prior-auth group, "70" and "79" show the cost with their message, if any. Any other
        // code, including "" from getRejectCode, goes to showPatientCostOrError.
        switch (rejectCode) {
            case "92":
                binding.errorLayout.errorMessage.setText(getString(R.string.system_error_try_again));
                binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
                showAlternateFulfillment(response);
                return;
            case "21":
            case "54":
            case "891":
            case "922":
            case "925":
                binding.errorLayout.errorMessage.setText(getString(R.string.error_call_pharmacy));
                binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
                showAlternateFulfillment(response);
                return;
            case "60":
            case "61":
            case "75":
            case "76":
            case "7X":
            case "AG":
            case "608":
                binding.textViewAuthorizationMessage.setText(getString(R.string.requires_prior_authorization));
                binding.layoutPriorAuthorization.setVisibility(View.VISIBLE);
                showPatientCost(response);
                showAlternateFulfillment(response);
                return;
            case "70":
                binding.errorLayout.errorMessage.setText(getString(R.string.drug_not_covered_msg));
                binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
                showPatientCost(response);
                showAlternateFulfillment(response);
                return;
            case "79":
                showPatientCost(response);
                showAlternateFulfillment(response);
                return;
            default:
                showPatientCostOrError(response);
        }
    }

    //handles a tap on the drug row and hides the keyboard
    private void onDrugLinkClick(View v) {
        // Reached from the drug row through dispatchDrugClick.
        openDrugDetail();
        hideKeyboard(v);
    }

    //opens the strength list when the strength row is tapped and hides the keyboard
    private void onStrengthClick(View v) {
        // Reached from the strength row through dispatchStrengthClick; the enabled check is in
        // openStrengthPicker.
        openStrengthPicker();
        hideKeyboard(v);
    }

    //switches the layout to the results section, sets up the formulary link and fills the drug, strength/form and
    //quantity summary
    private void showResults() {
        // Switches every step container to the results layout. formatDrugDisplayName receives
        // selectedDrug, which must be set by this point.
        binding.textViewPrice.setVisibility(View.GONE);
        binding.layoutEditDrug.setVisibility(View.GONE);
        binding.textViewPrescription.setVisibility(View.GONE);
        binding.pricingLayout.pricingSection.setVisibility(View.GONE);
        binding.prescriptionLayout.formSection.setVisibility(View.GONE);
        binding.resultLayout.summaryRow.setVisibility(View.VISIBLE);
        binding.resultLayout.drugNameRow.setVisibility(View.VISIBLE);
        binding.resultLayout.drugNameText.setText(BenefitTextFormatter.formatDrugDisplayName(selectedDrug));
        binding.resultLayout.alternateSection.setVisibility(View.GONE);
        binding.buttonNext.setVisibility(View.GONE);
        binding.buttonPrice.setVisibility(View.GONE);
        binding.resultLayout.resultsSection.setVisibility(View.VISIBLE);

        // The formulary link span is rebuilt on each call.
        setupResultFormularyLink();

        StringBuilder resultDetailSb = new StringBuilder();
        if (!AppUtil.isBlank(selectedStrength)) {
            resultDetailSb.append(selectedStrength).append(" ");
        }
        if (!AppUtil.isBlank(selectedForm)) {
            resultDetailSb.append(selectedForm);
        }
        if (!AppUtil.isBlank(resultDetailSb.toString())) {
            binding.resultLayout.drugFormText.setText(resultDetailSb);
            binding.resultLayout.drugFormText.setVisibility(View.VISIBLE);
        } else {
            binding.resultLayout.drugFormText.setVisibility(View.GONE);
        }

        String summaryText;
        // With package pricing, the package count and package size show on separate lines and the
        // total appears in package units. Example: quantity "2" of a 30 package shows "2" and a
        // total of "60". Without packages, the raw quantity is paired with the drug's dosage form
        // in a different string resource.
        if (!packageList.isEmpty() && selectedPackage != null && !AppUtil.isNullOrBlank(selectedPackageText)) {
            binding.resultLayout.totalQuantityLabel.setVisibility(View.VISIBLE);
            binding.resultLayout.totalQuantityLabel.setText(getString(R.string.total_quantity, quantity));
            binding.resultLayout.totalPackageText.setVisibility(View.VISIBLE);
            binding.resultLayout.totalPackageText.setText(BenefitTextFormatter.formatPackageSize(selectedPackage, selectedPackage.getPackageSize()));
            String qtyString;
            if (!AppUtil.isBlank(selectedPackage.getPackageSizeUnitOfMeasure()) && "EA".equalsIgnoreCase(selectedPackage.getPackageSizeUnitOfMeasure()))
            {
                qtyString = totalQuantity;
            } else {
                qtyString = BenefitTextFormatter.formatPackageSize(selectedPackage, totalQuantity);
            }
            summaryText = getString(R.string.result_total_days_supply, qtyString, supplyDays);
        } else {
            binding.resultLayout.totalQuantityLabel.setVisibility(View.GONE);
            binding.resultLayout.totalPackageText.setVisibility(View.GONE);
            // selectedDrug is dereferenced here, so this branch needs a chosen drug.
            String qtyWithUnit = quantity + " " + selectedDrug.getDosageForm();
            summaryText = getString(R.string.result_days_supply, qtyWithUnit, supplyDays);
        }
        binding.resultLayout.daysSupplySummary.setText(summaryText);
    }

    //opens the package list when the package field is enabled, and hides the keyboard
    private void onPackageClick(View v) {
        // A locked package field, meaning a single package, opens nothing. The options go to
        // SupplyDaysFragment with detail_type "package"; the same fragment serves the days-supply
        // choice.
        if (binding.pricingLayout.packageLayout.isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("detail_type", "package");
            bundle.putString("selected_package", selectedPackageText);
            bundle.putParcelableArrayList("data_list", packageList);
            SupplyDaysFragment fragment = new SupplyDaysFragment();
            AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            resetPackageFieldStyles();
        }
        hideKeyboard(v);
    }

    //launches the supply days fragment to let the user select their desired days-supply value
    private void onSupplyDaysClick(View v) {
        // Unlike the form and package handlers, there is no enabled check. The current supplyDays
        // travels under "intent_supply_days".
        Bundle bundle = new Bundle();
        bundle.putString("detail_type", "supply");
        bundle.putString("intent_supply_days", supplyDays);
        SupplyDaysFragment fragment = new SupplyDaysFragment();
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
        resetPackageFieldStyles();
        hideKeyboard(v);
    }

    //validates the drug step and requests the drug details, then hides the keyboard
    private void onPriceClick(View v) {
        // Reached from buttonNext through dispatchNextClick. requestPrice starts the drug lookup,
        // not the price request.
        requestPrice();
        hideKeyboard(v);
    }

    //validates quantity inputs and, if valid, triggers a price calculation with the selected parameters
    private void onSubmitClick(View v) {
        // Reached from buttonPrice through dispatchPriceClick.
        submitCalculation();
        hideKeyboard(v);
    }

    //clears all entered data, removes the quantity text watcher, hides the keyboard and drops the cached values
    private void onClearClick(View v) {
        // Detaches the watcher; setupQuantityRow attaches it again when the price step is next
        // built. Dropping both cache keys means initQuantityFields starts with an empty quantity
        // next time.
        binding.pricingLayout.quantityInput.removeTextChangedListener(this);
        binding.textViewVisibilityDummy.setVisibility(View.GONE);
        clearAll();
        hideKeyboard(v);
        CacheManager.getInstance().remove("rtbt_search_quantity");
        CacheManager.getInstance().remove("rtbt_search_supply_days");
    }

    //removes the quantity text watcher, returns to the drug step and hides the keyboard
    private void onResetClick(View v) {
        // Reached from buttonEditSearch. The watcher is detached here because setupQuantityRow
        // adds it again, and TextView keeps every added watcher.
        binding.pricingLayout.quantityInput.removeTextChangedListener(this);
        resetSearch();
        hideKeyboard(v);
    }

    //dispatches incoming fragment result requests to the appropriate handler based on the request_type value in the
    //result bundle, and updates the toolbar title
    private void onRequestData(String requestKey, Bundle result) {
        // Every picker result arrives under "request_data", and request_type picks the handler.
        // Unknown types are ignored, but a missing one makes the String switch throw
        // NullPointerException. The toolbar title is restored before dispatch on every result.
        if (requestKey.equals("request_data")) {
            String eventType = result.getString("request_type");
            showToolbarTitle(getString(R.string.my_plan_drug_price_calculator));
            switch (eventType) {
                case "select_drug":
                    onDrugSelected(result);
                    break;
                case "select_form":
                    onFormSelected(result);
                    break;
                case "select_strength":
                    onStrengthSelected(result);
                    break;
                case "select_package":
                    onPackageSelected(result);
                    break;
                case "select_supply":
                    onSupplyDaysSelected(result);
                    break;
                case "select_cvs_mail":
                    onCvsMailSelected(result);
                    break;
                case "select_specialty":
                    onSpecialtySelected(result);
                    break;
                case "select_retail":
                    onRetailPharmacySelected(result);
                    break;
                case "back_pressed":
                    onBackPressed();
                    break;
            }
        }
    }

    //opens the drug search if no drug is selected yet, returns to the drug step from the price step, or else opens
    //the drug detail list for the selected drug
    private void openDrugDetail() {
        // The step is read from the views. A "Select" action means no drug yet, so the search
        // opens. A visible buttonPrice means the price step, so tapping the drug returns to the
        // drug step. Otherwise the candidate list for the chosen drug opens.
        binding.textViewErrorDrugNotFound.setVisibility(View.GONE);
        if (binding.textViewSelectDrug.getText().toString().equalsIgnoreCase(getString(R.string.select))) {
            DrugSearchFragment fragment = new DrugSearchFragment();
            AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), new Bundle());
        } else if (binding.buttonPrice.getVisibility() == View.VISIBLE) {
            binding.pricingLayout.quantityInput.removeTextChangedListener(this);
            resetPackageFieldStyles();
            resetSearch();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("detail_type", "drug");
            bundle.putParcelable("selected_item", selectedDrug);
            bundle.putParcelableArrayList("detail_list", drugDetailList);
            DrugDetailFragment fragment = new DrugDetailFragment();
            AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
        }
        // Error styling is cleared for whichever step shows after the branch above, judged by
        // buttonNext.
        if (binding.buttonNext.getVisibility() == View.VISIBLE) {
            resetDrugFieldStyles();
        } else {
            resetPackageFieldStyles();
        }
    }

    //opens the pharmacy search fragment and resets the field styles of the current step
    private void openStoreSearch() {
        PharmacyChoiceFragment fragment = new PharmacyChoiceFragment();
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), new Bundle());
        if (binding.buttonNext.getVisibility() == View.VISIBLE) {
            resetDrugFieldStyles();
        } else {
            resetPackageFieldStyles();
        }
    }

    //opens the strength list when the strength field is enabled; the list comes from the chosen form if the form
    //field is enabled, otherwise from the drug detail list
    private void openStrengthPicker() {
        // A locked strength field opens nothing. With an enabled form field, the list is
        // strengthDetailList, the products of the chosen form. A locked form field comes from
        // updateFormList finding a single form, and then drugDetailList is passed.
        if (binding.prescriptionLayout.strengthLayout.isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("detail_type", "strength");
            bundle.putString("selected_strength", selectedStrength);
            bundle.putParcelable("selected_item", selectedDrug);
            if (binding.prescriptionLayout.formLayout.isEnabled()) {
                bundle.putParcelableArrayList("detail_list", strengthDetailList);
            } else {
                bundle.putParcelableArrayList("detail_list", drugDetailList);
            }
            DrugDetailFragment fragment = new DrugDetailFragment();
            AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            resetDrugFieldStyles();
        }
    }

    //validates the drug step and, if valid, requests the details of the selected drug
    private void requestPrice() {
        // buttonNext is hidden only after validation passes. The lookup's answer goes to
        // showDssResults, which shows either the price step or the not-found error.
        binding.textViewErrorDrugNotFound.setVisibility(View.GONE);
        if (validateDrugFields()) {
            binding.buttonNext.setVisibility(View.GONE);
            binding.errorLayout.errorPanel.setVisibility(View.GONE);
            presenter.requestDssDetails(selectedDrug);

        }
    }

    //validates all quantity-step fields, then requests the price with the total quantity, ndc, supply days and
    //pharmacy NPI; without packages the call-pharmacy error is shown instead
    private void submitCalculation() {
        // If validation fails, nothing is hidden, so the error styles set by
        // validateQuantityFields stay on the price step.
        if (validateQuantityFields()) {
            binding.buttonPrice.setVisibility(View.GONE);
            binding.textViewPrescription.setVisibility(View.GONE);
            binding.textViewPrice.setVisibility(View.GONE);
            binding.textViewVisibilityDummy.setVisibility(View.VISIBLE);
            // With no packages, no request is sent, and setSubmitEnabled(true) shows the
            // call-pharmacy result.
            if (packageList.isEmpty()) {
                setSubmitEnabled(true);
            } else {
                // Example: package size "30" with quantity "2" gives 60.0, formatted "60"; size
                // "2.5" with quantity "3" gives "7.5". selectedPackage must be set on this branch
                // because both paths dereference it, including getNdc below.
                if (!AppUtil.isBlank(selectedPackageText) && !AppUtil.isNullOrBlank(selectedPackage.getPackageSize())) {
                    double pkgSizeVal = Double.parseDouble(selectedPackage.getPackageSize());
                    int qtyVal = Integer.parseInt(quantity);
                    totalQuantity = createQuantityFormat().format(pkgSizeVal * qtyVal);
                } else {
                    totalQuantity = quantity;
                }
                // When the package has no NDC, an empty value is sent.
                if (!AppUtil.isBlank(selectedPackage.getNdc())) {
                    ndc = selectedPackage.getNdc();
                } else {
                    ndc = "";
                }
                // Recorded before the request, so refreshSupplyIfChanged treats this NPI as
                // already priced.
                lastSubmittedNpi = pharmacyNpi;
                presenter.requestDrugPrice(pharmacyNpi, ndc, totalQuantity, supplyDays);
            }
        }
    }

    //sets the given view's layout height to 55sdp and binds the listeners again
    private void setFieldHeightLarge(View view) {
        // Also calls bindListeners. setOnClickListener and setFragmentResultListener replace
        // earlier registrations for the same view or key, so repeated calls do not stack handlers.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen._55sdp);
        view.setLayoutParams(params);
        bindListeners();
    }

    //sets the given view's layout height to 50sdp and binds the listeners again
    private void setFieldHeightSmall(View view) {
        // Same rebinding as setFieldHeightLarge, using the 50sdp height of an empty field.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen._50sdp);
        view.setLayoutParams(params);
        bindListeners();
    }

    //validates the first step: pharmacy, drug name, form, and strength must all be selected
    private boolean validateDrugFields() {
        // Every check runs even after a failure, so all bad fields are marked at once. A field
        // counts as unset while its text equals its placeholder string. Form and strength are
        // checked only while shown, and strength only while enabled, so a locked strength field
        // passes.
        boolean isValid = true;
        if (binding.textViewPharmacy.getText().toString().equalsIgnoreCase(getString(R.string.nav_pharmacies))) {
            binding.errorPharmacy.setVisibility(View.VISIBLE);
            binding.layoutEditPharmacy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        if (binding.textViewDrug.getText().toString().equalsIgnoreCase(getString(R.string.drug))) {
            binding.layoutDrugError.setVisibility(View.VISIBLE);
            binding.layoutEditDrug.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        if (binding.prescriptionLayout.formText.getText().toString().equalsIgnoreCase(getString(R.string.form))
                && binding.prescriptionLayout.formLayout.getVisibility() == View.VISIBLE) {
            binding.prescriptionLayout.formErrorIcon.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        if (binding.prescriptionLayout.strengthText.getText().toString().equalsIgnoreCase(getString(R.string.strength))
                && binding.prescriptionLayout.strengthLayout.getVisibility() == View.VISIBLE
                && binding.prescriptionLayout.strengthLayout.isEnabled()) {
            binding.prescriptionLayout.strengthErrorIcon.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.strengthLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        return isValid;
    }

    //if the results section is visible and the pharmacy NPI has changed since the last submission, requests the price
    //again, or shows the call-pharmacy error if there are no packages
    private void refreshSupplyIfChanged() {
        // Reprices only on the results step and only once per NPI change. It resends the previous
        // ndc and totalQuantity with the current supplyDays, which the pharmacy handlers set just
        // before calling this.
        if (binding.resultLayout.resultsSection.getVisibility() == View.VISIBLE && !pharmacyNpi.equalsIgnoreCase(lastSubmittedNpi)) {
            if (packageList.isEmpty()) {
                hideResults();
            } else {
                lastSubmittedNpi = pharmacyNpi;
                presenter.requestDrugPrice(pharmacyNpi, ndc, totalQuantity, supplyDays);
            }
        }
    }

    //validates all second-step fields: pharmacy, drug, package size, quantity, and supply days; shows per-field inline error labels for any blank or zero quantity
    private boolean validateQuantityFields() {
        // Checks every field before returning. Blank quantity gets the enter-quantity message and
        // exactly "0" the greater-than-zero message. The package, quantity and supply checks apply
        // only while their layouts are visible, so a hidden package field never blocks submission.
        boolean isValid = true;
        if (binding.textViewPharmacy.getText().toString().equalsIgnoreCase(getString(R.string.nav_pharmacies))) {
            binding.errorPharmacy.setVisibility(View.VISIBLE);
            binding.layoutEditPharmacy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        if (binding.textViewDrug.getText().toString().equalsIgnoreCase(getString(R.string.drug))) {
            binding.layoutDrugError.setVisibility(View.VISIBLE);
            binding.layoutEditDrug.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
            isValid = false;
        }
        if (binding.pricingLayout.packageText.getText().toString().equalsIgnoreCase(getString(R.string.package_size))) {
            if (binding.pricingLayout.packageLayout.getVisibility() == View.VISIBLE) {
                binding.pricingLayout.packageError.setVisibility(View.VISIBLE);
                binding.pricingLayout.packageLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
                isValid = false;
            }
        }
        if (binding.pricingLayout.quantityInput.getText() == null || AppUtil.isBlank(binding.pricingLayout.quantityInput.getText().toString())) {
            if (binding.pricingLayout.quantityLayout.getVisibility() == View.VISIBLE) {
                binding.pricingLayout.quantityErrorLayout.setVisibility(View.VISIBLE);
                binding.pricingLayout.quantityErrorText.setText(getString(R.string.enter_quantity));
                binding.pricingLayout.quantityLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
                isValid = false;
            }
        }
        if (!AppUtil.isNull(binding.pricingLayout.quantityInput.getText()) && !AppUtil.isBlank(binding.pricingLayout.quantityInput.getText().toString())) {
            if ("0".equalsIgnoreCase(binding.pricingLayout.quantityInput.getText().toString())) {
                if (binding.pricingLayout.quantityLayout.getVisibility() == View.VISIBLE) {
                    binding.pricingLayout.quantityErrorLayout.setVisibility(View.VISIBLE);
                    binding.pricingLayout.quantityErrorText.setText(getString(R.string.enter_greater_than_zero));
                    binding.pricingLayout.quantityLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
                    isValid = false;
                }
            }
        }
        if (binding.pricingLayout.supplyText.getText().toString().equalsIgnoreCase(getString(R.string.days_supply))) {
            if (binding.pricingLayout.supplyLayout.getVisibility() == View.VISIBLE) {
                binding.pricingLayout.supplyErrorLayout.setVisibility(View.VISIBLE);
                binding.pricingLayout.supplyLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_red));
                isValid = false;
            }
        }
        return isValid;
    }

    //sets the CVS mail NPI as the active pharmacy, updates the pharmacy row, switches to a 90 day supply on the price
    //or result step and requests the price again if needed
    private void onCvsMailSelected(Bundle result) {
        // The NPI is fixed in code; the bundle supplies only the display name for the pharmacy
        // row.
        hideKeyboard(binding.getRoot());
        pharmacyNpi = "1326029232";
        binding.textViewPharmacy.setText(result.getString("cvs_mail"));
        binding.textViewPharmacy.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.textViewPharmacyLabel.setVisibility(View.VISIBLE);
        binding.textViewSelectPharmacy.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.errorPharmacy.setVisibility(View.GONE);
        binding.textViewPharmacyAddress.setVisibility(View.GONE);
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        setFieldHeightLarge(binding.layoutEditPharmacy);
        // The 90 day default applies only past the drug step. On the drug step, initQuantityFields
        // sets it later from pharmacyNpi.
        if (binding.resultLayout.resultsSection.getVisibility() == View.VISIBLE || binding.buttonPrice.getVisibility() == View.VISIBLE) {
            setSupplyDays(getString(R.string.ninety));
        }
        refreshSupplyIfChanged();
    }

    //shows the CVS mail message when the selected pharmacy is CVS mail and a patient cost is present, hides it otherwise
    private void showCvsMailMessage(RxCurrentMedicationResponse response) {
        // Uses the same unavailable text view as bindDaysSupply's mismatch notice, so at most one
        // of the two messages shows.
        if ("1326029232".equalsIgnoreCase(pharmacyNpi) && !AppUtil.isNull(response.getPatientCost())) {
            String mailMessage = getString(R.string.cvs_mail_message);
            setLinkText(binding.resultLayout.unavailableText,
                    mailMessage);
            binding.resultLayout.unavailableText.setVisibility(View.VISIBLE);
        } else {
            binding.resultLayout.unavailableText.setVisibility(View.GONE);
        }
    }

    //displays the selected drug name in the drug field, clears the form and strength selection, requests the dosage
    //forms and returns to the form selection step
    private void onDrugSelected(Bundle result) {
        // A new_search result starts from clearAll. clearAll leaves pharmacy state alone, so the
        // chosen pharmacy survives.
        hideKeyboard(binding.getRoot());
        if (result.getBoolean("new_search")) {
            clearAll();
        }
        selectedDrug = result.getParcelable("selected_detail");
        // Without a drug in the bundle, the system error shows in the drug error panel and the
        // rest of the state is left as it was.
        if (selectedDrug == null) {
            binding.errorDrug.errorPanel.setVisibility(View.VISIBLE);
            binding.errorDrug.errorMessage.setText(getString(R.string.system_error_try_again));
        } else {
            drugDetailList.clear();
            selectedForm = "";
            selectedStrength = "";
            // The bundle must carry "detail_list", since addAll of a null list throws
            // NullPointerException.
            drugDetailList.addAll(result.getParcelableArrayList("detail_list"));
            binding.textViewDrug.setText(BenefitTextFormatter.formatDrugDisplayName(selectedDrug));
            binding.textViewDrug.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            binding.textViewDrugLabel.setVisibility(View.VISIBLE);
            binding.textViewSelectDrug.setText(getString(R.string.edit_phone_number_dialog_edit));
            binding.layoutDrugError.setVisibility(View.GONE);
            binding.errorLayout.errorPanel.setVisibility(View.GONE);
            setFieldHeightLarge(binding.layoutEditDrug);
            setFieldHeightSmall(binding.prescriptionLayout.formLayout);
            setFieldHeightSmall(binding.prescriptionLayout.strengthLayout);
            // showDosageForms, the view method for forms, lays out the form field and asks the
            // presenter for strengths from drugDetailList.
            presenter.filterDosageForms(drugDetailList, selectedDrug);
            binding.textViewDrugDetail.setVisibility(View.GONE);
            binding.pricingLayout.pricingSection.setVisibility(View.GONE);
            binding.prescriptionLayout.formSection.setVisibility(View.VISIBLE);
            binding.buttonNext.setVisibility(View.VISIBLE);
            binding.buttonPrice.setVisibility(View.GONE);
        }
    }

    //stores the selected dosage form, shows it in the form field and requests the strengths for it
    private void onFormSelected(Bundle result) {
        // The picked product replaces selectedDrug. Strength is cleared because strengths belong
        // to a form, and strengthDetailList becomes the list for the next strength pick.
        selectedDrug = result.getParcelable("selected_detail");
        selectedForm = BenefitTextFormatter.formatRouteAndForm(selectedDrug);
        selectedStrength = "";
        strengthDetailList.clear();
        strengthDetailList.addAll(result.getParcelableArrayList("detail_list"));
        binding.prescriptionLayout.formText.setText(selectedForm);
        binding.prescriptionLayout.formText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.prescriptionLayout.formText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.prescriptionLayout.formHint.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.formHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.prescriptionLayout.formAction.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.prescriptionLayout.formAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        setFieldHeightLarge(binding.prescriptionLayout.formLayout);
        setFieldHeightSmall(binding.prescriptionLayout.strengthLayout);
        // Strengths are filtered from the chosen form's list here; showDosageForms filters from
        // drugDetailList.
        presenter.filterStrengths(strengthDetailList, selectedDrug);
    }

    //stores the selected package size and shows it in the package field
    private void onPackageSelected(Bundle result) {
        // The bundle must carry a package, because getPackageSize is called on it without a null
        // check.
        selectedPackage = result.getParcelable("selected_detail");
        binding.pricingLayout.packageError.setVisibility(View.GONE);
        binding.pricingLayout.packageCountHint.setVisibility(View.VISIBLE);
        selectedPackageText = BenefitTextFormatter.formatPackageSize(selectedPackage, selectedPackage.getPackageSize());
        binding.pricingLayout.packageText.setText(selectedPackageText);
        binding.pricingLayout.packageText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.pricingLayout.packageAction.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.pricingLayout.packageText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.pricingLayout.packageAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        setFieldHeightLarge(binding.pricingLayout.packageLayout);
    }

    //builds a display string for quantity and days supply from the response, handles singular vs plural day labels, and shows an error message if values are zero or absent
    private String formatQuantityDays(RxCurrentMedicationResponse response) {
        // Both values must be positive, or an error string is returned. "0.##" uses the default
        // locale and keeps at most two decimals: 30.0 shows "30" and 2.5 shows "2.5". Exactly 1
        // day takes the singular resource and more days the plural.
        if (response.getQuantity() > 0.0 && response.getDaysSupply() > 0) {
            String formattedQty = new DecimalFormat("0.##").format(response.getQuantity());
            if (response.getDaysSupply() > 1) {
                return getString(R.string.current_prescriptions_qty_days_supply, formattedQty, response.getDaysSupply());
            }
            return getString(R.string.current_prescriptions_qty_day_supply, formattedQty, response.getDaysSupply());
        }
        return getString(R.string.err_qty_days_supply);
    }

    //clears all drug-related state, resets the text views and field heights to their defaults and returns the layout
    //to its initial state
    private void clearAll() {
        // pharmacyNpi, lastSubmittedNpi and the pharmacy row are left untouched, so a new search
        // keeps the chosen pharmacy.
        drugDetailList.clear();
        strengthDetailList.clear();
        packageList.clear();
        drugSearchList.clear();
        selectedDrug = null;
        selectedPackage = null;
        quantity = "";
        totalQuantity = "";
        ndc = "";
        supplyDays = "";
        selectedForm = "";
        selectedStrength = "";
        selectedPackageText = "";
        binding.textViewDrug.setText(getString(R.string.drug));
        binding.textViewDrug.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.textViewDrugLabel.setVisibility(View.GONE);
        binding.textViewDrugDetail.setVisibility(View.GONE);
        binding.layoutEditDrug.setVisibility(View.VISIBLE);
        binding.textViewPrice.setVisibility(View.VISIBLE);
        binding.textViewPrescription.setVisibility(View.VISIBLE);
        binding.textViewSelectDrug.setText(getString(R.string.select));
        binding.prescriptionLayout.formLayout.setVisibility(View.GONE);
        binding.prescriptionLayout.formHint.setVisibility(View.GONE);
        binding.prescriptionLayout.formText.setText(getString(R.string.form));
        binding.prescriptionLayout.formText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.prescriptionLayout.strengthLayout.setVisibility(View.GONE);
        binding.prescriptionLayout.strengthHint.setVisibility(View.GONE);
        binding.prescriptionLayout.strengthText.setText(getString(R.string.strength));
        binding.prescriptionLayout.strengthText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.pricingLayout.pricingSection.setVisibility(View.GONE);
        binding.prescriptionLayout.formSection.setVisibility(View.VISIBLE);
        binding.resultLayout.summaryRow.setVisibility(View.GONE);
        binding.pricingLayout.quantityHint.setVisibility(View.GONE);
        binding.buttonNext.setVisibility(View.VISIBLE);
        binding.buttonPrice.setVisibility(View.GONE);
        binding.resultLayout.resultsSection.setVisibility(View.GONE);
        binding.pricingLayout.packageText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.pricingLayout.quantityInput.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.pricingLayout.supplyText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        binding.layoutPriorAuthorization.setVisibility(View.GONE);
        // Each height setter also rebinds the listeners.
        setFieldHeightSmall(binding.layoutEditDrug);
        setFieldHeightSmall(binding.prescriptionLayout.formLayout);
        setFieldHeightSmall(binding.prescriptionLayout.strengthLayout);
    }

    //extracts the first reject code from the response, returning an empty string if no reject codes are present
    private String getRejectCode(RxCurrentMedicationResponse response) {
        // Only the first code counts. A null list, an empty list or a blank first entry give "",
        // which showRejectMessage and bindRejectStatus handle in their default case.
        if (response.getRejectCodes() == null || response.getRejectCodes().isEmpty() || AppUtil.isBlank(response.getRejectCodes().get(0))) {
            return "";
        }
        return response.getRejectCodes().get(0);
    }

    //stores the selected retail pharmacy NPI, updates the pharmacy row with its name and address, switches to a 30
    //day supply on the price or result step and requests the price again if needed
    private void onRetailPharmacySelected(Bundle result) {
        // The error panel is hidden even when the bundle has no usable pharmacy; the early return
        // below then leaves the current selection unchanged.
        hideKeyboard(binding.getRoot());
        Autosuggestions pharmacy = result.getParcelable("retail_pharmacy");
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        if (pharmacy == null || AppUtil.isBlank(pharmacy.getPharmacyName())) {
            return;
        }
        pharmacyNpi = pharmacy.getPharmacyNpi();
        binding.textViewPharmacyLabel.setVisibility(View.VISIBLE);
        binding.textViewPharmacy.setText(BenefitTextFormatter.formatNameTitleCase(pharmacy.getPharmacyName()));
        binding.textViewPharmacy.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.textViewSelectPharmacy.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.errorPharmacy.setVisibility(View.GONE);
        String formattedAddress = BenefitTextFormatter.formatAutosuggestAddress(pharmacy);
        // Without an address, the row uses the 55sdp height. With one, it grows to 70sdp and
        // rebinds listeners, as the height helpers do.
        if (AppUtil.isBlank(formattedAddress)) {
            setFieldHeightLarge(binding.layoutEditPharmacy);
            binding.textViewPharmacyAddress.setVisibility(View.GONE);
        } else {
            binding.textViewPharmacyAddress.setText(formattedAddress);
            binding.textViewPharmacyAddress.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = binding.layoutEditPharmacy.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen._70sdp);
            binding.layoutEditPharmacy.setLayoutParams(params);
            bindListeners();
        }
        // A retail pharmacy resets the supply to thirty on the price and results steps, before the
        // reprice check runs.
        if (binding.resultLayout.resultsSection.getVisibility() == View.VISIBLE || binding.buttonPrice.getVisibility() == View.VISIBLE) {
            setSupplyDays(getString(R.string.thirty));
        }
        refreshSupplyIfChanged();
    }

    //handles back navigation: returns from the price step to the drug step, from the results to the price step, or
    //pops the back stack otherwise
    private void onBackPressed() {
        // Visibility is checked in order: the price step goes back to the drug step, results go
        // back to the price step, and otherwise the back stack is popped. getActivity is checked
        // because it returns null when the fragment is detached.
        if (binding.buttonPrice.getVisibility() == View.VISIBLE) {
            binding.pricingLayout.quantityInput.removeTextChangedListener(this);
            resetPackageFieldStyles();
            resetSearch();
        } else if (binding.resultLayout.resultsSection.getVisibility() == View.VISIBLE) {
            showSearchForm();
        } else if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    //sets the active pharmacy NPI to the selected specialty pharmacy, switches to a 30 day supply on the price or
    //result step and requests the price again if needed
    private void onSpecialtySelected(Bundle result) {
        // Without a named pharmacy in the bundle, the NPI comes from specialty_name: text matching
        // the specialty pharmacy string gives one fixed NPI, and anything else gives the other.
        // With a named pharmacy, that pharmacy's NPI is used.
        hideKeyboard(binding.getRoot());
        String specialtyText = result.getString("specialty_name");
        binding.textViewSelectPharmacy.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.errorPharmacy.setVisibility(View.GONE);
        binding.textViewPharmacyAddress.setVisibility(View.GONE);
        Autosuggestions pharmacy = result.getParcelable("specialty_pharmacy");
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        if (pharmacy == null || AppUtil.isBlank(pharmacy.getPharmacyName())) {
            if (getString(R.string.cvs_specialty_pharmacy).equalsIgnoreCase(specialtyText)) {
                pharmacyNpi = "1013998921";
            } else {
                pharmacyNpi = "1073947636";
            }
            binding.textViewPharmacy.setText(BenefitTextFormatter.formatNameTitleCase(specialtyText));
            binding.textViewPharmacy.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            binding.textViewPharmacyLabel.setVisibility(View.VISIBLE);
            setFieldHeightLarge(binding.layoutEditPharmacy);
        } else {
            pharmacyNpi = pharmacy.getPharmacyNpi();
            binding.textViewPharmacyLabel.setVisibility(View.VISIBLE);
            binding.textViewPharmacy.setText(BenefitTextFormatter.formatNameTitleCase(pharmacy.getPharmacyName()));
            binding.textViewPharmacy.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            setFieldHeightLarge(binding.layoutEditPharmacy);
        }
        if (binding.resultLayout.resultsSection.getVisibility() == View.VISIBLE || binding.buttonPrice.getVisibility() == View.VISIBLE) {
            setSupplyDays(getString(R.string.thirty));
        }
        refreshSupplyIfChanged();
    }

    //displays a call-pharmacy error when no patient cost is present, shows CVS mail unavailability or
    //patient cost depending on whether the CVS mail NPI is active
    private void showPatientCostOrError(RxCurrentMedicationResponse response) {
        // For the mail NPI with no cost, the mail-unavailable error with a search link replaces
        // the generic error, no alternate is offered, and the cost line shows "$—".
        if ("1326029232".equalsIgnoreCase(pharmacyNpi) && AppUtil.isNull(response.getPatientCost())) {
            showCvsMailUnavailable();
            showPatientCost(response);
            return;
        }
        // Any other missing cost gets the call-pharmacy error, while the cost line still shows
        // "$—".
        if (AppUtil.isNull(response.getPatientCost())) {
            binding.errorLayout.errorMessage.setText(getString(R.string.error_call_pharmacy));
            binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
        }
        showPatientCost(response);
        showAlternateFulfillment(response);
    }

    //updates the strength selection UI with the chosen strength value and unit of measure
    private void onStrengthSelected(Bundle result) {
        // Unlike showStrength, the strength is used even when blank. Example: "250" with unit "MG"
        // gives "250 MG", and with a blank unit just "250".
        selectedDrug = result.getParcelable("selected_detail");
        StringBuilder strengthSb = new StringBuilder();
        strengthSb.append(selectedDrug.getStrength());
        if (!AppUtil.isBlank(selectedDrug.getStrengthUom())) {
            strengthSb.append(" ").append(selectedDrug.getStrengthUom());
        }
        selectedStrength = strengthSb.toString();
        binding.prescriptionLayout.strengthHint.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.strengthHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.prescriptionLayout.strengthText.setText(selectedStrength);
        binding.prescriptionLayout.strengthText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.prescriptionLayout.strengthAction.setText(getString(R.string.edit_phone_number_dialog_edit));
        binding.prescriptionLayout.strengthAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        setFieldHeightLarge(binding.prescriptionLayout.strengthLayout);
    }

    //hides the soft keyboard for the window of the given view
    private void hideKeyboard(View view) {
        // requireActivity throws if the fragment is not attached. The view only supplies the
        // window token.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //updates the supply days label and display field with the user-selected value and caches it
    private void onSupplyDaysSelected(Bundle result) {
        // Writes supplyDays and the label directly rather than through setSupplyDays, and also
        // caches the value under "rtbt_search_supply_days".
        supplyDays = result.getString("intent_supply_days");
        binding.pricingLayout.supplyErrorLayout.setVisibility(View.GONE);
        binding.pricingLayout.supplyIndicator.setVisibility(View.VISIBLE);
        binding.pricingLayout.supplyText.setText(supplyDays);
        binding.pricingLayout.supplyText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.pricingLayout.supplyAction.setText(getString(R.string.edit_phone_number_dialog_edit));

        CacheManager.getInstance().put("rtbt_search_supply_days", supplyDays);

        binding.pricingLayout.supplyText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.pricingLayout.supplyAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        setFieldHeightLarge(binding.pricingLayout.supplyLayout);
    }

    //reverts drug, pharmacy, form and strength field backgrounds to the grey border style and hides the validation
    //errors of the first step
    private void resetDrugFieldStyles() {
        binding.layoutDrugError.setVisibility(View.GONE);
        binding.layoutEditDrug.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.errorPharmacy.setVisibility(View.GONE);
        binding.layoutEditPharmacy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.prescriptionLayout.formErrorIcon.setVisibility(View.GONE);
        binding.prescriptionLayout.formLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.prescriptionLayout.strengthErrorIcon.setVisibility(View.GONE);
        binding.prescriptionLayout.strengthLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.errorDrug.errorPanel.setVisibility(View.GONE);
        binding.textViewErrorDrugNotFound.setVisibility(View.GONE);
    }

    //reverts drug, pharmacy, package, quantity, and supply field backgrounds to the grey border style and hides the
    //validation errors of the second step
    private void resetPackageFieldStyles() {
        binding.layoutDrugError.setVisibility(View.GONE);
        binding.layoutEditDrug.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.errorPharmacy.setVisibility(View.GONE);
        binding.layoutEditPharmacy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.pricingLayout.packageError.setVisibility(View.GONE);
        binding.pricingLayout.packageLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.pricingLayout.quantityErrorLayout.setVisibility(View.GONE);
        binding.pricingLayout.quantityLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
        binding.pricingLayout.supplyErrorLayout.setVisibility(View.GONE);
        binding.pricingLayout.supplyLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_grey));
    }

    //hides the quantity hint and resets the quantity input styling when the quantity is empty
    private void resetPackageField() {
        // Undoes showQuantityEntered and the semibold type that afterTextChanged sets.
        binding.pricingLayout.quantityHint.setVisibility(View.GONE);
        binding.pricingLayout.quantityInput.setTypeface(BenefitTextFormatter.getRegularTypeface());
        setFieldHeightSmall(binding.pricingLayout.quantityLayout);
    }

    //populates the alternate fulfillment cost and days-supply quantity from the response's alternate fulfillment data
    private void bindAlternateFulfillment(RxCurrentMedicationResponse response) {
        // Runs only after showAlternateFulfillment has found a non-null alternate. The text is the
        // alternate quantity plus a unit: nothing for "EA" packages, the package unit and
        // description for other packages, or the alternate's dosage description when pricing is
        // not package-based. Example: 90 with "EA" gives "90 ".
        RxMedicationResponse alternateFulFillment = response.getRxAlternateFulFillment();
        if (!AppUtil.isNull(alternateFulFillment.getPatientCost())) {
            binding.resultLayout.alternateCostText.setText("$" + AppUtil.formatMoney(String.valueOf(alternateFulFillment.getPatientCost())));
        }
        StringBuilder daysText = new StringBuilder();
        daysText.append(createQuantityFormat().format(alternateFulFillment.getQuantity())).append(" ");
        if (!packageList.isEmpty() && selectedPackage != null && !AppUtil.isNullOrBlank(selectedPackageText)) {
            if (!AppUtil.isBlank(selectedPackage.getPackageSizeUnitOfMeasure()) && "EA".equalsIgnoreCase(selectedPackage.getPackageSizeUnitOfMeasure())) {
                daysText.append("");
            } else {
                daysText.append(selectedPackage.getPackageSizeUnitOfMeasure()).append(" ").append(selectedPackage.getPackageDescription());
            }
        } else {
            daysText.append(alternateFulFillment.getDosageDescription());
        }
        binding.resultLayout.alternateDaysText.setText(getString(R.string.result_days_supply, daysText, String.valueOf(alternateFulFillment.getDaysSupply())));
    }

    //displays patient cost or an error message in a result row based on the reject code of the response
    private void bindRejectStatus(RxCurrentMedicationResponse response, DrugResultBinding resultBinding) {
        // Cleared first because only one branch sets it, and the same row views are bound again
        // for each response.
        resultBinding.priorRequestText.setText("");
        // Uses the same code groups as showRejectMessage. Error groups hide the cost. Prior-auth
        // and "70" show the cost with a bottom message when a cost exists, and an error message
        // without one. The default shows the cost, or the call-pharmacy error.
        switch (getRejectCode(response)) {
            case "92":
                resultBinding.costText.setVisibility(View.GONE);
                resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                resultBinding.errorText.setText(getString(R.string.system_error_try_again));
                resultBinding.errorText.setVisibility(View.VISIBLE);
                resultBinding.bottomErrorText.setVisibility(View.GONE);
                return;
            case "21":
            case "54":
            case "891":
            case "922":
            case "925":
                resultBinding.costText.setVisibility(View.GONE);
                resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                resultBinding.errorText.setText(getString(R.string.error_call_pharmacy));
                resultBinding.errorText.setVisibility(View.VISIBLE);
                resultBinding.bottomErrorText.setVisibility(View.GONE);
                return;
            case "60":
            case "61":
            case "75":
            case "76":
            case "7X":
            case "AG":
            case "608":
                if (!AppUtil.isNull(response.getPatientCost())) {
                    resultBinding.costText.setText(getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(response.getPatientCost()))));
                    resultBinding.costText.setVisibility(View.VISIBLE);
                    resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                    resultBinding.errorText.setVisibility(View.GONE);
                    resultBinding.bottomErrorText.setVisibility(View.VISIBLE);
                    resultBinding.bottomErrorText.setText(getString(R.string.requires_prior_authorization));
                    return;
                }
                resultBinding.costText.setVisibility(View.GONE);
                resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                resultBinding.errorText.setText(getString(R.string.requires_prior_authorization));
                resultBinding.errorText.setVisibility(View.VISIBLE);
                resultBinding.bottomErrorText.setVisibility(View.GONE);
                return;
            case "70":
                if (!AppUtil.isNull(response.getPatientCost())) {
                    resultBinding.costText.setText(getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(response.getPatientCost()))));
                    resultBinding.costText.setVisibility(View.VISIBLE);
                    resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                    resultBinding.errorText.setVisibility(View.GONE);
                    resultBinding.bottomErrorText.setVisibility(View.VISIBLE);
                    resultBinding.bottomErrorText.setText(getString(R.string.drug_not_covered_msg));
                    // The prior-auth request text is set only for the covered-cost case of "70",
                    // and is cleared at the start of each row binding.
                    if ("true".equalsIgnoreCase(response.getPrideVanNeeded())) {
                        resultBinding.priorRequestText.setText(getString(R.string.submit_prior_auth_req_msg));
                    }
                    return;
                }
                resultBinding.costText.setVisibility(View.GONE);
                resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                resultBinding.errorText.setText(getString(R.string.drug_not_covered_msg));
                resultBinding.errorText.setVisibility(View.VISIBLE);
                resultBinding.bottomErrorText.setVisibility(View.GONE);
                return;
            default:
                if (!AppUtil.isNull(response.getPatientCost())) {
                    resultBinding.costText.setText(getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(response.getPatientCost()))));
                    resultBinding.costText.setVisibility(View.VISIBLE);
                    resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                    resultBinding.errorText.setVisibility(View.GONE);
                    resultBinding.bottomErrorText.setVisibility(View.GONE);
                    return;
                }
                resultBinding.costText.setVisibility(View.GONE);
                resultBinding.currentPriceText.setVisibility(View.VISIBLE);
                resultBinding.errorText.setText(getString(R.string.error_call_pharmacy));
                resultBinding.errorText.setVisibility(View.VISIBLE);
                resultBinding.bottomErrorText.setVisibility(View.GONE);
        }
    }

    //shows up to three result rows, or the no-results view when the list is empty
    private void showResultRows(List<RxCurrentMedicationResponse> responseList) {
        // Only the first three responses are shown and extra entries are ignored. A null or empty
        // list hides all rows and shows noResults.
        if (responseList == null || responseList.isEmpty()) {
            binding.resultLayout.firstResult.rootLayout.setVisibility(View.GONE);
            binding.resultLayout.secondResult.rootLayout.setVisibility(View.GONE);
            binding.resultLayout.thirdResult.rootLayout.setVisibility(View.GONE);
            binding.resultLayout.noResults.setVisibility(View.VISIBLE);
            return;
        }
        if (responseList.size() >= 3) {
            binding.resultLayout.firstResult.rootLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.secondResult.rootLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.thirdResult.rootLayout.setVisibility(View.VISIBLE);
            bindResultRow(binding.resultLayout.firstResult, responseList.get(0));
            bindResultRow(binding.resultLayout.secondResult, responseList.get(1));
            bindResultRow(binding.resultLayout.thirdResult, responseList.get(2));
        } else if (responseList.size() == 2) {
            binding.resultLayout.firstResult.rootLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.secondResult.rootLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.thirdResult.rootLayout.setVisibility(View.GONE);
            bindResultRow(binding.resultLayout.firstResult, responseList.get(0));
            bindResultRow(binding.resultLayout.secondResult, responseList.get(1));
        } else {
            binding.resultLayout.firstResult.rootLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.secondResult.rootLayout.setVisibility(View.GONE);
            binding.resultLayout.thirdResult.rootLayout.setVisibility(View.GONE);
            bindResultRow(binding.resultLayout.firstResult, responseList.get(0));
        }
        // bindResultRow can still hide a row it was handed, when the name or strength text is
        // missing.
        binding.resultLayout.noResults.setVisibility(View.GONE);
    }

    //makes "current formulary" in the footer message a link to the formulary page
    private void setupResultFormularyLink() {
        // The link covers the literal phrase "current formulary" inside the footer string. The
        // resource must contain that phrase for the span range to be valid.
        String messageText = getString(R.string.footer_message);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Disables the tapped widget; onResume enables formularyText again.
                widget.setEnabled(false);
                openFormulary();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link color and underline apply only to the spanned phrase.
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
                ds.setUnderlineText(true);
            }
        };
        Spannable spannable = new SpannableString(messageText);
        int spanStart = messageText.indexOf("current formulary");
        int spanEnd = spanStart + "current formulary".length();
        spannable.setSpan(span, spanStart, spanEnd, 33);

        AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With an accessibility service on, a click on the whole text view also opens the
        // formulary, through dispatchFormularyClick.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            final DrugPriceFragment fragment = this;
            binding.resultLayout.formularyText.setOnClickListener(view -> dispatchFormularyClick(fragment, view));
        }
        // LinkMovementMethod routes taps on the span to its onClick; without it the span would
        // only be drawn.
        binding.resultLayout.formularyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.resultLayout.formularyText.setText(spannable);
    }

    //makes the CVS mail service name inside the text a link to the Caremark new prescriptions page
    private void setLinkText(CustomFontTextView textView, String text) {
        // The linked part is the mail-service name resource found inside text, which text must
        // contain. The span and, with accessibility on, the whole view both lead to the
        // leaving-site dialog.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.setEnabled(false);
                AppUtil.showLeavingMedicareDialog("https://www.caremark.com/newPrescriptions?newLogin=yes", requireActivity(), false,
                        "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
                ds.setUnderlineText(true);
            }
        };
        String linkText = getString(R.string.rx_cvs_mail_service);
        Spannable spannable = new SpannableString(text);
        int spanEnd = text.indexOf(linkText) + linkText.length();
        spannable.setSpan(span, text.indexOf(linkText), spanEnd, 33);
        AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            final DrugPriceFragment fragment = this;
            textView.setOnClickListener(view -> dispatchPrescriptionsLinkClick(fragment, view));
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    //shows the CVS mail unavailable error with a link that opens the pharmacy search
    private void showCvsMailUnavailable() {
        // The linked phrase is the search-another-pharmacy resource inside the message. Tapping it
        // opens PharmacyChoiceFragment and hides the keyboard, without disabling the view.
        binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
        String messageText = getString(R.string.cvs_mail_service_not_available);
        binding.resultLayout.formularyText.setVisibility(View.VISIBLE);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtil.addFragment(new PharmacyChoiceFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
                hideKeyboard(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.colorBottomNavTabSelected));
                ds.setUnderlineText(true);
            }
        };
        String linkText = getString(R.string.search_another_pharmacy);
        Spannable spannable = new SpannableString(messageText);
        int spanEnd = messageText.indexOf(linkText) + linkText.length();
        spannable.setSpan(span, messageText.indexOf(linkText), spanEnd, 33);
        binding.errorLayout.errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        binding.errorLayout.errorMessage.setText(spannable);
    }

    //updates the form field UI based on how many dosage forms are returned: locks the field for a single result and
    //shows a "Select" prompt for multiple results
    private void updateFormList(List<DrugAutoSuggestion> formList) {
        // With one form, the field is locked and filled with route and form. That also sets
        // selectedForm, so the detail line and the summary include it. A blank dosage form leaves
        // formText as it was.
        if (formList.size() == 1) {
            binding.prescriptionLayout.formLayout.setEnabled(false);
            binding.prescriptionLayout.formLayout.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formHint.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
            if (!AppUtil.isBlank(formList.get(0).getDosageForm())) {
                selectedForm = BenefitTextFormatter.formatRouteAndForm(formList.get(0));
                binding.prescriptionLayout.formText.setText(selectedForm);
                binding.prescriptionLayout.formText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
                binding.prescriptionLayout.formText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
            }
            binding.prescriptionLayout.formAction.setVisibility(View.GONE);
            setFieldHeightLarge(binding.prescriptionLayout.formLayout);
            return;
        }
        // With several forms, the field is enabled and reset to the placeholder, which
        // validateDrugFields treats as unchosen.
        binding.prescriptionLayout.formLayout.setEnabled(true);
        binding.prescriptionLayout.formLayout.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.formHint.setVisibility(View.GONE);
        binding.prescriptionLayout.formText.setText(getString(R.string.form));
        binding.prescriptionLayout.formText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.prescriptionLayout.formAction.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.formAction.setText(getString(R.string.select));
        binding.prescriptionLayout.formAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        binding.prescriptionLayout.formHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
        binding.prescriptionLayout.formText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
    }

    //sorts the available packages by unit and description and then by size, adds them to packageList and asks the
    //presenter to count the preferred packages
    private void updatePackageList(List<Data> packageOptions) {
        // A single option is selected and locked directly, without asking the presenter for a
        // preferred count.
        if (packageOptions.size() == 1) {
            packageList.addAll(packageOptions);
            selectSinglePackage(packageOptions);
            return;
        }
        // Sizes are parsed with Double.valueOf, so each package size must be numeric text.
        Comparator<Data> sortBySize = Comparator.comparing(
                item -> Double.valueOf(item.getPackageSize())
        );
        Comparator<Data> sortByUnit = Comparator.comparing(item ->
                item.getPackageSizeUnitOfMeasure() + " " + item.getPackageDescription());
        packageOptions.sort(sortBySize.thenComparing(sortByUnit));
        // List.sort is stable, and this second sort decides the final order: by
        // unit-and-description text, then numeric size. Example: "EA Bottle" 30, then "EA Bottle"
        // 90, then "ML Bottle" 5.
        packageOptions.sort(sortByUnit.thenComparing(sortBySize));

        packageList.addAll(packageOptions);
        // showPreferredCount is the view method that takes this count and either preselects a
        // package or shows the placeholder.
        presenter.countPreferredPackages(packageList);
    }

    //binds the click listeners of the fragment, the quantity focus listener, the toolbar back button and the fragment
    //result listeners
    private void bindListeners() {
        // Runs from onCreateView and again after every height change. Each lambda goes through a
        // static dispatch method that wraps the handler in ClickTracer enter and exit calls.
        final DrugPriceFragment fragment = this;
        binding.layoutEditPharmacy.setOnClickListener(view -> dispatchPharmacyClick(fragment, view));
        binding.layoutEditDrug.setOnClickListener(view -> dispatchDrugClick(fragment, view));
        binding.prescriptionLayout.formLayout.setOnClickListener(view -> dispatchFormClick(fragment, view));
        binding.prescriptionLayout.strengthLayout.setOnClickListener(view -> dispatchStrengthClick(fragment, view));
        binding.pricingLayout.packageLayout.setOnClickListener(view -> dispatchPackageClick(fragment, view));
        binding.pricingLayout.supplyLayout.setOnClickListener(view -> dispatchSupplyClick(fragment, view));
        binding.buttonNext.setOnClickListener(view -> dispatchNextClick(fragment, view));
        binding.buttonPrice.setOnClickListener(view -> dispatchPriceClick(fragment, view));
        binding.resultLayout.textViewEditDrug.setOnClickListener(view -> dispatchClearClick(fragment, view));
        binding.resultLayout.buttonEditSearch.setOnClickListener(view -> dispatchResetClick(fragment, view));
        bindFocusListener();
        setBackClickListener(view -> dispatchBackClick(fragment, view));
        registerDataListener();
        // Tied to this fragment as lifecycle owner, and replaced on each call for the same key.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_reset", this, (requestKey, bundle) -> fragment.onCancelClicked(requestKey, bundle));
    }

    //shows a single available package and locks the package field
    private void selectSinglePackage(List<Data> singlePackage) {
        // Selecting the only package locks the field and hides its action. onPackageClick then
        // does nothing, and validation sees real package text instead of the placeholder.
        packageList.addAll(singlePackage);
        binding.pricingLayout.packageLayout.setVisibility(View.VISIBLE);
        binding.pricingLayout.packageLayout.setEnabled(false);
        binding.pricingLayout.packageCountHint.setVisibility(View.VISIBLE);
        binding.pricingLayout.packageCountHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
        selectedPackage = singlePackage.get(0);
        selectedPackageText = BenefitTextFormatter.formatPackageSize(singlePackage.get(0), singlePackage.get(0).getPackageSize());
        binding.pricingLayout.packageText.setText(selectedPackageText);
        binding.pricingLayout.packageText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.pricingLayout.packageText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
        binding.pricingLayout.packageAction.setVisibility(View.GONE);
        setFieldHeightLarge(binding.pricingLayout.packageLayout);
    }

    //fills a result row with the medication details, or hides parts of it when the name or strength is missing
    private void bindResultRow(DrugResultBinding binding, RxCurrentMedicationResponse result) {
        // Here binding is the row binding parameter, which shadows the fragment field. A null
        // result leaves the row as showResultRows set it.
        if (result == null) {
            return;
        }
        if (AppUtil.isBlank(result.getMedicationName())) {
            binding.medicationNameText.setVisibility(View.GONE);
            binding.rootLayout.setVisibility(View.GONE);
            return;
        }
        binding.medicationNameText.setVisibility(View.VISIBLE);
        binding.medicationNameText.setText(result.getMedicationName());

        String strengthUomDosage = BenefitTextFormatter.joinOrEmDash(
                result.getStrength(),
                result.getStrengthUom(),
                result.getDosageDescription()
        );
        // A lone em dash from joinOrEmDash means there is no strength text, and the whole row is
        // hidden.
        if (strengthUomDosage.equalsIgnoreCase("\u2014")) {
            binding.rootLayout.setVisibility(View.GONE);
            return;
        }
        binding.strengthUomText.setText(strengthUomDosage);
        binding.daysSupplyText.setText(formatQuantityDays(result));

        // Only the exact indicator "G", ignoring case, shows genericIndicator.
        if ("G".equalsIgnoreCase(result.getBrandGenericIndicator())) {
            binding.genericIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.genericIndicator.setVisibility(View.GONE);
        }
        bindRejectStatus(result, binding);
    }

    @Override
    public void showDosageForms(List<DrugAutoSuggestion> formList) {
        // Strengths are requested from drugDetailList even when there are no forms and the form
        // field is hidden.
        if (formList == null || formList.isEmpty()) {
            binding.prescriptionLayout.formLayout.setVisibility(View.GONE);
        } else {
            updateFormList(formList);
        }
        presenter.filterStrengths(drugDetailList, selectedDrug);
    }

    @Override
    public void showPackageSizes(List<Data> packageSizeList) {
        // The package field is hidden, and the first entry becomes selectedPackage without setting
        // selectedPackageText. Package-based summaries need that text, so they are skipped, and
        // submitCalculation sends the raw quantity with this package's NDC.
        binding.pricingLayout.packageLayout.setVisibility(View.GONE);
        if (!packageSizeList.isEmpty()) {
            packageList.addAll(packageSizeList);
            selectedPackage = packageSizeList.get(0);
        }
        setupQuantityRow();
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        // Whatever the flag, the error panel shows and the result details are hidden. true picks
        // the call-pharmacy message and false the system error. It ends on the results layout with
        // noResults visible.
        binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
        if (isEnabled) {
            binding.errorLayout.errorMessage.setText(getString(R.string.error_call_pharmacy));
        } else {
            binding.errorLayout.errorMessage.setText(getString(R.string.system_error_try_again));
        }
        binding.resultLayout.daysSupplySection.setVisibility(View.GONE);
        binding.resultLayout.unavailableText.setVisibility(View.GONE);
        binding.resultLayout.daysSupplyText.setVisibility(View.GONE);
        binding.resultLayout.alternateSection.setVisibility(View.GONE);
        binding.layoutPriorAuthorization.setVisibility(View.GONE);
        binding.resultLayout.alternateContainer.setVisibility(View.GONE);
        binding.resultLayout.patientCostText.setVisibility(View.GONE);
        binding.resultLayout.noResults.setVisibility(View.VISIBLE);
        showResults();
    }

    @Override
    public void showPackageOptions(List<Data> packageDataList) {
        // Cleared first, so each call replaces the options. An empty list hides the field, which
        // validation then skips, and submitCalculation shows the call-pharmacy result.
        packageList.clear();
        if (packageDataList.isEmpty()) {
            binding.pricingLayout.packageLayout.setVisibility(View.GONE);
        } else if (packageDataList.size() == 1) {
            packageList.addAll(packageDataList);
            selectSinglePackage(packageDataList);
        } else {
            updatePackageList(packageDataList);
        }
        // Quantity and supply are set up after the package choice, so initQuantityFields sees the
        // current pharmacy and selections.
        setupQuantityRow();
    }

    @Override
    public void showPreferredCount(int preferredCount) {
        // With exactly one preferred package, the first item flagged "true" is preselected but
        // stays editable; if none is flagged, nothing changes. Any other count shows the
        // placeholder, which validation rejects while the field is visible.
        if (preferredCount == 1) {
            Optional<Data> preferredPackage = packageList.stream().filter(item -> item != null && "true".equalsIgnoreCase(item.getPreferredPackageSizeIndicator()
            )).findFirst();
            if (preferredPackage.isPresent()) {
                Data pkg = preferredPackage.get();
                selectedPackageText = BenefitTextFormatter.formatPackageSize(pkg, pkg.getPackageSize());
                selectedPackage = pkg;
                binding.pricingLayout.packageText.setText(selectedPackageText);
                binding.pricingLayout.packageText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
                binding.pricingLayout.packageAction.setText(getString(R.string.edit_phone_number_dialog_edit));
                binding.pricingLayout.packageText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
                binding.pricingLayout.packageAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
                binding.pricingLayout.packageLayout.setVisibility(View.VISIBLE);
                binding.pricingLayout.packageLayout.setEnabled(true);
                binding.pricingLayout.packageCountHint.setVisibility(View.VISIBLE);
                binding.pricingLayout.packageAction.setVisibility(View.VISIBLE);
                setFieldHeightLarge(binding.pricingLayout.packageLayout);
            }
        } else {
            binding.pricingLayout.packageText.setText(getString(R.string.package_size));
            binding.pricingLayout.packageText.setTypeface(BenefitTextFormatter.getRegularTypeface());
            binding.pricingLayout.packageAction.setText(getString(R.string.select));
            binding.pricingLayout.packageText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
            binding.pricingLayout.packageAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
            binding.pricingLayout.packageLayout.setVisibility(View.VISIBLE);
            binding.pricingLayout.packageLayout.setEnabled(true);
            binding.pricingLayout.packageCountHint.setVisibility(View.GONE);
            binding.pricingLayout.packageAction.setVisibility(View.VISIBLE);
            setFieldHeightSmall(binding.pricingLayout.packageLayout);
        }
    }

    @Override
    public void showStrengths(List<DrugAutoSuggestion> strengthList) {
        // A null or empty list hides the strength field, so validateDrugFields skips it.
        if (strengthList == null || strengthList.isEmpty()) {
            binding.prescriptionLayout.strengthLayout.setVisibility(View.GONE);
        } else {
            updateStrengthSection(strengthList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit while attached. Exactly "0" shows the error and is not stored; any
        // other non-empty text becomes quantity and is cached. Emptying the box does not clear
        // quantity, but validateQuantityFields reads the box itself, so an empty box still fails.
        if (s.length() > 0) {
            if ("0".equalsIgnoreCase(s.toString())) {
                binding.pricingLayout.quantityErrorLayout.setVisibility(View.VISIBLE);
                binding.pricingLayout.quantityErrorText.setText(getString(R.string.enter_greater_than_zero));
                binding.pricingLayout.quantityLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_red));
            } else {
                binding.pricingLayout.quantityErrorLayout.setVisibility(View.GONE);
                binding.pricingLayout.quantityLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
                if (binding.pricingLayout.quantityInput.getText() != null && !AppUtil.isBlank(binding.pricingLayout.quantityInput.getText().toString())) {
                    quantity = binding.pricingLayout.quantityInput.getText().toString();
                    binding.pricingLayout.quantityInput.setTypeface(BenefitTextFormatter.getSemiboldTypeface());

                    CacheManager.getInstance().put("rtbt_search_quantity", quantity);
                }
            }
            // The blue hint and the enlarged field appear for any non-empty text, "0" included.
            binding.pricingLayout.quantityHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
            showQuantityEntered();
        } else {
            binding.pricingLayout.quantityErrorLayout.setVisibility(View.GONE);
            binding.pricingLayout.quantityLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
            resetPackageField();
        }
    }

    @Override
    public void showLoading() {
        // Hides the step containers while loading. hideLoading only dismisses the dialog; result
        // callbacks such as showDssResults and showNoResults set visibility again.
        binding.layoutEditDrug.setVisibility(View.GONE);
        binding.buttonNext.setVisibility(View.GONE);
        binding.buttonPrice.setVisibility(View.GONE);
        binding.pricingLayout.pricingSection.setVisibility(View.GONE);
        binding.prescriptionLayout.formSection.setVisibility(View.GONE);
        binding.resultLayout.summaryRow.setVisibility(View.GONE);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper();
        }
        loadingDialog.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        // Assumes showProgress has created a dialog, since getDialog is dismissed without a null
        // check.
        if (loadingDialog != null) {
            loadingDialog.getDialog().dismiss();
        }
    }

    @Override
    public void showNoResults() {
        // Falls back to the drug step with the system error.
        binding.buttonNext.setVisibility(View.VISIBLE);
        binding.buttonPrice.setVisibility(View.GONE);
        binding.resultLayout.resultsSection.setVisibility(View.GONE);
        binding.layoutEditDrug.setVisibility(View.VISIBLE);
        binding.prescriptionLayout.formSection.setVisibility(View.VISIBLE);
        binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
        binding.errorLayout.errorMessage.setText(getString(R.string.system_error_try_again));
    }

    @Override
    public void showCurrentMedication(RxCurrentMedicationResponse currentMedicationResponse, List<RxCurrentMedicationResponse> responseList) {
          // showResults runs first to switch layouts and hide the alternate section.
          // bindDaysSupply then fills the supply text and status, which may show the alternate
          // again, and the comparison rows come last.
          showResults();
          bindDaysSupply(currentMedicationResponse);

          showResultRows(responseList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything else uses binding, so it is inflated first. The presenter gets this fragment
        // as its DrugSearchView before the listeners that call it are bound.
        binding = DrugPriceCalculatorBinding.inflate(inflater, container, false);
        showToolbarTitle(getString(R.string.my_plan_drug_price_calculator));
        presenter = new DrugPricePresenter(this);
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Re-enables the three link text views that their click handlers disable on tap.
            // binding is checked because the view may not exist.
            binding.resultLayout.formularyText.setEnabled(true);
            binding.resultLayout.unavailableText.setEnabled(true);
            binding.resultLayout.alternateSupplyText.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the view hierarchy; any later callback that touches binding would
        // fail.
        binding = null;
    }

    //if the list contains the given name hash, moves on to the price step and requests the package sizes; otherwise
    //shows the drug-not-found error and resets the form and strength fields
    @Override
    public void showDssResults(String npi, String ndc, List<com.zalderen.bsca.cem.data.model.response.drugsearch.Data> packageSizeList) {
        // The npi argument is matched against each entry's name hash. A match moves to the price
        // step and asks the presenter for package sizes using ndc and the stored list.
        drugSearchList.clear();
        drugSearchList.addAll(packageSizeList);
        if (containsNameHash(npi, packageSizeList)) {
            binding.buttonNext.setVisibility(View.GONE);
            binding.buttonPrice.setVisibility(View.VISIBLE);
            binding.textViewErrorDrugNotFound.setVisibility(View.GONE);
            binding.errorLayout.errorPanel.setVisibility(View.GONE);
            binding.pricingLayout.pricingSection.setVisibility(View.VISIBLE);
            presenter.showPackageSizes(ndc, drugSearchList);
        } else {
            // With no match, the screen stays on the drug step with a not-found error, reopens the
            // form field for a new choice, and shows strength as a locked grey placeholder.
            binding.textViewErrorDrugNotFound.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formSection.setVisibility(View.VISIBLE);
            binding.buttonNext.setVisibility(View.VISIBLE);
            binding.buttonPrice.setVisibility(View.GONE);
            binding.prescriptionLayout.formLayout.setEnabled(true);
            binding.prescriptionLayout.formLayout.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formHint.setVisibility(View.GONE);
            binding.prescriptionLayout.formText.setText(getString(R.string.form));
            binding.prescriptionLayout.formText.setTypeface(BenefitTextFormatter.getRegularTypeface());
            binding.prescriptionLayout.formAction.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.formAction.setText(getString(R.string.edit_phone_number_dialog_edit));
            binding.prescriptionLayout.formAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
            binding.prescriptionLayout.formHint.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
            binding.prescriptionLayout.formText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
            binding.prescriptionLayout.strengthLayout.setEnabled(false);
            binding.prescriptionLayout.strengthLayout.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.strengthAction.setVisibility(View.VISIBLE);
            binding.prescriptionLayout.strengthText.setText(getString(R.string.strength));
            binding.prescriptionLayout.strengthText.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
            binding.prescriptionLayout.strengthAction.setText(getString(R.string.edit_phone_number_dialog_edit));
            binding.prescriptionLayout.strengthAction.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_separator_gray));
            binding.prescriptionLayout.strengthHint.setVisibility(View.GONE);
            setFieldHeightSmall(binding.prescriptionLayout.formLayout);
            setFieldHeightSmall(binding.prescriptionLayout.strengthLayout);
        }
        // Runs after either branch.
        binding.layoutEditDrug.setVisibility(View.VISIBLE);
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
    }

    /**
     * Each dispatch method wraps one handler between ClickTracer.onClickEnter and onClickExit. The
     * finally block makes the exit call run even if the handler throws.
     */
    private static void dispatchSupplyClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSupplyDaysClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * buttonNext leads here and on to onPriceClick, which starts the drug lookup.
     */
    private static void dispatchNextClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onPriceClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * buttonPrice leads here and on to onSubmitClick, which validates and prices.
     */
    private static void dispatchPriceClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSubmitClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * textViewEditDrug leads here and on to onClearClick, a full reset that keeps only the
     * pharmacy.
     */
    private static void dispatchClearClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onClearClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * buttonEditSearch leads here and on to onResetClick, which returns to the drug step with drug
     * choices kept.
     */
    private static void dispatchResetClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onResetClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * With this fragment as lifecycle owner, results are delivered only while it is started. A
     * second call replaces the listener for the same key.
     */
    private void registerDataListener() {
        final DrugPriceFragment fragment = this;
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_data", this, (requestKey, bundle) -> fragment.onRequestData(requestKey, bundle));

    }

    /**
     * US symbols force "." as the decimal point, so totalQuantity can be read back with
     * Double.parseDouble. "0.####" keeps up to four decimals with no trailing zeros or grouping:
     * 60.0 gives "60", 7.25 gives "7.25" and 1234.5 gives "1234.5".
     */
    private DecimalFormat createQuantityFormat() {
        return new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Accessibility click on a text view whose mail-service link was set by setLinkText.
     */
    private static void dispatchPrescriptionsLinkClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openNewPrescriptions(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Accessibility click on the footer formulary text.
     */
    private static void dispatchFormularyClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFormularyClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * setOnFocusChangeListener replaces any earlier listener, so rebinding keeps a single one.
     */
    private void bindFocusListener() {
        final DrugPriceFragment fragment = this;
        binding.pricingLayout.quantityInput.setOnFocusChangeListener((view, hasFocus) -> fragment.onQuantityFocusChanged(view, hasFocus));
    }

    /**
     * The pharmacy row leads here and on to onBackClick, which opens the pharmacy search.
     */
    private static void dispatchPharmacyClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onBackClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The drug row leads here and on to onDrugLinkClick.
     */
    private static void dispatchDrugClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onDrugLinkClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Toolbar back leads here and on to onBackClickNoop, which runs onBackPressed.
     */
    private static void dispatchBackClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onBackClickNoop(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The form row leads here; onFormClick ignores taps while the field is locked.
     */
    private static void dispatchFormClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFormClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The strength row leads here and on to onStrengthClick.
     */
    private static void dispatchStrengthClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onStrengthClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The package row leads here; onPackageClick ignores taps while the field is locked.
     */
    private static void dispatchPackageClick(DrugPriceFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onPackageClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    //handles back navigation
    @Override
    public void onRefresh() {
        // Runs the same step-aware navigation as the toolbar back button; nothing is reloaded.
        onBackPressed();
    }
}
