package app.plans.select;

/**
 * Loads plans, display names and plan years into a PlanSelectView.
 */
public interface PlanPresenter2 {
    void loadPlans();
    void loadDisplayNames();
    void loadPlanYears();
}
