/*
 * Turns a typed query into a list of nearby address strings in two asynchronous steps through the
 * SelviFenHandler singleton. First, geocodeAddress resolves the query to a latitude and longitude,
 * which reach the view through setCoordinates. The view then calls loadPharmacies, whose
 * geocodeByLatLng answer reaches the view through showResults or showNoResults. currentQuery is
 * the state both steps share: each callback checks that it still holds the query its request was
 * made for and drops the answer otherwise.
 */
package pharmacy2;

import app.logging.LoggerProvider;
import app.renravel.SelviFenHandler;

import java.util.List;

public class AddressSearchPresenter implements GeocodeLocationCallback, LoggerProvider {

    /**
     * Set only by searchAddress; it is also passed to the view along with results, as the text to
     * highlight.
     */
    private String currentQuery;
    private final AddressSearchCallback view;
    /**
     * Results are shown with the latest query; a late answer to an older query is dropped
     * before it reaches this listener.
     */
    private final SearchResultsListener resultsListener = new SearchResultsListener() {

        @Override
        public void onFailure() {
            view.showNoResults();
        }

        @Override
        public void onResults(List list) {
            view.showResults(list, currentQuery);
        }
    };

    public AddressSearchPresenter(final AddressSearchCallback view) {
        this.view = view;
    }

    // resolves the query to coordinates; the view then asks for the addresses found there
    public void searchAddress(final String query) {
        this.currentQuery = query;
        SelviFenHandler.getInstance().geocodeAddress(this.currentQuery, new GeocodeLocationCallback() {

            @Override
            public void onLocationFound(String latitude, String longitude) {
                // Compared by reference, so only the String object passed to the latest
                // searchAddress call matches; a later search with equal text still discards this
                // answer.
                if (query == currentQuery) {
                    AddressSearchPresenter.this.onLocationFound(latitude, longitude);
                }
            }

            @Override
            public void onLocationNotFound() {
                if (query == currentQuery) {
                    AddressSearchPresenter.this.onLocationNotFound();
                }
            }
        });
    }

    @Override
    public void onLocationNotFound() {
        view.showNoResults();
    }

    @Override
    public void onLocationFound(String latitude, String longitude) {
        view.setCoordinates(latitude, longitude);
    }

    public void loadPharmacies(String latitude, String longitude) {
        // Captured now so the checks below tie the answer to the query that was current when the
        // request started.
        final String query = this.currentQuery;
        SelviFenHandler.getInstance().geocodeByLatLng(latitude, longitude, new SearchResultsListener() {

            @Override
            public void onFailure() {
                if (query == currentQuery) {
                    resultsListener.onFailure();
                }
            }

            @Override
            public void onResults(List list) {
                if (query == currentQuery) {
                    resultsListener.onResults(list);
                }
            }
        });
    }

    public interface SearchResultsListener {
        void onResults(List list);
        void onFailure();
    }

}
