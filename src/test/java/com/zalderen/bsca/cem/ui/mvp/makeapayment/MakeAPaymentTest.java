package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.payment.PaymentViewFragment;
import app.ui.billing.BillingPaymentsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The amount step of a one-time payment from the billing hub (BillingPaymentsFragment >
 * CurrentBillingFragment "Make a payment" > MakeAPaymentActivity: MakePaymentFragment, its amount
 * opening SelectPaymentAmountFragment) for casey.lin, whose current bill is on data.json's
 * household H2; a payment with the wallet's default Visa 4242 (pridalia/payments/v2) is confirmed
 * and then listed in the hub's Payments tab (PaymentViewFragment, member/payment/info/v2), and one
 * above the amount due pays too, leaving a credit the next payment refuses, as the same payment
 * again that day; a checking
 * account typed in the flow (SelectPaymentMethodFragment's add row > SelectNewPaymentMethodFragment >
 * AddBankAccountFragment, validated by pridalia/funding/account/v2) pays without being saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAPaymentTest {

    private NewHomeActivity home;
    /** The payment flow on top; a new account typed in the flow opens it again with that account. */
    private MakeAPaymentActivity payment;

    @Before
    public void openMakeAPayment() throws Exception {
        home = SignedIn.billingHome();
        AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("the current bill's pay button", () -> home.findViewById(R.id.btn_make_payment_tab) != null
                && home.findViewById(R.id.btn_make_payment_tab).isShown());
        AppDriver.click(home.findViewById(R.id.btn_make_payment_tab));
        Intent started = SignedIn.started(MakeAPaymentActivity.class);
        assertEquals("MAKE_PAYMENT", started.getStringExtra("TARGET_SCREEN"));
        payment = SignedIn.open(started);
        awaitScreen(MakePaymentFragment.class);

        // The amount opens the choice of the current balance or another amount.
        AppDriver.click(view(R.id.amount_container));
        awaitScreen(SelectPaymentAmountFragment.class);
        AppDriver.click(view(R.id.pay_other_amount_btn));
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The payment flow's screen on top (its screens are added one over the other). */
    private Fragment top() {
        return payment.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private View view(int id) {
        return top().requireView().findViewById(id);
    }

    private void awaitScreen(Class<? extends Fragment> screen) throws InterruptedException {
        SignedIn.await(screen.getSimpleName(), () -> screen.isInstance(top()) && top().getView() != null);
    }

    @Test
    public void aPaymentWithAnEmptyAmountIsRefused() throws Exception {
        // The amount due reads once with its "$", and the other amount's "$" sits on the field's line.
        String due = payment.getString(R.string.layout_amount_due);
        String shown = SignedIn.shownText(top().requireView());
        assertTrue(shown, shown.startsWith("$\n412.00\n" + due + "\n") && shown.indexOf(due) == shown.lastIndexOf(due));
        int[] sign = new int[2];
        int[] field = new int[2];
        view(R.id.pay_other_dollar_sign).getLocationOnScreen(sign);
        view(R.id.pay_other_amount_text).getLocationOnScreen(field);
        assertTrue(sign[1] >= field[1] && sign[1] < field[1] + view(R.id.pay_other_amount_text).getHeight() && sign[0] < field[0]);

        ((EditText) view(R.id.pay_other_amount_text)).setText("");
        AppDriver.click(view(R.id.payment_amount_next_button));
        SignedIn.idle();

        TextView error = (TextView) view(R.id.error_pay_other_amount);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(payment.getString(R.string.select_amount), error.getText().toString());
        assertTrue("still choosing the amount", top() instanceof SelectPaymentAmountFragment);
    }

    private String history() {
        PaymentViewFragment history = AppDriver.fragment(home, PaymentViewFragment.class);
        if (history == null || history.getView() == null) {
            return "";
        }
        // The member's scheduled payment comes first, the new one next.
        ((RecyclerView) history.requireView().findViewById(R.id.recycler_view)).scrollToPosition(1);
        return SignedIn.shownText(history.requireView());
    }

    @Test
    public void aPaymentWithTheDefaultCardIsConfirmedAndListedInThePaymentActivity() throws Exception {
        ((EditText) view(R.id.pay_other_amount_text)).setText("2500");
        AppDriver.click(view(R.id.payment_amount_next_button));
        awaitScreen(MakePaymentFragment.class);
        SignedIn.await("the default card", () -> ((TextView) view(R.id.payment_method_edit_text)).getText().toString().contains("4242"));
        // The bill is due in 18 days; the due line reads with one space.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 18);
        assertEquals("Due " + new SimpleDateFormat("MMM d, yyyy", Locale.US).format(due.getTime()), AppDriver.text(top().requireView(), R.id.dueDate));

        ((EditText) view(R.id.securityCodeEditText)).setText("123");
        AppDriver.click(view(R.id.schedule_payment));
        awaitScreen(ConfirmPaymentFragment.class);
        assertEquals("$25.00", AppDriver.text(top().requireView(), R.id.confirm_payment_amount));
        assertTrue(AppDriver.text(top().requireView(), R.id.confirm_payment_method).contains("4242"));
        AppDriver.click(view(R.id.confirm_payment_done));

        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(2).select();
        SignedIn.await("the payment in the payment activity", () -> history().contains("$25.00"));

        // The hub and the next payment show the balance the server holds after it, which pays.
        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(0).select();
        SignedIn.await("the balance after the payment", () -> home.findViewById(R.id.txt_current_bill_amount) != null
                && "$387.00".equals(((TextView) home.findViewById(R.id.txt_current_bill_amount)).getText().toString()));
        AppDriver.click(home.findViewById(R.id.btn_make_payment_tab));
        payment = SignedIn.open(SignedIn.started(MakeAPaymentActivity.class));
        awaitScreen(MakePaymentFragment.class);
        assertEquals("$387.00", AppDriver.text(top().requireView(), R.id.payment_amount_edit_text));
        // More than the amount due (up to the $17,999 maximum) pays too.
        payOtherAmount("40000");
        awaitScreen(ConfirmPaymentFragment.class);
        assertEquals("$400.00", AppDriver.text(top().requireView(), R.id.confirm_payment_amount));

        // The $13.00 paid over is a credit: the next payment opens at it with the amount's error and stays off.
        AppDriver.click(view(R.id.confirm_payment_done));
        SignedIn.await("the credit", () -> "-$13.00".equals(((TextView) home.findViewById(R.id.txt_current_bill_amount)).getText().toString()));
        AppDriver.click(home.findViewById(R.id.btn_make_payment_tab));
        payment = SignedIn.open(SignedIn.started(MakeAPaymentActivity.class));
        awaitScreen(MakePaymentFragment.class);
        assertEquals("-$13.00", AppDriver.text(top().requireView(), R.id.payment_amount_edit_text));
        SignedIn.awaitText(payment, payment.getString(R.string.invalid_pay_other_amount_less));
        SignedIn.await("the default card", () -> ((TextView) view(R.id.payment_method_edit_text)).getText().toString().contains("4242"));
        ((EditText) view(R.id.securityCodeEditText)).setText("123");
        assertFalse(view(R.id.schedule_payment).isEnabled());
        // The same $400.00 again on the same day is refused as a duplicate.
        payOtherAmount("40000");
        SignedIn.awaitText(payment, "you are attempting duplicate payment");
    }

    @Test
    public void aPastDateLeftFromBeforeMidnightSendsNothingAndGivesTheButtonBack() throws Exception {
        ((EditText) view(R.id.pay_other_amount_text)).setText("2500");
        AppDriver.click(view(R.id.payment_amount_next_button));
        awaitScreen(MakePaymentFragment.class);
        SignedIn.await("the default card", () -> ((TextView) view(R.id.payment_method_edit_text)).getText().toString().contains("4242"));
        ((EditText) view(R.id.securityCodeEditText)).setText("123");
        // The form was opened before midnight: the day it shows, today's then, is now past.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        ((TextView) view(R.id.payment_date_edit_text)).setText(new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(yesterday.getTime()));

        AppDriver.click(view(R.id.schedule_payment));
        SignedIn.idle();

        assertNull("the loading is gone", AppDriver.dialog());
        assertTrue(view(R.id.schedule_payment).isEnabled());
        assertTrue(top() instanceof MakePaymentFragment);
    }

    /** Pays another amount (typed in cents) with the default card's security code. */
    private void payOtherAmount(String cents) throws InterruptedException {
        AppDriver.click(view(R.id.amount_container));
        awaitScreen(SelectPaymentAmountFragment.class);
        AppDriver.click(view(R.id.pay_other_amount_btn));
        ((EditText) view(R.id.pay_other_amount_text)).setText(cents);
        AppDriver.click(view(R.id.payment_amount_next_button));
        awaitScreen(MakePaymentFragment.class);
        SignedIn.await("the default card", () -> ((TextView) view(R.id.payment_method_edit_text)).getText().toString().contains("4242"));
        ((EditText) view(R.id.securityCodeEditText)).setText("123");
        AppDriver.click(view(R.id.schedule_payment));
    }

    /** Pays another amount and asks to add a payment method of the kind the radio button names. */
    private void addAPaymentMethod(int kind) throws Exception {
        ((EditText) view(R.id.pay_other_amount_text)).setText("2500");
        AppDriver.click(view(R.id.payment_amount_next_button));
        awaitScreen(MakePaymentFragment.class);
        AppDriver.click(view(R.id.payment_method_edit_text));
        awaitScreen(SelectPaymentMethodFragment.class);
        String add = payment.getString(R.string.add_payment_method);
        SignedIn.await("the add row", () -> AppDriver.rowWith((RecyclerView) view(R.id.recycler_view), R.id.item_name, add) != null);
        AppDriver.click(AppDriver.rowWith((RecyclerView) view(R.id.recycler_view), R.id.item_name, add).findViewById(R.id.item_radio_btn));
        AppDriver.click(view(R.id.btn_next_account));
        awaitScreen(SelectNewPaymentMethodFragment.class);
        ((RadioGroup) view(R.id.select_payment_group)).check(kind);
        AppDriver.click(view(R.id.next_payment_select_btn));
    }

    @Test
    public void aSecondSlashTypedInACardsExpirationDateShowsTheDateError() throws Exception {
        addAPaymentMethod(R.id.add_card_btn);

        awaitScreen(AddCardFragment.class);
        ((EditText) view(R.id.card_number_edit_txt)).setText("4242424242424242");
        // "12" gets its slash put in, and the member types one more: the date has no year.
        ((EditText) view(R.id.expiration_date_edit_txt)).setText("12");
        ((EditText) view(R.id.expiration_date_edit_txt)).append("/");
        assertEquals("12//", AppDriver.text(top().requireView(), R.id.expiration_date_edit_txt));
        assertEquals(View.VISIBLE, view(R.id.error_expiration).getVisibility());
        assertFalse(view(R.id.btn_add_card).isEnabled());
    }

    @Test
    public void aPaymentWithACheckingAccountTypedInTheFlowIsConfirmedWithItsCode() throws Exception {
        addAPaymentMethod(R.id.add_checking_btn);

        awaitScreen(AddBankAccountFragment.class);
        // The box that says so puts the member's own name on the account.
        assertEquals(payment.getString(R.string.use_my_name_on_account), AppDriver.text(top().requireView(), R.id.account_checkbox));
        AppDriver.click(view(R.id.account_checkbox));
        assertEquals("Casey Lin", AppDriver.text(top().requireView(), R.id.first_name_on_account_edit_txt) + " " + AppDriver.text(top().requireView(), R.id.last_name_on_account_edit_txt));
        ((EditText) view(R.id.routing_number_edit_txt)).setText("121000358");
        ((EditText) view(R.id.account_number_edit_txt)).setText("000123456789");
        AppDriver.click(view(R.id.btn_add_account));
        Intent next = SignedIn.started(MakeAPaymentActivity.class);
        assertEquals("MAKE_PAYMENT", next.getStringExtra("TARGET_SCREEN"));
        payment = SignedIn.open(next);
        awaitScreen(MakePaymentFragment.class);
        SignedIn.await("the typed account", () -> ((TextView) view(R.id.payment_method_edit_text)).getText().toString().contains("6789"));

        AppDriver.click(view(R.id.schedule_payment));
        awaitScreen(ConfirmPaymentFragment.class);
        assertEquals("$25.00", AppDriver.text(top().requireView(), R.id.confirm_payment_amount));
        assertTrue(AppDriver.text(top().requireView(), R.id.confirm_payment_method).endsWith("****6789"));
        assertTrue(AppDriver.text(top().requireView(), R.id.txt_confirmation_number).matches(payment.getString(R.string.confirmation) + " CNF\\d+"));
    }

    @Test
    public void thePaymentFormsLeftNoLongerListenForTheFlowsExit() throws Exception {
        int before = AppDriver.receiversFor("COM.BSC.BSCA.CEM.UTIL.EXIT_PAYMENT_FLOW_BROADCAST");
        ((EditText) view(R.id.pay_other_amount_text)).setText("2500");
        AppDriver.click(view(R.id.payment_amount_next_button));
        awaitScreen(MakePaymentFragment.class);
        // Back through the new form, the amount and the first form, as the phone does when the flow closes.
        while (payment.getSupportFragmentManager().popBackStackImmediate()) {
            SignedIn.idle();
        }
        assertEquals("only the first form, open from the start, stopped listening", before - 1, AppDriver.receiversFor("COM.BSC.BSCA.CEM.UTIL.EXIT_PAYMENT_FLOW_BROADCAST"));
    }
}
