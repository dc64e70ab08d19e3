package app.base;

import app.state.StateObserver;

/**
 * Forwards state changes to the screen.
 */
public final class ScreenStateListener implements StateObserver.Listener {

    /** Screen that receives the state changes. */
    public final FormController screen;

    public ScreenStateListener(FormController screen) {
        this.screen = screen;
    }

    @Override
    public final void onStateChanged(boolean newState, int isActive) {
        // Arguments are passed through unchanged, in the same order.
        this.screen.onStateChanged(newState, isActive);
    }

}
