package com.zalderen.bsca.cem.ui.mvp.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.aemauthscreen.AemAuthScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.app;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SignedIn.awaitText;
import static testsupport.SignedIn.started;

/**
 * Pre-login menu: the login screen's overflow menu opens the Privacy page, which shows
 * the privacy policy of the CMS, and the Contact page, whose Member Services number a tap dials.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMenuJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void thePrivacyEntryOpensThePrivacyPolicy() throws Exception {
        Activity login = launch(LoginActivity.class);
        settle();

        Menu menu = ((Toolbar) login.findViewById(R.id.toolbar)).getMenu();
        assertTrue("the menu offers Privacy", menu.findItem(R.id.login_more_privacy) != null
                && menu.findItem(R.id.login_more_privacy).isVisible());
        menu.performIdentifierAction(R.id.login_more_privacy, 0);

        Activity privacy = launch(awaitScreen(5_000, AemAuthScreenActivity.class));
        awaitText(privacy, "We protect your health information as required by law.");
    }

    @Test
    public void theContactEntryDialsMemberServices() throws Exception {
        Activity login = launch(LoginActivity.class);
        settle();

        ((Toolbar) login.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.login_more_contact, 0);
        Activity contact = launch(awaitScreen(5_000, AemAuthScreenActivity.class));
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.contact_main_phone_container);

        assertEquals("tel:(800) 555-0100", started("the dialer", Intent.ACTION_DIAL).getDataString());
    }
}
