package com.zalderen.bsca.cem.util;

import android.app.Activity;
import android.content.Intent;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.screens.ScrollHeaderScreen;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.awaitStartedActivity;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static host.AppDriver.freshStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app opens the telehealth SDK where its screens join it (Get Care's "Gardafen" entry and the
 * deep link call ModuleNavigator): the secure service's SSO token for the signed-in member, the
 * SDK's token_login with it, then the SDK's dashboard screen in its MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleNavigatorTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        freshStart();
        MemberInfo.getInstance().clear();
        // What the app's sign-in leaves: the PingAccess session and the signed-in member.
        AppController.getInstance().getSessionStore().putTransientValue("PA_SESSION_COOKIE", TelehealthTestSupport.signInOnServer());
        MemberInfo member = MemberInfo.getInstance();
        member.setMemberIdentifier(TelehealthTestSupport.MEMBER);
        member.setSubscriberIdentifier("911203344");
        member.setMbrFirstName("Jordan");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
        AppController.getInstance().getSessionStore().clearCache();
        MemberInfo.getInstance().clear();
    }

    @Test
    public void openingTelehealthSignsTheMemberInWithATokenAndShowsTheSdkDashboard() throws Exception {
        MemberInfo.getInstance().setMbrLastName("Hale");

        ModuleNavigator.getInstance().launchModule(host, host, "Gardafen", "Navigation");

        Intent intent = awaitStartedActivity();
        assertNotNull("the SDK opened its activity", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MembersSdk.RegistrationStatus.TDRegistrationStatusRegistered,
                MembersSdk.getInstance(host).getRegistrationStatus());
        assertEquals("Shield Telehealth", MembersSdk.getBrand());

        MainActivity sdk = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(await(() -> hasText(sdk, TelehealthTestSupport.DASHBOARD_GREETING)));
        assertTrue(sdk.screenManager.getTopController() instanceof ScrollHeaderScreen);
        assertTrue(hasText(sdk, "Request a visit"));
        assertTrue(hasText(sdk, "Medical history"));
    }

    @Test
    public void aMemberTheSecureServiceRefusesATokenGetsTheAppsMessageAndNoSdk() throws Exception {
        // The name sent is not the named member's: the secure service gives no token.
        MemberInfo.getInstance().setMbrLastName("Lin");

        ModuleNavigator.getInstance().launchModule(host, host, "Gardafen", "Navigation");

        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Virtual care is not available right now.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MembersSdk.RegistrationStatus.TDRegistrationStatusUnknown,
                MembersSdk.getInstance(host).getRegistrationStatus());
    }
}
