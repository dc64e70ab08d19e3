/*
 * Shows whether auto-pay is on or off and, when on, the payment method of the active registration
 * and the next payment date; it also lets the user turn auto-pay off, turn it on or edit the
 * payment method. onCreateView binds the views and applies the saved or constructor on/off state.
 * onViewCreated then reads the cached get-auto-pay response, keyed by subscriber id, to find the
 * first ACTIVE registration's reference id and label. Turning off runs onClick, then
 * confirmTurnOff, then onDeleteClick, then onDeleteConfirmed, then deleteAutoPay(referenceId,
 * this). The outcome arrives at onPaymentSuccess or onPaymentError, and on success the cache entry
 * is dropped and the registrations are fetched again.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.AutoPayRegistration;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayGetResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayObservable;
import app.banner.BannerView;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaAutoPayHandler;
import app.pridalia.callback.PaymentCallback;
import app.pridalia.callback.RequestCallback;
import app.logging.LoggerProvider;
import app.payment.presenter.BillingFragment;
import tracing.ClickTracer;

import java.util.List;

/**
 * The fragment is its own callback for both the delete request (PaymentCallback) and the follow-up
 * get request (RequestCallback), so all results come back to this instance.
 */
public class AutoPayOnFragment extends BillingFragment implements View.OnClickListener, PaymentCallback, RequestCallback {
    private BannerView bannerView;
    private LinearLayout autoPayDetailsLayout;
    private CustomFontTextView autoPayOnText;
    private CustomFontTextView turnOnAutoPayText;
    private CustomFontTextView turnOffAutoPayText;
    private CustomFontTextView nextPaymentText;
    private CustomFontTextView paymentMethodText;
    private View rootView;
    private View nextPaymentView;
    private RelativeLayout nextPaymentLayout;
    private ImageView statusImage;
    private String paymentMethodLabel;
    /**
     * Set in onViewCreated from the first ACTIVE registration. It stays null when the cache has no
     * response or no ACTIVE entry, and is then passed to deleteAutoPay as it stands.
     */
    private String referenceId;
    /**
     * Drives updateAutoPayStatus. It comes from the constructor, is overridden by the saved Bundle
     * under "autoPayActive", and is cleared after a successful delete.
     */
    private boolean autoPayActive;

    /**
     * Shared by the payment-method label and value views. The finally block makes sure
     * ClickTracer.onClickExit runs even if navigation throws.
     */
    private View.OnClickListener labelClickListener = v -> {
        ClickTracer.onClickEnter(v);
        try {
            onEditPaymentMethod(v);
        } finally {
            ClickTracer.onClickExit();
        }
    };

    /**
     * The initial on/off state comes from this argument. The value is kept in the saved state
     * Bundle, and the no-arg constructor is used when the system re-creates the fragment.
     */
    public AutoPayOnFragment(boolean autoPayOn) {
        autoPayActive = autoPayOn;
    }

    /**
     * With no argument and no saved state, autoPayActive stays false, so the screen shows the off
     * state.
     */
    public AutoPayOnFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreateView.
        outState.putBoolean("autoPayActive", autoPayActive);
    }

    /**
     * The on state shows the details block and the turn-off link; the off state hides the details
     * and shows only the turn-on link. Both states swap the icon and the status text.
     */
    private void updateAutoPayStatus(boolean isAutopayOn) {
        if (isAutopayOn) {
            autoPayDetailsLayout.setVisibility(View.VISIBLE);
            turnOffAutoPayText.setVisibility(View.VISIBLE);
            turnOnAutoPayText.setVisibility(View.GONE);
            statusImage.setImageResource(R.drawable.circle_check_clear);
            autoPayOnText.setText(getString(R.string.auto_pay_is_on));
        } else {
            autoPayDetailsLayout.setVisibility(View.GONE);
            turnOffAutoPayText.setVisibility(View.GONE);
            turnOnAutoPayText.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.circle_close);
            autoPayOnText.setText(getString(R.string.auto_pay_is_off));
        }
    }

    /**
     * The banner is re-attached to rootView on every call, so rootView must already be inflated.
     * The title and button are always hidden, and the body text is set even when hidden;
     * onPaymentSuccess passes "".
     */
    private void showBanner(boolean isShown, String bannerMessage) {
        bannerView.setBannerView(rootView);
        if (isShown) {
            bannerView.setBannerVisibility(View.VISIBLE);
        } else {
            bannerView.setBannerVisibility(View.GONE);
        }
        bannerView.setBannerTitleVisibility(false);
        bannerView.setBannerButtonVisibilty(false);
        bannerView.setBannerBodyText(bannerMessage);
    }

    /**
     * Must run before updateAutoPayStatus, which dereferences these fields. The turn-on, turn-off
     * and info views route to onClick, while both payment-method views use labelClickListener.
     */
    private void bindViews(View view) {
        statusImage = view.findViewById(R.id.autopay_status_image);
        autoPayOnText = view.findViewById(R.id.txt_view_auto_pay_on);
        turnOnAutoPayText = view.findViewById(R.id.text_view_turn_on_auto_pay);
        autoPayDetailsLayout = view.findViewById(R.id.layout_auto_pay_on_details);
        nextPaymentText = view.findViewById(R.id.text_view_next_payment);
        CustomFontTextView paymentMethodLabelView = view.findViewById(R.id.text_view_payment_method_label);
        paymentMethodText = view.findViewById(R.id.text_view_payment_method);
        turnOffAutoPayText = view.findViewById(R.id.text_view_turn_off_auto_pay);
        ImageView infoIcon = view.findViewById(R.id.last_day_month_info);
        nextPaymentLayout = view.findViewById(R.id.layout_next_payment);
        nextPaymentView = view.findViewById(R.id.view_next_payment);
        turnOnAutoPayText.setOnClickListener(this);
        turnOffAutoPayText.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        paymentMethodLabelView.setOnClickListener(labelClickListener);
        paymentMethodText.setOnClickListener(labelClickListener);
        bannerView = new BannerView(getContext());
    }

    /**
     * Dismisses the confirmation dialog before showing the loading indicator. Both result
     * callbacks call hideLoading, so the indicator is not left up either way.
     */
    private void onDeleteConfirmed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        showLoading();
        PridaliaAutoPayHandler.getInstance().deleteAutoPay(referenceId, this);
    }

    private void onEditPaymentMethod(View view) {
        trackAction("AutoPay Setup: Edit Payment Method");
        // These static flags are read after navigation:
        // SelectPaymentMethodFragment.openSelectedAccount checks isCardPaymentDue to route to
        // AutoPaySetupFragment instead of MakePaymentFragment.
        AutoPayHelper.isCardPaymentDue = true;
        AutoPayHelper.isOnboardingComplete = true;
        // A registered user goes straight to adding a new method; otherwise the existing wallet
        // accounts are listed first.
        if (AutoPayHelper.isAutoPayRegistered) {
            SelectNewPaymentMethodFragment addPaymentFragment = new SelectNewPaymentMethodFragment();
            ((MakeAPaymentActivity) getActivity()).replaceFragment(addPaymentFragment);
        } else {
            SelectPaymentMethodFragment selectPaymentMethodFragment = new SelectPaymentMethodFragment();
            ((MakeAPaymentActivity) getActivity()).replaceFragment(selectPaymentMethodFragment);
        }
    }
    
    // Payment Callbacks
    @Override
    public void onRequestStarted() {
        LoggerProvider.logger.d("AutoPayOnView", "onGetPridaliaAutoPayGetSuccess");
        // Reached through the RequestCallback handed to getAutoPay in onPaymentSuccess, so the
        // helper's reference id is reloaded after a delete.
        AutoPayHelper.loadReferenceId();
    }

    @Override
    public void onRequestError(PridaliaException e) {
        LoggerProvider.logger.error("AutoPayOnView", "onGetPridaliaAutoPayGetFailure: ", e);
    }

    @Override
    public void onPaymentError(PridaliaException pridaliaException) {
        // A failed delete leaves autoPayActive unchanged, so the screen still shows the on state,
        // with the error text in a visible banner and the status icon hidden.
        hideLoading();
        showBanner(true, pridaliaException.getUserMessage());
        statusImage.setVisibility(View.GONE);
        LoggerProvider.logger.error("AutoPayOnView", "onGetPridaliaAutoPayDeleteFailure: ", pridaliaException);
    }

    @Override
    public void onPaymentSuccess() {
        // Switches the UI to off before anything else, and restores the status icon that
        // onPaymentError may have hidden.
        autoPayActive = false;
        updateAutoPayStatus(false);
        showBanner(false, "");
        statusImage.setVisibility(View.VISIBLE);
        // The key is the same prefix plus subscriber id that onViewCreated reads. Removing it
        // stops a later screen from reusing the deleted registration; with a blank id nothing was
        // cached under it.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            CacheManager.getInstance().remove("PRIDALIA_GET_AUTOPAY_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        // Fetches the registrations again with this fragment as the callback, and observers are
        // refreshed afterwards.
        PridaliaAutoPayHandler.getInstance().getAutoPay(this);
        hideLoading();
        LoggerProvider.logger.d("AutoPayOnView", "onGetPridaliaAutoPayDeleteSuccess");
        AutoPayObservable.getInstance().refresh();
    }

    // Events
    @Override
    public void onClick(View clickView) {
        ClickTracer.onClickEnter(clickView);
        try {
            // Turn-on does not toggle in place. It finishes the current activity and starts a new
            // MakeAPaymentActivity in "SETUP_AUTO_PAY" mode.
            switch (clickView.getId()) {
                case R.id.text_view_turn_off_auto_pay:
                    trackAction("Turn Off AutoPay");
                    confirmTurnOff();
                    break;
                case R.id.last_day_month_info:
                    // The tooltip text comes from AppUtil.getToolTipOrDefault, with the bundled
                    // string as fallback. The dialog has an empty title and is closed through
                    // dismissInfoDialog.
                    DialogManager.getInstance().showInfoDialog(getActivity(), "", AppUtil.getToolTipOrDefault("last_day_of_month_info", getString(R.string.last_day_of_month_info)), v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            dismissInfoDialog(v);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    }, false);
                    break;
                case R.id.text_view_turn_on_auto_pay:
                    trackAction("Turn On AutoPay");
                    this.getActivity().finish();
                    MakeAPaymentActivity.start(getContext(), "SETUP_AUTO_PAY");
                    break;

                default:
                    break;
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }

    // Lifecycle Callbacks
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auto_pay_on, container, false);
        // The toolbar is set only when the host is MakeAPaymentActivity, so another host still
        // gets a working view.
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.auto_pay_title), true, true, false, "AutoPayOnView");
        }
        bindViews(rootView);
        if (savedInstanceState != null) {
            // The default argument keeps the constructor value when the Bundle lacks the key.
            autoPayActive = savedInstanceState.getBoolean("autoPayActive", autoPayActive);
        }
        updateAutoPayStatus(autoPayActive);
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthportal: Payment Center: AutoPay Home", "myhealthportal", "Payment Center", "AutoPay");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout autoPayOnLayoutSuccess = view.findViewById(R.id.auto_pay_on_layout_success);
        // When the helper reports no get response, the success layout is hidden and an error
        // banner is shown. referenceId and paymentMethodLabel then keep their previous values,
        // null on a fresh fragment.
        if (AutoPayHelper.isGetAutoPayNull()) {
            autoPayOnLayoutSuccess.setVisibility(View.GONE);
            showBanner(true, getString(R.string.unable_to_delete_auto_pay));
        } else {
            PridaliaAutoPayGetResponse pridaliaAutoPayResponse = null;
            List<AutoPayRegistration> autoPayRegistrations;
            // The cache is read only for a non-blank subscriber id; otherwise the response stays
            // null and no registration is examined.
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()))
                pridaliaAutoPayResponse = (PridaliaAutoPayGetResponse) CacheManager.getInstance().get("PRIDALIA_GET_AUTOPAY_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
            if (pridaliaAutoPayResponse != null && pridaliaAutoPayResponse.getResponseBody() != null && pridaliaAutoPayResponse.getResponseBody().getAutoPayRegistrations() != null) {
                autoPayRegistrations = java.util.Arrays.asList(pridaliaAutoPayResponse.getResponseBody().getAutoPayRegistrations());

                // Only the first registration whose status equals "ACTIVE", ignoring case, is
                // used. Its reference id is stored both locally and in AutoPayHelper.referenceId,
                // and the loop breaks.
                for (AutoPayRegistration autoPayRegistration : autoPayRegistrations) {
                    if ("ACTIVE".equalsIgnoreCase(autoPayRegistration.getStatus())) {
                        referenceId = autoPayRegistration.getReferenceId();
                        AutoPayHelper.referenceId = autoPayRegistration.getReferenceId();
                        // A label needs a funding account with non-blank last four digits;
                        // otherwise the "add payment method" string is shown.
                        if (autoPayRegistration.getFundingAccount() != null && !AppUtil.isNullOrBlank(autoPayRegistration.getFundingAccount().getFundingAccountLastFourDigit())) {
                            String type = autoPayRegistration.getFundingAccount().getFundingCategory();
                            // Cards show the capitalized funding method plus the last four digits,
                            // for example "Visa ****1234". Other categories show "Account
                            // ****1234". A missing category is shown as an account.
                            if ("Debit".equalsIgnoreCase(type) || "Credit".equalsIgnoreCase(type)) {
                                String cardType = AutoPayHelper.capitalize(autoPayRegistration.getFundingAccount().getFundingMethod());
                                paymentMethodLabel = cardType + " " + "****" + autoPayRegistration.getFundingAccount().getFundingAccountLastFourDigit();
                            } else {
                                paymentMethodLabel = "Account ****" + autoPayRegistration.getFundingAccount().getFundingAccountLastFourDigit();
                            }
                        } else {
                            paymentMethodLabel = getString(R.string.add_payment_method);
                        }
                        break;
                    }
                }
            }
        }

        // The next-payment row and its divider are hidden when there is no cut-off date. Otherwise
        // the row shows AutoPayHelper.getAutoPayDueDate().
        if (AutoPayHelper.getCutOffDate() == null) {
            nextPaymentLayout.setVisibility(View.GONE);
            nextPaymentView.setVisibility(View.GONE);
        } else {
            String pridaliaBillDueDate = AutoPayHelper.getAutoPayDueDate();
            nextPaymentText.setText(pridaliaBillDueDate);
        }

        // Runs on every path, so the text is null when no ACTIVE registration was found.
        paymentMethodText.setText(paymentMethodLabel);
    }

    // Turn off dialog
    private void confirmTurnOff() {
        // Cancel only dismisses the dialog; confirm goes through onDeleteClick to the delete
        // request.
        String title = getString(R.string.turn_auto_pay_off);

        DialogManager.getInstance().showDeletePaymentDialog(getActivity(), title, getString(R.string.yes_turn_off), view -> onTurnOffCancelClick(view), v -> onDeleteClick(this, v));
    }

    // Dialog methods
    private static void onTurnOffCancelClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            dismissTurnOffDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Static, so it takes the fragment explicitly to reach onDeleteConfirmed.
     */
    private static void onDeleteClick(AutoPayOnFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.onDeleteConfirmed(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dismissTurnOffDialog(View v) {
        // Dismisses whichever dialog DialogManager currently tracks, which here is the turn-off
        // confirmation.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void showLoading() {
        // The loading dialog is posted on the UI thread.
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    private void hideLoading() {
        // Dismisses only if a loading dialog is active, so a repeated call is harmless.
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    private static void dismissInfoDialog(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void trackAction(String action) {
        // Every action is reported under the same "AutoPay Home" screen name.
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "AutoPay", action, "myhealthportal: Payment Center: AutoPay Home");
    }
}
