package app.dialog

import android.animation.ValueAnimator

/**
 * An [AnimatorUpdateListener] that applies slide-out animation progress to a
 * [DialogTransitioner] dialog and its shade.
 *
 * @param transitioner The transitioner that manages the dialog in motion.
 * @param distance The total distance the dialog will travel during the animation.
 */
class SlideOutProgressUpdater(
    private val transitioner: DialogTransitioner,
    private val distance: Float
) : ValueAnimator.AnimatorUpdateListener {
  /**
   * The dialog moves from 0 to distance as the value runs from 0 to 1, while dialog and shade fade
   * out together.
   */
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val floatValue = animation.animatedValue as Float
    val fraction = animation.animatedFraction
    // With distance 200 and value 0.25, translationY is 50.
    transitioner.dialog.translationY = floatValue * distance
    transitioner.dialog.alpha = 1 - fraction
    transitioner.shade.alpha = 1 - fraction
  }
}
