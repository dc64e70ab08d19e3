/*
 * Extension and top-level helpers that reformat text typed into form fields (expiry, dates, card
 * numbers, phone numbers, SSNs, short numbers) and look up localized strings. Most formatters
 * first strip input down to digits with digitsOnly, then either return a regrouped string or null
 * to reject the input. The date and phone formatters read layout options from the FormField's
 * params. Localization goes through SdkCore.appCallbacks, and the OrFormat and OrEmpty variants
 * supply a fallback when it yields null.
 */
@file:JvmName("FieldFormatterKt")

package app.format

import android.content.Context
import app.ui.CardValidator.CardType
import app.ui.SdkLogger
import app.ui.ThemeColors
import app.ui.toIntValue
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import java.util.Calendar

fun String.getResourceId(context: Context): Int? {
    // Strings rejected by isPresent, such as blank text or text containing "null", give null
    // without calling ThemeColors.
    return if (isPresent()) {
        ThemeColors.resolveColor(context, this)
    } else {
        null
    }
}

fun String.formatExpiry(): String? {
    val value = digitsOnly()
    return when {
        value.isBlank() -> ""
        // One or two digits are only checked as a month, so "1" stays "1" and "13" gives null.
        value.length in 1..2 -> value.normalizeMonth()
        value.length in 3..4 -> {
            // A bad month in the first two digits rejects the whole input, so "1325" gives null.
            val month = value.substring(0, 2).normalizeMonth() ?: return null
            val year = value.substring(2, value.length).toIntOrNull()
            when {
                // A year part of zero, as in "120" or "1200", leaves only the month and slash,
                // e.g. "12/".
                year == null -> "$month/"
                year == 0 -> "$month/"
                else -> "$month/$year"
            }
        }
        else -> null
    }
}

fun String.truncateDigits(): String {
    var value = digitsOnly()
    if (value.length > 10) {
        value = value.substring(0, 9)
    }
    return value
}

fun String.formatDateInput(start: Int, count: Int, tdField: FormField): String? {
    // start and count select the newly inserted text, and an empty selection is treated as a
    // deletion.
    val separator = substring(start, start + count)
    val text = StringBuilder(this)
    if (separator.isEmpty()) {
        // When a deletion leaves a slash at the cursor, the last character is dropped too, so the
        // slash does not linger.
        if (this.substring(start) == "/" && text.isNotEmpty()) {
            text.deleteCharAt(text.length - 1)
        }
    } else if (text.length == 2 || text.length == 5) {
        text.append("/")
    }

    val inputDate = text.toString().split("/").toTypedArray()
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    var isValidDate: Boolean

    // The international format puts the day before the month
    val internationalFormat = tdField.params?.contains("TDFieldOptionInternationalFormat")?.let { it } ?: false
    var day: String? = null
    var month: String? = null
    if (inputDate.isNotEmpty()) {
        if (internationalFormat) {
            day = inputDate[0].trim { it <= ' ' }
        } else {
            month = inputDate[0].trim { it <= ' ' }
        }
    }
    if (inputDate.size >= 2) {
        if (internationalFormat) {
            month = inputDate[1].trim { it <= ' ' }
        } else {
            day = inputDate[1].trim { it <= ' ' }
        }
    }

    // A lone month digit above 1 is rejected, so "3" fails and must be typed as "03"; two digits
    // must lie in 1 to 12.
    isValidDate = month == null || !(if (month.length == 1) {
        month.toIntValue() > 1
    } else {
        month.length > 2 || month.length == 2 && (month.toIntValue() > 12 || month.toIntValue() < 1)
    })

    // A lone day digit above 3 is rejected; two digits must lie in 1 to 31.
    if (!day.isNullOrEmpty() && (if (day.length == 1) {
            day.toIntValue() > 3
        } else {
            day.length > 2 || day.toIntValue() > 31 || day.toIntValue() < 1
        })
    ) {
        isValidDate = false
    }

    var year = false
    if (inputDate.size >= 3) {
        val yearStr = inputDate[2].trim { it <= ' ' }
        if (yearStr.isEmpty()) {
            year = isValidDate
        } else {
            // Year parts longer than four characters leave year false, so the input is rejected.
            if (yearStr.length <= 4) {
                val inputYear = yearStr.toIntValue()
                val currentYearStr = currentYear.toString()
                // A partially typed year is compared with the same number of leading digits of the current year
                if (inputYear <= currentYearStr.substring(0, yearStr.length).toIntValue() && yearStr.toIntValue() >= 1) {
                    year = isValidDate
                }
            }
        }
    } else {
        year = isValidDate
    }

    // A null result tells the caller to reject the edit instead of showing text.
    return if (year) {
        text.toString()
    } else {
        null
    }
}

fun String.formatCardNumber(cardType: CardType): String {
    // Only spaces are removed, so other separators remain and count towards length.
    var processed = Regex(" ").replace(this, "")
    val length = processed.length
    if (cardType == CardType.AMEX) {
        processed = if (length > 10) {
            // AMEX is grouped 4-6-5, e.g. "378282246310005" becomes "3782 822463 10005"; the
            // 17-character cap keeps 15 digits plus two spaces.
            processed.substring(0, 4) + " " + processed.substring(4, 10) + " " + processed.substring(10)
        } else if (length > 4) {
            processed.substring(0, 4) + " " + processed.substring(4)
        } else {
            // With four or fewer characters the receiver is returned as given, spaces included.
            this
        }
        if (processed.length > 17) {
            processed = processed.substring(0, 17)
        }
    } else if (cardType == CardType.UNKNOWN) {
        // Unknown card types keep the space-free text with no grouping or length cap.
        processed = processed
    } else {
        processed = if (length > 12) {
            // Other types are grouped 4-4-4-rest, and the 19-character cap keeps 16 digits plus
            // three spaces.
            processed.substring(0, 4) + " " + processed.substring(4, 8) + " " + processed.substring(8, 12) + " " + processed.substring(12)
        } else if (length > 8) {
            processed.substring(0, 4) + " " + processed.substring(4, 8) + " " + processed.substring(8)
        } else if (length > 4) {
            processed.substring(0, 4) + " " + processed.substring(4)
        } else {
            this
        }
        if (processed.length > 19) {
            processed = processed.substring(0, 19)
        }
    }
    return processed
}

@JvmOverloads
fun getInitials(name: String?, chars: Int = 2): String {
    return when {
        name.isNullOrEmpty() -> {
            ""
        }
        else -> {
            // Splitting on single spaces yields empty pieces for repeated spaces, and each one
            // still uses up one of the chars slots.
            val words = name.trim().split(" ").map { word ->
                if (word.isPresent()) {
                    word.firstOrNull() ?: ""
                } else {
                    ""
                }
            }
            words.take(chars).joinToString("").uppercase()
        }
    }
}

fun String.digitCount(): Int {
    return digitsOnly().length
}

fun String?.isPresent(): Boolean {
    // The "null" check is case-insensitive and matches anywhere, so "Nullable" is not present.
    return this != null && isNotBlank() && !lowercase().contains("null")
}

fun String.localize(vararg params: Any?): String? {
    val localizationCallback = SdkCore.appCallbacks
    return if (localizationCallback == null) {
        // Without app callbacks nothing can be localized, so the error is logged under the key and
        // null is returned.
        SdkLogger.logError(this, "String [$this] can't be localized as ApiInstance.activityHelper is null")
        null
    } else {
        localizationCallback.getLocalizedString(this, *params)
    }
}

/** localize as a plain call on the key, the form most callers use. */
@JvmName("localizeKey")
fun localize(key: String, vararg params: Any?): String? = key.localize(*params)

/**
 * The JvmName annotations keep these top-level functions from clashing on the JVM with the
 * extension forms, which compile to the same static signature.
 */
@JvmName("localizeKeyOrFormat")
fun localizeOrFormat(key: String, vararg params: Any?): String = key.localizeOrFormat(*params)

fun String.localizeOrFormat(vararg params: Any?): String {
    // When localization fails the key itself is used as the format pattern with the given params.
    return this.localize(*params) ?: String.format(this, *params)
}

fun String.localizeOrEmpty(vararg params: Any?): String {
    return this.localize(*params) ?: ""
}

fun String.normalizeMonth(): String? {
    val value = digitsOnly()
    if (value.isBlank()) {
        return ""
    }
    // Leading-zero values are rejected when longer than two digits or starting "00"; "0" alone
    // passes as an intermediate entry.
    if (value.startsWith("0") && value.length > 2 || value.startsWith("00")) {
        return null
    }
    val numeric = value.toIntOrNull() ?: return null
    return if (numeric > 12) null else value
}

fun String.normalizeDateFormat(): String {
    // If either localized pattern is missing, the receiver is returned unchanged.
    val mmddyyyy = "MM/DD/YYYY".localize() ?: return this
    val lv = "M M / D D / Y Y Y Y".localize() ?: return this
    return if (contains(mmddyyyy)) {
        replace(mmddyyyy, lv)
    } else {
        this
    }
}

fun String.digitsOnly(): String {
    return Regex("[^0-9]").replace(this, "")
}

fun String.getTelNumber(): String? {
    // removePrefix only strips "tel:" at the start, so "call tel:1" is found but returned
    // unchanged.
    return if (contains( "tel:")) {
        this.removePrefix( "tel:")
    } else {
        null
    }
}

fun String.formatPhone(tdField: FormField): String? {
    val count = digitCount()
    val internationalFormat = tdField.params?.contains("TDFieldOptionPhoneInternationalFormat")?.let { it } ?: false
    // Domestic numbers allow up to 10 digits and international ones up to 8.
    return if (count > 10 || (internationalFormat && count > 8)) {
        null
    } else {
        var processed = truncateDigits()

        when {
            internationalFormat -> {
                if (count > 2) {
                    processed = if (count <= 4) {
                        // International digits are paired as 2-2-2-rest, e.g. "12345678" becomes
                        // "12 34 56 78".
                        processed.substring(0, 2) + " " + processed.substring(2, processed.length)
                    } else if (count <= 6) {
                        processed.substring(0, 2) + " " + processed.substring(2, 4) + " " + processed.substring(4, processed.length)
                    } else {
                        processed.substring(0, 2) + " " + processed.substring(2, 4) + " " + processed.substring(4, 6) + " " + processed.substring(6, processed.length)
                    }
                }
            }
            count == 0 -> {
                processed = ""
            }
            else -> {
                // Domestic numbers build up as "(555", "(555) 12", then "(555) 123-4567".
                processed = if (count < 4) {
                    "(" + processed
                } else if (count < 7) {
                    "(" + processed.substring(0, 3) + ") " + processed.substring(3, processed.length)
                } else {
                    "(" + processed.substring(0, 3) + ") " + processed.substring(3, 6) + "-" + processed.substring(6, processed.length)
                }
            }
        }
        processed
    }
}

fun String.validateShortNumber(): String? {
    return when {
        this.isEmpty() -> this
        // Text that is not an integer is rejected, while an empty string is kept so the field can
        // be cleared.
        this.toIntOrNull() == null -> { null }
        // The digit count is checked on the text, not the value, so "0042" passes with four digits
        // and is returned as typed.
        digitCount() > 4 -> null
        this.toInt() <= 0 -> null
        else -> this
    }
}

fun String.formatSsn(): String? {
    val count = digitCount()
    return if (count > 9) {
        null
    } else {
        var processed = digitsOnly()
        if (count >= 6) {
            // From six digits on a dash follows the fifth, so "123456789" becomes "12345-6789".
            processed = processed.substring(0, 5) + "-" + processed.substring(5, processed.length)
        }
        processed
    }
}
