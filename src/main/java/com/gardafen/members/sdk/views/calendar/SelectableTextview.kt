/*
 * Draws a rounded outline in the theme's primary color around its text and, when selected, fades
 * in a filled background of the same color. All three constructors set up the paints. select and
 * deselect each start a 200 ms animation that changes the fill alpha and the text color and
 * redraws every frame. onDraw reads that alpha to decide whether to paint the fill beneath the
 * text.
 */
package com.gardafen.members.sdk.views.calendar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.gardafen.members.sdk.SdkCore
import app.ui.ThemeColors as ThemeUtils
import kotlin.math.roundToInt

class SelectableTextview : TextView {
    constructor(context: Context?) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initPaints()
    }

    private val fillPaint = Paint()
    private val strokePaint = Paint()

    /**
     * Kotlin runs property initializers before a secondary constructor body, so both paints
     * already exist when the constructors call this.
     */
    private fun initPaints() {
        fillPaint.apply {
            isAntiAlias = true
            color = ThemeUtils.getPrimaryColor(context)
            // The fill starts fully transparent, so an unselected view shows only the outline.
            alpha = 0
            style = Paint.Style.FILL
        }

        strokePaint.apply {
            isAntiAlias = true
            color = ThemeUtils.getPrimaryColor(context)
            style = Paint.Style.STROKE
            // The outline width scales with defaultFontScale; the corner radius in onDraw does
            // too.
            strokeWidth = 1 * SdkCore.defaultFontScale
        }
    }

    // Fades the fill in or out and blends the text color between black and white.
    private fun animateSelection(select: Boolean) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
        }

        // When selecting at value 0.5, the alpha is 255 * 0.5 = 127.5, which rounds to 128. When
        // deselecting, the alpha is (1 - 0.5) * 255, which also gives 128.
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            if (select) {
                fillPaint.alpha = (255 * value).roundToInt()
                setTextColor(ColorUtils.blendARGB(Color.BLACK, Color.WHITE, value))
            } else {
                fillPaint.alpha = ((1 - value) * 255).roundToInt()
                setTextColor(ColorUtils.blendARGB(Color.WHITE, Color.BLACK, value))
            }
            invalidate()
        }
        valueAnimator.start()
    }


    fun deselect() {
        animateSelection(false)
    }

    fun select() {
        animateSelection(true)
    }

    override fun onDraw(canvas: Canvas) {
        val cornerRadius = 10 * SdkCore.defaultFontScale
        canvas.drawRoundRect(
            strokePaint.strokeWidth / 2,
            strokePaint.strokeWidth / 2,
            width - strokePaint.strokeWidth,
            height - strokePaint.strokeWidth,
            cornerRadius, cornerRadius,
            strokePaint
        )

        // At alpha 0 the fill would be invisible, so the draw is skipped.
        if (fillPaint.alpha > 0) {
            canvas.drawRoundRect(
                strokePaint.strokeWidth / 2,
                strokePaint.strokeWidth / 2,
                width - strokePaint.strokeWidth,
                height - strokePaint.strokeWidth,
                cornerRadius, cornerRadius,
                fillPaint
            )
        }

        // The text is drawn last, so it sits on top of the outline and the fill.
        super.onDraw(canvas)
    }
}
