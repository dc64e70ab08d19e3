/*
 * Callback reporting a toggled state together with a complete flag.
 */
package app.ui;

public interface ToggleListener {
    void onToggled(boolean toggled, boolean complete);
}
