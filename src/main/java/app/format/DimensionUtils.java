package app.format;

import android.content.Context;
import android.view.ViewGroup;

import app.forms.LayoutSize;

import display.DensityUtils;

/**
 * Pixel sizes from dimension resources and from the layout sizes of the screen JSON.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int getDimensionPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getPixelSize(Context context, int dimenId) {
        return getDimensionPixelSize(context, dimenId);
    }

    /**
     * The size as layout params take it: pixels for a dp size, MATCH_PARENT or WRAP_CONTENT for
     * "parent" and "content", null for a percentage (which depends on the parent).
     */
    public static Number toNumber(LayoutSize size) {
        if (size == null) {
            return null;
        }
        switch (size.getType()) {
            case DP:
                return DensityUtils.dpToPxInt(size.getValue());
            case PARENT:
                return ViewGroup.LayoutParams.MATCH_PARENT;
            case CONTENT:
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            default:
                return null;
        }
    }

    /** Like toNumber, with a percentage taken as the whole parent. */
    public static int toPixels(LayoutSize size) {
        Number number = toNumber(size);
        return number != null ? number.intValue() : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
