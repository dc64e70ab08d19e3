package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.ui.billing.BillingPaymentsFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;

/**
 * AutoPay from the billing hub for casey.lin (data.json household H2, AutoPay off, a Visa ending
 * in 4242 in the wallet): the current bill's "Auto pay off" opens MakeAPaymentActivity at
 * AutoPaySetupFragment, Set up enrols the card (pridalia/autopayment/insert/v2) and shows
 * AutoPaySuccessFragment; back on the hub "Auto pay on" opens AutoPayOnFragment, whose turn-off
 * removes the enrolment (pridalia/autopayment/delete/v2).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPayJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private static Fragment top(MakeAPaymentActivity flow) {
        return flow.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private static void awaitScreen(MakeAPaymentActivity flow, Class<? extends Fragment> screen) throws InterruptedException {
        SignedIn.await(screen.getSimpleName(), () -> screen.isInstance(top(flow)) && top(flow).getView() != null);
    }

    private static String autoPayText(NewHomeActivity home) {
        TextView text = home.findViewById(R.id.txt_autopay_sign_up);
        return text != null && text.isShown() ? text.getText().toString() : "";
    }

    @Test
    public void autoPaySetUpFromTheCurrentBillIsOnUntilTurnedOff() throws Exception {
        NewHomeActivity home = SignedIn.billingHome();
        AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("AutoPay off on the current bill", () -> autoPayText(home).equals(home.getString(R.string.auto_pay_off)));

        AppDriver.click(home.findViewById(R.id.txt_autopay_sign_up));
        Intent setup = SignedIn.started(MakeAPaymentActivity.class);
        assertEquals("SETUP_AUTO_PAY", setup.getStringExtra("TARGET_SCREEN"));
        MakeAPaymentActivity flow = SignedIn.open(setup);
        awaitScreen(flow, AutoPaySetupFragment.class);
        SignedIn.awaitText(flow, "4242");
        AppDriver.click(top(flow).requireView().findViewById(R.id.btnSetup));
        awaitScreen(flow, AutoPaySuccessFragment.class);
        SignedIn.awaitText(flow, "4242");
        AppDriver.click(top(flow).requireView().findViewById(R.id.auto_pay_success_done));
        SignedIn.await("the AutoPay flow closed", flow::isFinishing);

        SignedIn.await("AutoPay on on the current bill", () -> autoPayText(home).equals(home.getString(R.string.auto_pay_on)));
        AppDriver.click(home.findViewById(R.id.txt_autopay_sign_up));
        Intent on = SignedIn.started(MakeAPaymentActivity.class);
        assertEquals("AUTO_PAY_ON", on.getStringExtra("TARGET_SCREEN"));
        MakeAPaymentActivity manage = SignedIn.open(on);
        awaitScreen(manage, AutoPayOnFragment.class);
        SignedIn.awaitText(manage, "4242");
        assertEquals("Visa ****4242", AppDriver.text(top(manage).requireView(), R.id.text_view_payment_method));
        AppDriver.click(top(manage).requireView().findViewById(R.id.text_view_turn_off_auto_pay));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.walletDialogContinue));
        SignedIn.awaitText(manage, manage.getString(R.string.auto_pay_is_off));
    }

    @Test
    public void theAutoPayOnScreenStaysWhenThePhoneTurns() throws Exception {
        NewHomeActivity home = SignedIn.billingHome();
        AppUtil.pushFragment(new BillingPaymentsFragment(), home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("AutoPay off on the current bill", () -> autoPayText(home).equals(home.getString(R.string.auto_pay_off)));
        AppDriver.click(home.findViewById(R.id.txt_autopay_sign_up));
        MakeAPaymentActivity flow = SignedIn.open(SignedIn.started(MakeAPaymentActivity.class));
        awaitScreen(flow, AutoPaySetupFragment.class);
        SignedIn.awaitText(flow, "4242");
        AppDriver.click(top(flow).requireView().findViewById(R.id.btnSetup));
        awaitScreen(flow, AutoPaySuccessFragment.class);
        AppDriver.click(top(flow).requireView().findViewById(R.id.auto_pay_success_done));
        SignedIn.await("AutoPay on on the current bill", () -> autoPayText(home).equals(home.getString(R.string.auto_pay_on)));

        AppDriver.click(home.findViewById(R.id.txt_autopay_sign_up));
        ActivityController<MakeAPaymentActivity> manage =
                Robolectric.buildActivity(MakeAPaymentActivity.class, SignedIn.started(MakeAPaymentActivity.class)).setup();
        awaitScreen(manage.get(), AutoPayOnFragment.class);
        // Robolectric's recreate gives the new window focus at once, so its frame runs at once.
        ShadowChoreographer.setPaused(false);
        manage.recreate();
        ShadowChoreographer.setPaused(true);
        awaitScreen(manage.get(), AutoPayOnFragment.class);
        assertEquals(manage.get().getString(R.string.auto_pay_is_on), AppDriver.text(top(manage.get()).requireView(), R.id.txt_view_auto_pay_on));
    }
}
