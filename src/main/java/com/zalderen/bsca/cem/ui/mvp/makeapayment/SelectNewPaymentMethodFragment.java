/*
 * Lets the user pick a radio option and, on Next, logs the choice to analytics and swaps a new
 * entry fragment into the host activity. onCreateView inflates the layout, sets up the host
 * toolbar and then wires the Next button. The selection is read only when Next is tapped, so
 * switching radios alone does nothing. The host must be MakeAPaymentActivity, because all three
 * branches cast to it.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.payment.presenter.BillingFragment;
import tracing.ClickTracer;

/**
 * Offers three new payment-method types and moves to the matching entry screen inside
 * MakeAPaymentActivity; the header is tagged with ConfirmPaymentFragment's class name, not
 * this class's.
 */
public class SelectNewPaymentMethodFragment extends BillingFragment {

    Button nextButton;
    private final String tag = ConfirmPaymentFragment.class.getName();

    private RadioGroup paymentGroup;


    private void bindViews(View view) {
        paymentGroup = view.findViewById(R.id.select_payment_group);
        nextButton = view.findViewById(R.id.next_payment_select_btn);
        // The tracer is entered before the handler runs and exited in finally, so the exit call
        // still happens if the selection handler throws.
        nextButton.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                onPaymentMethodSelected(v);
            } finally {
                ClickTracer.exitClick();
            }
        });
    }

    private void onPaymentMethodSelected(View v) {
        // With nothing checked this returns -1, which matches no case, so tapping Next does
        // nothing and sends no analytics event.
        int selectedId = paymentGroup.getCheckedRadioButtonId();
        RadioButton rb = paymentGroup.findViewById(selectedId);
        switch (selectedId) {
            case R.id.savings_btn:
                AnalyticsTracker.getInstance().trackExternalLink(getActivity(), "Payment Center",
                        "Select Payment Method", "Savings Account");
                // The static flag and the instance setter are both set to false for savings; the
                // checking branch below sets both to true.
                AddBankAccountFragment.isCheckingAccount = false;
                AddBankAccountFragment addBankAccountFragment = new AddBankAccountFragment();
                addBankAccountFragment.setCheckingAccount(false);
                ((MakeAPaymentActivity) getActivity()).replaceFragment(addBankAccountFragment);
                break;
            case R.id.add_checking_btn:
                AnalyticsTracker.getInstance().trackExternalLink(getActivity(), "Payment Center",
                        "Select Payment Method", "Checking Account");
                AddBankAccountFragment.isCheckingAccount = true;
                AddBankAccountFragment fragment = new AddBankAccountFragment();
                fragment.setCheckingAccount(true);
                ((MakeAPaymentActivity) getActivity()).replaceFragment(fragment);
                break;
            case R.id.add_card_btn:
                AnalyticsTracker.getInstance().trackExternalLink(getActivity(), "Payment Center",
                        "Select Payment Method", "Debit/Credit Card");
                // No account-type setting applies to the card entry screen; only the analytics
                // label and the fragment class differ from the bank branches.
                AddCardFragment cardFragment = new AddCardFragment();
                ((MakeAPaymentActivity) getActivity()).replaceFragment(cardFragment);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_new_payment_method, container, false);

        // Set up common elements on activity
        if (!AppUtil.isNull((MakeAPaymentActivity) getActivity())) {
            MakeAPaymentActivity activity = (MakeAPaymentActivity) getActivity();
            activity.setupToolbar(getString(R.string.new_payment_method), true, true, false, tag);
        }

        // Views are bound after inflation, since bindViews looks them up in the freshly inflated
        // layout.
        bindViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, so returning to this screen from a later one
        // logs it again.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "memberhub: Payment Center: Make a Payment: Add Payment Method: Select Method",
                "Payment Center", "Make a Payment", "memberhub");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
