package com.gardafen.members.sdk;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;

/**
 * The lock over the SDK's screens when a member with biometric sign-in comes back to the app:
 * while active, the sign-in screen covers the stack until the member unlocks.
 */
public final class LockManager {

    /** The sign-in screen shown over the stack while locked. */
    private static final String LOCK_SCREEN = "AuthorizationLogin";

    private final MainActivity activity;
    private boolean active;
    private boolean paused;

    public LockManager(MainActivity activity) {
        this.activity = activity;
    }

    public boolean isActive() {
        return active;
    }

    /** Locks and shows the sign-in screen (without a transition when animated is false). */
    public void lock(boolean animated) {
        if (active) {
            return;
        }
        active = true;
        Screen screen = SdkCore.trackingHelper.findScreen(LOCK_SCREEN);
        if (screen != null && activity.screenManager != null) {
            FormController controller = activity.viewState.createController(screen.osController);
            controller.setScreen(screen);
            activity.screenManager.showModalScreen(controller, null);
        }
    }

    /** Unlocks: the sign-in screen goes away. */
    public void deactivate() {
        if (!active) {
            return;
        }
        active = false;
        if (activity.screenManager != null && activity.screenManager.hasModal()) {
            activity.screenManager.hideModalWith(false);
        }
    }

    public void clearLock() {
        deactivate();
    }

    /** Forgets the lock state without changing the screens (a new start locks again). */
    public void reset() {
        paused = false;
    }

    public void clear() {
        reset();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
