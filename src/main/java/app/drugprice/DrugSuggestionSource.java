/*
 * Declares drug-suggestion operations: loading details or strengths for a query, filtering
 * suggestions by a selected item and text, and loading package sizes.
 */
package app.drugprice;

import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;

import java.util.List;

interface DrugSuggestionSource {
    void loadDrugDetails(String query);

    void loadStrengths(String query);

    void filterSuggestions(List<DrugAutoSuggestion> details, DrugAutoSuggestion selectedItem, String filterText);

    void loadPackageSizes(List<DrugAutoSuggestion> resultList, String filterText);
}
