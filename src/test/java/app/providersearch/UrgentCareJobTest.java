package app.providersearch;

import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dashboard.GetCareFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Urgent care from the home screen's Get Care card: with no location fix on the phone the
 * search stands on the member's home address (1450 Mission St, 94103), and the results list the
 * urgent care centers of data.json only, with their distance from home.
 */
@RunWith(RobolectricTestRunner.class)
public class UrgentCareJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void urgentCareListsTheCentersNearTheMembersHome() throws Exception {
        NewHomeActivity home = SignedIn.home();
        AppDriver.click(home, R.id.new_dashboard_get_care_cta);
        SignedIn.await("Get Care", () -> fragment(home, GetCareFragment.class) != null && fragment(home, GetCareFragment.class).getView() != null);
        AppDriver.click(fragment(home, GetCareFragment.class).getView().findViewById(R.id.get_care_urgent_care_layout));

        SignedIn.await("the urgent care results", () -> fragment(home, ProviderResultsListFragment.class) != null
                && SignedIn.shownText(fragment(home, ProviderResultsListFragment.class).getView()).contains("Pacific Urgent Care"));
        ViewGroup list = fragment(home, ProviderResultsListFragment.class).getView().findViewById(R.id.recycler_view_provider);
        assertEquals(List.of("Pacific Urgent Care"), AppDriver.rowTexts(list, R.id.textview_provider_name));
        // 1800 Mission St is 0.61 miles from the centre of the member's home ZIP 94103.
        String row = SignedIn.shownText(AppDriver.rowWith(list, R.id.textview_provider_name, "Pacific Urgent Care"));
        assertTrue(row, row.contains("0.61"));
    }
}
