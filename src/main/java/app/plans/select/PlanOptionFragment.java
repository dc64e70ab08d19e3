/*
 * Shows one pick list for the plan search, chosen by the "ScreenType" argument: coverage start
 * dates, plan types or subplans. onCreateView reads the argument and creates the presenter, and
 * loadScreenData asks it for the matching list. The presenter answers through one of the show
 * methods, which set the toolbar title and fill the list. Picking an entry stores it in
 * ProfileStore under the same screen type and pops back to the previous screen.
 */
package app.plans.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ProfileStore;

import java.util.List;

import app.binding.FindADoctorSearchOptionsBinding;
import app.finddoctor.LocationSelectAdapter;
import app.request.ToolbarFragment;

public class PlanOptionFragment extends ToolbarFragment implements LocationSelectAdapter.LocationSelectListener, PlanSelectView {
    private FindADoctorSearchOptionsBinding binding;
    private PlanOptionPresenter presenter;

    /**
     * Screen type from the arguments; decides which options are listed.
     */
    private String screenType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FindADoctorSearchOptionsBinding.inflate(inflater, container, false);
        final Bundle bundle = getArguments();

        // With no arguments screenType stays null, and switching on a null String throws
        // NullPointerException. Callers must always pass ScreenType.
        if (null != bundle && !bundle.isEmpty()) {
            screenType = bundle.getString("ScreenType");
        }
        binding.searchOptionsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // The presenter must exist before loadScreenData, which calls it straight away.
        presenter = new PlanSelectPresenter(this);
        loadScreenData();
        return binding.getRoot();
    }

    private void loadScreenData() {
        // An unrecognised screen type loads nothing and leaves the list empty.
        switch (screenType) {
            case "CoverageStartDate":
                presenter.loadPlanYears();
                return;
            case "PlanType":
                presenter.loadPlans();
                return;
            case "Subplan":
                presenter.loadDisplayNames();
                break;
        }
    }

    @Override
    public void showPlanYears(List<String> years) {
        // The current coverage start is passed to the adapter as its second argument, or "" when
        // blank. The toolbar shows the "select" text when nothing is chosen and the "change" text
        // otherwise.
        final String coverageStart = ProfileStore.getInstance().getCoverageStartDate();
        String title = coverageStart;
        if (AppUtil.isBlank(coverageStart)) {
            title = "";
        }
        showToolbar(getString(AppUtil.isBlank(coverageStart) ? R.string.select_coverage_start : R.string.change_coverage_start),
                true, false, false, false);

        final PlanListAdapter recentSearchListAdapter = new PlanListAdapter(years, title);
        final LocationSelectAdapter locationSelectAdapter = new LocationSelectAdapter(this, recentSearchListAdapter);
        binding.searchOptionsList.setAdapter(locationSelectAdapter);
    }

    @Override
    public void showPlans(List<String> plans) {

        // Same pattern as showPlanYears, using the stored plan type and the plan-type title
        // strings.
        final String planType = ProfileStore.getInstance().getPlanType();
        String title = planType;
        if (AppUtil.isBlank(planType)) {
            title = "";
        }
        showToolbar(getString(AppUtil.isBlank(planType) ? R.string.select_plan_type : R.string.change_plan_type),
                true, false, false, false);
        final PlanListAdapter recentSearchListAdapter = new PlanListAdapter(plans, title);
        final LocationSelectAdapter locationSelectAdapter = new LocationSelectAdapter(this, recentSearchListAdapter);
        binding.searchOptionsList.setAdapter(locationSelectAdapter);
    }

    @Override
    public void showDisplayNames(List<String> displayNames) {
        // Same pattern again for the subplan, using the stored subplan and the subplan title
        // strings.
        final String subplan = ProfileStore.getInstance().getSubplan();
        String title = subplan;
        if (AppUtil.isBlank(subplan)) {
            title = "";
        }
        showToolbar(getString(AppUtil.isBlank(subplan) ? R.string.select_subplan : R.string.change_subplan),
                true, false, false, false);

        final PlanListAdapter recentSearchListAdapter = new PlanListAdapter(displayNames, title);
        final LocationSelectAdapter locationSelectAdapter = new LocationSelectAdapter(this, recentSearchListAdapter);
        binding.searchOptionsList.setAdapter(locationSelectAdapter);
    }

    @Override
    public void showEmpty() {
        // The list is hidden and the no-results text shown in its place. Nothing here undoes that
        // within this view.
        binding.searchOptionsList.setVisibility(View.GONE);
        binding.noResultsFoundText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationSelected(String location) {
        // Each branch stores the choice in the ProfileStore field that matches the screen type,
        // then pops back. An unknown type stores nothing and stays on screen.
        switch (screenType) {
            case "CoverageStartDate":
                ProfileStore.getInstance().setCoverageStartDate(location);
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case "PlanType":
                ProfileStore.getInstance().setPlanType(location);
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case "Subplan":
                ProfileStore.getInstance().setSubplan(location);
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
