package app.search.providerfilter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.dashboard.GetCareFragment;
import app.location.AddressSearchFragment;
import app.provider.search.ProviderSearchFragment;
import app.providersearch.ProviderResultsFragment2;
import host.AppDriver;
import testsupport.SignedIn;
import typeahead.TypeaheadSearchFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;

/**
 * Filter and sort the doctors found (job F2): internal medicine near 94115 lists Dr. Ortiz (a man),
 * Dr. Chen and Dr. Brooks nearest first; the filter screen loads its criteria (metadata/criteria/v2: gender,
 * sort, ...), and women only, sorted by name, leaves Dr. Brooks before Dr. Chen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProviderFilterJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void womenSortedByNameAreListed() throws Exception {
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
        row(ProviderResultsFragment2.class, R.id.recycler_view_provider, "Ortiz, Samuel MD");
        assertEquals("nearest first", "Ortiz, Samuel MD", names().get(0));

        click(view(ProviderResultsFragment2.class).findViewById(R.id.floating_action_button_filter));
        View filter = view(ProviderFilterFragment.class);
        SignedIn.await("the gender and sort options", () -> ((Spinner) filter.findViewById(R.id.spinner_gender)).getAdapter() != null
                && ((Spinner) filter.findViewById(R.id.spinner_sort)).getAdapter() != null);
        ((Spinner) filter.findViewById(R.id.spinner_gender)).setSelection(0);
        ((Spinner) filter.findViewById(R.id.spinner_sort)).setSelection(1);
        SignedIn.idle();
        click(home, R.id.toolbar_action_button);

        SignedIn.await("the filtered results", () -> fragment(home, ProviderFilterFragment.class) == null && names().size() == 2);
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD"), names());
    }

    /** The doctors the results list shows, top to bottom. */
    private List<String> names() {
        ProviderResultsFragment2 results = fragment(home, ProviderResultsFragment2.class);
        return results == null || results.getView() == null ? List.of()
                : AppDriver.rowTexts(results.getView().findViewById(R.id.recycler_view_provider), R.id.textview_provider_name);
    }

    /** The view of the fragment of that type once the app shows it. */
    private View view(Class<? extends Fragment> type) throws InterruptedException {
        SignedIn.await(type.getSimpleName() + " on screen", () -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** The row of the fragment's list that shows the text, once it is there. */
    private View row(Class<? extends Fragment> type, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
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
        return found[0];
    }
}
