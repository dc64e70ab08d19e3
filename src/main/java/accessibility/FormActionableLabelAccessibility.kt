package accessibility

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.ui.FieldHelpersKt.titleContainsLinkText
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.FormFieldView
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView

/**
 * Accessibility information for [FormTextLabelTextView]
 *
 *
 * @param view The [FormTextLabelTextView] to which this accessibility information applies
 *
 * @param field The [FormField] that backs the [FormTextLabelTextView] (see [FieldAccessibility])
 *
 * @param isActionable Whether the label is announced as a button even when the field has no action
 */
class FormActionableLabelAccessibility(
    view: FormTextLabelTextView,
    field: FormField?,
    isActionable: () -> Boolean = { false },
) : FieldAccessibility(view, field, isActionable) {

    override fun setDefaultNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.setDefaultNodeInfo(host, info)
        // Long press is only turned on or off for labels that have links and a field.
        if ((accessibleView as FormTextLabelTextView).hasLinks() && field != null) {
            if (linksMenuEnabled) {
                host.isLongClickable = true
            } else {
                host.apply {
                    isLongClickable = false
                    // Cancels a long press already pending so a disabled links menu cannot open.
                    cancelLongPress()
                }
            }
        }
    }

    override fun getHint(): String? {
            // Unlike the label-view variant, the single-link match here compares against the
            // field's own text.
            val isActivatable = this.field?.let {
                it.action != null || it.clickActionListener != null ||
                    it.title != null && it.links?.isNotEmpty() == true &&
                    it.links?.size == 1 && it.links?.get(0)?.string.equals(it.text.toString(), ignoreCase = true)
            } ?: false
            // Labels inside a date picker field announce the dropdown they change
            val parentFieldView = (accessibleView as FormTextLabelTextView).parent?.parent as? FormFieldView
            // Two levels up is the field view that holds this label; the check fails quietly when
            // the hierarchy differs.
            val isDatePicker = parentFieldView?.field?.params?.contains("TDFieldOptionDatePicker") == true
            if (isActivatable) {
                return formatString("Double tap to activate")
            } else if (linksMenuEnabled) {
                return formatString("Double tap and hold for links menu")
            } else if (isDatePicker) {
                // Falls back to an empty name so the format string never receives null.
                return formatString("Double tap to change %s dropdown selection", getTitleName() ?: "")
            }
            return null
        }

    override fun getStateDescription(): String? = if (this.field != null &&
            (this.field?.action != null || this.field?.clickActionListener != null || actionable.invoke() == true)) {
            formatString("button")
        } else {
            null
        }

    override fun getTitleName(): String? {
            // The title is skipped for HTML, Markdown and link fields, where it would not read as
            // plain text; the visible text is used instead.
            val label = this.field?.accessibilityLabel ?: this.field?.let {
                if (it.title != null && it.params?.contains("TDFieldOptionHTML") != true
                    && it.params?.contains("TDFieldOptionMarkdown") != true && it.params?.contains("TDFieldOptionIsLink") != true
                ) it.title else null
            } ?: (accessibleView as FormTextLabelTextView).text?.toString()
                ?: this.field?.name
            // A blank label falls back to the text of the field's own label view.
            val text = if (label.isNullOrBlank() && this.field?.view is FormTextLabelTextView) {
                (this.field?.view as FormTextLabelTextView).text.toString()
            } else label
            return if (!text.isNullOrBlank()) text else null
        }

    /**
     * Queries whether links menu is available
     *
     * True if the field has a title and a link (other than the bold marker) that the title contains,
     * or if the field has more than one link.
     */
    private val linksMenuEnabled: Boolean = field?.let {
        // Computed once at construction, so later changes to the field's links are not reflected.
        it.title != null && it.links?.isNotEmpty() == true && it.links!!.any { link ->
            link.url != "http://bold" && titleContainsLinkText(it, link)
        } || it.links != null && ((it.links?.size ?: 0) > 1)
    } ?: false

    init {
        // The label is made focusable itself so it can carry its own hint and button state.
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}
