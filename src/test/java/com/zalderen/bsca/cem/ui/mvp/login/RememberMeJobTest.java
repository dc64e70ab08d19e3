package com.zalderen.bsca.cem.ui.mvp.login;

import android.app.Activity;
import android.widget.CompoundButton;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.app;
import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Remember me: the member turns the switch on and signs in; the next start of the app
 * opens the login screen with her user name filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberMeJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void theNextStartOpensLoginWithTheRememberedUserName() {
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity register = launch(awaitScreen(10_000, RegisterActivity.class));
        click(register, R.id.register_login_button);
        Activity login = launch(awaitScreen(5_000, LoginActivity.class));
        click(login, R.id.login_switch_remember);
        launch(submitLogin(login, "jordan.hale", "Sunrise#2024"));
        launch(awaitHome());

        // The next start goes past the register screen to login, the user name filled in.
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity again = launch(awaitScreen(10_000, LoginActivity.class));
        assertEquals("jordan.hale", text(again.getWindow().getDecorView(), R.id.login_username_txt));
        assertTrue(((CompoundButton) again.findViewById(R.id.login_switch_remember)).isChecked());
    }
}
