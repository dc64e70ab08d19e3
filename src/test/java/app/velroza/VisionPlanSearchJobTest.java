package app.velroza;

import android.graphics.Rect;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.vision3.VisionBenefitsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Vision plan search (job F10): Benefits tab > Vision > Find a doctor opens FindYourPlanFragment,
 * which lists the plans of the year (member/provider/metadata/plans/v2) after its "Select plan type"
 * placeholder; a chosen plan continues to the vision care search, whose name search lists that
 * plan's providers.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionPlanSearchJobTest {

    /**
     * A phone's spinner tells its listener of a selection when it lays itself out, so the screen's
     * first selection, made before its plans load, tells it nothing; Robolectric's spinner tells it
     * at once, unless asked for the real spinner's behaviour.
     */
    @Before
    public void spinnersSelectAsOnAPhone() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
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
        View findDoctor = fragment(home, VisionBenefitsFragment.class).getView().findViewById(R.id.eye_med_layout_vision_provider);
        // The tab slides its page in and a finger taps once it is there; the host draws no frames,
        // so the pager's slide is stepped here as the phone's frames would step it.
        ViewPager pager = home.findViewById(R.id.id_card_viewpager);
        SignedIn.await("the vision page in sight", () -> {
            pager.computeScroll();
            return findDoctor.getGlobalVisibleRect(new Rect());
        });
        AppDriver.click(findDoctor);

        SignedIn.await("the plans", () -> fragment(home, FindYourPlanFragment.class) != null
                && ((Spinner) fragment(home, FindYourPlanFragment.class).requireView().findViewById(R.id.spinner_plan_type)).getCount() > 1);
        View screen = fragment(home, FindYourPlanFragment.class).requireView();
        Spinner plans = screen.findViewById(R.id.spinner_plan_type);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < plans.getCount(); i++) {
            names.add(((PlanType) plans.getItemAtPosition(i)).getPlanName());
        }
        assertEquals(List.of("Select plan type", "HMO plans", "PPO plans"), names);
        assertFalse(screen.findViewById(R.id.btn_continue).isEnabled());
        plans.setSelection(2);
        SignedIn.await("Continue enabled", () -> screen.findViewById(R.id.btn_continue).isEnabled());
        AppDriver.click(screen.findViewById(R.id.btn_continue));

        SignedIn.await("the vision care search", () -> fragment(home, ProviderSearchFragment.class) != null);
        View search = fragment(home, ProviderSearchFragment.class).requireView();
        AppDriver.type(search.findViewById(R.id.textview_fap_name), "Clear View");
        AppDriver.click(search.findViewById(R.id.btn_fap_center_search));
        SignedIn.await("the vision providers", () -> SignedIn.shownText(home).contains("Clear View Optometry"));
    }
}
