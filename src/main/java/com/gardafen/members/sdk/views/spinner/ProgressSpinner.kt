/*
 * Draws a circular progress indicator: a faint full-circle track plus a colored arc, both stroked
 * inside a square centered in the view. With progress -1 the arc is a 90-degree segment turned by
 * an infinite one-second animator; with any other progress the arc sweeps progress * 3.6 degrees
 * and the animator is cancelled. Visibility drives spinning: init and setVisibility start it when
 * VISIBLE, and window attach and detach resume or cancel the animator while the spinning flag is
 * kept. Color setters update both paints; thickness updates both stroke widths and recomputes the
 * arc bounds.
 */
package com.gardafen.members.sdk.views.spinner

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.ColorUtils
import display.DensityUtils
import app.ui.ThemeColors
import app.view.delegates.observable
import com.gardafen.members.sdk.SdkCore

open class ProgressSpinner @JvmOverloads constructor(context: Context?,
                                                  attributeSet: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : View(
        context,
        attributeSet,
        defStyleAttr) {

    /**
     * Track and arc share the stroke style; their colors differ only in alpha, set in updateColor.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { style = Paint.Style.STROKE }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { style = Paint.Style.STROKE }

    private val arcBounds = RectF()

    /**
     * Created on first start or cancel; each frame writes the animated degree into angle, one full
     * turn per second, restarting until cancelled.
     */
    private val angleAnimator by lazy {
        ValueAnimator.ofFloat(0.0f, 360.0f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { angle = it.animatedValue as Float }
        }
    }

    var color: Int by observable(ThemeColors.resolveColor(context!!, "primary")) {
        updateColor(it)
    }

    var thickness: Float by observable(DEFAULT_THICKNESS) {
        updateThickness(it)
    }

    /**
     * Arc start in degrees; -90 is the top in canvas coordinates, where 0 points right and angles
     * grow clockwise.
     */
    private var angle: Float by observable(-90.0f)

    private var sweepAngle: Float by observable(90.0f)

    /**
     * Remembers the requested spinning state apart from whether the animator runs, so attach and a
     * return to progress -1 can resume it.
     */
    private var spinning = false

    var progress: Int by observable(-1) {
        updateProgress(it)
    }

    private fun startSpinning() {
        spinning = true
        // In determinate mode only the flag is recorded and the animator stays off.
        if (progress == -1) {
            angleAnimator.start()
        }
    }

    private fun stopSpinning() {
        // Detaching also cancels the animator, but only this method clears the flag.
        angleAnimator.cancel()
        spinning = false
    }

    private fun updateColor(color: Int) {
        // Alpha 63 of 255 makes the track roughly a quarter-opaque copy of the arc color.
        trackPaint.color = ColorUtils.setAlphaComponent(color, 63)

        arcPaint.color = color
    }

    private fun updateProgress(progress: Int) {
        if (progress == -1) {
            sweepAngle = 90.0f
            // Returning to indeterminate mode restarts rotation only if spinning was requested and
            // the animator is idle.
            if (spinning && !angleAnimator.isRunning) {
                angleAnimator.start()
            }
        }
        else {
            // Example: progress 25 gives a 90-degree sweep and 100 a full circle, starting from
            // whatever angle was last set.
            sweepAngle = progress * 3.6f
            if (angleAnimator.isRunning) {
                angleAnimator.cancel()
            }
        }
    }

    private fun updateArcBounds(thickness: Float) {
        // Bounds are the largest centered square, inset by half the stroke so the stroke stays
        // inside the view. Example: 100x60 with thickness 4 gives offset 20 and bounds 22,2 to
        // 78,58, a 56-pixel square.
        val halfThickness = thickness / 2

        val measuredWidth = measuredWidth

        val measuredHeight = measuredHeight

        if (measuredHeight > measuredWidth) {
            val verticalOffset = (measuredHeight - measuredWidth) / 2.0f

            arcBounds.set(
                    halfThickness, // left
                    verticalOffset + halfThickness, // top
                    measuredWidth - halfThickness, // right
                    measuredHeight - verticalOffset - halfThickness // bottom
            )
        }
        else if (measuredWidth > measuredHeight) {
            val horizontalOffset = (measuredWidth - measuredHeight) / 2.0f

            arcBounds.set(
                    horizontalOffset + halfThickness, // left
                    halfThickness, // top
                    measuredWidth - horizontalOffset - halfThickness, // right
                    measuredHeight - halfThickness // bottom
            )
        }
        else {
            arcBounds.set(
                    halfThickness, // left
                    halfThickness, // top
                    measuredWidth - halfThickness, // right
                    measuredHeight - halfThickness // bottom
            )
        }
    }

    private fun updateThickness(thickness: Float) {
        trackPaint.strokeWidth = thickness

        arcPaint.strokeWidth = thickness

        updateArcBounds(thickness)
    }

    fun setSpinning(spinning: Boolean) {
        if (spinning) {
            startSpinning()
        }
        else {
            stopSpinning()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        angleAnimator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (spinning) {
            startSpinning()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The track always spans the whole circle from the top; the arc overlays it from angle for
        // sweepAngle degrees.
        canvas.drawArc(arcBounds, -90.0f, 360.0f, false, trackPaint)

        canvas.drawArc(arcBounds, angle, sweepAngle, false, arcPaint)
    }

    override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Bounds depend on measured size, so they are recomputed on every layout pass.
        updateArcBounds(thickness)
    }

    fun setColorByFieldColor(fieldColor: String) {
        // White, clear and empty map to one fixed color; purple maps to another unless both base
        // and small text sizes are set and equal, in which case color is left unchanged, as it is
        // for any other value.
        when (fieldColor) {
            "white", "clear", "" -> color = 0xff5b2f91.toInt()
            "purple" -> if (SdkCore.baseTextSize == null
                    || SdkCore.smallTextSize == null
                    || SdkCore.baseTextSize != SdkCore.smallTextSize)
                color = 0xff696b6b.toInt()
            else -> {
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Showing the view starts spinning; any other visibility stops it.
        setSpinning(visibility == View.VISIBLE)
    }

    init {
        // Applies the initial visibility, so a visible spinner starts in indeterminate mode since
        // progress begins at -1.
        setSpinning(visibility == View.VISIBLE)
    }

    companion object {
        /**
         * Three dp converted to pixels once, used as the default stroke width.
         */
        private val DEFAULT_THICKNESS = DensityUtils.dpToPx(3.0f)
    }
}
