/*
 * Declares one no-argument refresh operation; implementations decide what it redraws.
 */
package app.forms;

public interface AccessibilityActions {
    void refresh();
}
