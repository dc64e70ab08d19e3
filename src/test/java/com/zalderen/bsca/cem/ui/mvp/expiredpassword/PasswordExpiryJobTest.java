package com.zalderen.bsca.cem.ui.mvp.expiredpassword;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.success.ChangePasswordSuccessActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static host.AppDriver.app;
import static host.AppDriver.awaitHome;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.show;
import static host.AppDriver.signIn;
import static host.AppDriver.submitLogin;
import static host.AppDriver.text;
import static host.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Change an expiring password during sign-in: m.reyes's password expires in 5 days, so the
 * app warns her after her password; changing it later, or leaving the change form, signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordExpiryJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    private static Activity warning() {
        Activity login = launch(LoginActivity.class);
        launch(submitLogin(login, "m.reyes", "Coast#2024"));
        Activity warning = launch(awaitScreen(15_000, PasswordExpiryWarningActivity.class));
        show(warning);
        return warning;
    }

    @Test
    public void changingThePasswordLaterSignsTheMemberIn() {
        Activity warning = warning();
        // The message stands above the buttons that answer it.
        assertEquals("Your password expires in 5 days.", text(warning.getWindow().getDecorView(), R.id.password_expiry_desc_text));
        assertTrue(warning.findViewById(R.id.password_expiry_desc_text).getBottom() <= warning.findViewById(R.id.change_password_button).getTop());

        click(warning, R.id.change_password_later_button);
        NewHomeActivity home = launch(awaitHome());
        show(home);
        assertEquals("Morgan", text(home.getWindow().getDecorView(), R.id.dashboard_first_name));
    }

    @Test
    public void theChangeFormOpensAtItsTitleAndItsBackArrowSignsTheMemberIn() {
        click(warning(), R.id.change_password_button);
        Activity form = launch(awaitScreen(5_000, EnterNewPasswordActivity.class));
        show(form);
        assertEquals("Change your password", text(form.getWindow().getDecorView(), R.id.password_expiry_title));
        assertTrue("the title is on the screen", form.findViewById(R.id.password_expiry_title).getGlobalVisibleRect(new Rect()));
        assertTrue("Current password is on the screen", form.findViewById(R.id.current_password_txt).getGlobalVisibleRect(new Rect()));

        ArrayList<View> arrow = new ArrayList<>();
        form.findViewById(R.id.expired_password_toolbar).findViewsWithText(arrow,
                app().getString(R.string.accessibility_text_backbutton), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(arrow.get(0));
        launch(awaitHome());
    }

    @Test
    public void aNewPasswordThatMeetsTheFormsRulesIsTheMembersPassword() {
        click(warning(), R.id.change_password_button);
        Activity form = launch(awaitScreen(5_000, EnterNewPasswordActivity.class));
        type(form, R.id.current_password_txt, "Coast#2024");
        type(form, R.id.new_password_txt, "Pelican#Bay");
        type(form, R.id.confirm_password_txt, "Pelican#Bay");
        // Editing the new password away from its confirmation says that they don't match.
        type(form, R.id.new_password_txt, "Pelican#Bax");
        assertTrue(form.findViewById(R.id.error_text_msg).isShown());
        assertEquals(app().getString(R.string.wrong_password_validation), text(form.getWindow().getDecorView(), R.id.error_text_msg));
        type(form, R.id.new_password_txt, "Pelican#Bay");
        click(form, R.id.continue_btn);
        launch(awaitScreen(15_000, ChangePasswordSuccessActivity.class));
        signIn("m.reyes", "Pelican#Bay");
    }
}
