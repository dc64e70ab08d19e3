package com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Swaps the shown card face once the first half of the flip ends, then runs the second half.
 */
class FlipAnimationListener extends AnimatorListenerAdapter {
    /**
     * This is the second-half animator, started only after the first half finishes.
     */
    final ObjectAnimator flipAnimator;
    final IdCardOrientationActivity activity;

    FlipAnimationListener(final IdCardOrientationActivity activity, final ObjectAnimator flipAnimator) {
        this.activity = activity;
        this.flipAnimator = flipAnimator;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // The face is swapped before the second half starts, so it is already in place when the
        // card turns back into view.
        super.onAnimationEnd(animator);
        activity.flipCard();
        flipAnimator.start();
    }
}
