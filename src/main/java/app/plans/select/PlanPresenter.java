/*
 * Presents the plan search screen through PlanView. onCancel fills the view from the selections in
 * ProfileStore, and first starts a fetch of plan effective years if none are cached. onSuccess
 * caches the fetched years as a year-to-plans map, and both fetch callbacks dismiss the loading
 * dialog. onPlansReady checks that the required selections are present and either asks the view
 * for the incomplete-selection dialog or tells it to save and close.
 */
package app.plans.select;

import com.zalderen.bsca.cem.data.model.mapping.PrimaryPlan;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlan;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.data.location.ProviderPlanSelectionHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlanPresenter implements PlanEvents, ProviderPlanSelectionHandler.PlanSelectionCallback {

  private final PlanView view;

  public PlanPresenter(PlanView view) {
    this.view = view;
  }

  /**
   * The primary plan list is untyped, so each element is cast to PrimaryPlan and the result to
   * List<String>.
   */
  private List<String> getPlanNames() {
    return (List<String>) ProfileStore.getInstance().getPrimaryPlans().stream()
            .map(p -> ((PrimaryPlan) p).getPrimaryPlanName()).collect(Collectors.toList());
  }

  /**
   * When ProfileStore rejects the plan type, the view's clearSelection hides the subplan row.
   */
  private void validatePlanSelection(String planName) {
    if (!ProfileStore.getInstance().isValidPlan(planName)) {
      view.clearSelection();
    }
  }

  private boolean isSelectedPlanEmpty() {
    String value = (String) CacheManager.getInstance().getValue("SelectedPlan");
    return AppUtil.isBlank(value);
  }

  /**
   * A null effective-years value means no fetch has finished, so the loading dialog is shown and
   * the fetch started. An empty array counts as loaded.
   */
  private void loadPlansIfMissing() {
    if (ProfileStore.getInstance().getEffectiveYears() == null) {
      view.showLoadingProviders();
      registerPcpListener();
    }
  }

  /**
   * Entries that are null, have a blank year or have no plan are skipped. A year without primary
   * plans maps to an empty array, and a repeated year keeps the last array. The LinkedHashMap
   * keeps the years in response order. When years is null the plan map is left as it was.
   */
  private void cacheEffectiveYears(ProviderSearchPlanEffectiveYear[] years) {
    ProfileStore.getInstance().setEffectiveYears(years);
    Map<String, ProviderSearchPrimaryPlan[]> planMap = new LinkedHashMap<>();
    if (years != null) {
      for (ProviderSearchPlanEffectiveYear plan : years) {
        if (plan != null && !AppUtil.isBlank(plan.getPlanEffectiveYear()) && plan.getPlan() != null) {
          if (plan.getPlan().getProviderSearchPrimaryPlan() != null && plan.getPlan().getProviderSearchPrimaryPlan().length > 0) {
            planMap.put(plan.getPlanEffectiveYear(), plan.getPlan().getProviderSearchPrimaryPlan());
          } else {
            planMap.put(plan.getPlanEffectiveYear(), new ProviderSearchPrimaryPlan[0]);
          }
        }
      }
      ProfileStore.getInstance().setPlanMap(planMap);
    }
  }

  @Override
  public void onPlansReady() {
    // Coverage start and plan type are always required.
    String startDate = ProfileStore.getInstance().getCoverageStartDate();
    if (AppUtil.isBlank(startDate)) {
      view.showEmptyState();
      return;
    }

    String type = ProfileStore.getInstance().getPlanType();
    if (AppUtil.isBlank(type)) {
      view.showEmptyState();
      return;
    }

    // The subplan is required only when isValidPlan accepts the plan type. For example, start date
    // and a valid plan type with a blank subplan show the dialog, while an invalid plan type with
    // no subplan goes through to showRetry.
    if (ProfileStore.getInstance().isValidPlan(ProfileStore.getInstance().getPlanType()) && AppUtil.isBlank(ProfileStore.getInstance().getSubplan())) {
      view.showEmptyState();
      return;
    }

    view.showRetry();
  }

  @Override
  public void onCancel() {
    // PlanSearchFragment calls this from onCreateView. The fetch check comes first so the loading
    // dialog shows before the rows are filled.
    loadPlansIfMissing();
    showPlanNames();
    // The current plan row is highlighted when no SelectedPlan is cached.
    view.setPlanChecked(AppUtil.toTitleCaseName(MemberInfo.getInstance().getConsumerPlanName()), isSelectedPlanEmpty());

    String startDate = ProfileStore.getInstance().getCoverageStartDate();
    String planType = ProfileStore.getInstance().getPlanType();
    String subplan = ProfileStore.getInstance().getSubplan();
    // A missing start date greys out the plan-type row, and a missing plan type greys out the
    // subplan row. A filled row unlocks the next one in the view.
    if (!AppUtil.isBlank(startDate)) {
      view.showMessage(startDate);
    } else {
      view.showDetails();
    }

    if (!AppUtil.isBlank(planType)) {
      view.showError(planType);
      // The plan type is checked only after it has been shown, so an invalid type still appears
      // while the subplan row is hidden.
      validatePlanSelection(planType);
    } else {
      view.showProgress();
    }
    if (!AppUtil.isBlank(subplan)) {
      view.showTitle(subplan);
    }
  }

  @Override
  public void onSuccess(ProviderSearchPlanEffectiveYear[] effectiveYears) {
    cacheEffectiveYears(effectiveYears);
    view.resetList();
  }

  private void registerPcpListener() {
    ProviderPlanSelectionHandler.getInstance().fetchPlanSelection("PrimaryCarePhysician", this);
  }

  private void showPlanNames() {
    view.showItems(getPlanNames());
  }

  @Override
  public void onFailure(String title) {
    // Nothing is cached on failure, so effective years stay null and the next onCancel fetches
    // again.
    view.resetList();
  }
}
