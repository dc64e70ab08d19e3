/*
 * Draws a pulsing loading indicator made of three nested pairs of curved strokes, one on the left
 * and one on the right, and drives a shade on a MicButton in step with it. The constructor styles
 * the paints and sizes the three spreads from SdkCore.defaultFontScale, then starts a cycle. In
 * each cycle the paints fade in one after another while a sweep raises the button shade, then all
 * fade out together. The cycle restarts while the view still has a parent, and onDraw reads the
 * paint alphas that these animators keep changing.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.gardafen.members.sdk.SdkCore;

public class LoadingArcView extends View {
    /**
     * Extra spread, in pixels, added around the centred square before drawing; the inner pair gets
     * the largest spread.
     */
    private int outerRadius;
    private int middleRadius;
    private int innerRadius;
    private Paint outerPaint = new Paint();
    private Paint middlePaint = new Paint();
    private Paint innerPaint = new Paint();
    private MicButton shadeTarget;
    private RectF arcBounds;
    private ValueAnimator sweepAnimator;

    public LoadingArcView(Context pContext, MicButton pShadeTarget) {
        super(pContext);
        shadeTarget = pShadeTarget;
        setPaint(outerPaint);
        setPaint(middlePaint);
        setPaint(innerPaint);

        // With a font scale of 2 the spreads come to 6, 12 and 18 pixels.
        outerRadius = Math.round(3F * SdkCore.defaultFontScale);
        middleRadius = Math.round(6F * SdkCore.defaultFontScale);
        innerRadius = Math.round(9F * SdkCore.defaultFontScale);
        arcBounds = new RectF();

        startAnimations();
    }

    private void drawArcs(Canvas pCanvas, int topOffset, int sizeBuffer, float sizeMultiplier, Paint pPaint) {
        // The bounds are rebuilt from the view size on every call, so the expansion below never
        // builds up across the three calls or across frames.
        updateArcBounds();

        // The vertical growth is the spread times sizeMultiplier, so spread 18 with 0.65 grows
        // 11.7 pixels up and down while growing 18 to each side, which gives the wider curves a
        // flatter oval.
        arcBounds.set(
            arcBounds.left - sizeBuffer,
            arcBounds.top - (sizeBuffer * sizeMultiplier),
            arcBounds.right + sizeBuffer,
            arcBounds.bottom + (sizeBuffer * sizeMultiplier)
        );

        // Each arc spans 180 minus twice the offset, so offset 45 gives 90 degrees.
        float sweepAngle = 180 - (topOffset * 2);

        // Angles start at three o'clock and run clockwise, so 315 to 45 is the right-hand curve
        // centred on three o'clock and 135 to 225 is the left-hand one centred on nine o'clock.
        pCanvas.drawArc(arcBounds, 270 + topOffset, sweepAngle, false, pPaint);
        pCanvas.drawArc(arcBounds, 90 + topOffset, sweepAngle, false, pPaint);
    }

    private void applyAlpha(ValueAnimator pAnimation) {
        // The animated fraction maps onto 0..255, so 0.5 rounds to 128; during the fade-out all
        // three paints and the button shade share this one alpha.
        int alpha = Math.round(255F * (float) (pAnimation.getAnimatedValue()));
        outerPaint.setAlpha(alpha);
        middlePaint.setAlpha(alpha);
        innerPaint.setAlpha(alpha);

        invalidate();
        shadeTarget.setShadeAlpha(alpha);
    }

    private void startFadeOut() {
        ValueAnimator fadeAnimation = ValueAnimator.ofFloat(1F, 0F);
        fadeAnimation.setDuration(400L);
        // The fade-out begins 250 ms after the last fade-in ends, which is 1700 ms into the cycle.
        fadeAnimation.setStartDelay(250L);
        fadeAnimation.addUpdateListener(animation -> applyAlpha(animation));
        fadeAnimation.start();
        fadeAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restart the cycle only while the view is still attached
                if (getParent() != null) {
                    startAnimations();
                }
            }
        });
    };

    private void updatePaintAlpha(Paint pPaint, ValueAnimator pAnimation) {
        pPaint.setAlpha(Math.round(255F * (float)(pAnimation.getAnimatedValue())));
        invalidate();
    }

    private void updateArcBounds() {
        // Centres a square as tall as the view horizontally; for a 100 by 60 view the offset is 20
        // and the square runs from 20 to 80.
        float sizeLess = (float)(getWidth() - getHeight()) / 2;
        arcBounds.set(sizeLess, 0F, sizeLess + getHeight(), (float) getHeight());
    }

    private void startAnimations() {
        // Fade-ins start at 0, 400 and 800 ms and each lasts 650 ms, so the last one ends at 1450
        // ms and triggers the fade-out.
        fadeInPaint(0, outerPaint, null);
        fadeInPaint(400, middlePaint, null);
        fadeInPaint(800, innerPaint, () -> {
            startFadeOut();
        });

        // The sweep is kept in a field so stop() can cancel it; each cycle replaces it with a new
        // animator.
        this.sweepAnimator = ValueAnimator.ofFloat(0F, 1F);
        this.sweepAnimator.setDuration(1400L);
        this.sweepAnimator.setInterpolator(new AccelerateInterpolator());
        this.sweepAnimator.addUpdateListener(animation -> updateShade(animation));
        this.sweepAnimator.start();
    }

    private void fadeInPaint(int delay, Paint paint, Runnable onEnd) {
        ValueAnimator fadeAnimation = ValueAnimator.ofFloat(0F, 1F);
        fadeAnimation.setDuration(650L);
        fadeAnimation.setStartDelay(delay);
        fadeAnimation.addUpdateListener(animation -> updatePaintAlpha(paint, animation));
        fadeAnimation.start();
        if (onEnd != null)
            fadeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
    }

    private void setPaint(Paint pPaint) {
        pPaint.setAntiAlias(true);
        pPaint.setColor(0xFF5B2F91);
        pPaint.setStyle(Paint.Style.STROKE);
        pPaint.setStrokeCap(Paint.Cap.ROUND);
        pPaint.setStrokeWidth(1.4F * SdkCore.defaultFontScale);
        // The paints start fully transparent, so nothing shows until the fade-ins raise their
        // alpha.
        pPaint.setAlpha(0);
    }

    public void stop() {
        // Only the current sweep is cancelled, and only while it runs; the fade animators are
        // local to their methods and are not reached from here.
        if (this.sweepAnimator != null && this.sweepAnimator.isRunning()) {
            this.sweepAnimator.cancel();
            this.sweepAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        super.onDraw(pCanvas);
        // A larger spread is paired with a larger top offset, so the wider curves are also
        // shorter, at 90, 60 and 40 degrees.
        drawArcs(pCanvas, 45, outerRadius, 0.825F, outerPaint);
        drawArcs(pCanvas, 60, middleRadius, 0.75F, middlePaint);
        drawArcs(pCanvas, 70, innerRadius, 0.65F, innerPaint);
    }

    private void updateShade(ValueAnimator pAnimation) {
        // Raises the button shade from 0 to 255 over 1400 ms on an accelerating curve, and
        // finishes before the fade-out takes over the shade.
        shadeTarget.setShadeAlpha(Math.round(255F * (float)(pAnimation.getAnimatedValue())));
    }
}
