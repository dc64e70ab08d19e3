package app.search.providerfilter;

import android.view.View;
import android.widget.Spinner;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.providersearch.ProviderResultsFragment2;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static testsupport.SignedIn.row;
import static testsupport.SignedIn.shows;
import static testsupport.SignedIn.view;

/**
 * Filter and sort the doctors found (job F2): internal medicine near 94115 lists Dr. Ortiz (a man),
 * Dr. Chen and Dr. Brooks nearest first; the filter screen loads its criteria (metadata/criteria/v2: gender,
 * sort, ...); sorted by name with no gender chosen keeps all three, and women only, sorted by name,
 * leaves Dr. Brooks before Dr. Chen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderFilterJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void womenSortedByNameAreListed() throws Exception {
        home = SignedIn.home();
        SignedIn.searchInternalMedicineNear94115(home);
        row(home, ProviderResultsFragment2.class, R.id.recycler_view_provider, "Ortiz, Samuel MD");
        assertEquals("nearest first", "Ortiz, Samuel MD", names().get(0));

        // With no gender chosen, the filter applies the list's first value, any gender.
        applyFilter(-1);
        SignedIn.await("the results sorted by name", () -> fragment(home, ProviderFilterFragment.class) == null
                && names().size() == 3 && names().get(0).startsWith("Brooks"));
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD", "Ortiz, Samuel MD"), names());

        applyFilter(1);
        SignedIn.await("the filtered results", () -> fragment(home, ProviderFilterFragment.class) == null && names().size() == 2);
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD"), names());
    }

    /** Opens the filter, chooses the gender at that place (unless -1), sorts by name and applies. */
    private void applyFilter(int gender) throws InterruptedException {
        click(view(home, ProviderResultsFragment2.class).findViewById(R.id.floating_action_button_filter));
        View filter = view(home, ProviderFilterFragment.class);
        SignedIn.await("the gender and sort options", () -> ((Spinner) filter.findViewById(R.id.spinner_gender)).getAdapter() != null
                && ((Spinner) filter.findViewById(R.id.spinner_sort)).getAdapter() != null);
        if (gender >= 0) {
            ((Spinner) filter.findViewById(R.id.spinner_gender)).setSelection(gender);
        }
        ((Spinner) filter.findViewById(R.id.spinner_sort)).setSelection(1);
        SignedIn.idle();
        click(home, R.id.toolbar_action_button);
    }

    /** The doctors the results list shows, top to bottom. */
    private List<String> names() {
        ProviderResultsFragment2 results = fragment(home, ProviderResultsFragment2.class);
        return results == null || results.getView() == null ? List.of()
                : AppDriver.rowTexts(results.getView().findViewById(R.id.recycler_view_provider), R.id.textview_provider_name);
    }
}
