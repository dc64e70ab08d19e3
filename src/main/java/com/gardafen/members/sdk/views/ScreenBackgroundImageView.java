/*
 * FrameLayout that holds one center-cropped ImageView filling it, takes its height from its
 * parent, and can copy its bottom strip into a BlurView. Callers set needsDraw and a target. The
 * next onDraw with an open target and an available canvas clears the flag, shifts the canvas so
 * the footer-height strip lands at its origin, draws the whole view into it and releases the
 * target.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.support.DimenRes;

public final class ScreenBackgroundImageView extends FrameLayout {
    private ImageView backgroundImage;
    public boolean needsDraw;
    private BlurView target;
    public boolean keepVisible;

    public ScreenBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and the blur copy happens inside onDraw.
        setWillNotDraw(false);
        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams defaultLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        backgroundImage.setLayoutParams(defaultLayoutParams);
        addView(backgroundImage);
    }

    public void setColorFilter(int color) {
        backgroundImage.setColorFilter(color);
    }

    public void setImageResource(int resId) {
        backgroundImage.setImageResource(resId);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Ignores the given bounds and lays the image over the full measured size.
        backgroundImage.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!needsDraw) {
            return;
        }

        if (target != null && !target.isClosed()) {
            final Canvas targetCanvas = target.obtainCanvas();
            if (targetCanvas == null) {
                // Returning without clearing needsDraw means the copy is tried again on the next
                // draw.
                return;
            }

            needsDraw = false;
            // copies the a crop of the view into the blur target
            final float footerViewHeight = (float) -(getHeight() - getResources().getDimensionPixelSize(DimenRes.footerHeight));
            targetCanvas.translate(0, footerViewHeight);
            // super.draw calls onDraw again. needsDraw was cleared just above, so that nested call
            // returns early instead of looping.
            super.draw(targetCanvas);
            target.release();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width that was measured but replaces the height with the parent's measured
        // height, whatever the height spec says.
        setMeasuredDimension(getMeasuredWidth(), ((View) getParent()).getMeasuredHeight());
    }

    public void setTarget(BlurView target) {
        this.target = target;
    }
}
