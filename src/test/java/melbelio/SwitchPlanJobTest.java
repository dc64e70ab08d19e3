package melbelio;

import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.dialog;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.layOut;
import static host.AppDriver.rowWith;
import static host.AppDriver.show;
import static host.AppDriver.signIn;
import static host.AppDriver.tapDialogButton;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Switch plan: morgan.reyes has two plans; the dashboard's Switch plan entry lists them
 * and choosing the other one signs her in to it. The two-plan overlay shows once for her.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPlanJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void theMemberSwitchesToHerOtherPlan() {
        NewHomeActivity home = signIn("morgan.reyes", "Cedar#2024");
        assertTrue(text(home.getWindow().getDecorView(), R.id.dashboard_id).endsWith("933102455"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_dashboard_switchplan).getVisibility());
        assertEquals("Switch plan", text(home.getWindow().getDecorView(), R.id.new_dashboard_switchplan));
        layOut(home);
        assertNotNull("the two-plan overlay is shown", dialog());
        tapDialogButton(R.id.dialog_btn_got_it);
        assertNull("Got it closes the overlay", dialog());

        click(home, R.id.new_dashboard_switchplan);
        layOut(home);
        assertNotNull("the plan list is shown", fragment(home, MelbeLioFragment.class));
        View other = rowWith((ViewGroup) home.findViewById(R.id.recycler_view_active), R.id.plan_member_plan_name, "Shield Gold PPO 1500");
        assertNotNull("the other plan is listed", other);
        click(other);

        launch(awaitScreen(10_000, GreetingActivity.class));
        NewHomeActivity switched = launch(awaitHome());
        show(switched);
        assertTrue(text(switched.getWindow().getDecorView(), R.id.dashboard_id).endsWith("944508123"));
        assertNull("the overlay shows once for her", dialog());
    }
}
