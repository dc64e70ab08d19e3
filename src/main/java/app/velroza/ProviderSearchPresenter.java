/*
 * Turns the plan metadata response into a map from effective year to plan types and hands it to
 * the view. requestPlans starts the fetch with this presenter as the callback. onSuccess builds
 * one list per non-blank year, then mergePlanTypes folds the "All Plan Years" plans into each year
 * and gathers the year plans into "All Plan Years". It also sorts by name, prepends a "0000"
 * placeholder and removes duplicates before calling onPlansLoaded.
 */
package app.velroza;

import com.zalderen.bsca.cem.data.model.request.SecondaryPlan;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.Plan;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlan;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlanNetwork;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import app.data.location.ProviderPlanSelectionHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class ProviderSearchPresenter implements LoggerProvider, ProviderPlanSelectionHandler.PlanSelectionCallback {

    /**
     * Receives showContent, onPlansLoaded and showError.
     */
    private final ProviderSearchView view;
    /**
     * Kept across calls and sorted by key, so digit-led years come before "All Plan Years".
     */
    private final TreeMap<String, List<PlanType>> plansByYear = new TreeMap<>();  // Keeps track of plans by each year

    public ProviderSearchPresenter(ProviderSearchView view) { this.view = view; }

    /**
     * Builds one PlanType per primary plan; a null plan or an empty array gives an empty list, and
     * secondary plans and action text are only logged.
     */
    private List<PlanType> buildPlanTypes(ProviderSearchPlanEffectiveYear effectiveYear){
        List<PlanType> effectiveYearPlanTypes = new ArrayList<>();
        final Plan plan = effectiveYear.getPlan();
        if (plan != null) {
            ProviderSearchPrimaryPlan[] providerSearchPrimaryPlans = plan.getProviderSearchPrimaryPlan();
            if (providerSearchPrimaryPlans != null && providerSearchPrimaryPlans.length > 0) {
                for (ProviderSearchPrimaryPlan providerSearchPrimaryPlan : providerSearchPrimaryPlans) {
                    PlanType planType = new PlanType();
                    String  primaryPlanName = providerSearchPrimaryPlan.getPrimaryPlanName();
                    // Name and identifier are set only when non-blank, so either may be left
                    // unset.
                    if (!AppUtil.isNullOrBlank(primaryPlanName)) {
                        planType.setPlanName(primaryPlanName);
                    }
                    String primaryPlanIdentifier = providerSearchPrimaryPlan.getPrimaryPlanIdentifier();
                    if (!AppUtil.isNullOrBlank(primaryPlanIdentifier)) {
                        planType.setPlanIdentifier(primaryPlanIdentifier);
                    }
                    effectiveYearPlanTypes.add(planType);

                    // Primary Plan properties
                    String userActionText = providerSearchPrimaryPlan.getUserInterfaceActionText();
                    if (!AppUtil.isNullOrBlank(userActionText)) {
                        LoggerProvider.LOGGER.infoTagged("ProviderSearchPlanEffectiveYear", userActionText);
                    }

                    // Secondary plan properties
                    SecondaryPlan[] secondaryPlans = providerSearchPrimaryPlan.getSecondaryPlan();
                    if (secondaryPlans != null && secondaryPlans.length > 0) {
                        for (SecondaryPlan secondaryPlan : secondaryPlans) {
                            String planStatus = secondaryPlan.getPlanName();
                            if (!AppUtil.isNullOrBlank(planStatus)) {
                                LoggerProvider.LOGGER.infoTagged("ProviderSearchPlanEffectiveYear", planStatus);
                            }
                        }
                    }

                    // Provider network
                    ProviderSearchPrimaryPlanNetwork[] providerSearchPrimaryPlanNetworks = providerSearchPrimaryPlan.getProviderSearchPrimaryPlanNetwork();
                    if (providerSearchPrimaryPlanNetworks != null && providerSearchPrimaryPlanNetworks.length > 0) {
                        for (ProviderSearchPrimaryPlanNetwork providerSearchPrimaryPlanNetwork : providerSearchPrimaryPlanNetworks) {
                            String providerNetworkIdentifier = providerSearchPrimaryPlanNetwork.getProviderNetworkIdentifier();
                            if (!AppUtil.isNullOrBlank(providerNetworkIdentifier)) {
                                // Each non-blank network identifier overwrites the previous one,
                                // so networks "A", blank, "B" leave the plan with "B".
                                planType.setProviderNetworkIdentifier(providerNetworkIdentifier);
                                LoggerProvider.LOGGER.infoTagged("ProviderSearchPlanEffectiveYear", providerNetworkIdentifier);
                            }
                        }
                    }
                }
            }
        }
        return effectiveYearPlanTypes;
    }

    /**
     * Years whose lists drop the plan matched by isExcludedPlanType.
     */
    private boolean isLegacyYear(String year) {
        return "2023".equalsIgnoreCase(year) || "2024".equalsIgnoreCase(year);
    }
    private static boolean isExcludedPlanType(PlanType planType) {
        return "81314".equalsIgnoreCase(planType.getPlanIdentifier());
    }
    /**
     * Relies on TreeMap order: every numeric year is visited before "All Plan Years", so when that
     * entry is reached mergedResults holds all year plans as they were before merging. Without an
     * "All Plan Years" entry, year lists stay as built, with no placeholder.
     */
    private void mergePlanTypes() {
        // Merge lists for year to corresponding "All Plan Years"
        List<PlanType> allPlanYears;
        PlanType durDummy;
        List<PlanType> mergedResults = new ArrayList<>();

        for (Map.Entry<String, List<PlanType>> entry : plansByYear.entrySet()) {
            String year = entry.getKey();
            durDummy = new PlanType();
            durDummy.setPlanIdentifier("0000");
            durDummy.setPlanName("Select plan type");
            allPlanYears = plansByYear.get("All Plan Years");
            if (!"All Plan Years".equalsIgnoreCase(year)) {
                List<PlanType> yearSpecificPlan = plansByYear.get(year);
                if (yearSpecificPlan != null && allPlanYears != null) {
                    // Copied before the merge, so "All Plan Years" later receives only
                    // year-specific plans and not its own plans a second time.
                    mergedResults.addAll(yearSpecificPlan);         // add years specific plans
                    yearSpecificPlan.addAll(allPlanYears);      // add all plans

                    // Names are only set when non-blank; plans without one sort last.
                    yearSpecificPlan.sort(new PlanNameComparator());
                    // The placeholder is added after sorting so it stays at position 0, which the
                    // fragment relies on.
                    yearSpecificPlan.add(0, durDummy);
                    if(isLegacyYear(year)) {
                        // Runs after the placeholder is added; the placeholder's "0000" does not
                        // match, so it stays.
                        yearSpecificPlan.removeIf(planType -> isExcludedPlanType(planType));        // exclude certain plans from this year
                    }
                    // distinct keeps the first of any entries equal under PlanType.equals and
                    // preserves order; replacing the value of an existing key while looping does
                    // not alter the map's structure.
                    plansByYear.put(year, yearSpecificPlan.stream().distinct().collect(Collectors.toList()));
                }
            } else {
                if (allPlanYears != null) {
                    // Example: 2024 with [B], 2025 with [A] and all-years [C] give 2024
                    // [placeholder, B, C], 2025 [placeholder, A, C] and All Plan Years
                    // [placeholder, A, B, C].
                    allPlanYears.addAll(mergedResults);
                    allPlanYears.sort(new PlanNameComparator());
                    allPlanYears.add(0, durDummy);
                    plansByYear.put(year, allPlanYears.stream().distinct().collect(Collectors.toList()));
                }
            }
        }
        view.onPlansLoaded(plansByYear);
    }

    @Override
    public void onSuccess(ProviderSearchPlanEffectiveYear[] providerSearchPlanEffectiveYears) {
        // Dismisses the loading state before the response is processed.
        view.showContent();
        for (ProviderSearchPlanEffectiveYear effectiveYear : providerSearchPlanEffectiveYears) {
            // Add year string, along with list of plan types
            String year = effectiveYear.getPlanEffectiveYear();
            if (!AppUtil.isNullOrBlank(year)) {
                // Blank years are skipped, and a repeated year replaces the earlier list.
                plansByYear.put(year, buildPlanTypes(effectiveYear));
            }
        }
        mergePlanTypes();
    }

    public void requestPlans(String providerType) {
        // The handler answers through onSuccess or onFailure on this presenter.
        ProviderPlanSelectionHandler.getInstance().fetchPlanSelection(providerType, this);
    }

    @Override
    public void onFailure(String errorMsg) {
        view.showError(errorMsg);
    }

    /**
     * Orders plans by name using case-sensitive String.compareTo, plans without a name last.
     */
    private static class PlanNameComparator implements Comparator {
        /**
         * Example: "Zeta" sorts before "alpha" because uppercase letters come first, and a plan
         * with a null name sorts after both.
         */
        public int compare(PlanType a, PlanType b) {
            return Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(a.getPlanName(), b.getPlanName());
        }
        /**
         * Bridges the raw Comparator signature used by List.sort to the typed compare.
         */
        @Override
        public int compare(Object planTypeA, Object planTypeB) {
            return compare((PlanType) planTypeA, (PlanType) planTypeB);
        }
    }
}
