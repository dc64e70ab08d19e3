/*
 * When the slide-in animation ends, moves each child of the temporary section into the list
 * container at the section's own position, keeping their order, and removes the emptied section.
 * Paged rows thus end up as direct children of the container, like the rows of the first page.
 */
package app.screens;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SlideEndListener implements Animator.AnimatorListener {
    final SlideInLayoutListener outer;

    SlideEndListener(SlideInLayoutListener slideInLayoutListener) {
        this.outer = slideInLayoutListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int indexOfChild = this.outer.listScreen.container.indexOfChild(this.outer.layout);
        List<View> arrayList = new ArrayList<>();
        for (int i = 0; i < this.outer.layout.getChildCount(); i++) {
            arrayList.add(this.outer.layout.getChildAt(i));
        }
        // Children are collected and the section emptied before re-adding them, because a view
        // must leave one parent before joining another.
        this.outer.layout.removeAllViews();
        this.outer.listScreen.container.removeView(this.outer.layout);
        for (View view : arrayList) {
            this.outer.listScreen.container.addView(view, indexOfChild);
            indexOfChild++;
        }
    }
}
