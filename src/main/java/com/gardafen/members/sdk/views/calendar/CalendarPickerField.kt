/*
 * Runs a form field where the user books several visit slots: a header of placeholders, a calendar
 * and a grid of times work together. Choosing a header item moves the calendar to its date and
 * restores its time. Picking a date reloads the grid's slots for that day, and clicking a time
 * stores it for the current header index and advances to the next empty item. The header holds the
 * chosen calendars, which getFieldValue and setFieldValue turn into and from UTC strings keyed by
 * the model's nameValues. Validation and error texts read the header's completeness and the grid's
 * selection.
 */
package com.gardafen.members.sdk.views.calendar

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.localize
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.ui.SdkLogger
import app.ui.ScheduleSlots
import com.squareup.timessquare.CalendarPickerView
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import forms.datetime.TimeRangeField
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

// ---
// Managed calendar field
//  - Contains a setup for the header for multiple date picking
//  - Handles formatting
//  - Deals with conversions
// ---

class CalendarPickerField(
        activityBase: ActivityBase,
        field: FormField,
        baseViewController: ScreenCallbacks
) : AbstractCalendarField(activityBase, field, baseViewController) {

    companion object {
        /**
         * Readable from anywhere but assignable only inside this companion.
         */
        var formName: String = "formCalendarPicker"
            private set

        /**
         * Builds the field and inserts it into root at index; margins are applied only when root
         * is a ConstraintLayout. It returns true in every case.
         */
        fun create(
                context: ActivityBase,
                root: ViewGroup,
                field: FormField,
                index: Int,
                controllerActions: ScreenCallbacks): Boolean {
            val fieldView = CalendarPickerField(context, field, controllerActions)
            FieldRenderer.helper.addFieldView(context, root, index, fieldView, field)
            if (root is ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(context, field)
            }
            return true
        }
    }

    /**
     * Given the model's timezone in init; parseTime uses it to turn grid strings back into hours
     * and minutes.
     */
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    /**
     * An entry is reset to null when a new date is picked and set when a time is clicked;
     * reselecting a header item reads it to restore or clear the grid.
     */
    private val selectedTimes = HashMap<Int, String?>()  //header date index => selected time
    /**
     * Mirrors the last value passed to setErrorStatus; isErrorShown returns it.
     */
    private var errorStatus = false

    private val header: SelectionHeader

    /** The calendar's model: the time ranges of the visit slots. */
    private val timeRangeModel: TimeRangeField
        get() = calendarDataModel as TimeRangeField

    init {
        // Must run first, because the header lookup and the picker and grid listeners below need
        // the inflated views.
        inflateViews(activityBase)

        timeFormat.timeZone = calendarDataModel.timezone

        header = (findViewById<View>(ViewIds.selectionHeader) as SelectionHeader)
        // With zero or one placeholder the header is hidden, so a single-slot field shows only the
        // calendar and grid.
        header.visibility = if (timeRangeModel.placeholders.size <= 1) View.GONE else View.VISIBLE
        header.setSelections(timeRangeModel.placeholders)
        header.setTimezone(calendarDataModel.timezone)
        header.setOnItemSelectListener(object : SelectionHeader.OnItemSelectListener {
            override fun onItemSelected(view: View?, item: Calendar?) {
                setErrorStatus(false)

                val picker = calendarPickerView
                // A real item moves the calendar to its date, reloads that day's slots and
                // restores this index's stored time, or clears the grid if none was stored.
                if (item != null) {
                    picker?.selectDate(item.time, false)
                    loadTimeSlotsFor(item)
                    val existingSelection = selectedTimes[header.selectedDateIndex]
                    if (existingSelection != null) {
                        timeSelectionGrid?.selectValue(existingSelection)
                    } else {
                        timeSelectionGrid?.clearSelection()
                    }
                    syncHeaderSelection()
                } else {
                    // A null item resets the calendar to the model's start and end range and hides
                    // the time selection.
                    picker?.setup(activityBase, field, calendarDataModel.startDate.time, calendarDataModel.endDate.time, targetTimeZone)
                    hideSelection()
                }
            }
        })

        calendarPickerView?.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                val index = header.selectedDateIndex
                // A new date invalidates any time stored for the current header index.
                selectedTimes.put(index, null)

                // Go ahead and calculate the time slots, since there will be separate
                // available times for each date
                val timeToUse = ScheduleSlots.startOfDay(targetTimeZone)
                // The day's start in the target zone is replaced by the picked date, and this
                // calendar drives the slot lookup.
                timeToUse.time = date
                timeSelectionGrid?.clearSelection()

                setErrorStatus(false)
                loadTimeSlotsFor(timeToUse)
                syncHeaderSelection()
            }

            override fun onDateUnselected(date: Date) {
                // noop
            }
        })

        timeSelectionGrid?.setOnTimeClickListener(object : SelectionGrid.OnTimeClickListener {
            override fun onTimeClicked(time: String) {
                val index = header.selectedDateIndex
                // After storing the time the header advances to its next empty item, so the
                // following picks fill the remaining placeholders in turn.
                selectedTimes.put(index, time)
                setErrorStatus(false)
                syncHeaderSelection()
                header.selectNextEmptyItem()
            }
        })

        timeSelectionGrid?.setItemValidationListener(object : SelectionGrid.ItemValidationListener {
            // Checks the selected date combined with the given time against the header
            override fun isValid(time: String): Boolean {
                val selectedCalendar = ScheduleSlots.startOfDay(targetTimeZone)
                val date = calendarPickerView?.selectedDate
                val timeInCalendar = parseTime(time)

                // With no date or an unparsable time the slot is treated as valid rather than
                // blocked.
                if (date == null || timeInCalendar == null) {
                    return true
                }

                // Joins the picked day with the slot's hour and minute, e.g. a picked day plus
                // "9:30 AM" gives that day at 09:30 in the target zone, which is then checked
                // against the header.
                selectedCalendar.time = date
                selectedCalendar.set(Calendar.HOUR_OF_DAY, timeInCalendar.get(Calendar.HOUR_OF_DAY))
                selectedCalendar.set(Calendar.MINUTE, timeInCalendar.get(Calendar.MINUTE))

                return header.containsDate(selectedCalendar)
            }
        })
    }

    //////////////////////////////////////////////////////////////////////////
    /// Private

    private val timesHashSet: HashSet<Any?>
        get() = HashSet((getFieldValue() as Map<*, *>).values)

    /**
     * Returns null when the string does not parse. Callers read only HOUR_OF_DAY and MINUTE from
     * the result, not its date.
     */
    private fun parseTime(time: String): Calendar? {
        runCatching { timeFormat.parse(time) }.getOrNull()?.let {
            val k = ScheduleSlots.startOfDay(targetTimeZone)
            k.time = it
            return k
        }
        return null
    }

    /**
     * Does nothing without a picked date; otherwise it sends the header the day's calendar and the
     * parsed grid time, which is null when no time is selected.
     */
    private fun syncHeaderSelection() {
        calendarPickerView?.selectedDate?.let {
            val selectedTime = timeSelectionGrid?.selectedValue

            val k = ScheduleSlots.startOfDay(targetTimeZone)
            k.time = it

            var selectedCalendar: Calendar? = null
            if (selectedTime != null) selectedCalendar = parseTime(selectedTime)

            header.updateSelectedItem(k, selectedCalendar)
        }
    }

    /**
     * Does nothing without a grid. The transition runs only when the grid is already visible, and
     * a hidden grid is shown only after its selections are filled.
     */
    private fun loadTimeSlotsFor(date: Calendar) {
        timeSelectionGrid?.let { grid ->
            showVisitTimes(date.time)

            // We are already visible so, this must be a change
            //  -- trigger transition
            if (grid.visibility == View.VISIBLE) {
                beginTransition()
            }

            // The slots come from the model for this specific date, so each day can offer
            // different times.
            val selections = timeRangeModel.getTimeList(date)
            if (SdkCore.isPushEnabled) {
                grid.setAccessibilityId("_Time_Slot")
            }
            grid.setSelections(selections)

            if (grid.visibility == View.GONE) {
                showTimeSelection()
            }
        }
    }

    protected override fun getErrorTitle(): String? {
        // With no picked date the base class title is used.
        calendarPickerView?.selectedDate ?: return super.getErrorTitle()    //generic message

        //not needed for single-date dialog
        if (header.selectionItems.size == 1) {
            return localize("Visit time")   //generic message
        }

        // Names the current item if it is still invalid, else the last invalid one, e.g. a
        // placeholder "Second" yields "Second visit time"; with no name only "visit time" is
        // returned.
        var unselected: SelectionHeader.SelectionHeaderItem? = header.selectedItem

        if (unselected?.isValid() == true) {
            unselected = null
        }

        if (unselected == null) {
            unselected = header.lastInvalidItem
        }

        val fieldName = StringBuilder()

        val name = unselected?.placeholder
        if (name != null && name.isNotEmpty())
            fieldName.append(name).append(" ")

        fieldName.append(localize("visit time")) //generic message

        return fieldName.toString()
    }

    public override fun getFieldErrorMessage(): String? {
        // Checks run in order: a picked date, then a grid selection, then a time on every header
        // item; the first failure gives the message.
        calendarPickerView?.selectedDate ?: return localize("Please pick a date.")  //generic message
        timeSelectionGrid?.let {
            if (!it.hasSelection()) {
                return localize("You must select at least one time slot before you can continue.")    //generic message
            }
        }

        val items = header.selectionItems

        for (at in items) {
            if (!at.isTimeSelected()) {
                return localize("calendar_error_select_all")  //placeholders message
            }
        }

        return null
    }

    //////////////////////////////////////////////////////////////////////////
    /// Implements field

    public override fun getFieldValue(): Any? {
        // Each header calendar is written in UTC under the nameValues entry with the same index,
        // e.g. 14:30 at UTC+2 becomes "…T12:30:00Z"; a null calendar is stored as null.
        val dd = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dd.timeZone = TimeZone.getTimeZone("UTC")
        val calendars = header.calendars

        val data = HashMap<String, String?>()

        var k: Calendar?
        for (i in calendars.indices) {
            k = calendars[i]

            val d = if (k != null) dd.format(k.time) else null
            data[timeRangeModel.nameValues[i]] = d
        }

        return data
    }

    public override fun setFieldValue(value: Any?) {
        // A value that is not a Map is ignored and leaves the field unchanged.
        if (value !is Map<*, *>) return

        val data = value as Map<String, String?>
        var k: Calendar
        var pos = 0

        val dd = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dd.timeZone = TimeZone.getTimeZone("UTC")

        // Walks nameValues in order. Null, the text "null" or an unparsable entry only advances
        // the header, while a valid one selects its date, loads and selects the slot, syncs and
        // advances. pos keeps selectedTimes aligned with the header index.
        for (i in timeRangeModel.nameValues) {
            val v = data[i]

            if (v == null || v == "null") {
                header.selectNextEmptyItem()
                pos++
                continue
            }

            var d: Date?
            try {
                d = dd.parse(v)
            } catch (err: ParseException) {
                SdkLogger.logError(this, "Failed to parse time: $v")
                header.selectNextEmptyItem()
                pos++
                continue
            }

            // The parsed UTC instant is viewed in the target timezone, so the calendar and grid
            // show local date and time.
            k = Calendar.getInstance(targetTimeZone)
            k.time = d

            calendarPickerView?.selectDate(k.time)

            loadTimeSlotsFor(k)

            timeSelectionGrid?.selectValue(timeRangeModel.getTime(k))
            syncHeaderSelection()
            header.selectNextEmptyItem()

            selectedTimes[pos] = timeRangeModel.getTime(k)

            pos++
        }

        // Leaves focus on the first item still lacking a valid selection.
        header.selectFirstInvalidItem()
    }

    protected override fun createCalendarDataModel(fieldDataJ: JSONObject, timeZone: TimeZone): TimeRangeField {
        return TimeRangeField(fieldDataJ, timeZone)
    }

    public override fun isValid(): Boolean {
        val times = timesHashSet
        val isHeaderComplete = header.isComplete()

        // The distinct-value count must match the item count, so two items with the same
        // timestamp, or repeated nulls, fail, e.g. three items with two equal values give 2 ≠ 3.
        return isHeaderComplete && times.size == header.selectionItemsSize
    }

    public override fun setErrorStatus(status: Boolean) {
        errorStatus = status

        // The header and the base class both receive the status, so both sides show or clear the
        // error together.
        header.setErrorStatus(status)
        super.setErrorStatus(status)
    }

    public override fun isErrorShown(): Boolean {
        return errorStatus
    }

    override fun getLayout(): Int {
        return SdkLayoutIds.calendarPickerField
    }

    protected override fun isTimeMissing(showBlankDateOnly: Boolean): Boolean {
        // Outside blank-date mode time is never reported missing.
        if (!showBlankDateOnly) return false

        // With blank-date mode on, time counts as missing when the header is not complete or the
        // grid has no selection.
        if (!header.isComplete() || timeSelectionGrid?.hasSelection() == false) {
            // A missing grid does not count as missing time, since only an explicit false from
            // hasSelection matches.
            return true
        }

        return false
    }
}
