package app.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.StateListDrawable
import app.support.ErrorStateAttr

/**
 * This class extends @StateListDrawable and will display animations between Drawable states.
 */
class AnimatedStateDrawable : StateListDrawable() {

	/**
	 * The Drawable's possible states.
	 */
	enum class State {
		DEFAULT,
		PRESSED,
		FOCUSED,
		ERROR,
		SELECTED,
		DISABLED
	}

	/**
	 * This is the interface for handling state transition events.
	 */
	interface AnimationUpdateListener {
		/**
		 * This method will be triggered with a given State of the Drawable.
		 *
		 * @param state given state
		 * @param animationValue fraction that represents how far into the animation it was triggered
		 */
		fun onStateAnimated(state: State, animationValue: Float)
	}

	companion object {}

	/**
	 * Defines a drawable's properties.
	 *
	 * @property backgroundColor Fill color.
	 * @property strokeColor Border color.
	 * @property strokeWidth Border width.
	 * @property cornerRadius Radius used in both the X and Y direction to round off the corners.
	 */
	data class ViewState(
		var backgroundColor: Int,
		var strokeColor: Int,
		var strokeWidth: Float,
		var cornerRadius: Float
	)

	private val bounds = RectF()
	private var pressTime: Long = 0
	private var transitionPending = false
	private var currentState: State? = null
	private var currentViewState: ViewState? = null
	private var targetViewState: ViewState? = null
	private var pendingViewState: ViewState? = null

	private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
	private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
	private val viewStates = LinkedHashMap<State, ViewState>()
	private val argbEvaluator = ArgbEvaluator()
	private val animator = ValueAnimator.ofFloat(0f, 1f)
	private var updateListener: AnimationUpdateListener? = null

	/**
	 * Branch order sets priority: pressed beats focused, then error, then selected; an empty state
	 * set counts as enabled here.
	 */
	private fun resolveState(statesList: IntArray) = when {
		(statesList.contains(android.R.attr.state_enabled) || statesList.isEmpty()) && statesList.contains(
			android.R.attr.state_pressed
		) -> State.PRESSED
		(statesList.contains(android.R.attr.state_enabled) || statesList.isEmpty()) && statesList.contains(
			android.R.attr.state_focused
		) -> State.FOCUSED
		(statesList.contains(android.R.attr.state_enabled) || statesList.isEmpty()) && statesList.contains(
			ErrorStateAttr.stateError
		) -> State.ERROR
		(statesList.contains(android.R.attr.state_enabled) || statesList.isEmpty()) && statesList.contains(
			android.R.attr.state_selected
		) -> State.SELECTED
		// Any non-empty set lacking state_enabled is treated as disabled, whatever else it
		// contains.
		!(statesList.contains(android.R.attr.state_enabled) || statesList.isEmpty()) -> State.DISABLED
		else -> State.DEFAULT
	}

	private fun updateBounds(strokeWidth: Float) {
		val halfStrokeWidth = strokeWidth / 2f
		// Insetting by half the stroke width keeps the whole stroke inside the drawable's bounds.
		bounds.set(halfStrokeWidth, halfStrokeWidth, getBounds().right - halfStrokeWidth, getBounds().bottom - halfStrokeWidth)
	}

	private fun applyViewState(viewState: ViewState) {
		fillPaint.color = viewState.backgroundColor
		strokePaint.color = viewState.strokeColor
		strokePaint.strokeWidth = viewState.strokeWidth
	}

	private fun startAnimation() {
		if (animator.isRunning) animator.cancel()
		animator.start()
	}

	private fun interpolateViewState(fraction: Float) {
		// currentViewState is changed in place on each frame, so it must be a copy and never an
		// object stored in viewStates.
		val factoredViewState = currentViewState ?: return
		val pendingViewState = pendingViewState ?: return
		val targetViewState = targetViewState ?: return

		factoredViewState.run {
			// Values run from the snapshot taken at animation start to the target, so a restarted
			// animation begins from where the last one stopped.
			backgroundColor = interpolateColor(fraction, pendingViewState.backgroundColor, targetViewState.backgroundColor)
			strokeColor = interpolateColor(fraction, pendingViewState.strokeColor, targetViewState.strokeColor)
			strokeWidth = interpolateFloat(fraction, pendingViewState.strokeWidth, targetViewState.strokeWidth)
			cornerRadius = interpolateFloat(fraction, pendingViewState.cornerRadius, targetViewState.cornerRadius)
		}

		updateBounds(factoredViewState.strokeWidth)
	}

	private fun interpolateColor(value: Float, startValue: Int, endValue: Int) =
		if (startValue != endValue) {
			argbEvaluator.evaluate(value, startValue, endValue) as Int
		} else startValue

	private fun interpolateFloat(value: Float, startValue: Float, endValue: Float) =
		if (startValue != endValue) {
			startValue + value * (endValue - startValue)
		} else startValue

	private fun setState(newState: State) {
		currentState = newState
		targetViewState = viewStates[newState]
	}

	private fun onAnimationUpdate(animation: ValueAnimator) {
		val animationValue = animation.animatedValue as Float
		interpolateViewState(animationValue)
		invalidateSelf()
		currentState?.let { updateListener?.onStateAnimated(it, animationValue) }
	}

	override fun draw(canvas: Canvas) {
		currentViewState?.let {
			applyViewState(it)
			canvas.drawRoundRect(bounds, it.cornerRadius, it.cornerRadius, fillPaint)

			// Skipping a zero-width or transparent stroke avoids a second round-rect draw.
			if (it.strokeWidth != 0f && it.strokeColor != Color.TRANSPARENT) {
				canvas.drawRoundRect(bounds, it.cornerRadius, it.cornerRadius, strokePaint)
			}
		}
	}

	/**
	 * This method will set a ViewState to the given State.
	 * @param state ViewState to set the properties for.
	 * @param viewState properties to set.
	 */
	fun putViewState(state: State, viewState: ViewState) {
		viewStates[state] = viewState
	}

	/**
	 * This method sets the listener for when the State changes.
	 * @param onAnimationUpdateListener Listener to update.
	 */
	fun setUpdateListener(onAnimationUpdateListener: AnimationUpdateListener) {
		updateListener = onAnimationUpdateListener
	}

	override fun onBoundsChange(bounds: Rect) {
		super.onBoundsChange(bounds)

		val strokeWidth = currentViewState?.strokeWidth ?: 0f
		updateBounds(strokeWidth)
	}

	override fun onStateChange(stateSet: IntArray): Boolean {
		// An empty state set is ignored entirely, so the state is not reset to DEFAULT.
		if (stateSet.isEmpty()) return false
		val newState = resolveState(stateSet)
		if (currentState == newState) return false
		else if (newState == State.PRESSED) { pressTime = System.currentTimeMillis() }

		// Releasing within 300 ms of a press defers the return to DEFAULT, so the press animation
		// can finish first; the listener applies DEFAULT when it ends or is cancelled.
		transitionPending = newState == State.DEFAULT && currentState == State.PRESSED && System.currentTimeMillis() - pressTime < 300L

		if (transitionPending) return false

		currentState = newState
		viewStates[newState]?.let {
			// The first state found is shown at once with no animation; later changes animate from
			// the current look.
			if (currentViewState != null) {
				targetViewState = it
				startAnimation()
			} else {
				updateListener?.onStateAnimated(newState, 1f)
				// A copy is taken because interpolation mutates currentViewState.
				currentViewState = it.copy()
				invalidateSelf()
			}
		}

		// Always returns false, since redraws are requested through invalidateSelf instead.
		return false
	}

	private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation -> onAnimationUpdate(animation) }

	private val animatorListener = object : Animator.AnimatorListener {
		override fun onAnimationStart(animation: Animator) {
			// Snapshots the current view state as the start point; a copy is kept so that
			// interpolation does not mutate it.
			pendingViewState = currentViewState?.copy()
		}

		override fun onAnimationEnd(animation: Animator) {
			if (transitionPending) {
				transitionPending = false
				setState(State.DEFAULT)
				// Restarting here runs the deferred DEFAULT transition from the look left by the
				// press animation.
				animator.start()
			}
		}

		override fun onAnimationCancel(animation: Animator) {
			if (transitionPending) {
				transitionPending = false
				setState(State.DEFAULT)
				animator.start()
			}
		}
		override fun onAnimationRepeat(animation: Animator) =  Unit
	}

	// the animator is configured once both listeners exist
	init {
		// 300 ms matches the quick-release window used in onStateChange.
		animator.duration = 300L
		animator.addListener(animatorListener)
		animator.addUpdateListener(animatorUpdateListener)
	}
}
