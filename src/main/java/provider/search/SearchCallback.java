/*
 * Callback pair through which a filter lookup reports success and dismisses progress.
 */
package provider.search;

public interface SearchCallback {
    void onSuccess();

    void hideProgress();
}
