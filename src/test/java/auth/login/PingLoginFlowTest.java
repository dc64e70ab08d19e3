package auth.login;

import android.os.Looper;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.greeting.LoginNavigator;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PingLoginFlowTest {

    /** The sign-in screen's navigator, noting where the flow sends the member instead of opening screens. */
    static class Outcome extends LoginNavigator {
        String failureCode;
        String failureMessage;

        @Override
        public void onLoginFailed(String errorMessage, String errorCode) {
            failureCode = errorCode;
            failureMessage = errorMessage;
        }

        @Override
        public void openLoginWithError() {
            failureCode = "openLoginWithError";
        }
    }

    private final Outcome navigator = new Outcome();

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private void awaitOutcome() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (navigator.failureCode == null && CacheManager.getInstance().get("GLOBAL_PROFILE_RESP") == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theRightPasswordOpensASessionAndLoadsTheMembersProfile() throws Exception {
        PingLoginFlow.getInstance().start(navigator, "jordan.hale", "Sunrise#2024");
        awaitOutcome();

        assertNull(navigator.failureMessage, navigator.failureCode);
        GlobalProfileResponse profile = (GlobalProfileResponse) CacheManager.getInstance().get("GLOBAL_PROFILE_RESP");
        assertNotNull(profile);
        assertEquals("jordan.hale", profile.getResponseBody().getBscusername());
        assertEquals("911203344", profile.getResponseBody().getProfilePlanMembers().getPlanMember()[0].getBscSubscriberId());
        // The PingAccess session the server opened travels with the later service calls.
        assertTrue(AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE").startsWith("PA.mbr-userdata="));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheAppsCredentialError() throws Exception {
        PingLoginFlow.getInstance().start(navigator, "jordan.hale", "Sunset#2024");
        awaitOutcome();

        assertEquals("E1", navigator.failureCode);
        assertNull(CacheManager.getInstance().get("GLOBAL_PROFILE_RESP"));
        assertNull(AppController.getInstance().getSessionStore().get("PF_Cookie"));
    }
}
