package app.garvenor;

import android.content.Intent;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My health team (job F9): the dashboard's health team card opens GarveNorFragment with the
 * member's primary care physician from the coverage (data.json: Jordan's PCP, Dr. Chen); its
 * change-PCP button, labelled so, opens the plan's site signed in (SSO changePCP).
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
    }
}
