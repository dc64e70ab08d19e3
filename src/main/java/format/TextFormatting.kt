@file:JvmName("TextFormatting")

package format

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.format.AccessibilityHelper
import app.forms.TextTypography

/**
 * Text view helpers of the form fields: typography, text that hides an empty label, and tints of
 * the compound drawables.
 */

fun TextView.applyFont(style: TextTypography) {
    AccessibilityHelper.applyTextStyle(this, style)
}

fun TextView.applyTypography(style: TextTypography) {
    AccessibilityHelper.applyTextStyle(this, style)
}

fun TextView.applyStyle(style: TextTypography) {
    AccessibilityHelper.applyTextStyle(this, style)
}

fun applyTextStyle(view: TextView, style: TextTypography) {
    AccessibilityHelper.applyTextStyle(view, style)
}

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.applyText(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun TextView.tintDrawables(color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

fun applyTint(view: TextView, color: Int) {
    view.tintDrawables(color)
}
