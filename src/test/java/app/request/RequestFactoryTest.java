package app.request;

import android.content.Context;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    private final RequestFactory factory = new RequestFactory();

    @After
    public void signOut() {
        AppController.getInstance().getSessionStore().clearCache();
        MemberInfo.getInstance().clear();
    }

    @Test
    public void securePathsGoToTheSecureServiceAndPreLoginPathsToTheVerificationService() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.SecureServiceUrl) + "seldenex/member/balance/v2",
                factory.serverUrl("seldenex/member/balance/v2"));
        assertEquals(app.getString(R.string.VerificationServiceUrl) + "member/forgot/username/v2",
                factory.secureServerUrl("member/forgot/username/v2"));
    }

    @Test
    public void memberHeadersNameTheMemberAndCarryThePingAccessCookieOnceSignedIn() {
        SessionManager session = AppController.getInstance().getSessionStore();
        session.clearCache();
        MemberInfo member = MemberInfo.getInstance();
        member.clear();
        member.setSubscriberIdentifier("911203344");
        member.setMbrNum("91120334400");
        member.setGroupNumber("W0051234");

        Map before = factory.memberJsonHeaders();
        assertFalse(before.containsKey("Cookie"));
        assertEquals("application/json", before.get("Content-Type"));
        assertEquals("911203344", before.get("subscriberId"));
        assertEquals("91120334400", before.get("memberId"));
        assertEquals("W0051234", before.get("groupNumber"));

        session.putTransientValue("PA_SESSION_COOKIE", "PA.mbr-userdata=s3ss10n");
        assertEquals("PA.mbr-userdata=s3ss10n", factory.memberJsonHeaders().get("Cookie"));
    }
}
