package app.melriren;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.DashboardFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertFalse;

/**
 * Health reminders (job H4): the dashboard banner's link opens the member's care gaps (loaded at
 * sign-in through member/benefits/getcaregaps/v2); Mark as complete on a reminder records the
 * answer (member/benefits/captureresponse/v2), and the card shows it completed, then leaves the list;
 * her family row opens Riley's reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class CareGapsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aReminderMarkedCompleteLeavesTheList() throws Exception {
        NewHomeActivity home = SignedIn.home();
        // The banner's answer can come before the dashboard is first drawn, when the dashboard
        // drops it; back on the dashboard it shows. The Benefits tab finishes loading first, as a
        // member sees it before going back.
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.navhost_benefits);
        AppDriver.show(home);
        tabs.setSelectedItemId(R.id.navhost_home);
        TextView banner = (TextView) SignedIn.view(home, DashboardFragment.class).findViewById(R.id.new_dashboard_health_reminder_banner_text);
        SignedIn.await("the reminder banner", banner::isShown);
        ((Spanned) banner.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(banner);
        View screen = SignedIn.view(home, CareGapsFragment.class);
        // The first visit shows what health reminders are; the member closes it.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.care_gap_dialog_close_btn));

        SignedIn.await("the flu shot reminder", () -> card(screen) != null);
        // The card's actions show only once its menu is opened.
        assertFalse(card(screen).findViewById(R.id.mark_as_complete).isShown());
        AppDriver.click(card(screen).findViewById(R.id.kabob_melriren));
        SignedIn.await("the card's menu", () -> card(screen) != null && card(screen).findViewById(R.id.mark_as_complete).isShown());
        AppDriver.click(card(screen).findViewById(R.id.mark_as_complete));

        SignedIn.awaitText(home, "Completed");
        assertFalse(SignedIn.shownText(screen).contains(home.getString(R.string.care_gap_system_error)));
        SignedIn.await("the flu shot reminder leaving the list", () -> card(screen) == null);

        // Her family row shows Riley's reminders.
        AppDriver.click(AppDriver.rowWith(screen.findViewById(R.id.dependants_list_view), R.id.dependants_name, "Riley Hale")
                .findViewById(R.id.dependants_name));
        SignedIn.awaitText(home, "For Riley Hale");
    }

    /** The card of the flu shot reminder, or null. */
    private static View card(View screen) {
        return AppDriver.rowWith(screen.findViewById(R.id.care_gap_list_view), R.id.textview_melriren,
                "Flu shots are covered at no cost at in-network pharmacies.");
    }
}
