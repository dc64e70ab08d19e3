/*
 * Static hook that takes a visited Screen; its body is empty, so a call has no effect.
 */
package app.ui;

import com.gardafen.members.sdk.data.Screen;

public abstract class ScreenListeners {
    public static final void onScreenVisited(Screen screen) {
    }
}
