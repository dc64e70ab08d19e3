package pharmacy2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.drugprice.DrugPriceFragment;
import app.drugprice.DrugSearchFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;

/**
 * Drug search to a pharmacy choice (jobs P2, P3): Price check > Search a drug opens the drug price
 * calculator; the member finds a drug (rtbt/drug/elastic/search/v1), then picks a specialty
 * pharmacy by name (rtbt/pharmacyList/v1, type "Speciality") on the pharmacy choice screen, and the
 * calculator shows the chosen drug and pharmacy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PharmacyChoiceJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aDrugAndASpecialtyPharmacyAreChosen() throws Exception {
        home = SignedIn.home();
        click(home, R.id.new_dashboard_prescriptions_layout);
        SignedIn.await("the price check link", () -> home.findViewById(R.id.tvCheckRxPrice) != null && home.findViewById(R.id.tvCheckRxPrice).isShown());
        click(home, R.id.tvCheckRxPrice);
        SignedIn.idle();
        click(home.findViewById(R.id.inc_layout_rx_options_other_drugs));

        click(view(DrugPriceFragment.class).findViewById(R.id.layout_edit_drug));
        ((SearchView) view(DrugSearchFragment.class).findViewById(R.id.drug_search_view)).setQuery("atorva", false);
        click(row(DrugSearchFragment.class, R.id.recycler_view, "atorvastatin"));
        SignedIn.await("the drug in the calculator", () -> shows(DrugPriceFragment.class, "Atorvastatin"));

        click(view(DrugPriceFragment.class).findViewById(R.id.layout_edit_pharmacy));
        click(view(PharmacyChoiceFragment.class).findViewById(R.id.text_view_speciality_pharmacy));
        ((SearchView) view(SpecialtyPharmacyFragment2.class).findViewById(R.id.speciality_search_view)).setQuery("bays", false);
        click(row(SpecialtyPharmacyFragment2.class, R.id.recycler_view_specialty, "Bayside Specialty Pharmacy"));

        SignedIn.await("the pharmacy in the calculator", () -> fragment(home, SpecialtyPharmacyFragment2.class) == null
                && fragment(home, PharmacyChoiceFragment.class) == null && shows(DrugPriceFragment.class, "Bayside"));
        assertEquals("Bayside Specialty Pharmacy", AppDriver.text(view(DrugPriceFragment.class), R.id.text_view_pharmacy));
    }

    /** True when the fragment of that type is on screen and shows the text. */
    private boolean shows(Class<? extends Fragment> type, String text) {
        return fragment(home, type) != null && SignedIn.shownText(fragment(home, type).getView()).toLowerCase().contains(text.toLowerCase());
    }

    /** The view of the fragment of that type once the app shows it. */
    private View view(Class<? extends Fragment> type) throws InterruptedException {
        SignedIn.await(type.getSimpleName() + " on screen", () -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** The row of the fragment's list that shows the text (in any case), once it is there. */
    private View row(Class<? extends Fragment> type, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
        SignedIn.await("\"" + text + "\" in the list", () -> {
            Fragment f = fragment(home, type);
            ViewGroup list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (SignedIn.shownText(list.getChildAt(i)).toLowerCase().contains(text.toLowerCase())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
