/*
 * Reads plan data from the ProfileStore singleton and pushes it to a PlanSelectView. Plans are
 * stored per year, with "All Plan Years" as both a key and the default when no year is set.
 * loadPlans also saves a map from each primary plan name to its secondary plan back into
 * ProfileStore.
 */
package app.plans.select;

import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlan;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ProfileStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PlanSelectPresenter implements PlanOptionPresenter {

    private final PlanSelectView view;

    public PlanSelectPresenter(PlanSelectView view) {
        this.view = view;
    }

    /**
     * Null arrays and null entries are skipped. Names are added in array order, so a repeated name
     * shows up twice in the list while the map keeps only its last secondary plan.
     */
    private void addPlans(List names, ProviderSearchPrimaryPlan[] plans, LinkedHashMap map) {
        if(plans != null) {
            for(ProviderSearchPrimaryPlan plan : plans) {
                if(plan != null) {
                    names.add(plan.getPrimaryPlanName());
                    map.put(plan.getPrimaryPlanName(), plan.getSecondaryPlan());
                }
            }
        }
    }

    @Override
    public void loadPlans() {
        // With no plan year stored, the "All Plan Years" entry is used.
        String year = ProfileStore.getInstance().getPlanYear();
        if(AppUtil.isNullOrEmpty(year)) year = "All Plan Years";

        List names = new ArrayList();
        if(ProfileStore.getInstance().getPlansByYear() == null) {
            view.showEmpty();
            return;
        }
        ProviderSearchPrimaryPlan[] selectedPlans =
                (ProviderSearchPrimaryPlan[]) ProfileStore.getInstance().getPlansByYear().get(year);
        ProviderSearchPrimaryPlan[] allPlans =
                (ProviderSearchPrimaryPlan[]) ProfileStore.getInstance().getPlansByYear().get("All Plan Years");

        LinkedHashMap map = new LinkedHashMap();
        addPlans(names, selectedPlans, map);

        // For "All Plan Years", the list is shown even when it is empty, and showEmpty is not
        // called.
        if(year.equalsIgnoreCase("All Plan Years")) {
            ProfileStore.getInstance().setSecondaryPlanMap(map);
            view.showPlans(names);
        } else {
            // For a specific year, its plans come first, followed by every plan under "All Plan
            // Years". For example, ["A"] for the year and ["B","A"] for all years gives the list
            // A, B, A.
            addPlans(names, allPlans, map);

            if(names.isEmpty()) {
                view.showEmpty();
            } else {
                ProfileStore.getInstance().setSecondaryPlanMap(map);
                view.showPlans(names);
            }
        }
    }

    @Override
    public void loadDisplayNames() {
        if (ProfileStore.getInstance().getDisplayNames().isEmpty()) {
            view.showEmpty();
        }
        else{
            view.showDisplayNames(ProfileStore.getInstance().getDisplayNames());
        }
    }

    @Override
    public void loadPlanYears() {
        List list = new ArrayList();
        if(ProfileStore.getInstance().getPlansByYear() != null) {

            // The years are listed in the map's own key order, skipping null keys.
            Set<String> set = ProfileStore.getInstance().getPlansByYear().keySet();
            for (String year : set) {
                if (year != null) {
                    list.add(year);
                }
            }
        }

        if(list.isEmpty()) view.showEmpty();
        else view.showPlanYears(list);
    }
}
