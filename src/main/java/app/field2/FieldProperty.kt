/*
 * Describes one property change for a field as a PropertyType, an optional string value and an
 * optional data object, parsed from JSON. The type string goes through the enum's companion
 * matcher, and an unmatched string maps to UNKNOWN instead of failing.
 */
package app.field2

import app.ui.StringSource
import forms.enums.EnumMatcherBase
import app.json.JsonDeserializer
import org.json.JSONObject

data class FieldProperty(
    val type: PropertyType,
    val value: String?,
    val data: JSONObject?,
) {
    companion object Factory : JsonDeserializer<FieldProperty> {
        const val TYPE_KEY = "type"
        private const val VALUE_KEY = "value"
        const val DATA_KEY = "data"

        override fun fromJson(rawData: JSONObject): FieldProperty {
            // getString throws when the type key is missing; when the matcher returns null for a
            // name, the type falls back to UNKNOWN.
            val type = PropertyType.Factory
                .fromStringOrNull(rawData.getString(TYPE_KEY))
                ?: PropertyType.UNKNOWN
            // Numbers, booleans or objects under value give null rather than their text.
            val value = rawData.opt(VALUE_KEY) as? String

            val data = rawData.optJSONObject(DATA_KEY)

            return FieldProperty(
                type = type,
                value = value,
                data = data,
            )
        }
    }

    /**
     * Each constant carries its JSON name, which getString returns through the StringSource
     * interface.
     */
    enum class PropertyType(private val string: String) : StringSource {
        IS_ENABLED("isEnabled"),
        ADD_SCREEN_HIDDEN_FIELDS("addScreenHiddenFields"),
        IS_ERROR_STATUS("isErrorStatus"),
        IS_SELECTED("isSelected"),
        VISIBILITY("visibility"),
        TEXT("text"),
        TEXT_COLOR("textColor"),
        TINT_COLOR("tintColor"),
        IMAGE("image"),
        UPDATE_CAROUSEL_PAGES("updateCarouselPages"),
        UPDATE_ACTION_EVENT_STATES("updateActionEventStates"),
        RESET_ACTION_EVENT_STATES("resetActionEventStates"),
        ACCESSIBILITY_VISIBILITY("accessibilityVisibility"),
        UPDATE_ACTION("updateAction"),
        UPDATE_ACCESSIBILITY("updateAccessibility"),
        FOCUS_ACCESSIBILITY("focusAccessibility"),
        UPDATE_LAYOUT("updateLayout"),
        RESET_LAYOUT("resetLayout"),
        CLEAR_INPUT("clearInput"),
        UPDATE_DROPDOWN_INPUT("updateDropdownInput"),
        /**
         * UNKNOWN has an empty name and is the fallback for unmatched types.
         */
        UNKNOWN(""),
        ;

        companion object Factory : EnumMatcherBase<PropertyType>(PropertyType::class)

        override fun getString(): String = string
    }
}
