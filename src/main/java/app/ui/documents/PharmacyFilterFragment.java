/*
 * Builds a filter screen for pharmacy claims and returns the chosen filter to the calling
 * activity. onCreateView reads the intent extras (a JSON claim list, two flags and any earlier
 * filter), gathers sorted, distinct drug, pharmacy and prescriber names, sets a date window from
 * two years ago to now, and fills the member spinner for commercial family plans. onViewCreated
 * then binds the views, puts a placeholder first in each option list, and either restores the
 * earlier filter or seeds the dates from the static ClaimsFilter fields. The save button checks
 * the date range, packs the choices into a FilterPharmacyClaim under "selected_filter", sets
 * RESULT_OK and finishes. onCreateView must run before onViewCreated, because the option sets,
 * member lists and date bounds are filled there.
 */
package app.ui.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.claimshistory.FilterPharmacyClaim;
import com.zalderen.bsca.cem.data.model.response.claimshistory.PharmacyClaimResponse;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.claims.filter.ClaimsFilter;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class PharmacyFilterFragment extends Fragment implements View.OnClickListener, LoggerProvider {
    /**
     * TreeSets drop duplicate names and keep them in natural String order, so each spinner lists
     * every distinct name once, sorted case-sensitively.
     */
    private final Set<String> pharmacyNames = new TreeSet<>();
    /**
     * Parsed from the "claims_filter" JSON extra; it stays null when the extra is absent.
     */
    private List<PharmacyClaimResponse> pharmacyClaims;
    private final Set<String> drugNames = new TreeSet<>();
    private final Set<String> prescriberNames = new TreeSet<>();
    /**
     * memberIds, memberLabels and memberTypes are parallel: index i in each describes the same
     * spinner row, so they must always be appended together.
     */
    private final List<String> memberIds = new ArrayList<>();
    private final List<String> memberLabels = new ArrayList<>();
    private final List<String> memberTypes = new ArrayList<>();

    private DropdownSpinner memberSpinner;
    private DropdownSpinner drugSpinner;
    private DropdownSpinner pharmacySpinner;
    private DropdownSpinner prescriberSpinner;
    private CustomFontTextView dateFromView;
    private CustomFontTextView dateToView;
    private AppCompatCheckBox deductibleCheckBox;
    private AppCompatCheckBox fsaCheckBox;
    private AppCompatCheckBox hraCheckBox;
    private DatePickerDialog dateFromDialog;
    private DatePickerDialog dateToDialog;
    /**
     * Each list is a copy of the matching name set with a placeholder label inserted at index 0,
     * so a spinner position is also an index into its list.
     */
    private List<String> drugOptions;
    private List<String> pharmacyOptions;
    private List<String> prescriberOptions;
    /**
     * The filter passed in through the intent; when present, onViewCreated restores the screen
     * from it instead of calling initDatePickers.
     */
    private FilterPharmacyClaim selectedFilter;
    /**
     * minDate is the current moment minus two years and maxDate is the current moment, both taken
     * in onCreateView; together they bound every date picker.
     */
    private Calendar minDate;
    private Calendar maxDate;
    private Context context;
    private LinearLayout genericFilterLayout;

    /**
     * Both flags come from intent extras and default to false: the first enables the member
     * spinner and member fields in the result, the second hides the generic filter layout in
     * onResume.
     */
    private boolean commercialFamilyPlan;
    private boolean chooseAnotherFamilyMember;

    /**
     * Builds a compact yyyyMMdd string, parses it and shows it in the long display format, so both
     * date views always hold text that AppUtil.parseLongDate can read back.
     */
    private void setFormattedDate(TextView tv, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker and Calendar months are zero-based, so monthOfYear 2 becomes month 3 and is
        // padded to "03"; a day of 5 is padded to "05" the same way.
        int monthNumber = monthOfYear + 1;
        StringBuilder sbDate = new StringBuilder();
        sbDate.append(year);
        if (monthNumber < 10) {
            sbDate.append("0");
            sbDate.append(monthNumber);
        } else {
            sbDate.append(monthNumber);
        }

        if (dayOfMonth < 10) {
            sbDate.append("0");
            sbDate.append(dayOfMonth);
        } else {
            sbDate.append(dayOfMonth);
        }
        tv.setText(AppUtil.formatLongDate(AppUtil.parseCompactDateLong(sbDate.toString())));
    }

    /**
     * Seeds the From and To views from ClaimsFilter.searchText and ClaimsFilter.dateRange. A
     * dialog is prebuilt only when the stored string parses; otherwise the field stays null and
     * showDatePicker builds one on demand.
     */
    private void initDatePickers() {
        if (!AppUtil.isNullOrBlank(ClaimsFilter.searchText)) {
            Date fromDate = AppUtil.parseIsoDateLoose(ClaimsFilter.searchText);
            if (fromDate != null) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(fromDate);
                // The prebuilt From dialog opens on the stored date; its bounds are fixed here and
                // are not updated later when the To date changes.
                dateFromDialog = new DatePickerDialog(context, R.style.CustomDatePickerThemeForClaimTabs, this::onFromDatePicked,
                        selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                        selectedDate.get(Calendar.DAY_OF_MONTH));
                dateFromDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                // The From dialog's upper bound is the current time at this call, not maxDate.
                dateFromDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                setFormattedDate(dateFromView, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                        selectedDate.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            // With no stored start date, minDate is written back as year-month-day with a
            // one-based, unpadded month, and the view shows minDate.
            ClaimsFilter.searchText = minDate.get(Calendar.YEAR) + "-" + (minDate.get(Calendar.MONTH) + 1) + "-" + minDate.get(
                    Calendar.DAY_OF_MONTH);
            ClaimsFilter.searchText = minDate.get(Calendar.YEAR) + "-" + (minDate.get(Calendar.MONTH) + 1) + "-" + minDate.get(
                    Calendar.DAY_OF_MONTH);
            setFormattedDate(dateFromView, minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH),
                    minDate.get(Calendar.DAY_OF_MONTH));
        }

        // Mirrors the From logic for the end date, using maxDate as both the upper bound and the
        // fallback value.
        if (!AppUtil.isNullOrBlank(ClaimsFilter.dateRange)) {
            Date toDate = AppUtil.parseIsoDateLoose(ClaimsFilter.dateRange);
            if (toDate != null) {
                Calendar selectedDateTo = Calendar.getInstance();
                selectedDateTo.setTime(toDate);
                dateToDialog = new DatePickerDialog(context, R.style.CustomDatePickerThemeForClaimTabs, this::onToDatePicked,
                        selectedDateTo.get(Calendar.YEAR), selectedDateTo.get(Calendar.MONTH),
                        selectedDateTo.get(Calendar.DAY_OF_MONTH));
                dateToDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dateToDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                setFormattedDate(dateToView, selectedDateTo.get(Calendar.YEAR), selectedDateTo.get(Calendar.MONTH),
                        selectedDateTo.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            ClaimsFilter.dateRange = maxDate.get(Calendar.YEAR) + "-" + (maxDate.get(Calendar.MONTH) + 1) + "-" + maxDate.get(
                    Calendar.DAY_OF_MONTH);
            setFormattedDate(dateToView, maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    private String[] toStringArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    /**
     * Static wrapper so the close click runs inside a ClickTracer scope; the finally block ensures
     * exit() runs even if navigation throws.
     */
    private static void handleCloseClick(PharmacyFilterFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.navigateBack(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Returns 0 only when both birth dates are empty. If only one is empty, it sorts before the
     * other.
     */
    private static int compareMembersByBirthDate(CoveragePlanMember o1, CoveragePlanMember o2) {
        if (AppUtil.isNullOrBlank(o1.getMemberDateOfBirth())) {
            return AppUtil.isNullOrBlank(o2.getMemberDateOfBirth()) ? 0 : -1;
        }
        if (AppUtil.isNullOrBlank(o2.getMemberDateOfBirth())) {
            return 1;
        }
        // Birth dates are compared as plain strings, so the order is lexicographic on whatever
        // text the member records hold.
        return o1.getMemberDateOfBirth().compareTo(o2.getMemberDateOfBirth());
    }

    /**
     * Reuses the dialog prebuilt by initDatePickers when there is one; in that case maxLong and
     * minLong are ignored and the bounds set at init time apply.
     */
    private void showDatePicker(DatePickerDialog picker, long maxLong, long minLong, CustomFontTextView dateTextView, final Calendar minCal) {
        DatePickerDialog datePickerDialog = picker;

        // A dialog built here is not stored in a field, so every click without a prebuilt dialog
        // creates a fresh one.
        if (datePickerDialog == null) {
            Calendar selectedDateFrom = Calendar.getInstance();
            // When the view already shows a date, the new dialog opens on that date; both branches
            // write the picked date back into the same view.
            if (!AppUtil.isNullOrBlank(dateTextView.getText().toString())) {
                selectedDateFrom.setTime(AppUtil.parseLongDate(dateTextView.getText().toString()));
                datePickerDialog = new DatePickerDialog(context, R.style.CustomDatePickerThemeForClaimTabs,
                        (datePicker, year, monthOfYear, dayOfMonth) -> onDateFieldSet(dateTextView, datePicker, year, monthOfYear,
                                dayOfMonth), selectedDateFrom.get(Calendar.YEAR),
                        selectedDateFrom.get(Calendar.MONTH), selectedDateFrom.get(Calendar.DAY_OF_MONTH));
            } else {
                datePickerDialog = new DatePickerDialog(context, R.style.CustomDatePickerThemeForClaimTabs,
                        (datePicker, year, monthOfYear, dayOfMonth) -> onDateFieldSetAlt(dateTextView, datePicker, year, monthOfYear,
                                dayOfMonth), minCal.get(Calendar.YEAR),
                        minCal.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
            }

            // Bounds come from the caller: the From picker can go no later than the current To
            // date, and the To picker no earlier than the current From date.
            datePickerDialog.getDatePicker().setMinDate(minLong);
            datePickerDialog.getDatePicker().setMaxDate(maxLong);
        }
        datePickerDialog.show();
    }

    /**
     * A null or empty claim list leaves all three sets empty, so each spinner then offers only its
     * placeholder.
     */
    private void collectPharmacyClaimOptions() {
        if (pharmacyClaims != null && pharmacyClaims.size() > 0) {
            for (PharmacyClaimResponse pharmacyClaim : pharmacyClaims) {
                if (!AppUtil.isNullOrBlank(pharmacyClaim.getPharmacyProviderName())) {
                    pharmacyNames.add(pharmacyClaim.getPharmacyProviderName());
                }

                if (!AppUtil.isNullOrBlank(pharmacyClaim.getDrugLabelName())) {
                    drugNames.add(pharmacyClaim.getDrugLabelName());
                }

                if (!AppUtil.isNullOrBlank(pharmacyClaim.getPrescribingPhysicianFullName())) {
                    prescriberNames.add(pharmacyClaim.getPrescribingPhysicianFullName());
                }
            }
        }
    }

    /**
     * Skips null entries, blank identifiers and the signed-in member (compared
     * case-insensitively), because setupMemberSpinner has already added that member as the
     * subscriber row.
     */
    private void collectMemberOptions(List<CoveragePlanMember> members) {
        for (CoveragePlanMember member : members) {
            if (member == null || AppUtil.isNullOrBlank(member.getMemberIdentifier()) || member.getMemberIdentifier().equalsIgnoreCase(
                    MemberInfo.getInstance().getMemberIdentifier())) {
                continue;
            }
            memberIds.add(member.getMemberIdentifier());
            memberLabels.add(AppUtil.toTitleCase(member.getMemberFirstName()) + " " + AppUtil.toTitleCase(member.getMemberLastName()));

            // The type is "adult" when AppUtil.isOlderThanYears(12, ...) returns true for the
            // birth date, and "minor" otherwise.
            if (AppUtil.isOlderThanYears(12, member.getMemberDateOfBirth())) {
                memberTypes.add("adult");
            } else {
                memberTypes.add("minor");
            }
        }
    }

    /**
     * Returns without reading anything when the fragment has no activity, leaving both flags false
     * and selectedFilter null.
     */
    private void readIntentExtras() {
        if (getActivity() == null) {
            return;
        }

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String claims = intent.getStringExtra("claims_filter");
            commercialFamilyPlan = intent.getBooleanExtra("commercialfamilyplan", false);
            chooseAnotherFamilyMember = intent.getBooleanExtra("choose_another_family_member", false);

            // The TypeToken keeps the generic List element type that Gson needs to build
            // PharmacyClaimResponse objects instead of generic maps.
            final Type memberListType = new TypeToken<List<PharmacyClaimResponse>>() {}.getType();
            pharmacyClaims = new Gson().fromJson(claims, memberListType);
            selectedFilter = intent.getParcelableExtra("selected_filter");
        }
    }

    /**
     * Runs only for commercial family plans, and fills the member lists only when MemberInfo has a
     * family member array; otherwise the lists stay empty and onClick leaves the member fields
     * blank.
     */
    private void setupMemberSpinner(View view) {
        View claimsForLayout = view.findViewById(R.id.claims_for_layout);
        memberSpinner = view.findViewById(R.id.spinner_claims_for);

        if (MemberInfo.getInstance().getFamilyMembers() != null) {

            // Row 0 is "Everyone" with an empty id and row 1 is the signed-in subscriber; family
            // members follow from row 2 onward.
            memberIds.add("");
            memberLabels.add(AppUtil.toTitleCase(getString(R.string.everyone_label)));
            memberTypes.add("Everyone");

            memberLabels.add(
                    AppUtil.toTitleCase(MemberInfo.getInstance().getMbrFirstName()) + " " + AppUtil.toTitleCase(MemberInfo.getInstance().getMbrLastName()));
            memberIds.add(MemberInfo.getInstance().getMemberIdentifier());
            memberTypes.add("subscriber");

            CoveragePlanMember[] pharmacyMemberList = MemberInfo.getInstance().getFamilyMembers();
            // Arrays.asList is backed by the array, so sorting the list also reorders the array it
            // wraps, with members sorted by compareMembersByBirthDate.
            List<CoveragePlanMember> members = Arrays.asList(pharmacyMemberList);
            members.sort((o1, o2) -> compareMembersByBirthDate(o1, o2));

            collectMemberOptions(members);

            // The spinner starts on the "Everyone" label at index 0.
            memberSpinner.setItems(toStringArray(memberLabels));
            memberSpinner.setText(memberLabels.get(0));
            claimsForLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs last in onViewCreated as a fallback: any spinner still showing empty text gets its
     * placeholder label.
     */
    private void setDefaultSpinnerTexts() {
        if (drugSpinner.getText().equals("")) {
            drugSpinner.setText(R.string.label_select_drug);
        }

        if (prescriberSpinner.getText().equals("")) {
            prescriberSpinner.setText(R.string.label_select_prescriber);
        }

        if (pharmacySpinner.getText().equals("")) {
            pharmacySpinner.setText(R.string.label_select_pharmacy);
        }
    }

    private void setSpinnerPopupSizes() {
        if (drugSpinner != null) {
            // Every spinner gets the same popup size, 248 by 400 dp through AppUtil.dpToPx.
            drugSpinner.setPopupWidth(AppUtil.dpToPx(248));
            drugSpinner.setPopupHeight(AppUtil.dpToPx(400));
        }
        if (prescriberSpinner != null) {
            prescriberSpinner.setPopupWidth(AppUtil.dpToPx(248));
            prescriberSpinner.setPopupHeight(AppUtil.dpToPx(400));
        }
        if (pharmacySpinner != null) {
            pharmacySpinner.setPopupWidth(AppUtil.dpToPx(248));
            pharmacySpinner.setPopupHeight(AppUtil.dpToPx(400));
        }
        if (memberSpinner != null) {
            memberSpinner.setPopupWidth(AppUtil.dpToPx(248));
            memberSpinner.setPopupHeight(AppUtil.dpToPx(400));
        }
    }

    /**
     * The close icon goes back through handleCloseClick, while the right toolbar button routes to
     * onClick, where its id selects the save path.
     */
    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ImageView cancelBtn = toolbar.findViewById(R.id.close_imageview);
        cancelBtn.setContentDescription(getString(R.string.oplab_close));
        cancelBtn.setOnClickListener(v -> handleCloseClick(this, v));

        TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
        toolbarText.setText(R.string.filter_title);

        CustomFontButton saveBtn = toolbar.findViewById(R.id.toolbar_right_btn);
        saveBtn.setOnClickListener(this);
    }

    private void onDateFieldSet(CustomFontTextView dateView, DatePicker datePicker, int year, int month, int day) {
        setFormattedDate(dateView, year, month, day);
    }

    private void onDateFieldSetAlt(CustomFontTextView dateView, DatePicker datePicker, int year, int month, int day) {
        setFormattedDate(dateView, year, month, day);
    }

    private void onFromDatePicked(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        setFormattedDate(dateFromView, year, monthOfYear, dayOfMonth);
    }

    private void onToDatePicked(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        setFormattedDate(dateToView, year, monthOfYear, dayOfMonth);
    }

    private void navigateBack(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Both dates are read back from the display text; if either fails to parse, the range is
     * invalid. A From date equal to the To date is accepted.
     */
    private boolean isDateRangeValid() {
        Date toDate = AppUtil.parseLongDate(dateToView.getText().toString());

        Date fromDate = AppUtil.parseLongDate(dateFromView.getText().toString());
        return fromDate != null && (toDate != null && fromDate.getTime() <= toDate.getTime());
    }

    @Override
    public void onClick(View v) {
        ClickTracer.enter(v);
        try {
            // When the range is invalid, save returns without feedback and the screen stays open.
            if (v.getId() == R.id.toolbar_right_btn) {
                if (!isDateRangeValid()) {
                    return;
                }

                boolean isDeductible = deductibleCheckBox.isChecked();
                boolean isFsa = fsaCheckBox.isChecked();
                boolean isHra = hraCheckBox.isChecked();
                String fromDate = dateFromView.getText().toString();
                String toDate = dateToView.getText().toString();

                // Spinner positions index the option lists directly, which holds because each
                // spinner was given exactly these lists with the placeholder at 0.
                String[] drugOptionsArray = toStringArray(drugOptions);
                int selectedDrugIndex = drugSpinner.getSelectedPosition();
                String selectedDrug = drugOptionsArray[selectedDrugIndex];

                String memberName = "", memberType = "", memberId = "";
                // Member fields stay empty strings unless this is a family plan and the member
                // lists were filled; the selected position indexes all three parallel lists.
                if (commercialFamilyPlan && !memberLabels.isEmpty()) {
                    int selectedMemberIndex = memberSpinner.getSelectedPosition();
                    memberName = memberLabels.get(selectedMemberIndex);
                    memberType = memberTypes.get(selectedMemberIndex);
                    memberId = memberIds.get(selectedMemberIndex);
                }

                // Choosing the placeholder, position 0, is sent as an empty string, meaning no
                // drug filter; pharmacy and prescriber are handled the same way below.
                if (getString(R.string.label_select_drug).equalsIgnoreCase(selectedDrug)) {
                    selectedDrug = "";
                }

                String[] pharmacyOptionsArray = toStringArray(pharmacyOptions);
                int selectedPharmacyIndex = pharmacySpinner.getSelectedPosition();
                String selectedPharmacy = pharmacyOptionsArray[selectedPharmacyIndex];
                if (getString(R.string.label_select_pharmacy).equalsIgnoreCase(selectedPharmacy)) {
                    selectedPharmacy = "";
                }

                String[] prescriberOptionsArray = toStringArray(prescriberOptions);
                int selectedPrescriberIndex = prescriberSpinner.getSelectedPosition();
                String selectedPrescriber = prescriberOptionsArray[selectedPrescriberIndex];
                if (getString(R.string.label_select_prescriber).equalsIgnoreCase(selectedPrescriber)) {
                    selectedPrescriber = "";
                }

                // The dates are passed in their long display form, which is the same form
                // onViewCreated writes back into the date views on restore.
                FilterPharmacyClaim filter = new FilterPharmacyClaim(selectedDrug, selectedPharmacy, selectedPrescriber, fromDate, toDate,
                        isDeductible, isFsa, isHra, memberType, memberName, memberId);
                Bundle bundle = new Bundle();
                // The key matches the one readIntentExtras reads, so passing this filter back into
                // a new screen restores these choices.
                bundle.putParcelable("selected_filter", filter);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(bundle);

                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
            } else if (v.getId() == R.id.text_view_date_from) {
                Date toDate = AppUtil.parseLongDate(dateToView.getText().toString());
                // The From picker's upper bound is the date currently shown in the To view, which
                // keeps From no later than To when the dialog is built on demand.
                showDatePicker(dateFromDialog, toDate.getTime(), minDate.getTimeInMillis(), dateFromView, minDate);
            } else if (v.getId() == R.id.text_view_date_to) {
                Date fromDate = AppUtil.parseLongDate(dateFromView.getText().toString());
                // The To picker's lower bound is the date currently shown in the From view.
                showDatePicker(dateToDialog, maxDate.getTimeInMillis(), fromDate.getTime(), dateToView, maxDate);
            }
        } finally {
            ClickTracer.exit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_pharmacy_filter_view, container, false);
        // The activity is kept as the Context for the DatePickerDialogs.
        context = getActivity();

        readIntentExtras();
        collectPharmacyClaimOptions();

        // minDate keeps today's month, day and time and only moves the year back two.
        minDate  = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 2);
        maxDate = Calendar.getInstance();

        if (commercialFamilyPlan) {
            setupMemberSpinner(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // genericFilterLayout is bound in onViewCreated, which runs before onResume, so it is set
        // by the time it is used here.
        if (chooseAnotherFamilyMember) {
            genericFilterLayout.setVisibility(View.GONE);
        } else {
            genericFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(view);
        deductibleCheckBox = view.findViewById(R.id.check_box_deductible);
        fsaCheckBox = view.findViewById(R.id.check_box_fsa_eligible);
        hraCheckBox = view.findViewById(R.id.check_box_hra_reimbursed);
        drugSpinner = view.findViewById(R.id.spinner_drugs);
        pharmacySpinner = view.findViewById(R.id.spinner_pharmacy);
        prescriberSpinner = view.findViewById(R.id.spinner_prescriber);
        dateFromView = view.findViewById(R.id.text_view_date_from);
        dateToView = view.findViewById(R.id.text_view_date_to);
        genericFilterLayout = view.findViewById(R.id.generic_filter_layout);

        dateFromView.setOnClickListener(this);
        dateToView.setOnClickListener(this);

        // The placeholder is inserted after copying, so sorting puts it nowhere but index 0.
        drugOptions = new ArrayList<>(drugNames);
        drugOptions.add(0, getString(R.string.label_select_drug));

        pharmacyOptions = new ArrayList<>(pharmacyNames);
        pharmacyOptions.add(0, getString(R.string.label_select_pharmacy));

        prescriberOptions = new ArrayList<>(prescriberNames);
        prescriberOptions.add(0, getString(R.string.label_select_prescriber));

        drugSpinner.setItems(toStringArray(drugOptions));
        pharmacySpinner.setItems(toStringArray(pharmacyOptions));
        prescriberSpinner.setItems(toStringArray(prescriberOptions));

        // Restoring a filter skips initDatePickers, so both dialogs stay null and showDatePicker
        // builds them from the restored text.
        if(selectedFilter != null) {

            if(!AppUtil.isNullOrBlank(selectedFilter.getDrugName())) {
                // A name is restored only when it still appears exactly in the current options;
                // otherwise that spinner keeps its placeholder.
                int index = drugOptions.indexOf(selectedFilter.getDrugName());
                if (index >= 0) {
                    drugSpinner.setSelectedPosition(index);
                    drugSpinner.setText(selectedFilter.getDrugName());
                }
            }

            if(!AppUtil.isNullOrBlank(selectedFilter.getPharmacyName())) {
                int index = pharmacyOptions.indexOf(selectedFilter.getPharmacyName());
                if (index >= 0) {
                    pharmacySpinner.setSelectedPosition(index);
                    pharmacySpinner.setText(selectedFilter.getPharmacyName());
                }
            }

            if(!AppUtil.isNullOrBlank(selectedFilter.getPrescriberName())) {
                int index = prescriberOptions.indexOf(selectedFilter.getPrescriberName());
                if (index >= 0) {
                    prescriberSpinner.setSelectedPosition(index);
                    prescriberSpinner.setText(selectedFilter.getPrescriberName());
                }
            }

            // The member row is found by matching its display label, not its id.
            if(!AppUtil.isNullOrBlank(selectedFilter.getMemberName())) {
                int index = memberLabels.indexOf(selectedFilter.getMemberName());
                memberSpinner.setSelectedPosition(index);
                memberSpinner.setText(selectedFilter.getMemberName());
            }

            deductibleCheckBox.setChecked(selectedFilter.isDeductible());
            fsaCheckBox.setChecked(selectedFilter.isFsa());
            hraCheckBox.setChecked(selectedFilter.isHra());
            dateFromView.setText(selectedFilter.getDateFrom());
            dateToView.setText(selectedFilter.getDateTo());

        } else {
            initDatePickers();
        }

        // A new filter starts with every spinner showing its placeholder, which matches selected
        // position 0.
        if (selectedFilter == null) {
            drugSpinner.setText(drugOptions.get(0));
            prescriberSpinner.setText(prescriberOptions.get(0));
            pharmacySpinner.setText(pharmacyOptions.get(0));
        }

        // Popup sizing skips spinners that were never bound; memberSpinner is null unless this is
        // a commercial family plan.
        setSpinnerPopupSizes();
        setDefaultSpinnerTexts();
    }
}
