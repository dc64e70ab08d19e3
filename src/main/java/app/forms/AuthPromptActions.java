/*
 * Lets callers query and set whether the auth prompt is visible.
 */
package app.forms;

public interface AuthPromptActions {
    boolean isAuthPromptShowing();

    void setAuthPromptVisible(boolean visible);
}
