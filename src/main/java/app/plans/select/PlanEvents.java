/*
 * Callbacks for plan loading finishing or being cancelled.
 */
package app.plans.select;

public interface PlanEvents {
    void onPlansReady();
    void onCancel();
}
