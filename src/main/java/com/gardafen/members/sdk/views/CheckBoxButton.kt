/*
 * Draws a square custom checkbox onto a canvas: a filled rounded background, a rounded border and
 * a stroked check mark whose alpha is animated. Size, corner radius and border width come from the
 * optional layout or from overridable dp defaults, and they are fixed at construction.
 * updateColors recomputes the paint colors from the focused, checked and enabled state whenever
 * one of those changes. setErrorStatus changes only the border color and hides the check mark in
 * onDraw. Subclasses can replace the drawing steps, the check path, the paint setup and the
 * defaults through the open methods.
 */
package com.gardafen.members.sdk.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.CompoundButton
import colors.ColorManager
import com.gardafen.members.sdk.data.ViewLayout
import display.DensityUtils
import app.format.valueOrNull
import app.ui.ErrorHandler
import app.ui.ErrorStatusHolder
import app.ui.ThemeColors
import app.forms.SizeType
import app.theme.ColorRole
import kotlin.math.roundToInt

open class CheckBoxButton @JvmOverloads constructor(context: Context, protected val colorManager: ColorManager? = null, layout: ViewLayout?) : CompoundButton(context), ErrorHandler {
    private var animator: ValueAnimator? = null
    /**
     * Alpha of the check stroke, from 0 to 255; applyAnimationProgress writes it and each onDraw
     * copies it into checkPaint.
     */
    private var checkAlpha = 0
    private lateinit var checkMark: Path
    private var errorStatus = false
    private val errorMessageHolder = ErrorStatusHolder()
    val borderPaint: Paint
    val backgroundPaint: Paint
    val checkPaint: Paint
    private val accentPaint: Paint
    private val cornerRadius: Float
    private val radius: Float
    val size: Int
    val border: RectF

    init {
        cornerRadius = layout?.cornerRadius ?: getDefaultCornerRadius()
        radius = cornerRadius
        // A DP width or height in the layout fixes the side; otherwise the 24dp default is
        // converted and rounded, and the view is laid out square at that size.
        size = layout?.let { resolveFixedSize(it) } ?: getDefaultSize().roundToInt()
        val borderWidth = layout?.borderThickness ?: getDefaultBorderWidth()
        // The rectangle is inset by half the stroke width so the whole stroke stays inside the
        // view: with a 48px size and a 2px border it spans 1 to 47 on both axes.
        border = RectF(borderWidth / 2, borderWidth / 2, size - borderWidth / 2, size - borderWidth / 2)
        borderPaint = Paint()
        backgroundPaint = Paint()
        checkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        accentPaint = Paint()

        layoutParams = ViewGroup.LayoutParams(size, size)
        borderPaint.apply {
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = -5131341
        }

        backgroundPaint.apply {
            color = Color.WHITE
        }
        buildCheckPath()
        setupCheckPaint()

        accentPaint.apply {
            color = ThemeColors.instance.getSecondaryColor(context)
            isAntiAlias = true
        }
        updateColors()
    }

    /**
     * Width is checked before height and only DP sizes count, so a DP width of 30 wins over any
     * height; a layout with neither in DP returns null, and the caller falls back to the default
     * size.
     */
    private fun resolveFixedSize(layout: ViewLayout): Int? {
        layout.width?.let { width ->
            if (width.type == SizeType.DP) return DensityUtils.dpToPxFloat(width.value).roundToInt()
        }
        layout.height?.let { height ->
            if (height.type == SizeType.DP) return DensityUtils.dpToPxFloat(height.value).roundToInt()
        }
        return null
    }

    open fun drawBackground(canvas: Canvas) {
        backgroundPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(border, cornerRadius, cornerRadius, backgroundPaint)
    }

    open fun drawBorder(canvas: Canvas) {
        canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint)
    }

    open fun drawCheckMark(canvas: Canvas) {
        canvas.drawPath(checkMark, checkPaint)
    }

    /**
     * Null when no color manager was given or when it yields no value for the role.
     */
    protected fun resolveColor(value: ColorRole): Int? = colorManager?.let { it.getColor(value).valueOrNull }

    open fun buildCheckPath() {
        // The three-point stroke uses fixed dp coordinates and does not scale with size, so a
        // non-default size leaves the mark at the same place and length.
        checkMark = Path().apply {
            moveTo(DensityUtils.dpToPxFloat(8.75f), DensityUtils.dpToPxFloat(13.6f))
            lineTo(DensityUtils.dpToPxFloat(11.9f), DensityUtils.dpToPxFloat(16.1f))
            lineTo(DensityUtils.dpToPxFloat(16.63f), DensityUtils.dpToPxFloat(9.5f))
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Setting a paint color also replaces its alpha, so the fade level is reapplied here after
        // applyColors may have reset it.
        checkPaint.alpha = checkAlpha
        drawBackground(canvas)
        drawBorder(canvas)
        // While an error is shown, only the background and the error-colored border are drawn.
        if (!isErrorShown()) {
            drawCheckMark(canvas)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Deferred through the view's message queue, so colors are recomputed after the focus
        // change has been handled.
        post { updateColors() }
    }

    open fun setupCheckPaint() {
        checkPaint.style = Paint.Style.STROKE
        checkPaint.strokeWidth = DensityUtils.dpToPxFloat(2.75f)
        checkPaint.strokeCap = Paint.Cap.ROUND
        checkPaint.strokeJoin = Paint.Join.ROUND
    }

    protected fun applyColors(background: Int, borderColor: Int, checkColor: Int) {
        backgroundPaint.color = background
        borderPaint.color = borderColor
        checkPaint.color = checkColor
    }

    // background, border and check mark colors for each focus / checked / enabled combination
    protected open fun updateColors() {
        // The first matching branch wins: checked and enabled takes the same colors whatever the
        // focus. The else branch covers the focused disabled cases and repeats the unfocused,
        // unchecked, enabled colors.
        when {
            isChecked && isEnabled -> applyColors(
                -16752388, -16752388, -1
            )
            !isFocused && !isChecked && !isEnabled -> applyColors(
                -1052175, -7236717, -1052175
            )
            !isFocused && isChecked && !isEnabled -> applyColors(
                -5131341, -5131341, -1
            )
            isFocused && !isChecked && isEnabled -> applyColors(
                -1, -16752388, -1
            )
            !isFocused && !isChecked && isEnabled -> applyColors(
                -1, -7236717, -1
            )
            else -> applyColors(-1, -7236717, -1)
        }
        // The new paint colors show on the next draw.
        invalidate()
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        (parent as? CheckBoxFieldButton)?.let { parent -> if (checked) parent.onButtonChecked() }
        // A running fade is cancelled first so that two animators never write checkAlpha at the
        // same time.
        animator?.takeIf { it.isRunning }?.cancel()
        post { updateColors() }

        // isChecked already holds the new state here, so checking fades from 0 to 100 and
        // unchecking from 100 to 0.
        val start = if (isChecked) 0f else 100f
        val end = if (isChecked) 100f else 0f

        animator = ValueAnimator.ofFloat(start, end).apply {
            duration = 150
            addUpdateListener {
                // progress rises from 0 to 1 when checking and falls from 1 to 0 when unchecking.
                val progress = if (checked) it.animatedFraction else 1 - it.animatedFraction
                applyAnimationProgress(it.animatedValue as Float, progress)
            }
            start()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColors()
    }

    override fun setErrorStatus(errorStatus: Boolean) {
        this.errorStatus = errorStatus
        // This border color stays until the next updateColors call, which sets the border again
        // from the state table.
        borderPaint.color = if (errorStatus) -3591910 else -7236717
        invalidate()
    }

    open fun applyAnimationProgress(value: Float, visibility: Float) {
        // Maps the 0 to 100 animated value onto paint alpha: 50 gives 127.5, which rounds to 128,
        // and 100 gives 255.
        checkAlpha = (value * 2.55).roundToInt()
        invalidate()
    }

    protected open fun getDefaultCornerRadius() = DensityUtils.dpToPxFloat(4.0f)
    protected open fun getDefaultBorderWidth() = DensityUtils.dpToPxFloat(1.0f)
    protected open fun getDefaultSize() = DensityUtils.dpToPxFloat(24.0f)

    override fun isErrorShown() = errorStatus

    override fun setErrorMessage(errorMessage: String?) {
        errorMessageHolder.setErrorMessage(errorMessage)
    }
}
