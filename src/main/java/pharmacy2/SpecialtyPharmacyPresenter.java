/*
 * Builds a pharmacy-name search for the current member and relays only the newest search's outcome
 * to SpecialtyPharmacyView: errors as their code alone, and results paired with the last query.
 */
package pharmacy2;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.drugsearch.SearchPharmacyRequestBody;
import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;

import app.renravel.SelviFenHandler;

import java.util.List;

public class SpecialtyPharmacyPresenter implements PharmacySearchCallback {
    private final SpecialtyPharmacyView view;
    private String lastQuery;
    /**
     * Raised by each search, and every callback compares it with the value it captured. After
     * search 1 ("abc") and search 2 ("abcd"), a late answer to search 1 is dropped.
     */
    private int searchSeq;

    public SpecialtyPharmacyPresenter(SpecialtyPharmacyView view) {
        this.view = view;
    }

    /**
     * The query is remembered so the results can be paired with it for highlighting. If searches
     * overlap, only the results of the newest search are passed on.
     */
    public void search(String query, String type) {
        lastQuery = query;
        final int seq = ++searchSeq;
        SearchPharmacyRequestBody request = new SearchPharmacyRequestBody();
        request.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        request.setInputTextPharmacyName(query);
        // No location is sent: latitude, longitude and radius are empty, preferred is "N", and up
        // to 200 results are requested.
        request.setLatitude("");
        request.setLongitude("");
        request.setRadius("");
        request.setPharmacyType(type);
        request.setPreferredPharmacy("N");
        request.setResultSize("200");

        SelviFenHandler.getInstance().searchPharmacies(request, new PharmacySearchCallback() {
            @Override
            public void onError(String errorCode, String message) {
                if (seq == searchSeq) {
                    SpecialtyPharmacyPresenter.this.onError(errorCode, message);
                }
            }

            @Override
            public void onResults(List results, CurrentPharmacyDetails currentPharmacy) {
                if (seq == searchSeq) {
                    SpecialtyPharmacyPresenter.this.onResults(results, currentPharmacy);
                }
            }
        });
    }

    @Override
    public void onError(String errorCode, String message) {
        // The message is not passed on; the view decides by code alone.
        view.onSearchError(errorCode);
    }

    @Override
    public void onResults(List results, CurrentPharmacyDetails currentPharmacy) {
        view.onSuggestionsLoaded(results, lastQuery);
    }
}
