/*
 * Drives the AutoPay setup screen: it shows the funding account that will be enrolled and the
 * start date, and enables the setup button only for a real, non-expired account. The account comes
 * from setNewCardAccount or setWalletFundingAccount, or else from the wallet's selected index when
 * refreshPaymentMethod runs from onViewCreated. Pressing setup drops the cached AutoPay response
 * and calls insertAutoPay, and the fragment receives both callbacks of that request. On success it
 * reads AutoPay back and opens the success screen; on failure it shows a banner and re-enables the
 * button. Every click goes through a static wrapper that brackets it with ClickTracer enter and
 * exit.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayObservable;
import app.autopay.AutoPayState;
import app.autopay.PridaliaWalletHelper;
import app.banner.BannerView;
import app.pridalia.callback.ActionCallback;
import app.pridalia.callback.RequestCallback;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaAutoPayHandler;
import app.logging.LoggerProvider;
import app.payment.presenter.BillingFragment;
import app.payment.presenter.PaymentViewHolder;
import tracing.ClickTracer;

public class AutoPaySetupFragment extends BillingFragment implements ActionCallback, RequestCallback {

    private static final String TAG = "j";
    private CustomFontTextView paymentAmountText;
    private CustomFontTextView startingDateText;
    private CustomFontTextView paymentMethodEditText;
    private CustomFontTextView paymentMethodTextView;
    /**
     * Account that setup submits; it may be set from outside before the view exists and is picked
     * up by the next refreshPaymentMethod.
     */
    private WalletFundingAccount walletFundingAccount;
    /**
     * Set only by setNewCardAccount and cleared after the next refresh shows the card; both
     * refresh branches display the account the same way.
     */
    private boolean newCardAdded;
    private View rootView;
    private String startDate;
    private Button setupButton;
    private ImageView paymentMethodImage;
    private String formattedPaymentMethod;
    private View paymentMethodBorder;
    private CustomFontTextView expiredAlertText;
    /**
     * Untyped list filled in onViewCreated; its elements are cast to WalletFundingAccount when one
     * is picked.
     */
    private List walletFundingAccounts = new ArrayList<>();
    private Group startDateGroup;
    private ImageView lastDayMonthInfoImage;
    /**
     * One listener shared by the edit text, image and label of the payment method, so all three
     * open the same editor.
     */
    private final View.OnClickListener clickListener = v -> handleEditPaymentMethodClick(this, v);

    /**
     * A new BannerView is bound to rootView on every call, so this needs onCreateView to have run
     * first.
     */
    private void showBanner(String message) {
        BannerView bannerView = new BannerView(this.getContext());
        bannerView.setBannerView(rootView);
        bannerView.setBannerVisibility(View.VISIBLE);
        bannerView.setBannerTitleVisibility(false);
        bannerView.setBannerButtonVisibilty(false);
        bannerView.setBannerBodyText(message);
    }

    /**
     * Needs the views bound in onViewCreated; it picks the account to show, fills the start date,
     * and binds the click listeners.
     */
    private void refreshPaymentMethod() {
        if (walletFundingAccount != null) {
            Log.d(TAG, "not null");
            if (newCardAdded) {
                Log.d(TAG, "new card added flow");
                showPaymentMethod(walletFundingAccount);
                newCardAdded = false;
            } else {
                Log.d(TAG, "NOT new card added flow");
                showPaymentMethod(walletFundingAccount);
            }

        } else {
            String addPaymentMethod = getString(R.string.add_payment_method);
            // Fallback when no account was set: the wallet's selected index picks from the loaded
            // list, e.g. with three accounts and index 1 the second one is shown.
            if (walletFundingAccounts != null && walletFundingAccounts.size() > 0) {
                walletFundingAccount = (WalletFundingAccount) walletFundingAccounts.get(PridaliaWalletHelper.getInstance().getSelectedIndex());
                if (walletFundingAccount != null) {
                    // The text shows the same selected account that setup submits.
                    showPaymentMethod(walletFundingAccount);
                } else {
                    // A null entry shows the placeholder text but leaves the button state as it
                    // is.
                    setPaymentMethodText(addPaymentMethod);
                }
            } else {
                // With no accounts at all, setup is disabled and the add-method placeholder is
                // shown.
                disableSetupButton();
                setPaymentMethodText(addPaymentMethod);
            }

            Log.d(TAG, "is null");

        }

        if (AutoPayHelper.getCutOffDate() == null) {
            // Without a cut-off date the start date is hidden and startDate keeps its previous
            // value, which the success screen later receives.
            startDateGroup.setVisibility(View.GONE);
        } else {
            startDateGroup.setVisibility(View.VISIBLE);
            startDate = AppUtil.formatDate(AutoPayHelper.adjustDueCalendar(null).getTime());
            // The asterisk is added only to the shown text; startDate itself stays plain for the
            // success screen.
            final String text = startDate + "*";
            startingDateText.setText(text);
        }

        paymentAmountText.setText("");

        // Setting a listener replaces any earlier one, so repeated refreshes do not stack
        // handlers.
        lastDayMonthInfoImage.setOnClickListener(v -> handleLastDayInfoClick(this, v));

        setupButton.setOnClickListener(view -> handleSetupButtonClick(this, view));


        paymentMethodEditText.setOnClickListener(clickListener);

        paymentMethodImage.setOnClickListener(clickListener);

        paymentMethodTextView.setOnClickListener(clickListener);
    }

    /**
     * The button is disabled before the request so a second tap cannot send a second insert;
     * onActionError turns it back on.
     */
    private void onSetupAutoPayClick(View view) {
        trackEvent("AutoPay Setup: Set Up Button");
        if (walletFundingAccount != null) {
            showLoading();
            setupButton.setEnabled(false);
            String memberEmail = MemberInfo.getInstance().getEmailAddress();
            String fundingToken = walletFundingAccount.getFundingAccountToken();
            // The cache key is the fixed prefix plus the subscriber id; the check skips removal
            // when the id is null or empty, since concat with null would throw.
            if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().remove("PRIDALIA_GET_AUTOPAY_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }
            // The reference id is sent only once onboarding is complete, otherwise an empty
            // string; the third argument is always empty.
            if (AutoPayHelper.isOnboardingComplete) {
                PridaliaAutoPayHandler.getInstance().insertAutoPay(memberEmail, fundingToken, "", AutoPayHelper.referenceId, this, this.getContext());
            } else {
                PridaliaAutoPayHandler.getInstance().insertAutoPay(memberEmail, fundingToken, "", "", this, this.getContext());
            }
        } else {
            // With no account chosen, no request is sent: failure analytics are logged and an
            // error banner appears.
            AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Payment Center: AutoPay Set Up: Failed", "myhealthplan", "Payment Center", "AutoPay");
            trackEvent("AutoPay Setup Failed");
            showBanner(getString(R.string.autopay_setup_error));
        }
    }

    private void onEditPaymentMethodClick(View view) {
        // Editing is allowed when no AutoPay is pending or onboarding is complete; otherwise the
        // tap does nothing.
        if (!AutoPayState.getInstance().isAutoPayPending() || AutoPayHelper.isOnboardingComplete) {
            trackEvent("AutoPay Setup: Edit Payment Method");
            AutoPayHelper.isCardPaymentDue = true;
            // Already-registered users get SelectNewPaymentMethodFragment; others get
            // SelectPaymentMethodFragment, whose listener wraps this fragment.
            if (AutoPayHelper.isAutoPayRegistered) {
                ((MakeAPaymentActivity) requireActivity()).replaceFragment(new SelectNewPaymentMethodFragment());
            } else {
                // The listener is set on the same instance that is shown.
                SelectPaymentMethodFragment selectPaymentMethodFragment = new SelectPaymentMethodFragment();
                selectPaymentMethodFragment.setListener(new PaymentViewHolder(this));
                ((MakeAPaymentActivity) requireActivity()).replaceFragment(selectPaymentMethodFragment);
            }
        }
    }

    /**
     * A null wallet changes nothing; otherwise the display name, border colour, expiry alert and
     * button state all follow the wallet.
     */
    private void showPaymentMethod(WalletFundingAccount wallet) {
        if (wallet != null) {
            formattedPaymentMethod = PridaliaWalletHelper.getInstance().getDisplayName(wallet);
            Log.d(TAG, "formattedPaymentMethod = " + formattedPaymentMethod);
            paymentMethodEditText.setText(formattedPaymentMethod);
            // The status check ignores case, so "EXPIRED" and "expired" both show the error border
            // and alert.
            if ("Expired".equalsIgnoreCase(wallet.getStatus())) {
                paymentMethodBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
                expiredAlertText.setVisibility(View.VISIBLE);
            } else {
                paymentMethodBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.divider_auto_pay));
                expiredAlertText.setVisibility(View.GONE);
            }
            updateSetupButton(wallet.getStatus());
        }
    }

    private void updateSetupButton(String walletStatus) {
        // Enabled only when the shown name differs from the add-method placeholder
        // (case-insensitive) and the status is not Expired; e.g. a named card with status
        // "expired" still disables the button.
        if (!this.getString(R.string.add_payment_method).equalsIgnoreCase(formattedPaymentMethod) && !"Expired".equalsIgnoreCase(walletStatus)) {
            setupButton.setEnabled(true);
            setupButton.setBackground(AppUtil.getDrawable(this.getContext(), R.drawable.button_blue));
        } else {
            disableSetupButton();
        }
    }

    void disableSetupButton() {
        setupButton.setEnabled(false);
        setupButton.setBackground(AppUtil.getDrawable(this.getContext(), R.drawable.button_disable));
    }

    /**
     * Failure callback of insertAutoPay: the loading dialog closes, the button is enabled again,
     * and the error's user message is shown.
     */
    @Override
    public void onActionError(PridaliaException error) {
        hideLoading();
        setupButton.setEnabled(true);
        showBanner(error.getUserMessage());
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Payment Center: AutoPay Set Up: Failed", "myhealthplan", "Payment Center", "AutoPay");
        trackEvent("AutoPay Setup Failed");
        LoggerProvider.LOGGER.error(TAG, "onGetPridaliaAutoPayInsertFailure", error);
    }

    @Override
    public void onActionComplete() {
        hideLoading();
        // Reads the new enrolment back (its cached AutoPay response was dropped before the
        // insert); onRequestStarted then tells observers that AutoPay changed.
        PridaliaAutoPayHandler.getInstance().getAutoPay(this);
        LoggerProvider.LOGGER.debug(TAG, "onGetPridaliaAutoPayInsertSuccess");
        // The success screen opens only inside MakeAPaymentActivity and gets the start date,
        // display name and account chosen here.
        if (getActivity() instanceof MakeAPaymentActivity) {
            AutoPaySuccessFragment autoPaySuccessFragment = new AutoPaySuccessFragment();
            autoPaySuccessFragment.setPaymentInfo(startDate, formattedPaymentMethod);
            autoPaySuccessFragment.setWalletAccount(walletFundingAccount);
            this.openFragment(autoPaySuccessFragment);
        }
    }

    @Override
    public void onRequestStarted() {
        AutoPayHelper.loadReferenceId();
        AutoPayObservable.getInstance().refresh();
    }

    @Override
    public void onRequestError(PridaliaException error) {
        LoggerProvider.LOGGER.error(TAG, "onGetPridaliaAutoPayGetFailure", error);
    }

    /**
     * Besides the text, the value is recorded as the activity's pending method;
     * formattedPaymentMethod is not changed, so updateSetupButton still compares the last
     * displayed name.
     */
    public void setPaymentMethodText(String formattedPayment) {
        paymentMethodEditText.setText(formattedPayment);
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) activity).setPendingMethod(formattedPayment);
        }
    }

    public void setNewCardAccount(WalletFundingAccount wallet) {
        walletFundingAccount = wallet;
        newCardAdded = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.set_up_auto_pay), true, true, false, TAG);
        }
        rootView = inflater.inflate(R.layout.fragment_setup_auto_pay, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The accounts are loaded before refreshPaymentMethod, whose fallback reads this list.
        walletFundingAccounts = PridaliaWalletHelper.getInstance().loadFundingAccounts();
        paymentAmountText = view.findViewById(R.id.payment_amount_edit_text);
        startingDateText = view.findViewById(R.id.starting_date_edit_text);
        paymentMethodEditText = view.findViewById(R.id.payment_method_edit_text);
        paymentMethodTextView = view.findViewById(R.id.payment_method_txt_view);
        paymentMethodImage = view.findViewById(R.id.payment_method_linear_image);
        setupButton = view.findViewById(R.id.btnSetup);
        paymentMethodBorder = view.findViewById(R.id.payment_method_confirmation_border);
        expiredAlertText = view.findViewById(R.id.expired_alert);
        startDateGroup = view.findViewById(R.id.groupStartDate);
        lastDayMonthInfoImage = view.findViewById(R.id.last_day_month_info);
        // Must run after every findViewById above, because refresh writes to those views.
        refreshPaymentMethod();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Payment Center: AutoPay Set Up", "myhealthplan", "Payment Center", "AutoPay");
        trackEvent("AutoPay Setup");
    }

    // The click handlers below wrap the actual work in click tracing.
    private static void handleLastDayInfoClick(AutoPaySetupFragment fragment, View view) {
        // The finally block pairs every enter with an exit even if the handler throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.showLastDayInfo(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleLastDayInfoDialogClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            dismissLastDayInfoDialog(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleEditPaymentMethodClick(AutoPaySetupFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onEditPaymentMethodClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleSetupButtonClick(AutoPaySetupFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSetupAutoPayClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dismissLastDayInfoDialog(View view) {
        // Closes whatever dialog DialogManager holds as current, which here is the info dialog
        // opened by showLastDayInfo.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void showLastDayInfo(View view) {
        // The body comes from getContentString with the content key and the local string resource;
        // the title is empty.
        DialogManager.getInstance().showInfoDialog(getActivity(), "", AppUtil.getContentString("last_day_of_month_info", getString(R.string.last_day_of_month_info)), new View.OnClickListener() {
            public void onClick(View view) {
                handleLastDayInfoDialogClick(view);
            }
        }, false);
    }

    private void trackEvent(String label) {
        // All events share the same category, action and screen name; only the label differs.
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "AutoPay", label, "myhealthplan: Payment Center: AutoPay Set Up");
    }

    public void showLoading() {
        // Shows the shared loading dialog through DialogManager's UI-thread method, so callers off
        // the main thread can use it.
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    /**
     * Unlike setNewCardAccount, this leaves newCardAdded unchanged.
     */
    public void setWalletFundingAccount(WalletFundingAccount wallet) {
        walletFundingAccount = wallet;
    }
}
