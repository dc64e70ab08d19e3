/*
 * Lets callers display an error message or clear the one shown.
 */
package app.forms;

public interface ErrorViewActions {
    void showError(String errorMessage);

    void clearError();
}
