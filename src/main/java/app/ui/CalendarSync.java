/*
 * Adds a scheduled visit to the device's primary calendar and handles the consent and permission
 * steps around it. start must run first: it stores the form controller, its time zone, its host
 * activity and the visit, and the instance methods read these later. Depending on SDK mode and the
 * stored allowed flag, start shows an in-app prompt, posts the completion callback, or asks for
 * calendar permissions; accepting the prompt records the flag and continues to the permission
 * request. addVisitToCalendar builds the event from the visit JSON and skips it if an event with
 * the derived id is already present. Otherwise it inserts the event with an optional reminder and
 * reports the result in an alert, and steps are reported through SdkCore.trackActionTrigger.
 */
package app.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Pair;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.ViewBinder;

import app.base.FormController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;
import static app.logging.LoggerProvider.Logger;

public final class CalendarSync {
    /**
     * These four fields are assigned only in start, so instance methods called before start see
     * the Java default of null.
     */
    private Action visit;
    private FormController tracker;
    MainActivity activity;
    private String timeZone;

    /**
     * Column order matters: findPrimaryCalendar reads the id by index 0 and the primary flag by
     * index 4.
     */
    public static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.IS_PRIMARY,                    // 4
    };

    /**
     * Runs when the user taps Okay on the prompt. Setting the allowed flag first makes
     * shouldSkipCalendar false from then on, so later start calls go straight to the permission
     * check. If both permissions are already held, the callback is posted to the activity's
     * handler rather than run inline.
     */
    private void requestCalendarAccess(Runnable onComplete) {
        SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_INFO_PROMPT_ACCEPTED.getValue(), tracker);
        AppPreferences.Companion.getInstance().setCalendarAllowed(true);
        activity.dismissAlertAnimated(true, false);
        if (!hasCalendarPermission(activity)) {
            requestCalendarPermission(onComplete);
        } else if (onComplete != null) {
            activity.getHandler().post(onComplete);
        }
    }

    /**
     * Copies the year, month, day, hour and minute of dt into a Calendar in the device's default
     * zone, then shifts it by the zone's raw offset, plus the DST saving when that moment falls in
     * daylight time. Joda months start at 1 and Calendar months at 0, hence the minus one.
     * Example: in a zone with raw offset -5 h outside DST, fields 14:00 are set as 14:00 local and
     * then moved to 09:00 local. A null dt falls back to the current time.
     */
    private Calendar toLocalCalendar(DateTime dt) {
        if (dt == null) {
            dt = new DateTime(Calendar.getInstance().getTimeInMillis());
        }
        Calendar eventDate = Calendar.getInstance();
        eventDate.set(dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth(), dt.getHourOfDay(), dt.getMinuteOfHour());
        if (eventDate.getTimeZone().inDaylightTime(eventDate.getTime())) {
            eventDate.setTime(new Date(eventDate.getTime().getTime() + eventDate.getTimeZone().getRawOffset() + eventDate.getTimeZone().getDSTSavings()));
        } else {
            eventDate.setTime(new Date(eventDate.getTime().getTime() + eventDate.getTimeZone().getRawOffset()));
        }
        return eventDate;
    }

    /**
     * Replaces any visible alert with a consent prompt. Okay leads to requestCalendarAccess;
     * dismissing through the Not now path reports a rejection. The activity argument is only used
     * to show the prompt; the follow-up steps use the activity stored by start.
     */
    public void promptToAddEvent(MainActivity activity, Runnable onComplete) {
        activity.dismissAlertAnimated(false, false);
        ArrayList<FormField> fields = new ArrayList<>();
        FormField okButton = new FormField();
        okButton.title = SdkCore.appCallbacks.getLocalizedString("Okay");
        okButton.color = "purple";
        okButton.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                requestCalendarAccess(onComplete);
            }
        };
        fields.add(okButton);
        activity.showAlertView(SdkCore.appCallbacks.getLocalizedString("Put this on your calendar"),
        SdkCore.appCallbacks.getLocalizedString("Don't Forget"),
                SdkCore.appCallbacks.getLocalizedString("Enable calendar access to remind you of your visit"),
                SdkCore.appCallbacks.getLocalizedString("Not now"),
                fields, false, new ActivityBase.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        onPromptRejected();
                    }
                });
    }

    /**
     * Scans every calendar row and keeps the last one whose IS_PRIMARY column reads "1", returning
     * its id narrowed to int and its display name. With no primary calendar the result is (-1,
     * ""), and callers treat -1 as no calendar. Any exception, including one from a null cursor or
     * a null primary flag, ends the scan and returns whatever was found up to then.
     */
    public static Pair findPrimaryCalendar(MainActivity activity) {
        Cursor cursor = null;
        ContentResolver cr = activity.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        int calID = -1;
        String calName = "";
        try {
            cursor = cr.query(uri, EVENT_PROJECTION, null, null, null);
            while (cursor.moveToNext()) {
                long _id;
                _id = cursor.getLong(0);
                String aPrimary = cursor.getString(4);
                if (aPrimary.equals("1")) {
                    calID = (int)_id;
                    calName = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
                }
            }
            cursor.close();
        } catch (Exception ignored) {}
        return new Pair(calID, calName);
    }

    /**
     * Both the write and read calendar permissions must be granted; either one alone gives false.
     */
    private static boolean hasCalendarPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows nothing while the lock is active or the screen manager's dialog flag is set. A null
     * subtitle becomes the literal "Success", and the calendar name fills the localized "Calendar"
     * format string.
     */
    private void showSuccessDialog(String title, String subTitle, String calName) {
        if (activity.isLockActive() || (activity.screenManager.dialog)) {
            return;
        }
        if (subTitle == null) {
            subTitle = "Success";
        }
        ArrayList<FormField> fields = new ArrayList<>();
        FormField okButton = new FormField();
        okButton.title = SdkCore.appCallbacks.getLocalizedString("Okay");
        okButton.color = "purple";
        okButton.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                activity.dismissAlertAnimated(true, false);
            }
        };
        fields.add(okButton);
        activity.showAlertView(title,
                SdkCore.appCallbacks.getLocalizedString("Calendar: \"%s\"",calName),
                subTitle, null, fields, false, null);
    }

    /**
     * Registers the result listener before issuing the request, so it is in place when the system
     * answers. The request code must match in both places, and the two results are read in the
     * requested order, write then read; any other code or result count is treated as a denial.
     * isExternalLaunch is set while the system dialog is up and cleared on any result. When
     * permissions are already held this does nothing and onComplete is not run, so callers check
     * first.
     */
    private void requestCalendarPermission(Runnable onComplete) {
        if (!hasCalendarPermission(activity)) {
            activity.setPermissionCallback(new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    activity.isExternalLaunch = false;
                    if (requestCode == 908123 && grantResults.length == 2) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_PERMISSION_GRANTED.getValue(), tracker);
                            if (onComplete != null) {
                                activity.getHandler().post(onComplete);
                            }
                        } else {
                            SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_PERMISSION_DENIED.getValue(), tracker);
                            showFailure(permissionDeniedMessage());
                        }
                    } else {
                        showFailure(permissionDeniedMessage());
                    }
                }
            });
            activity.isExternalLaunch = true;
            activity.requestPermissions(new String[] {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR} , 908123);
        }
    }

    /**
     * Builds a 30-minute event from the visit JSON; missing keys give 0 for consult_id and an
     * empty string for the text fields. The event id is the consult id with a fixed suffix
     * appended as text, and the same string is used for the existence check and for the inserted
     * _ID, so both must change together. If scheduled_dt does not parse, the event starts now and
     * gets no reminder.
     */
    public void addVisitToCalendar(JSONObject data) {
        int consultId = data.optInt("consult_id");
        String consultType = data.optString("consult_type");
        String patientName = data.optString("patient_name");
        String title = SdkCore.appCallbacks.getMemberFirstName() + " " + consultType + " Visit";
        String description = SdkCore.appCallbacks.getMemberFirstName() + " Visit #" + consultId;
        String rawSlotDate = data.optString("scheduled_dt");
        DateTime eventDt = SdkHelpers.parsePlusRawDate(rawSlotDate);
        boolean hasReminder;
        if (eventDt == null) {
            eventDt = new DateTime(Calendar.getInstance().getTimeInMillis());
            hasReminder = false;
        } else {
            hasReminder = true;
        }
        // Only a parsed date goes through toLocalCalendar; the fallback uses the current moment
        // unchanged. End time example: a start of 1,000,000 ms gives an end of 1,000,000 + 30 ×
        // 60,000 = 2,800,000 ms.
        Calendar eventDate = hasReminder ? toLocalCalendar(eventDt) : Calendar.getInstance();
        Calendar eventDateEnd = Calendar.getInstance();
        eventDateEnd.setTimeInMillis(eventDate.getTimeInMillis() + 30*60000);
        StringBuilder successTitle = new StringBuilder().append(consultType).append("\n");
        successTitle.append("for ").append(patientName).append("\n");
        successTitle.append(SdkHelpers.formatDateTimeDefault(this.timeZone, rawSlotDate));
        if (eventExists(activity, consultId + "8362")) {
            SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_EVENT_ALREADY_EXISTS.getValue(), tracker);
            activity.dismissAlertAnimated(true, false);
            showFailure(SdkCore.appCallbacks.getLocalizedString("Visit already saved to calendar"));
        } else {
            Pair primaryCalendar = findPrimaryCalendar(activity);
            // Writing needs both the allowed state checked by canWriteCalendar and a primary
            // calendar; lacking either, nothing is inserted and the outcome is reported as a
            // prompt rejection.
            if (canWriteCalendar(activity) && (int)primaryCalendar.first != -1) {
                try {
                    ContentResolver cr = activity.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, eventDate.getTimeInMillis());
                    values.put(CalendarContract.Events.DTEND, eventDateEnd.getTimeInMillis());
                    values.put(CalendarContract.Events.TITLE, title);
                    values.put(CalendarContract.Events._ID, consultId + "8362");
                    values.put(CalendarContract.Events.DESCRIPTION, description);
                    values.put(CalendarContract.Events.CALENDAR_ID, (int)primaryCalendar.first);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                    // The new event id is the last path segment of the returned URI; a null URI or
                    // segment gives -1 and the failure alert, while a non-numeric segment throws
                    // into the catch below.
                    long eventId = uri != null && uri.getLastPathSegment() != null ? Long.parseLong(uri.getLastPathSegment()) : -1;
                    if (eventId != -1) {
                        if (hasReminder) {
                            ContentValues reminderValues = new ContentValues();
                            // The reminder alerts 15 minutes before the start and is added only
                            // when the visit date parsed.
                            reminderValues.put(CalendarContract.Reminders.MINUTES, 15);
                            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                        }
                        SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_EVENT_ADDED.getValue(), tracker);
                        showSuccessDialog(SdkCore.appCallbacks.getLocalizedString("Visit event was added"),
                                successTitle.toString(), (String)primaryCalendar.second);
                    } else {
                        showFailure(SdkCore.appCallbacks.getLocalizedString("Visit could not be saved to calendar"));
                    }
                } catch (Exception ex) {
                    // Any failure while inserting is logged and shown as the same save failure.
                    Logger.logError(this, ex.getMessage());
                    showFailure(SdkCore.appCallbacks.getLocalizedString("Visit could not be saved to calendar"));
                }
            } else {
                onPromptRejected();
            }
        }
    }

    /**
     * Must be called before the other instance methods. Outside SDK mode with access not yet
     * allowed it shows the prompt whatever the permissions; otherwise, with permissions held, it
     * posts onComplete; without them it requests permissions only when onComplete is non-null, so
     * a null callback ends here with nothing shown.
     */
    public void start(FormController tracker, Action visit, Runnable onComplete) {
        this.tracker = tracker;
        timeZone = tracker.getTimeZone();
        activity = tracker.hostActivity;
        this.visit = visit;
        if (shouldSkipCalendar()) {
            promptToAddEvent(activity, onComplete);
        } else if (hasCalendarPermission(activity)) {
            activity.getHandler().post(onComplete);
        } else if (onComplete != null) {
            requestCalendarPermission(onComplete);
        }
    }

    /**
     * Looks up an event whose _id equals the given string and returns true when at least one row
     * comes back. A null cursor or any exception gives false. The local projection shadows the
     * class-level one and asks only for the id column.
     */
    public boolean eventExists(Context context, String consultId) {
        boolean itemExists = false;
        try {
            String[] EVENT_PROJECTION = new String[]{
                    CalendarContract.Calendars._ID   // 0
            };
            Cursor c = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), EVENT_PROJECTION,
                    " _id = ? ", new String[]{consultId}, null);
            if (c != null && c.getCount()>0){
                if (c.moveToFirst()){
                    itemExists = true;
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
        return itemExists;
    }

    /**
     * Suppressed under the same lock and dialog conditions as the success alert; the message
     * becomes the alert title and the gray button only dismisses it.
     */
    public void showFailure(String message) {
        if (activity.isLockActive() || (activity.screenManager.dialog)) {
            return;
        }
        ArrayList<FormField> fields = new ArrayList<>();
        FormField button = new FormField();
        button.title = SdkCore.appCallbacks.getLocalizedString("Okay");
        button.color = "gray";
        button.image = "icn-close-white";
        button.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                activity.dismissAlertAnimated(true, false);
            }
        };
        fields.add(button);
        activity.showAlertView(message,
                SdkCore.appCallbacks.getLocalizedString("Failure"),
                null, null, fields, false, null);
    }

    /**
     * True in SDK mode or once access has been allowed, and only while both calendar permissions
     * are held.
     */
    public static boolean canWriteCalendar(MainActivity activity) {
        return !shouldSkipCalendar() && hasCalendarPermission(activity);
    }

    private String permissionDeniedMessage() {
        return SdkCore.appCallbacks.getLocalizedString("Visit could not be saved to your calendar. Please grant us permission to do so in settings.");
    }

    // True outside SDK mode until calendar access has been allowed
    private static boolean shouldSkipCalendar() {
        return !SdkHelpers.isSdkMode() && !isSyncDisabled();
    }

    // Returns whether calendar access has already been allowed
    private static boolean isSyncDisabled() {
        return AppPreferences.Companion.getInstance().isCalendarAllowed();
    }

    /**
     * Only records the rejection event; it shows nothing and leaves the allowed flag as it is.
     */
    public void onPromptRejected() {
        SdkCore.trackActionTrigger(visit, DeepLinkEvent.CALENDAR_INFO_PROMPT_REJECTED.getValue(), tracker);
    }
}
