/*
 * Builds outline paths for a w by h view with every edge inset by strokeWidth, so a stroke of that
 * width drawn on the path stays inside the view. Corners are quarter arcs in squares of side 2 ×
 * radius, and angles follow Android's convention of 0° at three o'clock turning clockwise.
 */
package app.ui;

import android.graphics.Path;
import android.graphics.RectF;

public final class ShapePaths {
    public static final ShapePaths INSTANCE = new ShapePaths();

    // Top corners rounded, bottom corners square
    public static final Path topLeftRoundedPath(int w, int h, float strokeWidth, float radius) {
        float diameter = 2 * radius;
        Path path = new Path();
        path.moveTo(radius, strokeWidth);
        path.arcTo(new RectF((float)w - strokeWidth - diameter, strokeWidth, (float)w - strokeWidth, strokeWidth + diameter), 270.0F, 90.0F);
        path.lineTo((float)w - strokeWidth, (float)h - strokeWidth);
        path.lineTo(strokeWidth, (float)h - strokeWidth);
        path.arcTo(new RectF(strokeWidth, strokeWidth, strokeWidth + diameter, strokeWidth + diameter), 180.0F, 90.0F);
        return path;
    }

    /**
     * Closed rectangle inset by strokeWidth on every side.
     */
    public static final Path rectPath(int w, int h, float strokeWidth) {
        Path path = new Path();
        path.moveTo(strokeWidth, strokeWidth);
        path.lineTo((float)w - strokeWidth, strokeWidth);
        path.lineTo((float)w - strokeWidth, (float)h - strokeWidth);
        path.lineTo(strokeWidth, (float)h - strokeWidth);
        path.close();
        return path;
    }

    /**
     * Four clockwise corner arcs, with the straight edges coming from arcTo joining each arc to
     * the previous end point. Example: w 100, h 40, strokeWidth 2 and radius 8 give a top-right
     * oval from (82, 2) to (98, 18).
     */
    public static final Path roundedRectPath(int w, int h, float strokeWidth, float radius) {
        float diameter = 2 * radius;
        Path path = new Path();
        path.moveTo(radius, strokeWidth);
        path.arcTo(new RectF((float)w - strokeWidth - diameter, strokeWidth, (float)w - strokeWidth, strokeWidth + diameter), 270.0F, 90.0F);
        path.arcTo(new RectF((float)w - strokeWidth - diameter, (float)h - strokeWidth - diameter, (float)w - strokeWidth, (float)h - strokeWidth), 360.0F, 90.0F);
        path.arcTo(new RectF(strokeWidth, (float)h - strokeWidth - diameter, strokeWidth + diameter, (float)h - strokeWidth), 90.0F, 90.0F);
        path.arcTo(new RectF(strokeWidth, strokeWidth, strokeWidth + diameter, strokeWidth + diameter), 180.0F, 90.0F);
        return path;
    }

    // Bottom corners rounded, top corners square
    public static final Path bottomRightRoundedPath(int w, int h, float strokeWidth, float radius) {
        float diameter = radius * 2;
        Path path = new Path();
        path.moveTo(strokeWidth, strokeWidth);
        path.lineTo((float)w - strokeWidth, strokeWidth);
        path.arcTo(new RectF((float)w - strokeWidth - diameter, (float)h - strokeWidth - diameter, (float)w - strokeWidth, (float)h - strokeWidth), 360.0F, 90.0F);
        path.arcTo(new RectF(strokeWidth, (float)h - strokeWidth - diameter, strokeWidth + diameter, (float)h - strokeWidth), 90.0F, 90.0F);
        path.lineTo(strokeWidth, strokeWidth);
        return path;
    }

    private ShapePaths() {
    }
}
