/*
 * Callback for a reset, and for saving or deleting state tied to a consult id.
 */
package app.ui;

public interface EventCallback {
    void onReset();
    void onSave(long consultId, String existingState);
    void onDelete(long consultId, String existingState);
}
