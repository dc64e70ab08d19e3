package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.billing.BillingPaymentHandler;
import app.payment.presenter.BillingFragment;

/**
 * Confirmation of a one-time payment that was sent: amount, date, payment method and the
 * confirmation (or scheduled payment's reference) code, and a note when it was sent after the
 * billing system's hours. Done drops the cached bill, loads the balance the payment left (the billing
 * hub renders it) and closes the payment flow.
 */
public class ConfirmPaymentFragment extends BillingFragment {

    private String amount;
    private String paymentDate;
    private String paymentMethod;
    private String confirmationNumber;
    private boolean afterHours;

    public void setConfirmationData(String amount, String paymentDate, String paymentMethod, String confirmationNumber, boolean afterHours) {
        this.amount = amount;
        this.paymentDate = paymentDate;
        this.paymentMethod = paymentMethod;
        this.confirmationNumber = confirmationNumber;
        this.afterHours = afterHours;
    }

    private void onDoneClicked(View view) {
        AutoPayHelper.clearCurrentBalance();
        AutoPayHelper.setPaymentMethodText(null);
        CacheManager.getInstance().remove("BILLING_DATA" + MemberInfo.getInstance().getSubscriberIdentifier());
        HashMap<String, String> dateRange = BillingCalculator.getDateRangeParams();
        BillingPaymentHandler.getInstance().fetchBillingInfo(null, dateRange.get("endDate"), "CURRENT_BILLING_RESP_READY");
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).sendExitPaymentFlowBroadcast();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_payment, container, false);
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.makeapayment), false, true, false, "ConfirmPayment");
        }
        ((CustomFontTextView) view.findViewById(R.id.confirm_payment_amount)).setText(amount);
        ((CustomFontTextView) view.findViewById(R.id.confirm_payment_date)).setText(paymentDate);
        ((CustomFontTextView) view.findViewById(R.id.confirm_payment_method)).setText(paymentMethod);
        ((CustomFontTextView) view.findViewById(R.id.txt_confirmation_number)).setText(getString(R.string.confirmation) + " " + confirmationNumber);
        view.findViewById(R.id.confirm_payment_after_hours).setVisibility(afterHours ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.confirm_payment_done).setOnClickListener(this::onDoneClicked);
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "memberhub: Payment Center: Make a Payment: Confirmation", "Payment Center", "Make a Payment", "memberhub");
        return view;
    }
}
