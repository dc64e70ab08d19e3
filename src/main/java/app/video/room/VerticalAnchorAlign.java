package app.video.room;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Tells whether a screen reader (TalkBack) is on, so the room's controls announce themselves and
 * take focus only then.
 */
final class VerticalAnchorAlign {
    private VerticalAnchorAlign() {
    }

    static boolean isTalkBackOn(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
