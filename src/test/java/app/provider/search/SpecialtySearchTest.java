package app.provider.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dashboard.GetCareFragment;
import app.facility.ProviderDetailsFragment;
import app.location.AddressSearchFragment;
import app.providersearch.ProviderResultsFragment2;
import host.AppDriver;
import testsupport.SignedIn;
import typeahead.TypeaheadSearchFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertTrue;

/**
 * Find a doctor (job F1-F3) from the home screen's Get Care card: a specialty (typeahead) near a
 * ZIP code (address search, geocoded by the replacement server's ZIP table) lists the providers of
 * data.json that have it, nearest first, and a tapped one opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SpecialtySearchTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void internalMedicineNear94115ListsMayaChenAndOpensHerDetails() throws Exception {
        home = SignedIn.home();
        click(home, R.id.new_dashboard_get_care_cta);
        click(view(GetCareFragment.class).findViewById(R.id.get_care_fad_layout));
        click(view(ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));

        ((android.widget.SearchView) view(TypeaheadSearchFragment.class).findViewById(R.id.search_view_search_page)).setQuery("internal", false);
        click(row(TypeaheadSearchFragment.class, R.id.specialties_list, "Internal Medicine"));

        click(view(ProviderSearchFragment.class).findViewById(R.id.location_layout));
        ((androidx.appcompat.widget.SearchView) view(AddressSearchFragment.class).findViewById(R.id.search_view)).setQuery("94115", false);
        click(row(AddressSearchFragment.class, R.id.recycler_view, "San Francisco, CA 94115"));

        SignedIn.await("the ZIP on the search screen", () -> fragment(home, ProviderSearchFragment.class) != null
                && SignedIn.shownText(fragment(home, ProviderSearchFragment.class).getView()).contains("94115"));
        click(view(ProviderSearchFragment.class).findViewById(R.id.search_btn));

        View maya = row(ProviderResultsFragment2.class, R.id.recycler_view_provider, "Chen, Maya MD");
        // 0.35 miles from the centre of 94115 (1.7 from the member's home ZIP 94103).
        assertTrue(SignedIn.shownText(maya), SignedIn.shownText(maya).contains("0.35"));
        click(maya.findViewById(R.id.card_view_provider_info));

        SignedIn.await("the provider's details", () -> fragment(home, ProviderDetailsFragment.class) != null
                && SignedIn.shownText(fragment(home, ProviderDetailsFragment.class).getView()).contains("2100 Webster St"));
        String details = SignedIn.shownText(view(ProviderDetailsFragment.class));
        assertTrue(details, details.contains("Chen, Maya MD") && details.contains("Internal Medicine") && details.contains("English, Chinese"));
    }

    /** The view of the fragment of that type once the app shows it. */
    private View view(Class<? extends Fragment> type) throws InterruptedException {
        SignedIn.await(type.getSimpleName() + " on screen; the screen shows:\n" + SignedIn.shownText(home),
                () -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** The row of the fragment's list that shows the text, once it is there. */
    private View row(Class<? extends Fragment> type, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
        try {
            SignedIn.await("\"" + text + "\" in the list", () -> {
                Fragment f = fragment(home, type);
                ViewGroup list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (SignedIn.shownText(list.getChildAt(i)).contains(text)) {
                        found[0] = list.getChildAt(i);
                    }
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + SignedIn.shownText(home));
        }
        return found[0];
    }
}
