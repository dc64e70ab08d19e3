package app.dialog

import android.animation.ValueAnimator

/**
 * An [AnimatorUpdateListener] that applies slide-in animation progress to a
 * [DialogTransitioner] dialog and its shade.
 *
 * @param transitioner The transitioner that manages the dialog in motion.
 * @param distance The total distance the dialog will travel during the animation.
 */
class SlideInProgressUpdater(
    private val transitioner: DialogTransitioner,
    private val distance: Float
) : ValueAnimator.AnimatorUpdateListener {
  /**
   * The dialog moves from distance to 0 as the value runs from 0 to 1, while dialog and shade fade
   * in together.
   */
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val floatValue = animation.animatedValue as Float
    val fraction = animation.animatedFraction
    // With distance 200 and value 0.25, translationY is 150.
    transitioner.dialog.translationY = (1f - floatValue) * distance
    transitioner.dialog.alpha = fraction
    transitioner.shade.alpha = fraction
  }
}
