/*
 * Draws a short text in white on a rounded background, transparent until setColor is called, and
 * sizes its own layout params to fit. Font size and baseline scale with the system font scale
 * times the screen density. setText and refresh recompute the layout width, the height and the
 * drawing bounds, and onDraw paints the rectangle and then the text.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.FontStyles;

import com.gardafen.members.sdk.data.FontStyle;

public final class TagLabel extends View {
    private RectF bounds = new RectF();
    private Paint backgroundPaint = new Paint();
    private String text;
    private Paint textPaint = new Paint();
    private float baselineY;
    private float horizontalPadding;
    private float fontSize;
    private float cornerRadius;
    private Context context;
    private float density;

    public TagLabel(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context c) {
        context = c;

        density = getResources().getDisplayMetrics().density;

        updateScale();

        horizontalPadding = 4f * density;
        cornerRadius = 4f * density;

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        applyFont();
        // Letter spacing is in ems, e.g. density 2 gives 0.08 em.
        textPaint.setLetterSpacing(density / 25f);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    private void updateScale() {
        // Font scale 1.3 at density 2 gives 2.6, so the font size is 39 px and the baseline is
        // 28.99 px; 1 is used when the setting can't be read.
        float fontScale = (Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1) * getResources().getDisplayMetrics().density);
        fontSize = 15f * fontScale;
        baselineY = 11.150f * fontScale;
    }

    public void refresh() {
        // Does nothing until text has been set.
        if (this.text == null) {
            return;
        }

        updateScale();
        applyFont();
        measureBounds();
        invalidate();
    }

    private void measureBounds() {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Needs existing layout params; if they are missing, getLayoutParams returns null and the
        // next line throws.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Text advance plus padding on each side, e.g. 60 px of text at density 2 gives 60 + 16 =
        // 76. The height is the rounded font size.
        lp.width = Math.round(textPaint.measureText(text) + (horizontalPadding * 2f));
        lp.height = Math.round(fontSize);
        this.bounds.set(0, 0, lp.width, lp.height);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, backgroundPaint);
        if (this.text != null) {
            // The baseline is the fixed scaled offset from updateScale, not a value read from font
            // metrics.
            canvas.drawText(this.text, horizontalPadding, baselineY, textPaint);
        }
    }

    public void setColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        // Null is ignored and the previous text stays.
        if (text == null) {
            return;
        }

        this.text = text;
        measureBounds();
        invalidate();
    }

    private void applyFont() {
        FontStyle.setFont(this.textPaint, FontStyles.tagLabelFont());
    }
}
