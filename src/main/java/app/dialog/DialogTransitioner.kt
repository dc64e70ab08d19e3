package app.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import app.forms.TransitionStyle
import com.gardafen.members.sdk.data.Dialog2 as DialogData
import kotlin.math.abs

/**
 * Swaps one content layout for another inside the dialog, removing the old layout once the swap is
 * done.
 */
class DialogTransitioner(val dialog: ViewGroup, val shade: View) {
  private fun setDurationIfSet(animator: FadeAnimator, dialogData: DialogData) {
    // A duration of zero or less keeps the animator's existing duration.
    if (dialogData.duration > 0) {
      animator.duration = dialogData.duration
    }
  }

  /**
   * Returns the running or pending animator, or null when the style has neither slide nor fade and
   * the old layout is removed at once.
   */
  fun createTransition(oldLayout: View, newLayout: View, dialogData: DialogData): FadeAnimator? {
    return when (dialogData.transition) {
      TransitionStyle.SLIDE -> {
        val animator = FadeAnimator()
        // Slide distances come from newLayout.width, which stays 0 until measured, so an
        // unlaid-out view waits for its first layout pass.
        if (ViewCompat.isLaidOut(newLayout) && !newLayout.isLayoutRequested) {
          setDurationIfSet(animator, dialogData)
          // The new layout starts one full width to the side and slides to 0.
          animator.setFloatValues(newLayout.width.toFloat(), 0f)
          animator.interpolator = AccelerateDecelerateInterpolator()
          animator.addUpdateListener(SlideUpdateListener(oldLayout, newLayout))
          animator.addListener(SlideOutAnimatorListener(this, oldLayout))
          animator.startFade()
        } else {
          newLayout.addOnLayoutChangeListener(SlideInLayoutListener(animator, this, dialogData, newLayout, oldLayout))
        }
        animator
      }
      TransitionStyle.FADE -> {
        val animator = FadeAnimator()
        if (ViewCompat.isLaidOut(newLayout) && !newLayout.isLayoutRequested) {
          setDurationIfSet(animator, dialogData)
          // The range -1 to 1 lets one animator fade out the old layout and then fade in the new
          // one.
          animator.setFloatValues(-1f, 1.0f)
          animator.interpolator = LinearInterpolator()
          animator.addUpdateListener(FadeUpdateListener(oldLayout, newLayout))
          animator.addListener(FadeOutAnimatorListener(this, oldLayout))
          animator.startFade()
        } else {
          newLayout.addOnLayoutChangeListener(FadeInLayoutListener(animator, this, dialogData, oldLayout, newLayout))
        }
        animator
      }
      else -> {
        // With no animated transition the old layout is removed at once.
        dialog.removeView(oldLayout)
        null
      }
    }
  }

  /**
   * Runs the slide once, on the first layout pass of the new layout, when its width is known.
   */
  class SlideInLayoutListener(
      private val animator: FadeAnimator,
      private val transitioner: DialogTransitioner,
      private val dialogData: DialogData,
      private val newLayout: View,
      private val oldLayout: View
  ) : View.OnLayoutChangeListener {
    /**
     * Called when the layout bounds of a view changes due to layout processing.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
      // Removing the listener first keeps later layout passes from starting a second animation.
      v.removeOnLayoutChangeListener(this)
      transitioner.setDurationIfSet(animator, dialogData)
      animator.setFloatValues(newLayout.width.toFloat(), 0f)
      animator.interpolator = AccelerateDecelerateInterpolator()
      animator.addUpdateListener(SlideUpdateListener(oldLayout, newLayout))
      animator.addListener(SlideOutAnimatorListener(transitioner, oldLayout))
      animator.startFade()
    }
  }

  /**
   * Runs the fade once, on the first layout pass of the new layout.
   */
  class FadeInLayoutListener(
      private val animator: FadeAnimator,
      private val transitioner: DialogTransitioner,
      private val dialogData: DialogData,
      private val oldLayout: View,
      private val newLayout: View
  ) : View.OnLayoutChangeListener {
    /**
     * Called when the layout bounds of a view changes due to layout processing.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
      // Removing the listener first keeps later layout passes from starting a second animation.
      v.removeOnLayoutChangeListener(this)
      transitioner.setDurationIfSet(animator, dialogData)
      animator.setFloatValues(-1f, 1.0f)
      animator.interpolator = LinearInterpolator()
      animator.addUpdateListener(FadeUpdateListener(oldLayout, newLayout))
      animator.addListener(FadeOutAnimatorListener(transitioner, oldLayout))
      animator.startFade()
    }
  }

  /**
   * Removes the old layout when the slide ends.
   */
  class SlideOutAnimatorListener(private val transitioner: DialogTransitioner, private val view: View) : Animator.AnimatorListener {
    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animator) {
      transitioner.dialog.removeView(view)
    }

    /**
     * Notifies the cancellation of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which was canceled.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animator) {
    }
  }

  /**
   * Removes the old layout when the fade ends.
   */
  class FadeOutAnimatorListener(private val transitioner: DialogTransitioner, private val view: View) : Animator.AnimatorListener {
    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animator) {
      transitioner.dialog.removeView(view)
    }

    /**
     * Notifies the cancellation of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which was canceled.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animator) {
    }
  }

  class FadeUpdateListener(val oldLayout: View, val newLayout: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
      val floatValue = animation.animatedValue as Float
      val fraction = animation.animatedFraction
      // Values run from -1 to 1: the old layout fades out over the negative half, the new one fades in over the positive half
      oldLayout.alpha = abs(floatValue.coerceAtMost(0f))
      newLayout.alpha = floatValue.coerceAtLeast(0f)
    }
  }

  class SlideUpdateListener(val oldLayout: View, val newLayout: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
      val floatValue = animation.animatedValue as Float
      val fraction = animation.animatedFraction
      // The old layout stays one width behind the new one: with width 400 and value 100, the old
      // layout sits at -300 and the new one at 100.
      oldLayout.translationX = -(newLayout.width - floatValue)
      newLayout.translationX = floatValue
    }
  }
}
