/*
 * Builds the vision-claims filter form. Option lists come from the cached claims response, and
 * each control is preselected from MiriVexFilterStore. User changes stay in this fragment's fields
 * until applyFilters copies them into the store and returns the selected member to the hosting
 * activity with RESULT_OK. onCreateView must run first, because it inflates the binding and
 * fetches the store that the option and date setup use. Date pickers limit choices to the range
 * from two years ago to today, and dates are kept as unpadded year-month-day strings; the
 * on-screen status "Pending" is stored as "In-Process".
 */
package app.claims.vision;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.claims.MemberSelectionFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsResponse;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;
import app.binding.MiriVexClaimFilterViewBinding;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Filter screen for vision claims. It builds its options from the cached claims summary, starts
 * from the values held in MiriVexFilterStore, and writes the user's choices back to the store only
 * when applyFilters runs.
 */
public class MiriVexVisionFilterFragment extends MemberSelectionFragment {
    /**
     * Set in onCreateView and cleared in onDestroy; the setup and date callbacks dereference it,
     * so they must only run between those two points.
     */
    private MiriVexClaimFilterViewBinding binding;
    /**
     * Stays false unless the matching checkbox was enabled by the claims and preset from the
     * store, or the user toggles it.
     */
    private boolean deductibleChecked;
    private boolean copayChecked;
    private MiriVexFilterStore filterStore;
    /**
     * These defaults match the first entries that loadFilterOptions puts in the option lists and
     * the defaults in MiriVexFilterStore.
     */
    private String providerFilter = "All Providers";
    private String statusFilter = "All";
    /**
     * Fixed amount-owed labels; the store keeps only the chosen index, so changing their order
     * changes what saved indices mean.
     */
    String[] copayOptions = new String[]{"All", "More than $0", "$0"};
    /**
     * Rebuilt by each loadFilterOptions call; the dropdown listeners index into them by position,
     * so they must keep the same order as the items given to the dropdowns.
     */
    private ArrayList statusOptions;
    private ArrayList providerOptions;
    /**
     * Working copy in unpadded year-month-day form; a blank value means unchanged, because
     * applyFilters then leaves the stored date alone.
     */
    private String dateFrom = "";
    private String dateTo = "";
    private int copayOptionIndex = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding comes first because loadFilterOptions and setupDatePickers both write into
        // its views.
        binding = MiriVexClaimFilterViewBinding.inflate(layoutInflater, viewGroup, false);
        filterStore = MiriVexFilterStore.getInstance();
        loadFilterOptions();
        setupDatePickers();
        setupFamilyAccessButton();
        return binding.getRoot();
    }

    private void onDateFromSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, hence the +1; month index 2 and day 9 give a string
        // ending in "-3-9", with no zero padding.
        dateFrom = year + "-" + (month + 1) + "-" + day;
        setFormattedDate(binding.dateFromText, year, month, day);
    }

    private void onDateToSet(DatePicker datePicker, int year, int month, int day) {
        setFormattedDate(binding.dateToText, year, month, day);
        dateTo = year + "-" + (month + 1) + "-" + day;
    }

    private void onDateFromPicked(DatePicker view, int year, int month, int dayOfMonth) {
        dateFrom = year + "-" + (month + 1) + "-" + dayOfMonth;
        setFormattedDate(binding.dateFromText, year, month, dayOfMonth);
    }

    private void showDateFromPicker(Calendar fromCalendar, View view) {
        // The dialog opens on the lower bound itself, since it starts from fromCalendar's fields.
        DatePickerDialog fromDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) ->
                onDateFromPicked(datePicker, year, month, day), fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
        // The earliest pick is the calendar that setupFromDate moved two years back; the latest is
        // the current instant.
        fromDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
        fromDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        fromDialog.show();
    }

    private void onDateToPicked(DatePicker view, int year, int month, int dayOfMonth) {
        dateTo = year + "-" + (month + 1) + "-" + dayOfMonth;
        setFormattedDate(binding.dateToText, year, month, dayOfMonth);
    }

    private void showDateToPicker(Calendar today, Calendar fromCalendar, View view) {
        DatePickerDialog toDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) ->
                onDateToPicked(datePicker, year, month, day), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The end date may be picked anywhere from the two-year lower bound up to today,
        // regardless of the chosen start date.
        toDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
        toDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        toDialog.show();
    }

    private void onFamilyAccessClicked(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Usage Filter: Manage Your Family", "Recent Claims: Usage Filter: Manage Your Family" + " CTA", "Claims: Vision Claims");
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), requireContext(), "familyAccess", "Claims Filter: Don’t see a family member?");
    }

    private void setupFromDate(Calendar fromCalendar) {
        // This changes the caller's calendar. setupDatePickers keeps using the same object as
        // every picker's lower bound, so the shift carries over to all of them.
        fromCalendar.set(Calendar.YEAR, fromCalendar.get(Calendar.YEAR) - 2);
        ensureFilterStore();
        // A saved start date is parsed back and shown, and an unparseable one shows nothing. In
        // both cases dateFrom stays blank, so applyFilters keeps the stored value unless the user
        // picks a date.
        if (!AppUtil.isNullOrBlank(filterStore.getDateFrom())) {
            Date parsed = AppUtil.parseIsoDateLoose(filterStore.getDateFrom());
            if (parsed != null) {
                Calendar saved = Calendar.getInstance();
                saved.setTime(parsed);
                DatePickerDialog fromDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) ->
                        onDateFromSet(datePicker, year, month, day), saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH));
                fromDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
                fromDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                setFormattedDate(binding.dateFromText, saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            // With no saved start date, the day two years back is written straight into the store
            // and the working copy, so this default persists even before applyFilters runs.
            filterStore.setDateFrom(fromCalendar.get(Calendar.YEAR) + "-" + (fromCalendar.get(Calendar.MONTH) + 1) + "-" + fromCalendar.get(Calendar.DAY_OF_MONTH));
            dateFrom = filterStore.getDateFrom();
            setFormattedDate(binding.dateFromText, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void loadFilterOptions() {
        ArrayList members = new ArrayList();
        statusOptions = new ArrayList();
        providerOptions = new ArrayList();
        boolean hasCopay = false;
        boolean hasDeductible = false;
        // Each list gets its catch-all entry at index 0, so position 0 means "no filter" and
        // matches the store defaults.
        members.add(0, "Everyone");
        statusOptions.add("All");
        providerOptions.add("All Providers");
        MiriVexVisionClaimsResponse claimsResponse = (MiriVexVisionClaimsResponse) CacheManager.getInstance().get("EYE_MED_CLAIMS");
        // A missing or empty cached response leaves each list with only its catch-all entry and
        // both amount flags false.
        if (hasClaims(claimsResponse)) {
            for (MiriVexVisionClaim claim : claimsResponse.getResponseBody().getAllVisionClaims()) {
                if (claim != null) {
                    collectFilterOptions(claim, members);
                    // A flag turns true if any single claim has a positive amount; later claims
                    // cannot turn it back off.
                    hasCopay |= hasCopay(claim);
                    hasDeductible |= hasDeductible(claim);
                }
            }
        }
        // Preselection runs after all options are collected, so indexOf can find saved values
        // among them.
        applyFilterState(hasCopay, hasDeductible);
        loadMembers();
    }

    /**
     * Adds the claim's non-blank member name, status and provider name to the distinct option lists.
     */
    private void collectFilterOptions(MiriVexVisionClaim claim, ArrayList members) {
        if (!AppUtil.isNullOrBlank(claim.getMemberName()) && !members.contains(claim.getMemberName())) {
            members.add(claim.getMemberName());
        }
        // Statuses are compared after mapStatus, so "In-process" and "Pending" claims collapse
        // into one "Pending" option. getSummary is dereferenced without a check, so every non-null
        // claim needs a summary.
        if (!AppUtil.isNullOrBlank(claim.getSummary().getStatus()) && !statusOptions.contains(mapStatus(claim.getSummary().getStatus()))) {
            statusOptions.add(mapStatus(claim.getSummary().getStatus()));
        }
        if (claim.getProvider() != null && !AppUtil.isNullOrBlank(claim.getProvider().getName()) && !providerOptions.contains(claim.getProvider().getName())) {
            providerOptions.add(claim.getProvider().getName());
        }
    }

    private void applyFilterState(boolean hasCopay, boolean hasDeductible) {
        ensureFilterStore();
        String[] statusArray = (String[]) statusOptions.toArray(new String[0]);
        binding.claimsStatusDropdown.setItems(statusArray);
        // At most four rows show in the popup; with six statuses, four show and the rest scroll.
        binding.claimsStatusDropdown.setVisibleItemNo(Math.min(statusArray.length, 4));
        // The stored value is mapped before lookup, so a stored "In-Process" finds the "Pending"
        // option. A value not in the list leaves the selection untouched, while the text still
        // shows it.
        int idx = statusOptions.indexOf(mapStatus(filterStore.getStatusFilter()));
        if (idx != -1) {
            binding.claimsStatusDropdown.setSelectedPosition(idx);
        }
        binding.claimsStatusDropdown.setPopupWidth(AppUtil.dpToPx(224));
        binding.claimsStatusDropdown.setText(mapStatus(filterStore.getStatusFilter()));
        // The working copy starts from the stored, unmapped value, so applying without touching
        // the dropdown keeps that value.
        statusFilter = filterStore.getStatusFilter();
        String[] providerArray = (String[]) providerOptions.toArray(new String[0]);
        binding.providerNameDropdown.setItems(providerArray);
        int pIdx = providerOptions.indexOf(filterStore.getProviderFilter());
        // Position 0 is set first, so a saved provider that no longer appears in the claims falls
        // back to "All Providers" as the selection, while the text still shows the saved name.
        binding.providerNameDropdown.setSelectedPosition(0);
        if (pIdx != -1) {
            binding.providerNameDropdown.setSelectedPosition(pIdx);
        }
        binding.providerNameDropdown.setVisibleItemNo((Math.min(providerArray.length, 4)));
        binding.providerNameDropdown.setPopupWidth(AppUtil.dpToPx(224));
        binding.providerNameDropdown.setText(filterStore.getProviderFilter());
        providerFilter = filterStore.getProviderFilter();
        binding.amountOweDropdown.setItems(copayOptions);
        binding.amountOweDropdown.setSelectedPosition(0);
        binding.amountOweDropdown.setVisibleItemNo(copayOptions.length);
        binding.amountOweDropdown.setPopupWidth(AppUtil.dpToPx(224));
        int savedIndex = filterStore.getCopayOptionIndex();
        copayOptionIndex = filterStore.getCopayOptionIndex();
        // Indices 0 to 2 select the matching label; any other value shows "All", while
        // copayOptionIndex keeps the stored value.
        if (savedIndex != -1 && savedIndex < 3) {
            binding.amountOweDropdown.setSelectedPosition(savedIndex);
            binding.amountOweDropdown.setText(copayOptions[savedIndex]);
        } else {
            binding.amountOweDropdown.setText("All");
        }
        // Checkboxes are enabled and preset only when some claim has a positive amount; otherwise
        // the layout's own state is kept and the checked flag stays false.
        if (hasCopay) {
            binding.copayCheckbox.setEnabled(true);
            binding.copayTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_darkgray));
            binding.copayCheckbox.setChecked(filterStore.isCopayFilter());
            copayChecked = filterStore.isCopayFilter();
        }
        if (hasDeductible) {
            binding.deductibleCheckbox.setEnabled(true);
            binding.deductibleTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_darkgray));
            binding.deductibleCheckbox.setChecked(filterStore.isDeductibleFilter());
            deductibleChecked = filterStore.isDeductibleFilter();
        }
    }

    private boolean hasClaims(MiriVexVisionClaimsResponse claimsResponse) {
        return (claimsResponse != null) && (claimsResponse.getResponseBody() != null) && (claimsResponse.getResponseBody().getAllVisionClaims() != null) && !claimsResponse.getResponseBody().getAllVisionClaims().isEmpty();
    }

    // Shows an "In-process" status as "Pending".
    private String mapStatus(String status) {
        // The comparison ignores case, so "IN-PROCESS" and "In-Process" also become "Pending"; any
        // other value, including null, is returned unchanged.
        return "In-process".equalsIgnoreCase(status) ? "Pending" : status;
    }

    private boolean hasCopay(MiriVexVisionClaim claim) {
        // The string "0" is rejected before parsing. "0.00" still parses to 0.0 and returns false,
        // and a non-numeric string is logged and counted as no copay.
        if ((!AppUtil.isNullOrBlank(claim.getSummary().getCopay())) && (!"0".equalsIgnoreCase(claim.getSummary().getCopay()))) {
            try {
                if (Double.parseDouble(claim.getSummary().getCopay()) > 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                LoggerProvider.logger.e("MiriVexVisionFilterView", e);
            }
        }
        return false;
    }

    private boolean hasDeductible(MiriVexVisionClaim claim) {
        // Same rule as hasCopay, applied to the deductible amount.
        if ((!AppUtil.isNullOrBlank(claim.getSummary().getDeductible())) && (!"0".equalsIgnoreCase(claim.getSummary().getDeductible()))) {
            try {
                if (Double.parseDouble(claim.getSummary().getDeductible()) > 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                LoggerProvider.logger.e("MiriVexVisionFilterView", e);
            }
        }
        return false;
    }

    /**
     * Guards callers that may run before onCreateView has fetched the store; both paths return the
     * same singleton until clearInstance runs.
     */
    private void ensureFilterStore() {
        if (filterStore == null) {
            filterStore = MiriVexFilterStore.getInstance();
        }
    }

    private void setupDatePickers() {
        final Calendar today = Calendar.getInstance();
        // Starts at now; setupFromDate moves it back two years before it serves as every picker's
        // lower bound.
        Calendar oneYearAgo = Calendar.getInstance();
        setupFromDate(oneYearAgo);
        ensureFilterStore();
        // Same pattern as the start date. A saved end date is only shown, leaving dateTo blank,
        // while a blank one is replaced by today in both the store and dateTo.
        if (!AppUtil.isNullOrBlank(filterStore.getDateTo())) {
            Date parsed = AppUtil.parseIsoDateLoose(filterStore.getDateTo());
            if (parsed != null) {
                Calendar saved = Calendar.getInstance();
                saved.setTime(parsed);
                DatePickerDialog toDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) ->
                        onDateToSet(datePicker, year, month, day), saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH));
                toDialog.getDatePicker().setMinDate(oneYearAgo.getTimeInMillis());
                toDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
                setFormattedDate(binding.dateToText, saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            filterStore.setDateTo(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH));
            dateTo = filterStore.getDateTo();
            setFormattedDate(binding.dateToText, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        // The click listeners capture these calendar objects, so each picker reuses the shifted
        // lower bound and the "today" taken at setup, not at click time.
        binding.dateFromContainer.setOnClickListener(v -> onDateFromContainerClick(this, oneYearAgo, v));
        bindListeners(today, oneYearAgo);
    }

    private void bindListeners(final Calendar today, final Calendar oneYearAgo) {
        binding.dateContainer.setOnClickListener((View v) ->
            onDateToContainerClick(this, today, oneYearAgo, v));
        binding.familyMemberDropdown.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        ClickTracer.onItemSelectedEnter(view, position);
                        try {
                            selectMember(position);
                        } finally {
                            // selectMember receives the raw spinner position, and the tracer exit
                            // runs even if it throws.
                            ClickTracer.onItemSelectedExit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
        binding.claimsStatusDropdown.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        ClickTracer.onItemSelectedEnter(view, position);
                        try {
                            try {
                                // The position indexes statusOptions, matching the array given to
                                // setItems; a position past the end is logged, and statusFilter
                                // keeps its previous value.
                                statusFilter = (String) statusOptions.get(position);
                                if ("Pending".equalsIgnoreCase(statusFilter)) {
                                    // The display label "Pending" is turned back into "In-Process"
                                    // before storing, and mapStatus turns it into "Pending" again
                                    // the next time the screen opens.
                                    statusFilter = "In-Process";
                                }
                            } catch (IndexOutOfBoundsException e) {
                                LoggerProvider.logger.e("MiriVexVisionFilterView", e);
                            }
                        } finally {
                            ClickTracer.onItemSelectedExit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
        binding.providerNameDropdown.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        ClickTracer.onItemSelectedEnter(view, position);
                        try {
                            try {
                                providerFilter = (String) providerOptions.get(position);
                            } catch (IndexOutOfBoundsException e) {
                                LoggerProvider.logger.e("MiriVexVisionFilterView", e);
                            }
                        } finally {
                            ClickTracer.onItemSelectedExit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
        binding.amountOweDropdown.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        ClickTracer.onItemSelectedEnter(view, position);
                        try {
                            try {
                                // The index is kept as is; applyFilterState later maps indices 0
                                // to 2 back to copayOptions labels.
                                copayOptionIndex = position;
                            } catch (IndexOutOfBoundsException e) {
                                LoggerProvider.logger.e("MiriVexVisionFilterView", e);
                            }
                        } finally {
                            ClickTracer.onItemSelectedExit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
        binding.deductibleCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                onDeductibleChecked(compoundButton, isChecked));
        binding.copayCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                onCopayChecked(compoundButton, isChecked));
    }

    public void applyFilters() {
        Intent intent;
        ensureFilterStore();
        // Status, amount option, provider and both checkbox flags are always overwritten. Dates
        // are written only when non-blank, so a blank working date leaves the stored one in place.
        filterStore.setStatusFilter(statusFilter);
        filterStore.setCopayOptionIndex(copayOptionIndex);
        filterStore.setProviderFilter(providerFilter);
        if (!AppUtil.isNullOrBlank(dateTo)) {
            filterStore.setDateTo(dateTo);
        }
        if (!AppUtil.isNullOrBlank(dateFrom)) {
            filterStore.setDateFrom(dateFrom);
        }
        filterStore.setCopayFilter(copayChecked);
        filterStore.setDeductibleFilter(deductibleChecked);
        // The map from getSelectedMemberParams supplies "member_identifier", which is both stored
        // here and returned in the result intent together with "member_firstname".
        HashMap memberParams = getSelectedMemberParams();
        filterStore.setMemberIdentifier((String) memberParams.get("member_identifier"));
        intent = new Intent();
        intent.putExtra("member_firstname", (String) memberParams.get("member_firstname"));
        intent.putExtra("member_identifier", (String) memberParams.get("member_identifier"));
        // When the fragment is detached, the store is still updated, but no result is sent and the
        // activity is not finished.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected String getSelectedMemberIdentifier() {
        // Returns the member saved by the last applyFilters, or null if none was saved or after
        // reset.
        ensureFilterStore();
        return filterStore.getMemberIdentifier();
    }

    @Override
    public void onDestroy() {
        // Clearing the binding releases the inflated views; any callback that arrives later finds
        // it null.
        binding = null;
        super.onDestroy();
    }

    private static void onDateToContainerClick(MiriVexVisionFilterFragment fragment, Calendar today, Calendar fromCalendar, View view) {
        // The exit call sits in finally, so the tracer stays balanced even when the handler
        // throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.showDateToPicker(today, fromCalendar, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onFamilyAccessButtonClick(MiriVexVisionFilterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFamilyAccessClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onDateFromContainerClick(MiriVexVisionFilterFragment fragment, Calendar fromCalendar, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showDateFromPicker(fromCalendar, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onDeductibleChecked(CompoundButton compoundButton, boolean isChecked) {
        deductibleChecked = isChecked;
    }

    private void onCopayChecked(CompoundButton compoundButton, boolean isChecked) {
        copayChecked = isChecked;
    }

    private void setupFamilyAccessButton() {
        binding.requestAccessButton.setOnClickListener((View v) ->
            onFamilyAccessButtonClick(this, v));
    }

    @Override
    protected CustomFontButton getViewDetailsButton() {
        return binding.requestAccessButton;
    }

    @Override
    protected DropdownSpinner getMemberSpinner() {
        return binding.familyMemberDropdown;
    }

    @Override
    protected LinearLayout getDetailsLayout() {
        return binding.noAccessLayout;
    }

    @Override
    protected LinearLayout getSpinnerLayout() {
        return binding.showClaimsContainer;
    }

}
