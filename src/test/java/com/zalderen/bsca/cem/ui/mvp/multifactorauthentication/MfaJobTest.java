package com.zalderen.bsca.cem.ui.mvp.multifactorauthentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mfa.MfaCallback;
import app.mfa.MfaLockoutFragment;
import app.mfa.MfaOtpFragment;

import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One-time code: casey.lin signs in with two-step verification; a wrong code is refused
 * with the screen's error, on the screen above the code field, and her code then signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class MfaJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void aWrongCodeIsRefusedAndHerCodeSignsHerIn() {
        launch(submitLogin(launch(LoginActivity.class), "casey.lin", "Harbor#2024"));
        Activity devices = launch(awaitScreen(30_000, MFADevicesActivity.class));
        click(devices, R.id.mfa_phone_number);
        click(devices, R.id.btn_send_code);
        Activity code = launch(awaitScreen(30_000, MFADevicesActivity.class));
        show(code);
        // From the top: where the code went, the field's label, the field, then Confirm code.
        assertTrue("the screen's order", top(code, R.id.mfa_send_code_here) < top(code, R.id.mfa_enter_code_here)
                && top(code, R.id.mfa_enter_code_here) < top(code, R.id.otp_edit_text)
                && top(code, R.id.otp_edit_text) < top(code, R.id.mfa_confirm_code_btn));

        type(code, R.id.otp_edit_text, "000000");
        click(code, R.id.mfa_confirm_code_btn);
        show(code);
        View error = code.findViewById(R.id.text_view_error_message);
        assertEquals("That code is not valid.", text(code.getWindow().getDecorView(), R.id.text_view_error_message));
        assertTrue("the error is on the screen", error.isShown() && error.getGlobalVisibleRect(new Rect()));

        type(code, R.id.otp_edit_text, "135790");
        click(code, R.id.mfa_confirm_code_btn);
        awaitHome();
    }

    @Test
    public void aCodeVerifiedAfterTheCodeScreenWasLeftEndsOnLoginWithTheError() {
        launch(submitLogin(launch(LoginActivity.class), "casey.lin", "Harbor#2024"));
        Activity devices = launch(awaitScreen(30_000, MFADevicesActivity.class));
        click(devices, R.id.mfa_phone_number);
        click(devices, R.id.btn_send_code);
        MFADevicesActivity code = launch(awaitScreen(30_000, MFADevicesActivity.class));
        MfaOtpFragment otp = fragment(code, MfaOtpFragment.class);
        // She goes back to her devices; the server's answer to her code comes after.
        click(code, R.id.back_imageview);
        settle();
        otp.onCodeVerified();

        Intent login = awaitScreen(5_000, LoginActivity.class);
        assertEquals("E000", login.getStringExtra("LOGIN_ERROR_CODE"));
    }

    @Test
    public void aNewCodeRefusedForTooManyAttemptsShowsTheLock() throws Exception {
        launch(submitLogin(launch(LoginActivity.class), "casey.lin", "Harbor#2024"));
        Activity devices = launch(awaitScreen(30_000, MFADevicesActivity.class));
        click(devices, R.id.mfa_phone_number);
        click(devices, R.id.btn_send_code);
        MFADevicesActivity code = launch(awaitScreen(30_000, MFADevicesActivity.class));
        // The sign-in service answers her "send a new code" with its attempts limit, as the login
        // flow hands that answer to the screen's sender.
        Field sender = MfaOtpFragment.class.getDeclaredField("presenter");
        sender.setAccessible(true);
        ((MfaCallback) sender.get(fragment(code, MfaOtpFragment.class))).onLocked("Too many attempts.", 15);
        settle();

        assertNotNull(fragment(code, MfaLockoutFragment.class));
    }

    private static int top(Activity activity, int viewId) {
        int[] xy = new int[2];
        activity.findViewById(viewId).getLocationOnScreen(xy);
        return xy[1];
    }
}
