package app.vision3;

import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Vision benefits (job B5) on the EyeMed path: Benefits tab > Vision looks the member up
 * (eyemedvision/member/lookup/v1), then lists the member's benefits
 * (mesvision/eligibilityandbenefits/info/v2) after "You are eligible for:"; a benefit opens its
 * in- and out-of-network details. Made again after leaving the tab, it lists them from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionBenefitsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theVisionTabListsTheMembersBenefits() throws Exception {
        NewHomeActivity home = SignedIn.home();
        View plan = benefitRow(home, "Plan benefits");
        VisionBenefitsFragment first = fragment(home, VisionBenefitsFragment.class);
        AppDriver.click(plan.findViewById(R.id.txt_benefit_vision_cat));
        SignedIn.await("the benefit's details", () -> fragment(home, VisionBenefitsFragment2.class) != null
                && SignedIn.shownText(fragment(home, VisionBenefitsFragment2.class).getView()).contains("Eye exam"));
        String details = SignedIn.shownText(fragment(home, VisionBenefitsFragment2.class).getView());
        assertTrue(details, details.contains("Frames") && details.contains("Contact lenses (instead of glasses)"));

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_home);
        SignedIn.idle();
        benefitRow(home, "Plan benefits");
        assertNotSame(first, fragment(home, VisionBenefitsFragment.class));
    }

    /** Opens Benefits > Vision and waits for the benefit row with the given name. */
    private static View benefitRow(NewHomeActivity home, String name) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the Vision tab", () -> home.findViewById(R.id.id_card_tablayout) != null
                && ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabCount() > 2);
        ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabAt(2).select();
        View[] row = new View[1];
        SignedIn.await("the vision benefits", () -> {
            VisionBenefitsFragment tab = fragment(home, VisionBenefitsFragment.class);
            ViewGroup list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.eye_med_layout_vision_benifit);
            row[0] = list == null ? null : AppDriver.rowWith(list, R.id.txt_benefit_vision_cat, name);
            return row[0] != null && row[0].isShown();
        });
        return row[0];
    }
}
