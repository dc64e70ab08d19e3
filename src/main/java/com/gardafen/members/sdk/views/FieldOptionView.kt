/*
 * Builds one selectable row of a checkbox or radio field. The row holds a check control, a label
 * that may carry clickable link spans, and an optional description, all placed with
 * ConstraintLayout. The companion create resolves a color set, wraps it with fallback colors and
 * passes it to the constructor, whose init block wires the click, touch and checked-change
 * handling. User-driven checked changes run through the checkbox's listener to the single
 * listener, then the added listeners, then error clearing; setChecked raises
 * disableCheckedChangeListener around its update so those listeners are skipped. Focus, checked
 * state, enabled state and errorStatus all feed computeLabelColor, which is re-read after each of
 * them changes.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.ContextMenu
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import accessibility.CheckableAccessibility
import colors.ColorManager
import app.theme.ColorRole
import colors.ColorSet
import colors.ColorSetBase
import app.forms.BodyStyles
import app.forms.TextTypography
import app.format.AccessibilityHelper
import app.format.localize
import app.screens.ScreenCallbacks
import app.support.DimenRes
import app.support.Drawables
import app.ui.SpanTouchMovementMethod
import display.DensityUtils
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.FieldOption
import field.AccessibilityHelper as FieldAccessibilityHelper
import org.json.JSONObject

/**
 * A row view for one FieldOption; index is zero-based and reaches the accessibility delegate as
 * index + 1, while mode picks the control class and the radio tap rules.
 */
class FieldOptionView(
    colorManager: ColorManager,
    private val formCheckboxContainer: CheckBoxFieldContainer,
    private val mainActivity: MainActivity,
    private val controller: ScreenCallbacks,
    private val fieldOption: FieldOption,
    private val mode: CheckboxMode,
    private val index: Int
) : ConstraintLayout(mainActivity) {
    /**
     * MODE_CHECKBOX builds a CheckBoxButton and any other mode a CheckboxView, held through the
     * CheckBoxButton type; both get the field's layout.
     */
    private val checkbox: CheckBoxButton = if (mode == CheckboxMode.MODE_CHECKBOX) {
        CheckBoxButton(mainActivity, colorManager, fieldOption.field.layout)
    } else {
        CheckboxView(mainActivity, colorManager, fieldOption.field.layout)
    }

    private val label: TextView
    private val description: TextView
    /**
     * While true, the checkbox's listener ignores changes; setChecked sets it only for the length
     * of its own update.
     */
    var disableCheckedChangeListener = false
    /**
     * The one replaceable listener, called before the ones in checkedListeners.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var errorStatus = false
    /**
     * Mirrors setEnabled, except that init sets it false for a read-required agreement so that a
     * check runs the field's action instead of sticking.
     */
    private var enabledState = true
    /**
     * Kept free of duplicates by addCheckedChangeListener and called in insertion order.
     */
    private val checkedListeners = ArrayList<CompoundButton.OnCheckedChangeListener>()


    /**
     * A color from the resolved set wins; if the resolver returns null, ACTIVE, BORDER and
     * BACKGROUND fall back to fixed ARGB literals and every other role defers to the base class.
     */
    private class FieldOptionColors(colorSet: ColorSet, context: Context) :
        ColorSetBase(colorSet, context) {
        override fun color(colorName: ColorRole): Int {
            val r = ColorManager.ColorResolver.resolve(colorSet(), colorName, context())
            if (r != null) {
                return r.toInt()
            }
            return when (colorName) {
                ColorRole.ACTIVE -> 0xFF0060FC.toInt()
                ColorRole.BORDER -> 0xFFB1B3B3.toInt()
                ColorRole.BACKGROUND -> 0xFFFFFFFF.toInt()
                else -> super.color(colorName)
            }
        }
    }

    /**
     * The links menu is built only when the voice assistant is on and links exist, and it replaces
     * the menu contents with a "Links" submenu of one item per link. Setting contextMenuShown
     * makes the link spans' onClick return early while the menu is in use. An item hands its URL
     * to controller.showError and returns false, so the click is not consumed.
     */
    override fun onCreateContextMenu(menu: ContextMenu) {
        if (SdkCore.isVoiceAssistantEnabled()
            && fieldOption.links.isNotEmpty()
        ) {
            mainActivity.contextMenuShown = true
            mainActivity.invalidateOptionsMenu()
            menu.clear()
            val subMenu: Menu = menu.addSubMenu("Links")
            for (link in fieldOption.links) {
                // The match is exact and case-sensitive, and a skipped link gets no menu item.
                if (link.url.equals("http://bold", false)) {
                    continue
                }
                subMenu.add(link.string)
                    .setOnMenuItemClickListener {
                        announceForAccessibility(localize("Loading"))
                        controller.showError(link.url)
                        return@setOnMenuItemClickListener false
                    }
            }
        }
        // Runs even when no submenu was built, so "Menu Open" is announced in every case.
        super.onCreateContextMenu(menu)
        announceForAccessibility(localize("Menu Open"))
    }

    /**
     * The setup order matters: the children must exist before the text styles, listeners and
     * constraints refer to them, and the lock check runs last so it overrides the click listener
     * set earlier.
     */
    init {
        enabledState = true
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.bottomMargin =
            dividerMargin(fieldOption)
        this.layoutParams = layoutParams
        // A row with blank text can't take focus; dividerMargin also gives such a row no bottom
        // margin unless dividers are on.
        isFocusable = !fieldOption.text.isNullOrBlank()
        // API 26 and up use the platform focus highlight, and older versions get a drawable
        // background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultFocusHighlightEnabled = true
        } else {
            setBackgroundResource(Drawables.FIELD_OPTION_BACKGROUND)
        }

        // The control needs an id because the label's constraints refer to checkbox.id.
        checkbox.id = generateViewId()
        // The checked state is set before the checkbox's listener is attached further down, so the
        // initial state fires no listeners.
        checkbox.isChecked = fieldOption.selected
        // The content description becomes a "|"-separated tag of the field name (or the option id)
        // and the field's accessibility description; describeAgreement returns early when push is
        // on, so this tag is left in place.
        if (SdkCore.isPushEnabled) {
            var fieldName = fieldOption.field?.name ?: fieldOption.id
            val desc = fieldOption.field?.let { FieldAccessibilityHelper.describe(it) }
            checkbox.contentDescription = "_CheckBoxFieldButton_FieldOption|$fieldName|$desc"
        }
        setLabelFor(checkbox.id)
        addView(checkbox)
        label = TextView(mainActivity).apply {
            id = generateViewId()
            this.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The initial color sees the checked state set above, with errorStatus false and no
            // focus yet.
            setTextColor(labelColor())
        }
        addView(label)
        setLabelFor(label.id)
        description = createDescriptionView()
        addView(description)
        applyTextStyles()
        if (fieldOption.links.isNotEmpty()) {
            val spannableStringBuilder: SpannableStringBuilder =
                SpannableStringBuilder(fieldOption.text)
            for (link in fieldOption.links) {
                if (link.string.isNotEmpty() && fieldOption.text.contains(link.string)) {
                    val start: Int = fieldOption.text.indexOf(link.string)
                    val colorKey = labelColor()
                    val coloredClickableSpan = object : ColoredClickableSpan(colorKey) {
                        // Cases run in order: stop if the links context menu is shown; stop if the
                        // voice assistant is on and there are several links, since the menu serves
                        // them; an agreement with an action runs that action; an agreement without
                        // one runs a new webview Action for the link URL; any other option passes
                        // the URL to showError.
                        override fun onClick(view: View) {
                            val field = fieldOption.field
                            if (mainActivity.contextMenuShown) {
                                return
                            }
                            if (SdkCore.isVoiceAssistantEnabled()
                                && fieldOption.links.size > 1
                            ) {
                                return
                            }
                            if (field != null
                                && field.action != null
                                && field.params.contains("TDFieldOptionIsAgreement")
                            ) {
                                controller.performAction(field.action, field)
                                return
                            }
                            if (field != null
                                && field.params.contains("TDFieldOptionIsAgreement")
                            ) {
                                val tempAction = Action().apply {
                                    field.action = this
                                    type = "webview"
                                    value = link.url
                                    data = JSONObject().also {
                                        try {
                                            it.put("readd_web_view", false)
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }
                                controller.performAction(tempAction, field)
                                return
                            }
                            controller.showError(link.url)
                        }
                    }
                    // A read-required agreement runs its action instead of being checked.
                    if (checkedListeners.isEmpty() &&
                        fieldOption.field != null &&
                        fieldOption.field.params.contains("TDFieldOptionIsAgreement") &&
                        fieldOption.field.params.contains("TDFieldOptionReadRequired") &&
                        fieldOption.field.action != null
                    ) {
                        // Besides the listener below, enabledState false makes the row and
                        // checkbox click handlers and the onTouchEvent fast path do nothing. The
                        // isEmpty guard means only the first matching link registers this
                        // listener.
                        enabledState = false
                        // Trace with enabledState false: a tap checks the box, so the condition is
                        // !(false && true), which is true; the box is set back to false, and
                        // because the change was a check, an action with a non-null type is run.
                        // Once setEnabled(true) has been called, checks stick and unchecks stay
                        // unchecked.
                        addCheckedChangeListener { buttonView, isChecked ->
                            if (!(enabledState && isChecked)) {
                                buttonView.isChecked = false
                                if (!enabledState && isChecked) {
                                    val field = fieldOption.field
                                    if (field != null) {
                                        val action = field.action
                                        if (action != null && action.type != null) {
                                            controller.performAction(action, field)
                                            return@addCheckedChangeListener
                                        }
                                    }
                                }
                            } else {
                                buttonView.isChecked = true
                            }
                        }
                    }
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span;
                    // the end is start plus the link length.
                    spannableStringBuilder.setSpan(
                        coloredClickableSpan,
                        start,
                        link.string.length + start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            label.text = spannableStringBuilder
            // Without this movement method the spans in the label would not receive clicks.
            label.movementMethod =
                SpanTouchMovementMethod()
            setLabelFor(label.id)
            setLabelFor(checkbox.id)
            checkbox.setOnClickListener {
                if (enabledState) {
                    if (mode == CheckboxMode.MODE_RADIOBUTTON) {
                        if (!isCheckboxChecked()) {
                            callOnClick()
                        }
                    } else {
                        callOnClick()
                    }
                }
            }
        } else {
            label.text = fieldOption.text
            // Clicking anywhere on the row toggles the checkbox.
            setOnClickListener {
                // For a radio option the tap is passed on only while it is unchecked, so tapping a
                // selected radio never clears it; a checkbox toggles on each tap.
                if (enabledState) {
                    if (mode == CheckboxMode.MODE_RADIOBUTTON) {
                        if (!isCheckboxChecked()) {
                            checkbox.performClick()
                        }
                    } else {
                        checkbox.performClick()
                    }
                }
            }
        }
        // A blank label is removed from layout with GONE; otherwise it gets an 8 dp start gap from
        // the control, converted to pixels.
        if (!label.text.isBlank()) {
            val labelLayoutParams = label.layoutParams as ViewGroup.MarginLayoutParams
            labelLayoutParams.marginStart = DensityUtils.toPx(8)
            label.layoutParams = labelLayoutParams
        } else {
            label.visibility = View.GONE
        }
        // All listeners run only when the change is user-driven; a change clears a shown error
        // both on the checkbox and in the activity, and a checked option tells its field (a radio
        // field then unchecks the others).
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!disableCheckedChangeListener) {
                // Checking an option asks the container to clear errors relative to this option;
                // unchecking does not.
                if (isChecked) {
                    clearFieldErrors()
                }
                checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
                for (i in 0 until checkedListeners.size) {
                    checkedListeners[i].onCheckedChanged(buttonView, isChecked)
                }
                if (checkbox.isErrorShown) {
                    checkbox.setErrorStatus(false)
                    mainActivity.clearError()
                }
            }
        }
        // The delegate is given the 1-based position, index + 1.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setAccessibilityDelegate(
            this,
            CheckableAccessibility(this, mode, fieldOption, index + 1)
        )
        // This runs after all three children are added, because the constraints refer to their
        // generated ids.
        applyLayoutConstraints()
        // A locked row gets a disabled checkbox and loses its row click listener, whatever the
        // branches above installed.
        if (isLocked) {
            checkbox.isEnabled = false
            setOnClickListener(null)
        }
    }

    /**
     * Enabled with focus gives the active color, whatever the checked or error state is. Default,
     * selected and error states share one value, and disabled has its own. For example, enabled
     * plus focused plus checked picks anActiveCase and returns 0xFF0060FC, the same literal as the
     * ACTIVE fallback.
     */
    private fun computeLabelColor(): Int {
        val anEnabled = isEnabled
        val anActive = hasFocus()
        val anSelected = isCheckboxChecked()

        val anDefaultCase = anEnabled && !anActive && !anSelected && !errorStatus
        val anActiveCase = anEnabled && anActive
        val anSelectedCase = anEnabled && !anActive && anSelected && !errorStatus
        val aDisabledCase = !anEnabled
        val aErrorCase = anEnabled && !anActive && errorStatus
        return when {
            anDefaultCase || anSelectedCase || aErrorCase -> 0xFF181919.toInt()
            anActiveCase -> 0xFF0060FC.toInt()
            aDisabledCase -> 0xFF696B6B.toInt()
            else -> 0xFF181919.toInt()
        }
    }
    /**
     * Finds the first sub-field whose name equals the option's name, and is true only if its
     * params contain "TDFieldOptionLocked". It is false when there is no sub-field list, no match,
     * or no params.
     */
    private val isLocked: Boolean
        get() {
            val fields = fieldOption.field.fields ?: return false
            return fields.firstOrNull { tested -> tested.name == fieldOption.name }
                ?.let { firstOption ->
                    (firstOption.params?:return false).any {
                        it == "TDFieldOptionLocked"
                    }
                } ?: false
        }

    private fun labelColor(): Int = computeLabelColor()

    /**
     * The description sits 6 dp below the label and is GONE when its text is null or empty, so it
     * takes no space.
     */
    private fun createDescriptionView(): TextView {
        val context: Context = getContext()
        return TextView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = DensityUtils.toPx(6)
                }
            setTextColor(createDescriptionColors())
            text = fieldOption.description
            this.visibility = when {
                fieldOption.description.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }
        }
    }
    /**
     * The disabled state is listed first because the empty state set matches any state and must
     * come last to act as the default.
     */
    private fun createDescriptionColors(): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(0xFF696B6B.toInt(), 0xFF565757.toInt()))
    }

    /**
     * With the divider param on, the margin is the divider height. Otherwise blank text gives 0,
     * and any other text gives the default spacing.
     */
    private fun dividerMargin(option: FieldOption): Int {
        val field = option.field
        val showDivider =
            field?.let { f -> f.params?.contains("TDFieldOptionShowDividerBetweenItems") } == true
        return if (showDivider) {
            resources.getDimensionPixelSize(DimenRes.DIVIDER_HEIGHT)
        } else {
            val text = option.text
            when {
                text.isNullOrBlank() -> 0
                else -> {
                    resources.getDimensionPixelSize(DimenRes.DEFAULT_SPACING)
                }
            }
        }
    }

    /**
     * The control sits at the top start. The label sits to its right up to the parent end, with
     * constrainedWidth so long text wraps, and bias 0 keeps it start-aligned. The description sits
     * under the label, aligned to the label's start.
     */
    private fun applyLayoutConstraints() {
        (checkbox.layoutParams as LayoutParams).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
        }.also {
            checkbox.layoutParams = it
        }
        (label.layoutParams as LayoutParams).apply {
            topToTop = LayoutParams.PARENT_ID
            startToEnd = checkbox.id
            endToEnd = LayoutParams.PARENT_ID
            constrainedWidth = true
            horizontalBias = 0.0F
        }.also {
            label.layoutParams = it
        }
        (description.layoutParams as LayoutParams).apply {
            topToBottom = label.id
            startToStart = label.id
            endToEnd = LayoutParams.PARENT_ID
            constrainedWidth = true
            horizontalBias = 0F
        }.also {
            description.layoutParams = it
        }
    }

    /**
     * The typography comes from the field layout when TextTypography.fromLayout gives one, and the
     * regular title style is used otherwise; label and description share it.
     */
    private fun applyTextStyles() {
        val typography = when (fieldOption.field?.layout) {
            null -> BodyStyles.regularTitleStyle
            else -> TextTypography.fromLayout(fieldOption.field.layout)
                ?: BodyStyles.regularTitleStyle
        }
        AccessibilityHelper.applyTypography(label, typography)
        AccessibilityHelper.applyTypography(description, typography)
    }

    /**
     * A listener already in the list, by equality, is not added twice.
     */
    fun addCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        if (!this.checkedListeners.contains(listener)) {
            this.checkedListeners.add(listener)
        }
    }

    /**
     * Does nothing while push is on. For an agreement field, the label is described by its text
     * plus a hint: a single link whose string equals the text, ignoring case, gets the activate
     * hint, and other link sets get the links-menu hint that onCreateContextMenu serves. A null
     * text leaves the description null.
     */
    fun describeAgreement() {
        if (SdkCore.isPushEnabled) {
            return
        }
        val isAgreement =
            fieldOption.field?.let { f -> f.params?.contains("TDFieldOptionIsAgreement") } == true
        if (isAgreement) {
            label.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            checkbox.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            var contentDescription = fieldOption.text
            contentDescription?.also {
                contentDescription =
                    if (fieldOption.links != null && fieldOption.links.isNotEmpty()) {
                        if (fieldOption.links.size == 1 && fieldOption.links[0].string.equals(
                                fieldOption.text,
                                true
                            )
                        ) {
                            "$it. ${localize("Double tap to activate.")}"
                        } else {
                            "$it. ${localize("Double tap and hold for links menu.")}"
                        }
                    } else {
                        it
                    }
            }
            label.contentDescription = contentDescription
            val cbDescription: String = localize(
                "%s Agreement.",
                label.text
            ) + " " + localize("Double tap to activate.")
            checkbox.contentDescription = cbDescription
        }
    }

    /**
     * Re-applies styles and descriptions. The requestLayout call is posted, so it runs after the
     * current message rather than inside it.
     */
    fun refresh() {
        applyTextStyles()
        describeAgreement()
        post {
            requestLayout()
        }
    }

    /**
     * The label color depends on hasFocus, so it is recomputed once the focus state has been
     * updated by super.
     */
    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        label.setTextColor(labelColor())
    }

    /**
     * An enabled row without links consumes every event and calls callOnClick on ACTION_UP.
     * Otherwise ACTION_UP still calls callOnClick, and the result comes from the layout's default
     * handling.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        if (enabledState && fieldOption.links.size <= 0) {
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                callOnClick()
            }
            return true
        }
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            callOnClick()
        }
        return super.onTouchEvent(motionEvent)
    }

    /**
     * Listeners are suppressed for this programmatic change. The label color is refreshed because
     * it depends on the checked state.
     */
    fun setChecked(flag: Boolean) {
        disableCheckedChangeListener = true
        checkbox.isChecked = flag
        disableCheckedChangeListener = false
        label.setTextColor(labelColor())
    }

    /**
     * Also updates focusability and enabledState, so enabling a read-required agreement makes
     * later checks stick in its listener.
     */
    override fun setEnabled(flag: Boolean) {
        super.setEnabled(flag)
        checkbox.isEnabled = flag
        isFocusable = flag
        enabledState = flag
        label.setTextColor(labelColor())
        description.isEnabled = flag
    }

    /**
     * errorStatus changes the label color only when the row is enabled and unfocused.
     */
    fun setErrorStatus(flag: Boolean) {
        errorStatus = flag
        checkbox.setErrorStatus(flag)
        label.setTextColor(labelColor())
    }

    /**
     * The container receives this row, presumably to know which option is the source; only the
     * call itself is visible here.
     */
    fun clearFieldErrors() {
        this.formCheckboxContainer.clearErrors(this)
    }

    fun isCheckboxChecked(): Boolean = checkbox.isChecked

    fun isErrorShown(): Boolean = checkbox.isErrorShown

    /**
     * An option counts as valid only when it is checked.
     */
    fun isValid(): Boolean = isCheckboxChecked()

    /**
     * Replaces any earlier listener, and null removes it; the list from addCheckedChangeListener
     * is not touched.
     */
    fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    companion object {

        /**
         * Builds the color set from the option's field and wraps it in FieldOptionColors before
         * the view is made; n becomes the row's index.
         */
        fun create(
            formCheckboxContainer: CheckBoxFieldContainer,
            mainActivity: MainActivity,
            controller: ScreenCallbacks,
            fieldOption: FieldOption,
            checkboxMode: FieldOptionView.CheckboxMode,
            n: Int
        ): FieldOptionView {
            val colorSet = ColorSet.create(
                mainActivity,
                fieldOption.field
            )
            val adjustedFieldOptionColors = FieldOptionColors(colorSet, mainActivity)
            return FieldOptionView(
                adjustedFieldOptionColors,
                formCheckboxContainer,
                mainActivity,
                controller, fieldOption, checkboxMode, n)
        }
    }

    /**
     * MODE_RADIOBUTTON also makes the row's tap handlers ignore taps on an option that is already
     * checked.
     */
    enum class CheckboxMode {
        MODE_CHECKBOX,
        MODE_RADIOBUTTON
    }
}
