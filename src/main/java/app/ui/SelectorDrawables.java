/*
 * Builds state-dependent visuals. Focus shows a fill with 4dp rounded corners, and selection shows
 * a 4dp bar along the bottom edge; when a view is both selected and focused, the two are stacked.
 * A matching text color list is built as well. StateListDrawable and ColorStateList use the first
 * entry whose states all match, so entries are ordered from most to least specific.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import display.DensityUtils;

public abstract class SelectorDrawables {
    private static final Drawable createCornerDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(4.0f));
        return gradientDrawable;
    }

    private static final Drawable createIndicatorDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Wrapping the fill in a one-layer LayerDrawable lets its height be capped at 4dp and
        // pinned to the bottom edge, instead of the fill covering the whole bounds.
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable});
        layerDrawable.setLayerHeight(0, DensityUtils.dpToPxInt(4));
        // 80 is Gravity.BOTTOM
        layerDrawable.setLayerGravity(0, 80);
        return layerDrawable;
    }

    /**
     * No entry matches a view that is neither selected nor focused, so such a view gets nothing
     * drawn from this list.
     */
    public static final Drawable createSelectorDrawable(int indicatorColor, int cornerColor) {
        Drawable indicator = createIndicatorDrawable(indicatorColor);
        Drawable corner = createCornerDrawable(cornerColor);
        // The corner fill is drawn first, and the indicator bar sits on top of it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{corner, indicator});
        StateListDrawable stateListDrawable = new StateListDrawable();
        // This combined entry must come before the single-state ones. If it came after them, a
        // view that is both selected and focused would match the selected-only entry and lose the
        // corner fill.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_focused}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, indicator);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, corner);
        return stateListDrawable;
    }

    public static final ColorStateList createTextColorStateList() {
        // The empty state set matches every view, so the third color applies when a view is
        // neither selected nor focused. The colors are packed ARGB ints.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{-15197927, -16752388, -11118761});
    }
}
