package app.settings;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.garvenor.GarveNorFragment;
import host.AppDriver;
import myprofile.MyProfileFragment;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings from the More tab: the biometric sign-in switch starts off for a member who
 * never turned it on, and turning it on asks for the member's fingerprint or face. The profile,
 * also from the More tab: Edit my profile opens the plan's site signed in (SSO
 * myProfile), and My health team opens the member's primary care physician; it stops loading for a
 * member without connected apps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void turningOnBiometricSignInAsksForTheMembersBiometrics() throws Exception {
        NewHomeActivity home = SignedIn.home();
        click(home, R.id.navhost_more);
        click(home, R.id.more_menu_setting);
        settle();
        SettingsFragment settings = fragment(home, SettingsFragment.class);
        assertNotNull("the settings screen is open", settings);
        SwitchCompat biometric = settings.getView().findViewById(R.id.fingerprint_switch_enable);
        assertFalse(biometric.isChecked());

        click(biometric);
        settle();
        assertTrue(biometric.isChecked());
        assertNotNull("the biometric prompt is shown",
                home.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));

        // Turning it off asks to confirm turning it off.
        click(biometric);
        assertEquals("Turn off fingerprint sign-in", AppDriver.text(AppDriver.dialog().getWindow().getDecorView(), R.id.dialog_title));
    }

    @Test
    public void theProfileOpensEditMyProfileAndTheHealthTeam() throws Exception {
        NewHomeActivity home = SignedIn.home();
        click(home, R.id.navhost_more);
        click(home, R.id.more_menu_profile);
        View profile = SignedIn.view(home, MyProfileFragment.class);
        // Each detail sits beside its label.
        assertTrue(SignedIn.shownText(profile), SignedIn.shownText(profile).contains("Sex assigned at birth\nMale"));

        click(profile.findViewById(R.id.my_profile_edit_profile_layout));
        Intent site = SignedIn.started("the plan's site", Intent.ACTION_VIEW);
        assertTrue(site.getDataString(), site.getDataString().contains("myProfile"));

        click(profile.findViewById(R.id.my_profile_my_health_team));
        assertEquals("Maya Chen, MD", AppDriver.text(SignedIn.view(home, GarveNorFragment.class), R.id.pcp_name_textview));
    }

    @Test
    public void theProfileOfAMemberWithoutConnectedAppsStopsLoading() throws Exception {
        NewHomeActivity home = SignedIn.billingHome();
        click(home, R.id.navhost_more);
        click(home, R.id.more_menu_profile);
        SignedIn.view(home, MyProfileFragment.class);
        // casey.lin has connected no third-party apps; the empty list still ends the loading.
        SignedIn.await("the profile's loading to end", () -> AppDriver.dialog() == null);
    }
}
