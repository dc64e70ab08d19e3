package app.providersearch;

/**
 * Listener
 * when the data changes
 */

public interface SearchListener {
    /**
     * Called while the registry holds its listener lock.
     */
    void onDataChanged();
}
