package com.gardafen.members.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pubnub.api.PubNub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.pubnub.PubNubManager;
import backend.BackendServer;
import host.AppDriver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the telehealth tests: the backend replacement server's sign-in of a member
 * (what the app's own sign-in leaves on the server), the one-time SSO token the server gives the
 * signed-in member, the PubNub client stopped after each test (Robolectric keeps static state
 * between tests of one sandbox), and waiting for the SDK's network threads while the main looper
 * runs.
 */
public final class TelehealthTestSupport {

    public static final String USER = "jordan.hale";
    public static final String PASSWORD = "Sunrise#2024";
    public static final String MEMBER = "91120334400";
    public static final String DASHBOARD_GREETING = "Hi Jordan, how can we help today?";

    private TelehealthTestSupport() {
    }

    private static String base() {
        return "http://127.0.0.1:" + BackendServer.port() + "/";
    }

    public static void stop() {
        stopPubNub();
        AppDriver.tearDown();
    }

    /** The message rooms' PubNub client (app.pubnub.PubNubManager keeps one per process) stops and its listeners go; the next test makes its own. */
    private static void stopPubNub() {
        try {
            Field client = PubNubManager.class.getDeclaredField("pubNub");
            client.setAccessible(true);
            if (client.get(null) != null) {
                ((PubNub) client.get(null)).forceDestroy();
            }
            setStatic(PubNubManager.class, "pubNub", null);
            setStatic(PubNubManager.class, "pubNubSettings", null);
            Field listeners = PubNubManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.Set<?>) listeners.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Signs the member in on the server's sign-in stand-in (authorize, user name and password,
     * PingAccess callback) and returns the PingAccess session cookie, "PA.mbr-userdata=...".
     */
    public static String signInOnServer() throws IOException {
        return signInOnServer(USER, PASSWORD);
    }

    public static String signInOnServer(String user, String password) throws IOException {
        HttpURLConnection authorize = open("ping/as/authorization.oauth2?client_id=member-app", "GET", null, null);
        String pf = cookie(authorize, "PF");
        String flow = read(authorize).get("id").getAsString();

        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", user);
        credentials.addProperty("password", password);
        HttpURLConnection check = open("ping/pf-ws/authn/flows/" + flow, "POST",
                "application/vnd.pingidentity.checkUsernamePassword+json", "PF=" + pf);
        write(check, credentials.toString());
        JsonObject done = read(check).getAsJsonObject("authorizeResponse");

        HttpURLConnection callback = open("web/pa/oidc/cb?code=" + done.get("code").getAsString()
                + "&state=" + done.get("state").getAsString(), "GET", null, "PF=" + pf);
        String session = "PA.mbr-userdata=" + cookie(callback, "PA.mbr-userdata");
        read(callback);
        return session;
    }

    /** The one-time SSO token that the secure service gives the signed-in member for token_login. */
    public static String ssoTokenFromServer(String sessionCookie) throws IOException {
        HttpURLConnection c = open("sec/member/gardafen/sso/token/v1", "POST", "application/json", sessionCookie);
        write(c, "{\"requestBody\":{\"memberIdentifier\":\"" + MEMBER + "\",\"lastName\":\"Hale\"}}");
        return read(c).getAsJsonObject("responseBody").get("gardafenAuthToken").getAsString();
    }

    private static HttpURLConnection open(String path, String method, String contentType, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (contentType != null) {
            c.setRequestProperty("Content-Type", contentType);
        }
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        return c;
    }

    private static void write(HttpURLConnection c, String body) throws IOException {
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String cookie(HttpURLConnection c, String name) {
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    if (cookie.startsWith(name + "=")) {
                        return cookie.substring(name.length() + 1, cookie.contains(";") ? cookie.indexOf(';') : cookie.length());
                    }
                }
            }
        }
        throw new AssertionError("no " + name + " cookie in " + c.getHeaderFields());
    }

    /** Runs the main looper (and its clock, for the screen transitions) until the condition holds or the time is up (20 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 20000);
    }

    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Waits for the activity that the SDK starts from its network thread. */
    public static Intent awaitStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The SDK signs in with the server's token and opens its dashboard (MembersSdk.loginWithToken,
     * then openDashboard, as ModuleNavigator does); the SDK's MainActivity is then run from the
     * intent the SDK started and shows the dashboard.
     */
    public static MainActivity openSdkDashboard() throws Exception {
        String token = ssoTokenFromServer(signInOnServer());
        Application app = RuntimeEnvironment.getApplication();
        MembersSdk sdk = MembersSdk.getInstance(app);
        sdk.setServer(app.getString(com.blueshieldca.prod.R.string.GardafenAPIKey));
        Callback login = new Callback();
        sdk.loginWithToken(token, login);
        assertTrue("token login answered", await(() -> login.done));
        assertTrue("token login succeeded: " + login.message, login.success);
        sdk.openDashboard(null, null);
        Intent intent = awaitStartedActivity();
        assertNotNull("the SDK opened its activity", intent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue("the dashboard is on screen", await(() -> hasText(activity, DASHBOARD_GREETING)));
        return activity;
    }

    /** Records what an SDK call reported. */
    public static final class Callback implements MembersSdk.SdkCallback {
        public volatile boolean done;
        public volatile boolean success;
        public volatile int code;
        public volatile String message;

        @Override
        public void onSuccess() {
            success = true;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    // ---- the screen as the member sees it ----------------------------------------------------

    public static boolean hasText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true) != null;
    }

    /** A view showing exactly this text (or hint, for an empty input), shown on screen if asked. */
    public static TextView find(View view, String text, boolean shownOnly) {
        if (shownOnly && !view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            if (text.contentEquals(t.getText()) || (t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint()))) {
                return t;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown view whose text holds the part; its whole text. */
    public static String textContaining(View view, String part) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = textContaining(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown row or button that shows this text (the nearest view that handles clicks). */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text, true);
        assertNotNull("on screen: " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            View overlay = overlayOf(view);
            view = overlay != null ? overlay : (View) view.getParent();
        }
        assertTrue("tappable: " + text, view.hasOnClickListeners());
        AppDriver.click(view);
    }

    /** A tappable view laid over this one by its parent (a container's touch area), which the finger hits first. */
    private static View overlayOf(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = parent.getChildCount() - 1; i > parent.indexOfChild(view); i--) {
            View above = parent.getChildAt(i);
            if (above.hasOnClickListeners() && above.isShown() && above.getLeft() <= view.getLeft() && above.getTop() <= view.getTop()
                    && above.getRight() >= view.getRight() && above.getBottom() >= view.getBottom()) {
                return above;
            }
        }
        return null;
    }

    /** Types into the input field whose placeholder or title is one of these texts (the first shown). */
    public static void type(Activity activity, String value, String... labels) {
        View view = null;
        for (int i = 0; i < labels.length && view == null; i++) {
            view = find(activity.getWindow().getDecorView(), labels[i], true);
        }
        assertNotNull("on screen: " + String.join(" / ", labels), view);
        EditText input = view instanceof EditText ? (EditText) view : null;
        while (input == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            input = firstInput(view);
        }
        assertNotNull("an input for " + labels[0], input);
        input.requestFocus();
        input.setText(value);
    }

    /** Picks the option of the dropdown whose title is the label, as the member does in its list. */
    public static void choose(Activity activity, String option, String label) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), label, true);
        assertNotNull("on screen: " + label, view);
        Spinner spinner = null;
        while (spinner == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            spinner = first(view, Spinner.class);
        }
        assertNotNull("a dropdown for " + label, spinner);
        int index = -1;
        for (int i = 0; i < spinner.getAdapter().getCount() && index < 0; i++) {
            index = option.equals(spinner.getAdapter().getItem(i)) ? i : -1;
        }
        assertTrue("an option " + option + " of " + label, index >= 0);
        spinner.setSelection(index);
        Spinner picked = spinner;
        assertTrue(await(() -> option.equals(picked.getSelectedItem()) && !picked.isLayoutRequested()));
        // The spinner tells its listener in a message posted after that layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstInput(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
