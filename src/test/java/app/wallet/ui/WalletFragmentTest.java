package app.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.blueshieldca.prod.R;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.AddCardFragment;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.SelectNewPaymentMethodFragment;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import app.autopay.AutoPayHelper;
import app.network.RequestManager;
import app.ui.billing.BillingPaymentsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The wallet tab of the billing hub (BillingPaymentsFragment > WalletFragment) for casey.lin, whose
 * wallet holds a Visa ending in 4242 (data.json household H2): "Add payment method" opens
 * MakeAPaymentActivity (SelectNewPaymentMethodFragment > AddCardFragment, pridalia/wallet/item/insert/v2),
 * and a row's delete asks and removes it (pridalia/wallet/item/delete/v2).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private String wallet() {
        return SignedIn.shownText(home.findViewById(R.id.walletRecyclerView));
    }

    private static void type(View field, String keys) {
        for (char key : keys.toCharArray()) {
            ((EditText) field).append(String.valueOf(key));
        }
    }

    @Test
    public void aCardAddedToTheWalletIsListedAndDeletingItRemovesIt() throws Exception {
        TabLayout tabs = openWallet();
        assertFalse("no delete warning before a delete", home.findViewById(R.id.banner_wallet_layout_outer).isShown()
                || home.findViewById(R.id.cancel_auto_pay_txt_view).isShown());

        AppDriver.click(home.findViewById(R.id.walletAddPaymentButton));
        Intent started = SignedIn.started(MakeAPaymentActivity.class);
        assertEquals("SELECT_NEW_PAYMENT_METHOD", started.getStringExtra("TARGET_SCREEN"));
        MakeAPaymentActivity add = SignedIn.open(started);
        Fragment[] top = new Fragment[1];
        SignedIn.await("the payment method choice", () -> (top[0] = add.getSupportFragmentManager().findFragmentById(R.id.frame_content)) instanceof SelectNewPaymentMethodFragment);
        AppDriver.click(top[0].requireView().findViewById(R.id.add_card_btn));
        AppDriver.click(top[0].requireView().findViewById(R.id.next_payment_select_btn));
        SignedIn.await("the card form", () -> (top[0] = add.getSupportFragmentManager().findFragmentById(R.id.frame_content)) instanceof AddCardFragment
                && top[0].getView() != null);

        View form = top[0].requireView();
        for (int error : new int[] {R.id.banner_layout_outer, R.id.error_expiration, R.id.error_security, R.id.error_billing}) {
            assertFalse("no error before the card is typed", form.findViewById(error).isShown());
        }
        type(form.findViewById(R.id.card_number_edit_txt), "4111111111111111");
        type(form.findViewById(R.id.expiration_date_edit_txt), "1229");
        type(form.findViewById(R.id.security_code_edit_txt), "123");
        type(form.findViewById(R.id.billing_code_edit_txt), "94612");
        AppDriver.click(form.findViewById(R.id.btn_add_card));
        SignedIn.await("the card added", () -> SignedIn.shownText(home).contains("Visa ****1111 was successfully added."));
        // The app's own race, as on the phone: the wallet's reload on the add's broadcast can read the old
        // cached list before PridaliaWalletHelper.clearCache (on AsyncTask's thread) drops it, or lose its
        // answer to that refetch (PridaliaGetWalletHandler keeps one listener). Once the refetch has ended,
        // the wallet shown again (WalletFragment.onResume) reads the new list.
        AppDriver.settle();
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        SignedIn.await("the new card in the wallet", () -> wallet().contains("ending in 1111"));
        AppDriver.settle(); // the wallet's reload that the new card started ends, and closes its loading dialog

        RecyclerView rows = home.findViewById(R.id.walletRecyclerView);
        View card = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedIn.shownText(rows.getChildAt(i)).contains("ending in 1111")) {
                card = rows.getChildAt(i);
            }
        }
        assertNotNull(wallet(), card);
        AppDriver.click(card.findViewById(R.id.walletDeletePayment));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.walletDialogContinue));
        SignedIn.await("the card gone from the wallet", () -> !wallet().contains("ending in 1111"));
        assertTrue(wallet(), wallet().contains("ending in 4242"));
    }

    @Test
    public void theWalletOpenedFirstInAFreshProcessListsTheCards() throws Exception {
        home = SignedIn.billingHome();
        // As in a process just started, nothing has used the LocalBroadcastManager yet, and the hub
        // opens on its wallet tab (as after a card is added), so the wallet registers first.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        instance.set(null, null);
        AutoPayHelper.isEditingAutoPay = true;
        try {
            AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), null);
            SignedIn.await("the wallet", () -> home.findViewById(R.id.walletRecyclerView) != null && wallet().contains("ending in 4242"));
        } finally {
            instance.set(null, kept);
            AutoPayHelper.isEditingAutoPay = false;
        }
    }

    @Test
    public void theWalletShownAgainReloadsOnceOnAWalletBroadcast() throws Exception {
        TabLayout tabs = openWallet();
        int first = walletFetchesOnABroadcast();
        // Past Bills is two tabs away: the wallet's view goes (the pager jumps, as Robolectric ends
        // no smooth scroll), and its tab builds it again.
        ((ViewPager) home.findViewById(R.id.tab_billing_viewpager)).setCurrentItem(3, false);
        SignedIn.await("the wallet gone", () -> home.findViewById(R.id.walletRecyclerView) == null);
        tabs.getTabAt(1).select();
        SignedIn.await("the wallet again", () -> home.findViewById(R.id.walletRecyclerView) != null && wallet().contains("ending in 4242"));
        assertEquals(first, walletFetchesOnABroadcast());
    }

    /** Signs in, opens Billing and its wallet tab, and waits for the saved card. */
    private TabLayout openWallet() throws Exception {
        home = SignedIn.billingHome();
        AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("the billing tabs", () -> home.findViewById(R.id.tab_billing_layout) != null);
        TabLayout tabs = home.findViewById(R.id.tab_billing_layout);
        tabs.getTabAt(1).select();
        SignedIn.await("the wallet", () -> home.findViewById(R.id.walletRecyclerView) != null && wallet().contains("ending in 4242"));
        return tabs;
    }

    /** Drops the cached wallet as an added card does, sends the wallet broadcast and counts the wallet requests. */
    private int walletFetchesOnABroadcast() {
        AtomicInteger fetches = new AtomicInteger();
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("pridalia/wallet/get")) {
                fetches.incrementAndGet();
            }
        };
        RequestManager.getInstance().getRequestQueue().addRequestEventListener(counter);
        CacheManager.getInstance().remove("PRIDALIA_WALLET_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("COM.BSC.BSCA.CEM.UTIL.WALLET_BROADCAST"));
        AppDriver.settle();
        RequestManager.getInstance().getRequestQueue().removeRequestEventListener(counter);
        return fetches.get();
    }
}
