package app.more.legal;

import android.content.Intent;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Terms of use: More > Legal > Terms of use shows the CMS page (termsofuse): its title
 * and each text item; Privacy policy beside it offers the privacy office's phone and mail.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsOfUseJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theTermsOfUseShowTheirTitleAndText() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_more);
        SignedIn.await("the Legal row", () -> home.findViewById(R.id.more_menu_legal) != null && home.findViewById(R.id.more_menu_legal).isShown());
        AppDriver.click(home, R.id.more_menu_legal);
        SignedIn.awaitText(home, "Terms of use");
        AppDriver.click(home, R.id.menu_legal_termsofservice);

        SignedIn.await("the terms", () -> home.findViewById(R.id.textview_wcm_text) != null && home.findViewById(R.id.textview_wcm_text).isShown());
        assertEquals("Terms of use", AppDriver.text(home.getWindow().getDecorView(), R.id.textview_wcm_title));
        String text = AppDriver.text(home.getWindow().getDecorView(), R.id.textview_wcm_text);
        assertTrue(text, text.contains("By using this app you agree to these terms."));
        assertTrue(text, text.contains("Do not share your user name or password."));

        // The toll-free row reads the number it dials; "Send us a message" writes to the office.
        home.getOnBackPressedDispatcher().onBackPressed();
        SignedIn.await("the Legal menu", () -> home.findViewById(R.id.menu_legal_privacypolicy) != null && home.findViewById(R.id.menu_legal_privacypolicy).isShown());
        AppDriver.click(home, R.id.menu_legal_privacypolicy);
        SignedIn.await("the privacy policy", () -> home.findViewById(R.id.privacy_mail) != null && home.findViewById(R.id.privacy_mail).isShown());
        assertEquals("Toll free: (555) 010-0100", AppDriver.text(home.getWindow().getDecorView(), R.id.textview_text_privacy_tollfree));
        AppDriver.click(home, R.id.privacy_mail);
        Intent mail = SignedIn.started("the mail", Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("privacy@memberservices.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
