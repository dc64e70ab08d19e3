package com.zalderen.bsca.cem.ui.mvp.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;
import com.zalderen.bsca.cem.ui.mvp.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.app;
import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static host.AppDriver.tick;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in (jobs 0 and A2): from the launcher through the login screen to the home screen, against
 * the backend replacement server and its member jordan.hale.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void memberSignsInFromTheLauncherAndReachesTheHomeScreen() {
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // No user name is remembered yet, so the splash opens the register screen.
        Activity register = launch(awaitScreen(10_000, RegisterActivity.class));
        click(register, R.id.register_login_button);
        Activity login = launch(awaitScreen(5_000, LoginActivity.class));

        launch(submitLogin(login, "jordan.hale", "Sunrise#2024"));
        NewHomeActivity home = launch(awaitHome());
        show(home);

        // The dashboard greets the member of the data file with her subscriber id.
        View dashboard = home.getWindow().getDecorView();
        assertEquals("Jordan", text(dashboard, R.id.dashboard_first_name));
        assertTrue(text(dashboard, R.id.dashboard_id).endsWith("911203344"));
    }

    /** The phone turns while the splash shows: the register screen opens once. */
    @Test
    public void turningThePhoneOnTheSplashOpensTheRegisterScreenOnce() {
        Configuration turned = new Configuration(app().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Robolectric.buildActivity(SplashActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()))
                .setup().configurationChange(turned);
        awaitScreen(10_000, RegisterActivity.class);
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            tick();
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertFalse("a second register screen", next != null && RegisterActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void aWrongPasswordBringsTheMemberBackToLoginWithTheAppsError() {
        Activity login = launch(LoginActivity.class);
        launch(submitLogin(login, "jordan.hale", "Sunset#2024"));

        Intent next = awaitScreen(15_000, LoginActivity.class, NewHomeActivity.class);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity again = launch(next);

        // The server's CREDENTIAL_VALIDATION_FAILED reply becomes the app's E1 message, inline.
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_layout_error_msg).getVisibility());
        assertEquals(app().getString(R.string.USER_NOT_FOUND),
                text(again.getWindow().getDecorView(), R.id.login_txt_error_msg));
    }

    @Test
    public void anEmptyUserNameIsRefusedByTheLoginScreen() {
        Activity login = launch(LoginActivity.class);
        // The empty fields say what goes in them.
        assertEquals("User name", String.valueOf(((EditText) login.findViewById(R.id.login_username_txt)).getHint()));
        assertEquals("Password", String.valueOf(((EditText) login.findViewById(R.id.login_password_txt)).getHint()));

        type(login, R.id.login_password_txt, "Sunrise#2024");
        assertFalse("no user name, no login button", login.findViewById(R.id.login_btn).isEnabled());
        // Show reveals the typed password; the toggle then offers to hide it.
        click(login, R.id.password_hide_and_show_container);
        assertEquals(app().getString(R.string.hide_password_text),
                text(login.getWindow().getDecorView(), R.id.password_hide_and_show_text));

        // Blanks enable the button, but the screen's own length check refuses them.
        type(login, R.id.login_username_txt, "   ");
        click(login, R.id.login_btn);
        tick();

        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout_error_msg).getVisibility());
        assertEquals(app().getString(R.string.USERNAME_INPUT_LENGTH),
                text(login.getWindow().getDecorView(), R.id.login_txt_error_msg));
        Intent started;
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                assertNotEquals("no sign-in was started", GreetingActivity.class.getName(),
                        started.getComponent().getClassName());
            }
        }
    }
}
