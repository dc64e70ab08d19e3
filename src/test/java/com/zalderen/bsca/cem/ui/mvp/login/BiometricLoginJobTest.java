package com.zalderen.bsca.cem.ui.mvp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static host.AppDriver.acceptFinger;
import static host.AppDriver.app;
import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.dialog;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.refuseFinger;
import static host.AppDriver.settle;
import static host.AppDriver.tapDialogButton;
import static host.AppDriver.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Biometric sign-in: after a sign-in with password the member takes the offer of
 * fingerprint sign-in and agrees to its terms; once logged out, her finger alone signs her in
 * (the password kept encrypted with a key of the phone's key store), and a finger the sensor
 * refuses leaves her on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void afterTakingTheOfferTheMemberSignsInByFingerprintAlone() {
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity register = launch(awaitScreen(10_000, RegisterActivity.class));
        click(register, R.id.register_login_button);
        Activity login = launch(awaitScreen(5_000, LoginActivity.class));
        type(login, R.id.login_username_txt, "jordan.hale");
        type(login, R.id.login_password_txt, "Sunrise#2024");
        click(login, R.id.login_btn);
        tapDialogButton(R.id.dialog_btn_continue);   // yes, sign in by fingerprint
        acceptFinger();
        tapDialogButton(R.id.dialog_btn_continue);   // I agree to the terms
        launch(awaitScreen(5_000, GreetingActivity.class));
        NewHomeActivity home = launch(awaitHome());
        settle();

        click(home, R.id.navhost_more);
        click(home, R.id.more_menu_logout_btn);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity again = launch(awaitScreen(5_000, LoginActivity.class));

        // The login screen asks for her finger at once; a finger the sensor refuses starts nothing.
        refuseFinger();
        settle();
        Intent started;
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals("a refused finger signs no one in",
                    new ComponentName(app(), GreetingActivity.class), started.getComponent());
        }
        assertFalse(again.isFinishing());

        acceptFinger();
        launch(awaitScreen(5_000, GreetingActivity.class));
        awaitHome();
    }
}
