/*
 * View that shows display names, plans or plan years, or an empty state.
 */
package app.plans.select;

import java.util.List;

public interface PlanSelectView {
    void showDisplayNames(List<String> displayNames);
    void showPlans(List<String> plans);
    void showEmpty();
    void showPlanYears(List<String> years);
}
