package com.zalderen.bsca.cem.ui.mvp.home;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.melriren.CareGapsFragment;
import app.pelvarel.PelvaRelFragment;
import host.PdfRendererShadow;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.signIn;
import static host.AppDriver.signOut;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home shell after sign-in: the dashboard's plan, billing and message cards (no
 * billing card for a member the app does not bill), its health reminder banner (each member's own),
 * and the medical ID card opened from the dashboard.
 * The ID card comes as a PDF that the platform's native PdfRenderer draws; under Robolectric a test
 * stand-in counts and draws its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererShadow.PageShadow.class})
public class HomeJobTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    @Test
    public void theDashboardShowsTheMembersPlanAndUnreadMessageCount() throws Exception {
        NewHomeActivity home = signIn("jordan.hale", "Sunrise#2024");
        View dashboard = home.getWindow().getDecorView();

        // Her recent medical eligibility and the three unread inbox messages of the data file.
        assertEquals("Shield Gold PPO 1500", text(dashboard, R.id.new_dashboard_plan_name));
        assertTrue("his household's bill has its Billing card", home.findViewById(R.id.new_dashboard_billing_layout).isShown());
        View count = home.findViewById(R.id.dashboard_message_count_textview);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", text(dashboard, R.id.dashboard_message_count_textview));

        // Her plan is on the content's no-option list, so her health reminder banner shows, led by
        // its link, which opens her health reminders. The banner's answer can come before the
        // dashboard is first drawn, when the dashboard drops it; back on the dashboard it shows.
        TextView banner = reminderBanner(home);
        assertTrue("the reminder banner is shown", banner.isShown());
        assertEquals("See your health reminders: it's flu season, and your no-cost flu shot is waiting at an in-network pharmacy.",
                banner.getText().toString());
        ClickableSpan[] link = ((Spanned) banner.getText()).getSpans(0, "See your health reminders".length(), ClickableSpan.class);
        assertEquals(1, link.length);
        link[0].onClick(banner);
        show(home);
        assertNotNull("her health reminders are shown", fragment(home, CareGapsFragment.class));

        // Back on the dashboard he closes the banner: the close is kept, his next sign-in shows none.
        reminderBanner(home);
        click(home, R.id.new_dashboard_health_reminder_banner_image);
        settle();
        signOut(home);
        NewHomeActivity again = signIn("jordan.hale", "Sunrise#2024");
        assertFalse("his closed banner stays closed", reminderBanner(again).isShown());

        // Riley, of Jordan's household, confirms her email (her new link's code) and signs in: her banner
        // is her own, her mammogram, not Jordan's flu shot, and Jordan's close left it open.
        signOut(again);
        host.AppDriver.confirmEmail("112233", "91120334401");
        NewHomeActivity riley = signIn("riley.hale", "Maple#2024");
        assertEquals("See your health reminders: your screening mammogram is due, and it's covered in full.",
                reminderBanner(riley).getText().toString());

        // morgan.reyes's employer group is billed outside the app (billing system HPS): no Billing card.
        signOut(riley);
        assertFalse("no Billing card", signIn("morgan.reyes", "Cedar#2024").findViewById(R.id.new_dashboard_billing_layout).isShown());
    }

    /** The dashboard's reminder banner, after a visit to Benefits and back (which shows an answer the first drawing dropped). */
    private static TextView reminderBanner(NewHomeActivity home) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.navhost_benefits);
        show(home);
        tabs.setSelectedItemId(R.id.navhost_home);
        show(home);
        return home.findViewById(R.id.new_dashboard_health_reminder_banner_text);
    }

    @Test
    public void theMedicalIdCardShowsTheMembersCard() throws Exception {
        NewHomeActivity home = signIn("jordan.hale", "Sunrise#2024");

        click(home, R.id.dashboard_message_constraint_layout_id);
        show(home);

        PelvaRelFragment card = fragment(home, PelvaRelFragment.class);
        assertNotNull("the medical tab of the ID cards is open", card);
        View view = card.getView();
        assertEquals("no error in place of the card", View.GONE, view.findViewById(R.id.id_card_error_layout).getVisibility());
        ViewPager pager = view.findViewById(R.id.vision_id_card_pager);
        assertNotNull(pager.getAdapter());
        assertEquals("one card, front and back", 1, pager.getAdapter().getCount());

        // The card the screen shows is the one the server made for this member.
        File pdf = new File(new File(home.getCacheDir(), "docs"), "IDCard.pdf");
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.contains("Jordan Hale"));
        assertTrue(content.contains("911203344"));
    }
}
