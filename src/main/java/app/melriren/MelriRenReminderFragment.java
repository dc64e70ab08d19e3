/*
 * Builds a care-gap reminder form (title, date, time, notes) and saves it by sending an
 * insert-event intent to Google Calendar or Outlook. onCreateView finds the views, reads the
 * MelriRen and family member from the arguments and calls bindMelriRen, which fills text, prefills
 * the notes with PCP details and wires the pickers and buttons. The date and time pickers write
 * into the shared startCalendar and endCalendar fields, with the end set 30 minutes after the
 * start. createCalendarIntent reads those fields when a save button is clicked. Every click passes
 * through a static wrapper that brackets the handler with ClickTracer enter and exit calls. If the
 * chosen calendar app is missing, a dialog offers to open its store page.
 */
package app.melriren;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import resources.DrawableLoader;
import tracing.ClickTracer;

public class MelriRenReminderFragment extends ToolbarFragment implements TextWatcher {
	private CustomFontEditText scheduleAppointmentEditText;
	private CustomFontEditText selectDateEditText;
	private CustomFontTextView datePickerHint;
	private CustomFontEditText timePickerEditText;
	private CustomFontEditText appointmentDetailsEditText;
	private CustomFontTextView addToCalendarLabel;
	private CustomFontTextView notesLetterCount;
	private CustomFontTextView reminderDetailsTitle;

	private TextInputLayout reminderNameLayout;
	private TextInputLayout datePickerInputLayout;
	private TextInputLayout timePickerInputLayout;

	private CalendarView datePicker;
	private TimePicker timePicker;
	private FrameLayout calendarFrame;
	private RelativeLayout timePickerContainer;
	private CustomFontButton googleSaveButton;
	private CustomFontButton outlookSaveButton;
	/**
	 * Both calendars start at the moment the fragment is created. onDateChanged sets their dates
	 * and setTime sets their times, so createCalendarIntent always sees the last values the user
	 * picked.
	 */
	private final Calendar startCalendar = Calendar.getInstance();
	private final Calendar endCalendar = Calendar.getInstance();

	private MelriRenFormatter formatter;

	/**
	 * create calendar intent with package specific to user selection
	 *
	 * @param packageName package name of app that should respond to intent
	 * @return intent to open calendar selection app
	 */
	private Intent createCalendarIntent(String packageName) {
		// setPackage limits the intent to that one app, so startActivity throws
		// ActivityNotFoundException when the app is absent, and both callers catch it. Null field
		// text becomes an empty title or description.
		return new Intent(Intent.ACTION_INSERT)
				.setPackage(packageName)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCalendar.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.getTimeInMillis())
				.putExtra(CalendarContract.Events.TITLE, scheduleAppointmentEditText.getText() != null ? scheduleAppointmentEditText.getText().toString() : "")
				.putExtra(CalendarContract.Events.DESCRIPTION, appointmentDetailsEditText.getText() != null ? appointmentDetailsEditText.getText().toString() : "");
	}

	/**
	 * in response to app not being found on user device add click takes them to play store to install
	 */
	private void installGoogleCalendar(View view, String googlePackage) {
		openPlayStore(googlePackage);
		DialogManager.getInstance().dismissCurrentDialog();
	}

	/**
	 * navigate to Google Play Store to install app
	 *
	 * @param packageName package name of calendar app to install
	 */
	private void openPlayStore(String packageName) {
		try {
			// Tries the Play Store app first; if nothing handles market links, opens the web store
			// page in whatever app handles web links.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException ignored) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			startActivity(intent);
		}
	}

	/**
	 * handles save to calendar action, if user does not have Google calendar installed, provides option to install
	 */
	private void addToGoogleCalendar(String analyticsActionPrefix, String analyticsAction, View ignored) {
		// Analytics is recorded before the launch attempt, so the event is logged even when the
		// app is missing. The action is prefix plus description, for example "Reminder Details:
		// Flu Shot".
		AnalyticsTracker.getInstance().trackScreenEvent("Health Reminders",
				analyticsActionPrefix + analyticsAction, "Google", "myexampleplan: Benefits: Health Reminders");
		try {
			startActivity(createCalendarIntent("com.google.android.calendar"));
		} catch (ActivityNotFoundException exception) {
			// One dialog listener only dismisses the dialog, through onGoogleCalendarInstallClick.
			// The other opens the store page for the same package and then dismisses the dialog.
			DialogManager.getInstance().showSimpleConfirmDialog(requireContext(), getString(R.string.install_google_calendar_title),
					getString(R.string.install_calendar_message), MelriRenReminderFragment::onGoogleCalendarInstallClick,
					v -> onOpenGooglePlayClick(this, "com.google.android.calendar", v));
		}
	}

	/**
	 * This is static so it can be passed as a method reference. The finally block keeps the
	 * ClickTracer exit paired with the enter even if the handler throws.
	 */
	private static void onGoogleCalendarInstallClick(View view) {
		ClickTracer.onClickEnter(view);
		try {
			trackGoogleInstallClick(view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * in response to app not being found on user device add click takes them to play store to install
	 */
	private void installOutlookCalendar(View view, String outlookPackage) {
		openPlayStore(outlookPackage);
		DialogManager.getInstance().dismissCurrentDialog();
	}

	/**
	 * handles save to calendar action, if user does not have Outlook calendar installed, provides option to install
	 */
	private void addToOutlookCalendar(String analyticsActionPrefix, String analyticsAction, View ignored) {

		AnalyticsTracker.getInstance().trackScreenEvent("Health Reminders",
				analyticsActionPrefix + analyticsAction, "Outlook", "myexampleplan: Benefits: Health Reminders");
		try {
			// Same flow as the Google path, but with the Outlook package, dialog title and
			// analytics label.
			startActivity(createCalendarIntent("com.microsoft.office.outlook"));
		} catch (ActivityNotFoundException exception) {
			DialogManager.getInstance().showSimpleConfirmDialog(requireContext(), getString(R.string.install_outlook_calendar_title),
					getString(R.string.install_calendar_message), MelriRenReminderFragment::onOutlookCalendarInstallClick,
					v -> onOpenOutlookPlayClick(this, "com.microsoft.office.outlook", v));
		}
	}

	private static void onOutlookCalendarInstallClick(View view) {
		ClickTracer.onClickEnter(view);
		try {
			trackOutlookInstallClick(view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * toggle calendar month view, if currently visible hide, if hidden show
	 */
	private void toggleCalendar(View ignored) {
		// GONE also counts as hidden here. Hiding uses INVISIBLE, so the frame keeps its layout
		// space and the fields below do not shift.
		if (calendarFrame.getVisibility() != View.VISIBLE) {
			calendarFrame.setVisibility(View.VISIBLE);
		} else {
			calendarFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * store the selected date, show it in the date field and hide the calendar
	 */
	private void onDateChanged(String dateHintKey, CalendarView calendar, final int year, final int month, final int day) {
		// Calendar.set(year, month, day) leaves the hour and minute unchanged, so a time picked
		// earlier survives a new date. The month is zero-based, hence the +1 in the display: month
		// 0, day 5 shows as "1/5/" followed by the year, without zero padding.
		startCalendar.set(year, month, day);
		endCalendar.set(year, month, day);
		String date = String.format("%s/%s/%s", month + 1, day, year);
		selectDateEditText.setText(date);
		datePickerInputLayout.setHint(AppUtil.getToolTipOrDefault(dateHintKey, getString(R.string.care_gap_choose_date)));
		calendarFrame.setVisibility(View.INVISIBLE);
	}

	private void onTimeChanged(TimePicker timePicker, int hour, int min) {
		// The picker gives a 0–23 hour, which passes straight through; setTime and formatTime do
		// the 12-hour conversion.
		setTime(hour, min);
	}

	/**
	 * toggle time picker view, if visible hide, if hidden show
	 */
	private void toggleTimePicker(View ignored) {
		// Only GONE counts as hidden, so a picker that is INVISIBLE gets hidden rather than shown.
		// The border drawable is swapped to match the open or closed state.
		if (timePicker.getVisibility() == View.GONE) {
			timePicker.setVisibility(View.VISIBLE);
			timePickerContainer.setBackground(DrawableLoader.getDrawable(requireContext(), R.drawable.care_gap_timer_layout_border));

		} else {
			timePickerContainer.setBackground(DrawableLoader.getDrawable(requireContext(), R.drawable.care_gap_add_to_calender_gray_border));
			timePicker.setVisibility(View.GONE);
		}
	}

	/**
	 * number of characters in appointment notes
	 */
	public int getAppointmentNotesLength() {
		// Text that is only whitespace counts as 0. Otherwise whitespace is counted too, so "  ab"
		// returns 4.
		if (!AppUtil.isNull(appointmentDetailsEditText.getText()) && !AppUtil.isNullOrBlank(appointmentDetailsEditText.getText().toString())) {
			return appointmentDetailsEditText.getText().toString().length();
		}
		return 0;
	}

	/**
	 * show number of characters in appointment notes out of 800
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// Runs after every edit to the notes field, including the prefilled PCP text set in
		// bindMelriRen.
		String appointmentNotesCharCount = getAppointmentNotesLength() + "/800";
		// The count is display only; nothing in this class stops the notes from going past 800.
		notesLetterCount.setText(appointmentNotesCharCount);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * bind button click listeners to save to calendar functionality
	 */
	private void bindCalendarSaveButtons(String shortDescription) {
		// The short description is captured at bind time and used only as the analytics action
		// suffix. The event title is read from the edit text at click time, so the user's edits
		// apply.
		googleSaveButton.setOnClickListener(v -> addToGoogleCalendarClick(this, "Reminder Details: ", shortDescription, v));
		outlookSaveButton.setOnClickListener(v -> addToOutlookCalendarClick(this, "Reminder Details: ", shortDescription, v));
	}

	/**
	 * setup date picker listeners and show/hide functionality, limiting selectable dates to between today and the end of the year
	 */
	private void setupDatePicker(Typeface typeface) {

		datePickerHint.setText(AppUtil.getToolTipOrDefault("MelriRenChooseDate", getString(R.string.care_gap_choose_date)));
		View.OnClickListener dateFieldOnClick = v -> onDatePickerClick(this, v);
		selectDateEditText.setOnClickListener(dateFieldOnClick);
		datePickerInputLayout.setOnClickListener(dateFieldOnClick);
		datePickerInputLayout.setTypeface(typeface);
		// The earliest selectable date is the current moment. The latest is December 31 of the
		// current year, keeping today's time of day, because only the day and month are changed.
		datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		datePicker.setMaxDate(calendar.getTimeInMillis());
		selectDateEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The hint is hidden once the field has text. This watcher never shows it again if
				// the text is cleared.
				if (s.length() != 0) {
					datePickerHint.setVisibility(View.GONE);
				}
			}
		});
		datePicker.setOnDateChangeListener((view, year, month, day) -> onDateChanged("MelriRenChooseDate", view, year, month, day));
	}

	/**
	 * setup time picker listeners and show/hide functionality, prevent input from keyboard, must select time via click
	 */
	private void setupTimePicker(Typeface typeface) {
		// No keyboard appears, so the field changes only through setTime when the picker moves.
		timePickerEditText.setShowSoftInputOnFocus(false);
		View.OnClickListener timePickerClick = v -> onTimePickerClick(this, v);
		timePickerInputLayout.setOnClickListener(timePickerClick);
		timePickerInputLayout.setTypeface(typeface);
		timePickerEditText.setOnClickListener(timePickerClick);

		timePicker.setOnTimeChangedListener((timePicker, hour, min) -> onTimeChanged(timePicker, hour, min));
	}

	/**
	 * bind text and views, apply custom fonts
	 */
	private void bindMelriRen(MelriRen melriRen, CareGapsFamilyMember familyMember) {
		// The font is loaded from assets on every bind and shared by the three input layouts.
		Typeface regularFont = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/ProximaNova-Regular.ttf");

		addToCalendarLabel.setText(AppUtil.getToolTipOrDefault("MelriRenReminderChooseCalendar", getString(R.string.care_gap_reminder_choose_calendar)));
		reminderDetailsTitle.setText(AppUtil.getToolTipOrDefault("MelriRenReminderDetailsTitle", getString(R.string.care_gap_reminder_details_title)));
		reminderNameLayout.setHint(AppUtil.getToolTipOrDefault("MelriRenReminderName", getString(R.string.care_gap_reminder_name)));
		reminderNameLayout.setTypeface(regularFont);

		timePickerInputLayout.setHint(AppUtil.getToolTipOrDefault("MelriRenChooseTime", getString(R.string.care_gap_choose_time)));
		// A blank description leaves the title empty; otherwise it becomes "Schedule " plus the
		// description, for example "Schedule Flu Shot".
		String scheduleAppointmentText = AppUtil.isBlank(melriRen.getShortDescription()) ? "" : "Schedule " + melriRen.getShortDescription();
		scheduleAppointmentEditText.setText(scheduleAppointmentText);
		Calendar calendar = Calendar.getInstance();
		// Seeding with the current time fills both calendars and the time field, so saving without
		// touching the picker uses now.
		setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

		// The watcher must be added before setText so the counter reflects the prefilled PCP text;
		// in the reverse order the count would not update until the first edit.
		appointmentDetailsEditText.addTextChangedListener(this);
		appointmentDetailsEditText.setText(formatter.buildPcpDetails(melriRen, familyMember));

		// The pickers are wired after the initial setTime call, so that call triggers no
		// listeners.
		setupTimePicker(regularFont);
		setupDatePicker(regularFont);
		bindCalendarSaveButtons(melriRen.getShortDescription());
	}

	private void setTime(int hour, int min) {
		startCalendar.set(Calendar.HOUR_OF_DAY, hour);
		startCalendar.set(Calendar.MINUTE, min);

		endCalendar.set(Calendar.HOUR_OF_DAY, hour);
		// Minute values above 59 roll into the next hour, because Calendar is lenient by default.
		// For example, 10:45 gives an end of 11:15, and 23:45 ends at 00:15 on the next day.
		endCalendar.set(Calendar.MINUTE, min + 30);

		// The field shows only the start time, as 12-hour text.
		timePickerEditText.setText(formatter.formatTime(hour, min));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_care_gaps_add_to_calender, container, false);
		// Created before bindMelriRen, which uses the formatter for the PCP details and the time
		// text.
		formatter = new MelriRenFormatter(this);

		reminderDetailsTitle = rootView.findViewById(R.id.reminder_details);
		scheduleAppointmentEditText = rootView.findViewById(R.id.schedule_appointment_edit_text);
		selectDateEditText = rootView.findViewById(R.id.select_date_edit_text);
		timePickerEditText = rootView.findViewById(R.id.time_picker_edit_text);
		appointmentDetailsEditText = rootView.findViewById(R.id.appointment_details_edit_text);
		notesLetterCount = rootView.findViewById(R.id.appt_notes_letter_count);
		addToCalendarLabel = rootView.findViewById(R.id.add_to_preferred_calender);
		datePicker = rootView.findViewById(R.id.care_gap_date_picker);
		timePicker = rootView.findViewById(R.id.care_gap_time_picker);
		googleSaveButton = rootView.findViewById(R.id.google_calender_save);
		outlookSaveButton = rootView.findViewById(R.id.outlook_calender_save);
		timePickerContainer = rootView.findViewById(R.id.time_picker_layout);
		timePickerInputLayout = rootView.findViewById(R.id.time_picker_et_layout);
		calendarFrame = rootView.findViewById(R.id.calendar_frame);
		datePickerInputLayout = rootView.findViewById(R.id.date_picker_et_layout);
		datePickerHint = rootView.findViewById(R.id.date_picker_hint);
		reminderNameLayout = rootView.findViewById(R.id.schedule_appointment_edit_text_layout);

		boolean showImg = AppUtil.isCareGapsNewBadgeEnabled();
		// The badge flag comes from AppUtil; the other flags are fixed for this screen.
		showToolbarFull(getString(R.string.care_gap_title), true, false, false, false, showImg, true);

		// Empty defaults are used only when there are no arguments; with arguments, missing keys
		// give null, and bindMelriRen reads them without a null check.
		MelriRen melriRen = new MelriRen();
		CareGapsFamilyMember familyMember = new CareGapsFamilyMember();
		Bundle bundle = getArguments();
		if (bundle != null) {
			melriRen = bundle.getParcelable("melriRen");
			familyMember = bundle.getParcelable("familyMember");
		}

		// This must run after every findViewById assignment and after the formatter is created,
		// because it writes to those views and uses the formatter.
		bindMelriRen(melriRen, familyMember);
		return rootView;
	}

	/**
	 * The view is ignored; the only effect is dismissing the install dialog, so the user stays on
	 * the form.
	 */
	private static void trackGoogleInstallClick(View ignored) {
		DialogManager.getInstance().dismissCurrentDialog();
	}

	private static void trackOutlookInstallClick(View ignored) {
		DialogManager.getInstance().dismissCurrentDialog();
	}


	/**
	 * The fragment is passed in explicitly because the wrapper is static. try/finally guarantees
	 * onClickExit after onClickEnter even when the calendar launch throws something other than
	 * ActivityNotFoundException.
	 */
	private static void addToGoogleCalendarClick(MelriRenReminderFragment in, String analyticsActionPrefix, String analyticsAction, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.addToGoogleCalendar(analyticsActionPrefix, analyticsAction, view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private static void addToOutlookCalendarClick(MelriRenReminderFragment in, String analyticsActionPrefix, String analyticsAction, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.addToOutlookCalendar(analyticsActionPrefix, analyticsAction, view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Wraps the calendar toggle used by both the date field and its input layout.
	 */
	private static void onDatePickerClick(MelriRenReminderFragment in, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.toggleCalendar(view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Wraps the time-picker toggle used by both the time field and its input layout.
	 */
	private static void onTimePickerClick(MelriRenReminderFragment in, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.toggleTimePicker(view);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Runs when the install dialog's store option is chosen; the package is the same one that
	 * failed to launch.
	 */
	private static void onOpenGooglePlayClick(MelriRenReminderFragment in, String googlePackage, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.installGoogleCalendar(view, googlePackage);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * The Outlook counterpart of onOpenGooglePlayClick.
	 */
	private static void onOpenOutlookPlayClick(MelriRenReminderFragment in, String outlookPackage, View view) {
		ClickTracer.onClickEnter(view);
		try {
			in.installOutlookCalendar(view, outlookPackage);
		} finally {
			ClickTracer.onClickExit();
		}
	}
}
