/*
 * A frame layout that clips its background and its children to a rounded rectangle filling the
 * view. The clip path is rebuilt from the stored bounds and radius whenever either one changes, so
 * drawing always uses the current size.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import display.DensityUtils;

public class CardView extends FrameLayout {
    /**
     * Empty until the first size change sets it to the view's full area.
     */
    private final RectF bounds;
    private final Path clipPath;
    /**
     * Held in pixels; the setter stores its argument without any conversion.
     */
    private float cornerRadius;

    public static final Companion companion = new Companion(null);
    public static final int DEFAULT_CORNER_RADIUS = 8;

    public CardView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // The default radius in dp, converted to pixels.
        this.cornerRadius = DensityUtils.dpToPx((float)DEFAULT_CORNER_RADIUS);
        this.bounds = new RectF();
        this.clipPath = new Path();
    }

    private final void updateClipPath() {
        // Clears the old shape first, so only one rounded rectangle is in the path.
        this.clipPath.rewind();
        Path path = this.clipPath;
        RectF rectF = this.bounds;
        float radius = this.cornerRadius;
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        this.clipPath.close();
    }

    protected void dispatchDraw(Canvas canvas) {
        if (canvas != null) {
            // Clips the children as they are drawn.
            canvas.clipPath(this.clipPath);
        }
        super.dispatchDraw(canvas);
    }

    public void draw(Canvas canvas) {
        if (canvas != null) {
            // Clips the view's own drawing, such as its background.
            canvas.clipPath(this.clipPath);
        }
        super.draw(canvas);
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0.0f, 0.0f, (float)w, (float)h);
        updateClipPath();
    }

    public final void setCornerRadius(float radius) {
        // A value of 16f means 16 pixels; the path is rebuilt and the view redrawn right away.
        this.cornerRadius = radius;
        updateClipPath();
        invalidate();
    }

    /**
     * Holds no members; it exists only so the static field can be created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
