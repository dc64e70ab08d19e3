package app.login;

import android.app.Activity;
import android.content.Intent;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.ModuleNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screens.ScrollHeaderScreen;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.awaitStartedActivity;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static host.AppDriver.freshStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A member of the health plan without a telehealth account opens virtual care from the app
 * (ModuleNavigator): the SDK's token sign-in reports them not registered, so its dashboard call
 * registers them; they find their company, sign up, and the SDK shows its dashboard with the
 * session the sign-up gave.
 */
@RunWith(RobolectricTestRunner.class)
public class TelehealthSignUpTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        freshStart();
        MemberInfo.getInstance().clear();
        // What the app's sign-in leaves: the PingAccess session and the signed-in member.
        AppController.getInstance().getSessionStore().putTransientValue("PA_SESSION_COOKIE",
                TelehealthTestSupport.signInOnServer("morgan.reyes", "Cedar#2024"));
        MemberInfo member = MemberInfo.getInstance();
        member.setMemberIdentifier("93310245500");
        member.setMbrFirstName("Morgan");
        member.setMbrLastName("Reyes");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
        AppController.getInstance().getSessionStore().clearCache();
        MemberInfo.getInstance().clear();
    }

    @Test
    public void aMemberWithoutAnAccountSignsUpAndReachesTheDashboard() throws Exception {
        ModuleNavigator.getInstance().launchModule(host, host, "Gardafen", "Navigation");
        Intent intent = awaitStartedActivity();
        assertEquals(MembersSdk.RegistrationStatus.TDRegistrationStatusNotRegistered, MembersSdk.getInstance(host).getRegistrationStatus());
        MainActivity sdk = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(await(() -> hasText(sdk, "Find my company")));

        tap(sdk, "Find my company");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof CompanySearchScreen && hasText(sdk, "Company")));
        type(sdk, "North", "Company");
        assertTrue(await(() -> hasText(sdk, "Northwind Logistics")));
        tap(sdk, "Northwind Logistics");
        tap(sdk, "Continue");
        assertTrue(await(() -> hasText(sdk, "Company: Northwind Logistics")));
        type(sdk, "morgan.r", "User name");
        type(sdk, "morgan.reyes@example.com", "Email");
        // The server refuses a password of five letters; the member mends it and sends the same
        // form again.
        type(sdk, "Sunny", "Password");
        tap(sdk, "Create account");
        assertTrue(await(() -> TelehealthTestSupport.textContaining(sdk.getWindow().getDecorView(), "at least 8 characters.") != null));
        type(sdk, "Sunny#Day2024", "Password");
        tap(sdk, "Create account");

        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen
                && hasText(sdk, "Hi Morgan, how can we help today?")));
        assertEquals(MembersSdk.RegistrationStatus.TDRegistrationStatusRegistered, MembersSdk.getInstance(host).getRegistrationStatus());
        // The session the sign-up gave carries the next request: the new account's settings.
        tap(sdk, "Account settings");
        assertTrue(await(() -> TelehealthTestSupport.textContaining(sdk.getWindow().getDecorView(), "morgan.reyes@example.com") != null));
    }
}
