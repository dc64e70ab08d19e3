package display;

import android.content.Context;
import android.content.res.Resources;

import com.gardafen.members.sdk.SdkCore;

/**
 * Converts density-independent pixels (dp) to pixels with the display's density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static float density() {
        Context context = SdkCore.getAppContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * density());
    }

    public static float dpToPx(float dp) {
        return dp * density();
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static float toPx(float dp) {
        return dpToPx(dp);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static float dpToPxF(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToFloatPx(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToPxExact(float dp) {
        return dpToPxFloat(dp);
    }

    public static float toPixels(float dp) {
        return dpToPxFloat(dp);
    }

    public static int dpToPxInt(float dp) {
        return Math.round(dp * density());
    }

    public static int heightInPixels(float dp) {
        return dpToPxInt(dp);
    }
}
