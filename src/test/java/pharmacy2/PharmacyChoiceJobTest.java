package pharmacy2;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drugprice.DrugPriceFragment;
import app.drugprice.DrugSearchFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.row;
import static testsupport.SignedIn.shows;
import static testsupport.SignedIn.view;

/**
 * Drug search to a pharmacy choice: Price check > Search a drug opens the drug price
 * calculator; the member finds a drug (rtbt/drug/elastic/search/v1), then picks a specialty
 * pharmacy by name (rtbt/pharmacyList/v1, type "Speciality") on the pharmacy choice screen, and the
 * calculator shows the chosen drug and pharmacy; one of the specialty screen's own rows is picked with
 * a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyChoiceJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** Signs in and opens the drug price calculator from the dashboard's prescriptions. */
    private void openTheCalculator() throws Exception {
        home = SignedIn.home();
        click(home, R.id.new_dashboard_prescriptions_layout);
        SignedIn.await("the price check link", () -> home.findViewById(R.id.tvCheckRxPrice) != null && home.findViewById(R.id.tvCheckRxPrice).isShown());
        click(home, R.id.tvCheckRxPrice);
        SignedIn.idle();
        click(home.findViewById(R.id.inc_layout_rx_options_other_drugs));
    }

    @Test
    public void aDrugAndASpecialtyPharmacyAreChosen() throws Exception {
        openTheCalculator();

        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_drug));
        ((SearchView) view(home, DrugSearchFragment.class).findViewById(R.id.drug_search_view)).setQuery("atorva", false);
        click(row(home, DrugSearchFragment.class, R.id.recycler_view, "atorvastatin"));
        SignedIn.await("the drug in the calculator", () -> shows(home, DrugPriceFragment.class, "Atorvastatin"));
        // With no pharmacy chosen yet, Next asks for one instead of pricing the drug.
        View calculator = view(home, DrugPriceFragment.class);
        View edit = calculator.findViewById(R.id.text_view_select_drug);
        assertTrue("the drug row's Edit is on the screen", "Edit".contentEquals(((TextView) edit).getText())
                && edit.isShown() && edit.getGlobalVisibleRect(new Rect()));
        assertEquals("Pharmacies", AppDriver.text(calculator, R.id.text_view_pharmacy));
        assertFalse(shows(home, DrugPriceFragment.class, "Choose a pharmacy."));
        click(calculator.findViewById(R.id.button_next));
        assertTrue(shows(home, DrugPriceFragment.class, "Choose a pharmacy."));

        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_speciality_pharmacy));
        ((SearchView) view(home, SpecialtyPharmacyFragment.class).findViewById(R.id.speciality_search_view)).setQuery("bays", false);
        click(row(home, SpecialtyPharmacyFragment.class, R.id.recycler_view_specialty, "Bayside Specialty Pharmacy"));

        SignedIn.await("the pharmacy in the calculator", () -> fragment(home, SpecialtyPharmacyFragment.class) == null
                && fragment(home, PharmacyChoiceFragment.class) == null && shows(home, DrugPriceFragment.class, "Bayside"));
        assertEquals("Bayside Specialty Pharmacy", AppDriver.text(view(home, DrugPriceFragment.class), R.id.text_view_pharmacy));

        // The specialty screen's fixed rows pick their pharmacy with a tap.
        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_speciality_pharmacy));
        click(view(home, SpecialtyPharmacyFragment.class).findViewById(R.id.layout_lumicera));
        String lumicera = home.getString(R.string.lumicera_specialty_pharmacy);
        SignedIn.await("the row's pharmacy in the calculator", () -> fragment(home, PharmacyChoiceFragment.class) == null
                && shows(home, DrugPriceFragment.class, lumicera));
    }

    @Test
    public void aTapBesideThePriceKeepsItAndTheDrugsEditStartsOver() throws Exception {
        openTheCalculator();
        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_drug));
        ((SearchView) view(home, DrugSearchFragment.class).findViewById(R.id.drug_search_view)).setQuery("atorva", false);
        click(row(home, DrugSearchFragment.class, R.id.recycler_view, "atorvastatin"));
        SignedIn.await("the drug in the calculator", () -> shows(home, DrugPriceFragment.class, "Atorvastatin"));
        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_cvs_service));
        click(view(home, DrugPriceFragment.class).findViewById(R.id.button_next));
        SignedIn.await("the quantity step", () -> home.findViewById(R.id.button_price).isShown());
        AppDriver.type(view(home, DrugPriceFragment.class).findViewById(R.id.edit_text_qty), "1");
        click(view(home, DrugPriceFragment.class).findViewById(R.id.button_price));
        View results = view(home, DrugPriceFragment.class).findViewById(R.id.layout_drug_result);
        SignedIn.await("the price", () -> results.isShown());

        click((View) results.getParent());
        assertTrue("the price stays after a tap beside it", results.isShown());
        click(view(home, DrugPriceFragment.class).findViewById(R.id.text_view_edit_drug));
        assertFalse(results.isShown());
        assertEquals(home.getString(R.string.drug), AppDriver.text(view(home, DrugPriceFragment.class), R.id.text_view_drug));
    }

    @Test
    public void aSearchAnsweredAfterTheTextFellBelowThreeCharactersShowsNothing() throws Exception {
        openTheCalculator();
        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_speciality_pharmacy));
        SearchView search = view(home, SpecialtyPharmacyFragment.class).findViewById(R.id.speciality_search_view);
        // The member deletes back to two characters before the searches are answered.
        search.setQuery("bays", false);
        search.setQuery("bay", false);
        search.setQuery("ba", false);
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            SignedIn.idle();
        }
        assertFalse(shows(home, SpecialtyPharmacyFragment.class, "Bayside"));
    }

    @Test
    public void theChosenRetailPharmacyShowsWhenTheRetailScreenOpensAgain() throws Exception {
        openTheCalculator();

        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_retail_pharmacy));
        click(view(home, RetailPharmacyFragment.class).findViewById(R.id.layout_pharmacy));
        click(row(home, RetailPharmacySearchFragment.class, R.id.recycler_view, "CVS Pharmacy #9920"));
        SignedIn.await("the pharmacy in the calculator", () -> fragment(home, RetailPharmacyFragment.class) == null
                && shows(home, DrugPriceFragment.class, "CVS Pharmacy #9920"));

        // Opened again, the retail screen shows the chosen pharmacy with its address.
        click(view(home, DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(home, PharmacyChoiceFragment.class).findViewById(R.id.text_view_retail_pharmacy));
        SignedIn.await("the chosen pharmacy on the retail screen", () -> shows(home, RetailPharmacyFragment.class, "CVS Pharmacy")
                && shows(home, RetailPharmacyFragment.class, "731 Market St, San Francisco, CA, 94103"));
    }
}
