package app.dental;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dental benefits: Benefits tab > Dental lists the procedure categories of the member's
 * plan (dbpdental/benefits/summary/v2), and a category opens DentalBenefitDetailFragment with its
 * in-network and out-of-network coverage (basic services: 80% and 60%); the member picker shows
 * another member's plan (dbpdental/member/search/v2 for that member's suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class DentalBenefitDetailJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aCategoryShowsItsInAndOutOfNetworkCoverage() throws Exception {
        NewHomeActivity home = SignedIn.home();
        AppDriver.click(category(home, "Basic services"));

        SignedIn.await("the category's coverage", () -> fragment(home, DentalBenefitDetailFragment.class) != null
                && fragment(home, DentalBenefitDetailFragment.class).getView() != null);
        View detail = fragment(home, DentalBenefitDetailFragment.class).getView();
        // Each percentage stands in its network's block, under the network's name.
        String in = SignedIn.shownText(detail.findViewById(R.id.in_network_container));
        String out = SignedIn.shownText(detail.findViewById(R.id.out_of_network_container));
        assertTrue(in, in.startsWith("In network\n80%\n"));
        assertTrue(out, out.startsWith("Out of network\n60%\n"));
        assertTrue(AppDriver.text(detail, R.id.in_network_status1), AppDriver.text(detail, R.id.in_network_status1).endsWith("Yes"));
    }

    /** The member picker lists the members the signed-in member may see (data.json: Riley's delegation). */
    @Test
    public void anotherMemberChosenInThePickerShowsThatMembersPlan() throws Exception {
        NewHomeActivity home = SignedIn.home();
        category(home, "Basic services");
        View tab = fragment(home, dental.DentalBenefitsFragment.class).getView();
        assertEquals("In-network: $50.00", AppDriver.text(tab, R.id.in_network_txt));
        assertEquals("$50.00 Spent", AppDriver.text(tab, R.id.spent_amount_txt));
        AppDriver.click(tab.findViewById(R.id.txt_benefit_dental_cat));
        shadowOf(AppDriver.app()).getLatestListPopupWindow().getListView().performItemClick(null, 1, 1);

        SignedIn.await("Riley's plan", () -> AppDriver.text(tab, R.id.txt_dental_plan_title).equals("Riley's Dental PPO"));
        assertEquals("Spouse", AppDriver.text(tab, R.id.txt_dental_plan_name));
        assertNotNull(AppDriver.rowWith(tab.findViewById(R.id.layout_dental_benifit), R.id.txt_benefit_vision_cat, "Basic services"));
        // Riley's own figures (none of her deductible; her filling's $164.00 of her annual maximum),
        // and the family deductible adds up Jordan's $50.00 and her $0.00.
        assertEquals("$0.00 Spent", AppDriver.text(tab, R.id.spent_amount_txt));
        assertEquals("$164.00 Spent", spentFor(tab, 1));
        assertEquals("$50.00 Spent", spentFor(tab, 2));
    }

    /** Picks the deductible or limit at that position of the selector and reads what is spent of it. */
    private static String spentFor(View tab, int position) {
        AppDriver.click(tab.findViewById(R.id.spinner2));
        shadowOf(AppDriver.app()).getLatestListPopupWindow().getListView().performItemClick(null, position, position);
        return AppDriver.text(tab, R.id.spent_amount_txt);
    }

    /** Opens Benefits > Dental and waits for the category row with the given name. */
    private static View category(NewHomeActivity home, String name) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the Dental tab", () -> home.findViewById(R.id.id_card_tablayout) != null
                && ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabCount() > 1);
        ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabAt(1).select();
        View[] row = new View[1];
        SignedIn.await("the dental categories", () -> {
            dental.DentalBenefitsFragment tab = fragment(home, dental.DentalBenefitsFragment.class);
            ViewGroup categories = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.layout_dental_benifit);
            row[0] = categories == null ? null : AppDriver.rowWith(categories, R.id.txt_benefit_vision_cat, name);
            return row[0] != null;
        });
        return row[0];
    }
}
