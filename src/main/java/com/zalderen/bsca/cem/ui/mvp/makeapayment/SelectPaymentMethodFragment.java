/*
 * Lists the wallet funding accounts in a RecyclerView and lets the user pick one, with the
 * selected index held in the PridaliaWalletHelper singleton rather than in the fragment.
 * onViewCreated loads the accounts and chooses the starting selection from
 * AutoPayHelper.isAutoPayEligible and any account given through setNewAccount. It then sets the
 * Next button, which is disabled when the selected account's status is "Expired", and onItemClick
 * updates the index and button on each tap. Next routes to SelectNewPaymentMethodFragment for the
 * "add payment method" entry, to AutoPaySetupFragment when AutoPayHelper.isCardPaymentDue is set,
 * and otherwise to MakePaymentFragment.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;

import app.adapter.PaymentMethodAdapter;
import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.PridaliaWalletHelper;
import app.payment.presenter.BillingFragment;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.List;

public class SelectPaymentMethodFragment extends BillingFragment implements PaymentMethodAdapter.OnItemClickListener {
    /**
     * Used both as the toolbar tag and as the Log tag.
     */
    private final String logTag = SelectPaymentMethodFragment.class.getSimpleName();
    /**
     * Raw list replaced in onViewCreated; its elements are cast to WalletFundingAccount wherever
     * they are read.
     */
    private List accounts = new ArrayList();
    private CustomFontButton nextButton;
    private View rootView;
    /**
     * Set through setNewAccount, and used for preselection only when auto-pay eligibility is set.
     */
    private WalletFundingAccount newAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        MakeAPaymentActivity activity = (MakeAPaymentActivity) getActivity();
        // The toolbar is set up only when the fragment is attached to an activity.
        if (!AppUtil.isNull(activity)) {
            activity.setupToolbar(getString(R.string.select_payment_method), true, true, false, logTag);
        }
        rootView = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on the first creation.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthportal: Payment Center: Make a Payment: Select Existing Payment Method", "Payment Center", "Make a Payment", "myhealthportal");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        nextButton = view.findViewById(R.id.btn_next_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Reloaded each time the view is created, so returning to this screen shows the current
        // wallet.
        accounts = PridaliaWalletHelper.getInstance().loadFundingAccounts();

        // With eligibility and a new account, the matching entry is selected; without eligibility,
        // index 0 is selected. With eligibility but no new account, the index already stored in
        // the helper is kept.
        if (AutoPayHelper.isAutoPayEligible && newAccount != null) {
            PridaliaWalletHelper.getInstance().selectMatchingAccount(accounts, newAccount);
            Log.e(logTag, "onViewCreated() newly added");
        } else if (!AutoPayHelper.isAutoPayEligible) {
            PridaliaWalletHelper.getInstance().setSelectedIndex(0);
            Log.e(logTag, "onViewCreated() newly added card not saved but default one should be selected if we change");
        }

        PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(accounts, this, this, PridaliaWalletHelper.getInstance().getSelectedIndex());
        recyclerView.setAdapter(paymentMethodAdapter);

        // The initial button state is set only when the selected entry exists and has a non-blank
        // status. "Expired" disables the button with the rounded drawable; any other status
        // enables it with the blue drawable. A blank status leaves the layout default.
        if (accounts != null && accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()) != null && !AppUtil.isNullOrBlank(((WalletFundingAccount)(accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()))).getStatus())) {
            if ("Expired".equalsIgnoreCase(((WalletFundingAccount)(accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()))).getStatus())) {
                nextButton.setEnabled(false);
                nextButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
            } else {
                nextButton.setEnabled(true);
                nextButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_blue));
            }
        }

        nextButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.openSelectedAccount(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Needs rootView, so it only works after onCreateView.
     */
    public void showExpiredFooter() {
        ((CustomFontTextView) rootView.findViewById(R.id.expiredCardFooter)).setVisibility(View.VISIBLE);
    }

    private void openSelectedAccount(View button) {
        FragmentActivity activity = getActivity();
        // Clears the shared balance text before moving to the next screen.
        AutoPayHelper.previousBalanceText = "";

        // The click does nothing unless the selected entry has a non-blank funding method and the
        // host is MakeAPaymentActivity.
        if (accounts != null && accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()) != null && !AppUtil.isNullOrBlank(((WalletFundingAccount)(accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()))).getFundingMethod()) && activity instanceof MakeAPaymentActivity) {
            // The "add" row is recognised by its funding method equalling the localised
            // add_payment_method string, so that text must match what the wallet helper puts in
            // the list.
            if (((WalletFundingAccount)(accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex()))).getFundingMethod().equals(getString(R.string.add_payment_method))) {
                SelectNewPaymentMethodFragment addPaymentFragment = new SelectNewPaymentMethodFragment();
                ((MakeAPaymentActivity) activity).replaceFragment(addPaymentFragment);
            } else {
                WalletFundingAccount account = (WalletFundingAccount)accounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex());
                accounts.set(PridaliaWalletHelper.getInstance().getSelectedIndex(), account);
    
                // Set by AutoPayOnFragment.onEditPaymentMethod, which sends an edit from the
                // auto-pay screen to setup instead of a one-time payment.
                if (AutoPayHelper.isCardPaymentDue) {
                    AutoPaySetupFragment autoPaySetupFragment = new AutoPaySetupFragment();
                    autoPaySetupFragment.setWalletFundingAccount(account);
                    if (account != null) {
                        autoPaySetupFragment.setWalletFundingAccount(account);
                    } else {
                        // With a null selection, setup falls back to the helper's default account.
                        autoPaySetupFragment.setWalletFundingAccount(PridaliaWalletHelper.getInstance().getDefaultAccount());
                    }
                    openFragment(autoPaySetupFragment);
                } else {
                    MakePaymentFragment makePaymentFragment = new MakePaymentFragment();
                    makePaymentFragment.setFundingAccount(account);
                    openFragment(makePaymentFragment);
    
                    if(account != null) {
                        makePaymentFragment.setFundingAccount(account);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The index is stored before the list check, so the helper reflects every tap. The button
        // follows the onViewCreated rule, except that a blank status enables it here.
        PridaliaWalletHelper.getInstance().setSelectedIndex(position);
        if (accounts != null && accounts.size() > 0) {
            String status = ((WalletFundingAccount) accounts.get(position)).getStatus();
            if (!AppUtil.isNullOrBlank(status) && "Expired".equalsIgnoreCase(status)) {
                nextButton.setEnabled(false);
                nextButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
            } else {
                nextButton.setEnabled(true);
                nextButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_blue));
            }
        }
    }

    public interface PaymentMethodListener {
    }

    PaymentMethodListener listener;

    public void setListener(PaymentMethodListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before onViewCreated to affect the initial selection.
     */
    public void setNewAccount(WalletFundingAccount newAccount) {
        this.newAccount = newAccount;
    }
}
