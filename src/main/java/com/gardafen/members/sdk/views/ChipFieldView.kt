/*
 * Shows a form field's options as a wrapping row of selectable chips inside a ConstraintLayout,
 * with one horizontal Flow helper placing every chip. Construction sets margins, adds the Flow,
 * builds one Chip per option, starts a fade-in and then registers itself as the field's view. A
 * tap or matched text runs the chip's action through the screen callbacks, updates selection from
 * the action's pre-navigation flags and the field params, and then forwards event states to the
 * controller. The shared inputConsumed flag makes taps and text matches do nothing until a
 * CLEAR_INPUT property clears both the selection and the flag.
 */
package com.gardafen.members.sdk.views

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import app.field2.FieldProperty
import app.forms.BodyStyles
import app.forms.FieldRenderer
import app.forms.TextTypography
import app.format.ViewUtilsKt.applyPadding
import format.applyTypography
import app.format.ActionEventStatesKt.getActionEventStates
import app.screens.ScreenCallbacks
import app.screens.TtsChatScreen
import app.support.DimenRes
import app.support.Drawables
import app.ui.DimenUtils
import app.ui.FieldRow
import app.ui.FieldViewStyles
import accessibility.ChipAccessibility
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.ChipData
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.ViewLayout
import fieldstate.FieldPropertyAware
import app.theme.ColorRole
import display.DensityUtils
import colors.ColorManager

/**
 * Holds the chips as direct children next to the Flow; the Flow only positions them, and the chips
 * keep their own selected state.
 */
class ChipFieldView(
    context: Context,
    private val field: FormField,
    private val controller: ScreenCallbacks
) :
    ConstraintLayout(context), FieldRow, FieldPropertyAware {

    /**
     * Built while properties are initialized, before init runs, so init can add it at once; the
     * Flow tracks its chips by view id, which is why buildViews gives each chip a generated id.
     */
    private val flow: Flow = createFlow()
    private val bottomMargin: Int =
        DimenUtils.getPixelOffset(context, DimenRes.fieldBottomMargin)
    /**
     * When null, chips fall back to the default corner radius, border width, inner padding and
     * body typography.
     */
    private val layout: ViewLayout? = field.layout
    private val colors: ColorManager =
        FieldViewStyles
            .createFieldStyle(context, field)
    private val chipData: List<ChipData> =
        FieldViewStyles.getFieldOptions(field)

    /**
     * Set by select() to whether the chip's action requests activation, and by selectChipByText on
     * a match; CLEAR_INPUT resets it.
     */
    private var inputConsumed: Boolean = false

    /**
     * Chips must exist before animateChipsIn runs, since the animation only fades children that
     * are present when each frame is drawn.
     */
    init {
        applyMargins()
        addView(flow)
        addChips()
        animateChipsIn()
        field.view = this
    }

    private fun applyMargins() {
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val fieldPadding = field.padding
        // With the edge-to-edge option the horizontal margin is zero, so only the field's own
        // padding offsets the view; otherwise the dimension resource is added to both sides.
        val fieldMargin = if (field.params
                ?.contains(
                    "TDFieldOptionEdgeToEdge"
                ) == true) {
            0
        } else {
            resources.getDimensionPixelSize(DimenRes.fieldHorizontalMargin)
        }
        // Padding is in dp and converted per side; at density 2, a left padding of 8 plus a 16px
        // margin gives a 32px start margin.
        params.setMargins(
            DensityUtils.dpToPxInt(fieldPadding.left)
                    + fieldMargin,
            DensityUtils.dpToPxInt(fieldPadding.top),
            DensityUtils.dpToPxInt(fieldPadding.right)
                    + fieldMargin,
            DensityUtils.dpToPxInt(fieldPadding.bottom),
        )
        layoutParams = params
    }

    private fun createFlow(): Flow {
        val flow = Flow(context)
        flow.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // A horizontal chain that wraps onto new rows when the width runs out, packed and biased
        // to the start so every row hugs the leading edge.
        flow.setOrientation(LinearLayout.HORIZONTAL)
        flow.setWrapMode(Flow.WRAP_CHAIN)
        flow.setHorizontalStyle(Flow.CHAIN_PACKED)
        flow.setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
        flow.setHorizontalBias(0f)
        setFlowGaps(flow)
        return flow
    }

    /**
     * The chip has to be a child of this layout and also referenced by the Flow; adding it to only
     * one leaves it unplaced or unpositioned.
     */
    private fun addChip(chipData: ChipData) {
        val chip = Chip(chipData)
        addView(chip)
        flow.addView(chip)
    }

    private fun addChips() {
        chipData.forEach { addChip(it) }
    }

    private fun animateChipsIn() {
        // Runs 0 to 255 over 750 ms after a 60 ms delay; at a fraction of 0.5 the background alpha
        // is 127 and the view alpha is 0.5, starting from the zero alpha that buildViews sets.
        ValueAnimator.ofInt(0, 255)
            .setDuration(750)
            .apply {
                startDelay = 60L
                // getChips returns a lazy sequence, so each frame walks the current children again
                // rather than a fixed list.
                val chips = getChips()
                addUpdateListener { valueAnimator ->
                    chips.forEach { view ->
                        view.background.alpha = valueAnimator.animatedValue as Int
                        view.alpha = valueAnimator.animatedFraction
                    }
                }
            }.start()
    }

    private fun getChips(): Sequence<Chip> =
        children.filterIsInstance<Chip>()

    /**
     * When several chips are selected, as toggle mode allows, only the first in child order
     * counts.
     */
    private fun getSelectedChip(): Chip? = getChips().firstOrNull { it.isSelected }

    private fun setFlowGaps(flow: Flow) {
        flow.setHorizontalGap(CHIP_GAP)
        flow.setVerticalGap(CHIP_GAP)
    }

    /**
     * Returns true only when a label equals the text ignoring case; the first such chip in child
     * order wins.
     */
    fun selectChipByText(text: String): Boolean {
        if (inputConsumed) {
            return false
        }
        // Set on a match, before select(), so the first matching spoken or typed input is the
        // only one accepted until the field is cleared. When no chip matches, the flag stays
        // clear, so later input and taps are still accepted.
        getChips()
            .firstOrNull { it.text.equals(text, ignoreCase = true) }
            ?.apply {
                inputConsumed = true
                select()
                return true
            }
        return false
    }

    override fun show() = Unit

    override fun getBottomMargin(): Int = bottomMargin

    override fun getField(): FormField = field

    /**
     * Writes are ignored; the value is always read back from the selected chip.
     */
    override fun setFieldValue(value: Any?) = Unit

    /**
     * Reapplies padding, label layout and typography to each chip, then the gaps, so layout or
     * style changes take effect without rebuilding chips.
     */
    override fun update() {
        getChips()
            .forEach { it.refresh() }
        setFlowGaps(flow)
    }

    /**
     * Only CLEAR_INPUT is handled, and for it true is returned; every other property type returns
     * false.
     */
    override fun handlesProperty(property: FieldProperty): Boolean {
        when (property.type) {
            FieldProperty.PropertyType.CLEAR_INPUT -> {
                getChips().forEach { it.isSelected = false }
                inputConsumed = false
                return true
            }

            else -> Unit
        }
        return false
    }

    /**
     * Empty string when no chip is selected.
     */
    override fun getFieldValue(): String = getSelectedChip()?.optionValue.orEmpty()

    /**
     * Casts the current params, which applyMargins made margin-capable, and changes them in place
     * without requesting a new layout pass.
     */
    fun setMargins(start: Int, top: Int, end: Int, bottom: Int) {
        val layoutParams = getLayoutParams() as MarginLayoutParams
        layoutParams.setMargins(start, top, end, bottom)
    }

    /**
     * Inner so it can read the outer field, colors, layout, controller and the shared
     * inputConsumed flag.
     */
    inner class Chip(private val chipData: ChipData) : LinearLayout(context) {

        private lateinit var label: TextView
        private var dismissIcon: ImageView? = null

        init {
            buildViews()
            // Applied after buildViews so the selectable background and label colors already
            // reflect the initial state.
            isSelected = chipData.isSelected
        }

        val optionValue
            get() = chipData.optionValue

        val text
            get() = label.text.toString()

        fun refresh() {
            applyInnerPadding()
            setLabelLayoutParams(label)
            setLabelTypography(label)
        }

        /**
         * A chip without an action does nothing here, so a dismiss-only chip never changes
         * selection or emits event states.
         */
        fun select() {
            chipData.action?.let { action ->
                val preNavigation = action.preNavigation
                // Overwrites any value set by selectChipByText, so the flag ends up true only when
                // the pre-navigation list contains the activate option.
                inputConsumed = isActivateAction(preNavigation)
                (controller as? TtsChatScreen)
                    .takeIf { preNavigation.contains(
                        "TDActionNavShowPlaceholderBubble"
                    )
                    }
                    ?.apply {
                        // Runs only when the controller is a TtsChatScreen and the placeholder
                        // option is listed, and always before the action is performed.
                        createResponseBubble()
                        refreshLayout()
                    }
                controller.performAction(action, null)
                // Without the highlight option the tapped chip's selection is left unchanged; with
                // it, toggle mode flips it and otherwise it is set.
                if (isHighlightAction(preNavigation)) {
                    val isToggleSuggestion = field.params?.contains(
                        "TDFieldOptionToggleSuggestionChip")
                    if (isToggleSuggestion == true) {
                        toggle()
                    } else {
                        selectOnly()
                    }
                }
                // Runs after the highlight step, so in single-select mode only the chip just
                // handled can stay selected.
                deselectOthers()
                val selectedChip = getSelectedChip()
                // Without a selected chip the field's own event states apply.
                (if (selectedChip != null) {
                    selectedChip.chipData.actionEventStates
                } else {
                    getActionEventStates(field)
                })?.forEach { state ->
                    controller.consume(state.states)
                }
            }
        }

        private fun deselectOthers() {
            val toggleOption =
                field.params?.contains(
                    "TDFieldOptionSelectSingleSuggestionChip"
                )
            // Null or false params leave other chips untouched, which allows several selections.
            toggleOption?.takeIf { it }?.apply {
                getChips().forEach { view ->
                    (view as? Chip)?.takeIf { it != this@Chip }?.apply {
                        isSelected = false
                    }
                }
            }
        }

        private fun selectOnly() {
            isSelected = true
        }

        private fun toggle() {
            isSelected = !isSelected
        }

        private fun buildViews() {
            id = generateViewId()
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            minimumHeight = MIN_CHIP_HEIGHT

            // Layout values are in dp and converted; without them the 4 dp radius and 1 dp border
            // constants apply.
            val radii = layout?.cornerRadius?.let { DensityUtils.dpToPxFloat(it) }
                ?: CORNER_RADIUS
            val strokeWidthPx = layout?.borderThickness?.let { DensityUtils.dpToPxInt(it) }
                ?: BORDER_WIDTH

            val controllerColors = colors
            // Selected and unselected border and fill colors go to a background that switches on
            // the chip's selected state.
            background = FieldViewStyles.selectableItemBackground(
                radii,
                strokeWidthPx,
                controllerColors.getColor(ColorRole.SELECTED_BORDER),
                controllerColors.getColor(ColorRole.SELECTED_BACKGROUND),
                controllerColors.getColor(ColorRole.BORDER),
                controllerColors.getColor(ColorRole.BACKGROUND)
            )
            alpha = 0F
            // For dismiss-only chips this listener is replaced later in setupAccessibility.
            setOnClickListener { onChipClicked(this@ChipFieldView, this, it) }

            val textStateColors = FieldViewStyles.checkedColorStateList(
                controllerColors.getColor(ColorRole.ACTIVE),
                controllerColors.getColor(ColorRole.DEFAULT)
            )

            label = TextView(context).also {
                setLabelTypography(it)
                setLabelLayoutParams(it)
                it.setTextColor(textStateColors)
                // Lets the label's color list follow the chip's selected state instead of its own.
                it.isDuplicateParentStateEnabled = true
                chipData.title?.apply { it.text = this }
            }

            addView(label)

            // The icon is a 44 dp square with 16 dp padding and reuses the label's state colors,
            // so it tints with selection.
            chipData.dismissAction?.apply {
                val dismissAction = this
                dismissIcon =
                    ImageView(context).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(
                                MIN_CHIP_HEIGHT,
                                MIN_CHIP_HEIGHT
                            )
                        val padding = DISMISS_PADDING
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        imageTintList = textStateColors
                        setImageResource(Drawables.dismissIcon)
                        setPadding(padding, padding, padding, padding)
                        setOnClickListener {
                            onDismissClicked(this@ChipFieldView, dismissAction, it)
                        }
                    }
                addView(dismissIcon)
            }

            setupAccessibility()
            applyInnerPadding()
        }

        private fun isDismissOnly(): Boolean =
            chipData.action == null && chipData.dismissAction != null

        private fun isActivateAction(preNavigation: List<String>): Boolean {
            return preNavigation.contains(
                    "TDActionNavActivateSuggestionChip"
            )
        }

        private fun isHighlightAction(preNavigation: List<String>): Boolean {
            return preNavigation.contains(
                    "TDActionNavHighlightSuggestionChip"
            )
        }

        private fun applyInnerPadding() {
            // The dismiss icon brings its own padding, so the label drops its right padding;
            // without a layout this gives 16, 8, 0, 8 instead of 16, 8, 16, 8.
            val rightPadding: Float =
                if (dismissIcon != null) 0F else 16F
            val innerPadding = (layout?.innerPadding
                ?: Padding(16F, 8F, rightPadding, 8F))
            applyPadding(label, innerPadding)
        }

        /**
         * A dismiss-only chip is announced as a single element, and its click goes to
         * onAccessibilityClick, which fires the dismiss icon only while the voice assistant is
         * enabled.
         */
        private fun setupAccessibility() {
            if (isDismissOnly()) {
                dismissIcon?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                label.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                setOnClickListener { onAccessibilityClick(this, it) }
            }
            ViewCompat.setAccessibilityDelegate(this, ChipAccessibility(this, chipData))
        }

        private fun performIconClick(chip: Chip, view: View) {
            if (SdkCore.isVoiceAssistantEnabled()) {
                chip.dismissIcon?.callOnClick()
            }
        }

        private fun setLabelTypography(label: TextView) {
            val typography =
                layout?.let { TextTypography.fromLayout(it) }
                    ?: BodyStyles.mediumTitleStyle
            label.applyTypography(typography)
        }

        /**
         * Zero width with weight 1 makes the label fill whatever space the dismiss icon leaves.
         */
        private fun setLabelLayoutParams(label: TextView) {
            label.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1F
            )
        }

        private fun onDismissClicked(chipField: ChipFieldView, dismissAction: Action, view: View) {
            handleDismissClick(chipField, dismissAction, view)
        }

        private fun handleDismissClick(
            chipField: ChipFieldView,
            dismissAction: Action,
            view: View
        ) {
            chipField.controller.performAction(
                dismissAction,
                null
            )
        }

        private fun onChipClicked(chipField: ChipFieldView, chip: Chip, view: View) {
            handleChipClick(chipField, chip, view)
        }

        /**
         * Taps are ignored while the shared flag is set.
         */
        private fun handleChipClick(chipField: ChipFieldView, chip: Chip, view: View) {
            chip.takeUnless { chipField.inputConsumed }?.apply { select() }
        }

        private fun onAccessibilityClick(chip: Chip, view: View) {
            performIconClick(chip, view)
        }
    }

    companion object {

        /**
         * Converted once when the companion loads, so later density changes are not picked up.
         */
        private val CHIP_GAP = DensityUtils.dpToPx(10)
        private val CORNER_RADIUS = DensityUtils.dpToPxFloat(4F)

        private val BORDER_WIDTH = DensityUtils.dpToPx(1)
        private val MIN_CHIP_HEIGHT = DensityUtils.dpToPx(44)

        private val DISMISS_PADDING = DensityUtils.dpToPx(16)

        /**
         * Always returns true; field margins are applied only when the root is a ConstraintLayout.
         */
        fun attachTo(
            context: Context, root: ViewGroup, field: FormField,
            viewId: Int, controllerActions: ScreenCallbacks
        ): Boolean {
            val chipFieldView = ChipFieldView(context, field, controllerActions)
            val fieldViewHelper = FieldRenderer
            fieldViewHelper.addViewWithId(
                chipFieldView,
                root, viewId
            )
            if (root is ConstraintLayout) {
                fieldViewHelper.applyFieldMargins(context, field)
            }
            return true
        }
    }
}
