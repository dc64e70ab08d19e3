package app.claims;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedIn;

import static host.AppDriver.app;
import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.settle;
import static host.AppDriver.signIn;
import static host.AppDriver.text;
import static host.AppDriver.tick;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us: More > Contact shows the member's own Member Services number (from the
 * contacts the app loads after sign-in); the Benefits section's toll-free row dials its number, and
 * its "Send a message" opens the e-mail form, whose Send action stays off while the message is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFormJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void theEmailFormRefusesAnEmptyMessage() throws Exception {
        NewHomeActivity home = signIn("jordan.hale", "Sunrise#2024");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_more);
        tick();
        click(home, R.id.more_menu_contact_us);
        settle();
        assertEquals("(888) 555-0141", text(home.getWindow().getDecorView(), R.id.contact_main_phone));
        // The Benefits section opens from its header, then its message row.
        click(((ViewGroup) home.findViewById(R.id.contact_us_benefit_tab)).getChildAt(0));
        // Its toll-free row shows the Benefits number and dials it.
        assertEquals("Toll free: (888) 555-0143", text(home.findViewById(R.id.contact_us_ben_main_phone), R.id.contact_ben_toll_number));
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home, R.id.contact_us_ben_main_phone);
        assertEquals("tel:1-888-555-0143", SignedIn.started("the dialer", Intent.ACTION_DIAL).getDataString());
        click(home, R.id.contact_ben_ch2);
        settle();

        ContactUsFragment form = fragment(home, ContactUsFragment.class);
        assertNotNull("the e-mail form is open", form);
        assertEquals("Benefits", text(form.getView(), R.id.contact_us_subject));
        View send = home.findViewById(R.id.toolbar_action_button);
        assertFalse("nothing to send yet", send.isEnabled());

        type(form.getView().findViewById(R.id.contact_us_message), "Is physical therapy covered?");
        assertTrue(send.isEnabled());

        type(form.getView().findViewById(R.id.contact_us_message), "");
        assertFalse("an emptied message cannot be sent", send.isEnabled());
    }
}
