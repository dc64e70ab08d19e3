/*
 * Sets a color's alpha to 255 times alpha, truncated, so 0.5 gives 127.
 */
package app.ui;

public abstract class ColorUtils {
    public static final int withAlpha(int color, float alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (int) (255 * alpha));
    }
}
