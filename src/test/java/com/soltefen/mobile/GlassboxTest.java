package com.soltefen.mobile;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltefen.mobile.errors.RecordingErrorException;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.viewelement.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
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
        BackendServer.stop();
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
}
