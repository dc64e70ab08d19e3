/*
 * Shows a filter screen for the message center where the user picks a message folder, a from/to
 * date range and an attachment flag, then applies them or closes the screen. onCreateView builds
 * it in a fixed order: bind views, set up the toolbar, read the folder type from the launching
 * intent, load the stored filters, create the date pickers, fill the controls, then attach
 * listeners. Each edit updates a working copy of the filters and compares it with a snapshot taken
 * at load to enable or grey out the toolbar Apply button. Apply writes the working values into the
 * static fields of MessageFilterDefaults and finishes the host activity, so the next screen to
 * read those fields sees them.
 */
package app.messagecenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.claims.CalendarFilterDialog;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class MessageFilterFragment extends androidx.fragment.app.Fragment implements LoggerProvider, CalendarFilterDialog.DatePickedListener {


    /**
     * Working values that the controls edit; hasPendingChanges compares them with the applied
     * snapshot below, and saveFiltersAndFinish stores filterType and attachmentChecked.
     */
    private String filterType;
    private String fromDate;
    private String toDate;
    private boolean attachmentChecked;
    /**
     * Folder passed in the launching intent; it may be null, and it is the fallback selection when
     * no filter type is stored.
     */
    private String folderType;
    /**
     * Snapshot of the stored filters taken once in loadAppliedFilters and never changed
     * afterwards, so Apply is enabled only when the current choices differ from what was stored
     * when the screen opened.
     */
    private String appliedFilterType;

    private String appliedFromDate;
    private String appliedToDate;
    private boolean appliedAttachmentChecked;

    /*UI properties*/
    private CustomFontButton resetButton;
    private CheckBox attachmentCheckBox;
    private DropdownSpinner filterTypeSpinner;
    private CustomFontTextView fromDateView;
    private CustomFontTextView toDateView;
    private CustomFontButton applyButton;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    /**
     * Raw list of the folder labels; its order is the spinner order, so a spinner position indexes
     * straight into it.
     */
    private final ArrayList typeOptions = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below depend on one another: the toolbar step assigns applyButton before any
        // listener can call setApplyEnabled, and populateFilters needs the folder type, the loaded
        // filters and the date picker dialogs to exist already.
        View inflatedView = inflater.inflate(R.layout.fragment_message_filter, container, false);
        bindViews(inflatedView);
        setUpToolbar();
        readFolderType();
        loadAppliedFilters();
        setUpDatePickers();
        populateFilters();
        setUpListeners();
        return inflatedView;
    }

    /**
     * Writes the picked text straight into the given view, which must be a CustomFontTextView or
     * the cast throws; it does not update fromDate, toDate or the Apply button.
     */
    @Override // app.claims.CalendarFilterDialog.DatePickedListener
    public void onDatePicked(View view, String day) {
        ((CustomFontTextView) view).setText(day);
    }

    private void setUpListeners() {
        this.filterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every handler is wrapped in enter/exit tracing calls
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    // The spinner items come from typeOptions in populateFilters, so the position
                    // maps directly to a folder label.
                    filterType = (String) typeOptions.get(position);
                    setApplyEnabled(hasPendingChanges());
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Date fields open their dialogs; the date itself is handled later in onFromDatePicked or
        // onToDatePicked.
        this.fromDateView.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                showFromDatePicker(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        this.toDateView.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                showToDatePicker(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        this.attachmentCheckBox.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                onAttachmentChanged(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        this.resetButton.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                onResetRequested(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Copies the stored filters into both the working fields and the applied snapshot, so
     * hasPendingChanges is false until the user edits something. The attachment flag is read from
     * filtersActive and the folder type from searchText.
     */
    private void loadAppliedFilters() {
        String appliedFromDateValue = MessageFilterDefaults.fromDateLabel;
        this.fromDate = appliedFromDateValue;
        String appliedToDateValue = MessageFilterDefaults.toDateLabel;
        this.toDate = appliedToDateValue;
        boolean appliedAttachmentValue = MessageFilterDefaults.filtersActive;
        this.attachmentChecked = appliedAttachmentValue;
        String appliedFilterTypeValue = MessageFilterDefaults.searchText;
        this.filterType = appliedFilterTypeValue;
        this.appliedFromDate = appliedFromDateValue;
        this.appliedToDate = appliedToDateValue;
        this.appliedFilterType = appliedFilterTypeValue;
        this.appliedAttachmentChecked = appliedAttachmentValue;
    }


    /**
     * Looks at the stored filters rather than the working ones: true when the stored attachment
     * flag is set, when either stored date label differs from its placeholder (compared ignoring
     * case), or when the stored search text is not blank.
     */
    private boolean hasActiveFilters() {
        return MessageFilterDefaults.filtersActive ||
                !getString(R.string.select_from_date).equalsIgnoreCase(MessageFilterDefaults.fromDateLabel) ||
                !getString(R.string.select_to_date).equalsIgnoreCase(MessageFilterDefaults.toDateLabel) ||
                !AppUtil.isNullOrBlank(MessageFilterDefaults.searchText);

    }

    /**
     * Expects all four applied strings to be non-null, since it calls equalsIgnoreCase on them;
     * any single difference, compared ignoring case, counts as a pending change.
     */
    private boolean hasPendingChanges() {
        return this.attachmentChecked != this.appliedAttachmentChecked || !this.appliedFromDate.equalsIgnoreCase(this.fromDate) || !this.appliedToDate.equalsIgnoreCase(this.toDate) || !this.appliedFilterType.equalsIgnoreCase(this.filterType);
    }

    /**
     * Each dialog is created only once and starts on today's date; the negative (Cancel) button is
     * replaced so cancelling also resyncs the dialog with its text view.
     */
    private void setUpDatePickers() {
        if (this.fromDatePicker == null) {
            Calendar calendar2 = Calendar.getInstance();
            this.fromDatePicker = new DatePickerDialog(getActivity(), R.style.CustomDatePickerTheme1, (picker, selectedYear, selectedMonth, selectedDayOfMonth) ->
                    onFromDatePicked(picker, selectedYear, selectedMonth, selectedDayOfMonth), calendar2.get(1), calendar2.get(2), calendar2.get(5));
            this.fromDatePicker.setButton(-2, getString(R.string.cancel), (dialog, which) -> onFromDialogButton(dialog, which));
        }
        // Runs even when the dialog already exists, which moves the upper limit to the current
        // moment so a future date cannot be picked.
        this.fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        if (this.toDatePicker == null) {
            Calendar calendar3 = Calendar.getInstance();
            this.toDatePicker = new DatePickerDialog(getActivity(), R.style.CustomDatePickerTheme1, (view, selectedYear, selectedMonth, selectedDayOfMonth) ->
                    onToDatePicked(view, selectedYear, selectedMonth, selectedDayOfMonth), calendar3.get(1), calendar3.get(2), calendar3.get(5));
            this.toDatePicker.setButton(-2, getString(R.string.cancel), (dialog, which) -> onToDialogButton(dialog, which));
        }
        this.toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Apply lives in the activity toolbar rather than the fragment layout, so the toolbar must be
     * set up before any listener can reach setApplyEnabled.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) requireActivity().findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.close_imageview);
        backButton.setContentDescription(getString(R.string.oplab_close));
        backButton.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                closeScreen(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.filter_title));
        CustomFontButton tvRightBtn = (CustomFontButton) toolbar.findViewById(R.id.toolbar_right_btn);
        this.applyButton = tvRightBtn;
        tvRightBtn.setText(getString(R.string.apply));
        // Apply starts disabled and grey; it turns blue only through setApplyEnabled.
        this.applyButton.setEnabled(false);
        this.applyButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_separator_gray));
        this.applyButton.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                onApplyRequested(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }


    private void onResetRequested(View view) {
        resetFilters();
    }

    /**
     * Clears the working values back to placeholders and today's date on the pickers, but leaves
     * the applied snapshot alone.
     */
    private void resetFilters() {
        Calendar calendar = Calendar.getInstance();
        this.toDateView.setText(getString(R.string.select_to_date));
        this.toDateView.setContentDescription(getString(R.string.select_to_date));
        // Read back from the view so that fromDate and toDate hold exactly the placeholder text
        // that hasPendingChanges and saveFiltersAndFinish will later compare or store.
        this.toDate = this.toDateView.getText().toString();
        this.toDatePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));

        this.fromDateView.setText(getString(R.string.select_from_date));
        this.fromDateView.setContentDescription(getString(R.string.select_from_date));
        this.fromDate = this.fromDateView.getText().toString();
        this.fromDatePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));

        this.attachmentChecked = false;
        this.attachmentCheckBox.setChecked(false);
        int selectedTypeIndex = 0;
        // With a folder type present, reset returns the spinner to that folder rather than the
        // first entry. Without one, it selects index 0, and the spinner's listener sets filterType
        // to that entry when the selection changes.
        if (!AppUtil.isNullOrBlank(this.folderType)) {
            // indexOf returns -1 when the folder label is not one of the seven options.
            selectedTypeIndex = this.typeOptions.indexOf(this.folderType);
            this.filterTypeSpinner.setText(this.folderType);
            this.filterType = this.folderType;
        }
        this.filterTypeSpinner.setSelectedPosition(selectedTypeIndex);
        // Only ever enables Apply. If stored filters exist, for example a stored attachment flag
        // of true, Apply turns on so the cleared state can be saved; otherwise the button keeps
        // its current state.
        if (hasActiveFilters()) {
            setApplyEnabled(true);
        }
    }

    /**
     * Order matters: the pending-change check runs first, then validateDateRange may overwrite its
     * result, so a from date later than the to date ends with Apply disabled.
     */
    private void onFromDatePicked(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDayOfMonth) {
        setDateText(this.fromDateView, selectedYear, selectedMonth, selectedDayOfMonth);
        this.fromDate = this.fromDateView.getText().toString();
        setApplyEnabled(hasPendingChanges());
        validateDateRange();
    }

    private void onToDatePicked(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDayOfMonth) {
        setDateText(this.toDateView, selectedYear, selectedMonth, selectedDayOfMonth);
        this.toDate = this.toDateView.getText().toString();
        setApplyEnabled(hasPendingChanges());
        validateDateRange();
    }

    /**
     * On Cancel the dialog is reset to what the field currently shows, so the next time it opens
     * it starts on the shown date instead of the one the user scrolled to.
     */
    private void onFromDialogButton(DialogInterface dialog, int which) {
        if (which == -2) {
            syncDatePicker(this.fromDatePicker, this.fromDateView, getString(R.string.select_from_date));
            dialog.dismiss();
        }
    }

    private void onToDialogButton(DialogInterface dialog, int which) {
        if (which == -2) {
            syncDatePicker(this.toDatePicker, this.toDateView, getString(R.string.select_to_date));
            dialog.dismiss();


        }
    }

    /**
     * Acts only when both fields hold real dates rather than placeholders and both parse. Apply is
     * then set from the range alone: a from date after the to date disables it, and an ordered
     * range enables it even when nothing else has changed. Equal dates count as valid.
     */
    private void validateDateRange() {
        if (!getString(R.string.select_from_date).equalsIgnoreCase(this.fromDateView.getText().toString()) && !getString(R.string.select_to_date).equalsIgnoreCase(this.toDateView.getText().toString())) {
            Date fromDate = AppUtil.parseLongDate(this.fromDateView.getText().toString());
            Date toDate = AppUtil.parseLongDate(this.toDateView.getText().toString());
            if (fromDate != null && toDate != null) {
                setApplyEnabled(!fromDate.after(toDate));
            }
        }
    }

    /**
     * Moves the dialog to the date shown in the field, or to today when the field is blank, shows
     * the placeholder, or holds text that does not parse.
     */
    private void syncDatePicker(DatePickerDialog targetPicker, CustomFontTextView dateView, String placeholderText) {
        Calendar calendar = Calendar.getInstance();
        if (AppUtil.isNullOrBlank(dateView.getText().toString()) || placeholderText.equalsIgnoreCase(dateView.getText().toString())) {
            targetPicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
            return;
        }
        Date parsedDate = AppUtil.parseLongDate(dateView.getText().toString());
        if (parsedDate != null) {
            Calendar pickedDate = Calendar.getInstance();
            pickedDate.setTime(parsedDate);
            targetPicker.updateDate(pickedDate.get(1), pickedDate.get(2), pickedDate.get(5));
        } else {
            targetPicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
        }
    }

    /**
     * Like syncDatePicker, but starts from the stored string and, when it parses, also writes the
     * formatted date into the field. A blank or placeholder value leaves the field's text as it
     * is.
     */
    private void initDatePicker(DatePickerDialog targetPicker, CustomFontTextView dateView, String placeholderText, String selectedDate) {
        Calendar calendar = Calendar.getInstance();
        if (AppUtil.isNullOrBlank(selectedDate) || selectedDate.equalsIgnoreCase(placeholderText)) {
            targetPicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
            return;
        }
        Date parsedDate = AppUtil.parseLongDate(selectedDate);
        if (parsedDate != null) {
            Calendar pickedDate = Calendar.getInstance();
            pickedDate.setTime(parsedDate);
            targetPicker.updateDate(pickedDate.get(1), pickedDate.get(2), pickedDate.get(5));
            setDateText(dateView, pickedDate.get(1), pickedDate.get(2), pickedDate.get(5));
            return;

        }
        targetPicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));

    }

    /**
     * Fills the seven folder options in a fixed order, which defines the spinner positions.
     */
    private void populateFilters() {
        this.typeOptions.add(getString(R.string.message_center_nav_inbox));
        this.typeOptions.add(getString(R.string.message_center_nav_benefits));
        this.typeOptions.add(getString(R.string.billing));
        this.typeOptions.add(getString(R.string.nav_claims));
        this.typeOptions.add(getString(R.string.message_center_nav_health_awareness));
        this.typeOptions.add(getString(R.string.message_center_archive));
        this.typeOptions.add(getString(R.string.message_center_trash));
        int selectedTypeIndex = 0;
        // A stored filter type takes priority over the intent's folder type; with neither,
        // position 0 is selected. A label not in the list gives index -1 from indexOf.
        if (this.filterType != null && this.filterType.length() > 0) {
            selectedTypeIndex = this.typeOptions.indexOf(this.filterType);
            this.filterTypeSpinner.setText(this.filterType);
        } else if (!AppUtil.isNullOrBlank(this.folderType)) {
            selectedTypeIndex = this.typeOptions.indexOf(this.folderType);
            this.filterTypeSpinner.setText(this.folderType);
            this.filterType = this.folderType;
        }
        this.filterTypeSpinner.setItems((String[]) this.typeOptions.toArray(new String[0]));
        this.filterTypeSpinner.setVisibleItemNo(5);
        this.filterTypeSpinner.setSelectedPosition(selectedTypeIndex);
        this.filterTypeSpinner.setPopupWidth(AppUtil.dpToPx(244));
        // The dialogs must already exist here, because initDatePicker calls updateDate on them.
        initDatePicker(this.fromDatePicker, this.fromDateView, getString(R.string.select_from_date), this.fromDate);
        initDatePicker(this.toDatePicker, this.toDateView, getString(R.string.select_to_date), this.toDate);
        this.attachmentCheckBox.setChecked(this.attachmentChecked);
    }

    private void setDateText(CustomFontTextView dateView, int selectedYear, int selectedMonth, int selectedDayOfMonth) {
        // DatePicker months are zero-based, so one is added before building a compact
        // year-month-day string; month 0 and day 7 become "01" and "07". That string is parsed and
        // reformatted into the long display form.
        dateView.setText(AppUtil.formatLongDate(AppUtil.parseCompactDateLong(selectedYear + String.format(Locale.US, "%02d", Integer.valueOf(selectedMonth + 1)) + String.format(Locale.US, "%02d", Integer.valueOf(selectedDayOfMonth)))));
        // The accessibility description gets the full day name in place of the short one.
        dateView.setContentDescription(expandDayAbbreviation(dateView.getText().toString()));
    }


    /**
     * Checks only the first three characters against the short weekday names; String.replace then
     * swaps every occurrence of that abbreviation in the text. Text of three characters or fewer,
     * or with any other prefix, is returned unchanged.
     */
    private String expandDayAbbreviation(String dateText) {
        if (!AppUtil.isNullOrBlank(dateText) && dateText.length() > 3) {
            String dayCode = dateText.substring(0, 3);
            switch (dayCode) {
                case "Fri":
                    return dateText.replace("Fri", "Friday");
                case "Mon":
                    return dateText.replace("Mon", "Monday");
                case "Sat":
                    return dateText.replace("Sat", "Saturday");
                case "Sun":
                    return dateText.replace("Sun", "Sunday");
                case "Thu":
                    return dateText.replace("Thu", "Thursday");
                case "Tue":
                    return dateText.replace("Tue", "Tuesday");
                case "Wed":
                    return dateText.replace("Wed", "Wednesday");
                default:
                    return dateText;
            }


        }
        return dateText;
    }

    /**
     * Stores the view texts rather than fromDate and toDate, so an untouched field is saved as its
     * placeholder label, which hasActiveFilters and loadAppliedFilters treat as no date.
     * unreadOnly is set to true on every apply.
     */
    private void saveFiltersAndFinish() {
        MessageFilterDefaults.searchText = this.filterType;
        MessageFilterDefaults.fromDateLabel = this.fromDateView.getText().toString();
        MessageFilterDefaults.toDateLabel = this.toDateView.getText().toString();
        MessageFilterDefaults.filtersActive = this.attachmentChecked;
        MessageFilterDefaults.unreadOnly = true;
        requireActivity().finish();
    }

    /**
     * A difference from the stored flag enables Apply at once; when the flag matches again, the
     * other fields decide through hasPendingChanges.
     */
    private void onAttachmentChanged(View view) {
        this.attachmentChecked = this.attachmentCheckBox.isChecked();
        if (this.attachmentChecked != this.appliedAttachmentChecked) {
            setApplyEnabled(true);
        } else {
            setApplyEnabled(hasPendingChanges());
        }
    }

    /**
     * The text color follows the enabled state, blue when enabled and grey when disabled.
     */
    private void setApplyEnabled(boolean enabled) {
        applyButton.setEnabled(enabled);
        if (enabled) {
            this.applyButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorBlueHeading));
        } else {
            this.applyButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_separator_gray));
        }
    }

    /**
     * Apply is not bound here; it comes from the activity toolbar in setUpToolbar.
     */
    private void bindViews(View view) {
        this.filterTypeSpinner = (DropdownSpinner) view.findViewById(R.id.filter_by_type_drop_down);
        this.fromDateView = (CustomFontTextView) view.findViewById(R.id.from_date_textview);
        this.toDateView = (CustomFontTextView) view.findViewById(R.id.to_date_textview);
        this.attachmentCheckBox = (CheckBox) view.findViewById(R.id.attachment_checkbox);
        this.resetButton = (CustomFontButton) view.findViewById(R.id.reset_btn);
    }

    /**
     * The extra may be absent, which leaves folderType null. Without an intent the host activity
     * is finished, but onCreateView still goes on to its later steps.
     */
    private void readFolderType() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            this.folderType = getActivity().getIntent().getStringExtra("FOLDER_TYPE");
        } else {
            getActivity().finish();
        }
    }

    private void showToDatePicker(View view) {
        this.toDatePicker.show();
    }

    private void showFromDatePicker(View view) {
        this.fromDatePicker.show();
    }

    private void onApplyRequested(View view) {
        saveFiltersAndFinish();
    }

    /**
     * Leaves through the activity's back handling without saving, so unapplied edits are dropped.
     */
    private void closeScreen(View view) {
        requireActivity().onBackPressed();
    }
}
