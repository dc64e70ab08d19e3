/*
 * Loads plans, display names and plan years for a view.
 */
package app.plans.select;

public interface PlanOptionPresenter {
    void loadPlans();
    void loadDisplayNames();
    void loadPlanYears();
}
