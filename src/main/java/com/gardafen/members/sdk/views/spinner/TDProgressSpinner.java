/*
 * Draws a loading indicator of six dots circling a center point in two alternating colors. A
 * ValueAnimator created at construction sweeps angle from 0 to 2π every 1050 ms without end. Each
 * update stores the angle and invalidates, so onDraw places the dots. onMeasure sizes the dots and
 * orbit from the measured height, setBackgroundColor and setColorScheme choose the two paint
 * colors, and the animator is cancelled on detach and started again on attach.
 */
package com.gardafen.members.sdk.views.spinner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gardafen.members.sdk.SdkDimens;
import com.gardafen.members.sdk.model.ColorScheme;
import com.gardafen.members.sdk.utils.ThemeUtils;

public final class TDProgressSpinner extends View {
    private Paint primaryPaint;
    private Paint secondaryPaint;

    private int accentColor = 0xff00b5e2;

    private float dotRadius;
    private float orbitRadius;
    private float center;

    /**
     * This is π/3, one sixth of a turn, so the six dots sit evenly around the orbit.
     */
    private float angleStep = 1.04719755f; // radians
    private float angle;

    private ValueAnimator valueAnimator;


    public TDProgressSpinner(Context context) {
        super(context);

        initSpinner();
    }

    public TDProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSpinner();
    }

    private void initSpinner() {
        primaryPaint = new Paint();
        primaryPaint.setAntiAlias(true);

        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);

        // Runs only after both paints exist, giving them the theme's primary and secondary colors
        // as the starting scheme.
        setBackgroundColor(0);

        // The animator starts in the constructor and repeats forever while the view is attached.
        valueAnimator = ValueAnimator.ofFloat(0f, (float) Math.PI * 2f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1050);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that onDetachedFromWindow cancelled. The check stops the first
        // attach from restarting the animator already started during construction.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // six dots spaced evenly around the orbit, alternating paints
        float offsetX = (float) (orbitRadius * Math.cos(angle));
        float offsetY = (float) (orbitRadius * Math.sin(angle));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, primaryPaint);

        offsetX = (float) (orbitRadius * Math.cos(angle + angleStep));
        offsetY = (float) (orbitRadius * Math.sin(angle + angleStep));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, secondaryPaint);

        offsetX = (float) (orbitRadius * Math.cos(angle + angleStep * 2));
        offsetY = (float) (orbitRadius * Math.sin(angle + angleStep * 2));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, primaryPaint);

        offsetX = (float) (orbitRadius * Math.cos(angle + angleStep * 3));
        offsetY = (float) (orbitRadius * Math.sin(angle + angleStep * 3));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, secondaryPaint);

        offsetX = (float) (orbitRadius * Math.cos(angle + angleStep * 4));
        offsetY = (float) (orbitRadius * Math.sin(angle + angleStep * 4));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, primaryPaint);

        offsetX = (float) (orbitRadius * Math.cos(angle + angleStep * 5));
        offsetY = (float) (orbitRadius * Math.sin(angle + angleStep * 5));

        canvas.drawCircle(center - offsetX, center - offsetY, dotRadius, secondaryPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the height is used, and center serves as both x and y, so the dots are centered
        // horizontally only when the view is as wide as it is tall.
        float sizeUnit = getMeasuredHeight();

        // Both radii scale with the height. For height 100, each dot has radius 11.85 on an orbit
        // of radius 38.1.
        dotRadius = 0.1185f * sizeUnit;
        orbitRadius = 0.381f * sizeUnit;

        center = sizeUnit / 2f;
    }

    @Override
    public void setBackgroundColor(int type) {
        switch (type) {
            case 0: {
                primaryPaint.setColor(ThemeUtils.getPrimaryColor(getContext()));
                secondaryPaint.setColor(ThemeUtils.getSecondaryColor(getContext()));
                break;
            }
            case 1: {
                primaryPaint.setColor(0xffffffff);
                secondaryPaint.setColor(accentColor);
                break;
            }
            case 2: {
                primaryPaint.setColor(0xffffffff);
                secondaryPaint.setColor(0x80ffffff);
            }
        }
    }

    public void setColorScheme(ColorScheme colorScheme) {

        // Scheme 2 is the default. It stays for a null scheme or for any color name not handled
        // below.
        setBackgroundColor(2);

        if (colorScheme == null) {
            return;
        }

        if (colorScheme.color.equals("white") || colorScheme.color.equals("clear") || colorScheme.color.isEmpty()) {
            setBackgroundColor(0);
        } else if (colorScheme.color.equals("purple")) {

            // Purple switches to scheme 1 unless the configured and default colors are both set
            // and equal, in which case scheme 2 stays.
            if ((SdkDimens.configuredColor == null) || (SdkDimens.defaultColor == null)
                    || !SdkDimens.configuredColor.equals(SdkDimens.defaultColor)) {
                setBackgroundColor(1);
            }
        }
    }
}
