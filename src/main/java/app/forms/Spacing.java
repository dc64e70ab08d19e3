/*
 * Holds two static pixel values, each converted from 8 dp once, when the class first initializes.
 */
package app.forms;

import display.DensityUtils;

public final class Spacing {
    public static final Spacing INSTANCE;
    public static final float spacing;
    public static final float padding;

    private Spacing() {
    }

    static {
        INSTANCE = new Spacing();
        spacing = DensityUtils.dpToPx(8.0F);
        padding = DensityUtils.dpToPx(8.0F);
    }
}
