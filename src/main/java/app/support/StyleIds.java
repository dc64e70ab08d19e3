package app.support;

/**
 * Constant integer identifier; it must match the style entry it names.
 */
public abstract class StyleIds {
    public static final int styleA = 2132018362;
}
