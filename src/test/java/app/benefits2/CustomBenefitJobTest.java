package app.benefits2;

import android.content.Intent;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Custom benefits: Benefits tab > Medical > Custom Benefits opens CustomBenefitFragment,
 * which shows the plan's custom benefit text (product/benefits/maximums/v3 for the service code
 * CUSTOM_BENEFIT, sent Base64-encoded as the app decodes it) and its network maximums; Benefit
 * Maximums opens BenefitMaximumFragment with the plan's deductibles and limits, for one member and
 * for the family; General Exclusions opens GeneralExclusionFragment.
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
        // Participating, non-participating and total maximums, each beside its label.
        assertTrue(text, text.contains("Network maximums\nPreferred provider\n$1,000\nNon-preferred provider\n$500\nTotal\n$1,500"));

        // General exclusions: the plan's text, and no network maximums (none of their cells bare).
        home.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.click(AppDriver.rowWith(home.findViewById(R.id.my_plan_medical_categories_recycler), R.id.my_plan_medical_benefits_textview, "General Exclusions")
                .findViewById(R.id.my_plan_medical_benefits_textview));
        SignedIn.await("the general exclusions", () -> SignedIn.shows(home, GeneralExclusionFragment.class, "Not covered: cosmetic surgery"));
        String exclusions = SignedIn.shownText(fragment(home, GeneralExclusionFragment.class).requireView());
        assertFalse(exclusions, exclusions.contains("N/A"));
        // Its call rows read their labels beside the benefits number, and the call row dials it.
        View exclusionsView = fragment(home, GeneralExclusionFragment.class).requireView();
        String number = AppDriver.text(exclusionsView, R.id.txt_call_customercare);
        assertTrue(exclusions, exclusions.contains(home.getString(R.string.customer_care) + "\n" + number + "\n"
                + home.getString(R.string.layout_call_service_for_benefit) + "\n" + number));
        AppDriver.click(exclusionsView.findViewById(R.id.layout_call_service));
        assertEquals(number, SignedIn.started("the dialer", Intent.ACTION_DIAL).getData().getSchemeSpecificPart());
        // The plan document's row reads its name and opens the document.
        assertEquals("Evidence of Coverage", AppDriver.text(exclusionsView, R.id.txt_plan_document));
        AppDriver.click(exclusionsView.findViewById(R.id.layout_evidence_of_coverage));
        assertEquals("application/pdf", SignedIn.started("the plan document in a PDF viewer", Intent.ACTION_VIEW).getType());

        // Benefit maximums (BENEFIT_MAXIMUM): the participating providers' deductible in its slot,
        // the lifetime maximum and the timely filing limit.
        home.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.click(AppDriver.rowWith(home.findViewById(R.id.my_plan_medical_categories_recycler), R.id.my_plan_medical_benefits_textview, "Benefit Maximums")
                .findViewById(R.id.my_plan_medical_benefits_textview));
        SignedIn.await("the benefit maximums", () -> fragment(home, BenefitMaximumFragment.class) != null
                && fragment(home, BenefitMaximumFragment.class).requireView().findViewById(R.id.layoutBenefitDetails).isShown());
        View max = fragment(home, BenefitMaximumFragment.class).requireView();
        assertEquals("$1,500", AppDriver.text(max, R.id.txt_annual_medical_deductible_pp_value));
        assertEquals("$3,000", AppDriver.text(max, R.id.txt_annual_medical_deductible_npp_value));
        assertEquals("12 months", AppDriver.text(max, R.id.txt_timely_filing));
        assertTrue(SignedIn.shownText(max), SignedIn.shownText(max).contains("Individual lifetime maximum\n$2,000,000"));

        // Jordan's plan covers two members: the Family tabs show the family figures.
        AppDriver.click(max.findViewById(R.id.txt_annual_medical_deductible_family));
        assertTrue(SignedIn.shownText(max), SignedIn.shownText(max).contains("Family\nParticipating providers\nNon-participating providers\nDeductible\n$3,000\n$6,000"));
        AppDriver.click(max.findViewById(R.id.txt_annual_oop_family));
        assertTrue(SignedIn.shownText(max), SignedIn.shownText(max).contains("Out-of-pocket maximum\n$12,000\n$24,000"));
    }
}
