package search;

/**
 * The kind of provider search the member started ("Unified" for the typeahead search), kept for
 * the screens and analytics that report it.
 */
public class SearchTracker {

    private static final SearchTracker INSTANCE = new SearchTracker();

    private String searchType;

    public static SearchTracker getInstance() {
        return INSTANCE;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchType() {
        return searchType;
    }
}
