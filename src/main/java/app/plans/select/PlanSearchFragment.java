/*
 * Hosts the plan search screen. It has three selection rows (coverage start date, plan type and
 * subplan), the member's current plan, and a list of popular plans. PlanPresenter drives it
 * through PlanView: showMessage, showError and showTitle fill the three rows, and showDetails and
 * showProgress grey out the plan-type and subplan rows. The rows unlock in order, because only the
 * coverage row gets a click listener at creation, and filling each row attaches the listener for
 * the next. Choices live in ProfileStore and CacheManager, and onDestroy clears them.
 */
package app.plans.select;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ProfileStore;

import java.util.List;

import app.binding.SearchPlanViewBinding;
import app.binding.SelectionHintBinding;
import app.dialog2.DialogManager;
import app.finddoctor.LocationSelectAdapter;
import app.request.ToolbarFragment;

public class PlanSearchFragment extends ToolbarFragment implements LocationSelectAdapter.LocationSelectListener, PlanView {
  private SearchPlanViewBinding binding;
  private PlanEvents presenter;
  private SelectionHintBinding coverageStartRow;
  private SelectionHintBinding planTypeRow;
  private SelectionHintBinding subplanRow;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = SearchPlanViewBinding.inflate(inflater, container, false);
    // The presenter is built before the row fields are assigned, but it is not used until onCancel
    // below, after all three rows exist.
    presenter = new PlanPresenter(this);
    coverageStartRow = binding.coverageStartDateLayout;
    planTypeRow = binding.planTypeLayout;
    subplanRow = binding.subPlanLayout;
    showToolbar(getString(R.string.plan_search_title), true, false, false, false);
    coverageStartRow.noSelectionHint.setText(getString(R.string.coverage_start_date));
    planTypeRow.noSelectionHint.setText(getString(R.string.plan_type));
    subplanRow.noSelectionHint.setText(getString(R.string.subplan));

    coverageStartRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.select)));
    planTypeRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.select)));
    subplanRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.select)));

    // Fills the rows from the stored selections. It must run after the row bindings and default
    // texts are set, because it overwrites them.
    presenter.onCancel();
    bindClickListeners();
    return binding.getRoot();
  }

  /**
   * The plan-type and subplan rows get no listener here. showMessage and showError attach them
   * once the row above has a value.
   */
  private void bindClickListeners() {
    // each click is wrapped in the tracer's enter/exit calls
    coverageStartRow.getRoot().setOnClickListener(view -> {
      tracing.ClickTracer.enter(view);
      try {
        openCoverageScreen(view);
      } finally {
        tracing.ClickTracer.exit();
      }
    });
    binding.textViewContinueWithPlan.setOnClickListener(view -> {
      tracing.ClickTracer.enter(view);
      try {
        performSearch(view);
      } finally {
        tracing.ClickTracer.exit();
      }
    });
    binding.currentPlanLayout.setOnClickListener(view -> {
      tracing.ClickTracer.enter(view);
      try {
        clearSelections(view);
      } finally {
        tracing.ClickTracer.exit();
      }
    });
  }

  /**
   * Each open method pushes a PlanOptionFragment with the ScreenType it must list. That fragment
   * writes the pick to ProfileStore and pops back.
   */
  private void openPlanTypeScreen(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("ScreenType", "PlanType");
    AppUtil.pushFragment(new app.plans.select.PlanOptionFragment(), requireActivity().getSupportFragmentManager(), bundle);
  }

  private void openSubplanScreen(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("ScreenType", "Subplan");
    AppUtil.pushFragment(new app.plans.select.PlanOptionFragment(), requireActivity().getSupportFragmentManager(), bundle);
  }

  private void openCoverageScreen(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("ScreenType", "CoverageStartDate");
    AppUtil.pushFragment(new app.plans.select.PlanOptionFragment(), requireActivity().getSupportFragmentManager(), bundle);
  }

  /**
   * Choosing the current plan drops every stored selection and the cached SelectedPlan and
   * SelectedSubPlan keys, then leaves the screen.
   */
  private void clearSelections(View view) {
    ProfileStore.getInstance().clear();
    setPlanChecked(MemberInfo.getInstance().getConsumerPlanName(), true);
    CacheManager.getInstance().removeValue("SelectedPlan");
    CacheManager.getInstance().removeValue("SelectedSubPlan");
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void showProgress() {
    // Called when no plan type is set, so the subplan row is drawn as inactive.
    binding.subPlanLayout.noSelectionHint.setTextColor(requireContext().getColor(R.color.color_deselected_switch));
    binding.subPlanLayout.selectOrChange.setTextColor(requireContext().getColor(R.color.color_deselected_switch));
    binding.subPlanLayout.getRoot().setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.selection_grey_background_not_active));
  }

  @Override
  public void showMessage(String startDate) {
    coverageStartRow.noSelectionHint.setVisibility(View.GONE);
    coverageStartRow.selectionText.setText(startDate);
    coverageStartRow.topHint.setVisibility(View.VISIBLE);
    coverageStartRow.topHint.setText(getString(R.string.coverage_start_date));
    coverageStartRow.selectionText.setVisibility(View.VISIBLE);
    coverageStartRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.change_fad)));
    // The plan-type row only becomes clickable once a coverage start date is shown.
    planTypeRow.getRoot().setOnClickListener(this::onPlanTypeClick);
  }

  @Override
  public void showEmptyState() {
    // The dialog's only action closes it and leaves every selection as it is.
    final DialogInterface.OnClickListener listener = (dialog, which) -> onDialogOk(dialog, which);
    DialogManager.getInstance().showDialog(requireContext(), getString(R.string.make_all_selections),
            getString(R.string.complete_all_fields), false, listener);
  }

  @Override
  public void showRetry() {
    // Reached only after onPlansReady has found the required selections. They are saved, the plan
    // type and subplan are cached under SelectedPlan and SelectedSubPlan, and the screen closes.
    ProfileStore.getInstance().saveSelections();
    CacheManager.getInstance().putValue("SelectedPlan", ProfileStore.getInstance().getPlanType());
    CacheManager.getInstance().putValue("SelectedSubPlan", ProfileStore.getInstance().getSubplan());
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void showDetails() {
    // Called when no coverage start date is set, so the plan-type row is drawn as inactive.
    binding.planTypeLayout.noSelectionHint.setTextColor(requireContext().getColor(R.color.color_deselected_switch));
    binding.planTypeLayout.selectOrChange.setTextColor(requireContext().getColor(R.color.color_deselected_switch));
    binding.planTypeLayout.getRoot().setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(),
            R.drawable.selection_grey_background_not_active));
  }

  @Override
  public void onLocationSelected(String plan) {
    // This handles picks from the popular plan list, not the option screens. It stores the plan
    // name, caches it as SelectedPlan and leaves the screen.
    ProfileStore.getInstance().setPlanName(plan);
    CacheManager.getInstance().putValue("SelectedPlan", plan);
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void setPlanChecked(String title, boolean isPlanChecked) {
    // The shown name always comes from MemberInfo; the title argument is not read. A false flag
    // leaves the row's look unchanged.
    binding.currentPlanName.setText(AppUtil.toTitleCaseName(MemberInfo.getInstance().getConsumerPlanName()));
    if (isPlanChecked) {
      binding.currentPlanLayout.setBackgroundColor(requireContext().getColor(R.color.health_unread_color));
      binding.currentPlanName.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/ProximaNova-Semibold.ttf"));
      binding.currentPlanSelectIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showTitle(String subplan) {
    subplanRow.noSelectionHint.setVisibility(View.GONE);
    subplanRow.selectionText.setText(subplan);
    subplanRow.topHint.setVisibility(View.VISIBLE);
    subplanRow.topHint.setText(getString(R.string.subplan));
    subplanRow.selectionText.setVisibility(View.VISIBLE);
    subplanRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.change_fad)));
  }

  @Override
  public void showItems(List<String> planNames) {
    // The cached SelectedPlan, or "" when blank, is passed to the adapter as its second argument.
    final String currentPlan = (String) CacheManager.getInstance().getValue("SelectedPlan");
    String selectedPlan = currentPlan;
    if (AppUtil.isBlank(currentPlan)) {
      selectedPlan = "";
    }
    binding.popularPlanList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    final PlanListAdapter planListAdapter = new PlanListAdapter(planNames, selectedPlan);
    binding.popularPlanList.setAdapter(new LocationSelectAdapter(this, planListAdapter));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Leaving the screen resets ProfileStore and removes the three per-row cache keys.
    // SelectedPlan and SelectedSubPlan are kept.
    ProfileStore.getInstance().reset();
    CacheManager.getInstance().removeValue("CoverageStartDate");
    CacheManager.getInstance().removeValue("PlanType");
    CacheManager.getInstance().removeValue("Subplan");
  }

  @Override
  public void showError(String planType) {
    planTypeRow.noSelectionHint.setVisibility(View.GONE);
    planTypeRow.selectionText.setText(planType);
    planTypeRow.topHint.setVisibility(View.VISIBLE);
    planTypeRow.topHint.setText(getString(R.string.plan_type));
    planTypeRow.selectionText.setVisibility(View.VISIBLE);
    planTypeRow.selectOrChange.setText(AppUtil.toTitleCaseName(getString(R.string.change_fad)));
    // The subplan row only becomes clickable once a plan type is shown.
    subplanRow.getRoot().setOnClickListener(this::onSubplanClick);
  }

  private void onPlanTypeClick(View view) {
    tracing.ClickTracer.enter(view);
    try {
      openPlanTypeScreen(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  private void onSubplanClick(View view) {
    tracing.ClickTracer.enter(view);
    try {
      openSubplanScreen(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  private void performSearch(View v) {
    // The continue button does no search here; onPlansReady either shows the incomplete-selection
    // dialog or saves and closes.
    presenter.onPlansReady();
  }

  @Override
  public void showLoadingProviders() {
    // This dialog stays open until resetList, which the presenter calls after the fetch succeeds
    // or fails.
    DialogManager.getInstance().showLoadingProviders(getContext(), "Loading plans");
  }

  /**
   * The presenter calls this when ProfileStore rejects the chosen plan type.
   */
  @Override
  public void clearSelection() {
    // Hides the subplan row.
    subplanRow.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void resetList() {
    // This only closes the loading dialog; the list itself is not rebuilt.
    DialogManager.getInstance().dismissCurrentDialog();
  }

  private static void onDialogOk(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
