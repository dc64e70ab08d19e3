package app.support;

/**
 * Constant integer identifier; it must match the style entry it names.
 */
public abstract class StyleIds {
    public static final int styleA = 2132018362;
    /** The full-screen loading dialog: a translucent window without a title. */
    public static final int loadingDialog = android.R.style.Theme_Translucent_NoTitleBar;
}
