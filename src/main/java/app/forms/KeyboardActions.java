/*
 * Reports whether the on-screen keyboard is showing, as the implementing class decides.
 */
package app.forms;

public interface KeyboardActions {
    boolean isKeyboardShowing();
}
