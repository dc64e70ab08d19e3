package app.preferences2;

import android.view.View;
import android.widget.RadioButton;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import host.AppDriver;

import static host.AppDriver.click;
import static host.AppDriver.dialog;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.settle;
import static host.AppDriver.signIn;
import static host.AppDriver.tapDialogButton;
import static host.AppDriver.text;
import static host.AppDriver.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Communication preferences: a change is saved on the replacement server
 * (update/userprofile/v2) and, after signing out and in again, read back from the member's
 * coverage into the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    private static void openMoreMenu(NewHomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_more);
        tick();
    }

    /** More > Communication preferences. */
    private static View openPreferences(NewHomeActivity home) {
        openMoreMenu(home);
        click(home, R.id.more_menu_comm_pref);
        settle();
        PreferencesFragment preferences = fragment(home, PreferencesFragment.class);
        assertNotNull("the preferences screen is open", preferences);
        return preferences.getView();
    }

    @Test
    public void mailForExplanationsOfBenefitsIsSavedAndReadBackAfterTheNextSignIn() {
        NewHomeActivity home = signIn("jordan.hale", "Sunrise#2024");
        View preferences = openPreferences(home);
        RadioButton eobMail = preferences.findViewById(R.id.eobmailbutton);
        assertTrue("her EOBs come by e-mail", ((RadioButton) preferences.findViewById(R.id.eobemailbutton)).isChecked());
        assertFalse(eobMail.isChecked());
        // Her e-mail is on file, so the health studies switch's label reads Email, not its note.
        assertEquals("Email", text(preferences, R.id.text_view_opinion_email));
        assertEquals("Terms of use | Privacy", text(preferences, R.id.text_view_plans_documents_terms_privacy));
        assertTrue("his household's premium billing account lets him choose how its statements come",
                preferences.findViewById(R.id.billingpaymentsemailbutton).isShown());
        assertTrue("his billing statements come by e-mail", ((RadioButton) preferences.findViewById(R.id.billingpaymentsemailbutton)).isChecked());

        click(eobMail);
        click(preferences.findViewById(R.id.billingpaymentsmailbutton));
        assertEquals(View.VISIBLE, preferences.findViewById(R.id.save_button_frame).getVisibility());
        click(preferences.findViewById(R.id.preferencessavebutton));
        settle();
        assertEquals("Changes Saved", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        tapDialogButton(R.id.dialog_btn_continue);
        settle();
        // Reopened in the same session, the screen reads his billing statements choice as saved.
        assertTrue(((RadioButton) openPreferences(home).findViewById(R.id.billingpaymentsmailbutton)).isChecked());

        // More > Log out, confirmed; then a new session reads the member's coverage again.
        AppDriver.signOut(home);

        NewHomeActivity again = signIn("jordan.hale", "Sunrise#2024");
        View readBack = openPreferences(again);
        assertTrue("the saved choice comes back from the server", ((RadioButton) readBack.findViewById(R.id.eobmailbutton)).isChecked());
        assertFalse(((RadioButton) readBack.findViewById(R.id.eobemailbutton)).isChecked());
    }
}
