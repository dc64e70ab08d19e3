/*
 * Decides which fields of the current screen fail validation and sets or clears the error state on
 * their views along the way. getInvalidFields flattens the screen's fields and keeps one
 * representative per group name. It then checks only views that implement ErrorHandler, and
 * ValidatableField views get name-based card-expiry and password checks on top of their own
 * validity. Screen data, field views and the session are read through VcDataProvider on each
 * access, and invalid fields are returned in order of first appearance.
 */
package app.screen.request

import android.view.View
import app.format.ViewUtilsKt.isHighlighted
import app.format.localize
import app.ui.ErrorHandler
import app.ui.ValidatableField
import app.ui.SdkLogger.logError
import app.ui.SdkHelpers
import app.ui.FieldHelpersKt.collectFields
import api.RequestParams
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.views.FormFieldView as FormTextFieldContainer
import app.json.JsonDeserializer
import app.json.JsonDeserializerRegistry
import org.json.JSONObject
import java.util.Calendar
import java.util.LinkedHashMap

class FormValidator(private val vcDataProvider: VcDataProvider) {
    companion object {
        const val SIZE_LIMIT = 8
    }

    private val sessionStore: RequestParams?
        get() = vcDataProvider.sessionStore

    private val fields: LinkedHashMap<String, View>
        get() = vcDataProvider.fields

    private val screenData: Screen
        get() = vcDataProvider.screenData

    private fun checkExpirationMonth(field: FormField, nextMonth: View?): String? {
        val fieldView = field.view as? FormTextFieldContainer ?: return null
        val yearField = nextMonth as? FormTextFieldContainer ?: return null
        // Calendar.MONTH is zero-based, hence the +1. A month counts as expired only when the
        // paired year field holds the current year: month 2 with this year while the current month
        // is 3 is expired, but the same month with next year passes.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val selectedMonth = SdkHelpers.parseIntOrDefault(fieldView.fieldValue)
        val selectedYear = SdkHelpers.parseIntOrDefault(yearField.fieldValue)

        return if (selectedYear == currentYear && selectedMonth < currentMonth) localize("Your credit card is expired.") else null
    }

    private fun checkExpirationYear(field: FormField): String? {
        val fieldView = field.view as? FormTextFieldContainer ?: return null
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val selectedYear = SdkHelpers.parseIntOrDefault(fieldView.fieldValue)
        // Accepted years run from the current year through ten years ahead; a past year reports
        // expired, and eleven years ahead reports invalid.
        return if (selectedYear < currentYear) {
            localize("Your credit card is expired.")
        } else if (selectedYear > currentYear + 10) {
            localize("Expiration year is invalid.")
        } else {
            null
        }
    }

    private fun checkPasswordConfirmation(field: FormField): String? {
        // If the password field or either view is missing, that side is null; two nulls compare
        // equal, so no error is raised.
        val passwordField = FormField.getFieldByName(screenData.fields, "password")
        val passwordValue = (passwordField?.view as? FormTextFieldContainer)?.text
        val confirmPasswordValue = (field.view as? FormTextFieldContainer)?.text
        return if (passwordValue != confirmPasswordValue) localize("Password Confirmation does not match Password.") else null
    }

    private fun checkPasswordNotUsername(field: FormField): String? {
        // The username rule applies only on screens that also have a password confirmation field.
        if (!fields.containsKey("password_confirmation")) {
            return null
        }
        val passwordValue = (field.view as? FormTextFieldContainer)?.text
        // The username comes from a username field when one exists, otherwise from the session
        // params, where a value that is not a String is caught and treated as absent.
        val usernameValue = if (fields.containsKey("username")) {
            (fields["username"] as? FormTextFieldContainer)?.text
        } else {
            sessionStore?.params?.let { params ->
                if (params.containsKey("username")) {
                    try {
                        params["username"] as String?
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }
        // This is a case-sensitive substring test: username ann with password xannx1 is rejected.
        return if (!usernameValue.isNullOrEmpty() && !passwordValue.isNullOrEmpty() && passwordValue.contains(usernameValue.orEmpty())) {
            localize("Password cannot contain the word your username")
        } else {
            null
        }
    }

    private fun deserializeGroup(json: JSONObject): String? {
        // A failed deserializer lookup is logged and yields null, so the field is then treated as
        // ungrouped.
        return kotlin.runCatching {
            JsonDeserializerRegistry.getDeserializer(String::class) as? JsonDeserializer<String>
        }.onFailure {
            logError(JsonDeserializerRegistry.INSTANCE, it.message)
        }.getOrNull()?.fromJsonOrNull(json)
    }

    fun getInvalidFields(): List<FormField> {
        val invalidFields = mutableListOf<FormField>()
        val groupedFields = mutableMapOf<String, FormField>()
        val flattenedFields = screenData.fields.flatMap { collectFields(it) }
        flattenedFields.forEach { field ->
            val fieldView = field.view
            val groupName = SdkHelpers.getFieldData(field, "groupName")
            val groupNameResult: String? = when (groupName) {
                is JSONObject -> deserializeGroup(groupName)
                is String -> groupName
                else -> null
            }
            // Ungrouped fields are keyed by their own name. Members of a group collapse into one
            // entry that keeps the first member unless a later one shows an error while the kept
            // one does not. Example: card_a without an error, then card_b with one, leaves card_b
            // under the group key in card_a's position.
            if (groupNameResult.isNullOrEmpty()) {
                groupedFields[field.name] = field
            } else {
                val groupContainsError = groupedFields[groupNameResult]
                val groupContainsErrorView = groupContainsError?.view
                val groupErrorAdded = groupContainsErrorView is ErrorHandler && !groupContainsErrorView.isErrorShown && fieldView is ErrorHandler && fieldView.isErrorShown
                if (groupContainsError == null || groupErrorAdded) {
                    groupedFields[groupNameResult] = field
                }
            }
        }
        val fieldsToValidate = mutableMapOf<String, FormField>()
        // Only views implementing ErrorHandler can be validated; all others are dropped here.
        groupedFields.forEach { (key, field) ->
            if (field.view is ErrorHandler) {
                fieldsToValidate[key] = field
            }
        }
        fieldsToValidate.values.forEach { field ->
            val errorHandler = field.view as ErrorHandler
            val fieldView: View = field.view
            // A highlighted view is not re-validated and is reported only if it already shows an
            // error. Views that are neither highlighted nor ValidatableField are left untouched.
            if (isHighlighted(fieldView)) {
                if (errorHandler.isErrorShown) invalidFields.add(field)
            } else if (errorHandler is ValidatableField) {
                val customErrorMessage = when (field.name) {
                    "exp_month" -> checkExpirationMonth(field, fields["exp_year"])
                    "billing.exp_month" -> checkExpirationMonth(field, fields["billing.exp_year"])
                    "cc_info.exp_month" -> checkExpirationMonth(field, fields["cc_info.exp_year"])
                    "exp_year", "billing.exp_year", "cc_info.exp_year" -> checkExpirationYear(field)
                    "password_confirmation" -> checkPasswordConfirmation(field)
                    "password" -> checkPasswordNotUsername(field)
                    else -> null
                }
                var errorMessage: String? = customErrorMessage
                // A custom message takes precedence, and the field's own message is used only when
                // the field is invalid and no custom message exists. A custom message alone marks
                // the field invalid even when isValid is true.
                if (!errorHandler.isValid && errorMessage.isNullOrEmpty()) {
                    errorMessage = errorHandler.fieldErrorMessage
                }
                if (!errorHandler.isValid || !errorMessage.isNullOrEmpty()) {
                    errorHandler.setErrorMessage(errorMessage)
                    errorHandler.setErrorStatus(true)
                    invalidFields.add(field)
                } else {
                    errorHandler.setErrorStatus(false)
                }
            }
        }
        return invalidFields
    }

}
