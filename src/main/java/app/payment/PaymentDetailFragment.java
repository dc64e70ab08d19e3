/*
 * Shows one payment's details, passed in through fragment arguments, and lets the user start
 * cancelling it. onCreateView reads the Payments object and the autopay flag. bindPaymentViews
 * then fills or hides each row and, through setupToolbar, swaps the activity toolbar for the
 * fragment's own. bindCancelButton must run after that because it uses the cancel link that
 * bindPaymentViews looks up. Tapping the link opens a confirm dialog: keeping the payment
 * dismisses it, and continuing opens an external billing link under a loading overlay and sets a
 * session value. The back arrow replaces this fragment with the billing payments screen and shows
 * the activity toolbar again.
 */
package app.payment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.SessionManager;

import java.math.BigDecimal;
import java.util.Date;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.ui.billing.BillingPaymentsFragment;

public class PaymentDetailFragment extends Fragment implements LoggerProvider {

    /**
     * Read from the "PAYMENT" argument; while it is null, bindPaymentViews leaves every row as
     * inflated.
     */
    private Payments payments;
    private Boolean autopayOn;
    /**
     * Assigned in bindPaymentViews and used afterwards by bindCancelButton, so that order in
     * onCreateView matters.
     */
    private CustomFontTextView cancelPaymentText;
    private CustomFontTextView contactUsText;

    /**
     * Adds one underline span and one normal-style span, each covering the whole string from index
     * 0 to its length.
     */
    private SpannableString underlinedText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new UnderlineSpan(), 0, spannableString.length(), 0);
        spannableString.setSpan(
                new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * The heading and message come from the tooltip lookup, with string resources as fallbacks;
     * they are resolved once here and captured by the click listener.
     */
    private void bindCancelButton() {
        String OOPS_TITLE = AppUtil.getToolTipOrDefault("Pridalia_dialog_heading",
                getString(R.string.heq_web_link_alert_title));
        String OOPS_MSG = AppUtil.getToolTipOrDefault("Pridalia_dialog_msg",
                getString(R.string.pridalia_dialog_message));
        cancelPaymentText.setText(underlinedText(getString(R.string.cancel_scheduled_payment)));
        cancelPaymentText.setOnClickListener(c->{
            onCancelPaymentClicked(OOPS_TITLE, OOPS_MSG, c);
        });
    }

    /**
     * Looks up every row, divider and icon, then fills each row from payments or hides it together
     * with its divider, so a missing value leaves no empty labelled row.
     */
    private void bindPaymentViews(View fragmentView) {
        setupToolbar(fragmentView);

        TextView paymentAmountTextView = (CustomFontTextView) fragmentView.findViewById(R.id.txt_payment_amount);
        TextView paymentDateTextView = (CustomFontTextView) fragmentView.findViewById(R.id.txt_payment_date);
        TextView paymentMethodTextView = (CustomFontTextView) fragmentView.findViewById(R.id.txt_payment_method_number);
        TextView confirmationText = (CustomFontTextView) fragmentView.findViewById(R.id.txt_confirmation_number);

        ImageView paymentIconImageview = (ImageView) fragmentView.findViewById(R.id.image_payment_status);
        cancelPaymentText = (CustomFontTextView) fragmentView.findViewById(R.id.txt_cancel_payment);
        contactUsText = (CustomFontTextView) fragmentView.findViewById(R.id.txt_contact_us);

        LinearLayout paymentConfirmationLayout = (LinearLayout) fragmentView.findViewById(R.id.payment_confirmation_number_linear_layout);
        LinearLayout paymentDateLayout = (LinearLayout) fragmentView.findViewById(R.id.payment_date_linear_layout);
        LinearLayout paymentAMountLayout = (LinearLayout) fragmentView.findViewById(R.id.payment_amount_linear_layout);
        LinearLayout paymentMethodLayout = (LinearLayout) fragmentView.findViewById(R.id.payment_method_linear_layout);

        View confirmNumberDividingLine = fragmentView.findViewById(R.id.view2_pay_date);
        View payAmtDividingLine = fragmentView.findViewById(R.id.view3_pay_amt);
        View payMtdDividingLine = fragmentView.findViewById(R.id.view4_pay_mtd);
        View confirmNumbDividerLine = fragmentView.findViewById(R.id.view5_confirm_numb);

        if (payments != null) {

            // The amount string is shown as received with a dollar prefix; it is not parsed or
            // formatted here.
            paymentAmountTextView.setText("$" + payments.getPaymentAmount());
            // Method codes match case-insensitively: B, C and K show a label plus the masked value
            // from getCheckNumber, S shows only Cash, and any other code, null included, hides the
            // method row and its divider.
            if("B".equalsIgnoreCase(payments.getPaymentMethodCode())){
                // checking account
                paymentMethodTextView.setText("Account ****"+payments.getCheckNumber());
            } else if("C".equalsIgnoreCase(payments.getPaymentMethodCode())){
                // credit
                paymentMethodTextView.setText("Credit Card ****"+payments.getCheckNumber());
            } else if("K".equalsIgnoreCase(payments.getPaymentMethodCode())){
                // check
                paymentMethodTextView.setText("Check ****"+payments.getCheckNumber());
            }  else if("S".equalsIgnoreCase(payments.getPaymentMethodCode())){
                // cash
                paymentMethodTextView.setText("Cash");
            } else {
                paymentMethodLayout.setVisibility(View.GONE);
                payMtdDividingLine.setVisibility(View.GONE);
            }
            if (AppUtil.isBlank(payments.getConfirmationNumber())) {
                paymentConfirmationLayout.setVisibility(View.GONE);
                confirmNumbDividerLine.setVisibility(View.GONE);
            } else {
                confirmationText.setText(payments.getConfirmationNumber());
            }
            BigDecimal payAmt = AppUtil.parseBigDecimal(payments.getPaymentAmount());
            // The pending icon and cancel link appear only when autopay is on and the amount is
            // unparseable or not above zero; compareTo ignores scale, so "0.00" counts as zero and
            // shows pending, while "25.00" gets the green check and no link.
            if(autopayOn && (payAmt == null || payAmt.compareTo(new BigDecimal(0))<=0)) {
                paymentIconImageview.setImageResource(R.drawable.icon_orange_circlepending_sm);
                // set the cancel link visible
                cancelPaymentText.setVisibility(View.VISIBLE);
            } else {
                paymentIconImageview.setImageResource(R.drawable.icon_green_circlecheck_sm);
                cancelPaymentText.setVisibility(View.GONE);
            }


            // An unparseable or null received date gives null, which hides the date row together
            // with the divider held in confirmNumberDividingLine.
            Date paymentDate = AppUtil.parseUsDate(payments.getPaymentReceivedDate());
            if (paymentDate != null) {
                // format the payment date
                paymentDateTextView.setText(new SpannableString(AppUtil.formatMediumDate(paymentDate)));
            } else {
                paymentDateLayout.setVisibility(View.GONE);
                confirmNumberDividingLine.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the arguments must be read before bindPaymentViews uses them, and
        // bindCancelButton must come after it.
        View fragmentView = inflater.inflate(R.layout.fragment_payment_detail_view_duplicate, container, false);
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Activity", "Payment Detail", "myportal: Payment Center: Payment activity");

        Bundle carriedData = getArguments();
        if(carriedData != null) {
            payments = carriedData.getParcelable("PAYMENT");
            // getBoolean returns false when the key is absent.
            autopayOn = carriedData.getBoolean("AUTOPAY_ON");
        }
        bindPaymentViews(fragmentView);
        bindCancelButton();
        return fragmentView;
    }

    /**
     * Static because it needs no fragment state; it dismisses whatever dialog the manager
     * currently holds, which here is the confirm dialog opened in onCancelPaymentClicked.
     */
    private static void  onKeepPaymentClicked(@NonNull View button) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Detail", "Cancel Payment: Cancel", "myportal: Payment Center: Payment activity");
    }

    /**
     * Shows progress and a loading overlay, hands the overlay to the external link opener along
     * with the link keys, then stores "TRUE" under the session key and records the analytics
     * event.
     */
    private void  onContinueCancelClicked( @NonNull View button) {
        DialogManager.getInstance().showProgress(this.getActivity());
        Dialog popupDialog = DialogManager.getInstance().showLoadingOverlay(this.getContext());
        ExternalLinkOpener.getInstance().openExternalLink(this.getActivity(), "billAndPay", "PaymentInformation", "Dashboard: Billing & Payments", popupDialog);
        SessionManager.getInstance().putValue("OPLAB_TRIGGER_BILLINGPAYMENTS", "TRUE");
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Detail", "Cancel Payment: Continue", "myportal: Payment Center: Payment activity");
    }


    private void onCancelPaymentClicked(String title, String message, View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Detail", "Cancel Payment", "myportal: Payment Center: Payment activity");
        // The first handler runs when the user keeps the payment, the second when they continue
        // with the cancellation.
        DialogManager.getInstance().showSimpleConfirmDialog(this.getContext(), title, message, PaymentDetailFragment::onKeepPaymentClicked, this::onContinueCancelClicked);
    }

    // Opens the Payments Activity tab
    private void openPaymentActivityTab(Toolbar mainToolbar, Toolbar localToolbar, View view) {
        // Launch the Payments Activity fragment
        Fragment paymentsFragment = new BillingPaymentsFragment();
        // The SELECTED_TAB value picks which tab the billing payments fragment opens on.
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_TAB", "Payment activity");
        paymentsFragment.setArguments(bundle);
        // Replaces whatever fills R.id.container without adding to the back stack, so this detail
        // screen is swapped out rather than kept underneath.
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, paymentsFragment);
        transaction.commit();
        // Undoes setupToolbar: the activity toolbar, if present, becomes visible again and the
        // local one is hidden.
        if (mainToolbar != null) mainToolbar.setVisibility(View.VISIBLE);
        localToolbar.setVisibility(View.GONE);
    }

    // Set up and manage our little toolbar
    private void setupToolbar(View view) {
        // The activity toolbar may be absent, hence the null checks here and in
        // openPaymentActivityTab; the local toolbar is assumed to exist in this layout.
        Toolbar mainToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (mainToolbar != null) mainToolbar.setVisibility(View.GONE);
        Toolbar localToolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment);
        localToolbar.setVisibility(View.VISIBLE);
        // Set a back arrow
        localToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        localToolbar.setNavigationContentDescription(this.getString(R.string.accessibility_text_backbutton));
        // Set the fragment's title
        CustomFontTextView fragmentTitle = (CustomFontTextView) localToolbar.findViewById(R.id.textview_fragment_title);
        // The title text is fixed here rather than read from resources.
        fragmentTitle.setText("Billing & payments");
        // Handle clicks on the navigation icon
        localToolbar.setNavigationOnClickListener(button -> {
            // The captured toolbars are the same ones hidden and shown above, so the back arrow
            // reverses exactly this setup.
            openPaymentActivityTab(mainToolbar, localToolbar, button);
        });
    }
}
