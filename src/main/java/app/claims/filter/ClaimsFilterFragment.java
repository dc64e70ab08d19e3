/*
 * Builds a filter screen for vision claims. Options are read from the cached vision claims
 * summary, saved choices are restored from the static fields of ClaimsFilter, and user picks stay
 * in this fragment's fields until applyFilters writes them back and finishes the activity with the
 * chosen member. onCreateView fixes the order: views are bound and dropdowns filled first, then
 * date defaults and listeners are set, then the access-help button. Member selection goes through
 * the inherited loadMembers, selectMember and getSelectedMemberParams, fed by the overridden
 * getters. Dates are held as unpadded year-month-day strings with a 1-based month.
 */
package app.claims.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.claims.MemberSelectionFragment;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsResponse;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Fragment for filtering vision claims by member, status, provider, date range,
 * amount owed, copay and deductible.
 */
public class ClaimsFilterFragment extends MemberSelectionFragment {

    private final String logTag = ClaimsFilterFragment.class.getSimpleName();

    /**
     * The position in this array is the stored amount value: selectedAmountIndex and
     * ClaimsFilter.pageIndex hold 0, 1 or 2, not the label.
     */
    String[] amountOptions = {"All", "More than $0", "$0"};
    private DropdownSpinner familyMemberDropdown;
    private DropdownSpinner claimsStatusDropdown;
    private DropdownSpinner providerDropdown;
    private DropdownSpinner amountOwedDropdown;
    private RelativeLayout fromDateContainer;
    private RelativeLayout toDateContainer;
    private CustomFontTextView fromDateText;
    private CustomFontTextView toDateText;
    private CheckBox deductibleCheckBox;
    private CheckBox copayCheckBox;
    private CustomFontTextView deductibleTitle;
    private CustomFontTextView copayTitle;
    private LinearLayout claimsContainer;
    private LinearLayout noAccessLayout;
    private CustomFontButton requestAccessButton;
    /**
     * Each dialog is created on the first tap, or up front in setupFilters when a saved date
     * parses; after that it is reused, so it reopens on the last picked date.
     */
    private DatePickerDialog toDateDialog;
    private DatePickerDialog fromDateDialog;
    /**
     * Rebuilt by populateFilterOptions with the catch-all entry at index 0; list positions match
     * dropdown positions, which the selection listeners rely on.
     */
    private ArrayList claimStatusOptions;
    private ArrayList providerOptions;
    private final String allMembersLabel2 = "Everyone";
    /**
     * Replaced by the saved ClaimsFilter values in populateFilterOptions, so these initial labels
     * apply only until then.
     */
    private String selectedStatus = "All";
    private String selectedProvider = "All Providers";
    /**
     * Stays empty unless setupFilters writes a default or the user picks a date; applyFilters
     * writes only non-empty values.
     */
    private String fromDate = "";
    private String toDate = "";
    private boolean deductibleChecked = false;
    private boolean copayChecked = false;
    private int selectedAmountIndex = 0;

    private void bindViews(View view) {
        familyMemberDropdown = view.findViewById(R.id.filter_family_member_dropdown);
        claimsStatusDropdown = view.findViewById(R.id.filter_claims_status_dropdown);
        providerDropdown = view.findViewById(R.id.filter_provider_name_dropdown);
        fromDateContainer = view.findViewById(R.id.filter_date_from_container_layout);
        toDateContainer = view.findViewById(R.id.filter_date_to_container_layout);
        fromDateText = view.findViewById(R.id.txt_filter_date_from_view);
        toDateText = view.findViewById(R.id.txt_filter_date_to_view);
        amountOwedDropdown = view.findViewById(R.id.filter_amount_owe_dropdown);
        deductibleCheckBox = view.findViewById(R.id.filter_deductible_checkbox);
        copayCheckBox = view.findViewById(R.id.filter_copay_checkbox);
        deductibleTitle = view.findViewById(R.id.txt_ded_title);
        copayTitle = view.findViewById(R.id.txt_copay_title);
        claimsContainer = view.findViewById(R.id.claims_filter_show_claims_container);
        noAccessLayout = view.findViewById(R.id.no_access_layout);
        requestAccessButton = view.findViewById(R.id.txt_request_access_tab);

        // Needs the dropdown and checkbox fields bound above, and runs before setupFilters
        // attaches any listener.
        populateFilterOptions();
    }

    /** Maps "In-process" status to "Pending" for UI display. */
    private String normalizeStatus(String status) {
        // Case-insensitive, so both "In-process" and "In-Process" become "Pending"; any other
        // value, null included, is returned unchanged.
        if ("In-process".equalsIgnoreCase(status)) {
            return "Pending";
        }
        return status;
    }

    private void setupFilters() {
        Calendar minDate = Calendar.getInstance();
        // Lower bound for both pickers: the current moment moved back two years, so only the last
        // two years up to now can be chosen.
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 2);

        Calendar today = Calendar.getInstance();

        // A saved start date is shown and preloaded into a dialog; if it fails to parse, the label
        // is not set here, fromDate stays empty and the dialog is built at minDate on the first
        // tap.
        if (!AppUtil.isNullOrBlank(ClaimsFilter.searchText)) {
            Date parsedDate = AppUtil.parseIsoDateLoose(ClaimsFilter.searchText);
            if (parsedDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsedDate);

                fromDateDialog = new DatePickerDialog(
                        getActivity(),
                        (view, year, monthOfYear, dayOfMonth) -> onInitialFromDateSet(view, year, monthOfYear, dayOfMonth),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                fromDateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                fromDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                setFormattedDate(fromDateText, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            // With no saved start date, the two-years-back default is written to ClaimsFilter at
            // once, not only on apply. Calendar months are 0-based, so month index 2 is written as
            // 3, without zero padding.
            ClaimsFilter.searchText = minDate.get(Calendar.YEAR) + "-" + (minDate.get(Calendar.MONTH) + 1) + "-" + minDate.get(Calendar.DAY_OF_MONTH);
            fromDate = ClaimsFilter.searchText;
            setFormattedDate(fromDateText, minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
        }

        // Same pattern for the end date, whose default is today.
        if (!AppUtil.isNullOrBlank(ClaimsFilter.dateRange)) {
            Date parsedDate = AppUtil.parseIsoDateLoose(ClaimsFilter.dateRange);
            if (parsedDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsedDate);

                toDateDialog = new DatePickerDialog(
                        getActivity(),
                        (view, year, monthOfYear, dayOfMonth) -> onInitialToDateSet(view, year, monthOfYear, dayOfMonth),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                toDateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                toDateDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
                setFormattedDate(toDateText, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            ClaimsFilter.dateRange = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
            toDate = ClaimsFilter.dateRange;
            setFormattedDate(toDateText, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }

        // The lambdas capture these Calendars, so dialogs created later use the bounds computed
        // when the view was created.
        fromDateContainer.setOnClickListener((View view) -> handleFromDateClick(this, minDate, view));
        toDateContainer.setOnClickListener((View view) -> handleToDateClick(this, today, minDate, view));

        familyMemberDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    selectMember(position);
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        claimsStatusDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    try {
                        // The position indexes claimStatusOptions directly; a position past its
                        // end is logged and leaves selectedStatus unchanged.
                        selectedStatus = (String) claimStatusOptions.get(position);
                        // The list holds display labels, so picking "Pending" stores the API value
                        // "In-Process" instead.
                        if (selectedStatus.equalsIgnoreCase("Pending")) {
                            // Map UI label back to API value
                            selectedStatus = "In-Process";
                        }
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                        LoggerProvider.logger.e(logTag, indexOutOfBoundsException);
                    }
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        providerDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    try {
                        // Names are stored as displayed; position 0 stores "All Providers".
                        selectedProvider = (String) providerOptions.get(position);
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                        LoggerProvider.logger.e(logTag, indexOutOfBoundsException);

                    }
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        amountOwedDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    try {
                        // Only the position is kept; its meaning comes from amountOptions.
                        selectedAmountIndex = position;
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                        LoggerProvider.logger.e(logTag, indexOutOfBoundsException);
                    }
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        deductibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Held in a field and written to ClaimsFilter only when applyFilters runs.
                deductibleChecked = isChecked;
            }
        });
        copayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                copayChecked = isChecked;
            }
        });
    }

    /**
     * Listener for a dialog preloaded from a saved date; it fills fromDate, which stayed empty
     * while that date was only displayed.
     */
    private void onInitialFromDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        fromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(fromDateText, year, monthOfYear, dayOfMonth);
    }

    /**
     * Same for the end date: toDate stays empty until a date is picked here.
     */
    private void onInitialToDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        setFormattedDate(toDateText, year, monthOfYear, dayOfMonth);
        toDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

    /**
     * Listener for the start dialog created on the first tap; it behaves like
     * onInitialFromDateSet.
     */
    private void onFromDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        fromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(fromDateText, year, monthOfYear, dayOfMonth);
    }

    private void showFromDatePicker(Calendar minDate, View view){
        // Built once only; a dialog already made from a saved date keeps its own listener and
        // date. A fresh dialog opens on the minimum date.
        if (fromDateDialog == null) {
            fromDateDialog = new DatePickerDialog(
                    getActivity(),
                    (objView, year, monthOfYear, dayOfMonth) -> onFromDateSet(objView, year, monthOfYear, dayOfMonth),
                    minDate.get(Calendar.YEAR),
                    minDate.get(Calendar.MONTH),
                    minDate.get(Calendar.DAY_OF_MONTH)
            );
            fromDateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            fromDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        fromDateDialog.show();
    }

    private void onToDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        toDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(toDateText, year, monthOfYear, dayOfMonth);
    }

    private void showToDatePicker(Calendar today, Calendar minDate, View view){
        // A fresh end dialog opens on today, bounded between minDate and today.
        if (toDateDialog == null) {
            toDateDialog = new DatePickerDialog(
                    getActivity(),
                    (objView, year, monthOfYear, dayOfMonth) -> onToDateSet(objView, year, monthOfYear, dayOfMonth),
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
            );
            toDateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            toDateDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        }
        toDateDialog.show();
    }

    private void openFamilyAccessHelp(View v) {
        // The analytics event is recorded before the family access link is opened.
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Claims",
                "Recent Claims: Usage Filter: Manage Your Family",
                "Recent Claims: Usage Filter: Manage Your Family CTA",
                "Claims: Vision Claims"
        );
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "Claims Filter: Don\u2019t see a family member?");
    }

    /**
     * Populates all filter dropdowns (status, provider, amount) from cached
     * vision claims data. Falls back to basic defaults if no claims are found.
     */
    private void populateFilterOptions() {
        ArrayList members = new ArrayList();
        claimStatusOptions = new ArrayList();
        providerOptions = new ArrayList();
        members.add(0, allMembersLabel2);
        // Each list starts with its catch-all entry, so position 0 always means no filter.
        claimStatusOptions.add(0, "All");
        providerOptions.add(0, "All Providers");
        boolean hasCopayClaims = false;
        boolean hasDeductibleClaims = false;
        // Options come only from the cache; with no cached response or an empty claim list, the
        // lists keep only their catch-all entries and neither checkbox is enabled or restored
        // below.
        VisionClaimsResponse visionClaims = (VisionClaimsResponse) CacheManager.getInstance().get("MES_VISION_CLAIMS_SUMMARY");
        if(visionClaims != null &&
                visionClaims.getResponseBody() != null &&
                visionClaims.getResponseBody().getAllVisionClaims() != null &&
                !visionClaims.getResponseBody().getAllVisionClaims().isEmpty())
        {
            for (MESClaims mesClaim : visionClaims.getResponseBody().getAllVisionClaims()) {
                // Summary fields are read only when getSummary() is not null; a null claim or
                // provider is skipped.
                if (mesClaim == null) continue;
                if (!AppUtil.isNullOrBlank(mesClaim.getMemberName())) {
                    if (!members.contains(mesClaim.getMemberName())) {
                        members.add(mesClaim.getMemberName());
                    }
                }
                if (mesClaim.getSummary() != null && !AppUtil.isNullOrBlank(mesClaim.getSummary().getStatus())) {
                    // Deduplication runs on the normalised status, so claims marked "In-Process"
                    // and "Pending" add a single "Pending" entry.
                    if (!claimStatusOptions.contains(normalizeStatus(mesClaim.getSummary().getStatus()))) {
                        claimStatusOptions.add(normalizeStatus(mesClaim.getSummary().getStatus()));
                    }
                }
                if (mesClaim.getProvider() != null) {
                    if (!AppUtil.isNullOrBlank(mesClaim.getProvider().getName())) {
                        // Names are deduplicated by exact string and kept in the order the claims
                        // appear.
                        if (!providerOptions.contains(mesClaim.getProvider().getName())) {
                            providerOptions.add(mesClaim.getProvider().getName());
                        }
                    }
                }
                // A copay of "0" is skipped before parsing; other values count only when they
                // parse above zero, so "0.00" and negatives do not enable the copay filter, "15.5"
                // does, and an unparseable value is logged and ignored.
                if (mesClaim.getSummary() != null && !AppUtil.isNullOrBlank(mesClaim.getSummary().getCopay()) && !"0".equalsIgnoreCase(mesClaim.getSummary().getCopay())) {
                    try {
                        if (Double.parseDouble(mesClaim.getSummary().getCopay()) > 0) {
                            hasCopayClaims = true;
                        }
                    } catch(NumberFormatException numberFormatException){
                        LoggerProvider.logger.e(logTag, numberFormatException);
                    }
                }
                // Same test as for copay, applied to the deductible amount.
                if (mesClaim.getSummary() != null && !AppUtil.isNullOrBlank(mesClaim.getSummary().getDeductible()) && !"0".equalsIgnoreCase(mesClaim.getSummary().getDeductible()) ) {
                    try {
                        if(Double.parseDouble(mesClaim.getSummary().getDeductible()) > 0) {
                            hasDeductibleClaims = true;
                        }
                    } catch(NumberFormatException numberFormatException){
                        LoggerProvider.logger.e(logTag, numberFormatException);
                    }
                }
            }
        }
        //prepare status filter field values
        String[] arrayAdapterStatuses = (String[]) claimStatusOptions.toArray(new String[0]);
        claimsStatusDropdown.setItems(arrayAdapterStatuses);
        // The popup shows at most four rows at once: six statuses show four, three show three.
        if (arrayAdapterStatuses.length > 4) {
            claimsStatusDropdown.setVisibleItemNo(4);
        } else {
            claimsStatusDropdown.setVisibleItemNo(arrayAdapterStatuses.length);
        }
        // The saved status is stored in API form, so it is normalised before looking up its
        // position, letting a saved "In-Process" match "Pending".
        int index = claimStatusOptions.indexOf(normalizeStatus(ClaimsFilter.statusFilter));
        // A saved status missing from the options does not move the selection, though its text is
        // still set below.
        if(index != -1){
            claimsStatusDropdown.setSelectedPosition(index);
        }
        claimsStatusDropdown.setPopupWidth(AppUtil.dpToPx(224));
        claimsStatusDropdown.setText(normalizeStatus(ClaimsFilter.statusFilter));
        // The label shows the display form while selectedStatus keeps the API form, so
        // applyFilters writes back the value that was read when nothing changes.
        selectedStatus = ClaimsFilter.statusFilter;

        //prepare provider filter field values
        String[] arrayAdapterProvider = (String[]) providerOptions.toArray(new String[0]);
        providerDropdown.setItems(arrayAdapterProvider);
        int providerIndex = providerOptions.indexOf(ClaimsFilter.providerFilter);
        // Reset to the catch-all first, then moved to the saved provider if it is still among the
        // options.
        providerDropdown.setSelectedPosition(0);
        if(providerIndex != -1){
            providerDropdown.setSelectedPosition(providerIndex);
        }
        if (arrayAdapterProvider.length > 4) {
            providerDropdown.setVisibleItemNo(4);
        } else {
            providerDropdown.setVisibleItemNo(arrayAdapterProvider.length);
        }
        providerDropdown.setPopupWidth(AppUtil.dpToPx(224));
        // The text and selectedProvider take the saved value even when that provider is absent
        // from the current options.
        providerDropdown.setText(ClaimsFilter.providerFilter);
        selectedProvider = ClaimsFilter.providerFilter;

        //prepare amount filter field values
        amountOwedDropdown.setItems(amountOptions);
        amountOwedDropdown.setSelectedPosition(0);
        amountOwedDropdown.setVisibleItemNo(amountOptions.length);
        amountOwedDropdown.setPopupWidth(AppUtil.dpToPx(224));
        // Only positions 0 through 2 are restored to the dropdown; any other saved value shows
        // "All".
        selectedAmountIndex = ClaimsFilter.pageIndex;
        if(selectedAmountIndex != -1 &&  selectedAmountIndex < 3){
            amountOwedDropdown.setSelectedPosition(selectedAmountIndex);
            amountOwedDropdown.setText(amountOptions[selectedAmountIndex]);
        }else{
            amountOwedDropdown.setText("All");
        }

        //enable copay and deductible filters only when some claim has such an amount
        if(hasCopayClaims) {
            copayCheckBox.setEnabled(true);
            copayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_darkgray));
            copayCheckBox.setChecked(ClaimsFilter.expanded);
            copayChecked = ClaimsFilter.expanded;
        }
        if(hasDeductibleClaims) {
            deductibleCheckBox.setEnabled(true);
            deductibleTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_darkgray));
            deductibleCheckBox.setChecked(ClaimsFilter.sortAscending);
            deductibleChecked = ClaimsFilter.sortAscending;
        }
        // Shared member spinner
        loadMembers();
    }

    /**
     * Persists all selected filter values to ClaimsFilter and finishes
     * the activity with RESULT_OK and the selected member.
     */
    public void applyFilters() {
        // Status, amount and provider are always overwritten, while each date is written only when
        // non-empty, so the earlier stored date is kept otherwise.
        ClaimsFilter.statusFilter = selectedStatus;
        ClaimsFilter.pageIndex = selectedAmountIndex;
        ClaimsFilter.providerFilter = selectedProvider;
        if(!AppUtil.isNullOrBlank(toDate)) {
            ClaimsFilter.dateRange = toDate;
        }
        if(!AppUtil.isNullOrBlank(fromDate)) {
            ClaimsFilter.searchText = fromDate;
        }
        ClaimsFilter.expanded = copayChecked;
        ClaimsFilter.sortAscending = deductibleChecked;
        // The member map is read once; its identifier goes both to ClaimsFilter.selectedId and
        // into the result intent with the first name.
        HashMap selected = getSelectedMemberParams();
        ClaimsFilter.selectedId = (String)selected.get("member_identifier");
        Intent data = new Intent();
        data.putExtra("member_firstname", (String)selected.get("member_firstname"));
        data.putExtra("member_identifier", (String)selected.get("member_identifier"));
        // Needs the fragment attached to an activity; the caller receives RESULT_OK with the two
        // member extras.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mes_claim_filter_view, container, false);
        // Order matters: bindViews fills the dropdowns and restores saved choices before
        // setupFilters sets date defaults and attaches listeners.
        bindViews(root);
        setupFilters();
        setupAccessButton();
        return root;
    }

    // The click handlers below wrap the actual work with click tracing.
    private static void handleFamilyAccessClick(ClaimsFilterFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.openFamilyAccessHelp(v);
        } finally {
            // Exit runs in finally in each handler, so every enter is paired even if the work
            // throws.
            ClickTracer.onClickExit();
        }
    }

    private static void handleFromDateClick(ClaimsFilterFragment fragment, Calendar minDate, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showFromDatePicker(minDate, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleToDateClick(ClaimsFilterFragment fragment, Calendar today, Calendar minDate, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showToDatePicker(today, minDate, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void setupAccessButton() {
        requestAccessButton.setOnClickListener(view -> handleFamilyAccessClick(this, view));
    }

    @Override
    protected CustomFontButton getViewDetailsButton() {
        return requestAccessButton;
    }

    @Override
    protected DropdownSpinner getMemberSpinner() {
        return familyMemberDropdown;
    }

    @Override
    protected LinearLayout getDetailsLayout() {
        return noAccessLayout;
    }

    @Override
    protected String getSelectedMemberIdentifier() {
        // Returns the identifier last written by applyFilters.
        return ClaimsFilter.selectedId;
    }

    @Override
    protected LinearLayout getSpinnerLayout() {
        return claimsContainer;
    }
}
