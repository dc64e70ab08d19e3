/*
 * Creates rounded GradientDrawable backgrounds through the single INSTANCE, since the constructor
 * is private. The rounding is given in dp and converted to pixels, and a fill color is applied
 * only when one is passed.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RoundedBackgroundFactory {

    private RoundedBackgroundFactory() {
        // Prevent instantiation
    }

    /**
     * Create a rounded background, filled with the given color if there is one.
     */
    @NonNull
    public Drawable createBackground(@NonNull Context context, float rounding, @Nullable Integer backgroundColor) {
        Drawable background;

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The rounding is in dp. DimenUtils converts it so the corners look the same size on any
        // screen density.
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(context, rounding));

        // A null color leaves the drawable without an explicit fill.
        if (backgroundColor != null) {
            gradientDrawable.setColor(backgroundColor);
        }

        background = gradientDrawable;
        return background;
    }

    public static final RoundedBackgroundFactory INSTANCE = new RoundedBackgroundFactory();
}
