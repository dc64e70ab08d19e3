/*
 * Shows a date calendar with a grid of time slots and turns the picked day and slot into one
 * timestamp string. Picking a date fills and shows the slot grid for that day. getFieldValue then
 * joins the calendar date with the chosen slot's hour and minute in the target time zone, and
 * formats the result with the data model's ISO 8601 format. A value given through setFieldValue is
 * held in selectedTime and applied only on the calendar's first layout, where setValue parses it
 * and selects its date and slot. Validity and the error texts both follow from whether a date and
 * a slot are chosen.
 */
package com.gardafen.members.sdk.views.calendar

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.localize
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.SdkLayoutIds
import app.ui.ScheduleSlots
import com.squareup.timessquare.CalendarPickerView
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import forms.datetime.DateTimeSlotsField
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CalendarFieldView(
    activityBase: ActivityBase,
    field: FormField,
    baseViewController: ScreenCallbacks
) : AbstractCalendarField(activityBase, field, baseViewController) {

    /**
     * Holds a value passed to setFieldValue until the calendar has had its first layout; it is
     * applied and cleared by the one-shot layout listener below.
     */
    private var selectedTime: String? = null

    init {
        inflateViews(activityBase)
        calendarPickerView?.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateUnselected(date: Date) {
            }

            // Each new date selection reloads the slot grid for that day.
            override fun onDateSelected(date: Date) {
                showTimesForDate(date)
            }
        })
        // Listener removes itself on the first layout pass, so a pending value is applied once,
        // after the calendar has been laid out.
        calendarPickerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                calendarPickerView?.removeOnLayoutChangeListener(this)
                if (selectedTime != null) {
                    setValue(selectedTime!!)
                    selectedTime = null
                }
            }
        })
    }

    /**
     * The error state is cleared whenever a day is picked, and again on any slot click. When the
     * model returns null for the day, the grid keeps its earlier selections but is still made
     * visible.
     */
    private fun showTimesForDate(date: Date) {
        showVisitTimes(date)
        setErrorStatus(false)
        beginTransition()
        val times = (calendarDataModel as DateTimeSlotsField).getTimesForDay(date)
        if (times != null) {
            if (SdkCore.isPushEnabled) {
                timeSelectionGrid?.setAccessibilityId("_Time_Slot")
            }

            timeSelectionGrid?.setSelections(times)
        }
        timeSelectionGrid?.visibility = View.VISIBLE
        timeSelectionGrid?.setOnTimeClickListener { setErrorStatus(false) }
    }

    private fun setValue(dateString: String) {
        // The shared ISO format is cloned so that forcing UTC here does not change the time zone
        // of the instance that getFieldValue formats with.
        val dateFormat: java.text.DateFormat = (calendarDataModel as DateTimeSlotsField).iso8601Format.clone() as SimpleDateFormat
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date: Date? = dateFormat.parse(dateString)
        // The slot label is built with the same timeFormat that getFieldValue parses back, so
        // selectValue is given text in the grid's own format.
        val time = (calendarDataModel as DateTimeSlotsField).timeFormat.format(date)
        calendarPickerView?.selectDate(date)
        showTimesForDate(date!!)
        timeSelectionGrid?.selectValue(time)
    }

    override fun getErrorTitle(): String? {
        return if (calendarPickerView?.selectedDate == null) super.getErrorTitle() else localize("Visit time")
    }

    override fun getFieldErrorMessage(): String? {
        return if (calendarPickerView?.selectedDate == null) localize("Please pick a date.") else localize("You must select at least one time slot before you can continue.")
    }

    override fun getFieldValue(): Any? {
            // Returns null until both a date and a slot are chosen; isValid and the two error
            // texts depend on this.
            if (calendarPickerView?.selectedDate == null || timeSelectionGrid?.hasSelection() == false) {
                return null
            }
            val selectedValue = timeSelectionGrid?.selectedValue ?: return null
            // The calendar's selected instant is read in the target zone, so the year, month and
            // day below are those seen in that zone.
            val dt = DateTime(calendarPickerView?.selectedDate, DateTimeZone.forTimeZone(targetTimeZone))
            val timeCal = Calendar.getInstance(targetTimeZone)
            val time = (calendarDataModel as DateTimeSlotsField).timeFormat.parse(selectedValue) ?: return null
            timeCal.time = time

            // set the year, month and day to match the
            // selected date from the date grid
            val completeCal = ScheduleSlots.startOfDay(targetTimeZone)
            // Joda months run 1 to 12 while Calendar months run 0 to 11, so March gives
            // monthOfYear 3 and Calendar.MONTH 2.
            completeCal[Calendar.MONTH] = dt.monthOfYear - 1
            completeCal[Calendar.DATE] = dt.dayOfMonth
            completeCal[Calendar.YEAR] = dt.year

            // set the hour and minutes to match the time entry
            completeCal[Calendar.HOUR_OF_DAY] = timeCal[Calendar.HOUR_OF_DAY]
            completeCal[Calendar.MINUTE] = timeCal[Calendar.MINUTE]
            return (calendarDataModel as DateTimeSlotsField).iso8601Format.format(completeCal.time)
        }

    /**
     * Only non-empty strings are kept. Null, non-string values and "" are ignored and leave any
     * earlier pending value in place.
     */
    override fun setFieldValue(value: Any?) {
        if (value is String) {
            if (value.isNotEmpty()) {
                selectedTime = value
            }
        }
    }

    override fun createCalendarDataModel(fieldDataJ: JSONObject, timeZone: TimeZone): DateTimeSlotsField {
        return DateTimeSlotsField(fieldDataJ, timeZone)
    }

    /**
     * The field is valid only when getFieldValue can build a full timestamp.
     */
    override fun isValid(): Boolean = getFieldValue() != null


    override fun getLayout(): Int = SdkLayoutIds.calendar_view

    companion object {
        private var SLOTS_FORM_KEY = "formCalendarPickerSlots"
        fun getSlotsKey(): String {
            return SLOTS_FORM_KEY
        }

        fun attachTo(
            context: ActivityBase, root: ViewGroup,
            field: FormField, keyCode: Int, controllerActions: ScreenCallbacks
        ): Boolean {
            val fieldView = CalendarFieldView(context, field, controllerActions)
            // The new view is added to root with keyCode as its id.
            FieldRenderer.addViewWithId(fieldView, root, keyCode)

            // apply the standard form margins
            if (root is ConstraintLayout) FieldRenderer.applyFieldMargins(
                context,
                field
            )
            // Reports success on every call.
            return true
        }
    }
}
