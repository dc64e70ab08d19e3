package app.benefits2;

import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertTrue;

/**
 * Custom benefits (job B3): Benefits tab > Medical > Custom Benefits opens CustomBenefitFragment,
 * which shows the plan's custom benefit text (product/benefits/maximums/v3 for the service code
 * CUSTOM_BENEFIT, sent Base64-encoded as the app decodes it) and its network maximums.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBenefitJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void customBenefitsShowThePlansTextAndMaximums() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        View[] row = new View[1];
        SignedIn.await("the Custom Benefits row", () -> {
            ViewGroup pages = home.findViewById(R.id.my_plan_medical_categories_recycler);
            row[0] = pages == null ? null : AppDriver.rowWith(pages, R.id.my_plan_medical_benefits_textview, "Custom Benefits");
            return row[0] != null;
        });
        AppDriver.click(row[0].findViewById(R.id.my_plan_medical_benefits_textview));

        SignedIn.await("the custom benefit text", () -> fragment(home, CustomBenefitFragment.class) != null
                && SignedIn.shownText(fragment(home, CustomBenefitFragment.class).getView()).contains("Acupuncture"));
        String text = SignedIn.shownText(fragment(home, CustomBenefitFragment.class).getView());
        assertTrue(text, text.contains("Acupuncture: up to 20 visits each calendar year, $25 copay per visit."));
        assertTrue(text, text.contains("Chiropractic care: up to 20 visits each calendar year, $25 copay per visit."));
        // Participating, non-participating and total maximums.
        assertTrue(text, text.contains("$1,000") && text.contains("$500") && text.contains("$1,500"));
    }
}
