package app.myplan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.benefits2.MedicalBenefitDetailFragment;
import app.benefits2.MedicalCoverageFragment;
import backend.BackendServer;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The benefits tab after sign-in (NewHomeActivity > IdCardFragment > MyPlanMedicalFragment): the
 * common copays of the member's medical product (MPPO1500 in data.json), which the home screen
 * loads through product/benefits/copay/v3; its medical benefits list the categories of the member's
 * benefits summary, a category opens to its services, and a service to its details.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlanMedicalTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theMedicalBenefitsPageShowsTheMembersCopays() throws Exception {
        NewHomeActivity home = SignedIn.home();
        SignedIn.await("the copays the home screen loads", () -> CacheManager.getInstance().get("benefitscopay_response911203344") != null);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.awaitText(home, "Primary care office visit");

        String copays = SignedIn.shownText(home.findViewById(R.id.my_plan_medical_copays_recycler));
        assertTrue(copays, copays.contains("Primary care office visit\n$\n30.00"));
        assertTrue(copays, copays.contains("Specialist office visit\n$\n50.00"));

        // The deductible card's info icon shows the plan's note on the deductible (once the page has
        // loaded: the end of a load closes the dialog DialogManager holds).
        AppDriver.show(home);
        View card = ((ViewGroup) home.findViewById(R.id.my_plan_medical_data_card_pager)).getChildAt(0);
        // Its bar shows the deductible met so far (1340 of 1500).
        ProgressBar bar = card.findViewById(R.id.data_card_progress);
        assertFalse(bar.isIndeterminate());
        assertEquals(1340, bar.getProgress());
        assertEquals(1500, bar.getMax());
        AppDriver.click(card.findViewById(R.id.my_plan_tool_tip));
        assertEquals("Amounts shown are updated as claims are processed.", AppDriver.text(AppDriver.dialog().getWindow().getDecorView(), R.id.message1));
        AppDriver.tapDialogButton(R.id.dialog_btn_continue);

        // Each card, as a swipe brings it up, has its title (the pharmacy deductible has no card here).
        ViewPager pager = home.findViewById(R.id.my_plan_medical_data_card_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                assertFalse("the cards around card " + i + " have a title", AppDriver.text(pager.getChildAt(c), R.id.data_card_title).isEmpty());
            }
        }
        pager.setCurrentItem(0, false);

        // Medical benefits: a category row opens on a tap to its services (on its first tap
        // also while another category is open), and MRI, CT and PET to its details
        // (product/benefits/details/v3 for its service code): its coinsurance, its deductible line
        // and that it needs prior authorization.
        AppDriver.click(home, R.id.my_plan_medical_benefits_layout);
        View urgent = SignedIn.row(home, MedicalCoverageFragment.class, R.id.exp_medical_benefit_list, "Urgent and emergency care");
        AppDriver.click(urgent.findViewById(R.id.relative_parent_benefit));
        SignedIn.await("the open category's services", () -> SignedIn.shownText(urgent).contains("Urgent care visit"));
        View row = SignedIn.row(home, MedicalCoverageFragment.class, R.id.exp_medical_benefit_list, "Lab and imaging");
        View category = row.findViewById(R.id.relative_parent_benefit);
        assertTrue("the tapped part shows the category", SignedIn.shownText(category).contains("Lab and imaging"));
        AppDriver.click(category);
        SignedIn.await("the category's services", () -> SignedIn.shownText(row).contains("Advanced imaging"));
        ViewGroup services = row.findViewById(R.id.txtview_medical_benfit_children);
        // Each subcategory's row is its title alone (no empty rows under it, which pushed the list down).
        AppDriver.tick();
        assertEquals(services.findViewById(R.id.txt_benefit_subcategory).getHeight(), services.getChildAt(0).getHeight());
        View imaging = null;
        for (int i = 0; i < services.getChildCount(); i++) {
            imaging = SignedIn.shownText(services.getChildAt(i)).equals("MRI, CT and PET") ? services.getChildAt(i) : imaging;
        }
        AppDriver.click(imaging);
        SignedIn.await("the service's details", () -> AppDriver.fragment(home, MedicalBenefitDetailFragment.class) != null
                && AppDriver.fragment(home, MedicalBenefitDetailFragment.class).requireView().findViewById(R.id.layoutBenefitDetails).isShown());
        View detail = AppDriver.fragment(home, MedicalBenefitDetailFragment.class).requireView();
        assertEquals("MRI, CT and PET", AppDriver.text(detail, R.id.txt_service_desc));
        assertEquals("Advanced imaging", AppDriver.text(detail, R.id.txt_subcategory_desc));
        String shown = SignedIn.shownText(detail.findViewById(R.id.layoutBenefitDetails));
        assertTrue(shown, shown.contains("20%\n20% after deductible\nDeductible applies"));
        assertTrue(shown, shown.contains(home.getString(R.string.layout_prior_auth_required)));
        // Its yearly limit of 2 visits is a count, not an amount.
        assertEquals("2", AppDriver.text(detail, R.id.txt_max_benefit_visits_per_year));

        // The row that says to call Customer Service about this benefit dials the benefits number.
        AppDriver.click(detail.findViewById(R.id.layout_call_service_for_benefit));
        Intent dial = SignedIn.started("the dialer", Intent.ACTION_DIAL);
        assertEquals(AppDriver.text(detail, R.id.my_plan_questions_number), dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void aServiceWhoseDetailsCannotBeFetchedStopsWaiting() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.awaitText(home, "Primary care office visit");
        AppDriver.click(home, R.id.my_plan_medical_benefits_layout);
        View row = SignedIn.row(home, MedicalCoverageFragment.class, R.id.exp_medical_benefit_list, "Lab and imaging");
        AppDriver.click(row.findViewById(R.id.relative_parent_benefit));
        SignedIn.await("the category's services", () -> SignedIn.shownText(row).contains("Advanced imaging"));
        ViewGroup services = row.findViewById(R.id.txtview_medical_benfit_children);
        View imaging = null;
        for (int i = 0; i < services.getChildCount(); i++) {
            imaging = SignedIn.shownText(services.getChildAt(i)).equals("MRI, CT and PET") ? services.getChildAt(i) : imaging;
        }

        // The server is out of reach when MRI, CT and PET's details are asked for: the page stops
        // its spinner and keeps the service's name.
        BackendServer.stop();
        AppDriver.click(imaging);
        SignedIn.await("the details page without its spinner", () -> AppDriver.fragment(home, MedicalBenefitDetailFragment.class) != null
                && AppDriver.fragment(home, MedicalBenefitDetailFragment.class).requireView().findViewById(R.id.txt_service_desc).isShown()
                && !AppDriver.fragment(home, MedicalBenefitDetailFragment.class).requireView().findViewById(R.id.progressBar).isShown());
        assertEquals("MRI, CT and PET", AppDriver.text(AppDriver.fragment(home, MedicalBenefitDetailFragment.class).requireView(), R.id.txt_service_desc));
    }
}
