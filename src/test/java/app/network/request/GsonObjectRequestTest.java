package app.network.request;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonObjectRequestTest {

    private final GsonObjectRequest<Object, VisionBenefitResponse> request = new GsonObjectRequest<>(
            Request.Method.POST, "http://localhost:8089/sec/mesvision/eligibilityandbenefits/info/v2", null,
            Object.class, VisionBenefitResponse.class, null, response -> { }, error -> { }, new Gson());

    @After
    public void clearSession() {
        AppController.getInstance().getSessionStore().clearCache();
    }

    private static NetworkResponse reply(String body, Header... headers) {
        return new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8), false, 0L, Arrays.asList(headers));
    }

    @Test
    public void replyStoresTheSessionCookiesAndHandsItsHeadersToTheModel() {
        Response response = request.parseNetworkResponse(reply("{\"responseBody\":{}}",
                new Header("Set-Cookie", "PA.mbr-userdata=s3ss10n; Path=/; HttpOnly"),
                new Header("Set-Cookie", "PF=flow1; Path=/"),
                new Header("mes_token_new", "vt-2")));

        assertTrue(response.isSuccess());
        assertEquals("vt-2", ((VisionBenefitResponse) response.result).getResponseHeaders().get("mes_token_new"));
        assertEquals("PA.mbr-userdata=s3ss10n", AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE"));
        assertEquals("PF=flow1", AppController.getInstance().getSessionStore().getValue("PF_Cookie"));
    }

    @Test
    public void aReplyThatIsNoJsonModelIsAParseError() {
        Response response = request.parseNetworkResponse(reply("<html>Service Unavailable</html>"));

        assertFalse(response.isSuccess());
        assertTrue(response.error instanceof ParseError);
    }
}
