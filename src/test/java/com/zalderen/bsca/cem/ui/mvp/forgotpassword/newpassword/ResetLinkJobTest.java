package com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.success.ChangePasswordSuccessActivity;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import app.onboarding.OnBoardingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static host.AppDriver.app;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static host.AppDriver.submitLogin;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SignedIn.await;
import static testsupport.SignedIn.awaitText;
import static testsupport.SignedIn.shownText;

/**
 * Forgot password through the emailed link: the reset link opens the new-password screen
 * with its token, and the new password is set for the member the link was sent to, which the success
 * screen tells the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetLinkJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void theResetLinkSetsTheNewPassword() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-reset-jordan"));
        launch(link.setClassName(app(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name));

        Activity reset = launch(awaitScreen(15_000, EnterNewPasswordActivity.class));
        assertFalse("a reset asks for no current password", reset.findViewById(R.id.current_password_txt).isShown());
        assertEquals("New password", String.valueOf(((EditText) reset.findViewById(R.id.new_password_txt)).getHint()));
        assertFalse("nothing typed, Continue is off", reset.findViewById(R.id.continue_btn).isEnabled());
        // Both fields the same, but no uppercase letter: Continue, below the rules, stays off, and
        // the rule beside its icon says why.
        type(reset, R.id.new_password_txt, "meadow#2025");
        type(reset, R.id.confirm_password_txt, "meadow#2025");
        View rule = (View) reset.findViewById(R.id.upper_case_icon).getParent();
        assertEquals("At least one uppercase letter", shownText(rule));
        assertFalse(reset.findViewById(R.id.continue_btn).isEnabled());
        assertTrue(reset.findViewById(R.id.continue_btn).getTop() >= rule.getBottom());
        // A symbol with no number meets the last rule, as the form shows it.
        type(reset, R.id.new_password_txt, "Meadow#Lane");
        // A confirmation that doesn't match is told as such.
        type(reset, R.id.confirm_password_txt, "Meadow#2024");
        assertTrue(reset.findViewById(R.id.error_text_msg).isShown());
        assertEquals("Your passwords don't match or don't meet the rules. Please check them and try again.",
                ((TextView) reset.findViewById(R.id.error_text_msg)).getText().toString());
        type(reset, R.id.confirm_password_txt, "Meadow#Lane");
        click(reset, R.id.continue_btn);
        // The app shows its success screen only for the server's SUCCESSFUL_PASSWORD_RESET of the
        // flow the link's token names.
        Activity success = launch(awaitScreen(15_000, ChangePasswordSuccessActivity.class));
        awaitText(success, "Your password was changed. Log in with your new password.");
        // She signs in with it and reaches home: past the onboarding of the first session that the
        // link opened (a process that has followed a claim link before goes straight home).
        GreetingActivity greeting = launch(submitLogin(launch(LoginActivity.class), "jordan.hale", "Meadow#Lane"));
        await("home", () -> {
            if (fragment(greeting, OnBoardingFragment.class) != null && greeting.findViewById(R.id.close_text).isShown()) {
                click(greeting, R.id.close_text);
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && String.valueOf(next.getComponent()).contains(NewHomeActivity.class.getName());
        });
    }

    /** A user name the server doesn't know, turned down after she went back: the app stays up. */
    @Test
    public void aLookupThatFailsAfterTheScreenClosedLeavesTheAppRunning() {
        ActivityController<ForgotPasswordEnterUsernameActivity> screen =
                Robolectric.buildActivity(ForgotPasswordEnterUsernameActivity.class).setup();
        type(screen.get(), R.id.user_name_edit_text_txt, "nobody.here");
        click(screen.get(), R.id.continue_btn);
        screen.get().finish();
        screen.pause().stop().destroy();
        settle(); // the server's answer arrives: the closed screen's error must not stop the app
        assertTrue(screen.get().isDestroyed());
    }
}
