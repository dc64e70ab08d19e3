package app.ui.billing;

/**
 * Told when a member's billing statements are asked for and there are none; found statements are
 * cached for the screen (DocumentRepository).
 */
public interface DocumentCallback {
    void onNoData();

    /**
     * The statements were found and cached for the screens; a screen that reads them from the
     * cache takes this, as the end of the search, like onNoData.
     */
    default void onDataLoaded() {
        onNoData();
    }
}
