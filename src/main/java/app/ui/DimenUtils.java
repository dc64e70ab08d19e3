/*
 * Converts dimension resources and dp values to pixels using the context's resources.
 */
package app.ui;

import android.content.Context;

public final class DimenUtils {
    public static final DimenUtils INSTANCE = new DimenUtils();

    private DimenUtils() {
    }

    /**
     * getDimensionPixelOffset truncates the scaled value, whereas dpToPx rounds to the nearest
     * pixel.
     */
    public static final int getPixelOffset(Context context, int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * Example: density 2.625 and 200dp give 525px.
     */
    public static final int dpToPx(Context context, float dp) {
        return kotlin.math.MathKt.roundToInt(context.getResources().getDisplayMetrics().density * dp);
    }
}
