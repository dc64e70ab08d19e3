package app.drugprice;

import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;

import java.util.List;

import app.renravel.SelviFenHandler;

/**
 * Runs drug searches and passes the results to the view.
 */
public class DrugSearchPresenter {

  private DrugAutoSuggestion selectedSuggestion;
  private final DrugSuggestionSource view;

  /**
   * Routes replies by flag. A text search (isPack true) fills the suggestion list; a lookup of the
   * chosen item hands the list plus the remembered selection to filterSuggestions. Messages follow
   * the same split.
   */
  private final SearchCallback callback = new SearchCallback() {
    @Override
    public void onSuggestions(List<DrugAutoSuggestion> result, String filterText, boolean isPack) {
      if (isPack) {
        view.loadPackageSizes(result, filterText);
      } else {
        view.filterSuggestions(result, selectedSuggestion, filterText);
      }
    }

    @Override
    public void onMessage(String message, boolean error) {
      if (error) {
        view.loadDrugDetails(message);
      } else {
        view.loadStrengths(message);
      }
    }
  };

  public DrugSearchPresenter(DrugSuggestionSource view) {
    this.view = view;
  }

  /**
   * Remembers the chosen item and searches by its GPI-10 code.
   * @param item the chosen suggestion
   */
  public void selectDrug(DrugAutoSuggestion item) {
    // Stored before the search starts, because the callback reads it when the lookup result
    // arrives.
    selectedSuggestion = item;
    SelviFenHandler.getInstance().searchDrug(item.getGpi10(), false, callback);
  }

  /**
   * Searches suggestions for the typed text.
   * @param text the search text
   */
  public void search(String text) {
    SelviFenHandler.getInstance().searchDrug(text, true, callback);
  }

  /**
   * Receives the outcome of a drug search.
   */
  public interface SearchCallback {
    /**
     * Delivers the found suggestions.
     * @param result the found suggestions
     * @param filterText the searched text
     * @param isPack true for a text search, false for a lookup of the chosen item
     */
    void onSuggestions(List<DrugAutoSuggestion> result, String filterText, boolean isPack);

    /**
     * Delivers a message when no suggestions are passed on.
     * @param message the message
     * @param error true for a text search, false for a lookup of the chosen item
     */
    void onMessage(String message, boolean error);
  }
}
