package app.garvenor;

import android.content.Intent;
import android.view.View;

import com.blueshieldca.prod.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.doctorreview.DoctorReviewDetailsFragment;
import app.doctorreview.WriteDoctorReviewFragment;
import app.providersearch.ProviderResultsListFragment;
import host.AppDriver;
import provider.details.ProviderDetailsMapFragment;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My health team: the dashboard's health team card opens GarveNorFragment with the
 * member's primary care physician from the coverage (data.json: Jordan's PCP, Dr. Chen); its
 * change-PCP button, labelled so, opens the plan's site signed in (SSO changePCP). Her details list her
 * reviews (kept under her FACETS id, which the member data names her by), take a new one, which then
 * shows on her list, and map her office with one pin. Above a doctor search's results, the PCP's
 * row opens her details, and again after Back from them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTeamJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theHealthTeamCardShowsTheMembersPcp() throws Exception {
        NewHomeActivity home = SignedIn.home();
        // My health team above a doctor search's results: the PCP's row opens her details twice.
        SignedIn.searchInternalMedicineNear94115(home);
        View results = SignedIn.view(home, ProviderResultsListFragment.class);
        click(results.findViewById(R.id.linear_layout_my_health_team_header));
        for (int i = 0; i < 2; i++) {
            click(results.findViewById(R.id.relative_layout_my_health_team_pcp_info));
            SignedIn.view(home, app.facility.ProviderDetailsFragment.class);
            home.onBackPressed();
        }
        home.onBackPressed();
        home.onBackPressed();
        home.onBackPressed();
        AppDriver.click(home, R.id.dashboard_my_health_team_layout);

        SignedIn.await("the health team", () -> fragment(home, GarveNorFragment.class) != null
                && fragment(home, GarveNorFragment.class).getView() != null);
        View team = fragment(home, GarveNorFragment.class).getView();
        assertEquals("Maya Chen, MD", AppDriver.text(team, R.id.pcp_name_textview));
        assertEquals("UCSF Medical Center", AppDriver.text(team, R.id.pcp_medical_gpname_textview));
        assertEquals("2100 Webster St, San Francisco, CA 94115", AppDriver.text(team, R.id.pcp_addresss_textview));
        // The PCP's card under its header, with its details row; no rows of a future PCP (Jordan has none).
        assertTrue(SignedIn.shownText(team), SignedIn.shownText(team).startsWith("Your primary care doctor\nMaya Chen, MD\n"
                + "Internal Medicine\nUCSF Medical Center\n2100 Webster St, San Francisco, CA 94115\n(415) 555-0111\n"
                + "Primary care doctor details\nChange primary care doctor"));

        // Changing the PCP opens the plan's site signed in (an SSO page of the replacement server).
        View change = team.findViewById(R.id.garvenor_footer_button);
        assertEquals("Change primary care doctor", String.valueOf(change.getContentDescription()));
        AppDriver.click(change);
        Intent site = SignedIn.started("the plan's site", Intent.ACTION_VIEW);
        assertTrue(site.getDataString(), site.getDataString().contains("changePCP"));

        // The PCP's details row opens Maya Chen's details (the server finds her by her ids).
        AppDriver.click(team.findViewById(R.id.pcp_details_rel_layout));
        View details = SignedIn.view(home, app.facility.ProviderDetailsFragment.class);
        SignedIn.await("the PCP's details", () -> SignedIn.shownText(details).contains("Internal Medicine")
                || details.findViewById(R.id.provider_details_error).isShown());
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Maya MD\nInternal Medicine\n2100 Webster St\n"));
        assertEquals("(415) 555-0111", AppDriver.text(details, R.id.provider_details_phone));

        // Her reviews, and a review written there that then shows on her list.
        click(details.findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("her review", () -> SignedIn.shows(home, DoctorReviewDetailsFragment.class, "Very thorough annual check-up."));
        click(SignedIn.view(home, DoctorReviewDetailsFragment.class).findViewById(R.id.relative_doctor_details_write_review_layout));
        View form = SignedIn.view(home, WriteDoctorReviewFragment.class);
        SignedIn.rateAll(form, 5);
        click(form.findViewById(R.id.image_like_physician));
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_message), "My doctor for years, always on time.");
        click(form.findViewById(R.id.checkbox_verify_before_submission));
        click(form.findViewById(R.id.submit_review_button));
        SignedIn.await("back on her reviews", () -> fragment(home, WriteDoctorReviewFragment.class) == null);
        home.onBackPressed();
        click(details.findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("the written review", () -> SignedIn.shows(home, DoctorReviewDetailsFragment.class, "My doctor for years, always on time."));
        home.onBackPressed();

        // Her map: one pin, at her office.
        click(details.findViewById(R.id.provider_details_map_layout));
        SignedIn.view(home, ProviderDetailsMapFragment.class);
        List<Marker> pins = pins(fragment(home, ProviderDetailsMapFragment.class));
        assertEquals(1, pins.size());
        assertEquals(37.7897, pins.get(0).getPosition().latitude, 1e-6);
    }

    /** The pins of the details map (the map stand-in keeps them; nothing is drawn). */
    @SuppressWarnings("unchecked")
    private static List<Marker> pins(ProviderDetailsMapFragment screen) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map_provider_details_address_map)).getMapAsync(m -> map[0] = m);
        SignedIn.await("the map", () -> map[0] != null);
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return (List<Marker>) markers.get(map[0]);
    }
}
