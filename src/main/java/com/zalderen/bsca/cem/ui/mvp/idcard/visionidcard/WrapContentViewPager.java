/*
 * Makes the pager as tall as its first child. After a normal measure pass, it remeasures that
 * child with the incoming specs and measures the pager again with an exact height equal to the
 * child's measured height. With no child attached, the result of the first pass stands.
 */
package com.zalderen.bsca.cem.ui.mvp.idcard.visionidcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first attached child sets the height, so other pages of different height are
        // sized to it as well.
        View card = getChildAt(0);
        if (card != null) {
            card.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(card.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
