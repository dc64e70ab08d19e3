package app.support;

/**
 * Constant integer identifiers; each must match the attribute entry it names.
 */
public abstract class AttrIds {
    public static final int attrA = 2130772014;
    public static final int attrB = 2130772018;
    public static final int attrC = 2130772019;
    /** The SDK activity's open transition (the platform's fade). */
    public static final int enterAnim = android.R.anim.fade_in;
    public static final int exitAnim = android.R.anim.fade_out;
    /** The transition of closing the standalone SDK activity (the platform's fade). */
    public static final int screenTransition = android.R.anim.fade_out;
}
