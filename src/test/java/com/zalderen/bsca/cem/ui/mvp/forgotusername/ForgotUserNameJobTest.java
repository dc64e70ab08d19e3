package com.zalderen.bsca.cem.ui.mvp.forgotusername;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.accountrecovery.AccountRecoveryActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.recovery.ForgotUserNameFragment;
import app.recovery.ForgotUserNameInitialFragment;

import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static host.AppDriver.text;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Forgot user name: from the login screen through account recovery to the lookup, which
 * the app sends to the replacement server's member/forgot/username/v2.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotUserNameJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    /** Login > "Forgot user name or password" > "Forgot user name": the first step of the flow. */
    private static ForgotUserNameActivity openForgotUserName() {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.login_forgot_btn);
        Activity recovery = launch(awaitScreen(5_000, AccountRecoveryActivity.class));
        click(recovery, R.id.forgot_username_btn);
        ForgotUserNameActivity forgot = launch(awaitScreen(5_000, ForgotUserNameActivity.class));
        assertTrue(currentStep(forgot) instanceof ForgotUserNameInitialFragment);
        return forgot;
    }

    private static void fill(Activity forgot, String first, String last, String email) {
        type(forgot.findViewById(R.id.first_name_input_text).findViewById(R.id.text_input_edit_text), first);
        type(forgot.findViewById(R.id.last_name_input_text).findViewById(R.id.text_input_edit_text), last);
        type(forgot.findViewById(R.id.email_address_input_text).findViewById(R.id.text_input_edit_text), email);
        click(forgot, R.id.retrieve_username_button);
        settle();
    }

    private static Fragment currentStep(ForgotUserNameActivity forgot) {
        return forgot.getSupportFragmentManager().findFragmentById(R.id.forgot_user_name_container);
    }

    @Test
    public void theMemberIsFoundAndToldToCheckHerEmail() {
        ForgotUserNameActivity forgot = openForgotUserName();

        fill(forgot, "Jordan", "Hale", "jordan.hale@example.com");

        Fragment step = currentStep(forgot);
        assertTrue("the check-your-email step follows", step instanceof ForgotUserNameFragment);
        assertEquals("jordan.hale@example.com", text(step.getView(), R.id.forgot_user_name_email_address));
    }

    @Test
    public void turningThePhoneKeepsTheCheckYourEmailStep() {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.login_forgot_btn);
        Activity recovery = launch(awaitScreen(5_000, AccountRecoveryActivity.class));
        click(recovery, R.id.forgot_username_btn);
        ActivityController<ForgotUserNameActivity> forgot =
                Robolectric.buildActivity(ForgotUserNameActivity.class, awaitScreen(5_000, ForgotUserNameActivity.class)).setup();
        fill(forgot.get(), "Jordan", "Hale", "jordan.hale@example.com");

        // Robolectric's recreate gives the new window focus at once, so its frame runs at once.
        ShadowChoreographer.setPaused(false);
        forgot.recreate();
        ShadowChoreographer.setPaused(true);

        Fragment step = currentStep(forgot.get());
        assertTrue("the check-your-email step stays", step instanceof ForgotUserNameFragment);
        assertEquals("jordan.hale@example.com", text(step.getView(), R.id.forgot_user_name_email_address));
    }

    @Test
    public void anEmailOfNoMemberShowsTheNotFoundBanner() {
        ForgotUserNameActivity forgot = openForgotUserName();
        assertEquals("no banner before a lookup", View.GONE, forgot.findViewById(R.id.did_not_find_user_name_error_layout).getVisibility());

        fill(forgot, "Jordan", "Hale", "nobody@example.com");

        assertTrue(currentStep(forgot) instanceof ForgotUserNameInitialFragment);
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.did_not_find_user_name_error_layout).getVisibility());
    }
}
