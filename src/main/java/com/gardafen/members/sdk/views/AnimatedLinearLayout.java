/*
 * Vertical layout that grows open once, from zero height, the first time it measures to a nonzero
 * height. onMeasure calls startExpandAnimation a single time. A 200 ms decelerating animator then
 * moves animationProgress from 0 to 1, which scales and fades every child and caps the measured
 * height. The listener hears start and finish, and SdkCore.analyticsEnabled stays false from the
 * start of the expansion until the animator ends.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.SdkCore;

public final class AnimatedLinearLayout extends LinearLayout {
    /**
     * Set once by startExpandAnimation and never cleared, so the expansion runs only once per
     * instance.
     */
    boolean expanded;
    /**
     * Fraction from 0 to 1 shared by the animator, child scaling and onMeasure; it stays 0 until
     * the first animation update.
     */
    float animationProgress;

    private OnLayoutActionsListener layoutActionsListener;

    public interface OnLayoutActionsListener {
        void onLayoutStarted();

        void onLayoutFinished();
    }

    public AnimatedLinearLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The same fraction becomes vertical scale and alpha, so at 0.5 each child is drawn at half
     * height and half opacity.
     */
    private void applyAnimationProgress() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleY(animationProgress);
            child.setAlpha(animationProgress);
        }
    }

    private void startExpandAnimation() {
        // The flag is set before requestLayout so the next measure pass takes the expanded branch,
        // which gives zero height while progress is still 0.
        expanded = true;
        SdkCore.analyticsEnabled = false;
        requestLayout();
        if (layoutActionsListener != null) {
            layoutActionsListener.onLayoutStarted();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (float) animation.getAnimatedValue();
                applyAnimationProgress();
                // Each frame also remeasures, so the layout's own height follows the progress
                // value, not only the children's drawing.
                requestLayout();
            }

        });
        // The listener is added before start() so that onAnimationStart enables hardware layers.
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setLayerType(LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hardware layers are only needed while scale and alpha change, so they are
                // dropped when the animation ends.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setLayerType(LAYER_TYPE_NONE, null);
                }

                if (layoutActionsListener != null) {
                    layoutActionsListener.onLayoutFinished();
                }
                // Analytics are turned back on only here, at the end of the expansion.
                SdkCore.analyticsEnabled = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        if (expanded) {
            // Once expanded, the height is the current natural height times progress. For example,
            // 300 px at 0.5 gives 150 px. Later content changes update the height.
            setMeasuredDimension(getMeasuredWidth(), Math.round(measuredHeight * animationProgress));
        } else {
            // A zero natural height, such as with no children yet, does not start the animation;
            // it waits for a pass that has content.
            if (measuredHeight != 0) {
                startExpandAnimation();
            }
        }
    }

    public void setOnLayoutActionsListener(OnLayoutActionsListener listener) {
        layoutActionsListener = listener;
    }
}
