package app.velroza;

import android.view.View;
import android.widget.Spinner;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import app.providersearch.ProviderResultsListFragment;
import app.vision3.VisionBenefitsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Vision and dental plan search: Benefits tab > Vision > Find a doctor opens
 * FindYourPlanFragment, which lists the plans of the year (member/provider/metadata/plans/v2)
 * after its "Select plan type" placeholder; a chosen plan continues to the vision care search,
 * whose name search lists that plan's providers. Dental's Find a dentist takes the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionPlanSearchJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aPlanChosenFromTheListSearchesItsVisionProviders() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the Vision tab", () -> home.findViewById(R.id.id_card_tablayout) != null
                && ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabCount() > 2);
        ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabAt(2).select();
        SignedIn.await("the vision benefits", () -> fragment(home, VisionBenefitsFragment.class) != null
                && SignedIn.shownText(fragment(home, VisionBenefitsFragment.class).getView()).contains("Find a doctor"));
        AppDriver.click(fragment(home, VisionBenefitsFragment.class).getView().findViewById(R.id.eye_med_layout_vision_provider));

        SignedIn.await("the plans", () -> fragment(home, FindYourPlanFragment.class) != null
                && ((Spinner) fragment(home, FindYourPlanFragment.class).requireView().findViewById(R.id.spinner_plan_type)).getCount() > 1);
        View screen = fragment(home, FindYourPlanFragment.class).requireView();
        Spinner plans = screen.findViewById(R.id.spinner_plan_type);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < plans.getCount(); i++) {
            names.add(((PlanType) plans.getItemAtPosition(i)).getPlanName());
        }
        assertEquals(List.of("Select plan type", "HMO plans", "PPO plans"), names);
        // With no plan chosen (the spinner's first row, reported after its layout), Continue is off.
        SignedIn.await("Continue disabled", () -> !screen.findViewById(R.id.btn_continue).isEnabled());
        plans.setSelection(2);
        SignedIn.await("Continue enabled", () -> screen.findViewById(R.id.btn_continue).isEnabled());
        AppDriver.click(screen.findViewById(R.id.btn_continue));

        search(home, "Clear View");
        SignedIn.await("the vision providers", () -> SignedIn.shownText(home).contains("Clear View Optometry"));
    }

    /**
     * Benefits tab > Dental > Find a dentist opens the dental care search for the member's dental
     * plan: a name search lists the dentist of that name; with no name the search is off.
     */
    @Test
    public void aNameSearchForADentistListsThatDentist() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the Dental tab", () -> home.findViewById(R.id.id_card_tablayout) != null
                && ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabCount() > 1);
        ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabAt(1).select();
        SignedIn.await("Find a dentist", () -> fragment(home, dental.DentalBenefitsFragment.class) != null
                && fragment(home, dental.DentalBenefitsFragment.class).requireView().findViewById(R.id.txt_dental_provider).isShown());
        AppDriver.click(fragment(home, dental.DentalBenefitsFragment.class).requireView().findViewById(R.id.txt_dental_provider));

        search(home, "Park");
        SignedIn.await("the dentist found", () -> !names(home).isEmpty());
        assertEquals(List.of("Park, Lena DDS"), names(home));

        home.getOnBackPressedDispatcher().onBackPressed();
        SignedIn.await("the dental care search", () -> fragment(home, ProviderResultsListFragment.class) == null);
        View recent = fragment(home, ProviderSearchFragment.class).requireView().findViewById(R.id.fap_recent_search_card_view);
        assertEquals("Recent searches\nPark", SignedIn.shownText(recent));
        View search = fragment(home, ProviderSearchFragment.class).requireView();
        AppDriver.type(search.findViewById(R.id.textview_fap_name), "");
        assertFalse(search.findViewById(R.id.btn_fap_center_search).isEnabled());
    }

    /** A plan the response gives no name still lets the year's other plans load, after them. */
    @Test
    public void aPlanWithoutANameStillLetsThePlansLoad() {
        ProviderSearchPlanEffectiveYear[] years = new Gson().fromJson("[{\"planEffectiveYear\":\"2025\",\"plan\":"
                + "{\"providerSearchPrimaryPlan\":[{\"primaryPlanIdentifier\":\"2\",\"primaryPlanName\":\"PPO plans\"},"
                + "{\"primaryPlanIdentifier\":\"3\"}]}},{\"planEffectiveYear\":\"All Plan Years\",\"plan\":"
                + "{\"providerSearchPrimaryPlan\":[{\"primaryPlanIdentifier\":\"1\",\"primaryPlanName\":\"HMO plans\"}]}}]",
                ProviderSearchPlanEffectiveYear[].class);
        List<String> names = new ArrayList<>();
        new ProviderSearchPresenter(new ProviderSearchView() {
            public void showContent() { }
            public void onPlansLoaded(TreeMap<String, List<PlanType>> plansByYear) {
                plansByYear.get("2025").forEach(plan -> names.add(plan.getPlanName()));
            }
            public void showError(String errorMessage) { }
        }).onSuccess(years);
        assertEquals(Arrays.asList("Select plan type", "HMO plans", "PPO plans", null), names);
    }

    /** Searches the name on the care search the app opened. */
    private static void search(NewHomeActivity home, String name) throws InterruptedException {
        SignedIn.await("the care search", () -> fragment(home, ProviderSearchFragment.class) != null
                && fragment(home, ProviderSearchFragment.class).getView() != null);
        View search = fragment(home, ProviderSearchFragment.class).requireView();
        AppDriver.type(search.findViewById(R.id.textview_fap_name), name);
        AppDriver.click(search.findViewById(R.id.btn_fap_center_search));
    }

    /** The providers the results list shows, top to bottom. */
    private static List<String> names(NewHomeActivity home) {
        ProviderResultsListFragment results = fragment(home, ProviderResultsListFragment.class);
        return results == null || results.getView() == null ? List.of()
                : AppDriver.rowTexts(results.getView().findViewById(R.id.recycler_view_provider), R.id.textview_provider_name);
    }
}
