/*
 * Lets the user pick either a package size from a list or a days supply: 30, 90 or a typed number.
 * The "detail_type" argument chooses the mode: "package" shows the list, and any other value shows
 * the days-supply controls. A selection or the back button posts a "request_data" fragment result,
 * whose "request_type" is select_package, select_supply or back_pressed, and then pops the back
 * stack. The view binding lives from onCreateView to onDestroyView. The TextWatcher methods
 * validate typed days.
 */
package app.drugprice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.benefit.BenefitTextFormatter;

import java.util.List;

import app.binding.SelectPrescriptionBinding;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class SupplyDaysFragment extends ToolbarFragment implements PackageSizeAdapter.ItemClickListener, TextWatcher {
    private SelectPrescriptionBinding binding;
    private String selectedPackage;
    /**
     * Raw list read from the "data_list" argument. It is used only in package mode, where it goes
     * to the adapter along with selectedPackage.
     */
    private List dataList;

    /**
     * Background, text colour and the enabled flag change together, so the button's look matches
     * whether it accepts taps.
     */
    private void disableSubmitButton() {
        binding.submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_light_gray));
        binding.submitButton.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_light_purple));
        binding.submitButton.setEnabled(false);
    }

    private void enableSubmitButton() {
        binding.submitButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_blue));
        binding.submitButton.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_white));
        binding.submitButton.setEnabled(true);
    }

    /**
     * Without arguments, neither mode is set up and no toolbar title is shown. Any detail type
     * other than "package", null included, selects days-supply mode. dataList and selectedPackage
     * are read before showPackageList, which needs them.
     */
    private void readArguments() {
        Bundle arguments = getArguments();

        if (arguments == null) {
            return;
        }

        String type = arguments.getString("detail_type");
        dataList = arguments.getParcelableArrayList("data_list");
        selectedPackage = arguments.getString("selected_package");

        String selectedSupplyDays = arguments.getString("intent_supply_days");
        String label;

        if ("package".equalsIgnoreCase(type)) {
            label = getString(R.string.select_package_size);
            showPackageList();
        } else {
            label = getString(R.string.edit_supply_days);
            restoreSupplyDays(selectedSupplyDays);
        }

        showToolbarTitle(label);
    }

    /**
     * requireActivity throws when the fragment is detached.
     */
    private void hideKeyboard(View focusedView) {
        ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * On losing focus, the field is reset and given a grey border unless the error row is showing,
     * so a red error border stays. On gaining focus, a non-blank cached value under
     * "rtbt_search_supply_days" is put back, and that setText fires afterTextChanged, which
     * revalidates it. Both preset highlights are then cleared.
     */
    private void onSupplyDaysFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            resetSupplyDaysInput(view);

            if (binding.supplyDaysError.getVisibility() == View.GONE) {
                binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_grey));
            }

            return;
        }

        String cachedValue = (String) CacheManager.getInstance().get("rtbt_search_supply_days");

        if (!AppUtil.isBlank(cachedValue)) {
            binding.supplyDaysEditText.setText(cachedValue);
        }

        if (binding.supplyDaysError.getVisibility() == View.GONE) {
            binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
        }

        binding.supplyDaysEditText.setCursorVisible(true);
        binding.supplyDaysLabel.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.colorButtonBG));
        showSupplyDaysInput();
    }

    /**
     * Order matters here. selectThirtyDays clears the text, which makes afterTextChanged set a
     * blue border, so the grey border must be applied last.
     */
    private void onThirtyDaysClicked(View view) {
        selectThirtyDays();
        resetSupplyDaysInput(view);
        binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_grey));
    }

    private void onNinetyDaysClicked(View view) {
        selectNinetyDays();
        resetSupplyDaysInput(view);
        binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_grey));
    }

    /**
     * An empty field means a preset was chosen: the ninety string is sent when its check mark is
     * visible, otherwise the thirty string. Typed text, for example "45", is sent as is.
     */
    private void onSubmitClicked(View view) {
        String supplySelected;

        if (AppUtil.isNull(binding.supplyDaysEditText.getText()) || AppUtil.isBlank(binding.supplyDaysEditText.getText().toString())) {
            supplySelected = binding.ninetyDaysCheck.getVisibility() == View.VISIBLE ? getString(R.string.ninety) : getString(R.string.thirty);
        } else {
            supplySelected = binding.supplyDaysEditText.getText().toString();
        }

        Bundle data = new Bundle();
        data.putString("request_type", "select_supply");
        data.putString("intent_supply_days", supplySelected);
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", data);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Does nothing when detached. Otherwise back_pressed is posted before the pop.
     */
    private void onBackClicked(View view) {
        if (getActivity() == null) {
            return;
        }

        sendBackPressed();
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void resetSupplyDaysInput(View view) {
        hideKeyboard(view);
        binding.supplyDaysEditText.setCursorVisible(false);
        binding.supplyDaysLabel.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
    }

    private void selectNinetyDays() {
        binding.thirtyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.color_white));
        binding.thirtyDaysCheck.setVisibility(View.GONE);
        binding.ninetyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.no_alt_color));
        binding.ninetyDaysText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.thirtyDaysText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.ninetyDaysCheck.setVisibility(View.VISIBLE);
        // Once the watcher is attached, clearing the text fires afterTextChanged, which disables
        // submit for empty input. The enable call below therefore has to come after this line.
        binding.supplyDaysEditText.setText("");
        enableSubmitButton();
    }

    private void selectThirtyDays() {
        binding.ninetyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.color_white));
        binding.ninetyDaysCheck.setVisibility(View.GONE);
        binding.thirtyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.no_alt_color));
        binding.thirtyDaysCheck.setVisibility(View.VISIBLE);
        binding.ninetyDaysText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.thirtyDaysText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.supplyDaysEditText.setText("");
        enableSubmitButton();
    }

    /**
     * Also puts back the calculator title in place of the one readArguments set.
     */
    private void sendBackPressed() {
        Bundle data = new Bundle();
        data.putString("request_type", "back_pressed");
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", data);
        showToolbarTitle(getString(R.string.my_plan_drug_price_calculator));
    }

    /**
     * Blank input leaves no option chosen. Presets are matched against the thirty and ninety
     * strings ignoring case. Any other value, for example "60", counts as a typed supply: it fills
     * the field, shows the label, enables submit and clears both preset highlights.
     */
    private void restoreSupplyDays(String selectedSupplyDays) {
        binding.packageRecyclerView.setVisibility(View.GONE);
        binding.supplyDaysLayout.setVisibility(View.VISIBLE);

        if (AppUtil.isBlank(selectedSupplyDays)) {
            return;
        }

        if (getString(R.string.thirty).equalsIgnoreCase(selectedSupplyDays)) {
            selectThirtyDays();
            return;
        }

        if (getString(R.string.ninety).equalsIgnoreCase(selectedSupplyDays)) {
            selectNinetyDays();
            return;
        }

        binding.supplyDaysEditText.setText(selectedSupplyDays);
        binding.supplyDaysLabel.setVisibility(View.VISIBLE);
        enableSubmitButton();
        showSupplyDaysInput();
    }

    private void bindListeners() {
        binding.supplyDaysEditText.addTextChangedListener(this);
        bindFocusListener();
        // Each click is reported to the click tracer before and after it is handled.
        binding.thirtyDaysOption.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onThirtyDaysClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.ninetyDaysOption.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onNinetyDaysClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.submitButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSubmitClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        setBackButtonListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onBackClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Taps on list rows come back through onItemClick.
     */
    private void showPackageList() {
        binding.supplyDaysLayout.setVisibility(View.GONE);
        binding.packageRecyclerView.setVisibility(View.VISIBLE);
        PackageSizeAdapter adapter = new PackageSizeAdapter(dataList, selectedPackage, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.packageRecyclerView.setLayoutManager(layoutManager);
        binding.packageRecyclerView.setAdapter(adapter);
    }

    /**
     * Un-highlights both presets: white backgrounds, hidden checks and regular type, so a typed
     * value is the only choice shown.
     */
    private void showSupplyDaysInput() {
        binding.thirtyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.color_white));
        binding.thirtyDaysCheck.setVisibility(View.GONE);
        binding.ninetyDaysOption.setBackground(AppUtil.getDrawableById(getContext(), R.color.color_white));
        binding.ninetyDaysCheck.setVisibility(View.GONE);
        binding.ninetyDaysText.setTypeface(BenefitTextFormatter.getRegularTypeface());
        binding.thirtyDaysText.setTypeface(BenefitTextFormatter.getRegularTypeface());
    }

    /**
     * Returns the tapped record as a parcelable under "selected_detail", then closes this screen.
     */
    @Override
    public void onItemClick(Data data) {
        Bundle result = new Bundle();
        result.putString("request_type", "select_package");
        result.putParcelable("selected_detail", data);
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", result);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * A refresh also posts back_pressed, before the base refresh runs, but does not pop.
     */
    @Override
    public void onRefresh() {
        sendBackPressed();
        super.onRefresh();
    }

    /**
     * Only afterTextChanged does anything; this method and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

    /**
     * Empty text hides the label and error and disables submit. The exact text "0" shows the error
     * and a red border and disables submit. Any other text, for example "30", hides the error,
     * uses a blue border and enables submit. The label shows whenever there is text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            if ("0".equalsIgnoreCase(editable.toString())) {
                binding.supplyDaysError.setVisibility(View.VISIBLE);
                binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_red));
                disableSubmitButton();
            } else {
                binding.supplyDaysError.setVisibility(View.GONE);
                binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
                enableSubmitButton();
            }

            binding.supplyDaysLabel.setVisibility(View.VISIBLE);
        } else {
            binding.supplyDaysError.setVisibility(View.GONE);
            binding.supplyDaysLabel.setVisibility(View.GONE);
            binding.supplyDaysInputContainer.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_border_blue));
            disableSubmitButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectPrescriptionBinding.inflate(inflater, container, false);
        // readArguments runs before bindListeners. So the setText calls in restoreSupplyDays
        // happen before the TextWatcher is attached and do not fire afterTextChanged, and submit
        // is enabled there by explicit calls instead.
        readArguments();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers that use binding must not run after this point.
        binding = null;
    }

    private void bindFocusListener() {
        binding.supplyDaysEditText.setOnFocusChangeListener((view, hasFocus) -> onSupplyDaysFocusChanged(view, hasFocus));
    }
}
