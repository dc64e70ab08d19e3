/*
 * Builds a horizontal form row that pairs a country drop-down with a phone text input and stores
 * the pair as a JSON string holding countryName, countryCode and phoneNumber. The init block adds
 * both children, sizes the drop-down, wires listeners, then syncs the formatter and the input text
 * to the selected country. Picking a country passes the option to the CountryAwareTextWatcher and
 * resets the input to that country's dial code. Stored values are read back by matching
 * countryName against tdField.options. Status changes go through one setter that lets the field
 * params force view-only or disabled and keeps both children's enabled state in step.
 */
package com.gardafen.members.sdk.views.form.text.field.container

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.phone.CountryAwareTextWatcher
import app.phone.CountryNameProvider
import app.support.ViewIds
import app.ui.EventCallback
import ui.getOrNull
import com.gardafen.members.sdk.views.form.text.field.container.FieldContainer.FieldStatus
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FieldOption
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.DropDownSelectedListener
import com.gardafen.members.sdk.views.FieldDropDownView as PulseFullWidthSpinner
import com.gardafen.members.sdk.views.FormFieldView
import com.gardafen.members.sdk.views.FormViewContainer
import field.AccessibilityHelper
import units.dpToPx
import org.json.JSONObject

/**
 * countryCodeDropDown and phoneNumberTextInput must also be Views, since they are cast and added
 * as children of this layout.
 */
internal class PhoneNumberContainer(
    context: Context,
    private val tdField: FormField,
    private val host: FormFieldView,
    private val phoneInputFormatter: CountryAwareTextWatcher,
    private val countryPhoneHelper: CountryNameProvider,
    private val countryCodeDropDown: DropDownField,
    private val phoneNumberTextInput: CreditCardFieldContract
) : LinearLayout(context), CountryFieldContainer {
    override fun getStatusContainer(): ViewGroup? = null
    override fun getLeftIcon(): View? = null
    /**
     * Starts from resolveInitialStatus without running the setter, so at construction the picker's
     * enabled state comes from applyDisabledCountryPicker instead.
     */
    private var currentStatus: FieldStatus = resolveInitialStatus()
        get() { return field }
        set(value) {
            // The params override the requested value: view-only outranks locked, so a field with
            // both params becomes VIEW_ONLY, and a locked field asked to be FOCUSED stays
            // DISABLED.
            field = if (tdField.params?.contains("TDFieldOptionViewOnly") == true) {
                FieldStatus.VIEW_ONLY
            } else if (tdField.params?.contains("TDFieldOptionLocked") == true) {
                FieldStatus.DISABLED
            } else {
                value
            }

            // Runs on every status change, so the country picker's enabled state always follows
            // the param and the status. A view-only or disabled status keeps the picker disabled.
            countryCodeDropDown.setContainerEnabled(tdField.params?.contains("TDFieldOptionDisabledCountryPicker") != true &&
                field != FieldStatus.VIEW_ONLY && field != FieldStatus.DISABLED)

            when (field) {
                FieldStatus.DEFAULT -> {
                    phoneNumberTextInput.setContainerEnabled(true)
                    phoneNumberTextInput.setStatus(FieldStatus.DEFAULT)
                    notifyFormStatus()
                }
                // WARNING and ERROR only restyle the input and leave the host's form status as it
                // is, while the other four states reset it to Idle.
                FieldStatus.WARNING -> {
                    phoneNumberTextInput.setContainerEnabled(true)
                    phoneNumberTextInput.setStatus(FieldStatus.WARNING)
                }
                FieldStatus.ERROR -> {
                    phoneNumberTextInput.setContainerEnabled(true)
                    phoneNumberTextInput.setStatus(FieldStatus.ERROR)
                }
                FieldStatus.FOCUSED -> {
                    phoneNumberTextInput.setContainerEnabled(true)
                    phoneNumberTextInput.setStatus(FieldStatus.FOCUSED)
                    notifyFormStatus()
                }
                FieldStatus.VIEW_ONLY -> {
                    phoneNumberTextInput.setContainerEnabled(false)
                    phoneNumberTextInput.setStatus(FieldStatus.VIEW_ONLY)
                    notifyFormStatus()
                }
                FieldStatus.DISABLED -> {
                    phoneNumberTextInput.setContainerEnabled(false)
                    phoneNumberTextInput.setStatus(FieldStatus.DISABLED)
                    notifyFormStatus()
                }
            }
        }

    /**
     * Index last handled by the selection listener; -1 matches no real position, so the first
     * callback with a real position counts as a change.
     */
    private var lastCountryIndex: Int = -1

    override fun getStatus(): FieldStatus = currentStatus
    override fun setStatus(status: FieldStatus) { currentStatus = status }

    /**
     * Filters repeated callbacks for the same position; a real change reformats the input and
     * replaces its text with the new dial code, which drops any typed number.
     */
    private val dropDownSelectedListener = DropDownSelectedListener {
        if (isCountryChanged()) {
            lastCountryIndex = selectedCountryIndex
            refreshSelectedCountry()
        }
    }

    private val countries get() = tdField.options
    /**
     * getOrNull yields null for any index outside options, e.g. position 5 with three options, and
     * buildFieldValue then returns null.
     */
    override fun getSelectedCountry(): FieldOption? = countries.getOrNull(selectedCountryIndex)
    /**
     * The cast is unchecked: a dropDown of another type throws ClassCastException here.
     */
    private val selectedCountryIndex get() = (countryCodeDropDown.dropDown as PulseFullWidthSpinner).selectedItemPosition

    override fun getFieldValue(): String? { return buildFieldValue() }
    override fun setFieldValue(value: String?) { applyFieldValue(value) }

    override fun getText(): String { return phoneNumberTextInput.getText() }
    override fun setText(value: String) { phoneNumberTextInput.setText(value) }

    override fun getItemChangedListener(): DropDownField.ItemChangedListener? { return countryCodeDropDown.itemChangedListener }
    override fun setItemChangedListener(value: DropDownField.ItemChangedListener?) { countryCodeDropDown.itemChangedListener = value }

    private var asyncValidationListener: EventCallback? = null
    override fun setAsyncValidationListener(callback: EventCallback?) { asyncValidationListener = callback }
    private var bypassIsValid = tdField.params?.contains("TDFieldOptionIsOptional") ?: false
    override fun getBypassIsValid() = bypassIsValid
    override fun setBypassIsValid(isValid: Boolean) { bypassIsValid = isValid }

    private companion object {
        const val DEFAULT_MARGIN = 8
    }

    /**
     * Order matters: the children must be added before applyDropDownMargin reads their layout
     * params, and setInitialText runs after refreshSelectedCountry so that tdField.text replaces
     * the dial code it wrote.
     */
    init {
        initView()
        addChildViews()
        applyDropDownMargin()
        setupViews()
        setupPhoneInput()
        refreshSelectedCountry()
        setInitialText()

        // Only when push is enabled are the input and the picker tagged, with the field title and
        // with the name plus AccessibilityHelper output.
        if (SdkCore.isPushEnabled) {
            phoneNumberTextInput.getTextInputView().contentDescription = "_PhoneInput_" + tdField.title
            (countryCodeDropDown.dropDown as? PulseFullWidthSpinner)?.accessibilityMarker =
                "${tdField.name}|${AccessibilityHelper.describe(tdField)}"
        }
    }

    private fun addChildViews() {
        addView(countryCodeDropDown as View)
        addView(phoneNumberTextInput as View)
    }

    private fun applyDropDownMargin() {
        val view = countryCodeDropDown as View
        // addView gives each child LinearLayout params, which extend MarginLayoutParams, so this
        // cast holds once addChildViews has run.
        val params = view.layoutParams as MarginLayoutParams
        params.marginEnd = DEFAULT_MARGIN.dpToPx()
        view.layoutParams = params
    }

    private fun applyFieldValue(value: String?) {
        if (value == null) return

        // Malformed JSON, a missing key, an unknown country name or an out-of-range index each
        // leave the field unchanged.
        val fieldResponse = parseFieldValue(value) ?: return
        val countryName = fieldResponse.first
        val phoneNumber = fieldResponse.second
        val selectedCountryIndex = findCountryIndex(countryName) ?: return
        val selectedCountry = countries.getOrNull(selectedCountryIndex) ?: return

        val countryDialCode = countryPhoneHelper.getPhoneCode(selectedCountry)

        // Selection and refresh must come before the text, because refreshSelectedCountry
        // overwrites the input with the bare dial code.
        countryCodeDropDown.setDropdownSelection(selectedCountryIndex)
        refreshSelectedCountry()

        // Rejoins the dial code and the stored number, e.g. "+44" and "20 7946" give "+4420 7946".
        text = countryDialCode + phoneNumber
    }

    private fun findCountryIndex(countryName: String): Int? {
        // Matches case-insensitively and takes the first hit, so "france" finds an option named
        // "France".
        val index = countries.indexOfFirst { it.name.equals(countryName, true) }
        return if (index == -1)
            null
        else
            index
    }

    private fun applyDropDownWidth() {
        val view = countryCodeDropDown as View
        val layoutParams = view.layoutParams
        layoutParams.width = 70.dpToPx()
        view.layoutParams = layoutParams
    }

    private fun parseFieldValue(value: String): Pair<String, String>? {
        // A parse exception becomes null instead of propagating.
        val jsonObject = runCatching { JSONObject(value) }.getOrNull() ?: return null

        val countryName = jsonObject.getOrNull<String>("countryName") ?: return null
        val phoneNumber = jsonObject.getOrNull<String>("phoneNumber") ?: return null

        return Pair(countryName, phoneNumber)
    }

    private fun buildFieldValue(): String? {
        val selectedCountry = selectedCountry ?: return null
        val countryCode = countryPhoneHelper.getPhoneCode(selectedCountry)
        // Removes every occurrence of the dial code, not only a prefix, then trims: with code
        // "+44", the text "+44 20 7946" becomes "20 7946".
        val phoneNumber = text.replace(countryCode, "").trim()

        // An input that holds only the dial code counts as no value.
        if (phoneNumber.isEmpty())
            return null

        val fieldJson = JSONObject().apply {
            put("countryName", selectedCountry.name)
            // countryCode stores the option's value, not the dial code, and applyFieldValue
            // ignores it when reading back.
            put("countryCode", selectedCountry.value)
            put("phoneNumber", phoneNumber)
        }.toString()

        return fieldJson
    }

    private fun refreshSelectedCountry() {
        selectedCountry?.apply {
            applyPhoneFormat(this)
            setPhoneInputInitText(this)
        }
    }

    private fun applyDisabledCountryPicker() {
        // Sets only the picker's starting enabled state; later status changes recompute it in the
        // currentStatus setter.
        countryCodeDropDown.setContainerEnabled(tdField.params?.contains("TDFieldOptionDisabledCountryPicker") != true)
    }

    private fun initView() {
        id = ViewIds.phoneNumberContainer
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    private fun setupViews() {
        applyDropDownWidth()
        applyDisabledCountryPicker()
        bindDropDownListener()
        bindSpinnerEvents()
    }

    private fun setupPhoneInput() {
        // Phone input type plus the country-aware watcher, which refreshSelectedCountry keeps
        // pointed at the selected option.
        phoneNumberTextInput.getTextInputView().setInputType(InputType.TYPE_CLASS_PHONE)

        phoneNumberTextInput.getTextInputView().addTextChangedListener(phoneInputFormatter)

        // An editor action resets the host's form status to Idle.
        phoneNumberTextInput.editTextActionListener = object : EditTextListeners.EditTextActionListener {
            override fun onEditTextAction() {
                notifyFormStatus()
            }
        }
    }

    private fun resolveInitialStatus(): FieldStatus =
        when {
            tdField.params?.contains("TDFieldOptionViewOnly") == true -> FieldStatus.VIEW_ONLY
            tdField.params?.contains("TDFieldOptionLocked") == true -> FieldStatus.DISABLED
            else -> FieldStatus.DEFAULT
        }

    override fun setContainerEnabled(enabled: Boolean) {
        countryCodeDropDown.setContainerEnabled(enabled)
        phoneNumberTextInput.setContainerEnabled(enabled)
        // The status setter runs after both children are enabled, so its param checks can disable
        // them again, e.g. a locked field stays disabled after setContainerEnabled(true).
        status = if (enabled) FieldStatus.DEFAULT else FieldStatus.DISABLED
    }

    override fun setContainerFocusable(value: Boolean) {
        countryCodeDropDown.setContainerFocusable(value)
        phoneNumberTextInput.setContainerFocusable(value)
    }

    override fun setContainerFocusableInTouchMode(value: Boolean) {
        countryCodeDropDown.setContainerFocusableInTouchMode(value)
        phoneNumberTextInput.setContainerFocusableInTouchMode(value)
    }

    private fun isCountryChanged() = selectedCountryIndex != lastCountryIndex

    private fun applyPhoneFormat(option: FieldOption) {
        phoneInputFormatter.onCountrySelected(option)
    }

    private fun notifyFormStatus() {
        host.setFormStatus(FormViewContainer.FormStatus.Idle.INSTANCE)
    }

    private fun setInitialText() {
        // Writes to the inner view directly, not through phoneNumberTextInput.setText.
        phoneNumberTextInput.getTextInputView().setText(tdField.text)
    }

    private fun setPhoneInputInitText(option: FieldOption) {
        // Replaces whatever was typed with just the dial code.
        phoneNumberTextInput.setText(countryPhoneHelper.getPhoneCode(option))
    }

    private fun bindDropDownListener() {
        countryCodeDropDown.setDropDownSelectedListener(dropDownSelectedListener)
    }

    private fun bindSpinnerEvents() {
        countryCodeDropDown.setSpinnerEventListener(object : PulseFullWidthSpinner.SpinnerEventsListener {
            override fun onOpened() {
                // Opening the picker resets the input's styling to DEFAULT without touching
                // currentStatus, so getStatus may still report ERROR or WARNING.
                phoneNumberTextInput.setStatus(FieldStatus.DEFAULT)
            }

            override fun onClosed() {
            }
        })
    }
}
