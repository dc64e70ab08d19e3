package com.zalderen.bsca.cem.ui.mvp.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.claims.ClaimDetailsFragment;
import app.contactus.ContactUsFragment;
import app.messagecenter.MessageDetailFragment;
import app.onboarding.OnBoardingFragment;
import testsupport.SignedIn;

import static host.AppDriver.app;
import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.pointBranchAtServer;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Deep links: a link to a claim opens the app (Branch reads its data from the replacement
 * server); after sign-in the app opens the claim's details (the global profile answers the link's
 * encrypted claim number with the claim's number); a later sign-in goes straight home. A link to
 * Contact us shows the member's Member Services number, which the home screen asks for as it opens
 * Contact us. A password-reset link names no screen to open after sign-in: the app's first session
 * shows the onboarding once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void aClaimLinkOpensTheClaimAfterSignIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-claim-jordan"));
        ResolveInfo target = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        launch(link.setClassName(app(), target.activityInfo.name));

        Activity register = launch(awaitScreen(15_000, RegisterActivity.class));
        click(register, R.id.register_login_button);
        Activity login = launch(awaitScreen(5_000, LoginActivity.class));
        launch(submitLogin(login, SignedIn.USER, SignedIn.PASSWORD));

        // The sign-in for a claim goes straight on to the home screen, which opens the claim.
        NewHomeActivity home = launch(awaitScreen(20_000, NewHomeActivity.class));
        show(home);
        SignedIn.await("the claim's details", () -> fragment(home, ClaimDetailsFragment.class) != null
                && "Bay Family Medicine".equals(text(home.getWindow().getDecorView(), R.id.id_cd_service_provided_by_value)));
        assertEquals("26M001234500", text(home.getWindow().getDecorView(), R.id.claims_details_payment_details_claim_num));

        // The link was handled: a later sign-in in the same run goes straight to the home screen.
        launch(submitLogin(launch(LoginActivity.class), SignedIn.USER, SignedIn.PASSWORD));
        awaitHome();
    }

    @Test
    public void aMessageLinkOpensTheMessageAfterSignIn() throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-message-jordan"))
                .setClassName(app(), SplashActivity.class.getName()));
        click(launch(awaitScreen(15_000, RegisterActivity.class)), R.id.register_login_button);
        launch(submitLogin(launch(awaitScreen(5_000, LoginActivity.class)), SignedIn.USER, SignedIn.PASSWORD));
        NewHomeActivity inbox = launch(awaitScreen(20_000, NewHomeActivity.class));
        show(inbox);
        SignedIn.await("the message", () -> fragment(inbox, MessageDetailFragment.class) != null);
        assertEquals("Your Explanation of Benefits is ready",
                text(fragment(inbox, MessageDetailFragment.class).getView(), R.id.message_center_message_title));

        // Signed in, the member leaves the app for the mail (Branch's session ends with the app's
        // screens, which this host never stops) and taps the link again: the message opens, no sign-in.
        pointBranchAtServer();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-message-jordan"))
                .setClassName(app(), SplashActivity.class.getName()));
        // The splash's timer may open the sign-in screens first when Branch answers late; the link's
        // answer then starts the home screen above them. The splash starts it as it asks for the
        // profile that names the message, and the message center opens the message only if that
        // answer came before the messages' (the first commit's order, as on the phone): the home
        // screen is shown once it came.
        Intent home = awaitScreen(15_000, NewHomeActivity.class);
        SignedIn.await("the link's message number", () -> AppController.getInstance().getSessionStore().getTransientValue("DECRYPTED_MESSAGE_ID") != null);
        NewHomeActivity again = launch(home);
        show(again);
        SignedIn.await("the message again", () -> fragment(again, MessageDetailFragment.class) != null);
    }

    @Test
    public void aContactLinkShowsTheMemberServicesNumber() throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-contact-us"))
                .setClassName(app(), SplashActivity.class.getName()));
        Activity register = launch(awaitScreen(15_000, RegisterActivity.class));
        click(register, R.id.register_login_button);
        GreetingActivity greeting = launch(submitLogin(launch(awaitScreen(5_000, LoginActivity.class)), SignedIn.USER, SignedIn.PASSWORD));
        SignedIn.await("the onboarding", () -> fragment(greeting, OnBoardingFragment.class) != null);
        click(greeting, R.id.close_text);

        // Contact us opens with the home screen, which loads the member's contacts at the same time.
        NewHomeActivity home = launch(awaitScreen(20_000, NewHomeActivity.class));
        show(home);
        settle();
        assertNotNull("Contact us is shown", fragment(home, ContactUsFragment.class));
        assertEquals("(888) 555-0141", text(home.getWindow().getDecorView(), R.id.contact_main_phone));
    }

    @Test
    public void aPasswordResetLinkShowsTheOnboardingOnce() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-reset-jordan"));
        launch(link.setClassName(app(), SplashActivity.class.getName()));
        awaitScreen(15_000, EnterNewPasswordActivity.class);

        // The member remembers the password after all and signs in: the first session's onboarding.
        GreetingActivity greeting = launch(submitLogin(launch(LoginActivity.class), SignedIn.USER, SignedIn.PASSWORD));
        SignedIn.await("the onboarding", () -> fragment(greeting, OnBoardingFragment.class) != null);
        click(greeting, R.id.close_text);
        launch(awaitScreen(20_000, NewHomeActivity.class));

        // The link stores no screen to open, yet a later sign-in goes straight to the home screen.
        launch(submitLogin(launch(LoginActivity.class), SignedIn.USER, SignedIn.PASSWORD));
        awaitHome();
    }
}
