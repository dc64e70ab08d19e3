package com.gardafen.members.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;

import api.ApiClient;
import api.ApiError;
import app.support.BoolResources;
import app.support.CertificatePins;
import app.ui.Translations;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static host.AppDriver.freshStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's error paths of its session (MembersSdk against the server's token_login and screens):
 * a token the server refuses, and a dashboard call after logout, which the server refuses as an
 * expired login; and how the API client pins the server's keys and what it logs of a login.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersSdkLoginTest {

    private Application app;
    private MembersSdk sdk;

    @Before
    public void setUp() throws Exception {
        freshStart();
        app = RuntimeEnvironment.getApplication();
        sdk = MembersSdk.getInstance(app);
        sdk.setServer(app.getString(com.blueshieldca.prod.R.string.GardafenAPIKey));
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    @Test
    public void aRefusedTokenEndsInTheErrorCallbackWithTheServersMessageAndOpensNothing() throws Exception {
        TelehealthTestSupport.Callback login = new TelehealthTestSupport.Callback();

        sdk.loginWithToken("not-a-token-the-server-gave", login);

        assertTrue(await(() -> login.done));
        assertFalse(login.success);
        // The server's 401.
        assertEquals(401, login.code);
        assertEquals(MembersSdk.RegistrationStatus.TDRegistrationStatusUnknown, sdk.getRegistrationStatus());
        assertNull(SdkCore.apiClient.jwtAuth);
        assertNull(SdkCore.currentUser);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedTokenBeforeAnySdkScreenGivesTheServersMessage() throws Exception {
        TelehealthTestSupport.Callback login = new TelehealthTestSupport.Callback();

        sdk.loginWithToken("not-a-token-the-server-gave", login);

        assertTrue(await(() -> login.done));
        assertEquals("The authentication token passed is not valid.", login.message);
    }

    @Test
    public void afterLogoutTheDashboardIsRefusedAsAnExpiredLogin() throws Exception {
        TelehealthTestSupport.Callback login = new TelehealthTestSupport.Callback();
        sdk.loginWithToken(TelehealthTestSupport.ssoTokenFromServer(TelehealthTestSupport.signInOnServer()), login);
        assertTrue(await(() -> login.done));
        assertTrue(login.success);

        sdk.logout();
        TelehealthTestSupport.Callback dashboard = new TelehealthTestSupport.Callback();
        sdk.openDashboard(null, dashboard);

        assertTrue(await(() -> dashboard.done));
        assertFalse(dashboard.success);
        assertEquals(401, dashboard.code);
        assertFalse(MembersSdk.isSessionActive());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStandaloneAppKeepsTheMembersBiometricsForHerNextLogin() throws Exception {
        SdkCore.appContext = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.gardafen.members";
            }
        };
        TelehealthTestSupport.Callback login = new TelehealthTestSupport.Callback();
        sdk.loginWithToken(TelehealthTestSupport.ssoTokenFromServer(TelehealthTestSupport.signInOnServer()), login);
        assertTrue(await(() -> login.done && login.success));
        SdkCore.currentUser.setBiometricsEnabled(true);
        sdk.logout();

        TelehealthTestSupport.Callback again = new TelehealthTestSupport.Callback();
        sdk.loginWithToken(TelehealthTestSupport.ssoTokenFromServer(TelehealthTestSupport.signInOnServer()), again);

        assertTrue(await(() -> again.done && again.success));
        assertTrue(SdkCore.currentUser.hasBiometricsEnabled());
    }

    @Test
    public void withPinningOnTheClientPinsTheKeysToTheServersHost() throws Exception {
        Resources base = app.getResources();
        Resources pinning = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == BoolResources.pinCertificates || super.getBoolean(id);
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return pinning;
            }
        };
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field httpClient = ApiClient.class.getDeclaredField("httpClient");
        httpClient.setAccessible(true);

        ApiClient client = ApiClient.getInstance(context, app.getString(com.blueshieldca.prod.R.string.GardafenAPIKey));

        CertificatePinner pinner = ((OkHttpClient) httpClient.get(client)).certificatePinner();
        assertEquals(CertificatePins.pins.length, pinner.getPins().size());
        for (CertificatePinner.Pin pin : pinner.getPins()) {
            assertTrue(pin.matchesHostname(HttpUrl.get(ApiClient.baseUrl).host()));
        }
    }

    @Test
    public void theStandaloneAppLogsNoTokensOfATokenLogin() throws Exception {
        SdkCore.appContext = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.gardafen.members";
            }
        };
        String ssoToken = TelehealthTestSupport.ssoTokenFromServer(TelehealthTestSupport.signInOnServer());
        HashMap<String, Object> params = new HashMap<>();
        params.put("sso_token", ssoToken);

        Pair<Boolean, Object> answer = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "authentication/token_login", params, false);

        assertTrue(answer.first);
        String jwt = ((JSONObject) answer.second).getJSONObject("authentication").getString("jwt_token");
        assertFalse(ShadowLog.getLogs().isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(jwt) || item.msg.contains(ssoToken));
        }
    }

    @Test
    public void aRefusalWhoseBodyHasNoErrorTextGivesTheDefaultMessage() {
        Pair<Boolean, Object> answer = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.GET, ApiClient.baseUrl.replace("/sdk/", "/sso/") + "unknown", null, false);

        assertFalse(answer.first);
        assertEquals(Translations.defaultErrorMessage(), ((ApiError) answer.second).message);
    }
}
