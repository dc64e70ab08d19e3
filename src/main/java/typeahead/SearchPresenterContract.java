/*
 * Search actions the fragment calls on its presenter.
 */
package typeahead;

public interface SearchPresenterContract {

    void clearSearch();

    void showSpecialtyResults();

    void showGalnoVikResults();

    void showProviderResults();

    void refreshResults();

    void search(String query);

}
