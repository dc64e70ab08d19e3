package app.format;

import android.view.ViewGroup;

import com.gardafen.members.sdk.views.Padding;

import display.DensityUtils;

/**
 * Applies a screen's padding values (in dp) as the margins of a view's layout params.
 */
public final class LayoutParamsUtils {

    private LayoutParamsUtils() {
    }

    public static void applyPadding(ViewGroup.MarginLayoutParams params, Padding padding) {
        params.setMargins(
                DensityUtils.dpToPx(Math.round(padding.left)),
                DensityUtils.dpToPx(Math.round(padding.top)),
                DensityUtils.dpToPx(Math.round(padding.right)),
                DensityUtils.dpToPx(Math.round(padding.bottom)));
    }
}
