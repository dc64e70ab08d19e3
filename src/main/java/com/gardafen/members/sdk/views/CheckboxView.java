/*
 * A round variant of the check box: the background, border and check mark are all circles centred
 * in the border rectangle. The mark is a filled dot whose radius is a fixed fraction of the size.
 * updateColors picks three colours from the checked, enabled and focused state and then redraws,
 * and the check animation grows the dot with an overshoot.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.OvershootInterpolator;

import com.gardafen.members.sdk.data.ViewLayout;

import display.DensityUtils;
import app.theme.ColorRole;
import colors.ColorManager;

public final class CheckboxView
    extends CheckBoxButton
{
    /**
     * Dot radius used by drawCheckMark; set by buildCheckPath and animated in
     * applyAnimationProgress.
     */
    private float checkRadius;

    public CheckboxView(Context context, ColorManager colorManager, ViewLayout viewLayout) {
        super(context, colorManager, viewLayout);
    }

    private  OvershootInterpolator  overshoot = new OvershootInterpolator();


    @Override
    protected void updateColors()
    {

        // State order matters: checked and enabled uses theme colours, with a default
        // for each theme role left unset.
        if (isChecked() && isEnabled()) {
            Integer textColor = resolveColor(ColorRole.ACTIVE);
            int colorA = (textColor == null) ? -16752388 : textColor;
            Integer colorCResult = resolveColor(ColorRole.BACKGROUND);
            int colorC = (colorCResult == null) ? -1 : colorCResult;
            applyColors(colorC, colorA, colorA);

        }
        else if (!isFocused() && !isChecked() && !isEnabled()) {
            // Disabled, unfocused states use fixed colours; checked differs from unchecked only in
            // the third colour.
            applyColors(-1709848, -5131341, -1709848);

        }
        else if (!isFocused() && isChecked() && !isEnabled()) {
            applyColors(-1709848, -5131341, -5131341);
        }
        else if (isFocused() && !isChecked() && isEnabled()) {
            // Focused, enabled and unchecked uses fixed colours with no theme lookup.
            applyColors(-1, -16752388, -1);
        }
        else {
            // Every other combination lands here, such as unfocused, enabled and unchecked, or
            // focused and disabled. It uses the theme border and background roles with defaults.
            Integer colorA = resolveColor(ColorRole.BORDER);
            int colorB = (colorA == null) ? -5131341 : colorA;
            Integer result = resolveColor(ColorRole.BACKGROUND);
            int colorC = (result == null) ? -1 : result;
            applyColors(colorC, colorB, colorC);
        }

        this.invalidate();
    }


    @Override
    public void drawBackground(Canvas canvas)
    {
        // The radius is half the border rectangle's width, so the circle spans that width.
        canvas.drawCircle(getBorder().centerX(), getBorder().centerY(), getBorder().width() / 2, getBackgroundPaint());
    }


    @Override
    public void drawBorder(Canvas canvas)
    {
        canvas.drawCircle(getBorder().centerX(), getBorder().centerY(), getBorder().width() / 2, getBorderPaint());
    }


    @Override
    public void drawCheckMark(Canvas canvas)
    {
        canvas.drawCircle(getBorder().centerX(), getBorder().centerY(), checkRadius, getCheckPaint());
    }


    @Override
    protected float getDefaultCornerRadius()
    {
        return DensityUtils.dpToPxFloat(4.0f);
    }


    @Override
    protected float getDefaultBorderWidth()
    {
        return DensityUtils.dpToPxFloat(1.0f);
    }


    @Override
    protected float getDefaultSize()
    {
        return DensityUtils.dpToPxFloat(24.0f);
    }


    @Override
    public void buildCheckPath()
    {
        // No path is built for this style; only the dot radius is stored.
        checkRadius = getCheckRadius();
    }


    @Override
    public void setupCheckPaint()
    {
        getCheckPaint().setStyle(Paint.Style.FILL);
    }


    @Override
    public void applyAnimationProgress(float progress, float fraction)
    {
        // overshoot is set by a field initializer, which runs after the superclass constructor
        // returns. A call made during that constructor sees null and leaves the radius unchanged.
        if (overshoot != null) {
            // The overshoot interpolation passes 1 before settling, so the dot briefly grows past
            // full radius; at fraction 1 it equals getCheckRadius().
            checkRadius = getCheckRadius() * overshoot.getInterpolation(fraction);
        }
        super.applyAnimationProgress(progress, fraction);
    }


    private float getCheckRadius()
    {
        // For example, a size of 24dp gives 24 × 0.255 = 6.12dp.
        return getSize() * 0.255f;
    }
}
