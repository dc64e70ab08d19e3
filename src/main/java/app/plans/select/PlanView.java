/*
 * View for a plan list screen, with progress, message, retry, error and empty states, a title, and
 * a check state for each plan.
 */
package app.plans.select;

import java.util.List;

public interface PlanView {
    void showProgress();

    void showMessage(String message);

    void showLoadingProviders();

    void showEmptyState();

    void showRetry();

    void clearSelection();

    void showDetails();

    void resetList();

    void setPlanChecked(String plan, boolean checked);

    void showTitle(String text);

    void showItems(List<String> planNames);

    void showError(String text);
}
