/*
 * Shows a row with a label on the left, a switch on the right and dividers above and below, and
 * maps the switch's on/off state to the field options named "Y" and "N". The starting state comes
 * from comparing field.text with the "Y" option's value. Each toggle goes through
 * SwitchChangeForwarder, which updates the options' selected flags and field.text before calling
 * the public checkedChangeListener. setFieldValue pushes a model value onto the switch, and
 * getFieldValue maps the switch state back to an option value.
 */
package com.gardafen.members.sdk.views

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import field.AccessibilityHelper
import format.applyFont
import app.accessibility.SwitchAccessibleView
import app.forms.BodyStyles
import app.forms.FieldRenderer
import app.support.ViewIds
import units.dpToPxInt

class SwitchFieldView(
    mainAct: MainActivity,
    field: FormField,
) : BaseFormFieldView(mainAct, field) {

    private val switchView: TDSwitch = TDSwitch(mainAct)
    var checkedChangeListener: TDSwitch.OnCheckedChangeListener? = null
        private set

    init {
        applyMargins()
        addLabel(-11118761)
        if (field.title.isNotEmpty()) {
            labelView.text = field.title
            setLabelFor(labelView.id)
        }

        switchView.id = ViewIds.cellSwitch
        switchView.isFocusable = false
        labelView.isFocusable = false
        // When push is disabled, the switch is hidden from accessibility and a tap anywhere on the
        // row toggles it, so the whole row becomes the one accessible target.
        if (!SdkCore.isPushEnabled) {
            switchView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            setLabelFor(switchView.id)
            setOnClickListener { v -> toggleSwitch(v) }
        }

        switchView.setOnCheckedChangeListener(SwitchChangeForwarder(field, this))

        // The switch starts on only when an option named "Y" has a value equal to field.text. For
        // example, with options Y="1" and N="0", a text of "1" turns it on, while "0" or an empty
        // text leaves it off.
        val switchOn = field.options.any {
            it.value == field.text && it.name == "Y"
        }
        switchView.isChecked = switchOn

        // Label.

        var layout = labelView.layoutParams as RelativeLayout.LayoutParams
        // The label ends at the switch's left edge, so long titles do not run under it.
        layout.addRule(RelativeLayout.LEFT_OF, switchView.id)
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

        // Switch.

        layout = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layout.addRule(RelativeLayout.CENTER_VERTICAL)
        layout.marginEnd = 8.dpToPxInt()
        switchView.layoutParams = layout
        addView(switchView)

        addTopDivider()
        addBottomDivider()
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        ViewCompat.setAccessibilityDelegate(this, SwitchAccessibleView(this, field, labelView, switchView))

        if (SdkCore.isPushEnabled) {
            // With push enabled, both views get descriptions made of a prefix, the field name, a
            // "|" and the helper's description.
            contentDescription = "_CellWithSwitch_" + field.name + "|" + AccessibilityHelper.getContentDescription(field)
            switchView.contentDescription = "_Switch_" + field.name + "|" + AccessibilityHelper.getContentDescription(field)
        }
    }

    private fun toggleSwitch(v: View) {
        // Clicking the switch itself lets the toggle go through the switch's own handling and its
        // change listener, and so through the model update.
        switchView.performClick()
    }

    fun removeCellViews() {
        removeView(topDivider)
        removeView(bottomDivider)
    }

    override fun setEnabled(enabled: Boolean) {
        // The switch is enabled or disabled together with the row.
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
    }

    /**
     * Matches on option value; unknown values change nothing. Sets field.text to the option value,
     * which the initial check compares text against.
     */
    override fun setFieldValue(value: Any?) {
        field.options.find { it.value == value }?.apply {
            val isChecked = name == "Y"
            switchView.isChecked = isChecked
            selected = isChecked
            field.text = this.value
        }
    }

    override fun getFieldValue(): String {
        // Returns the value of the option named after the current state, or an empty string when
        // no such option exists.
        val optionName = if (switchView.isChecked) "Y" else "N"
        return field.options.firstOrNull { it.name == optionName }?.value.orEmpty()
    }

    override fun show() {
        // Do nothing - no additional actions to perform.
    }

    override fun applyFont() {
        labelView.applyFont(BodyStyles.mediumTitleStyle)
    }

    fun isSwitchOn(): Boolean {
        return switchView.isChecked
    }

    fun setChecked(on: Boolean) {
        switchView.isChecked = on
    }

    /**
     * Replaces the listener that the forwarder calls after updating the model. Passing null stops
     * the forwarding without affecting the model updates.
     */
    fun setOnCheckedChangeListener(listener: TDSwitch.OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    companion object {
        private var CELL_TYPE: String = "cellWithSwitch"

        fun createAndAttach(
            context: MainActivity,
            root: ViewGroup,
            field: FormField,
            refViewId: Int,
        ): Boolean {
            val switchView = SwitchFieldView(context, field)
            with(FieldRenderer.helper) {
                addViewWithId(switchView, root, refViewId)
                if (root is ConstraintLayout) {
                    applyFieldMargins(context, field)
                }
            }
            return true
        }

        fun getCellType(): String = CELL_TYPE

        private class SwitchChangeForwarder(
            private val formField: FormField,
            private val owner: SwitchFieldView,
        ) : TDSwitch.OnCheckedChangeListener {

            /**
             * field.text becomes the matching option's value, and falls back to the literal "Y" or
             * "N" when no option has that name.
             */
            override fun onCheckedChanged(view: TDSwitch, isChecked: Boolean) {
                val optionName = if (isChecked) "Y" else "N"

                // Only the option whose name matches the new state is marked selected.
                formField.options.forEach { it.selected = it.name == optionName }
                formField.text = formField.options.firstOrNull { it.name == optionName }?.value ?: optionName

                owner.checkedChangeListener?.onCheckedChanged(view, isChecked)
            }
        }
    }
}
