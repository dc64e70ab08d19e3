package com.zalderen.bsca.cem.ui.mvp.userverification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SignedIn;

import static host.AppDriver.app;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Confirm the email address: the link emailed to riley.hale has expired
 * (member/otp/activation/v1 answers 406 with her address and member id), and Send new link asks
 * for another one (member/otp/generation/v1), which a toast says was sent; until she confirms it,
 * her sign-in stops on the unverified-email screen, which names her address (the global profile's
 * 606 reply).
 */
@RunWith(RobolectricTestRunner.class)
public class UserVerificationJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void anExpiredLinkSendsANewOne() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-verify-riley"));
        launch(link.setClassName(app(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name));
        launch(awaitScreen(15_000, UserVerificationActivity.class));
        Activity expired = launch(awaitScreen(15_000, UserVerificationActivity.class));
        show(expired);
        int toasts = ShadowToast.shownToastCount();
        click(expired, R.id.send_new_link_btn);
        settle();
        assertEquals("the app tells her a new link is on its way", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.link_expired_new_link_sent),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(SignedIn.shownText(expired).contains(app().getString(R.string.care_gap_action_system_error)));

        // Signing in before she confirms it stops on the unverified-email screen.
        launch(submitLogin(launch(LoginActivity.class), "riley.hale", "Maple#2024"));
        Activity unverified = launch(awaitScreen(30_000, UserVerificationActivity.class));
        show(unverified);
        assertEquals(app().getString(R.string.email_unverified_description, "riley.hale@example.com"),
                text(unverified.getWindow().getDecorView(), R.id.email_unverified_description));
    }

    /** The phone turns on the expired-link screen before she taps Send new link; the link is still sent. */
    @Test
    public void anExpiredLinkSendsANewOneAfterTheScreenTurns() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-verify-riley"));
        launch(link.setClassName(app(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name));
        launch(awaitScreen(15_000, UserVerificationActivity.class));
        Intent expiredScreen = awaitScreen(15_000, UserVerificationActivity.class);
        ActivityController<UserVerificationActivity> turned = Robolectric.buildActivity(UserVerificationActivity.class, expiredScreen).setup();
        settle();
        // The phone turns: the screen is saved and destroyed for the change, then made anew from what it saved.
        Bundle saved = new Bundle();
        ReflectionHelpers.setField(Activity.class, turned.pause().stop().get(), "mChangingConfigurations", true);
        turned.saveInstanceState(saved).destroy();
        Activity expired = Robolectric.buildActivity(UserVerificationActivity.class, expiredScreen).setup(saved).get();
        show(expired);
        int toasts = ShadowToast.shownToastCount();
        click(expired, R.id.send_new_link_btn);
        settle();
        assertEquals("the app tells her a new link is on its way", toasts + 1, ShadowToast.shownToastCount());
    }
}
