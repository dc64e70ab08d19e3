/*
 * Builds a vertical form row that shows a form field's options as checkbox views, keeps them
 * addressable by option name, and turns their checked state into validation results and a field
 * value. The constructor adds children in a fixed order: an optional top divider, the title, an
 * optional horizontal inner row, one view per option with optional dividers, then a hidden error
 * line. It links `field.view` to this row and each option's `view` to its option view, so later
 * lookups through `field.options` reach the live views. Outside code changes selection, error
 * status or clears input through `handlesProperty`, or sets the error through `setErrorMessage`
 * then `setErrorStatus`. Error text shows and hides with an animated transition on a scene root
 * found on first use.
 */
package com.gardafen.members.sdk.views

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import field.AccessibilityHelper
import format.applyTextStyle
import format.applyTint
import app.format.localize
import app.format.localizeOrFormat
import app.format.ViewUtilsKt.setHighlighted
import app.field2.FieldProperty
import app.forms.BodyStyles
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.ColorIds
import app.support.DimenRes
import app.support.Drawables
import app.support.ViewIds
import app.ui.ValidatableField
import ui.FieldHolder
import app.ui.FieldRow
import app.ui.ViewUtils.findAncestorById
import app.ui.SdkHelpers.getFieldData
import app.ui.SdkLogger.logError
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.FieldOption
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView
import fieldstate.FieldPropertyAware
import display.DensityUtils
import java.util.HashMap

/**
 * A field row for checkbox options that also answers property changes and validation. Subclasses
 * can change the option mode through `getCheckboxMode` and override `clearErrors`.
 */
open class CheckBoxFieldContainer(
    protected val activity: MainActivity,
    @JvmField protected val field: FormField,
    protected val controller: ScreenCallbacks
) : LinearLayout(activity), FieldRow, FieldPropertyAware, ValidatableField {

    private val fieldHolder = FieldHolder(field)

    /**
     * Keyed by option name, so a duplicate name replaces the earlier entry here while both views
     * stay in the layout and in `field.options`.
     */
    @JvmField
    val optionViews: MutableMap<String, FieldOptionView> = mutableMapOf()
    /**
     * Overwritten for each option in `addOptions`, so it ends as the last option's view, or null
     * when there are no options; the agreement value and accessibility text read it.
     */
    var checkbox: FieldOptionView? = null
        private set

    private var titleView: FormTextLabelTextView? = null
    private var errorView: AppCompatTextView? = null
    /**
     * Starts as the row itself and becomes the inner horizontal row in `addContainer`; it must be
     * set before `addOptions` runs.
     */
    private var container: ViewGroup = this

    private val horizontalLayout: Boolean =
        field.params?.contains("TDFieldOptionHorizontalLayout") == true

    // Resolved once, on first use
    private val sceneRoot: ViewGroup? by lazy { findSceneRoot() }

    /**
     * An agreement counts as required unless it is also marked optional; params with both flags
     * give false.
     */
    private val required: Boolean =
        field.params?.contains("TDFieldOptionIsAgreement") == true &&
                field.params?.contains("TDFieldOptionIsOptional") != true

    /**
     * The order of the add calls fixes the on-screen order, and `addContainer` must run before
     * `addOptions` so the options land in the inner row.
     */
    init {
        field.view = this
        orientation = VERTICAL
        val lp = generateDefaultLayoutParams()
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.WRAP_CONTENT
        layoutParams = lp
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        addTopDivider()
        addTitle()
        if (horizontalLayout) {
            addContainer()
        }
        addOptions()
        addErrorView()

        // Runs after `addOptions` because `checkbox` is only assigned there.
        if (SdkCore.isPushEnabled) {
            checkbox?.contentDescription =
                "_Check_Box_" + field.name + "|" + AccessibilityHelper.describe(field)
            contentDescription =
                "_FormCheckBoxContainer_" + field.name + "|" + AccessibilityHelper.describe(field)
        }
    }

    override fun getField(): FormField = field

    /**
     * A null or empty title falls back to the localized "Required agreement" text for required
     * fields, otherwise to the field name.
     */
    private fun getFieldTitle(): String {
        return field.title?.ifEmpty { null }
            ?: if (required) localizeOrFormat("Required agreement")
            else field.name
    }

    private fun addTitle() {
        val title = field.title
        // When it returns early, `titleView` stays null, so later style and color changes skip the
        // title.
        if (title.isBlank()) return

        val params = field.params
        val skipTitle = params != null && params.contains("TDFieldOptionHideTitle")
        if (skipTitle) return

        val textView = FormTextLabelTextView(activity)
        textView.text = field.title ?: ""
        val lp = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.bottomMargin = textView.resources.getDimensionPixelSize(DimenRes.titleBottomMargin)
        textView.layoutParams = lp
        textView.setFormTextLabelAccessibilityDelegate(field)
        // The same color `setErrorVisible` restores when the error is hidden.
        textView.setTextColor(0xFF565757.toInt())
        applyTextStyle(textView, BodyStyles.mediumTitleStyle)

        addView(textView)
        titleView = textView
    }


    /**
     * For each option it creates the view, adds it to `container`, links it back to the option and
     * registers it by name, then attaches the listener and adds any separator.
     */
    private fun addOptions() {
        field.options.forEachIndexed { index, fieldOption ->
            val fieldOptionView = createCheckbox(index, fieldOption)

            if (horizontalLayout) {
                // In horizontal mode each option wraps its content and gets a 16dp gap at its end.
                val params = fieldOptionView.layoutParams as MarginLayoutParams
                params.width = LayoutParams.WRAP_CONTENT
                params.marginEnd = DensityUtils.dp(16)
                fieldOptionView.layoutParams = params
            }

            container.addView(fieldOptionView)
            // This link lets `applyErrorStatus`, `getFieldValue`, `clearErrors` and
            // `setOptionChecked` reach the view through `field.options`.
            fieldOption.view = fieldOptionView
            optionViews[fieldOption.name] = fieldOptionView

            fieldOptionView.refresh()
            // The listener is attached after `refresh`, so any checked change made by `refresh`
            // does not reach `onCheckedChanged`.
            fieldOptionView.setCheckedChangeListener { button, checked ->
                onCheckedChanged(button, checked)
            }

            setFiledOptionItemSeparator(fieldOption)

            checkbox = fieldOptionView
        }
    }

    /**
     * Adds a thick-margin divider after the option, including after the last one, only in vertical
     * layout and when the option's `field` has the divider flag.
     */
    private fun setFiledOptionItemSeparator(fieldOption: FieldOption) {
        val optionField = fieldOption.field

        if (optionField.params?.contains("TDFieldOptionShowDividerBetweenItems") == true && !horizontalLayout) {
            val thickDivider = resources.getDimensionPixelSize(DimenRes.thickDivider)
            addView(createDivider(thickDivider))
        }
    }

    private fun createCheckbox(
        index: Int,
        fieldOption: FieldOption
    ): FieldOptionView {
        return FieldOptionView.create(
            this,
            activity,
            controller,
            fieldOption,
            getCheckboxMode(),
            index
        )
    }

    /**
     * The argument is the bottom margin under the line; the line's height always comes from
     * `dividerHeight`.
     */
    private fun createDivider(dividerMargin: Int): View {
        val divider = View(activity)
        LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            divider.resources.getDimensionPixelSize(DimenRes.dividerHeight)
        ).apply {
            bottomMargin = dividerMargin
            divider.layoutParams = this
        }
        divider.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        divider.isFocusable = false
        divider.setBackgroundColor(
            ResourcesCompat.getColor(
                divider.resources,
                ColorIds.dividerColor, null
            )
        )

        return divider
    }

    /**
     * A divider is added only with the bottom-divider flag: with the between-items flag its margin
     * is `thickDivider`, otherwise `thinDivider`.
     */
    private fun addTopDivider() {
        var dividerId: Int? = null
        val params = field.params
        if (params != null) {
            dividerId = when {
                params.contains("TDFieldOptionHasBottomDivider") -> {
                    if (params.contains("TDFieldOptionShowDividerBetweenItems")) {
                        DimenRes.thickDivider
                    } else DimenRes.thinDivider
                }
                else -> null
            }
        }

        dividerId?.let {
            val topDivider = createDivider(resources.getDimensionPixelSize(it))
            addView(topDivider)
        }
    }

    private fun addContainer() {
        val viewGroup = LinearLayout(context)
        addView(viewGroup)
        container = viewGroup
    }

    private fun addErrorView() {
        val errorView = AppCompatTextView(context)
        errorView.apply {
            // A generated id is needed so the row's `labelFor` can point at this view.
            id = generateViewId()
            visibility = GONE
            compoundDrawablePadding = DensityUtils.dp(8)

            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            lp.bottomMargin = DensityUtils.dp(8)
            layoutParams = lp

            setTextColor(0xFF181919.toInt())
            applyTextStyle(this, BodyStyles.regularTitleStyle)
            setCompoundDrawablesWithIntrinsicBounds(Drawables.errorIcon, 0, 0, 0)
            applyTint(this, 0xFFC9311A.toInt())

            this@CheckBoxFieldContainer.labelFor = id
        }



        addView(errorView)
        this.errorView = errorView
    }

    // Without an option name, the status applies to every option
    private fun applyErrorStatus(
        errorStatus: Boolean,
        singleItem: String?,
        errorMessage: String? = null,
    ) {

        // A null or empty option name selects every option. Only options that report invalid are
        // flagged, while clearing the status applies to every selected option.
        val checkedOptions = field.options
            .filter {
                (singleItem == null || singleItem.isEmpty()) || it.name == singleItem
            }
            .mapNotNull {
                // Options whose view is missing or of another type are dropped.
                it.view as? FieldOptionView
            }

        checkedOptions
            .filter {
                // Setting the error flags only options that report invalid; clearing it
                // (`errorStatus` false) clears every selected option.
                !errorStatus || !it.isValid()
            }
            .forEach {
                it.setErrorStatus(errorStatus)
            }


        // The text is replaced even by null, so a call without a message leaves the error line
        // hidden while options may still be flagged.
        errorView?.text = errorMessage
        setErrorVisible(errorStatus && errorMessage != null)
    }

    /**
     * Checking any option hides a shown error line; unchecking never shows it again, and option
     * flags are left as they are.
     */
    private fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            if (errorView?.isVisible == true) {
                setErrorVisible(false)
            }
        }
    }

    private fun setErrorVisible(errorVisible: Boolean) {
        // Called before the visibility change so that change is animated.
        beginTransition()
        errorView?.visibility = if (errorVisible) VISIBLE else GONE
        titleView?.setTextColor(if (errorVisible) 0xFFC9311A.toInt() else 0xFF565757.toInt())
    }

    private var errorMessage: String? = null
    private var errorStatus: Boolean = false

    private fun beginTransition() {
        sceneRoot?.let {
            TransitionManager.beginDelayedTransition(it)
        }
    }

    /**
     * Prefers an ancestor with the transition-root id, else the direct parent; because of `lazy`,
     * a null result from a call before attachment is kept.
     */
    private fun findSceneRoot(): ViewGroup? {
        return findAncestorById(this, ViewIds.transitionRoot)
            ?: parent as? ViewGroup
    }

    override fun show() {}

    /**
     * Reapplies the title style and lets each option view refresh itself.
     */
    override fun update() {
        titleView?.let {
            applyTextStyle(it, BodyStyles.mediumTitleStyle)
        }

        optionViews.forEach { (_, option) ->
            option.refresh()
        }
    }

    override fun handlesProperty(property: FieldProperty): Boolean {
        when (property.type) {
            FieldProperty.PropertyType.IS_SELECTED -> {
                // Only "true" or "false" in any case parse; a value such as "yes" gives null and
                // the property is not handled.
                val valueIsSelected = property.value?.lowercase()?.toBooleanStrictOrNull()
                if (valueIsSelected != null) {
                    property.data?.let {
                        val fieldOptionName =
                            if (it.has("fieldOptionName") && !it.isNull("fieldOptionName")) {
                                try {
                                    it.getString("fieldOptionName")
                                } catch (exception: Exception) {
                                    logError(it, exception.message)
                                    null
                                }
                            } else null

                        // Without data or a usable option name it returns false; otherwise it
                        // returns whether an option with that name was found.
                        return fieldOptionName?.let { optionName ->
                            setOptionChecked(valueIsSelected, optionName)
                        } ?: false
                    }
                }
                return false
            }

            FieldProperty.PropertyType.IS_ERROR_STATUS -> {
                // Highlighting happens before the value is parsed, so even an unparsable value
                // marks the row.
                setHighlighted(this, true)

                val valueErrorStatus = property.value?.lowercase()?.toBooleanStrictOrNull()
                if (valueErrorStatus != null) {
                    val data = property.data
                    val fieldOptionName =
                        if (data != null && data.has("fieldOptionName") && !data.isNull("fieldOptionName")) {
                            try {
                                data.getString("fieldOptionName")
                            } catch (exception: Exception) {
                                logError(data, exception.message)
                                null
                            }
                        } else null

                    // No message is passed, so the error line is hidden and the title color reset
                    // while options are flagged or cleared.
                    applyErrorStatus(valueErrorStatus, fieldOptionName)

                    return true
                }
                return false
            }

            FieldProperty.PropertyType.CLEAR_INPUT -> {
                // Only checked options are unchecked, so unchecked ones get no `setChecked` call.
                optionViews.forEach { (_, option) ->
                    if (option.isCheckboxChecked()) option.setChecked(false)
                }
                return true
            }

            else -> return false
        }
    }

    fun allOptionsValid(): Boolean {
        // True when there are no options, since `all` on an empty collection holds.
        return optionViews.values.all { it.isValid() }
    }

    override fun getBottomMargin(): Int {
        // A single option without text needs no bottom margin
        if (1 == field.options.size &&
            field.options.first().text.isBlank()
        ) {
            return 0
        } else {
            return resources.getDimensionPixelSize(DimenRes.containerBottomMargin)
        }
    }

    /**
     * A required agreement gives a message when any option is invalid, preferring a
     * `validation_error_string` from field data and then a text chosen by field name. A
     * non-optional plain field gives a message when nothing is checked.
     */
    override fun getFieldErrorMessage(): String? {
        if (required) {
            if (!allOptionsValid()) {
                return ((getFieldData(field, "validation_error_string") as? String)
                    ?: when (field.name) {
                        "terms_of_service", "termsAndConditions" -> {
                            "Please confirm that you agree ${
                                localize("to the Terms and Conditions and Privacy Policy in order to continue.")
                            }"
                        }

                        "sharing_phi_disclosure" -> {
                            "Please confirm that you agree to Acme Health's ${
                                localize("health information release policy in order to continue.")
                            }"
                        }

                        else -> {
                            localize("Please accept the required agreements in order to continue.")
                        }
                    })
            }
        } else if (!field.params.contains("TDFieldOptionIsOptional")) {
            // Other checkbox fields(not agreements) must have at least one item selected.
            if (!isValid()) {
                // The field title, or its fallback from `getFieldTitle`, fills the `%s`.
                return localize("%s must have at least one selected item.", getFieldTitle())
            }
        }
        return null
    }

    /**
     * Picks the first matching shape: a list of checked option values, a list of checked option
     * texts, an agreement map, or else a name-to-flag map.
     */
    override fun getFieldValue(): Any? {
        val params = field.params
        if (params?.contains("TDFieldOptionReturnValueArray") == true) {
            val checkedOptions = field.options.filter { fieldOption ->
                (fieldOption.view as? FieldOptionView)?.isCheckboxChecked() ?: false
            }
            return checkedOptions.map { fieldOption -> fieldOption.value }
        }
        if (params?.contains("TDFieldOptionReturnArray") == true) {
            val checkedOptions = field.options.filter { fieldOption ->
                (fieldOption.view as? FieldOptionView)?.isCheckboxChecked() ?: false
            }
            return checkedOptions.map { fieldOption -> fieldOption.text }
        }
        if (params?.contains("TDFieldOptionIsAgreement") == true) {
            val fieldView = field.view
            // `field.view` is set to this row in `init`, and only the last option's checked state
            // counts as `accepted`; without action data it falls through to the flag map.
            if (fieldView is CheckBoxFieldContainer) {
                val agreementAction = field.action

                val agreementData = agreementAction?.data
                if (agreementData != null) {
                    val fieldValue: HashMap<String, Any> = HashMap()
                    val agreementId = agreementData.optInt("agreement_id")
                    fieldValue["agreement_id"] = agreementId.toString()
                    fieldValue["accepted"] = fieldView.checkbox?.isCheckboxChecked() ?: false
                    return mapOf(field.name to fieldValue)
                }
            }
        }
        // With option "a" checked and "b" not, this gives {a=Y, b=N}, or {a=YES, b=NO} when the
        // full-bool flag is set.
        return HashMap<String, String>().apply {
            field.options.forEach { fieldOption ->
                val checked = (fieldOption.view as? FieldOptionView)?.isCheckboxChecked() == true
                val fullBool = field.params?.contains("TDFieldOptionReturnFullBool") == true
                this[fieldOption.name] =
                    if (checked) (if (fullBool) "YES" else "Y") else (if (fullBool) "NO" else "N")
            }
        }
    }

    open fun clearErrors(fieldOptionView: FieldOptionView) {
        // Clears the flag on every option showing one, whichever option view is passed in.
        field.options
            .mapNotNull { it.view as? FieldOptionView }
            .filter { it.isErrorShown() }
            .forEach { it.setErrorStatus(false) }
    }

    /**
     * Required agreements need every option valid, optional fields always pass, and others need at
     * least one checked option.
     */
    override fun isValid(): Boolean {
        if (required) {
            return allOptionsValid()
        } else if (field.params?.contains("TDFieldOptionIsOptional") == true) {
            return true
        }
        return optionViews.values.any { it.isCheckboxChecked() }
    }

    override fun setFieldValue(value: Any) {
        // Only a map is applied; for other types, including a list, it returns at once.
        if (value !is HashMap<*, *>) {
            return
        }
        value.forEach { (optionName, optionValue) ->
            if (optionName is String) {
                var optionChecked = false
                when (optionValue) {
                    is String -> {
                        val fullBool = field.params?.contains("TDFieldOptionReturnFullBool") == true
                        // Only the exact checked token for the current flag counts, so "Y" with
                        // the full-bool flag set leaves the option unchecked.
                        optionChecked = optionValue == (if (fullBool) "YES" else "Y")
                    }

                    is HashMap<*, *> -> {
                        (optionValue["accepted"] as? Boolean)?.let {
                            optionChecked = it
                        }
                    }
                }
                // Keys are matched against option names, and values of any other type uncheck the
                // option.
                setOptionChecked(optionChecked, optionName)
            }
        }
    }

    override fun isErrorShown(): Boolean {
        // Only `setErrorStatus` changes this; error changes made through `handlesProperty` leave
        // it as it is.
        return errorStatus
    }

    protected open fun getCheckboxMode(): FieldOptionView.CheckboxMode {
        return FieldOptionView.CheckboxMode.MODE_CHECKBOX
    }

    /**
     * Stored only; it shows on the next `setErrorStatus`, so call this first.
     */
    override fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    override fun setErrorStatus(value: Boolean) {
        this.errorStatus = value
        applyErrorStatus(value, null, errorMessage)
    }

    /**
     * Acts on the first option with that name, calls `setChecked` only when the state differs, and
     * returns true even when nothing had to change.
     */
    fun setOptionChecked(checked: Boolean, optionName: String): Boolean {
        field.options.forEach { fieldOption ->
            if (fieldOption.name == optionName && fieldOption.view is FieldOptionView) {
                (fieldOption.view as FieldOptionView).let {
                    if (checked && !it.isCheckboxChecked()) {
                        it.setChecked(true)
                    } else if (!checked && it.isCheckboxChecked()) {
                        it.setChecked(false)
                    }

                    return true
                }
            }
        }
        return false
    }

    companion object {
        var containerTag: String = "formCheckboxContainer"
            private set

        /**
         * Builds the row, lets the shared helper insert it into `root` at `fieldsInputIndex`,
         * applies margins, and returns the helper's insert result.
         */
        fun bind(
            context: MainActivity,
            root: ViewGroup,
            field: FormField,
            fieldsInputIndex: Int,
            controllerActions: ScreenCallbacks
        ): Boolean {
            val view = CheckBoxFieldContainer(context, field, controllerActions)

            val success = FieldRenderer.helper.addFieldView(context, root, fieldsInputIndex, view, field)
            FieldRenderer.helper.applyFieldMargins(context, field)

            return success
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Margins are applied again once the row is attached, when it has its final parent.
        FieldRenderer.helper.applyFieldMargins(activity, field)
    }
}
