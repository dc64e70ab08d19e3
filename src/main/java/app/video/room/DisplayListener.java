package app.video.room;

import android.hardware.display.DisplayManager;

/**
 * A display listener for code that only follows changes of a display: added and removed
 * displays are ignored unless the listener handles them itself.
 */
interface DisplayListener extends DisplayManager.DisplayListener {

    final class DisplayListenerDefaults {
        private DisplayListenerDefaults() {
        }

        /** A new display does not change the one being followed. */
        static void onDisplayAdded(DisplayListener listener, int displayId) {
        }

        /** A removed display does not change the one being followed. */
        static void onDisplayRemoved(DisplayListener listener, int displayId) {
        }
    }
}
