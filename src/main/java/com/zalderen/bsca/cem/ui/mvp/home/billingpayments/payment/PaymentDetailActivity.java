/*
 * Shows the details of one scheduled payment passed in through the launching intent, and lets the
 * user cancel it while it is still active. onCreate reads the parcelable payment and sets up the
 * toolbar. It then fills the date, amount, method, confirmation and status rows, hiding any row
 * whose data is blank. Cancelling goes from the cancel text to a confirmation dialog, then to
 * PaymentDetailPresenter with the payment's reference id. The public callbacks then hide the
 * spinner and either finish with a local "PAYMENT_CANCEL" broadcast or show an error banner.
 */
package com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.banner.BannerView;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.payment.PaymentDetailPresenter;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Date;

public class PaymentDetailActivity extends BaseActivity implements LoggerProvider {
    /**
     * Read from the "payment" extra in readIntentExtras. setupViews fills nothing when it is null,
     * and confirmCancelPayment reads its reference id.
     */
    private ScheduledPayment scheduledPayment;
    /**
     * Created in setupViews with this activity as its argument; confirmCancelPayment uses it to
     * send the cancel request for a reference id.
     */
    private PaymentDetailPresenter paymentCancelHelper;
    /**
     * Assigned in setupToolbar and given the dated title in setupViews, so setupToolbar must run
     * first.
     */
    private CustomFontTextView toolbarTitleView;
    private BannerView bannerController;
    private LinearLayout paymentDetailLayout;

    /**
     * Reveals the banner layout and fills the shared BannerView with a body-only message, with no
     * title and no close button. The text is looked up under the "delete_scheduled_error" key,
     * with the fixed sentence as the default. Reached only through showLoadError.
     */
    private void showDeleteError() {
        View viewById = findViewById(R.id.activity_payment_details_layout);
        View layout = findViewById(R.id.bannerLayout);
        layout.setVisibility(View.VISIBLE);

        // The banner is pointed at the root details layout before any of its parts are configured.
        bannerController.setBannerView(viewById);
        bannerController.setBannerTitleVisibility(false);
        bannerController.setBannerBodyText(AppUtil.getMessageOrDefault(
                "delete_scheduled_error",
                "We're sorry, we are unable to delete scheduled payment, please call customer care or try again later."));
        bannerController.setCloseBtnVisibility(false);

        bannerController.setBannerVisibility(View.VISIBLE);
        bannerController.bindButtonClick();
    }

    /**
     * Packs the payment as a parcelable under "payment" and the auto-pay flag under "auto_pay";
     * these keys must match the ones readIntentExtras reads.
     */
    public static Intent newIntent(Context context,ScheduledPayment scheduledPayment,boolean isAutoPay) {
        Bundle extras = new Bundle();
        extras.putParcelable("payment", scheduledPayment);
        extras.putBoolean("auto_pay",isAutoPay);
        Intent intent = new Intent(context, PaymentDetailActivity.class);
        intent.putExtras(extras);
        return intent;
    }


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras the field stays null, and setupViews then leaves every row as laid
            // out.
            scheduledPayment = extras.getParcelable("payment");
            extras.getBoolean("auto_pay");
        }
    }

    /**
     * The back arrow drawable is tinted before it is set as the navigation icon. Tapping it goes
     * through navigateBack.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitleView = findViewById(R.id.toolbar_title);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(drawable, ContextCompat.getColor(this, 17170443));
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));
    }

    private void setupViews() {
        // Stored because showLoadError hides the whole detail layout when it is called.
        paymentDetailLayout = findViewById(R.id.layout_payment_detail);
        // One BannerView per activity, created here and reused by showDeleteError.
        bannerController = new BannerView(this);

        //Date
        RelativeLayout paymentDateView = findViewById(R.id.layout_date);
        TextView paymentDateValue = findViewById(R.id.text_view_payment_date);
        View dateDivider = findViewById(R.id.view_date);

        //Amount
        RelativeLayout paymentAmountView = findViewById(R.id.layout_amount);
        TextView paymentAmountValue = findViewById(R.id.text_view_payment_amount);
        View amountDivider = findViewById(R.id.view_amount);

        //Payment Method
        RelativeLayout paymentCardView = findViewById(R.id.layout_method);
        TextView paymentCardValue = findViewById(R.id.text_view_payment_method);
        View paymentCardDivider = findViewById(R.id.view_method);

        //Confirmation Number
        RelativeLayout paymentConfirmationView = findViewById(R.id.layout_confirmation);
        CustomFontTextView paymentConfirmationValue = findViewById(R.id.text_view_payment_confirmation);
        View paymentConfirmationDivider = findViewById(R.id.view_confirmation);

        //Status
        CustomFontTextView paymentStatusValue = findViewById(R.id.text_view_payment_status);

        //Cancel Payment
        CustomFontTextView cancelPaymentBtn = findViewById(R.id.text_view_cancel_payment);

        paymentCancelHelper = new PaymentDetailPresenter(this);
        // Tapping only opens the confirmation dialog; no request is sent until the user confirms
        // there.
        cancelPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });


        // Every row below is filled only when a payment arrived; otherwise the layout's defaults
        // remain.
        if (scheduledPayment != null) {
            //Setup Amount
            String amount = scheduledPayment.getPaymentAmount();
            // A blank amount hides its row and divider; otherwise the raw string goes through
            // formatMoney and then formatAmount.
            if(!AppUtil.isNullOrBlank(amount)) {
                paymentAmountValue.setText(AppUtil.formatAmount(AppUtil.formatMoney(amount)));
            } else {
                paymentAmountView.setVisibility(View.GONE);
                amountDivider.setVisibility(View.GONE);
            }

            //Setup Payment Method
            if (scheduledPayment.isPaymentInfoResponse()) {
                String paymentMethodCode = scheduledPayment.getPaymentMethodCode();
                String checkNumber = scheduledPayment.getCheckNumber();
                // A missing code, or a missing number for any code but cash, hides the whole
                // method row, because every other labelled format needs the trailing number.
                if (AppUtil.isNullOrBlank(paymentMethodCode)
                        || (AppUtil.isNullOrBlank(checkNumber) && !"S".equals(paymentMethodCode))) {
                    paymentCardView.setVisibility(View.GONE);
                    paymentCardDivider.setVisibility(View.GONE);
                } else {
                    // For example, code "C" with number "1234" fills the card format string with
                    // "1234". "S" uses the cash label, which takes no number. An unknown code
                    // hides the row and its divider.
                    switch (paymentMethodCode) {
                        case "S":
                            paymentCardValue.setText(getString(R.string.payment_method_cash));
                            break;
                        case "B":
                        case "K":
                            paymentCardValue.setText(getString(R.string.payment_method_account, checkNumber));
                            break;
                        case "C":
                            paymentCardValue.setText(getString(R.string.payment_method_card, checkNumber));
                            break;
                        default:
                            paymentCardView.setVisibility(View.GONE);
                            paymentCardDivider.setVisibility(View.GONE);
                            break;
                    }
                }

                //Setup Confirmation Number
                String confirmationNumber = scheduledPayment.getConfirmationNumber();
                if (!AppUtil.isNullOrBlank(confirmationNumber)) {
                    // Numbers longer than 12 characters get the smaller _12sdp text size. For
                    // example, a 13-character number uses _12sdp, while a 12-character one uses
                    // _14sdp.
                    if (confirmationNumber.length() > 12) {
                        paymentConfirmationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));
                    } else {
                        paymentConfirmationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
                    }
                    paymentConfirmationValue.setText(confirmationNumber);
                } else {
                    paymentConfirmationView.setVisibility(View.GONE);
                    paymentConfirmationDivider.setVisibility(View.GONE);
                }
            } else {
                // The method row needs both a funding method and its last four digits; if either
                // is missing, the row and its divider are hidden.
                if (scheduledPayment.getFundingAccount() == null || AppUtil.isNullOrBlank(scheduledPayment.getFundingAccount().getFundingMethod())) {
                    paymentCardView.setVisibility(View.GONE);
                    paymentCardDivider.setVisibility(View.GONE);
                } else {
                    String paymentMethodCode = scheduledPayment.getFundingAccount().getFundingMethod();
                    String checkNumber = scheduledPayment.getFundingAccount().getFundingAccountLastFourDigit();
                    if (AppUtil.isNullOrBlank(paymentMethodCode) || AppUtil.isNullOrBlank(checkNumber)) {
                        paymentCardView.setVisibility(View.GONE);
                        paymentCardDivider.setVisibility(View.GONE);
                    } else {                        
                        // For an active payment the label is the method name: "Ach" in any case is
                        // shown as "Account", and any other name is run through
                        // AutoPayHelper.capitalize. For other statuses only "Account" or "Card" is
                        // shown. Example: method "ACH" with last four "1234" gives "Account
                        // ****1234" either way, while "paypal" on a non-active payment gives "Card
                        // ****1234".
                        if ("active".equalsIgnoreCase(scheduledPayment.getStatus())) {
                            String formatedMethodName = (paymentMethodCode.equalsIgnoreCase("Ach")) ? "Account" : AutoPayHelper.capitalize(paymentMethodCode);
                            paymentCardValue.setText(formatedMethodName + " ****" + checkNumber);
						} else {
                        if (paymentMethodCode.equalsIgnoreCase("Ach")) {
                            paymentCardValue.setText("Account" + " ****" + checkNumber);
                        } else {
                            paymentCardValue.setText("Card" + " ****" + checkNumber);
                        }
						}
                    }
                }

                // The same size rule as the payment-info branch, applied to the reference code
                // instead of the confirmation number.
                String confirmationNumber = scheduledPayment.getReferenceCode();
                if (!AppUtil.isNullOrBlank(confirmationNumber)) {
                    if (confirmationNumber.length() > 12) {
                        paymentConfirmationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));
                    } else {
                        paymentConfirmationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._14sdp));
                    }
                    paymentConfirmationValue.setText(confirmationNumber);
                } else {
                    paymentConfirmationView.setVisibility(View.GONE);
                    paymentConfirmationDivider.setVisibility(View.GONE);
                }
            }


            // Status matching ignores case. Each known status sets an icon, a label and a fixed
            // color, and only "Active" makes the cancel button visible. An unknown status leaves
            // the status text and cancel button as laid out.
            if ("Completed".equalsIgnoreCase(scheduledPayment.getStatus())) {
                paymentStatusValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_green_circlecheck_sm, 0,
                        0, 0);
                paymentStatusValue.setText(R.string.text_complete);
                paymentStatusValue.setTextColor(Color.parseColor("#017E3E"));
                cancelPaymentBtn.setVisibility(View.GONE);
            } else if ("Active".equalsIgnoreCase(scheduledPayment.getStatus())) {
                paymentStatusValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_orange_circlepending_sm, 0,
                        0, 0);
                paymentStatusValue.setText(R.string.text_pending);
                paymentStatusValue.setTextColor(Color.parseColor("#C15700"));
                cancelPaymentBtn.setVisibility(View.VISIBLE);
            } else if ("Canceled".equalsIgnoreCase(scheduledPayment.getStatus())) {
                paymentStatusValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_cancel, 0, 0, 0);
                paymentStatusValue.setText(R.string.text_cancel);
                paymentStatusValue.setTextColor(Color.parseColor("#767676"));
                cancelPaymentBtn.setVisibility(View.GONE);
            } else if ("Refunded".equalsIgnoreCase(scheduledPayment.getStatus())) {
                paymentStatusValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_grey, 0, 0, 0);
                paymentStatusValue.setText(R.string.refunded);
                paymentStatusValue.setTextColor(Color.parseColor("#767676"));
                cancelPaymentBtn.setVisibility(View.GONE);
            }

            // When parseIsoDate returns null, the date row and divider are hidden and the toolbar
            // title keeps its layout text. A parsed date fills both the row and the toolbar title
            // through the payment_title format.
            Date paymentDate = AppUtil.parseIsoDate(scheduledPayment.getPaymentDate());
            if (paymentDate != null) {
                SpannableString title = new SpannableString(AppUtil.formatMediumDate(paymentDate));
                paymentDateValue.setText(title);
                toolbarTitleView.setText(getString(R.string.payment_title, title));
            } else {
                paymentDateView.setVisibility(View.GONE);
                dateDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The confirmation dialog is dismissed before the spinner is shown. If the reference id is
     * blank, no request is sent and no spinner is shown.
     */
    private void confirmCancelPayment(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (!AppUtil.isNullOrBlank(scheduledPayment.getReferenceId())) {
            showProgress();
            paymentCancelHelper.requestPayment(scheduledPayment.getReferenceId());
        }
    }

    /**
     * Logs and sends an analytics screen event before calling onBackPressed. The system back key
     * calls onBackPressed directly, so only the toolbar arrow produces these.
     */
    private void navigateBack(View view) {
        LoggerProvider.logger.d("PaymentDetailActivity", "initToolbar onBackPressed");
        AnalyticsTracker.getInstance().trackScreenEvent("Find a Doctor","Results: Filter: Cancel","Results: Filter: Cancel","myhealthapp: Payment Center: Payment activity");
        onBackPressed();
    }

    /**
     * Error callback: dismisses the spinner, hides the whole detail layout and shows the delete
     * error banner in its place.
     */
    public void showLoadError(String errorMsg) {
        hideProgress();
        paymentDetailLayout.setVisibility(View.GONE);
        showDeleteError();
    }

    /**
     * Success callback: dismisses the spinner and finishes, then sends a "PAYMENT_CANCEL" local
     * broadcast through the application context, so the send does not depend on this finishing
     * activity.
     */
    public void onPaymentCancelled(String referenceId) {
        hideProgress();
        finish();
        Intent intent = new Intent("PAYMENT_CANCEL");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_payment_details);
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center","Payment Activity","Payment Detail","myhealthapp: Payment Center: Payment activity");

        // Order matters here. The payment must be read before setupViews uses it, and setupToolbar
        // must assign the title view before setupViews writes the dated title into it.
        readIntentExtras();
        setupToolbar();
        setupViews();
    }

    /**
     * The first listener only dismisses the dialog; the second starts the cancel through
     * confirmCancelPayment.
     */
    private void showCancelDialog() {
        DialogManager.getInstance().showDeletePaymentDialog(this,
                getString(R.string.payment_cancel_body_text),
                getString(R.string.yes_cancel_it),
                v -> {
                    DialogManager.getInstance().getCurrentDialog().dismiss();
                }, v -> {
                    confirmCancelPayment(v);
                });
    }

    /**
     * Removes the loading dialog that showProgress put up, using dismissIfActive; both request
     * callbacks call it first.
     */
    public void hideProgress() {
       DialogManager.getInstance().dismissIfActive(this);
    }

    public void showProgress() {
        DialogManager.getInstance().showLoadingOnUiThread(PaymentDetailActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
