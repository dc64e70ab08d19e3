package com.zalderen.bsca.cem.ui.mvp.login;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.aemauthscreen.AemAuthScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.awaitScreen;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.awaitText;

/**
 * Pre-login menu (job A13): the login screen's overflow menu opens the Privacy page, which shows
 * the privacy policy of the CMS.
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
}
