/*
 * Builds a DisplayInfo of screen width, height, density and density dpi for an activity, using the
 * Display path on API 29 and below and WindowMetrics on newer releases.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import app.display.DisplayInfo;
import app.display.DisplayInfoSource;
import app.display.DisplayUtil;

public class DisplayInfoProvider implements DisplayInfoSource {
    @Override
    public DisplayInfo getDisplayInfo(Activity activity) {
        DisplayInfo.Builder builder = new DisplayInfo.Builder();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Q is API 29; newer releases read sizes from WindowMetrics instead of the default
        // Display.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Display display = manager.getDefaultDisplay();
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(display);
            builder.setDensity(metrics.density);
            builder.setDensityDpi(metrics.densityDpi);
            Point size = DisplayUtil.getDisplaySize(display);
            builder.setWidth(size.x);
            builder.setHeight(size.y);
        } else {
            // Maximum window metrics give the largest area a window could occupy, not the current
            // window's size.
            WindowMetrics windowMetrics = manager.getMaximumWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            builder.setWidth(bounds.width());
            builder.setHeight(bounds.height());
            int densityDpi = activity.getResources().getConfiguration().densityDpi;
            // Density is dpi over the 160 dpi baseline, e.g. 480 dpi gives 3.0.
            builder.setDensity(densityDpi / 160.0f);
            builder.setDensityDpi(densityDpi);
        }
        return builder.build();
    }
}
