package app.plans.select;

import java.util.List;

/**
 * Each method gets a non-empty list; showEmpty covers the empty case.
 */
public interface PlanSelectView {
    void showDisplayNames(List list);
    void showPlans(List list);
    void showEmpty();
    void showPlanYears(List list);
}
