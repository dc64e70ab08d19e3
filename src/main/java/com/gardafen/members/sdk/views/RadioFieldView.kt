package com.gardafen.members.sdk.views

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.FieldOption
import com.gardafen.members.sdk.data.FormField
import app.screens.ScreenCallbacks
import app.field2.FieldActionEvent
import app.format.ActionEventStatesKt.getActionEventStates
import app.forms.FieldRenderer

/**
 *
 * A field that displays a group of mutually exclusive radio
 * buttons.
 *
 *
 */
class RadioFieldView(
    activity: MainActivity,
    controller: ScreenCallbacks,
    field: FormField,
) : CheckBoxFieldContainer(activity, field, controller) {
    /**
     * Notified after every radio selection handled in clearErrors.
     */
    private var selectionChangeListener: SelectionChangeListener? = null

    fun setSelectionChangeListener(selectionChangeListener: SelectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener
    }

    override fun getCheckboxMode(): FieldOptionView.CheckboxMode =
        FieldOptionView.CheckboxMode.MODE_RADIOBUTTON

    /**
     * Reports the selected radio button and resets the 'checked' state of all sibling radio buttons.
     */
    override fun clearErrors(radioButton: FieldOptionView) {
        // Relies on option.view being a FieldOptionView; options without such a view are
        // skipped entirely.
        for (option in field.options) {
            val optionView = option.view
            if (optionView is FieldOptionView) {
                if (optionView == radioButton) {
                    // The action fires for the tapped button even if it was already checked.
                    val action = FieldActionEvent("onItemSelect", option.name)
                    controller.handleEvent(action, getActionEventStates(field))
                } else if (optionView.isCheckboxChecked()) {
                    optionView.setChecked(false)
                }
            }
        }

        // The superclass runs after siblings are cleared, and the listener last, so it sees the
        // final single selection.
        super.clearErrors(radioButton)
        selectionChangeListener?.onSelectionChanged()
    }

    /**
     * Locates the selected radio button of this field.
     */
    private fun getSelectedFieldOption(): FieldOption? {
        // Returns the first checked option in options order.
        field.options.forEach { option ->
            val optionView = option.view
            if (optionView is FieldOptionView) {
                if (optionView.isCheckboxChecked()) {
                    return option
                }
            }
        }
        return null
    }

    /**
     * Returns the value of the selected radio button, or null if none is selected.
     */
    override fun getFieldValue(): String? {
        return getSelectedFieldOption()?.value
    }

    /**
     * The field is valid once one of its radio buttons is selected.
     */
    override fun isValid(): Boolean {
        // Valid only when some option view is checked; a checked option with a null value still
        // counts as invalid.
        return fieldValue != null
    }

    fun getSelectedFieldName(): String? {
        return getSelectedFieldOption()?.name
    }

    companion object {
        private var RADIO_GROUP_NAME = "formRadioButtons"

        fun createAndAttach(
            context: MainActivity,
            root: ViewGroup,
            field: FormField,
            refViewId: Int,
            controllerActions: ScreenCallbacks,
        ): Boolean {
            val containerView = RadioFieldView(context, controllerActions, field)
            with(FieldRenderer.helper) {
                addFieldView(context, root, refViewId, containerView, field)
                if (root is ConstraintLayout) {
                    applyFieldMargins(context, field)
                }
            }
            return true
        }

        /**
         * Shared tag for all radio containers, not unique per field.
         */
        fun getContainerTag(): String = RADIO_GROUP_NAME
    }
}
