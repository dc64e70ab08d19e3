package app.melriren;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.DashboardFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Health reminders: the dashboard banner's link opens the member's care gaps (loaded at
 * sign-in through member/benefits/getcaregaps/v2); Mark as complete on a reminder records the
 * answer (member/benefits/captureresponse/v2), and the card shows it completed, then leaves the list;
 * her family row opens Riley's reminders, and Riley's mammogram goes to the calendar on the day and
 * at the time picked, in a form that covers the list. The list's foot offers to change the primary
 * care doctor.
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
        View screen = openCareGaps(home);

        SignedIn.await("the flu shot reminder", () -> card(screen) != null);
        // The list's foot asks about her primary care doctor once and offers the change.
        SignedIn.await("the list's foot", () -> screen.findViewById(R.id.text_change_physician) != null);
        assertEquals("Want a different primary care doctor?\nChange primary care doctor",
                SignedIn.shownText((View) screen.findViewById(R.id.text_change_physician).getParent()));
        // Jordan's list holds only Jordan's reminders, not Riley's mammogram.
        assertNull(card(screen, MAMMOGRAM));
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

        // Riley's mammogram goes to the calendar on the last day of this month at 9:30.
        AppDriver.click(card(screen, MAMMOGRAM).findViewById(R.id.kabob_melriren));
        SignedIn.await("the card's menu", () -> card(screen, MAMMOGRAM).findViewById(R.id.add_to_calendar).isShown());
        AppDriver.click(card(screen, MAMMOGRAM).findViewById(R.id.add_to_calendar));
        View reminder = SignedIn.view(home, MelriRenReminderFragment.class);
        // The form, added over the reminders list, covers it with a background of its own.
        assertTrue("the form has a background", reminder.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) reminder.getBackground()).getAlpha() == 255);
        AppDriver.show(home);
        AppDriver.click(reminder.findViewById(R.id.select_date_edit_text));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        tapDay(home, reminder.findViewById(R.id.care_gap_date_picker), day.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(reminder.findViewById(R.id.time_picker_edit_text));
        TimePicker time = reminder.findViewById(R.id.care_gap_time_picker);
        assertTrue(time.isShown());
        time.setHour(9);
        time.setMinute(30);
        AppDriver.click(reminder.findViewById(R.id.google_calender_save));
        Intent insert = SignedIn.started("the calendar insert", Intent.ACTION_INSERT);
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), begin.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, begin.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, begin.get(Calendar.MINUTE));
    }

    /** A phone with a browser but no calendar or store app: installing the calendar opens its store page in the browser. */
    @Test
    public void withoutTheStoreAppTheCalendarsStorePageOpensInTheBrowser() throws Exception {
        NewHomeActivity home = SignedIn.home();
        View screen = openCareGaps(home);
        SignedIn.await("the flu shot reminder", () -> card(screen) != null);
        AppDriver.click(card(screen).findViewById(R.id.kabob_melriren));
        SignedIn.await("the card's menu", () -> card(screen).findViewById(R.id.add_to_calendar).isShown());
        AppDriver.click(card(screen).findViewById(R.id.add_to_calendar));
        View reminder = SignedIn.view(home, MelriRenReminderFragment.class);

        shadowOf(AppDriver.app()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("https");
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(browser, pages);
        AppDriver.click(reminder.findViewById(R.id.google_calender_save));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.dialog_btn_continue));
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.calendar",
                SignedIn.started("the store page", Intent.ACTION_VIEW).getDataString());
    }

    /** Opens the care gaps from the dashboard banner's link and closes the first visit's dialog. */
    private static View openCareGaps(NewHomeActivity home) throws InterruptedException {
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
        return screen;
    }

    /** A finger's tap on the day of the month the calendar shows. */
    private static void tapDay(Activity activity, View calendar, int day) {
        View month = shownMonth(calendar);
        assertNotNull("the calendar shows a month", month);
        Rect bounds = new Rect();
        month.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day).getBoundsInParent(bounds);
        month.requestRectangleOnScreen(bounds, true);
        AppDriver.tick();
        month.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day).getBoundsInScreen(bounds);
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        AppDriver.tick();
    }

    /** The month page of the calendar that is on the screen. */
    private static View shownMonth(View view) {
        if (view.getAccessibilityNodeProvider() != null && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View month = shownMonth(((ViewGroup) view).getChildAt(i));
            if (month != null) {
                return month;
            }
        }
        return null;
    }

    private static final String MAMMOGRAM = "A screening mammogram every year or two is covered in full.";

    /** The card of the flu shot reminder, or null. */
    private static View card(View screen) {
        return card(screen, "Flu shots are covered at no cost at in-network pharmacies.");
    }

    /** The card of the reminder with that description, or null. */
    private static View card(View screen, String description) {
        return AppDriver.rowWith(screen.findViewById(R.id.care_gap_list_view), R.id.textview_melriren, description);
    }
}
