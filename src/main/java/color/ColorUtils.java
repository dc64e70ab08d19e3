package color;

import android.graphics.Color;

/**
 * Colour helpers for buttons drawn in code.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour a button of this colour shows while pressed: the same hue, 20% darker. */
    public static int pressedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
