package screen;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Switches an activity's window in and out of full screen, e.g. while a web page plays a video
 * in full screen: the status and navigation bars are hidden until the user swipes them in.
 */
public final class FullscreenHelper {
    private final Activity activity;

    public FullscreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void setFullscreen(boolean fullscreen) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        if (fullscreen) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }
}
