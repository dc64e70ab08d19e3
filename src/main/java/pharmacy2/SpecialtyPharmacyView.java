package pharmacy2;

import java.util.List;

/**
 * Callbacks of SpecialtyPharmacyPresenter to the specialty pharmacy screen.
 */
public interface SpecialtyPharmacyView {

    void onSuggestionsLoaded(List results, String query);

    void onSearchError(String errorCode);
}
