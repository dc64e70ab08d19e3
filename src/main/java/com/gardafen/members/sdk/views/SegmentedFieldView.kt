/*
 * Lays out one tappable TextView segment per field option in a LinearLayout inside a horizontally
 * scrolling row, and keeps a single selection. The selection lives in selectedIndex and
 * selectedOption. Taps and selectByValue change it through selectOption, which restyles the
 * segments and then notifies the listener. getFieldValue reports the selected option's value, and
 * update() re-applies the fonts from the stored index. The constructor also writes the field
 * model's topMargin and sets the model's view to this instance.
 */
package com.gardafen.members.sdk.views

import ui.accessibility.AccessibilityAnnouncer
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FieldOption
import com.gardafen.members.sdk.data.FormField
import format.applyFont
import app.forms.BodyStyles
import app.forms.FieldRenderer
import app.support.DimenRes
import app.ui.DimenUtils
import app.ui.FieldRow
import app.ui.SelectorDrawables
import app.ui.StringResources
import app.ui.ThemeColors
import units.dpToPx
import kotlin.math.roundToInt

class SegmentedFieldView(
    context: Context,
    field: FormField,
) : HorizontalScrollView(context), FieldRow {
    private val fieldModel: FormField = field
    private var selectionListener: OnSelectionChangeListener? = null
    private var selectedOption: FieldOption? = null
    /**
     * Stays -1 when no option is flagged selected, so update() then restyles no segment as
     * checked, matching the empty string from getFieldValue().
     */
    private var selectedIndex = -1
    private val options = fieldModel.options
    private val optionContainer = LinearLayout(context)
    private val bottomMarginPx: Int

    init {
        val verticalPaddingPx =
            DimenUtils.getPixelOffset(context, DimenRes.formFieldVerticalPadding)

        // Without this flag the model's topMargin is overwritten with the vertical padding, and
        // the margin calculation below then uses it; with the flag the model's existing topMargin
        // is kept.
        if (!fieldModel.params.orEmpty().contains("TDFieldOptionSkipVerticalPadding")) {
            fieldModel.topMargin = verticalPaddingPx
        }

        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Footer fields span the full width with no side margin.
            val sidePadding = if (fieldModel.isFooter) {
                0
            } else {
                DimenUtils.getPixelOffset(context, DimenRes.formFieldSideMargin)
            }
            val padding = fieldModel.padding
            // The top margin adds the model's pixel topMargin to the rounded pixel value of
            // padding.top: a topMargin of 24 px plus a padding that converts to 16.4 px gives 40
            // px.
            setMargins(
                sidePadding,
                fieldModel.topMargin + padding.top.dpToPx().roundToInt(),
                sidePadding,
                padding.bottom.dpToPx().roundToInt(),
            )
        }

        // Hides the scrollbar and the overscroll effect.
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER

        val defaultHeight = DimenUtils.getPixelOffset(context, DimenRes.segmentOptionHeight)

        // Segments are added in option order, so a child's position equals its option index, which
        // both updateSelection and selectOption rely on. If several options are flagged selected,
        // each is styled as checked here, but the last one wins for selectedIndex and
        // selectedOption.
        options.forEachIndexed { index, option ->
            val isChecked = option.selected
            val label = option.text
            val view = createOptionView(defaultHeight, verticalPaddingPx, label, isChecked, index)
            optionContainer.addView(view)

            if (isChecked) {
                selectedIndex = index
                selectedOption = option
            }
        }

        addView(optionContainer)
        fieldModel.view = this
        // Read once here and returned unchanged by getBottomMargin.
        bottomMarginPx = DimenUtils.getPixelOffset(context, DimenRes.formFieldBottomMargin)
    }

    /**
     * Checked segments use the medium title style and unchecked ones the regular style. The view's
     * selected state is changed only when shouldSetSelected is true.
     */
    private fun applyCheckedState(view: TextView, isChecked: Boolean, shouldSetSelected: Boolean) {
        view.applyFont(
            if (isChecked) BodyStyles.mediumTitleStyle else BodyStyles.regularTitleStyle,
        )
        if (shouldSetSelected) {
            view.isSelected = isChecked
        }
    }

    /**
     * The index counts TextView children only. A selectedIndex of -1 matches no child, so every
     * segment is styled as unchecked.
     */
    private fun updateSelection(selectedIndex: Int, shouldSetSelected: Boolean) {
        optionContainer.children
            .filterIsInstance<TextView>()
            .forEachIndexed { index, view ->
                applyCheckedState(view, index == selectedIndex, shouldSetSelected)
            }
    }

    private fun createOptionView(
        defaultHeight: Int,
        paddingPx: Int,
        label: String,
        isChecked: Boolean,
        index: Int,
    ): TextView {
        // paddingPx serves as both the horizontal margin and the horizontal inner padding of each
        // segment.
        return TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                defaultHeight,
            ).apply { setMargins(paddingPx, 0, paddingPx, 0) }

            setPadding(paddingPx, 0, paddingPx, 0)
            gravity = Gravity.CENTER
            text = label
            setTextColor(SelectorDrawables.createTextColorStateList())
            background = SelectorDrawables.createSelectorDrawable(
                ThemeColors.resolveColor(context, fieldModel.color),
                -1903617,
            )
            applyCheckedState(this, isChecked, true)
            setOnClickListener { v -> onOptionClicked(index, v) }
            setupAccessibility(this)
        }
    }

    private fun onOptionClicked(index: Int, v: View) {
        selectOption(index)
    }

    /**
     * The segments are restyled and the state is stored before the listener runs, so a listener
     * that calls getFieldValue already sees the new option.
     */
    private fun selectOption(index: Int) {
        updateSelection(index, true)
        selectedOption = options[index]
        selectedIndex = index
        selectionListener?.onSelectionChanged()
    }

    /**
     * The first option whose value matches is chosen. If none matches, the selection is unchanged
     * and the listener is not called.
     */
    fun selectByValue(segmentValue: String) {
        val index = options.indexOfFirst { it.value == segmentValue }
        if (index != -1) {
            selectOption(index)
        }
    }

    fun setOnSelectionChangeListener(listener: OnSelectionChangeListener) {
        selectionListener = listener
    }

    /**
     * Returns an empty string when no option is selected.
     */
    override fun getFieldValue(): String {
        return selectedOption?.value.orEmpty()
    }

    private fun setupAccessibility(view: TextView) {
        ViewCompat.setAccessibilityDelegate(view, SegmentAccessibilityHelper(view))
    }

    override fun setFieldValue(value: Any) {
        // Not supported
    }

    override fun getField(): FormField = fieldModel

    override fun show() {
        // No additional action required
    }

    /**
     * Re-applies only the fonts for the stored index and leaves each segment's selected state as
     * it is.
     */
    override fun update() {
        updateSelection(selectedIndex, false)
    }

    override fun getBottomMargin(): Int = bottomMarginPx

    interface OnSelectionChangeListener {
        fun onSelectionChanged()
    }

    /**
     * Accessibility delegate that describes a segment option as a selectable button.
     */
    private class SegmentAccessibilityHelper(view: TextView) : AccessibilityAnnouncer(
        view,
        StringResources.defaultStringResource(),
        { SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled },
    ) {
        // A clickable segment is reported with the Button class name, so accessibility services
        // describe it as a button.
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val textView = getAccessibleView() as TextView
            info.setClassName(
                if (textView.isClickable) {
                    Button::class.qualifiedName
                } else {
                    TextView::class.qualifiedName
                },
            )
        }

        // The selection hint is offered only for clickable segments.
        override fun getHint(): String? {
            val textView = getAccessibleView() as TextView
            return if (textView.isClickable) {
                formatString("Double tap to select.")
            } else {
                null
            }
        }

        override fun getTitleName(): String? {
            val textView = getAccessibleView() as TextView
            return textView.text?.toString()
        }
    }

    companion object {
        /**
         * Builds the view and adds it next to refViewId. Field margins are applied only when the
         * root is a ConstraintLayout, and the method returns true in every case.
         */
        fun createAndAttach(
            context: Context,
            root: ViewGroup,
            field: FormField,
            refViewId: Int,
        ): Boolean {
            with(FieldRenderer.helper) {
                addViewWithId(SegmentedFieldView(context, field), root, refViewId)
                if (root is ConstraintLayout) {
                    applyFieldMargins(context, field)
                }
            }
            return true
        }
    }
}
