/*
 * A toggle switch view that draws its own track, border, tick and thumb and keeps a boolean
 * checked state. setChecked, toggle, a click or a thumb drag change that state, notify the
 * listener and start a ValueAnimator. The animator's value runs from 0 (off) to 1 (on) and,
 * through applyAnimationFraction, sets the thumb position and the paint colours that onDraw uses.
 * Sizes are fixed in dp, while the thumb limits and the tick path are recomputed in onSizeChanged
 * from the measured height. The state is written to tag and content description, and announced,
 * only while SdkCore.isPushEnabled is false.
 */
package com.gardafen.members.sdk.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.core.view.ViewCompat
import app.format.localize
import app.support.StyleableIds
import accessibility.SwitchAccessibilityDelegate
import com.gardafen.members.sdk.SdkCore
import display.DensityUtils
import kotlin.properties.Delegates

/*
 * This view looks like a [android.widget.Switch] and reports its checked state
 * through its tag and content description.
 * It draws everything itself.
 */
class TDSwitch @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attr, defStyleAttr), Checkable {

    /**********************************************************************************************
     Track params
     *********************************************************************************************/

    private val trackWidth = DensityUtils.dpToPx(60)
    private val trackHeight = DensityUtils.dpToPx(32)
    private val strokeWidth = DensityUtils.dpToPxFloat(1f)
    private val cornerRadius = DensityUtils.dpToPxFloat(16f)
    private val trackColorOn = 0xff46944b.toInt()
    private val trackColorOff = 0xffffffff.toInt()
    private val trackColorOnDisabled = 0x6646944b
    private val trackColorOffDisabled = 0xffe5e8e8.toInt()
    private val borderColorEnabled = 0xff919393.toInt()
    private val borderColorDisabled = 0xffb1b3b3.toInt()
    private val borderColorFocused = 0xff0060fc.toInt()
    private val thumbColorOn = 0xffffffff.toInt()
    private val thumbColorOff = 0xffb1b3b3.toInt()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderRect = RectF()
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbInset = DensityUtils.dpToPx(4)
    private val thumbRadius = DensityUtils.dpToPxFloat(12f)
    /**
     * Horizontal limits for the thumb centre, set in onSizeChanged and zero before the first
     * layout; thumbX moves between them.
     */
    private var thumbMinX = 0f
    private var thumbMaxX = 0f
    private var thumbX = 0f
    private var thumbCenterY = 0f
    private val checkSize = DensityUtils.dpToPx(16)
    private val checkColorOn = 0xff2c632f.toInt()
    private val checkColorOff = 0x662c632f
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val checkPath = Path()
    /**
     * Touch state kept across events: touchStarted records whether ACTION_DOWN landed on the
     * thumb, and isDragging stays true from the first move off the thumb until release.
     */
    private var touchStarted = false
    private var isDragging = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    /**
     * The observable callback runs after the new value is stored, so isChecked() inside it already
     * returns the new state. setChecked assigns only on a real change, so the listener fires once
     * per change.
     */
    private var _isChecked by Delegates.observable(false) { _, _, newValue ->
        if (!SdkCore.isPushEnabled) {
            announceForAccessibility(if (isChecked()) localize("selected") else localize("not selected"))
        }
        onCheckedChangeListener?.onCheckedChanged(this@TDSwitch, newValue)
    }

    private val animator = ValueAnimator()
    private val argbEvaluator = ArgbEvaluator()
    /**
     * animatedValue lies between the two floats last passed to setFloatValues, so a reversed range
     * such as 1 to 0 moves the thumb back towards thumbMinX.
     */
    private val animatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            val animatedFraction = animation.animatedValue as Float
            applyAnimationFraction(animatedFraction)
            invalidate()
        }

    companion object {}

    init {
        // Attributes are read before the paints are built, so a checked attribute that goes
        // through setChecked is already reflected in the initial colours.
        applyStyledAttributes(attr, defStyleAttr)
        updatePaints()
        updateBounds()
        // Follows the state that attributes may already have set through setChecked.
        setAccessibilityState(if (isChecked()) "checked" else "not_checked")
        // Resets the range that setChecked may have set while attributes were read, before the
        // duration and update listener are attached.
        animator.setFloatValues(0f, 1f)
        animator.duration = 250
        animator.addUpdateListener(animatorUpdateListener)
        isClickable = true
        if (!SdkCore.isPushEnabled) {
            ViewCompat.setAccessibilityDelegate(this, SwitchAccessibilityDelegate(this))
        }
    }

    /**
     * The boolean at styleableL sets enabled (default true) and the one at styleableM sets checked
     * (default false); the typed array is recycled even if reading throws.
     */
    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.styleableK, defStyleAttr, 0).run {
            try {
                isEnabled = getBoolean(StyleableIds.styleableL, true)
                setChecked(getBoolean(StyleableIds.styleableM, false))
            } finally {
                recycle()
            }
        }
    }

    private fun updateBounds() {
        trackRect.set(0f, 0f, trackWidth.toFloat(), trackHeight.toFloat())
        // Inset by the stroke width on every side, so the stroked border is drawn inside the
        // filled track.
        borderRect.set(strokeWidth, strokeWidth, trackWidth - strokeWidth, trackHeight - strokeWidth)
    }

    private val borderColor: Int
        get() {
            // Focus wins over every other case, and a checked disabled switch shows no border at
            // all.
            return when {
                isFocused -> borderColorFocused
                isChecked() && !isEnabled -> Color.TRANSPARENT
                isEnabled -> borderColorEnabled
                else -> borderColorDisabled
            }
        }

    private val checkColor: Int
        get() {
            return when {
                isEnabled -> checkColorOn
                else -> checkColorOff
            }
        }

    private val thumbColor: Int
        get() {
            return if (isChecked()) {
                thumbColorOn
            } else {
                thumbColorOff
            }
        }

    private fun setAccessibilityState(state: String) {
        if (!SdkCore.isPushEnabled) {
            tag = state
            contentDescription = state
        }
    }

    private val trackColor: Int
        get() {
            return when {
                isChecked() && isEnabled -> trackColorOn
                isChecked() && !isEnabled -> trackColorOnDisabled
                isEnabled -> trackColorOff
                else -> trackColorOffDisabled
            }
        }

    /**
     * Worked example: with checkSize at 48 px, third is 16 and twoThirds is 32. The tick runs from
     * (left, h/2) down to (left+16, h/2+16), then up to (left+48, h/2-16).
     */
    private fun buildCheckPath() {
        val left = DensityUtils.dpToPxFloat(8f)
        val right = checkSize.toFloat()
        val third = right / 3
        val twoThirds = right - third
        checkPath.apply {
            // The path is cleared first, so each size change leaves a single tick.
            reset()
            moveTo(left, measuredHeight / 2f)
            rLineTo(third, third)
            rLineTo(twoThirds, -twoThirds)
        }
    }

    private fun updatePaints() {
        trackPaint.apply {
            color = trackColor
            style = Paint.Style.FILL
        }
        borderPaint.apply {
            color = borderColor
            // Setting color also sets alpha, so alpha is applied afterwards: 0 hides the border
            // when checked, and 1f.alpha gives 255.
            alpha = if (isChecked()) 0 else 1f.alpha
            style = Paint.Style.STROKE
            strokeWidth = this@TDSwitch.strokeWidth
        }
        thumbPaint.apply {
            color = thumbColor
            style = Paint.Style.FILL
        }
        checkPaint.apply {
            color = checkColor
            style = Paint.Style.STROKE
            strokeWidth = DensityUtils.dpToPxFloat(2f)
        }
    }

    private fun updateThumbPositions() {
        // Both limits leave room for the stroke, the inset and the radius. In dp that is 1+4+12,
        // so the centre moves from 17 to 43, a travel of 26.
        thumbMaxX = trackWidth - strokeWidth - thumbInset - thumbRadius
        thumbMinX = strokeWidth + thumbInset + thumbRadius
        thumbX = if (isChecked()) thumbMaxX else thumbMinX
        thumbCenterY = (measuredHeight / 2).toFloat()
    }

    private fun startAnimation() {
        // Cancelling first makes every call restart from the first value of the current range
        // rather than keep the old run going.
        if (animator.isRunning) {
            animator.cancel()
        }
        animator.start()
    }

    /**
     * Fraction 0 gives the off position and colours, 1 the on ones. For example, 0.25 places the
     * thumb a quarter of the way along and fades an unfocused border to alpha 191.
     */
    private fun applyAnimationFraction(animatedFraction: Float) {
        thumbX = thumbMinX + animatedFraction * (thumbMaxX - thumbMinX)
        trackPaint.color = argbEvaluator.evaluate(
            animatedFraction,
            if (isEnabled) trackColorOff else trackColorOffDisabled,
            if (isEnabled) trackColorOn else trackColorOnDisabled
        ) as Int
        thumbPaint.color = argbEvaluator.evaluate(
            animatedFraction, thumbColorOff,
            thumbColorOn
        ) as Int
        borderPaint.color = borderColor
        // The tick fades in with the fraction, scaled by the alpha of checkColor: a fully opaque
        // checkColor at 0.5 gives 127.
        checkPaint.alpha = (animatedFraction * Color.alpha(checkColor) / 255f).alpha
        borderPaint.alpha = if (!isFocused) {
            (1 - animatedFraction).alpha
        } else {
            1f.alpha
        }
    }

    private fun setHighlighted(isHighlighted: Boolean) {
        // Setting color afterwards overwrites the alpha with the colour's own.
        borderPaint.alpha = if (isChecked()) 0 else 1f.alpha
        borderPaint.color = if (isHighlighted) borderColorFocused else borderColorEnabled
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: the border sits over the track, the tick over both, and the thumb is
        // drawn last so it covers the tick.
        canvas.apply {
            drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint)
            drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
            drawPath(checkPath, checkPaint)
            drawCircle(thumbX, thumbCenterY, thumbRadius, thumbPaint)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        setHighlighted(gainFocus)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // AT_MOST is capped at the track size. For example, with a 180 px track and 120 px
        // available, the view is 120 px wide, but the track is still drawn at its full size.
        val resolvedWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.UNSPECIFIED -> trackWidth
            else -> widthSize.coerceAtMost(trackWidth)
        }
        val resolvedHeight = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.UNSPECIFIED -> trackHeight
            else -> heightSize.coerceAtMost(trackHeight)
        }
        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateThumbPositions()
        buildCheckPath()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        val touchX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only the x coordinate is tested, so a press anywhere within the thumb's
                // horizontal span starts a possible drag.
                touchStarted = thumbX + thumbRadius >= touchX && thumbX - thumbRadius <= touchX
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag begins only after a press on the thumb and once the finger leaves the
                // thumb's span; after that it continues until release.
                isDragging = touchStarted &&
                    (isDragging || touchX > thumbX + thumbRadius || touchX < thumbX - thumbRadius)
                if (isDragging) {
                    // Stops a scrolling parent from taking the gesture while the thumb follows the
                    // finger.
                    parent.requestDisallowInterceptTouchEvent(true)
                    // The centre is offset by one radius towards the finger, so the thumb's
                    // leading edge follows the touch point. At either limit the raw x is used.
                    val newTouchX = when {
                        touchX > thumbX && thumbX != thumbMaxX -> touchX - thumbRadius
                        touchX < thumbX && thumbX != thumbMinX -> touchX + thumbRadius
                        else -> touchX
                    }
                    val position = positionToFraction(newTouchX)
                    applyAnimationFraction(position)
                    invalidate()
                }
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    val position = positionToFraction(thumbX)
                    // At or past the midpoint counts as on: with a 26 dp travel, a centre 13 dp
                    // past thumbMinX gives 0.5 and checks the switch.
                    setChecked(position >= 0.5)
                    val targetPosition = if (isChecked()) 1f else 0f
                    // This overrides the range setChecked may have just started, so the thumb
                    // settles from where it was released.
                    animator.setFloatValues(position, targetPosition)
                    startAnimation()
                    isDragging = false
                    // Consuming the release skips the superclass click handling, which would
                    // otherwise toggle the state a second time through performClick.
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Clicks without a drag reach here through the superclass release handling; the state is
        // toggled before the listeners in super.performClick run.
        toggle()
        borderPaint.apply {
            color = borderColorEnabled
            alpha = if (isChecked()) 0 else 255
        }
        invalidate()
        return super.performClick()
    }

    override fun setChecked(check: Boolean) {
        if (_isChecked != check) {
            _isChecked = check
            if (_isChecked) {
                animator.setFloatValues(0f, 1f)
                setAccessibilityState("checked")
            } else {
                animator.setFloatValues(1f, 0f)
                setAccessibilityState("not_checked")
            }
            startAnimation()
        }
    }

    override fun isChecked(): Boolean {
        return _isChecked
    }

    override fun toggle() {
        setChecked(!isChecked())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Colours depend on isEnabled, so the paints are rebuilt; they take the settled state's
        // colours rather than a mid-animation value.
        updatePaints()
        invalidate()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        onCheckedChangeListener = listener
    }

    /**
     * Clamps to 0..1 and truncates after scaling, so 0.5 becomes 127 and 1.2 becomes 255.
     */
    private val Float.alpha: Int get() = (coerceIn(0f, 1f) * 255).toInt()

    private fun positionToFraction(position: Float): Float {
        // Maps a thumb centre x to a 0..1 fraction of the travel, clamping touches beyond either
        // end.
        return ((position - thumbMinX) / (thumbMaxX - thumbMinX)).coerceIn(0f, 1f)
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: TDSwitch, isChecked: Boolean)
    }
}
