/*
 * One row of a plan list, showing its text and check state.
 */
package app.plans.select;

public interface PlanItemView {
    void setChecked(boolean selected);
    void setText(String item);
}
