/*
 * An abstract form row that shows a month calendar picker, a grid of time slots and an error area
 * inside a frame whose outline switches between a default and an error look. After construction
 * the host must call inflateViews, which inflates the subclass's layout, builds the subclass's
 * date model from the field's "field_data" JSON and lets that model decide which days can be
 * picked. hideSelection, showTimeSelection and setErrorStatus each start a delayed transition
 * before changing visibility, so the changes animate under the scene root. setErrorStatus marks
 * the date part and the time part separately, depending on which one has no value. Dates are shown
 * in the time zone resolved in init.
 */
package com.gardafen.members.sdk.views.calendar

import android.graphics.Color
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.timessquare.CalendarPickerView
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.TDCalendarPicker
import forms.datetime.DateFieldBase
import app.format.AccessibilityHelper
import app.format.localize
import app.format.ViewUtilsKt.setPressedState
import app.forms.BodyStyles
import org.json.JSONObject
import app.screens.ScreenCallbacks
import app.support.ViewIds
import app.ui.AnimatedStateDrawable
import app.ui.FieldErrorHolder
import app.ui.ValidatableField
import app.ui.FieldRow
import app.ui.ScheduleSlots
import app.ui.ViewUtils
import display.DensityUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class AbstractCalendarField(activityBase: ActivityBase,
                          field: FormField,
                          baseViewController: ScreenCallbacks
) : FrameLayout(activityBase), FieldRow, ValidatableField {
    private val activity: ActivityBase = activityBase
    private val formField: FormField = field
    private val fieldErrorHelper: FieldErrorHolder = FieldErrorHolder(field)
    /**
     * Assigned in the init block at the end of the class; no property initializer above reads it,
     * so the late assignment is not observed as unset.
     */
    protected val targetTimeZone: TimeZone
    /**
     * Its time zone is reset to targetTimeZone on each showVisitTimes call rather than here.
     */
    private val dayFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    // Nearest ancestor marked as the scene root, falling back to the direct parent
    protected val sceneRootForTransition: ViewGroup? by lazy {
        ViewUtils.findAncestorById(this, ViewIds.sceneRoot) ?: parent as? ViewGroup
    }
    private var titleView: TextView? = null
    private var contentFrame: FrameLayout? = null
    protected var calendarPickerView: TDCalendarPicker? = null
    private var timesLabel: TextView? = null
    protected var timeSelectionGrid: SelectionGrid? = null
    private var errorContainer: LinearLayout? = null
    private var errorMessageView: TextView? = null
    private var errorState = false
    /**
     * Both states share the same fill, width and radius and differ only in stroke color, so
     * switching state changes only the outline.
     */
    private fun createBackground(): AnimatedStateDrawable {
        val defaultState = AnimatedStateDrawable.ViewState(Color.WHITE, 0xFF919393.toInt(), DensityUtils.dpToPx(1f), DensityUtils.dpToPx(8f))
        val errorState = defaultState.copy(strokeColor = 0xFFC9311A.toInt())
        val animatedStateDrawable = AnimatedStateDrawable()
        animatedStateDrawable.putViewState(AnimatedStateDrawable.State.DEFAULT, defaultState)
        animatedStateDrawable.putViewState(AnimatedStateDrawable.State.ERROR, errorState)
        return animatedStateDrawable
    }

    protected open fun getErrorTitle(): String? {
        return localize("Visit date")
    }

    override fun getField(): FormField = formField

    override fun getFieldErrorMessage(): String? {
        return fieldErrorHelper.fieldErrorMessage
    }

    override fun getBottomMargin(): Int {
        return 0
    }

    protected abstract fun getLayout(): Int
    abstract override fun getFieldValue(): Any?
    abstract override fun setFieldValue(value: Any?)

    /**
     * Set only by inflateViews; reading it earlier, for example through the picker's date filter,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var calendarDataModel: DateFieldBase

    override fun isErrorShown(): Boolean {
        return errorState
    }

    /**
     * True only when an error is being shown and no day is picked, so a field in error that
     * already has a date keeps its normal title color.
     */
    protected open fun isDateMissing(hasError: Boolean): Boolean {
        return hasError && calendarPickerView?.selectedDate == null
    }

    /**
     * Always false when the layout has no time grid.
     */
    protected open fun isTimeMissing(hasError: Boolean): Boolean {
        return hasError && timeSelectionGrid != null && !timeSelectionGrid!!.hasSelection()
    }

    /**
     * Animates the layout changes made right after this call; when there is no scene root the
     * changes apply without animation.
     */
    protected open fun beginTransition() {
        val sceneRoot = sceneRootForTransition
        if (sceneRoot != null) {
            TransitionManager.beginDelayedTransition(sceneRoot)
        }
    }

    fun hideSelection() {
        // The selection is cleared before the grid is hidden, so no hidden slot stays selected.
        beginTransition()
        if (timeSelectionGrid != null) {
            timeSelectionGrid!!.clearSelection()
        }
        if (timesLabel != null) {
            timesLabel!!.visibility = GONE
        }
        if (timeSelectionGrid != null) {
            timeSelectionGrid!!.visibility = GONE
        }
    }

    fun showTimeSelection() {
        beginTransition()
        if (timeSelectionGrid != null) {
            timeSelectionGrid!!.visibility = VISIBLE
        }
    }

    /**
     * Setting the zone first makes the label show the day in targetTimeZone rather than the device
     * zone; an instant at 23:30 UTC formats as the next day in a UTC+2 zone.
     */
    fun showVisitTimes(date: Date) {
        dayFormat.timeZone = targetTimeZone
        if (timesLabel != null) {
            timesLabel!!.visibility = VISIBLE
            val ds = dayFormat.format(date)
            timesLabel!!.text = localize("Visit times for %s*", ds)
        }
    }

    protected abstract fun createCalendarDataModel(data: JSONObject, timeZone: TimeZone): DateFieldBase
    fun inflateViews(activityBase: ActivityBase) {
        // Links the form field back to this view before the layout is inflated.
        formField.view = this
        LayoutInflater.from(activityBase).inflate(getLayout(), this)
        val o = formField.data["field_data"]
        // Throws if "field_data" is absent or is not a JSONObject.
        calendarDataModel = createCalendarDataModel(o as JSONObject, targetTimeZone)
        titleView = findViewById(ViewIds.title)
        if (titleView != null) {
            titleView!!.text = localize("Visit date*")
            titleView!!.setTextColor(0xFF565757.toInt())
            AccessibilityHelper.applyTextStyle(titleView!!, BodyStyles.mediumTitleStyle)
        }
        contentFrame = findViewById(ViewIds.calendarContainer)
        // contentFrame is the one view not null-checked here, so the layout must contain the
        // calendar container.
        val pad = DensityUtils.dpToPx(16)
        contentFrame!!.setPadding(pad, pad, pad, pad)
        contentFrame!!.background = createBackground()
        val prev = findViewById<ImageView>(ViewIds.previousMonthButton)
        val next = findViewById<ImageView>(ViewIds.nextMonthButton)
        calendarPickerView = findViewById(ViewIds.calendarPicker)
        if (calendarPickerView != null) {
            calendarPickerView!!.setBackgroundColor(Color.TRANSPARENT)
            // Defers each day's selectability to the data model built just above.
            calendarPickerView!!.setDateSelectableFilter(object : CalendarPickerView.DateSelectableFilter {
                override fun isDateSelectable(date: Date): Boolean {
                    return calendarDataModel.isDateSelectable(date)
                }
            })
            // The selectable range comes from the model's start and end dates, both read as epoch
            // milliseconds.
            calendarPickerView!!.setup(activityBase, formField, calendarDataModel.startDate.time, calendarDataModel.endDate.time, targetTimeZone)
            if (prev != null && next != null) {
                calendarPickerView!!.setNavigationButtons(prev, next)
            }
            calendarPickerView!!.setDividerHeight(DensityUtils.dpToPx(125))
            calendarPickerView!!.setSelection(0)
        }
        timesLabel = findViewById(ViewIds.visitTimesTitle)
        if (timesLabel != null) {
            timesLabel!!.visibility = GONE
            timesLabel!!.setTextColor(0xFF565757.toInt())
            AccessibilityHelper.applyTextStyle(timesLabel!!, BodyStyles.mediumTitleStyle)
        }
        timeSelectionGrid = findViewById(ViewIds.timeSelectionGrid)
        if (timeSelectionGrid != null) {
            timeSelectionGrid!!.visibility = GONE
            timeSelectionGrid!!.setSpacing(DensityUtils.dpToPx(16), DensityUtils.dpToPx(12))
        }
        errorContainer = findViewById(ViewIds.errorContainer)
        val iconView = findViewById<ImageView>(ViewIds.errorIcon)
        if (iconView != null) {
            iconView.setColorFilter(0xFFC9311A.toInt())
        }
        errorMessageView = findViewById(ViewIds.errorMessage)
        if (errorMessageView != null) {
            errorMessageView!!.setTextColor(0xFF181919.toInt())
            AccessibilityHelper.applyTextStyle(errorMessageView!!, BodyStyles.regularTitleStyle)
        }
    }

    /**
     * Month height is measured again only when the bounds change; the picker is looked up without
     * a null check, so the layout must contain it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val calendar = findViewById<TDCalendarPicker>(ViewIds.calendarPicker)
            calendar.measureMonthHeight()
        }
    }

    /**
     * Clearing the error notifies the activity before the views are restyled. Example: error on,
     * day picked, no time slot: the title and frame stay normal, while the times label and grid
     * take the error color and the error container appears.
     */
    override fun setErrorStatus(errorStatus: Boolean) {
        errorState = errorStatus
        if (!errorStatus) {
            activity.onFieldErrorCleared()
        }
        val dateMissing = isDateMissing(errorState)
        titleView?.setTextColor(if (dateMissing) 0xFFC9311A.toInt() else 0xFF565757.toInt())
        contentFrame?.let { setPressedState(it, dateMissing) }
        val timeMissing = isTimeMissing(errorState)
        timesLabel?.setTextColor(if (timeMissing) 0xFFC9311A.toInt() else 0xFF565757.toInt())
        timeSelectionGrid?.setErrorStatus(timeMissing)
        // A transition starts only when entering the error state, so hiding the error container on
        // clear happens without animation.
        if (errorState) {
            beginTransition()
        }
        errorContainer?.visibility = if (errorState) VISIBLE else GONE
    }

    override fun show() {}
    override fun update() {}
    /**
     * The message is only set here; its visibility follows the container toggled in
     * setErrorStatus.
     */
    override fun setErrorMessage(errorMessage: String?) {
        errorMessageView?.text = errorMessage
    }

    /**
     * Runs after the property initializers above, so the zone is resolved before inflateViews or
     * showVisitTimes can use it.
     */
    init {
        targetTimeZone = ScheduleSlots.getTimeZone(baseViewController)
    }
}
