package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.ui.ThemeColors;

import com.gardafen.members.sdk.data.ViewLayout;

import display.DensityUtils;

/**
 * Draws a view's background shape from its ViewLayout: the background colour with the corner
 * radius, and the border on top.
 */
public final class DrawDelegate {

    private final View host;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ViewLayout layout;

    public DrawDelegate(View host) {
        this.host = host;
        host.setWillNotDraw(false);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public void applyLayout(ViewLayout layout, boolean layoutOnly) {
        this.layout = layout;
        if (layout != null && layout.backgroundColor != null) {
            fill.setColor(ThemeColors.resolveColor(host.getContext(), layout.backgroundColor));
        } else {
            fill.setColor(Color.TRANSPARENT);
        }
        if (layout != null && layout.borderColor != null) {
            stroke.setColor(layout.borderColor);
        }
        stroke.setStrokeWidth(layout != null && layout.borderThickness != null ? DensityUtils.dpToPxFloat(layout.borderThickness) : 0f);
        updateSize();
        if (!layoutOnly) {
            host.requestLayout();
        }
        host.invalidate();
    }

    public void updateSize() {
        float inset = stroke.getStrokeWidth() / 2f;
        bounds.set(inset, inset, host.getWidth() - inset, host.getHeight() - inset);
    }

    private float radius() {
        return layout != null && layout.cornerRadius != null ? DensityUtils.dpToPxFloat(layout.cornerRadius) : 0f;
    }

    /** The background, drawn before the view's content. */
    public void drawBelow(Canvas canvas) {
        if (fill.getColor() != 0) {
            canvas.drawRoundRect(bounds, radius(), radius(), fill);
        }
    }

    /** The border, drawn after the view's content. */
    public void drawAbove(Canvas canvas) {
        if (stroke.getStrokeWidth() > 0f) {
            canvas.drawRoundRect(bounds, radius(), radius(), stroke);
        }
    }

    public void drawBehind(Canvas canvas) {
        drawBelow(canvas);
    }

    public void drawOver(Canvas canvas) {
        drawAbove(canvas);
    }
}
