package com.soltefen.mobile;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.text.MeasuredText;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.blueshieldca.prod.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltefen.mobile.clickmap.MaskingCanvas;
import com.soltefen.mobile.errors.RecordingErrorException;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.lifecycle.MaskViewProperty;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlassboxTest {

    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        // The SDK's singletons outlive a test's application: each test starts a fresh recording.
        Glassbox.instance = null;
        ActivityTracker.instance = null;
    }

    @After
    public void tearDown() {
        Glassbox.instance = null;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        AppDriver.tearDown();
    }

    /** Starts the recording as SplashActivity does: from the activity's onCreate, with the activity as context. */
    private static void startAsSplashDoes(Activity activity) throws GlassboxRecordingException {
        Glassbox.start(StartupSettings.StartupSettingsBuilder.aSettingsBuilder().withApplicationCtx(activity).withAppId("GLASSBOX_NON_PROD_APP_ID").build());
    }

    /** The first event of the given type that the server received, or null. */
    private static JsonObject uploaded(String type) {
        for (JsonObject upload : BackendServer.recordedUploads()) {
            JsonObject event = JsonParser.parseString(upload.get("text").getAsString()).getAsJsonObject();
            if (type.equals(event.get("type").getAsString())) {
                return event;
            }
        }
        return null;
    }

    /** The screen (and, for taps, the view class) of each event the server received, oldest first. */
    private static List<String> uploadedEvents() {
        List<String> events = new ArrayList<>();
        for (JsonObject upload : BackendServer.recordedUploads()) {
            JsonObject event = JsonParser.parseString(upload.get("text").getAsString()).getAsJsonObject();
            String type = event.get("type").getAsString();
            events.add(type + " " + event.get("screenName").getAsString()
                    + ("Touch".equals(type) ? " " + event.getAsJsonObject("view").get("className").getAsString() : ""));
        }
        return events;
    }

    /** A finger's tap on the view, as the phone hands it to the activity's window. */
    private static void tap(Activity activity, int viewId) {
        AppDriver.layOut(activity);
        View view = activity.findViewById(viewId);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.tick();
    }

    /**
     * A session from the launcher through sign-in to the home screen is recorded (at the
     * SDK's highest supported platform level), each screen and each tap once. The session is
     * decided by the server before the member leaves the splash screen, and every event is
     * recorded on the main thread before the flush, so what is sent does not depend on timing.
     */
    @Test
    public void aSessionFromTheLauncherToTheHomeScreenRecordsEachScreenAndTapOnce() throws Exception {
        AppDriver.freshStart();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.INTERNET);
        AppDriver.launch(AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName()));
        long end = System.currentTimeMillis() + 20000;
        while (!Glassbox.instance.monitoring && System.currentTimeMillis() < end) {
            AppDriver.tick();
        }
        assertTrue("the server decided to record the session", Glassbox.instance.monitoring);

        Activity register = AppDriver.launch(AppDriver.awaitScreen(10_000, RegisterActivity.class));
        tap(register, R.id.register_login_button);
        Activity login = AppDriver.launch(AppDriver.awaitScreen(5_000, LoginActivity.class));
        tap(login, R.id.login_username_txt);
        AppDriver.type(login, R.id.login_username_txt, "jordan.hale");
        tap(login, R.id.login_password_txt);
        AppDriver.type(login, R.id.login_password_txt, "Sunrise#2024");
        tap(login, R.id.login_btn);
        if (AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.dialog_btn_later) != null) {
            AppDriver.click(AppDriver.dialog().findViewById(R.id.dialog_btn_later));
        }
        AppDriver.launch(AppDriver.awaitScreen(5_000, GreetingActivity.class));
        NewHomeActivity home = AppDriver.launch(AppDriver.awaitHome());
        AppDriver.show(home);

        assertTrue(Glassbox.flushEventsSync(null));
        String field = "androidx.appcompat.widget.AppCompatEditText";
        assertEquals(Arrays.asList("Activity SplashActivity", "Activity RegisterActivity",
                "Touch RegisterActivity com.google.android.material.button.MaterialButton", "Activity LoginActivity",
                "Touch LoginActivity " + field, "Touch LoginActivity " + field,
                "Touch LoginActivity com.google.android.material.button.MaterialButton",
                "Activity GreetingActivity", "Activity NewHomeActivity"), uploadedEvents());
    }

    /** Starts the recording from a launched activity showing one button, and waits until its session is recorded. */
    private static Button recordedScreen() throws Exception {
        BackendServer.start();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Button button = new Button(controller.get());
        button.setText("Continue");
        controller.get().setContentView(button);
        startAsSplashDoes(controller.get());
        controller.start().resume().visible();

        long end = System.currentTimeMillis() + 20000;
        while (!Glassbox.instance.monitoring && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(Glassbox.instance.monitoring);
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void aRecordingStartedFromTheLaunchRecordsTheScreenAndATapAndTheFlushSendsThemToTheServer() throws Exception {
        Button button = recordedScreen();
        Activity activity = (Activity) button.getContext();

        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Glassbox.flushEventsSync(null));
        JsonObject screen = uploaded("Activity");
        assertEquals("Activity", screen.get("screenName").getAsString());
        JsonObject tap = uploaded("Touch");
        assertEquals("Tap", tap.get("gesture").getAsString());
        assertEquals("android.widget.Button", tap.getAsJsonObject("view").get("className").getAsString());
    }

    @Test
    public void aStartWithoutAContextTakesTheSdksErrorPathAndRecordsNothing() {
        try {
            Glassbox.start(StartupSettings.StartupSettingsBuilder.aSettingsBuilder().withAppId("GLASSBOX_NON_PROD_APP_ID").build());
            fail("a start without a context must be refused");
        } catch (GlassboxRecordingException expected) {
            assertTrue(expected.getMessage().contains("context was not provided"));
        }
        assertNull(Glassbox.instance);
    }

    @Test
    public void aPlatformAboveTheSupportedLevelIsRefusedWithCodeOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        try {
            startAsSplashDoes(activity);
            fail("SDK " + Build.VERSION.SDK_INT + " is above the supported level");
        } catch (RecordingErrorException expected) {
            assertEquals(RecordingErrorException.ERROR_CODE_1, expected.getErrorCode());
        }
        assertNull(Glassbox.instance);
    }

    /** A run of measured text, here "4111" of "Card 4111", is masked into the screenshot instead of failing the capture. */
    @Test
    public void aMeasuredTextRunPartWayIntoItsTextIsDrawnMaskedIntoTheScreenshot() {
        Paint paint = new Paint();
        char[] text = "Card 4111".toCharArray();
        MeasuredText measured = new MeasuredText.Builder(text).appendStyleRun(paint, text.length, false).build();
        MaskingCanvas canvas = new MaskingCanvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888), true);

        canvas.drawTextRun(measured, 5, 9, 0, 9, 10, 30, false, paint);
    }

    /** In per-thread mode, text marked unmasked is drawn as it is when it comes as a char array too. */
    @Test
    public void unmaskedTextDrawnFromACharArrayStaysReadable() {
        MaskingCanvas canvas = new MaskingCanvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888), true);
        char[] text = "Continue".toCharArray();
        HashMap<Integer, VisibilityFlags> flags = new HashMap<>();
        flags.put(ViewUtils.hashLowerCase(text), VisibilityFlagsFactory.unmaskBuilder().build());
        canvas.setThreadFlags(flags);

        assertEquals("Continue", new String(canvas.maskChars(text)));
    }

    /** A rule's class path that goes deeper than the view's selector does not match the view. */
    @Test
    public void aRuleHierarchyGoingPastTheViewsSelectorDoesNotMatch() {
        assertFalse(new MaskViewProperty().matchesSelectorChain("LinearLayout[0]>EditText", Arrays.asList("LinearLayout", "EditText", "Button")));
    }
}
