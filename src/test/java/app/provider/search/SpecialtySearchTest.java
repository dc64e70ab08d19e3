package app.provider.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.GetCareFragment;
import app.facility.ProviderDetailsFragment;
import app.providersearch.ProviderResultsListFragment;
import galnovik.GalnoVikDetailsFragment;
import host.AppDriver;
import testsupport.SignedIn;
import typeahead.TypeaheadSearchFragment;
import vallerel.ValleRelFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.row;
import static testsupport.SignedIn.view;

/**
 * Find a doctor from the home screen's Get Care card: a specialty (typeahead) near a
 * ZIP code (address search, geocoded by the replacement server's ZIP table) lists the providers of
 * data.json that have it, nearest first, and a tapped one opens its details; the member's health team
 * above the list opens to the medical group's details (the group's own record, not its doctor's) and
 * the plans it accepts; the search page's hint on special characters is hidden while the text has none.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialtySearchTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void internalMedicineNear94115ListsMayaChenAndOpensHerDetails() throws Exception {
        home = SignedIn.home();
        SignedIn.searchInternalMedicineNear94115(home);

        View maya = row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD");
        // Her phone number opens the dialer on the first tap: dialing asks for no call permission.
        click(maya.findViewById(R.id.textview_provider_phone_number));
        assertEquals("tel:4155550111", SignedIn.started("the dialer", Intent.ACTION_DIAL).getDataString());

        // My health team above the list opens on a tap to the member's PCP and medical group; the
        // group's row opens its details, whose accepted plans card lists the plans it takes.
        View results = view(home, ProviderResultsListFragment.class);
        click(results.findViewById(R.id.linear_layout_my_health_team_header));
        assertTrue(SignedIn.shownText(results), SignedIn.shownText(results).contains("Maya Chen, MD"));
        click(results.findViewById(R.id.relative_layout_my_health_team_pcp_medical_group_info));
        View group = view(home, GalnoVikDetailsFragment.class);
        SignedIn.await("the group's details", () -> AppDriver.dialog() == null);
        assertEquals("the group's own record", "UCSF Medical Center", AppDriver.text(group, R.id.textview_medical_group_name));
        click(group.findViewById(R.id.cardview_medical_group_accepted_plans));
        assertTrue("the accepted plans are listed", ((ListView) view(home, ValleRelFragment.class).findViewById(R.id.list_view_accepted_plans)).getCount() > 0);
        home.onBackPressed();
        home.onBackPressed();

        // 0.35 miles from the centre of 94115 (1.7 from the member's home ZIP 94103).
        assertTrue(SignedIn.shownText(maya), SignedIn.shownText(maya).contains("0.35"));
        click(maya.findViewById(R.id.card_view_provider_info));

        SignedIn.await("the provider's details", () -> fragment(home, ProviderDetailsFragment.class) != null
                && SignedIn.shownText(fragment(home, ProviderDetailsFragment.class).getView()).contains("2100 Webster St"));
        String details = SignedIn.shownText(view(home, ProviderDetailsFragment.class));
        assertTrue(details, details.contains("Chen, Maya MD") && details.contains("Internal Medicine") && details.contains("English, Chinese"));

        // The search page's hint on special characters starts hidden (the page shows it for such a text).
        home.onBackPressed();
        home.onBackPressed();
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));
        View page = view(home, TypeaheadSearchFragment.class);
        assertTrue("the search page is shown", page.isShown());
        assertFalse("the special-character hint is shown", page.findViewById(R.id.errorTextSpecialChar).isShown());
        // Her name's suggestion reads her distance from the search's location, as her row of the results did.
        ((android.widget.SearchView) page.findViewById(R.id.search_view_search_page)).setQuery("chen", false);
        String suggestion = SignedIn.shownText(row(home, TypeaheadSearchFragment.class, R.id.doctors_list, "Chen"));
        assertTrue(suggestion, suggestion.contains("0.35 mi"));

        // A fresh Find a doctor page starts at home again (1450 Mission St, 94103): her suggestion
        // reads her distance from home, 1.69 mi, as her row of a search near home does.
        home.onBackPressed();
        home.onBackPressed();
        click(view(home, GetCareFragment.class).findViewById(R.id.get_care_fad_layout));
        assertTrue(SignedIn.shows(home, ProviderSearchFragment.class, "1450 Mission St"));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));
        ((android.widget.SearchView) view(home, TypeaheadSearchFragment.class).findViewById(R.id.search_view_search_page)).setQuery("chen", false);
        suggestion = SignedIn.shownText(row(home, TypeaheadSearchFragment.class, R.id.doctors_list, "Chen"));
        assertTrue(suggestion, suggestion.contains("1.69 mi"));
    }
}
