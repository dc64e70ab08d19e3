package app.vision3;

import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.vision.GeneralExclusionsFragment;
import app.vision.VisionBenefitDetailFragment;
import app.vision.VisionDiscountFragment;
import host.AppDriver;
import mirivex.vision.idcard.MiriVexVisionIDCardFragment;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vision benefits on the EyeMed path: Benefits tab > Vision looks the member up
 * (eyemedvision/member/lookup/v1), then lists the member's benefits
 * (mesvision/eligibilityandbenefits/info/v2) after "You are eligible for:"; a benefit opens its
 * in- and out-of-network details, the in-network one for a retail benefit. Made again after leaving
 * the tab, it lists them from the cache. Its helpful information opens the discount program, the
 * general exclusions and the vision ID card, whose description a screen reader reads.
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
        View plan = benefitRow(home, "Exam");
        VisionBenefitsFragment first = fragment(home, VisionBenefitsFragment.class);
        List<String> groups = AppDriver.rowTexts(first.getView().findViewById(R.id.eye_med_layout_vision_benifit), R.id.txt_benefit_vision_cat);
        assertTrue(groups.toString(), groups.containsAll(Arrays.asList("Exam", "Lens", "Frame", "Contact Lens")));
        AppDriver.click(plan.findViewById(R.id.txt_benefit_vision_cat));
        SignedIn.await("the benefit's details", () -> fragment(home, VisionBenefitsSecondaryFragment.class) != null
                && SignedIn.shownText(fragment(home, VisionBenefitsSecondaryFragment.class).getView()).contains("Eye exam"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_home);
        SignedIn.idle();
        benefitRow(home, "Exam");
        assertNotSame(first, fragment(home, VisionBenefitsFragment.class));

        // A retail benefit shows its in-network figure beside the out-of-network one.
        AppDriver.click(benefitRow(home, "Exam").findViewById(R.id.txt_benefit_vision_cat));
        View[] exam = new View[1];
        SignedIn.await("the eye exam", () -> fragment(home, VisionBenefitsSecondaryFragment.class) != null && fragment(home, VisionBenefitsSecondaryFragment.class).getView() != null
                && (exam[0] = AppDriver.rowWith(fragment(home, VisionBenefitsSecondaryFragment.class).getView().findViewById(R.id.layout_vision_benifit),
                        R.id.txt_benefit_vision_cat, "Eye exam at retail")) != null);
        AppDriver.click(exam[0].findViewById(R.id.txt_benefit_vision_cat));
        SignedIn.await("the eye exam's details", () -> fragment(home, VisionBenefitDetailFragment.class) != null
                && fragment(home, VisionBenefitDetailFragment.class).getView() != null);
        View details = fragment(home, VisionBenefitDetailFragment.class).getView();
        assertEquals("Exam available every 12 months", AppDriver.text(details, R.id.benefit_period_txt));
        String shown = SignedIn.shownText(details);
        assertTrue(shown, shown.contains("In network\nCovered in full\nOut of network\nUp to $45"));

        // Helpful information opens the discount program, which lists the data's four discounts
        // and no "null" one, and the general exclusions from their item.
        benefitRow(home, "Exam");
        AppDriver.click(fragment(home, VisionBenefitsFragment.class).getView().findViewById(R.id.eye_med_txt_helpful_information));
        AppDriver.click(SignedIn.view(home, VisionHelpfulInfoFragment.class).findViewById(R.id.eye_med_discount_vision_program_text));
        String discounts = SignedIn.shownText(SignedIn.view(home, VisionDiscountFragment.class));
        assertTrue(discounts, discounts.contains("\u2022 10% off non-prescription sunglasses"));
        assertFalse(discounts, discounts.contains("null"));
        home.onBackPressed();
        AppDriver.click(SignedIn.view(home, VisionHelpfulInfoFragment.class).findViewById(R.id.eye_med_vision_item_container));
        SignedIn.view(home, GeneralExclusionsFragment.class);

        // Its ID card item opens the vision card, whose spoken description reads each value in its slot.
        home.onBackPressed();
        AppDriver.click(SignedIn.view(home, VisionHelpfulInfoFragment.class).findViewById(R.id.eye_med_vision_item_idcard));
        View card = SignedIn.view(home, MiriVexVisionIDCardFragment.class).findViewById(R.id.vision_id_card);
        SignedIn.await("the vision card's description", () -> card.getContentDescription() != null);
        assertEquals("Vision ID card for Jordan Hale, member ID 9112 0334400, group W005 1234", card.getContentDescription().toString());
    }

    /**
     * A family member chosen in the picker (data.json: Riley's delegation) has her own benefits,
     * whose details say whom they are for.
     */
    @Test
    public void anotherMemberChosenInThePickerIsNamedOnHerBenefits() throws Exception {
        NewHomeActivity home = SignedIn.home();
        View yours = benefitRow(home, "Exam");
        View tab = fragment(home, VisionBenefitsFragment.class).getView();
        AppDriver.click(tab.findViewById(R.id.eye_med_txt_benefit_vision_cat));
        shadowOf(AppDriver.app()).getLatestListPopupWindow().getListView().performItemClick(null, 1, 1);
        SignedIn.await("Riley chosen", () -> AppDriver.text(tab, R.id.eye_med_txt_benefit_vision_cat).startsWith("Riley"));

        View[] row = new View[1];
        SignedIn.await("Riley's benefits", () -> (row[0] = AppDriver.rowWith(tab.findViewById(R.id.eye_med_layout_vision_benifit),
                R.id.txt_benefit_vision_cat, "Exam")) != null && row[0] != yours && row[0].isShown());
        AppDriver.click(row[0].findViewById(R.id.txt_benefit_vision_cat));
        SignedIn.await("Riley's benefit details", () -> fragment(home, VisionBenefitsSecondaryFragment.class) != null
                && SignedIn.shownText(fragment(home, VisionBenefitsSecondaryFragment.class).getView()).contains("Riley is eligible for:"));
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
