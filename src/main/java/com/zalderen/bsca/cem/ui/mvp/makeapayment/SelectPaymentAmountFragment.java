/*
 * Lets the user pay either the current balance or a custom amount, validates the choice, stores it
 * in shared static state and opens the next payment screen. onCreateView inflates the layout and
 * sets up the toolbar. onViewCreated binds the views, fills in the balance and due date, picks the
 * initial radio, and only then attaches the focus listener and the text watcher. Typed custom
 * amounts are read as cents and reformatted live as currency by afterTextChanged. Next validates
 * the checked option, records analytics, writes AutoPayHelper.currentBalance and routes to one of
 * three destinations chosen from the arguments, the host activity and the auto-pay state.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillingCalculator;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayState;
import app.logging.LoggerProvider;
import app.payment.presenter.BillingFragment;
import tracing.ClickTracer;

public class SelectPaymentAmountFragment extends BillingFragment implements TextWatcher {

    private RadioButton defaultAmountButton;
    private RadioButton otherAmountButton;
    private CustomFontEditText otherAmountText;
    private CustomFontTextView errorText;
    /**
     * Reset to false at the start of each check and set true only after a passing validation; Next
     * submits only when it is true.
     */
    private boolean amountValid = false;

    private CustomFontTextView otherDollarSign;
    private CustomFontTextView defaultAmountText;
    private CustomFontTextView defaultButtonText;
    private Button nextButton;
    /**
     * Last text the watcher wrote into the field; it is restored when input reaches 17 or more
     * characters.
     */
    private String lastFormattedAmount = "$0.00";
    private boolean fromPaymentScreen = false;
    /**
     * Set by setPendingAmount and consumed once in onViewStateRestored, which clears both fields.
     */
    private boolean hasPendingAmount = false;
    private String pendingAmount = "";

    /**
     * Optional; it is handed to MakePaymentFragment only on the direct-to-payment route.
     */
    private WalletFundingAccount walletAccount;


    /**
     * The button is disabled either way; the label colour step is skipped when the fragment has no
     * activity.
     */
    private void disableDefaultOption() {
        defaultAmountButton.setEnabled(false);
        if (!AppUtil.isNull(getActivity())) {
            defaultButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_light_purple));
        }
    }

    /**
     * Checks the custom field in cents, shows an error and tint for each failure, and returns the
     * text to submit. For example, "$12.34" strips to "1234", and 1234 cents passes. "$0.00"
     * strips to "0" and shows the too-low error. Anything above 1,799,900 cents ($17,999.00) shows
     * the too-high error.
     */
    private String validateOtherAmount() {
        String formattedOtherAmount = "";
        amountValid = false;
        // Blank text gives the select-amount error and returns "0.00" with amountValid still
        // false.
        if (!AppUtil.isNull(otherAmountText.getText()) && AppUtil.isNullOrBlank(otherAmountText.getText().toString())) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.select_amount));
            AppUtil.setTextViewTint(otherAmountText, R.color.color_error_text);
            formattedOtherAmount = "0.00";
        } else {
            formattedOtherAmount = otherAmountText.getText().toString();
            String amount = formattedOtherAmount.replaceAll("[\\D]", "");
            try {
                // Amount is in cents
                float amountValue = Float.parseFloat(amount);
                if (amountValue > 0 && amountValue <= 1.7999E06F) {
                    amountValid = true;
                } else {
                    if (amountValue <= 0) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.invalid_pay_other_amount_less));
                        AppUtil.setTextViewTint(otherAmountText, R.color.color_error_text);
                        trackClick("Form Error", "Minimum amount allowed $1");
                    } else if (amountValue > 1.7999E06F) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.invalid_pay_other_amount_greater));
                        AppUtil.setTextViewTint(otherAmountText, R.color.color_error_text);
                        trackClick("Form Error", "You have exceeded maximum allowed amount");
                    }
                }

            } catch (NumberFormatException e) {
                // If no digits remain, the parse fails and only a log entry is written; no error
                // is shown and amountValid stays false.
                LoggerProvider.LOGGER.i("SelectPaymentAmount", "NumberFormatException");
            }
        }
        return formattedOtherAmount;
    }

    private void setupClickListeners() {
        nextButton.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                onNextClicked(v);
            } finally {
                ClickTracer.exitClick();
            }
        });
        defaultAmountButton.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                onDefaultAmountClicked(v);
            } finally {
                ClickTracer.exitClick();
            }
        });
        otherAmountButton.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                onOtherAmountClicked(v);
            } finally {
                ClickTracer.exitClick();
            }
        });

    }

    /**
     * The default path accepts a balance of at least 100 cents: "1,234.56" strips to 123456 and
     * passes, while "0.50" strips to 50 and fails. If the other radio is checked, its result
     * replaces the default one.
     */
    private void onNextClicked(View view) {
        String formattedOtherAmount = "";
        if (defaultAmountButton.isChecked()) {
            formattedOtherAmount = defaultAmountText.getText().toString();
            amountValid = false;
            String amount = formattedOtherAmount.replaceAll("[\\D]", "");
            BigDecimal numericAmount = parseAmount(amount);
            if (numericAmount.compareTo(new BigDecimal(100)) >= 0) {
                amountValid = true;
            }
        }

        if (otherAmountButton.isChecked() && otherAmountText.getText() != null) {
            formattedOtherAmount = validateOtherAmount();
        }
        if (amountValid) {
            submitAmount(formattedOtherAmount);
        }
    }

    /**
     * setText(null) triggers afterTextChanged with blank text, which shows the dollar sign again.
     */
    private void onDefaultAmountClicked(View view) {
        if (defaultAmountButton.isChecked()) {
            otherAmountButton.setChecked(false);
            hideKeyboard();
            otherAmountText.setText(null);
            otherAmountText.clearFocus();
            errorText.setVisibility(View.GONE);
            otherAmountButton.setChecked(false);
            defaultAmountButton.setChecked(true);
            trackClick("Click", "Current Balance");
        }
    }

    private void onOtherAmountClicked(View view) {
        if (otherAmountButton.isChecked()) {
            defaultAmountButton.setChecked(false);
            otherAmountText.requestFocus();
            otherAmountText.setSelection(otherAmountText.length());
            toggleKeyboard();
            trackClick("Click", "Other Amount");
        }
    }

    /**
     * Gaining focus forces the other option on. On losing focus, isOverLimit decides: an amount of
     * at least 100 cents hides the error, while a non-empty smaller amount shows errorText with
     * whatever message it last held and the error tint.
     */
    private void onOtherAmountFocusChanged(View view, boolean isInFocus) {
        if (isInFocus) {
            errorText.setVisibility(View.GONE);
            defaultAmountButton.setChecked(false);
            otherAmountButton.setChecked(true);
        } else {
            hideKeyboard();
            if (otherAmountText.getText() != null &&
                    otherAmountText.getText().length() > 0) {
                if (isOverLimit(otherAmountText.getText()
                        .toString())) {
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    AppUtil.setTextViewTint(otherAmountText, R.color.color_error_text);
                }
            } else {
                errorText.setVisibility(View.GONE);
            }
        }
    }

    private void proceedToNextScreen() {
        // Casting here requires the host to be MakeAPaymentActivity. Either the fragment argument
        // or the activity flag routes straight to the payment screen.
        if (fromPaymentScreen || ((MakeAPaymentActivity) getActivity()).isSkipSelectPaymentMethod()) {
            AutoPayHelper.isEnrollmentDone = false;
            MakePaymentFragment fragment = new MakePaymentFragment();
            if (this.walletAccount != null)
                fragment.setFundingAccount(walletAccount);
            openFragment(fragment);
        } else {
            // When auto-pay is registered or pending, a fresh MakeAPaymentActivity is started with
            // extras naming the target screen and asking it to skip method selection. Otherwise
            // the method list opens in place.
            if (AutoPayHelper.isAutoPayRegistered || AutoPayState.getInstance().isAutoPayPending()) {
                // With auto-pay registered or pending, open the new payment method screen in a new activity
                Intent intent = new Intent(getActivity(), MakeAPaymentActivity.class);
                intent.putExtra("TARGET_SCREEN",
                        "SELECT_NEW_PAYMENT_METHOD");
                intent.putExtra("skipSelectPaymentMethod",
                        true);
                startActivity(intent);
            } else {
                openFragment(new SelectPaymentMethodFragment());
            }
        }
    }

    /**
     * Does nothing unless hosted by MakeAPaymentActivity; the formatted amount is written to the
     * static AutoPayHelper.currentBalance before routing.
     */
    private void submitAmount(String paymentAmount) {
        if (getActivity() instanceof MakeAPaymentActivity) {
            paymentAmount = AppUtil.formatMoney(paymentAmount);
            if (defaultAmountButton.isChecked()) {
                trackAmountEvent("Amount Selected:Current Balance " + paymentAmount);
            } else {
                trackAmountEvent("Amount Selected:Other Amount " + paymentAmount);
                trackAmountEvent("Confirm Amount: Custom Amount");
            }
            AutoPayHelper.currentBalance = paymentAmount;
            proceedToNextScreen();
        }
    }

    /**
     * Keeps only the digits and reads them as a whole number, so "$1,234.56" gives 123456. Any
     * failure, including empty or null input, yields zero.
     */
    public BigDecimal parseAmount(String amount) {
        BigDecimal value = null;
        String amountStr;
        try {
            amount = amount.replaceAll("[\\D]", "");
            amountStr = amount;
            value = new BigDecimal(amountStr);
        } catch (Exception e) {
            value = new BigDecimal(0);
        }
        return value;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        BigDecimal parsed;
        if (AppUtil.isNullOrBlank(editable.toString())) {
            otherDollarSign.setVisibility(View.VISIBLE);
        } else {
            // The watcher is detached while it rewrites the field, since setText would otherwise
            // call afterTextChanged again and recurse; it is added back at the end.
            otherAmountText.removeTextChangedListener(this);

            otherDollarSign.setVisibility(View.GONE);

            // Inputs of 17 or more characters are rejected by restoring the previous formatted
            // text.
            if (editable.toString().length() < 17) {
                try {
                    parsed = parseAmount(editable.toString().replaceAll("[\\D]", ""));
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    // If the default locale's currency is not US dollars, the formatter is
                    // switched to USD; number layout still follows the default locale.
                    if (formatter.getCurrency() != null && !formatter.getCurrency().getCurrencyCode().contains("USD"))
                        formatter.setCurrency(Currency.getInstance(Locale.US));
                    // Digits are read as cents: typing 1, 2, 3, 4 builds "1234", shown as "$12.34"
                    // in a US locale. Division by 100 always terminates, so it cannot throw for a
                    // non-terminating result.
                    String formatted = formatter.format(parsed.divide(new BigDecimal(100)));
                    lastFormattedAmount = formatted;
                    otherAmountText.setText(formatted);
                    otherAmountText.setSelection(formatted.length());
                } catch (Exception e) {
                    lastFormattedAmount = getString(R.string.zero_dollar);
                    otherAmountText.setText(lastFormattedAmount);
                    otherAmountText.setSelection(lastFormattedAmount.length());
                    LoggerProvider.LOGGER.e("SelectPaymentAmount", e);
                }
            } else {
                otherAmountText.setText(lastFormattedAmount);
                otherAmountText.setSelection(lastFormattedAmount.length());
            }

            otherAmountText.addTextChangedListener(this);
        }
    }

    /**
     * Must be called before the view state is restored; onViewStateRestored then selects the other
     * option and fills in this text once.
     */
    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
        hasPendingAmount = true;
    }

    /**
     * True when the digits in the text come to at least 100, meaning $1.00 or more in cents; blank
     * text gives false.
     */
    public boolean isOverLimit(String amountText) {
        if (!AppUtil.isNullOrBlank(amountText)) {
            String amount = amountText.replaceAll("[\\D]", "");
            BigDecimal numericAmount = parseAmount(amount);
            if (numericAmount.compareTo(new BigDecimal(100)) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_select_amount, container, false);

        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberhub: Payment Center: Make a Payment: Amount", "memberhub", "Payment Center", "Make a Payment");

        MakeAPaymentActivity activity = (MakeAPaymentActivity) getActivity();

        if (!AppUtil.isNull(activity)) {
            activity.setupToolbar(getString(R.string.payment_amount), true, true, false, "SelectPaymentAmount");
        }

        if (getArguments() != null) {
            fromPaymentScreen = getArguments().getBoolean("fromPaymentScreen");
        }


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView defaultDollarSign = (CustomFontTextView) view.findViewById(R.id.default_dollar_sign);
        defaultAmountText = view.findViewById(R.id.default_amount_text);
        defaultButtonText = view.findViewById(R.id.default_btn_text);
        defaultAmountButton = view.findViewById(R.id.default_amount_btn);
        otherAmountButton = view.findViewById(R.id.pay_other_amount_btn);
        otherAmountText = view.findViewById(R.id.pay_other_amount_text);
        errorText = view.findViewById(R.id.error_pay_other_amount);
        otherDollarSign = view.findViewById(R.id.pay_other_dollar_sign);
        nextButton = view.findViewById(R.id.payment_amount_next_button);

        otherAmountText = view.findViewById(R.id.pay_other_amount_text);
        otherAmountText.setShowSoftInputOnFocus(true);

        setupClickListeners();

        String balance = "0.00";
        BillingCustomer customer = getBillingCustomer();
        if (customer != null) {
            // The balance comes from the first billing entry; a null balance disables the default
            // option and is treated as "0.00".
            balance = getBillingCustomer().getBillings()[0].getCurrentBalance();
            if (balance == null) {
                disableDefaultOption();
                balance = "0.00";
            }
            // A negative balance is shown as "-$" plus its absolute value. For example, "-25.50"
            // displays the formatted value of "25.5", and that same absolute value goes to
            // AutoPayHelper.totalBalance.
            if (Float.parseFloat(balance) < 0) {
                defaultDollarSign.setText("-$");
                String positiveBalance = Float.toString(Float.parseFloat(balance) * -1);
                defaultAmountText.setText(AppUtil.formatMoney(positiveBalance));
                AutoPayHelper.totalBalance = AppUtil.formatMoney(positiveBalance);
            } else {
                defaultAmountText.setText(AppUtil.formatMoney(balance));
                AutoPayHelper.totalBalance = AppUtil.formatMoney(balance);
            }
            // Zero or negative balances cannot be paid through the default option.
            if (Float.parseFloat(balance) <= 0) {
                disableDefaultOption();
            }
            TextView dueDateText = (CustomFontTextView) view.findViewById(R.id.payment_due_date);

            // A failure while building the due date is only logged, and the date text is left as
            // laid out.
            try {
                String dateString = " " + AppUtil.formatMediumDate(BillingCalculator.buildBillingSummary(
                        MemberInfo.getInstance().getExchangeIndicator(), customer, getCurrentBilling()).getDueDate());
                dueDateText.setText(getString(R.string.due, dateString));
            } catch (Exception e) {
                LoggerProvider.LOGGER.d("SelectPaymentAmount", "Billing response is not working");
            }
        } else {
            AutoPayHelper.totalBalance = "0.00";
            defaultAmountText.setText("0.00");
            disableDefaultOption();
        }

        // Set previous custom amount if available
        String pendingAmount = null;
        // A pending amount equal to the balance in cents is dropped, so the default option stays
        // selected. Otherwise the text is set before the watcher is attached, so it is shown as
        // given, not reformatted.
        if (getActivity() instanceof MakeAPaymentActivity) {
            pendingAmount = ((MakeAPaymentActivity) getActivity()).getPendingAmount();
            if (!AppUtil.isNullOrBlank(pendingAmount)) {
                BigDecimal currentBalance = parseAmount(AppUtil.formatMoney(balance)
                        .replaceAll("[\\D]", ""));
                BigDecimal paymentAmount = parseAmount(AppUtil.formatMoney(pendingAmount)
                        .replaceAll("[\\D]", ""));
                if (!paymentAmount.equals(currentBalance)) {
                    otherAmountText.setText(pendingAmount);
                    otherDollarSign.setVisibility(View.GONE);
                } else {
                    pendingAmount = "";
                }
            }
        }

        // Set current selection
        if (defaultAmountButton.isEnabled()) {
            if (!AppUtil.isNullOrBlank(pendingAmount)) {
                otherAmountButton.setChecked(true);
                otherAmountText.requestFocus();
                toggleKeyboard();
            } else {
                defaultAmountButton.setChecked(true);
            }
        } else {
            // With the default option disabled, the other option is always the one selected.
            otherAmountButton.setChecked(true);
        }

        // Both listeners are attached last, so the focus request and text set above do not run the
        // focus handler or the formatter.
        otherAmountText.setOnFocusChangeListener((focusView, isInFocus) -> {
            onOtherAmountFocusChanged(focusView, isInFocus);
        });
        otherAmountText.addTextChangedListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated, once the watcher is attached, so the pending text is
        // reformatted as cents. It overrides the selection made there and is applied only once.
        if (hasPendingAmount) {
            defaultAmountButton.setChecked(false);
            otherAmountButton.setChecked(true);
            otherAmountText.setText(pendingAmount);
            hasPendingAmount = false;
            pendingAmount = "";
        }
    }

    private void trackClick(String type, String text) {
        AnalyticsTracker.getInstance().trackScreenEvent(type, "Make a Payment", text, "memberhub: Payment Center: Make a Payment: Amount");
    }

    private void trackAmountEvent(String amountText) {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Make a Payment", amountText, "memberhub: Payment Center: Make a Payment: Amount");
    }

    /**
     * Used only when routing directly to MakePaymentFragment.
     */
    public void setWalletAccount(WalletFundingAccount walletAccount) {
        this.walletAccount = walletAccount;
    }
}
