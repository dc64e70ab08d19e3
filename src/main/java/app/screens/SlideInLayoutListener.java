/*
 * On a layout change of the hidden section, makes it visible and runs a 150 ms decelerating
 * animation from -175 times the font scale (-175 px at scale 1) to 0. SlideUpdateListener applies
 * each value as a vertical offset, and SlideEndListener then moves the rows into the container.
 */
package app.screens;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.SdkCore;

class SlideInLayoutListener implements View.OnLayoutChangeListener {
    final LinearLayout layout;
    final ListScreen listScreen;

    SlideInLayoutListener(ListScreen listScreen, LinearLayout layout) {
        this.listScreen = listScreen;
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.layout.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(-SdkCore.defaultFontScale * 175.0f, 0.0f);
        ofFloat.setDuration(150);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.start();
        ofFloat.addUpdateListener(new SlideUpdateListener(this));
        ofFloat.addListener(new SlideEndListener(this));
        // The listener is removed only once the section has a non-zero height, so a zero-height
        // layout pass leaves it attached and a later layout starts the animation again.
        if (this.layout.getHeight() != 0) {
            this.layout.removeOnLayoutChangeListener(this);
        }
    }
}
