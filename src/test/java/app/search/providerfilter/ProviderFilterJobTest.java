package app.search.providerfilter;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.dashboard.DashboardFragment;
import app.dashboard.GetCareFragment;
import app.provider.search.ProviderSearchFragment;
import app.providersearch.ProviderResultsListFragment;
import host.AppDriver;
import testsupport.SignedIn;
import typeahead.TypeaheadSearchFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.row;
import static testsupport.SignedIn.shows;
import static testsupport.SignedIn.view;

/**
 * Filter and sort the doctors found: internal medicine near 94115 lists Dr. Ortiz (a man),
 * Dr. Chen and Dr. Brooks nearest first, within the 15 miles the search starts with; the filter screen, with
 * its criteria (metadata/criteria/v2: gender, radius, sort, ...), shows those 15 miles, opened first and again;
 * within 25 miles, sorted by name, with no gender chosen, keeps all three, and the header counts the one
 * filter chosen, the radius; women only, sorted by name, leaves Dr. Brooks before Dr. Chen. Near another
 * ZIP, 94705 (Berkeley, about 11 miles from the three),
 * none is within the 10 miles chosen; back on the search page, which still shows the specialty and the
 * ZIP searched, Search runs a new search for them that forgets the filters and the filter's ZIP,
 * the filter screen opens again (its criteria cached by now), and within 25 miles of 94705, set again,
 * the women are listed by name again (Dr. Brooks 10.92 miles away), which the filter shows when opened
 * again.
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
        row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Ortiz, Samuel MD");
        assertEquals("nearest first", "Ortiz, Samuel MD", names().get(0));

        // Opened for the first time, and again (its criteria cached by now), the filter shows the radius
        // searched; with no gender chosen, it applies the list's first value, any gender.
        assertEquals("first opening", "Within 15 mile radius", ((ProviderSearchAdditionalCriteriaValue) ((Spinner) openFilter()
                .findViewById(R.id.spinner_radius)).getSelectedItem()).getProviderSearchAdditionalCriteriaValueDescription());
        home.onBackPressed();
        assertEquals("Within 15 mile radius", ((ProviderSearchAdditionalCriteriaValue) ((Spinner) openFilter().findViewById(R.id.spinner_radius))
                .getSelectedItem()).getProviderSearchAdditionalCriteriaValueDescription());
        applyFilter(-1, 3);
        SignedIn.await("the results sorted by name", () -> fragment(home, ProviderFilterFragment.class) == null
                && names().size() == 3 && names().get(0).startsWith("Brooks"));
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD", "Ortiz, Samuel MD"), names());
        String radiusOnly = AppDriver.text(view(home, ProviderResultsListFragment.class), R.id.txt_msg_filter);
        assertTrue(radiusOnly, radiusOnly.endsWith("with 1 Filter"));

        applyFilter(1, -1);
        SignedIn.await("the filtered results", () -> fragment(home, ProviderFilterFragment.class) == null && names().size() == 2);
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD"), names());

        View filter = openFilter();
        click(filter.findViewById(R.id.radio_btn_other_location));
        click(filter.findViewById(R.id.edit_text_zip_code));
        AppDriver.type(filter.findViewById(R.id.edit_text_zip_code), "94705");
        applyFilter(1, 1);
        SignedIn.await("no doctor within 10 miles of 94705", () -> fragment(home, ProviderFilterFragment.class) == null
                && shows(home, ProviderResultsListFragment.class, "No physicians or specialists found"));
        String header = AppDriver.text(view(home, ProviderResultsListFragment.class), R.id.txt_msg_filter);
        // Women, the ZIP and 10 miles.
        assertTrue(header, header.endsWith("near 94705 with 3 Filters"));

        // A new search: back on the search page, which still shows the specialty and the ZIP searched, Search.
        home.onBackPressed();
        assertTrue(shows(home, ProviderSearchFragment.class, "Internal Medicine") && shows(home, ProviderSearchFragment.class, "94115"));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.search_btn));
        // Near the 94115 the page shows (Dr. Chen 0.35 miles away), not the filter's 94705, and no filter left.
        String chen = SignedIn.shownText(row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD"));
        assertTrue(chen, chen.contains("0.35"));
        String again = AppDriver.text(view(home, ProviderResultsListFragment.class), R.id.txt_msg_filter);
        assertFalse(again, again.contains("Filter"));
        filter = openFilter();
        click(filter.findViewById(R.id.radio_btn_other_location));
        AppDriver.type(filter.findViewById(R.id.edit_text_zip_code), "94705");
        applyFilter(1, 3);
        SignedIn.await("the women within 25 miles", () -> fragment(home, ProviderFilterFragment.class) == null && names().size() == 2);
        assertEquals(List.of("Brooks, Amelia MD", "Chen, Maya MD"), names());
        String brooks = SignedIn.shownText(row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Brooks, Amelia MD"));
        assertTrue(brooks, brooks.contains("10.92"));
        // Opened again, the filter shows the radius that the search was made with.
        assertEquals(3, ((Spinner) openFilter().findViewById(R.id.spinner_radius)).getSelectedItemPosition());
    }

    @Test
    public void turningThePhoneWhileTheNpiListLoadsKeepsTheApp() throws Exception {
        ActivityController<NewHomeActivity> screen = Robolectric.buildActivity(NewHomeActivity.class,
                SignedIn.signIn(SignedIn.USER, SignedIn.PASSWORD, null)).setup();
        home = screen.get();
        AppDriver.show(home);
        // A doctor chosen by name: the filter screen offers the NPI picker.
        click(home, R.id.new_dashboard_get_care_cta);
        click(view(home, GetCareFragment.class).findViewById(R.id.get_care_fad_layout));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));
        ((android.widget.SearchView) view(home, TypeaheadSearchFragment.class).findViewById(R.id.search_view_search_page)).setQuery("chen", false);
        click(row(home, TypeaheadSearchFragment.class, R.id.doctors_list, "Chen"));
        row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD");
        View npi = openFilter().findViewById(R.id.text_view_npi);
        assertTrue("the NPI row is shown", npi.isShown());
        // Tapped, and the picker opened, with its list still on the way.
        npi.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // The phone turns while the NPI list is on its way: the screen is made again from what it saved
        // (and opens on its home page), and the lists of the pickers gone meanwhile arrive.
        Bundle saved = new Bundle();
        screen.pause().stop().saveInstanceState(saved).destroy();
        home = Robolectric.buildActivity(NewHomeActivity.class, home.getIntent()).setup(saved).get();
        AppDriver.settle();
        assertTrue("the home page is shown", fragment(home, DashboardFragment.class).isVisible());
    }

    /** Opens the filter screen once its gender and sort options are there. */
    private View openFilter() throws InterruptedException {
        click(view(home, ProviderResultsListFragment.class).findViewById(R.id.floating_action_button_filter));
        View filter = view(home, ProviderFilterFragment.class);
        SignedIn.await("the gender and sort options", () -> ((Spinner) filter.findViewById(R.id.spinner_gender)).getAdapter() != null
                && ((Spinner) filter.findViewById(R.id.spinner_sort)).getAdapter() != null);
        return filter;
    }

    /**
     * On the filter screen (opened first unless it is shown), chooses the gender and the radius at
     * those places (unless -1), sorts by name and applies.
     */
    private void applyFilter(int gender, int radius) throws InterruptedException {
        View filter = fragment(home, ProviderFilterFragment.class) != null ? view(home, ProviderFilterFragment.class) : openFilter();
        if (gender >= 0) {
            click(filter.findViewById(R.id.spinner_gender));
            ((Spinner) filter.findViewById(R.id.spinner_gender)).setSelection(gender);
        }
        if (radius >= 0) {
            ((Spinner) filter.findViewById(R.id.spinner_radius)).setSelection(radius);
        }
        click(filter.findViewById(R.id.spinner_sort));
        ((Spinner) filter.findViewById(R.id.spinner_sort)).setSelection(1);
        SignedIn.idle();
        click(home, R.id.toolbar_action_button);
    }

    /** The doctors the results list shows, top to bottom. */
    private List<String> names() {
        ProviderResultsListFragment results = fragment(home, ProviderResultsListFragment.class);
        return results == null || results.getView() == null ? List.of()
                : AppDriver.rowTexts(results.getView().findViewById(R.id.recycler_view_provider), R.id.textview_provider_name);
    }
}
