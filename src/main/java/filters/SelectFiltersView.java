package filters;

import java.util.List;

/**
 * The list screen that picks one provider search filter value, as its presenter fills it.
 */
public interface SelectFiltersView {

    /** The medical groups to choose from, "All medical groups" first. */
    void showMedicalGroups(List groups);

    /** The languages, grouped under their headers. */
    void showAdditionalCriteria(List values);

    /** The values of the chosen criteria type. */
    void showSelectedValues(List values);
}
