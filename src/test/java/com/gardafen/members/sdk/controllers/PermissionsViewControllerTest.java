package com.gardafen.members.sdk.controllers;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.gardafen.members.sdk.data.Screen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.FormController;
import app.ui.ScreenLoader;
import host.AppDriver;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permissions screen that asks the member to turn Bluetooth on: left before Bluetooth is on,
 * it stops listening for Bluetooth's state.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsViewControllerTest {

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    @Test
    public void leavingTheScreenBeforeBluetoothIsOnStopsListeningForIt() throws Exception {
        Screen screen = ScreenLoader.parseScreen(new JSONObject("{\"name\":\"Permissions\",\"title\":\"Permissions\","
                + "\"osController\":{\"iOS\":\"PermissionsViewController\",\"android\":\"PermissionsViewController\"},"
                + "\"data\":{\"required\":[\"service_bluetooth\"]},"
                + "\"fields\":[{\"type\":\"callToActionButton\",\"name\":\"requestServicesButton\",\"title\":\"Turn on Bluetooth\"}]}"), null, 0);
        FormController permissions = sdk.viewState.createController(screen.osController);
        permissions.setScreen(screen);
        sdk.screenManager.pushScreen(permissions, false);
        assertTrue(await(() -> sdk.screenManager.getTopController() == permissions && hasText(sdk, "Turn on Bluetooth")));
        tap(sdk, "Turn on Bluetooth");
        Intent stateChanged = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(stateChanged));

        sdk.onBackPressed();

        assertTrue(await(() -> sdk.screenManager.getTopController() != permissions));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(stateChanged));
    }
}
