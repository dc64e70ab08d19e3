package app.billing;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.ConfirmPaymentFragment;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakePaymentFragment;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.SelectPaymentAmountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.billing.history.BillingHistoryFragment;
import app.billing2.BillDetailsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The billing hub from the dashboard's billing card for casey.lin, whose household H2 in data.json
 * has a current bill of $412.00 due in 18 days ($32.00 of it left unpaid of the bill before) and two paid bills before it: the current bill tab
 * (CurrentBillingFragment, member/billing/info/v2 and member/payment/info/v2) shows the amount and
 * due date, and its details (BillDetailsFragment) the due date and the statement's link from the
 * member's documents (member/documents/search/v2), which opens its PDF; a past bill (BillingHistoryFragment) opens its
 * details, and Back returns to the list. jordan.hale's card opens his household H1's bill, and its Past bills tab lists H1's two paid bills.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The date the given number of days from today, as the bill screens show it. */
    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(day.getTime());
    }

    private static NewHomeActivity billingHub(NewHomeActivity home) throws Exception {
        AppDriver.click(home.findViewById(R.id.new_dashboard_billing_layout));
        SignedIn.await("the billing tabs", () -> home.findViewById(R.id.tab_billing_layout) != null);
        return home;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null || !view.isShown() ? "" : view.getText().toString();
    }

    private static BillDetailsFragment details(NewHomeActivity home) {
        BillDetailsFragment details = AppDriver.fragment(home, BillDetailsFragment.class);
        return details != null && details.getView() != null ? details : null;
    }

    @Test
    public void theCurrentBillShowsItsAmountAndDueDateAndItsDetailsTheStatement() throws Exception {
        NewHomeActivity home = billingHub(SignedIn.billingHome());
        SignedIn.await("the current bill's amount", () -> text(home.getWindow().getDecorView(), R.id.txt_current_bill_amount).equals("$412.00"));
        assertTrue(text(home.getWindow().getDecorView(), R.id.txt_amount_due_date).contains(inDays(18)));
        assertEquals("Includes $32.00", text(home.getWindow().getDecorView(), R.id.txt_previous_unpaid));

        AppDriver.click(home.findViewById(R.id.txt_show_details));
        SignedIn.await("the bill's details", () -> details(home) != null
                && text(details(home).requireView(), R.id.text_view_statement).equals(home.getString(R.string.view_statement)));
        assertTrue(text(details(home).requireView(), R.id.text_view_due_date).endsWith(inDays(18)));
        // Each amount shows with its label; nothing wires Pay now here, so it is not shown.
        assertEquals("Previous balance\n$32.00", SignedIn.shownText(details(home).requireView().findViewById(R.id.layout_unpaid)));
        assertEquals("Current balance\n$412.00", SignedIn.shownText(details(home).requireView().findViewById(R.id.layout_balance)));
        assertFalse(details(home).requireView().findViewById(R.id.btn_pay_now).isShown());

        // The statement opens as the PDF of the server's data, in a viewer.
        AppDriver.click(details(home).requireView().findViewById(R.id.text_view_statement));
        Intent viewer = SignedIn.started("the statement in a PDF viewer", Intent.ACTION_VIEW);
        assertEquals("application/pdf", viewer.getType());

        // M2: after a one-time payment of $20.00 and Done, the tab and the details read the server's past due and payments.
        home.onBackPressed();
        AppDriver.click(home.findViewById(R.id.btn_make_payment_tab));
        MakeAPaymentActivity pay = SignedIn.open(SignedIn.started(MakeAPaymentActivity.class));
        AppDriver.click(step(pay, MakePaymentFragment.class).findViewById(R.id.amount_container));
        AppDriver.click(step(pay, SelectPaymentAmountFragment.class).findViewById(R.id.pay_other_amount_btn));
        ((EditText) step(pay, SelectPaymentAmountFragment.class).findViewById(R.id.pay_other_amount_text)).setText("2000");
        AppDriver.click(step(pay, SelectPaymentAmountFragment.class).findViewById(R.id.payment_amount_next_button));
        View form = step(pay, MakePaymentFragment.class);
        SignedIn.await("the default card", () -> text(form, R.id.payment_method_edit_text).contains("4242"));
        ((EditText) form.findViewById(R.id.securityCodeEditText)).setText("123");
        AppDriver.click(form.findViewById(R.id.schedule_payment));
        AppDriver.click(step(pay, ConfirmPaymentFragment.class).findViewById(R.id.confirm_payment_done));
        SignedIn.await("the past due left", () -> text(home.getWindow().getDecorView(), R.id.txt_previous_unpaid).equals("Includes $12.00"));
        AppDriver.click(home.findViewById(R.id.txt_show_details));
        SignedIn.await("the bill's details", () -> details(home) != null && details(home).requireView().findViewById(R.id.layout_payments).isShown());
        assertEquals("Previous balance\n$12.00", SignedIn.shownText(details(home).requireView().findViewById(R.id.layout_unpaid)));
        assertEquals("-$1,224.00", text(details(home).requireView(), R.id.text_view_payments));
    }

    /** The payment flow's step on top, once shown. */
    private static View step(MakeAPaymentActivity pay, Class<? extends Fragment> type) throws InterruptedException {
        SignedIn.await(type.getSimpleName(), () -> type.isInstance(pay.getSupportFragmentManager().findFragmentById(R.id.frame_content))
                && pay.getSupportFragmentManager().findFragmentById(R.id.frame_content).getView() != null);
        return pay.getSupportFragmentManager().findFragmentById(R.id.frame_content).requireView();
    }

    @Test
    public void jordansBillingCardOpensHisHouseholdsBill() throws Exception {
        // H1: the Hale household's premium bill, $486.00 due in 21 days.
        NewHomeActivity home = billingHub(SignedIn.home());
        SignedIn.await("Jordan's bill", () -> text(home.getWindow().getDecorView(), R.id.txt_current_bill_amount).equals("$486.00"));
        assertTrue(text(home.getWindow().getDecorView(), R.id.txt_amount_due_date).contains(inDays(21)));
        // M3: his Past bills tab lists the household's two paid bills.
        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(3).select();
        SignedIn.await("Jordan's past bills", () -> AppDriver.fragment(home, BillingHistoryFragment.class) != null
                && ((RecyclerView) AppDriver.fragment(home, BillingHistoryFragment.class).requireView().findViewById(R.id.recycler_view)).getChildCount() == 2);
    }

    @Test
    public void aPastBillOpensItsDetailsAndBackReturnsToTheList() throws Exception {
        NewHomeActivity home = billingHub(SignedIn.billingHome());
        ((TabLayout) home.findViewById(R.id.tab_billing_layout)).getTabAt(3).select();
        SignedIn.await("the past bills", () -> AppDriver.fragment(home, BillingHistoryFragment.class) != null
                && ((RecyclerView) AppDriver.fragment(home, BillingHistoryFragment.class).requireView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        View history = AppDriver.fragment(home, BillingHistoryFragment.class).requireView();
        RecyclerView bills = history.findViewById(R.id.recycler_view);
        // Both paid bills are on screen under the Amount label, with no More payments.
        assertTrue(SignedIn.shownText(history), SignedIn.shownText(history).startsWith(home.getString(R.string.layout_amount) + "\n")
                && bills.getChildCount() == 2 && !history.findViewById(R.id.btn_more_payments).isShown());
        AppDriver.click(bills.getChildAt(0));

        SignedIn.await("the past bill's details", () -> details(home) != null
                && text(details(home).requireView(), R.id.text_view_due_date).endsWith(inDays(-12)));
        View shown = details(home).requireView();
        assertEquals("Premium\n$592.00", SignedIn.shownText(shown.findViewById(R.id.layout_premium)));
        assertEquals("Federal premium tax credit\n-$180.00", SignedIn.shownText(shown.findViewById(R.id.layout_federal)));
        assertEquals("Total charges\n$412.00", SignedIn.shownText(shown.findViewById(R.id.layout_total_balance)));
        // The bill was paid: no unpaid previous balance, neither its amount nor its label.
        assertFalse(SignedIn.shownText(shown), SignedIn.shownText(shown).contains(home.getString(R.string.unpaid_prev_balance)));

        home.onBackPressed();
        SignedIn.await("the past bills again", () -> details(home) == null
                && AppDriver.fragment(home, BillingHistoryFragment.class) != null && AppDriver.fragment(home, BillingHistoryFragment.class).isResumed());
    }
}
