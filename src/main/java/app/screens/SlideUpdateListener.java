/*
 * Applies the animator's current value as translationY to at most the first three children of the
 * sliding section. For example, with five rows only rows 0 to 2 move and the rest stay in place.
 */
package app.screens;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideInLayoutListener outer;

    SlideUpdateListener(SlideInLayoutListener slideInLayoutListener) {
        this.outer = slideInLayoutListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int childCount = this.outer.layout.getChildCount() < 3 ? this.outer.layout.getChildCount() : 3;
        for (int i = 0; i < childCount; i++) {
            this.outer.layout.getChildAt(i).setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
