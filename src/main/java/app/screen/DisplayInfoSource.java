package app.screen;

import android.app.Activity;

/**
 * Supplies the display metrics of an activity.
 */
public interface DisplayInfoSource  {

  /**
   * Implementations decide how the activity's display is measured.
   */
  DisplayInfo getMetrics(Activity activity);
}
