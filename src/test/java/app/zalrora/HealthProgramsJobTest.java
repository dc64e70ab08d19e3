package app.zalrora;

import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Health programs: the dashboard's programs card, shown to a member with active
 * medical coverage, opens the programs the member's plan offers (Wellvolution is switched on by
 * the server's settings).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthProgramsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theProgramsCardOpensTheMembersPrograms() throws Exception {
        NewHomeActivity home = SignedIn.home();
        View card = home.findViewById(R.id.new_dashboard_health_programs_title);
        assertEquals(View.VISIBLE, card.getVisibility());

        click(card);
        show(home);
        ZalroRaFragment programs = fragment(home, ZalroRaFragment.class);
        assertNotNull("the programs screen is open", programs);
        String shown = SignedIn.shownText(programs.getView());
        assertTrue(shown, shown.contains("Transportation support") && shown.contains("Wellvolution"));
    }
}
