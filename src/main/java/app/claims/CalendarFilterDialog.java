/*
 * Shows a date-picker dialog whose header labels and initial date are supplied through setters
 * before it is shown, and which hands the chosen date back to its target fragment. The setters
 * only store values. onViewCreated binds the views, wires the listeners, then copies the stored
 * labels and date into the views, so setters called after the view exists change nothing on
 * screen. Each calendar change updates the shared calendar field and rewrites the year and date
 * labels. OK formats that calendar and passes it, with anchorView, to the target fragment's
 * DatePickedListener, while Cancel just dismisses.
 */
package app.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * A dialog featuring an {@link android.widget.CalendarView} for user
 * to pick a date.
 *
 */
public class CalendarFilterDialog extends DialogFragment implements LoggerProvider {

    private CustomFontTextView typeView;

    private CustomFontTextView dateView;

    private CustomFontTextView yearView;

    private CustomFontButton okButton;

    private CustomFontButton cancelButton;

    private CalendarView calendarView;

    /**
     * Shown after weekdayText and a comma in the date label until the user picks a date.
     */
    private String monthText;

    private String weekdayText;

    private String typeText;

    private String yearText;

    /**
     * Initial date in epoch milliseconds; zero means unset, in which case bindViews starts the
     * working calendar at the current time.
     */
    private long selectedDateMillis;

    /**
     * Keyed by the Calendar month constants, which run from 0 for January, the same zero-based
     * month that CalendarView reports to its listener.
     */
    private final Map<Integer, String> MONTHS = new HashMap<>();

    /**
     * Keyed by Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday.
     */
    private final Map<Integer, String> WEEKDAYS = new HashMap<>();

    /**
     * Working date: created in bindViews, changed by onDateChanged and formatted by
     * confirmSelection.
     */
    private Calendar calendar;

    /**
     * Passed back unchanged, together with the picked date, in onDatePicked.
     */
    private View anchorView;

    /**
     * The label maps are filled here, once per instance, so they are ready before any date change
     * arrives.
     */
    public CalendarFilterDialog() {
        initLabels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_claims_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must run first, because the listeners and refreshViews use the views and the
        // calendar it assigns.
        bindViews(view);
        bindListeners();
        refreshViews();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Initialize all the subviews of the dialog. This has to be called during
     * {@link #onViewCreated(View, Bundle)}.
     *
     * @param view the {@link View} returned from {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    private void bindViews(View view) {
        okButton = view.findViewById(R.id.calendar_ok_btn);
        cancelButton = view.findViewById(R.id.calendar_cancel_btn);
        typeView = view.findViewById(R.id.calendar_type);
        yearView = view.findViewById(R.id.calendar_year);
        dateView = view.findViewById(R.id.calendar_date);
        calendarView = view.findViewById(R.id.calendarView);
        // The working calendar starts at selectedDateMillis when one was set, otherwise at the
        // current instant; until the user changes the date, OK confirms that value.
        calendar = Calendar.getInstance();
        if (selectedDateMillis != 0) {
            calendar.setTimeInMillis(selectedDateMillis);
        }
    }

    private void initLabels() {
        MONTHS.put(Calendar.JANUARY, "Jan");
        MONTHS.put(Calendar.FEBRUARY, "Feb");
        MONTHS.put(Calendar.MARCH, "Mar");
        MONTHS.put(Calendar.APRIL, "Apr");
        MONTHS.put(Calendar.MAY, "May");
        MONTHS.put(Calendar.JUNE, "Jun");
        MONTHS.put(Calendar.JULY, "Jul");
        MONTHS.put(Calendar.AUGUST, "Aug");
        MONTHS.put(Calendar.SEPTEMBER, "Sep");
        MONTHS.put(Calendar.OCTOBER, "Oct");
        MONTHS.put(Calendar.NOVEMBER, "Nov");
        MONTHS.put(Calendar.DECEMBER, "Dec");

        WEEKDAYS.put(Calendar.SUNDAY, "Sun");
        WEEKDAYS.put(Calendar.MONDAY, "Mon");
        WEEKDAYS.put(Calendar.TUESDAY, "Tue");
        WEEKDAYS.put(Calendar.WEDNESDAY, "Wed");
        WEEKDAYS.put(Calendar.THURSDAY, "Thu");
        WEEKDAYS.put(Calendar.FRIDAY, "Fri");
        WEEKDAYS.put(Calendar.SATURDAY, "Sat");
    }

    /**
     * Add a listener to the {@link #calendarView} that would update the
     * view whenever a new date is given.
     */
    private void bindListeners() {
        calendarView.setOnDateChangeListener((calendarView, selectedYear, selectedMonth, selectedDay) ->
                onDateChanged(calendarView, selectedYear, selectedMonth, selectedDay)
        );

        okButton.setOnClickListener(v -> onOkClick(this, v));

        cancelButton.setOnClickListener(v -> onCancelClick(this, v));
    }

    /**
     * Copies the setter values into the views and limits the calendar to dates from two years
     * before now up to now; for example, opened in mid-2024, the earliest selectable day falls in
     * mid-2022.
     */
    private void refreshViews() {
        typeView.setText(typeText);
        yearView.setText(yearText);
        dateView.setText(weekdayText + ", " + monthText);
        calendarView.setDate(selectedDateMillis);
        Calendar oldestDate = Calendar.getInstance();
        oldestDate.add(Calendar.YEAR, -2);
        calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
        calendarView.setMinDate(oldestDate.getTimeInMillis());
    }

    /**
     * month is zero-based, as CalendarView delivers it, so calendar.set and MONTHS agree; for
     * 2024, 2, 5 the labels become 2024 and Tue, Mar 5. Only the year, month and day are set, so
     * the time of day already in calendar is kept.
     */
    private void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        yearView.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        dateView.setText(WEEKDAYS.get(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + MONTHS.get(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Formats the working calendar in US English, so OK on March 5, 2024 sends Tue, Mar 05, 2024.
     * The target fragment must be a DatePickedListener, or the cast throws.
     */
    private void confirmSelection(View v) {
        final DateFormat dateFormat = new SimpleDateFormat("E, MMM dd, yyyy", Locale.US);
        ((DatePickedListener)getTargetFragment()).onDatePicked(anchorView, dateFormat.format(calendar.getTime()));
        dismiss();
    }

    /**
     * The static handlers bracket each click with ClickTracer enter and exit; the finally block
     * makes the exit run even if the handler throws.
     */
    private static void onOkClick(CalendarFilterDialog dialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            dialog.confirmSelection(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCancelClick(CalendarFilterDialog dialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            dialog.cancel(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void cancel(View v) {
        dismiss();
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public void setWeekdayText(String weekdayText) {
        this.weekdayText = weekdayText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setYearText(String yearText) {
        this.yearText = yearText;
    }

    /**
     * Must be set before the view is created, because bindViews and refreshViews read it only
     * then.
     */
    public void setSelectedDateMillis(long selectedDateMillis) {
        this.selectedDateMillis = selectedDateMillis;
    }


    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Implemented by the target fragment to receive the picked date.
     */
    public interface DatePickedListener {
        void onDatePicked(View dateView, String pickedDate); // formatted as "E, MMM dd, yyyy"
    }
}
