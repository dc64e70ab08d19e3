/*
 * Renders a form field as a call-to-action button: it inflates a layout with a left icon, a main
 * icon, a label, a sub label and a progress spinner, and fills them from a FieldDisplayModel built
 * over the field and its colors. The init block binds these children, then sizes and aligns them,
 * then installs an animated state background whose animation callback recolors the text as the
 * button changes state. onConfirm and onDismiss are meant as a pair: the first shows the spinner
 * and disables the button, and the second hides it and restores the earlier enabled state. Clicks
 * go through the companion object, which traces them and passes the field to its
 * clickActionListener.
 */
package com.gardafen.members.sdk.views

import accessibility.ButtonAccessibility
import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import colors.ColorManager
import colors.ColorSet
import colors.ColorSetBase
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.spinner.ProgressSpinner
import format.applyFont
import format.applyText
import app.format.getResourceId
import app.format.localize
import app.format.setFlowReferencedVisibility
import app.format.valueOrNull
import app.forms.FieldRenderer
import app.forms.SizeType
import app.forms.Spacing
import app.forms.ViewAlignment
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.palette.PaletteExtensionsKt.paletteFromScreen
import app.support.DimenRes
import app.support.Drawables
import app.support.SdkLayoutIds
import app.support.ViewIds
import app.theme.ColorRole
import tracing.ClickTracer
import app.ui.AnimatedStateDrawable
import app.ui.ButtonStateFactory
import app.ui.ButtonVariant
import app.ui.ConfirmListener
import app.ui.FieldRow
import app.ui.ThemeColors
import app.ui.ViewEnableTimer
import app.ui.ViewUtils.findAncestorById
import units.dpToPx
import units.dpToPxFloat

/**
 * Implementation of a customized button.
 */
open class CtaButtonView @JvmOverloads constructor(
    context: Context,
    tdField: FormField,
    private var compact: Boolean = false,
    colorManager: ColorManager = createColors(context, tdField)
) : ConstraintLayout(context), FieldRow, ConfirmListener {
    /**
     * Set by bindExtras only when the display model has timer values; otherwise it stays null.
     */
    private var jsonOverlay: ViewEnableTimer? = null
    private val field: FormField = tdField
    protected var fieldLayoutParams: LinearLayout.LayoutParams? =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Holds the enabled state from just before onConfirm disabled the button, so onDismiss can
     * restore it instead of forcing the button on.
     */
    private var wasEnabled = isEnabled
    /**
     * Supplies every text, font, color, icon and state value this view shows; the view keeps no
     * copies apart from the colors it reads back from its own children.
     */
    private val displayModel: FieldDisplayModel = FieldDisplayModel(context, tdField, colorManager)
    /**
     * Prefers the nearest ancestor with the scene-root id and otherwise uses the direct parent.
     * lazy keeps its first result, including null, so the first use should come after the view is
     * attached.
     */
    private val sceneRootLazy: ViewGroup? by lazy {
        findAncestorById(this, ViewIds.sceneRoot) ?: parent as? ViewGroup
    }
    private val leftIcon: ImageView
    private val icon: ImageView
    private val label: TextView
    private val subLabel: TextView
    private val flow: Flow
    private val spinner: ProgressSpinner

    class CtaColorScheme(
        colorSet: ColorSet,
        context: Context
    ) : ColorSetBase(colorSet, context) {

        /**
         * Order of lookup: a palette color for the role, then the role-specific fields below, then
         * the base class. Any null at the end becomes white.
         */
        override fun resolve(colorName: ColorRole): Int {
            // Try to resolve as palette name first
            ColorManager.resolvePaletteColor(palette(), colorName, context())?.let {
                return it
            }

            return when (colorName) {
                ColorRole.TEXT -> {
                    // Only the explicit textColor applies to text
                    colorSet().textColor()?.valueOrNull
                }
                ColorRole.BACKGROUND -> {
                    // Check explicit backgroundColor first
                    colorSet().backgroundColor()?.valueOrNull
                        // Fallback: use color as background
                        ?: colorSet().color()?.valueOrNull
                }
                else -> super.resolve(colorName)
            } ?: Color.WHITE // Default fallback
        }
    }

    /**
     * Children must be found before any bind call, and setBackgroundColor runs only after the
     * labels are bound, because the state-color callback reads their current text colors.
     */
    init {
        View.inflate(context, SdkLayoutIds.ctaButton, this)

        leftIcon = findViewById(ViewIds.ctaIconLeft)
        icon = findViewById(ViewIds.ctaIcon)
        label = findViewById(ViewIds.ctaLabel)
        subLabel = findViewById(ViewIds.ctaSubLabel)
        flow = findViewById(ViewIds.ctaFlow)
        spinner = findViewById(ViewIds.ctaSpinner)
        // Stores this view on the field so that code holding the field can reach the rendered
        // button.
        this.field.view = this
        applyContentDescription()

        // Horizontal padding leaves room for the spinner on both sides
        val horizontalPad =
            ceil((SPINNER_SIZE + PADDING_LARGE * 2 + SPACING_SMALL).toFloat() / 2f).roundToInt()
        setPadding(
            horizontalPad, PADDING_VERTICAL, horizontalPad, PADDING_VERTICAL
        )
        // Drawing into the padding area has to stay possible because that area is where the
        // spinner room is reserved.
        clipToPadding = false
        // A left icon clears the left padding, so it must run after the setPadding above or it
        // would be overwritten.
        displayModel.getButtonIconResId()?.let {
            setIconLeft(it)
        }
        bindIcon()
        bindLabel()
        bindSubLabel()
        updateConstraints()
        bindSpinner()
        applyLayoutParams()
        setBackgroundColor(displayModel.getSelectedIndex())
        setOnClickListener { v -> onClickWrapper(this, v) }
        icon.rotation = displayModel.getRotation()
        displayModel.getTintColor()?.let { iconTint ->
            icon.setColorFilter(iconTint)
        }
        // labelFor holds a single id, so after init it keeps icon.id, since this assignment runs
        // after the ones in the bind methods.
        labelFor = icon.id
        isEnabled = displayModel.isInactive().not()
        displayModel.getElevation()?.let { elevation = it }
        displayModel.getTextAlign()?.let { ts ->
            setTextAlign(ts)
        }
        bindExtras()
        // Installed last, after the label text and the enabled state are final.
        ViewCompat.setAccessibilityDelegate(this, ButtonAccessibility(this, field, label))
    }

    private fun bindLabel() {
        label.applyFont(
            displayModel.getFontStyle()
        )
        label.applyText(displayModel.getHeaderText())
        label.setTextColor(displayModel.getTextColor())
        labelFor = label.id
    }

    private fun bindSpinner() {
        updateSpinnerColor()
        spinner.thickness = SPINNER_THICKNESS
        labelFor = spinner.id
    }

    private fun bindSubLabel() {
        subLabel.applyText(displayModel.getSubtitleText())
        subLabel.applyFont(
            displayModel.getBodyFontStyle()
        )
        subLabel.setTextColor(displayModel.getDefaultTextColor())
        labelFor = subLabel.id
    }

    private fun applyStateColors(state: AnimatedStateDrawable.State, t: Float) {
        // Only these two variants get fixed state colors; every other variant keeps its current
        // text color for focused, pressed and disabled.
        val isPrimaryButton = displayModel.getBackground() == ButtonVariant.PRIMARY
        val isSecondaryButton = displayModel.getBackground() == ButtonVariant.SECONDARY

        // The start point is read from the label on every animation frame, so each step blends
        // from the color shown now toward the target.
        val startColor = label.currentTextColor
        val startSubColor = subLabel.currentTextColor
        val endColor = when (state) {
            AnimatedStateDrawable.State.FOCUSED -> {
                // primary and secondary buttons share a fixed focus color
                if (isPrimaryButton || isSecondaryButton) {
                    0xFF3E267F.toInt()
                } else {
                    startColor
                }
            }

            AnimatedStateDrawable.State.PRESSED -> {
                if (isPrimaryButton) {
                    Color.WHITE
                } else if (isSecondaryButton) {
                    0xFF3E267F.toInt()
                } else {
                    startColor
                }
            }

            AnimatedStateDrawable.State.DISABLED -> {
                if (isPrimaryButton) {
                    0xFF696B6B.toInt()
                } else if (isSecondaryButton) {
                    0xFFB1B3B3.toInt()
                } else {
                    startColor
                }
            }

            else -> {
                // For any other state, including the normal one, the target is the model's text
                // color.
                displayModel.getTextColor()
            }
        }

        // When the label already shows the target color, both labels are left alone; the sub label
        // then keeps its own color even if it differs.
        if (startColor != endColor) {

            val newColor = argbEvaluator.evaluate(t, startColor, endColor) as Int
            // The sub label blends toward the same target as the main label, from its own starting
            // color.
            val newSubColor = argbEvaluator.evaluate(t, startSubColor, endColor) as Int
            label.setTextColor(newColor)
            subLabel.setTextColor(newSubColor)
        }
    }

    private fun applyLayoutParams() {
        // A subclass can set fieldLayoutParams to null, and then nothing here, not even the
        // minimum height, is applied.
        val params = fieldLayoutParams ?: return
        var sideMargin = resources.getDimensionPixelSize(DimenRes.fieldSideMargin)
        // Footer, compact and zero-padding fields drop the side margin; a footer at default 16 px
        // side margin with 4 dp left padding at density 2 gets 0 + 8 = 8 px.
        if (field.isFooter || compact) {
            sideMargin = 0
        } else if (field.params?.contains("TDFieldOptionZeroPadding") == true) {
            sideMargin = 0
        }
        var topMargin = field.topMargin
        if (compact) {
            topMargin = 15.dpToPx()
        }
        // The bottom margin uses only the field's bottom padding, with no side or top margin
        // added.
        params.setMargins(
            sideMargin + field.padding.left.dpToPxFloat().roundToInt(),
            topMargin + field.padding.top.dpToPxFloat().roundToInt(),
            sideMargin + field.padding.right.dpToPxFloat().roundToInt(),
            field.padding.bottom.dpToPxFloat().roundToInt()
        )

        // The chat style replaces the left and right margins worked out above, so the field's side
        // padding is ignored for this style.
        if (field.params?.contains("TDFieldOptionStyleChat") == true) {
            params.leftMargin =
                ChatBubbleView.getIconMargin() * 2 + ChatBubbleView.getIconSize()
            params.rightMargin = ChatBubbleView.getMarginLabel() * 2
        }
        // Only a DP height counts; any other size type, or no layout, falls back to the
        // minimum-height dimension.
        setMinHeight(field.layout?.height?.takeIf {
            it.type == SizeType.DP
        }?.let {
            it.value.dpToPxFloat().roundToInt()
        } ?: run {
            resources.getDimensionPixelSize(DimenRes.minHeight)
        })

        layoutParams = params
    }

    private fun setIconLeft(@DrawableRes drawableRes: Int) {
        // The left icon takes the space the left padding would otherwise reserve.
        setPadding(
            0,
            paddingTop, paddingRight, paddingBottom
        )
        leftIcon.visibility = View.VISIBLE
        leftIcon.setImageResource(drawableRes)
        // The icon is tinted only when the field color is not blank; otherwise it shows the
        // drawable's own colors.
        field.color?.takeIf { it.isNotBlank() }
            ?.let {
                leftIcon.setColorFilter(
                    ThemeColors.resolveColor(
                        leftIcon.getContext(), it
                    )
                )
            }
    }

    override fun setFieldValue(value: Any) {
        // No value to set on a normal button
    }

    override fun getFieldValue(): String? {
        // No value to return on a normal button
        return null
    }

    /**
     * With the spinner's top-left corner at (100, 200) and a 16 dp size at density 2 (radius 16
     * px), this returns (116, 216).
     */
    fun getSpinnerCenterLocation(): FloatArray {
        val spinnerRadius = SPINNER_SIZE / 2f
        val loc = intArrayOf(0, 0)
        spinner.getLocationOnScreen(loc)
        // Both values add the radius to the spinner's left and top edges.
        return floatArrayOf(loc[0] + spinnerRadius, loc[1] + spinnerRadius)
    }

    private fun applyContentDescription() {
        // A tag is set only when push is enabled and the model can build one; otherwise any
        // existing description stays.
        if (SdkCore.isPushEnabled) {
            displayModel.buildButtonTag()?.let {
                contentDescription = it
            }
        }
    }

    private fun isIconOnly(): Boolean {
        return icon.visibility == View.VISIBLE &&
                label.visibility == View.GONE &&
                subLabel.visibility == View.GONE
    }

    /**
     * Width mode 1 is MATCH_CONSTRAINT_WRAP, so an icon-only flow wraps its content, and 0 is
     * MATCH_CONSTRAINT_SPREAD, so a flow with text fills the space its constraints allow.
     */
    private fun updateConstraints() {
        val c = ConstraintSet()
        c.clone(this)
        c.constrainDefaultWidth(
            ViewIds.ctaFlow, if (isIconOnly()) 1 else 0
        )
        c.applyTo(this)
        // Runs after applyTo, so the visibility of the views the flow references follows the
        // applied set.
        c.setFlowReferencedVisibility(this)
    }

    private fun bindIcon() {
        displayModel.getImageResId()?.let {
            icon.setImageResource(it)
            icon.visibility = View.VISIBLE
        } ?: run {
            icon.visibility = View.GONE
        }
    }

    /**
     * The transition starts before any visibility change so that these changes animate. An
     * icon-only button keeps its icon, so something stays visible next to the spinner.
     */
    override fun onConfirm() {
        beginTransition()
        if (!isIconOnly()) {
            icon.visibility = View.GONE
        }
        spinner.visibility = View.VISIBLE
        wasEnabled = isEnabled
        isEnabled = false
        announceForAccessibility(localize("Loading."))
    }

    /**
     * The icon comes back only if it has a drawable, which also covers an icon hidden at bind time
     * because the model had no image.
     */
    override fun onDismiss() {
        beginTransition()
        spinner.visibility = View.GONE
        if (icon.drawable != null) {
            icon.visibility = View.VISIBLE
        }
        isEnabled = wasEnabled
    }

    override fun show() {
        // No need to show this rendered field again
    }

    override fun update() {
        applyLayoutParams()
        // Only the images are replaced here; icon visibility and the constraints for the icon are
        // not recomputed from the new image.
        displayModel.getImageResId()?.let {
            icon.setImageResource(it)
        }
        displayModel.getButtonIconResId()?.let {
            leftIcon.setImageResource(it)
        }
        bindLabel()
        bindSubLabel()
        updateConstraints()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the touch unconsumed, so no press state or click
        // fires.
        return when (isEnabled) {
            true -> super.onTouchEvent(event)

            // Ignore the event because the button is disabled and should not be interacted with
            else -> false
        }
    }

    override fun setBackgroundColor(color: Int) {
        // A button with a left icon gets the fixed background resource and skips the animated
        // state list, so its text colors are never recolored by state.
        displayModel.getButtonIconResId()?.let {
            setBackgroundResource(Drawables.ctaBackground)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultFocusHighlightEnabled = false
        }

        // A CallToActionButton gets rounded corners only when both the corner radius and the
        // border thickness are positive; every other instance gets them.
        val includeRadius = if (this is CallToActionButton) {
            field.layout?.let { layout ->
                (layout.cornerRadius?.toFloat() ?: 0f) > 0f &&
                        (layout.borderThickness?.toFloat() ?: 0f) > 0f
            } == true
        } else {
            true
        }
        val fieldCornerRadius = field.layout?.cornerRadius?.dpToPxFloat() ?: 0f
        // Radius precedence: chat style first, then a positive field radius in px, then the shared
        // spacing value.
        val cornerRadius = if (includeRadius) {
            run {
                if (field.params?.contains("TDFieldOptionStyleChat") == true) {
                    ChatBubbleView.getCornerRadius().toFloat()
                } else if (fieldCornerRadius > 0) {
                    fieldCornerRadius
                } else {
                    Spacing.spacing
                }
            }
        } else {
            0f
        }
        // The color comes from the model's selected value, set earlier by setBgColor or the
        // constructor.
        val stateList = ButtonStateFactory.buildStateList(getBgColor(), cornerRadius, field.layout)
        stateList.setUpdateListener(object : AnimatedStateDrawable.AnimationUpdateListener {
            override fun onStateAnimated(state: AnimatedStateDrawable.State, t: Float) {
                applyStateColors(state, t)
            }
        })
        background = stateList
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        label.isEnabled = enabled
        // Dims the icon to half opacity only in the icon-only layout, where no label shows the
        // disabled state.
        if (icon.visibility == View.VISIBLE &&
            label.visibility == View.GONE &&
            subLabel.visibility == View.GONE
        ) {
            icon.alpha = if (enabled) 1f else 0.5f
        }
    }

    fun setText(title: String) {
        // The model splits the full text; each part is applied only when non-null, so a missing
        // part leaves the old text on screen.
        displayModel.setFullText(title)
        displayModel.getHeaderText()?.let {
            label.applyText(it)
        }
        displayModel.getSubtitleText()?.let {
            subLabel.applyText(it)
        }
        updateConstraints()
    }

    protected fun setTextAlign(textAlign: ViewAlignment) {
        val c = ConstraintSet()
        c.clone(this)

        // This code is written this way so that if more ViewAlignment values are added,
        // this code WILL NOT COMPILE unless modified to handle the new enum option.
        val newHalign: Float
        val iconConstraint: Int
        // Chain style 1 is CHAIN_SPREAD_INSIDE and 2 is CHAIN_PACKED; bias 0, 0.5 and 1 push both
        // labels to the left, the center or the right.
        when (textAlign) {
            ViewAlignment.LEFT -> {
                newHalign = 0f
                iconConstraint = 1
            }

            ViewAlignment.CENTER -> {
                newHalign = .5f
                iconConstraint = 2
            }

            ViewAlignment.RIGHT -> {
                newHalign = 1f
                iconConstraint = 1
            }
        }

        c.setHorizontalChainStyle(ViewIds.ctaIconLeft, iconConstraint)
        c.setHorizontalBias(ViewIds.ctaLabel, newHalign)
        c.setHorizontalBias(ViewIds.ctaSubLabel, newHalign)

        c.applyTo(this)
        c.setFlowReferencedVisibility(this)
    }

    fun setBgColor(@ColorInt color: Int) {
        // The model must be updated first because setBackgroundColor reads the color back through
        // getBgColor.
        displayModel.setSelectedIndex(color)
        setBackgroundColor(color)
    }

    override fun getBaseline(): Int {
        // Reports the vertical middle as the baseline; a measured height of 48 px gives 24.
        return (measuredHeight / 2f).roundToInt()
    }

    @ColorInt
    fun getBgColor(): Int {
        return displayModel.getSelectedIndex()
    }

    override fun getBottomMargin(): Int {
        return resources.getDimensionPixelSize(DimenRes.bottomMargin)
    }

    override fun getField(): FormField {
        return field
    }

    fun getIcon(): ImageView {
        return icon
    }

    fun getLabel(): TextView {
        return label
    }

    protected fun getSpinner(): ProgressSpinner {
        return spinner
    }

    fun setProgress(progress: Int) {
        spinner.progress = progress
    }

    private fun bindExtras() {
        // The timer is created only when the model returns values.
        jsonOverlay = displayModel.getTimerValues()?.let {
            ViewEnableTimer(this, it)
        }
    }

    private fun updateSpinnerColor() {
        val ci = displayModel.getSelectedIndex()
        // A selected value of -1 picks the first color, and any other value picks the second.
        spinner.color =
            when (ci) {
                -1 -> 0xFFB1B3B3.toInt()
                else -> 0xFF696B6B.toInt()
            }

    }

    private fun getSceneRootForTransition(): ViewGroup? = sceneRootLazy

    companion object {
        private val SPINNER_SIZE = 16.dpToPx()
        private val SPINNER_THICKNESS = 2f.dpToPxFloat()
        private val SPACING_SMALL = 8.dpToPx()
        private val PADDING_LARGE = 24.dpToPx()
        private val PADDING_VERTICAL = 8.dpToPx()

        /**
         * Returns whether FieldRenderer added the view; the field margins are applied only when
         * the root is a ConstraintLayout.
         */
        fun renderInto(
            context: Context, root: ViewGroup,
            field: FormField, requestedPos: Int
        ): Boolean {
            val view = CtaButtonView(context, field)
            val added = FieldRenderer.addFieldView(context, root, requestedPos, view, field)
            if (root is ConstraintLayout) {
                FieldRenderer.applyFieldMargins(context, field)
            }
            return added
        }

        /**
         * Builds the colors from the field color, the text color, the layout background and border
         * colors, and the screen palette, then wraps them in CtaColorScheme so the rules in its
         * resolve method apply.
         */
        private fun createColors(context: Context, tdField: FormField): ColorManager {
            val layout = tdField.layout
            val backgroundColor = tdField.color.getResourceId(context)
            val labelColor = tdField.textColor.getResourceId(context)
            val inputColor = layout?.backgroundColor
                ?.let { it.getResourceId(context) }
            val border = layout?.borderColor

            val colorSet = ColorSet(
                backgroundColor, labelColor,
                inputColor, border,
                paletteFromScreen(tdField)
            )
            return CtaColorScheme(colorSet, context)
        }

        private fun onClickWrapper(self: CtaButtonView, v: View) {
            ClickTracer.start(v)
            // The finally block ends the trace even when the handler throws.
            try {
                handleClick(self, v)
            } finally {
                ClickTracer.stop()
            }
        }

        private fun handleClick(self: CtaButtonView, v: View) {
            val formField = self.field
            // Does nothing if the field has no clickActionListener.
            formField.clickActionListener?.bindField(formField)
        }
    }

    private fun beginTransition() {
        // Without a scene root no transition starts, and the visibility changes happen at once.
        getSceneRootForTransition()?.let {
            TransitionManager.beginDelayedTransition(it)
        }
    }
}
