package app.myplan;

import android.view.View;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pharmacy benefits: Benefits tab > Rx shows the member's pharmacy deductible and
 * out-of-pocket maximum (pharmacy/accumulations/v1); a member with no mail-order figures has no
 * mail-order out-of-pocket tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyBenefitsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theRxTabShowsNoMailOrderTabWithoutMailOrderFigures() throws Exception {
        View rx = rxTab(SignedIn.home());
        assertTrue(rx.findViewById(R.id.out_of_pocket_tab).isShown());
        assertFalse(rx.findViewById(R.id.mail_order_out_of_pocket_tab).isShown());
        assertEquals("$180.00 Spent", AppDriver.text(rx, R.id.pharmacy_amount_spent_textview));
    }

    /** Riley (her email confirmed by her link) signs in herself and reads her own figures, not Jordan's. */
    @Test
    public void aFamilyMemberReadsHerOwnFigures() throws Exception {
        AppDriver.freshStart();
        AppDriver.confirmEmail("112233", "91120334401");
        AppDriver.launch(AppDriver.submitLogin(AppDriver.launch(LoginActivity.class), "riley.hale", "Maple#2024"));
        View rx = rxTab(SignedIn.open(AppDriver.awaitHome()));
        assertEquals("$0.00 Spent", AppDriver.text(rx, R.id.pharmacy_amount_spent_textview));
        assertEquals("$250.00 Remaining", AppDriver.text(rx, R.id.pharmacy_amount_remaining_textview));
        AppDriver.click(rx.findViewById(R.id.out_of_pocket_tab));
        assertEquals("$10.00 Spent", AppDriver.text(rx, R.id.pharmacy_amount_spent_textview));
    }

    /** Opens Benefits > Rx and waits for its amounts. */
    private static View rxTab(NewHomeActivity home) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the Rx tab", () -> home.findViewById(R.id.id_card_tablayout) != null
                && ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabCount() > 3);
        ((TabLayout) home.findViewById(R.id.id_card_tablayout)).getTabAt(3).select();
        SignedIn.await("the pharmacy amounts", () -> fragment(home, MyPlanRxFragment.class) != null && fragment(home, MyPlanRxFragment.class).getView() != null
                && AppDriver.text(fragment(home, MyPlanRxFragment.class).getView(), R.id.pharmacy_amount_textview).length() > 0);
        return fragment(home, MyPlanRxFragment.class).getView();
    }
}
