/*
 * Callbacks the presenter uses to hand result lists to the screen and to choose which sections are
 * visible.
 */
package typeahead;

import java.util.List;

public interface TypeaheadSearchView {

    void showSpecialtyResults();
    void showNoResults();

    void showProviderResults();
    void showGalnoVikResults();

    void updateResultVisibility(boolean hasProviders, boolean hasSpecialties, boolean hasGroups);

    void showSpecialtyList(List specialties);

    void showGalnoVikList(List medicalGroups);

    void showProviderList(List providers);

}
