package pridevan;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.dashboard.DashboardFragment;
import host.AppDriver;
import testsupport.SignedIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prior authorizations: the dashboard's Authorizations card lists the member's
 * authorizations (member/provider/auth/wrap/v3), his own and those of the family members he holds a
 * delegation for; the filter narrows them to a patient, and a filter that matches none shows that no
 * authorization matches, until Clear brings them all back. A case's Details row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class PrideVanJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void clearingAFilterThatMatchesNothingShowsTheAuthorizationsAgain() throws Exception {
        NewHomeActivity home = SignedIn.home();
        AppDriver.click(SignedIn.view(home, DashboardFragment.class).findViewById(R.id.new_dashboard_auth_layout));
        // The newest cases come first (his and Riley's): a finger scrolls down to his inpatient stay.
        RecyclerView list = SignedIn.view(home, PrideVanFragment.class).findViewById(R.id.recycler_view_authorizations);
        SignedIn.await("the member's authorizations", () -> {
            list.scrollBy(0, list.getHeight() / 4);
            return SignedIn.shows(home, PrideVanFragment.class, "Knee arthroscopy");
        });
        String noMatch = home.getString(R.string.prior_auth_no_authorizations_for_filters);

        // A case's Details row opens its details.
        View knee = SignedIn.row(home, PrideVanFragment.class, R.id.recycler_view_authorizations, "Knee arthroscopy");
        assertFalse(SignedIn.shows(home, PrideVanFragment.class, "AUTH-26-4410"));
        AppDriver.click(knee.findViewById(R.id.details_toggle));
        SignedIn.await("the case's request number", () -> SignedIn.shows(home, PrideVanFragment.class, "AUTH-26-4410"));
        assertTrue(SignedIn.shownText(knee), SignedIn.shownText(knee).contains("Request number\nAUTH-26-4410"));

        // Each case shows its status, its provider's street and (an inpatient stay) its stay dates;
        // the status filter offers the statuses.
        assertEquals("Approved", AppDriver.text(knee, R.id.text_view_service_status));
        assertTrue(SignedIn.shownText(knee), SignedIn.shownText(knee).contains("505 Parnassus Ave"));
        DateTimeFormatter us = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        assertEquals(LocalDate.now().minusDays(60).format(us) + " - " + LocalDate.now().minusDays(58).format(us),
                AppDriver.text(knee, R.id.textview_stay_dates_summary));
        filter(home, R.id.dropdown_statuses, "Processing");
        SignedIn.await("only the case in progress", () -> SignedIn.shows(home, PrideVanFragment.class, "Ozempic")
                && !SignedIn.shows(home, PrideVanFragment.class, "Knee arthroscopy"));

        // Riley's case (Jordan holds her delegation): her name shows it alone, its details its number.
        filter(home, R.id.dropdown_patients, "Riley Hale");
        SignedIn.await("Riley's case in progress", () -> SignedIn.shows(home, PrideVanFragment.class, "Physical therapy, 12 visits")
                && !SignedIn.shows(home, PrideVanFragment.class, "Ozempic"));
        View therapy = SignedIn.row(home, PrideVanFragment.class, R.id.recycler_view_authorizations, "Physical therapy, 12 visits");
        AppDriver.click(therapy.findViewById(R.id.details_toggle));
        SignedIn.await("her case's request number", () -> SignedIn.shownText(therapy).contains("Request number\nAUTH-26-5007"));
        // They name her own provider's street and phone, not those of his MRI's provider.
        assertTrue(SignedIn.shownText(therapy), SignedIn.shownText(therapy).contains("1800 Divisadero St")
                && SignedIn.shownText(therapy).contains("(415) 555-0133"));

        filter(home, R.id.dropdown_statuses, "Approved");
        SignedIn.await("no approved authorization for Riley", () -> SignedIn.shows(home, PrideVanFragment.class, noMatch));

        filter(home, R.id.toolbar_clear_filters, null);
        SignedIn.await("the authorizations again", () -> SignedIn.shows(home, PrideVanFragment.class, "Ozempic")
                && SignedIn.shows(home, PrideVanFragment.class, "Physical therapy, 12 visits"));
        assertFalse(SignedIn.shownText(SignedIn.view(home, PrideVanFragment.class)).contains(noMatch));
    }

    /** Opens the filter, taps the view (choosing the named entry of a drop-down), applies it. */
    private static void filter(NewHomeActivity home, int viewId, String entry) {
        AppDriver.click(home, R.id.toolbar_action_button);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity filter = AppDriver.launch(request.intent);
        AppDriver.click(filter, viewId);
        if (entry != null) {
            ListView list = shadowOf(AppDriver.app()).getLatestListPopupWindow().getListView();
            for (int i = 0; i < list.getCount(); i++) {
                if (entry.equalsIgnoreCase(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        AppDriver.click(filter, R.id.toolbar_apply_filters);
        shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
