package app.ui;

public abstract class ColorUtils {
    /**
     * alpha 0..1 is scaled to 0..255; for example 0.5 gives 127.
     */
    public static final int withAlpha(int $this$withAlpha, float alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent($this$withAlpha, (int) (255 * alpha));
    }
}
