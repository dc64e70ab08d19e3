package app.payment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment.PaymentDetailActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.ui.billing.BillingPaymentsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The payments tab of the billing hub (BillingPaymentsFragment > PaymentViewFragment) for casey.lin,
 * whose household H2 in data.json has a $412.00 card payment scheduled (pridalia/schedule/payment/get/v2)
 * besides the posted ones: its row shows it pending and opens PaymentDetailActivity, whose cancel
 * asks and cancels it (pridalia/schedule/payment/delete/v2); the list then no longer has it. All her
 * payments fit the list's first page, so it offers no More payments. A new payment's date more than
 * 180 days ahead is refused with that rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPaymentJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aScheduledPaymentIsListedPendingAndCancellingItRemovesIt() throws Exception {
        NewHomeActivity home = SignedIn.billingHome();
        AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("the billing tabs", () -> home.findViewById(R.id.tab_billing_layout) != null);
        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(2).select();
        String pending = home.getString(R.string.text_pending);
        SignedIn.await("a pending payment in the list", () -> home.findViewById(R.id.recycler_view) != null
                && SignedIn.shownText(home.findViewById(R.id.recycler_view)).contains(pending));

        RecyclerView rows = home.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedIn.shownText(rows.getChildAt(i)).contains(pending)) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(row);
        assertTrue(SignedIn.shownText(row), SignedIn.shownText(row).contains("412.00"));
        assertFalse("all her payments are listed: no More payments", home.findViewById(R.id.btn_more_payments).isShown());
        assertTrue("the posted payments are on screen below it", SignedIn.shownText(rows).contains(home.getString(R.string.text_complete)));
        AppDriver.click(row);
        Intent started = SignedIn.started(PaymentDetailActivity.class);
        PaymentDetailActivity detail = SignedIn.open(started);
        SignedIn.awaitText(detail, "7001");
        AppDriver.click(detail.findViewById(R.id.text_view_cancel_payment));
        assertEquals(home.getString(R.string.cancel), AppDriver.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.walletDialogCancel));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.walletDialogContinue));
        SignedIn.await("the detail closed", detail::isFinishing);
        SignedIn.await("no pending payment in the list", () -> !SignedIn.shownText(home.findViewById(R.id.recycler_view)).contains(pending)
                && SignedIn.shownText(home.findViewById(R.id.recycler_view)).contains(home.getString(R.string.text_complete)));

        // A new payment can be scheduled no more than 180 days ahead; a later date says so.
        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(0).select();
        SignedIn.await("the current bill's pay button", () -> home.findViewById(R.id.btn_make_payment_tab) != null
                && home.findViewById(R.id.btn_make_payment_tab).isShown());
        AppDriver.click(home.findViewById(R.id.btn_make_payment_tab));
        MakeAPaymentActivity payment = SignedIn.open(SignedIn.started(MakeAPaymentActivity.class));
        SignedIn.await("the payment screen", () -> payment.findViewById(R.id.date_container) != null);
        AppDriver.click(payment.findViewById(R.id.date_container));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 181);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(payment.findViewById(R.id.date_error_text).isShown());
        assertEquals("Choose a payment date no more than 180 days from today.", AppDriver.text(payment.getWindow().getDecorView(), R.id.date_error_text));
    }
}
