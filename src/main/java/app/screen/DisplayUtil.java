/*
 * Static helpers that allocate a fresh Point or DisplayMetrics on each call, let the given Display
 * fill it with its real size or metrics, and return it.
 */
package app.screen;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.soltefen.mobile.logging.LogFactory;

public abstract class DisplayUtil {

  private static final String TAG = LogFactory.TAG_PREFIX + "DisplayMetricsUtility";

  public static Point getRealSize(Display display) {
    Point point = new Point();
    display.getRealSize(point);
    return point;
  }

  public static DisplayMetrics getRealMetrics(Display display) {
    DisplayMetrics metricsItem = new DisplayMetrics();
    display.getRealMetrics(metricsItem);
    return metricsItem;
  }

}
