/*
 * Wraps a ProgressSpinner as a form row for a FormField that holds no value. attachTo builds the
 * spinner, adds it to the root and applies the field margins, while the init block registers the
 * view on its field. Once attached to a window, the spinner sizes itself to the square
 * spinner_size dimension, reapplies the margins and centers horizontally inside a LinearLayout.
 * Its value accessors return null and show and update do nothing.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.DimenRes
import app.ui.FieldRow
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.spinner.ProgressSpinner

class FieldSpinner(
    context: Context,
    private val field: FormField,
    val controller: ScreenCallbacks
) : ProgressSpinner(context), FieldRow {

    companion object {
        var spinnerName = "spinner"
            private set

        /**
         * Reads the spinner_size dimension in pixels; onAttachedToWindow uses the same value for
         * both width and height.
         */
        fun getDefaultSize(ctx: Context): Int {
            return ctx.resources.getDimensionPixelSize(DimenRes.spinner_size)
        }

        fun attachTo(
            ctx: Context,
            root: ViewGroup,
            field: FormField,
            topMargin: Int,
            controllerActions: ScreenCallbacks
        ): Boolean {
            val spinner = FieldSpinner(ctx, field, controllerActions)
            FieldRenderer.helper.addViewWithId(spinner, root, topMargin)
            FieldRenderer.helper.applyFieldMargins(ctx, field)
            // Returns true in every case.
            return true
        }
    }

    init {
        field.view = this
    }

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        // Sizing runs on attach because layoutParams are set by the time the view is in a window;
        // margins are applied again after the size changes.
        val size = getDefaultSize(context)
        layoutParams.width = size
        layoutParams.height = size

        FieldRenderer.helper.applyFieldMargins(context, field)

        // Gravity is set only for LinearLayout parents; other parents keep their own placement.
        if (layoutParams is LinearLayout.LayoutParams) {
            val lp = (layoutParams as LinearLayout.LayoutParams)
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    override fun show() {
    }

    override fun update() {
    }

    override fun getBottomMargin(): Int {
        return 0
    }

    override fun getField(): FormField {
        return field
    }

    override fun getFieldValue(): Any? {
        return null
    }

    override fun setFieldValue(value: Any?) {
    }

}
