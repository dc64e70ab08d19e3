/*
 * Exposes resource ids as int constants, one taken from the generated R class.
 */
package app.support;

public abstract class LayoutIds {
    public static final int layoutA = 2131427408;
    public static final int layoutB = 2131427409;
    public static final int photoIndex = com.blueshieldca.prod.R.id.photoIndex;
}
