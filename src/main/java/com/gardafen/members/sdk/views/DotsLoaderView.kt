/*
 * Shows a row of five dots whose size and opacity pulse as a travelling wave, used as a decorative
 * row in a form. The constructor sizes the view from the field layout, picks the decoration from
 * the field, starts an endless animator that advances a phase value, and registers itself on the
 * field. On each frame, onDraw turns that phase into an alpha and a radius for each dot. Attach,
 * detach and visibility changes start or cancel the same animator. The view holds no value, so the
 * form-row methods do nothing.
 */
package com.gardafen.members.sdk.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.gardafen.members.sdk.data.FormField
import display.DensityUtils
import app.format.DimensionUtils
import app.ui.FieldDecorations
import app.ui.FieldRow
import app.ui.ThemeColors
import app.forms.FieldRenderer
import kotlin.math.sin

class DotsLoaderView(context: Context, field: FormField) : View(context), FieldRow {
    enum class DecorationType(private val key: String) {
        ANIMATED_DOTS("animatedDots");

        fun getKey(): String = key
    }
    private val field: FormField = field
    override fun getField(): FormField = field
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var animator: Animator
    val decorationType: DecorationType
    private var height = 0
    private var phase = 0f

    init {
        applyLayoutParams()
        val decorationKey = FieldDecorations.getDecorationType(field)
        // An unknown or missing decoration key falls back to animated dots, the only type.
        decorationType = DecorationType.entries.firstOrNull { it.getKey() == decorationKey } ?: DecorationType.ANIMATED_DOTS

        when (decorationType) {
            DecorationType.ANIMATED_DOTS -> startAnimation()
        }
        val colorRole: String? = field.color.takeUnless { it.isBlank() }
        // A blank field color gives white dots; otherwise the color role is resolved through the
        // theme.
        dotPaint.color = colorRole?.let { ThemeColors.resolveColor(context, it) } ?: Color.WHITE
        field.view = this
    }

    private fun applyLayoutParams() {
        val layout = field.layout
        val width = layout?.width?.let { DimensionUtils.toPixels(it) } ?: ViewGroup.LayoutParams.MATCH_PARENT
        // Height defaults to 16dp and is stored because all drawing sizes scale from it; width
        // defaults to match parent.
        height = layout?.height?.let { DimensionUtils.toPixels(it) } ?: DensityUtils.dpToPx(16)
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

    override fun update() {}

    override fun show() {}

    override fun getBottomMargin(): Int = 0

    override fun getFieldValue(): Any? = null

    override fun setFieldValue(value: Any?) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (decorationType) {
            DecorationType.ANIMATED_DOTS -> drawDots(canvas)
        }
    }

    private fun drawDots(canvas: Canvas) {
        val centerY = height / 2f
        val spacing = getDotSpacing()
        // Dots have diameter equal to the view height and gaps of 0.5625 × height, so the row of
        // five spans 6·centerY + 4·spacing centered: e.g. height 32 gives centerY 16, spacing 18,
        // row width 168, so the first dot's left edge is width/2 − 84.
        val startingX = (width / 2) - (centerY * 6 + spacing * 4) / 2
        for (index in 0 until 5) {
            val cx = startingX + centerY + (centerY + spacing) * index
            // each dot is phase-shifted so alpha and radius travel along the row as a wave
            val progress = phase + 2 * Math.PI * index / 5
            // waveValue lies in 0..1: at 0 a dot has alpha 100 and radius centerY/2, and at 1 it
            // has alpha 255 and radius centerY.
            val waveValue = (1 + sin(progress)) / 2
            dotPaint.alpha = (100 + 155 * waveValue).toInt()
            val radius = centerY * (1 + waveValue) / 2
            canvas.drawCircle(cx.toFloat(), centerY, radius.toFloat(), dotPaint)
        }
    }

    private fun startAnimation() {
        // The phase runs down from 3π to π, one full 2π period, so each one-second restart
        // continues the sine wave without a jump.
        animator = ValueAnimator.ofFloat(Math.PI.toFloat() * 3, Math.PI.toFloat()).apply {
            duration = 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator restarts only when the view is visible and not already started, pairing
        // with the cancel on detach.
        if (visibility == VISIBLE && !animator.isStarted) {
            animator.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * The animator follows visibility, so a hidden loader stops invalidating itself every frame.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            if (!animator.isStarted) {
                animator.start()
            }
        } else {
            if (animator.isRunning) {
                animator.cancel()
            }
        }
    }

    /**
     * The gap between dots is 0.5625 of the height: a 32px height gives 18px.
     */
    private fun getDotSpacing() = height / 2f * 1.125f

    companion object {
        fun render(context: Context, root: ViewGroup, field: FormField, marginOffset: Int): Boolean {
            val dotsView = DotsLoaderView(context, field)
            // addFieldView's result is returned, and the field margins are applied after the view
            // is added.
            return FieldRenderer.helper
                .addFieldView(context, root, marginOffset, dotsView, field)
                .apply { FieldRenderer.helper.applyFieldMargins(context, field) }
        }
    }
}
