/*
 * A linear layout that calls an optional, caller-set drawer after its own drawing, so the custom
 * drawing appears on top of the background.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class DrawableLinearLayout extends LinearLayout {
    public CanvasDrawer drawable;

    public DrawableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the field is null, the layout draws as a plain LinearLayout.
        if (this.drawable != null)
            drawable.draw(canvas);
    }

    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }
}
