/*
 * Builds a tappable form row: a horizontal layout holding a field's label and, if configured, an
 * icon before or after it, styled from the settings TdFieldRow reads from the FormField. A touch
 * dims the icon while it is held, and releasing it calls callOnClick, which passes the field to
 * its clickActionListener. Error state is kept in an ErrorStatusHolder, and the value is read from
 * the field's text. The same class serves as the field's view, as its FieldRow and as its
 * ErrorHandler.
 */
package forms.fields

import accessibility.FormFieldLabelAccessibility
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import app.format.ViewUtilsKt.applyPadding
import app.support.DimenRes
import app.support.Drawables
import app.ui.ErrorHandler
import app.ui.ErrorStatusHolder
import app.ui.FieldRow
import app.ui.FontStyles
import app.ui.RoundedBackgroundFactory
import app.ui.ThemeColors
import app.ui.FormViewUtils
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.ViewBinder
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView
import field.AccessibilityHelper
import tracing.ClickTracer
import display.DensityUtils

class ActionButton(context: Context, tdField: FormField) : LinearLayout(context), FieldRow, ErrorHandler {
    /**
     * Settings read in init: alignment, icon side, corner radius, padding, colors and label text.
     */
    private val fieldConfig: TdFieldRow
    private val field: FormField
    override fun getField(): FormField = field
    val label: FormTextLabelTextView
    private val errorState: ErrorStatusHolder
    /**
     * Stays null when no icon side is set or createImageView returns null.
     */
    var image: ImageView? = null
        private set

    enum class IconSide {
        LEFT, RIGHT
    }

    init {
        field = tdField
        errorState = ErrorStatusHolder()
        label = FormTextLabelTextView(context, tdField)
        fieldConfig = TdFieldRow(context, tdField)
        field.view = this
        // These are RelativeLayout params, so single-line and same-line rows assume a
        // RelativeLayout parent, where ALIGN_PARENT_RIGHT pushes right-aligned rows to the edge.
        if (fieldConfig.isSingleLine || fieldConfig.isSameLine) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            if (fieldConfig.isRightAligned) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            setLayoutParams(params)
        }
        // The label must be added before addIcon, which places the icon by the label's index.
        initLabel()
        val side = fieldConfig.imagePosition
        if (side != null) {
            addIcon(side)
        }
        val radius = fieldConfig.cornerRadius
        if (radius != null) {
            setBackground(
                RoundedBackgroundFactory.INSTANCE.createBackground(
                    context,
                    radius.toFloat(),
                    fieldConfig.backgroundColor
                )
            )
        }
        val padding = fieldConfig.innerPadding
        if (padding != null) {
            applyPadding(this, padding)
        }
        setOnClickListener(View.OnClickListener { v: View -> dispatchClick(this@ActionButton, v) })
        field.view = this
        // Footer rows with an image get fieldBottomMargin as both top and bottom padding,
        // replacing the vertical part of any innerPadding.
        if (fieldConfig.isFooter && fieldConfig.hasImage()) {
            val verticalPadding = resources.getDimensionPixelSize(DimenRes.fieldBottomMargin)
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        }
        // Focus stays on the row as a whole; the label and icon are never focused on their own.
        setFocusable(fieldConfig.hasBoldLink())
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        // Without a corner radius the default field background is used instead of the rounded one.
        if (radius == null) setBackgroundResource(Drawables.fieldBackground)
        // In push mode a tagged contentDescription is used in place of the
        // FormFieldLabelAccessibility delegate.
        if (SdkCore.isPushEnabled) {
            contentDescription = "_Text_" + fieldConfig.label + "|" + AccessibilityHelper.describe(tdField)
        } else {
            ViewCompat.setAccessibilityDelegate(
                this,
                FormFieldLabelAccessibility(this, tdField, label)
            )
        }
    }

    private fun initLabel() {
        val labelParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        labelParams.setMargins(0, 0, 0, 0)
        label.layoutParams = labelParams
        label.text = fieldConfig.label
        label.setTextColor(fieldConfig.color)
        label.refreshLinks()
        applyLabelFont()
        addView(label)
    }

    private fun addIcon(side: IconSide) {
        val icon = FormViewUtils.createImageView(getContext(), field.image)
        if (icon != null) {
            icon.setColorFilter(ThemeColors.resolveColor(getContext(), field.color))
            // Requires createImageView to have set LinearLayout params on the icon, or this cast
            // throws.
            val iconParams = icon.getLayoutParams() as LayoutParams
            val margin = fieldIconMargin(iconParams)
            applyIconMargin(side, iconParams, margin)
            iconParams.gravity = Gravity.CENTER_VERTICAL
            // A left icon goes before the label, a right one after it
            var index = indexOfChild(label)
            if (side != IconSide.LEFT) {
                // Example: with the label at index 0, a right icon goes in at index 1.
                index = (index) + 1
            }
            if (SdkCore.isPushEnabled) {
                icon.setContentDescription("_FormTextImage_" + field.name + "|" + AccessibilityHelper.describe(field))
            }
            addView(icon, index)
        }
        this.image = icon
    }

    /**
     * The fax option wins when both options are present; the adjust option also moves the icon
     * down 1 dp.
     */
    private fun fieldIconMargin(iconParams: LayoutParams): Int {
        if (field.params.contains("TDFieldOptionLabelFax")) {
            return resources.getDimensionPixelSize(DimenRes.faxIconMargin)
        } else if (field.params.contains("TDFieldOptionAdjustIcon")) {
            val margin = resources.getDimensionPixelSize(DimenRes.adjustedIconMargin)
            iconParams.topMargin = DensityUtils.dpToPx(1)
            return margin
        } else {
            return resources.getDimensionPixelSize(DimenRes.iconMargin)
        }
    }

    /**
     * The margin goes on the side that faces the label.
     */
    private fun applyIconMargin(side: IconSide, params: LayoutParams, margin: Int) {
        when (side) {
            IconSide.LEFT -> params.rightMargin = margin
            IconSide.RIGHT -> params.leftMargin = margin
        }
    }

    private fun applyLabelFont() {
        val font = FontStyles.fieldHeaderFont()
        if (field.params.contains("TDFieldOptionFontHeader")) {
            FontStyle.setFont(label, font)
            // The negative top padding pulls header text up by 6 dp; medium headers get the same
            // font without it.
            label.setPadding(0, DensityUtils.dpToPx(-6), 0, 0)
        } else if (field.params.contains("TDFieldOptionFontMediumHeader")) {
            FontStyle.setFont(label, font)
        } else {
            label.update()
        }
    }

    private fun setPressedState(isPressed: Boolean) {
        if (isPressed) {
            image?.alpha = 0.45f
        } else {
            image?.alpha = 1.0f
        }
    }

    /**
     * With no click listener, LinearLayout's default touch handling applies. Otherwise every event
     * is consumed: DOWN and MOVE dim the icon, any other action (UP, CANCEL) restores it, and only
     * UP with trackClick fires the click.
     */
    fun handleTouch(event: MotionEvent, trackClick: Boolean): Boolean {
        if (field.clickActionListener == null) {
            return super.onTouchEvent(event)
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setPressedState(true)
        } else {
            setPressedState(false)
        }
        if (event.getAction() == MotionEvent.ACTION_UP && trackClick) {
            callOnClick()
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return handleTouch(event, true)
    }

    override fun getFieldValue(): String? {
        // Empty text yields null; otherwise every '$' is removed, so "$12.50" becomes "12.50".
        return if (field.text.isEmpty()) null else field.text.replace("$", "")
    }

    override fun show() {}

    override fun update() {
        applyLabelFont()
    }

    override fun isErrorShown(): Boolean {
        return errorState.isErrorShown()
    }

    override fun getBottomMargin(): Int {
        return resources.getDimensionPixelSize(DimenRes.fieldBottomMargin)
    }

    override fun setErrorMessage(message: String?) {
        errorState.setErrorMessage(message)
    }

    override fun setErrorStatus(show: Boolean) {
        errorState.setErrorStatus(show)
    }

    override fun setFieldValue(value: Any) {}
    /**
     * The finally block makes ClickTracer.exit run even when bindField throws.
     */
    private fun dispatchClick(actionButton: ActionButton, view: View) {
        ClickTracer.enter(view)
        try {
            val formField: FormField = actionButton.field
            val clickActionListener: ViewBinder? = formField.clickActionListener
            if (clickActionListener != null) {
                clickActionListener.bindField(formField)
            }
        } finally {
            ClickTracer.exit()
        }
    }
}
