/*
 * Builds screen-reader hint, state, title and qualifier text for a form field's label view from
 * its FormField data, on top of FieldAccessibility. The hint is chosen by a priority chain, and
 * the title qualifier falls back through several label sources. The host view is made important
 * for accessibility and the separate label view is not.
 */
package accessibility

import android.view.View
import app.ui.FieldHelpersKt.getAccessibilityLabelOrTitle
import app.ui.FieldHelpersKt.titleContainsLinkText
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView

/**
 * Accessibility information for label views in Form Field components.
 *
 *
 * This class generates accessibility information for label views - it uses the
 * FormField data to generate the correct accessibility hint
 *
 * @param view The [View] to which this accessibility information applies
 * @param field The [FormField] that backs the [View] (see [FieldAccessibility])
 */
open class FormFieldLabelAccessibility(
    view: View,
    field: FormField?,
    private val label: FormTextLabelTextView?,
) : FieldAccessibility(view, field) {

    /**
     * The first matching branch wins: an explicit hint, then an activate prompt, then a links-menu
     * prompt, else null.
     */
    override fun getHint(): String? {
            val formField = this.field ?: return null
            if (!formField.accessibilityHint.isNullOrBlank()) {
                return formField.accessibilityHint
            } else if (formField.action != null || formField.clickActionListener != null
                || label != null && formField.title != null &&
                formField.links?.isNotEmpty() == true && formField.links?.size == 1 &&
                formField.links?.get(0)?.string.equals(label.text.toString(), ignoreCase = true)) {
                // Matches when the field has an action or click listener, or has a title and
                // exactly one link whose string equals the label text, ignoring case.
                return formatString("Double tap to activate")
            } else if (formField.title != null && formField.links?.isNotEmpty() == true &&
                formField.links?.any { it.url != "http://bold" && titleContainsLinkText(formField, it) } == true
                || (formField.links?.size ?: 0) > 1) {
                // Since && binds tighter than ||, more than one link is enough even with no title.
                // For example, a field with no action and two links gets this hint.
                return formatString("Double tap and hold for links menu")
            }

            return null
        }

    /**
     * Only an action or click listener makes this "button"; a single matching link affects the
     * hint but not the state.
     */
    override fun getStateDescription(): String? = if (this.field?.action != null || this.field?.clickActionListener != null) {
            formatString("button")
        } else {
            null
        }

    override fun getTitleName(): String? = this.field?.let {
            // Gives the fax prefix and a newline for fax fields and an empty string otherwise; it
            // is null only when the field is null.
            if (it.params.contains("TDFieldOptionLabelFax")) formatString("Fax number") + "\n" else ""
        }

    override fun getTitleQualifier(): String? = this.field?.let {
            val values = listOf(
                getAccessibilityLabelOrTitle(it),
                label?.text?.toString(),
                it.name,
                if(it.view is FormTextLabelTextView) (it.view as FormTextLabelTextView).text.toString() else null,
            )
            // The first non-blank candidate in list order wins, or null if all are blank.
            values.firstOrNull { value -> !value.isNullOrBlank() }
        }

    init {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        label?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
