/*
 * Treats the soft keyboard as shown when the root view is more than 200dp taller than the focus
 * container.
 */
package app.ui;

import com.gardafen.members.sdk.ActivityBase;

public abstract class KeyboardUtils {
    public static final boolean isKeyboardVisible(ActivityBase activityBase) {
        return activityBase.focusContainer.getRootView().getHeight() - activityBase.focusContainer.getHeight() > DimenUtils.dpToPx(activityBase, 200.0f);
    }
}
