package app.ui.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.claims.filter.ClaimsFilter;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pharmacy claims and their filter: the claims tab's Rx page lists the household's
 * prescriptions (pharmacy/claims/history/v1); the filter screen with the member picked and the
 * from-date moved to 20 days ago leaves Jordan's one fill of that range (atorvastatin 12 days ago,
 * not the one 42 days ago), once, also when the filter is applied again; with atorvastatin chosen
 * and the from-date moved to 60 days ago, both atorvastatin fills and not the amoxicillin between.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyClaimsFilterJobTest {

    @After
    public void tearDown() {
        ClaimsFilter.reset();
        AppDriver.tearDown();
    }

    @Test
    public void theFilterNarrowsThePharmacyClaimsToTheChosenDates() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Rx tab", () -> rxTab(home) != null);
        AppDriver.click(rxTab(home).view);
        // With an adult dependent, "Everyone" shows a note instead of the list until a member is picked, and says so.
        SignedIn.await("the pharmacy claims", () -> rxPage(home).contains(home.getString(R.string.filter)));
        assertTrue(rxPage(home), rxPage(home).contains("Use Filter to see yours."));
        assertEquals("", rxList(home));
        AppDriver.click(AppDriver.fragment(home, PharmacyClaimsFragment.class).requireView().findViewById(R.id.claim_history_filter_button));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity filter = AppDriver.launch(request.intent);
        AppDriver.click(filter, R.id.spinner_claims_for);
        ListPopupWindow members = shadowOf(AppDriver.app()).getLatestListPopupWindow();
        members.getListView().performItemClick(null, 1, 1);
        assertEquals("JORDAN HALE", AppDriver.text(filter.getWindow().getDecorView(), R.id.spinner_claims_for).toUpperCase());
        AppDriver.click(filter, R.id.text_view_date_from);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -20);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick();
        AppDriver.click(filter, R.id.toolbar_right_btn);

        assertTrue("Apply closes the filter", filter.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SignedIn.await("the filtered list", () -> rxList(home).contains("ATORVASTATIN"));
        String shown = rxList(home);
        assertEquals(shown, 1, shown.split("ATORVASTATIN", -1).length - 1);
        assertFalse(shown, shown.contains("SERTRALINE"));
        // Its date stands on one line, its amount beside its label, and it says it is FSA eligible.
        View card = ((RecyclerView) AppDriver.fragment(home, PharmacyClaimsFragment.class).requireView().findViewById(R.id.recycler_view_claims_list)).getChildAt(0);
        assertEquals(top(card, R.id.claim_history_date_month), top(card, R.id.claim_history_date_day));
        assertEquals(top(card, R.id.claim_history_date_month), top(card, R.id.claim_history_date_year));
        assertTrue(shown, shown.contains("Patient responsibility\n$10.00") && shown.contains("FSA eligible"));
        // A tap on its amount opens its details, another closes them.
        assertFalse(shown, shown.contains("Rx number"));
        AppDriver.click(card.findViewById(R.id.claims_history_payout_layout));
        assertTrue(rxList(home), rxList(home).contains("Claim number: RX26-300112\n$0.00 Deductible\n$0.00 HRA Reimbursed\nRx number: 6612345"));
        AppDriver.click(card.findViewById(R.id.claims_history_payout_layout));
        assertEquals(shown, rxList(home));

        // The same filter applied again shows the same claim, not a second copy.
        AppDriver.click(AppDriver.fragment(home, PharmacyClaimsFragment.class).requireView().findViewById(R.id.claim_history_filter_button));
        request = shadowOf(home).getNextStartedActivityForResult();
        filter = AppDriver.launch(request.intent);
        AppDriver.click(filter, R.id.toolbar_right_btn);
        shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SignedIn.idle();
        assertEquals(rxList(home), shown, rxList(home));

        AppDriver.click(AppDriver.fragment(home, PharmacyClaimsFragment.class).requireView().findViewById(R.id.claim_history_filter_button));
        request = shadowOf(home).getNextStartedActivityForResult();
        filter = AppDriver.launch(request.intent);
        AppDriver.click(filter, R.id.spinner_drugs);
        shadowOf(AppDriver.app()).getLatestListPopupWindow().getListView().performItemClick(null, 2, 2);
        assertEquals("ATORVASTATIN 20 MG TABLET", AppDriver.text(filter.getWindow().getDecorView(), R.id.spinner_drugs));
        AppDriver.click(filter, R.id.text_view_date_from);
        from.add(Calendar.DAY_OF_YEAR, -40);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick();
        AppDriver.click(filter, R.id.toolbar_right_btn);
        shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SignedIn.await("both atorvastatin fills", () -> rxList(home).split("ATORVASTATIN", -1).length - 1 == 2);
        assertFalse(rxList(home), rxList(home).contains("AMOXICILLIN"));
    }

    @Test
    public void aPageResumedWhileHiddenLoadsItsClaimsWhenItsTabIsShown() throws Exception {
        NewHomeActivity home = SignedIn.home();
        PharmacyClaimsFragment rx = new PharmacyClaimsFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, rx).hide(rx).commitNow();
        SignedIn.idle();
        home.getSupportFragmentManager().beginTransaction().show(rx).commitNow();
        rx.onTabShown();
        SignedIn.await("the pharmacy claims", () -> rxPage(home).contains("Use Filter to see yours."));
    }

    private static int top(View card, int id) {
        int[] at = new int[2];
        card.findViewById(id).getLocationOnScreen(at);
        return at[1];
    }

    private static TabLayout.Tab rxTab(NewHomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.claims_tab_layout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if ("Rx".contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }

    private static String rxPage(NewHomeActivity home) {
        PharmacyClaimsFragment rx = AppDriver.fragment(home, PharmacyClaimsFragment.class);
        return SignedIn.shownText(rx == null ? null : rx.getView());
    }

    private static String rxList(NewHomeActivity home) {
        PharmacyClaimsFragment rx = AppDriver.fragment(home, PharmacyClaimsFragment.class);
        View list = rx == null || rx.getView() == null ? null : rx.getView().findViewById(R.id.recycler_view_claims_list);
        return SignedIn.shownText(list);
    }
}
