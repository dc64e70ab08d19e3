package app.plans.select;

import com.zalderen.bsca.cem.data.model.mapping.PrimaryPlan;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlan;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.UserSession;

import app.data.location.FieldView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Presenter for the plan search screen; it reads and writes selections through the shared user
 * session.
 */
public class PlanPresenter implements PlanEvents, FieldView.FieldStatus {

  private final PlanView view;

  public PlanPresenter(PlanView view) {
    this.view = view;
  }

  private List<String> getPlanNames() {
    return UserSession.getInstance().getPrimaryPlans().stream()
            .map(PrimaryPlan::getPrimaryPlanName).collect(Collectors.toList());
  }

  private void validatePlanSelection(String planName) {
    if (!UserSession.getInstance().isValidPlan(planName)) {
      view.clearSelection();
    }
  }

  /**
   * True when no plan has been cached under "SelectedPlan", including a blank value.
   */
  private boolean isSelectedPlanEmpty() {
    String value = (String) CacheManager.getInstance().getValue("SelectedPlan");
    return AppUtil.isBlank(value);
  }

  /**
   * Effective years are loaded only once per session; while they are missing, a loading dialog
   * shows until the listener fires.
   */
  private void loadPlansIfMissing() {
    if (UserSession.getInstance().getEffectiveYears() == null) {
      view.showLoadingProviders();
      registerPcpListener();
    }
  }

  private void cacheEffectiveYears(ProviderSearchPlanEffectiveYear[] years) {
    UserSession.getInstance().setEffectiveYears(years);
    // A LinkedHashMap keeps the years in the order received.
    Map<String, ProviderSearchPrimaryPlan[]> planMap = new LinkedHashMap<>();
    if (years != null) {
      for (ProviderSearchPlanEffectiveYear plan : years) {
        // Entries that are null, have a blank year or have no plan are skipped; a year with no
        // primary plans maps to an empty array, not null.
        if (plan != null && !AppUtil.isBlank(plan.getPlanEffectiveYear()) && plan.getPlan() != null) {
          if (plan.getPlan().getProviderSearchPrimaryPlan() != null && plan.getPlan().getProviderSearchPrimaryPlan().length > 0) {
            planMap.put(plan.getPlanEffectiveYear(), plan.getPlan().getProviderSearchPrimaryPlan());
          } else {
            planMap.put(plan.getPlanEffectiveYear(), new ProviderSearchPrimaryPlan[0]);
          }
        }
      }
      // The plan map is left unchanged when years is null, although effectiveYears is still
      // overwritten.
      UserSession.getInstance().setPlanMap(planMap);
    }
  }

  @Override
  public void onPlansReady() {
    String startDate = UserSession.getInstance().getCoverageStartDate();
    if (AppUtil.isBlank(startDate)) {
      view.showEmptyState();
      return;
    }

    String type = UserSession.getInstance().getPlanType();
    if (AppUtil.isBlank(type)) {
      view.showEmptyState();
      return;
    }

    if (UserSession.getInstance().isValidPlan(UserSession.getInstance().getPlanType()) && AppUtil.isBlank(UserSession.getInstance().getSubplan())) {
      view.showEmptyState();
      return;
    }

    view.showRetry();
  }

  @Override
  public void onCancel() {
    loadPlansIfMissing();
    showPlanNames();
    view.setPlanChecked(AppUtil.toTitleCaseName(MemberInfo.getInstance().getConsumerPlanName()), isSelectedPlanEmpty());

    String startDate = UserSession.getInstance().getCoverageStartDate();
    String planType = UserSession.getInstance().getPlanType();
    String subplan = UserSession.getInstance().getSubplan();
    if (!AppUtil.isBlank(startDate)) {
      view.showMessage(startDate);
    } else {
      view.showDetails();
    }

    // The subplan row becomes clickable only once a plan type is shown, and is hidden if that type
    // fails validation.
    if (!AppUtil.isBlank(planType)) {
      view.showError(planType);
      validatePlanSelection(planType);
    } else {
      view.showProgress();
    }
    if (!AppUtil.isBlank(subplan)) {
      view.showTitle(subplan);
    }
  }

  @Override
  public void onEffectiveYearsLoaded(ProviderSearchPlanEffectiveYear[] effectiveYears) {
    cacheEffectiveYears(effectiveYears);
    view.resetList();
  }

  private void registerPcpListener() {
    FieldView.getInstance().registerListener("PrimaryCarePhysician", this);
  }

  private void showPlanNames() {
    view.showItems(getPlanNames());
  }

  @Override
  public void onPcpChanged(String title) {
    view.resetList();
  }
}
