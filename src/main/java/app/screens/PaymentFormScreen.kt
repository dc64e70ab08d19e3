package app.screens

import android.view.View
import api.RequestParams
import app.base.FormController
import app.format.localize
import app.json.JsonDeserializer2
import app.json.JsonDeserializerRegistry
import app.navbar.PaymentShortenMode
import app.ui.SdkLogger
import app.ui.SdkHelpers
import app.ui.FieldHelpersKt.getFieldData
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.views.FormLabelView
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps, across calls, the fields taken from the first layout of the
 * consultation_details_container field during bindFields; onPostLoad later runs applyFieldUpdates
 * over them. The list is not cleared here, so each bindFields call appends again.
 */
class PaymentFormScreen : FormController() {
    private val containerFields = ArrayList<FormField>()

    companion object

    /**
     * Keeps the text before the first colon and adds ": ", e.g. "Phone: 555-0100" gives "Phone: ",
     * and a title with no colon such as "Phone" also gives "Phone: ".
     */
    private fun formatTitle(input: String): String {
        val segments = input.split(":")
        return segments.first() + ": "
    }

    /**
     * The stored value must be a JSON string with a string "phoneNumber" entry; a missing value,
     * bad JSON or a missing or non-string entry is logged and yields "".
     */
    private fun getPhoneNumber(field: String): String {
        try {
            val raw = requireNotNull(values[field])
            val jsonObject = JSONObject(raw as String)
            return jsonObject["phoneNumber"] as String
        } catch (exc: Exception) {
            SdkLogger.logError(this, "Wrong number format caused ${exc::class.java.name} ${exc.message}")
            return ""
        }
    }

    /**
     * Reads the text_notification_collection entry of the screen data as an array of {value, text}
     * items and returns the text of the first item whose value equals values[key], or "" when
     * nothing matches.
     */
    private fun lookupNumberText(key: String): String {
        val sdkData = screenData
        val raw = SdkHelpers.getScreenDataValue(sdkData, "text_notification_collection")
        // A JSONObject entry goes through the deserializer registered for JSONArray; a missing
        // registration is logged, and the later "raw as? JSONArray" fallback then gives null
        // because raw is an object.
        val numbers = if (raw is JSONObject) {
            val deserializer = runCatching {
                JsonDeserializerRegistry.jsonDeserializableMap[JSONArray::class] as JsonDeserializer2<*>?
                    ?: throw IllegalStateException(
                        "No [${JsonDeserializer2::class.simpleName}] found for class ${JSONArray::class}. " +
                            "It should be added manually to ${JsonDeserializerRegistry::class.qualifiedName}.jsonDeserializableMap"
                    )
            }
            deserializer.exceptionOrNull()?.let { SdkLogger.logError(JsonDeserializerRegistry, it.message) }
            deserializer.getOrNull()?.fromJsonOrNull(raw) as JSONArray? ?: raw as? JSONArray
        } else raw as? JSONArray
        numbers?.run {
            for (i in 0 until length()) {
                val item = this.getJSONObject(i)
                // Compares with Kotlin equality, so the stored value and the item's value must
                // have the same type as well as the same content.
                if (item.get("value") == values[key])
                    return item.getString("text")
            }
        }
        return ""
    }

    // Reads a value only when the key is present and not null; read failures are logged and yield null.
    private inline fun <T> JSONObject.readOrNull(key: String, read: JSONObject.(String) -> T): T? {
        if (!has(key) || isNull(key))
            return null
        return try {
            read(key)
        } catch (exc: Exception) {
            SdkLogger.logError(this, exc.message)
            null
        }
    }

    /**
     * Each key falls back on its own, so a mask object with only card_string still shows 2 digits
     * and no bold.
     */
    private fun parseCardMask(json: JSONObject?): Triple<String, Int, Boolean> {
        val fallback = Triple("**** **** **** **", 2, false)
        if (json == null)
            return fallback
        val masked = json.readOrNull("card_string") { getString(it) } ?: fallback.first
        val digits = json.readOrNull("number_of_digits_to_show") { getInt(it) } ?: fallback.second
        val bold = json.readOrNull("is_bold") { getBoolean(it) } ?: fallback.third
        return Triple(masked, digits, bold)
    }

    /**
     * Values already containing "XX", such as "XXXX1234", are refused so a masked number is not
     * masked again; four characters or fewer are also refused.
     */
    private fun isValidCardValue(rawValue: Any?): Boolean =
        rawValue != null && !rawValue.toString().contains("XX") && rawValue.toString().length > 4

    /**
     * Handles both alternate_phone_number and automated_call. With "Add new" but no filled
     * automated_call_other, none of the branches match and "Add new" is appended as it is.
     */
    private fun updateAlternatePhone(field: FormField) {
        var altField: String? = values[field.name] as String?
        val label = formatTitle(field.title)
        val buffer = StringBuilder(label)
        if (altField == "Add new" && isFieldFilled("automated_call_other")) {
            saveFieldPair(field.name, "automated_call_other")
            altField = getPhoneNumber("automated_call_other")
        } else if (altField.isNullOrEmpty()) {
            altField = localize("off")
        } else if (altField.toIntOrNull() != null) {
            altField = lookupNumberText(field.name)
        }
        buffer.append(altField)
        field.title = buffer.toString()
        (field.view as? FormTextLabelTextView)?.setText(buffer)
    }

    private fun updateCreditCardIcon(field: FormField) {
        setFieldHidden(field, !isFieldFilled("paypal_token"))
    }

    /**
     * With a masked number present and no PayPal token, the label becomes the mask prefix plus the
     * number's tail; otherwise the field is always hidden in the else branch.
     */
    private fun updateCardNumber(field: FormField) {
        val maskedNumber = values["cc_info.masked_card_number"] as String?
        if (maskedNumber != null && !isFieldFilled("paypal_token")) {
            setFieldHidden(field, true)
            val fieldData = field.data
            val rawData = fieldData?.get("field_data") as? JSONObject
            val maskData = parseCardMask(rawData)
            val prefix = maskData.first
            val digitCount = maskData.second
            val isBold = maskData.third
            // E.g. prefix "**** **** **** **", "XXXX1234" and 2 digits gives "**** **** ****
            // **34"; "1234" with 6 digits is shorter than the count, so only "34" is kept.
            val suffix = if (maskedNumber.length >= digitCount) {
                maskedNumber.takeLast(digitCount)
            } else maskedNumber.takeLast(2)
            field.text = prefix + suffix
            (field.view as? FormLabelView)?.apply {
                setBoldToValueView(isBold)
                setValueText(field.text)
            }
        } else {
            val shouldHide = maskedNumber == null || isFieldFilled("paypal_token")
            setFieldHidden(field, !shouldHide)
        }
    }

    private fun updateEmail(field: FormField) {
        var email: String? = values["email"] as String?
        val emailLower = email?.lowercase()
        // The "other" check ignores case. With no alternate email stored, the field keeps its
        // title and text.
        if (email == null || emailLower == "other") {
            val altEmail = values["email_notification_other"] as String?
            if (altEmail == null) {
                return  // No email to use — leave the field unchanged
            }
            saveFieldPair("email", "email_notification_other")
            email = altEmail
        }
        field.title = email
        (field.view as? FormTextLabelTextView)?.setText(email)
    }

    private fun updatePaypalIcon(field: FormField) {
        setFieldHidden(field, isFieldFilled("paypal_token"))
    }

    private fun updatePrimaryPhone(field: FormField) {
        // Without a stored phone number the field is left as it is.
        val phoneNumber = values["phone_number"] as String? ?: return
        val label = formatTitle(field.title)
        val buffer = StringBuilder(label)
        if (phoneNumber == "Add new") {
            saveFieldPair("phone_number", "other_phone_number")
            buffer.append(getPhoneNumber("other_phone_number"))
        } else {
            buffer.append(phoneNumber)
        }
        field.title = buffer.toString()
        (field.view as? FormTextLabelTextView)?.setText(buffer)
    }

    private fun updateTextNotification(field: FormField) {
        val selection = values["text_notification"] as? String ?: return
        val label = formatTitle(field.title)
        val buffer = StringBuilder(label)
        // DO_NOT_CONTACT shows the localized "off"; "Add new" shows the number from
        // text_notification_other; any other selection is resolved through the notification
        // collection.
        if (selection == "DO_NOT_CONTACT") {
            buffer.append(localize("off"))
        } else if (selection == "Add new") {
            saveFieldPair("text_notification", "text_notification_other")
            buffer.append(getPhoneNumber("text_notification_other"))
        } else {
            buffer.append(lookupNumberText("text_notification"))
        }
        field.title = buffer.toString()
        (field.view as? FormTextLabelTextView)?.setText(buffer)
    }

    private fun applyFieldUpdates(list: List<FormField>) {
        // Dispatches on field name; names not listed are skipped.
        for (field in list) {
            when (field.name) {
                "text_notification" -> updateTextNotification(field)
                "credit_card_icon" -> updateCreditCardIcon(field)
                "primary_phone" -> updatePrimaryPhone(field)
                "email" -> updateEmail(field)
                "update_payment_link" -> updatePaymentLink(field)
                "credit_card_value" -> updateCardNumber(field)
                "alternate_phone_number" -> updateAlternatePhone(field)
                "paypal_hidden_icon" -> updatePaypalIcon(field)
                "automated_call" -> updateAlternatePhone(field)
            }
        }
    }

    private fun updatePaymentLink(field: FormField) {
        field.action.value = if (isFieldFilled("paypal_token")) {
            PaymentShortenMode.PAYMENT_PAYPAL_SHORTEN.label
        } else {
            PaymentShortenMode.PAYMENT_CARD_SHORTEN.label
        }
    }

    /**
     * A true second argument makes the field visible and removes the hidden option; false adds the
     * option once, without duplicating it, and sets the view to GONE.
     */
    private fun setFieldHidden(field: FormField, visible: Boolean) {
        if (visible) {
            field.params.remove("TDFieldOptionHidden")
            (field.view)?.run { visibility = View.VISIBLE }
        } else {
            if (!field.params.contains("TDFieldOptionHidden")) {
                field.params.add("TDFieldOptionHidden")
            }
            (field.view)?.run { visibility = View.GONE }
        }
    }

    /**
     * Writes nothing unless the request already holds the key; both values go in through string
     * templates, so a missing value is stored as the text "null".
     */
    private fun saveFieldPair(key: String, altKey: String) {
        if (requestJson.has(key)) {
            requestJson.put(key, "${values[key]}")
            requestJson.put(altKey, "${values[altKey]}")
        }
    }

    override fun bindFields(sdkData: Screen?) {
        // The cost from the hidden fields defaults to 0 when the field is missing or not a number,
        // which also clears the card field's title below.
        var previousCost = 0.0f
        if (sdkData != null) {
            val costField = FormField.getFieldByName(sdkData.hiddenFields, "cost")
            previousCost = costField?.text?.toFloatOrNull() ?: 0.0f
        }
        sdkData?.run {
            this.fields?.run {
                for (field in this) {
                    // Undoes the rename made on an earlier bind so the value is looked up under
                    // its real key again.
                    if (field.name == "tmp_card_number") {
                        field.name = "cc_info.masked_card_number"
                    }
                    var value = values[field.name]
                    if (field.name == "consultation_details_container" && field.fieldLayouts.size > 0) {
                        val layout = field.fieldLayouts[0]
                        containerFields.addAll(layout.containerFields)
                    }
                    // Still matches a field renamed to tmp_card_number. With a PayPal token the
                    // text becomes "Paypal"; otherwise "4111111111111111" becomes "XXXX1111", and
                    // the field is renamed so this bind's display value stays apart from the real
                    // key.
                    if (field.name.contains("masked_card_number")) {
                        if (isFieldFilled("paypal_token")) {
                            value = "Paypal"
                        } else if (isValidCardValue(value)) {
                            val rawStr = value.toString()
                            val endIdx = rawStr.length
                            val lastFour = rawStr.substring(endIdx - 4, endIdx)
                            value = "XXXX$lastFour"
                            field.name = "tmp_card_number"
                        }
                        if (previousCost <= 0.0f) {
                            field.title = ""
                        }
                    }
                    // Fields flagged use_text_field keep their own text and skip localizing and
                    // assignment.
                    if (getFieldData(field)?.optBoolean("use_text_field") == true)
                        continue
                    if (value != null && (field.name == "health_category" || field.name == "communication_method")) {
                        value = localize(value as String)
                    }
                    // Only string values are written; other types leave the field text untouched.
                    if (value is String) {
                        field.text = value
                    }
                }
            }
        }
        // Runs after the values are prepared above, so the base binding sees the changed names,
        // texts and titles.
        super.bindFields(sdkData)
    }

    override fun buildRequest(): RequestParams {
        val params = super.buildRequest()
        // On-demand requests (mode "OND") drop the request date.
        if (params.params.containsKey("request_date") && isOnDemand()) {
            params.params.remove("request_date")
        }
        // A provider of "Next Available" is removed from the request; a missing provider turns
        // into the text "null" here and is kept out of this check.
        if (params.params["provider_id"].toString() == "Next Available") {
            params.params.remove("provider_id")
        }
        return params
    }

    override fun onPostLoad() {
        super.onPostLoad()
        // Runs only after the base post-load step, and only when bindFields found container
        // fields.
        if (containerFields.isNotEmpty()) {
            applyFieldUpdates(containerFields)
        }
    }

    private fun isOnDemand(): Boolean = values["mode"] == "OND"

    /**
     * Only a non-empty string counts; null, "" and non-string values are unfilled.
     */
    private fun isFieldFilled(key: String): Boolean {
        val fieldValue = values[key]
        return fieldValue is String && fieldValue.isNotEmpty()
    }
}
