/*
 * Resolves color and drawable resources from a Context. getColorCompat resolves against the
 * context's own theme, while getColorWithTheme accepts an explicit theme or null.
 */
package app.format;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextResourcesKt {
    public static final int getColorWithTheme(Context context, int resId, Resources.Theme theme) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ResourcesCompat.getColor(context.getResources(), resId, theme);
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, theme is replaced with null before
     * delegating.
     */
    public static int getColorWithTheme$default(Context context, int resId, Resources.Theme theme, int mask, Object marker) {
        if ((mask & 2) != 0) {
            theme = null;
        }
        return getColorWithTheme(context, resId, theme);
    }

    public static final int getColorCompat(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The value returned is the color resolved against the context's theme.
        return getColorWithTheme(context, resId, context.getTheme());
    }

    /**
     * Looks the drawable up by resource name in the app's own package. getIdentifier returns 0
     * when no such drawable exists, so callers must check for 0.
     */
    public static final int getDrawableIdByName(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
