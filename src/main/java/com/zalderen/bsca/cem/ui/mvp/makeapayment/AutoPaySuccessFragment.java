package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;

import app.analytics.AnalyticsTracker;
import app.autopay.PridaliaWalletHelper;
import app.payment.presenter.BillingFragment;

/**
 * AutoPay was turned on: the first AutoPay date (when known) and the account it pays from. Done
 * closes the AutoPay flow.
 */
public class AutoPaySuccessFragment extends BillingFragment {

    private String startDate;
    private String paymentMethod;
    private WalletFundingAccount walletAccount;

    public void setPaymentInfo(String startDate, String paymentMethod) {
        this.startDate = startDate;
        this.paymentMethod = paymentMethod;
    }

    public void setWalletAccount(WalletFundingAccount walletAccount) {
        this.walletAccount = walletAccount;
    }

    private void onDoneClicked(View view) {
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).sendExitPaymentFlowBroadcast();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_pay_success, container, false);
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.auto_pay_title), false, true, false, "AutoPaySuccess");
        }
        CustomFontTextView startDateText = view.findViewById(R.id.auto_pay_success_start_date);
        if (startDate == null) {
            startDateText.setVisibility(View.GONE);
        } else {
            startDateText.setText(startDate);
        }
        String method = paymentMethod;
        if (method == null && walletAccount != null) {
            method = PridaliaWalletHelper.getInstance().getDisplayName(walletAccount);
        }
        ((CustomFontTextView) view.findViewById(R.id.auto_pay_success_payment_method)).setText(method);
        view.findViewById(R.id.auto_pay_success_done).setOnClickListener(this::onDoneClicked);
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "memberhub: Payment Center: AutoPay Setup: Success", "Payment Center", "AutoPay Setup", "memberhub");
        return view;
    }
}
