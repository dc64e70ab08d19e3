package pharmacy;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.selvifen.MailOrderFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Price check > My current prescriptions > Compare pharmacies (SelviFenPrescriptionsFragment >
 * SelviFenDetailsFragment > ComparePharmaciesFragment > PharmacyCompareFragment) for jordan.hale:
 * the current prescription (rtbt/dsr/data/v1: atorvastatin 20 mg, 30 tablets, at a retail pharmacy,
 * with a 90-day mail-order alternative that its savings row lists), the pharmacies near
 * the member's home (ZIP 94103, geocoded by the replacement server; rtbt/pharmacyList/v1) and a
 * pharmacy's price (rtbt/ddp/v1: the lower of 30 x $0.40 and the $10.00 copay, so $10.00).
 */
@RunWith(RobolectricTestRunner.class)
public class ComparePharmaciesTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The phone's clock runs on while the screen waits (its progress and first-search delays). */
    private static void waitOnScreen(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Signs in and opens the price check's list of the member's current prescriptions. */
    private static NewHomeActivity openMyPrescriptions() throws Exception {
        NewHomeActivity home = SignedIn.home();
        AppDriver.click(home, R.id.new_dashboard_prescriptions_layout);
        SignedIn.await("the price check link", () -> home.findViewById(R.id.tvCheckRxPrice) != null && home.findViewById(R.id.tvCheckRxPrice).isShown());
        AppDriver.click(home, R.id.tvCheckRxPrice);
        SignedIn.idle();
        AppDriver.click(home, R.id.inc_layout_rx_options_my_current_prescription);
        waitOnScreen(16);
        SignedIn.awaitText(home, "ATORVASTATIN CALCIUM");
        return home;
    }

    @Test
    public void comparingPharmaciesListsNearbyPharmaciesWithTheirPrice() throws Exception {
        NewHomeActivity home = openMyPrescriptions();

        ViewGroup prescriptions = home.findViewById(R.id.rx_options_list);
        // Filled at the retail store CVS Pharmacy #9920.
        String filled = SignedIn.shownText(prescriptions.getChildAt(0));
        assertTrue(filled, filled.contains("CVS Pharmacy"));
        AppDriver.click(prescriptions.getChildAt(0).findViewById(R.id.current_prescription_layout));
        SignedIn.idle();
        // The drug has a 90-day mail-order alternative: the mail-order row shows, and savings lists it.
        assertTrue(home.findViewById(R.id.rx_options_layout_mail).isShown());
        AppDriver.click(home, R.id.rx_options_savings_layout);
        SignedIn.awaitText(home, "90 days supply");
        home.onBackPressed();
        SignedIn.idle();
        AppDriver.click(home, R.id.rx_options_comparison_layout);
        SignedIn.awaitText(home, "1450 Mission St, San Francisco, CA 94103");

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.click(home, R.id.button_search_pharmacies);
        waitOnScreen(6);
        SignedIn.awaitText(home, "Walgreens");

        ViewGroup pharmacies = home.findViewById(R.id.recycler_view);
        String list = SignedIn.shownText(pharmacies);
        assertTrue(list, list.contains("Cvs Pharmacy") || list.contains("CVS Pharmacy"));
        assertTrue(list, list.contains("Rite Aid"));
        // The first seven pharmacies of the list fetch their price by themselves (a look-up link
        // shows from the eighth on). Each price that comes back redraws the list with new rows, so
        // the Walgreens row is looked up again on each check.
        SignedIn.await("Walgreens' price", () -> shownRow(pharmacies, "Walgreens").contains("$10.00"));
        String walgreens = shownRow(pharmacies, "Walgreens");
        assertFalse(walgreens, walgreens.contains(home.getString(R.string.layout_fetching_price))
                || walgreens.contains(home.getString(R.string.layout_price_system_error)));

        // Back on the prescription (past the pharmacy list and the home address), the mail-order
        // screen shows the 90-day mail price with its dollar sign.
        home.onBackPressed();
        home.onBackPressed();
        SignedIn.idle();
        AppDriver.click(home, R.id.rx_options_layout_mail);
        SignedIn.idle();
        View mail = SignedIn.view(home, MailOrderFragment.class);
        SignedIn.await("the mail price", () -> AppDriver.text(mail, R.id.cvs_mail_supply_price).equals("$8.00"));
        assertEquals("$8.00", AppDriver.text(mail, R.id.cvs_mail_supply_price));
    }

    @Test
    public void leavingThePharmacyListBeforeItsFirstSearchKeepsTheAppRunning() throws Exception {
        NewHomeActivity home = openMyPrescriptions();
        AppDriver.click(((ViewGroup) home.findViewById(R.id.rx_options_list)).getChildAt(0).findViewById(R.id.current_prescription_layout));
        SignedIn.idle();
        AppDriver.click(home, R.id.rx_options_comparison_layout);
        SignedIn.awaitText(home, "1450 Mission St, San Francisco, CA 94103");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.click(home, R.id.button_search_pharmacies);

        // Back within the five seconds the list waits before its first search: the search it had
        // put off must not run on the closed list.
        home.onBackPressed();
        waitOnScreen(6);
        SignedIn.awaitText(home, "1450 Mission St, San Francisco, CA 94103");
    }

    /** The shown texts of the list's row that shows the text, or "" while none does. */
    private static String shownRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.shownText(list.getChildAt(i)).contains(text)) {
                return SignedIn.shownText(list.getChildAt(i));
            }
        }
        return "";
    }
}
