package com.gardafen.members.sdk.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * The checkmark a field shows when the server accepted its value; startAnimation shows it and draws
 * the stroke from start to end.
 */
public class CheckmarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path visiblePath = new Path();
    private float progress = 1f;
    private ValueAnimator animator;

    public CheckmarkView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(DensityUtils.dpToPx(2));
        paint.setColor(ThemeColors.resolveColor(context, "greenAccessible"));
        setContentDescription(app.format.FieldFormatterKt.localize("Validated Successfully."));
    }

    public final void startAnimation() {
        setVisibility(VISIBLE);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300L);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(w * 0.2f, h * 0.52f);
        path.lineTo(w * 0.42f, h * 0.72f);
        path.lineTo(w * 0.8f, h * 0.3f);
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0f;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        visiblePath.reset();
        measure.setPath(path, false);
        float remaining = length * progress;
        do {
            float segment = measure.getLength();
            measure.getSegment(0f, Math.min(segment, remaining), visiblePath, true);
            remaining -= segment;
        } while (remaining > 0 && measure.nextContour());
        canvas.drawPath(visiblePath, paint);
    }
}
