/*
 * Collects a new payment card's number, expiry, security code and billing ZIP, then formats and
 * validates them as the user types. Each field has a text watcher and a focus listener that call
 * its validator, which paints the field's tint, divider and error text. updateSubmitButton enables
 * the button only when all five checks pass. On submit, a CardDetails object is built from the
 * fields and sent to PridaliaAddCardHandler or PridaliaFundingHandler, and the result comes back
 * through the WalletFundingCallback or ListCallback methods, which open the next screen or show an
 * error banner. Which path is taken, and which checkboxes show, depend on static AutoPayHelper
 * flags shared with other screens, and several handlers here write those flags back.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.banner.BannerView;
import app.payment.presenter.BillingFragment;
import app.pridalia.callback.ListCallback;
import app.pridalia.callback.WalletFundingCallback;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaAddCardHandler;
import app.pridalia.PridaliaFundingHandler;
import app.logging.LoggerProvider;
import app.autopay.PridaliaWalletHelper;
import app.autopay.AutoPayHelper;

import java.util.List;

/**
 * Implements both callback interfaces so the add-card and funding-token handlers can report back
 * to this one fragment. The view fields below are filled once in bindViews and read by every
 * listener.
 */
public class AddCardFragment extends BillingFragment implements WalletFundingCallback, ListCallback {

    /**
     * Used both as the log tag and as the last argument to setupToolbar.
     */
    private static final String LOG_TAG = "a";
    private CustomFontEditText cardNumberEditText;
    private CustomFontEditText expirationEditText;
    /**
     * Holds the latest expiry text, captured in the expiry watcher's onTextChanged.
     * formatExpiration reads it to append the slash after a valid two-digit month, so it must be
     * written before that call.
     */
    private String expirationText;
    private CustomFontEditText securityCodeEditText;
    private CustomFontEditText zipEditText;
    private CustomFontButton addCardButton;
    private CustomFontTextView errorExpiration;
    private CustomFontTextView errorCardNumber;
    private CustomFontTextView errorSecurity;
    private CustomFontTextView errorBilling;
    private CheckBox saveMethodCheckBox;
    private CheckBox defaultMethodCheckBox;
    private CustomFontTextView saveMethodText;
    private CustomFontTextView defaultMethodText;
    private CustomFontTextView cardNumberHeader;
    private CustomFontTextView expirationHeader;
    private CustomFontTextView securityCodeHeader;
    private CustomFontTextView billingCodeHeader;
    private View rootView;
    private View dividerCardNumber;
    private View dividerExpiration;
    private View dividerSecurityCode;
    private View dividerBillingCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. rootView is kept because showBanner anchors
        // its banner to it.
        rootView = inflater.inflate(R.layout.fragment_payment_using_card_and_account, container, false);
        // The toolbar is set up only when the host is MakeAPaymentActivity; any other host keeps
        // its own toolbar.
        if (getActivity() instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.new_card), true, true, false, LOG_TAG);
        }
        // bindViews must run before the view is returned, because it fills every field that the
        // listeners and updateDefaultCheckboxes dereference.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreenView(getActivity(), "mycareportal: Payment Center: Make a Payment: Add Payment Method: Payment Details: Card", "Payment Center", "Make a Payment", "mycareportal");
        // Checkbox state is recomputed on every resume, since the AutoPayHelper flags it reads can
        // change while another screen is in front.
        updateDefaultCheckboxes();
    }

    /**
     * Decides from the AutoPayHelper flags whether the save and default options show. When a check
     * or card payment is due, saving is forced on by setting isReferenceIdLoaded. In that case,
     * with autopay registered both options are hidden and isBillingLoaded is set; without it, the
     * default option shows only for a check payment and isBillingLoaded is cleared. With nothing
     * due, the save option shows, the default option is hidden if autopay is registered, and the
     * button reads Next.
     */
    private void updateDefaultCheckboxes() {
        // Listeners are removed first so the setChecked calls inside the show and hide helpers do
        // not run onSaveCheckChanged or onDefaultCheckChanged and overwrite the flags being
        // decided here.
        saveMethodCheckBox.setOnCheckedChangeListener(null);
        defaultMethodCheckBox.setOnCheckedChangeListener(null);
        if (AutoPayHelper.isCheckPaymentDue || AutoPayHelper.isCardPaymentDue) {
            AutoPayHelper.isReferenceIdLoaded = true;
            if (AutoPayHelper.isAutoPayRegistered) {
                AutoPayHelper.isBillingLoaded = true;
                hideSaveMethod();
                hideDefaultMethod();
            } else {
                if (AutoPayHelper.isCheckPaymentDue) {
                    showDefaultMethod();
                }
                AutoPayHelper.isBillingLoaded = false;
            }
        } else {
            if (AutoPayHelper.isAutoPayRegistered) {
                hideDefaultMethod();
            }
            showSaveMethod();
            addCardButton.setText(getString(R.string.next));
        }
        // Listeners go back on before the final setChecked, so that call fires onSaveCheckChanged
        // whenever the state changes. For example, with nothing due and isReferenceIdLoaded
        // already true, showSaveMethod has just unchecked the box. Checking it again runs the
        // listener, which shows the default option unless autopay is registered.
        setCheckboxListeners();
        saveMethodCheckBox.setChecked(AutoPayHelper.isReferenceIdLoaded);
    }

    private void hideDefaultMethod() {
        defaultMethodCheckBox.setVisibility(View.GONE);
        defaultMethodText.setVisibility(View.GONE);
    }

    private void hideSaveMethod() {
        saveMethodCheckBox.setVisibility(View.GONE);
        saveMethodText.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new BannerView bound to rootView and shows only the body text, with no
     * title and no button.
     */
    private void showBanner(String errorMessage) {
        BannerView bannerView = new BannerView(getContext());
        bannerView.setBannerView(rootView);
        bannerView.setBannerTitleVisibility(false);
        bannerView.setBannerBodyText(errorMessage);
        bannerView.setBannerVisibility(View.VISIBLE);
        bannerView.setBannerButtonVisibilty(false);
    }

    /**
     * The default listener can be a static method reference because it touches only a static
     * AutoPayHelper flag, not this fragment's views.
     */
    private void setCheckboxListeners() {
        android.widget.CompoundButton.OnCheckedChangeListener onSaveCheckChangedListener = this::onSaveCheckChanged;
        saveMethodCheckBox.setOnCheckedChangeListener(onSaveCheckChangedListener);

        android.widget.CompoundButton.OnCheckedChangeListener onDefaultCheckChangedListener = AddCardFragment::onDefaultCheckChanged;
        defaultMethodCheckBox.setOnCheckedChangeListener(onDefaultCheckChangedListener);
    }

    /**
     * Looks up every view once and then wires them up. The lookups must come first because
     * updateDefaultCheckboxes and every listener setter use these fields.
     */
    private void bindViews(View view) {
        cardNumberEditText = view.findViewById(R.id.card_number_edit_txt);
        cardNumberHeader = view.findViewById(R.id.card_number_header);
        expirationHeader = view.findViewById(R.id.expiration_header);
        expirationEditText = view.findViewById(R.id.expiration_date_edit_txt);
        securityCodeHeader = view.findViewById(R.id.security_code_header);
        securityCodeEditText = view.findViewById(R.id.security_code_edit_txt);
        billingCodeHeader = view.findViewById(R.id.billing_code_header);
        zipEditText = view.findViewById(R.id.billing_code_edit_txt);
        addCardButton = view.findViewById(R.id.btn_add_card);
        errorExpiration = view.findViewById(R.id.error_expiration);
        errorCardNumber = view.findViewById(R.id.error_card_number);
        errorSecurity = view.findViewById(R.id.error_security);
        errorBilling = view.findViewById(R.id.error_billing);
        saveMethodCheckBox = view.findViewById(R.id.card_save_method_checkbox);
        saveMethodText = view.findViewById(R.id.card_save_method_txt);
        defaultMethodCheckBox = view.findViewById(R.id.card_default_method_checkbox);
        defaultMethodText = view.findViewById(R.id.card_default_method_txt);
        dividerCardNumber = view.findViewById(R.id.divider_card_number);
        dividerExpiration = view.findViewById(R.id.divider_expiration_date);
        dividerSecurityCode = view.findViewById(R.id.divider_security_code);
        dividerBillingCode = view.findViewById(R.id.divider_billing_code);
        updateDefaultCheckboxes();
        // The button starts dimmed and disabled. Only updateSubmitButton, run from the field
        // listeners, turns it back on.
        addCardButton.setAlpha(0.5f);
        addCardButton.setEnabled(false);
        setCardNumberListeners();
        setExpirationListeners();
        setSecurityListeners();
        setZipListeners();
        setSubmitClickListener();
        AnalyticsTracker.getInstance().trackAction(getContext(), "Payment Center", "Make a Payment", "Add Payment Method: Payment Method Details: Card");
    }

    /**
     * Runs from every watcher phase and focus change of the four fields. The checks are joined
     * with && so they stop at the first failure, and each check that does run also repaints its
     * own field and may send a form-error event. The length check comes before isCardNumberValid,
     * so the Luhn test only runs on card text of at least 16 characters.
     */
    private void updateSubmitButton() {
        boolean allValid = checkCardNumberLength()
                && isExpirationValid()
                && validateSecurityCode()
                && validateZip()
                && isCardNumberValid();
        if (allValid) {
            addCardButton.setAlpha(1f);
            addCardButton.setEnabled(true);
        } else {
            addCardButton.setAlpha(0.5f);
            addCardButton.setEnabled(false);
        }
    }

    private void setSubmitClickListener() {
        addCardButton.setOnClickListener(v -> {
            // enter and exit bracket the submit in try/finally, so exit runs even if submitCard
            // throws.
            tracing.ClickTracer.enter(v);
            try {
                submitCard(v);
            } finally {
                tracing.ClickTracer.exit();
            }
        });
    }

    /**
     * Repeats the five checks in the same order as updateSubmitButton before sending, so
     * submission does not rest on the button's enabled state alone. On failure it shows the
     * generic add-error banner instead.
     */
    private void submitCard(View v) {
        if (checkCardNumberLength()
                && isExpirationValid()
                && validateSecurityCode()
                && validateZip()
                && isCardNumberValid()) {
            showLoading();
            CardDetails cardDetails = new CardDetails();
            // Spaces from the grouping and the slash from the expiry formatting are stripped. So
            // '1234 5678 9012 3456' is sent as sixteen digits and '12/25' is sent as '1225'.
            cardDetails.setCardNumber(cardNumberEditText.getText().toString().replaceAll(" ", ""));
            cardDetails.setExpirationDate(expirationEditText.getText().toString().replaceAll("/", ""));
            cardDetails.setSecurityCode(securityCodeEditText.getText().toString());
            // The security code is also kept in AutoPayHelper.securityCode, and the whole details
            // object is stored in AutoPayHelper, for other screens to read.
            AutoPayHelper.securityCode = securityCodeEditText.getText().toString();
            cardDetails.setZipCode(zipEditText.getText().toString());
            cardDetails.setFirstName(MemberInfo.getInstance().getMbrFirstName());
            cardDetails.setLastName(MemberInfo.getInstance().getMbrLastName());
            cardDetails.setNameOnCard("");
            AutoPayHelper.setCardDetails(cardDetails);
            // A card being saved, or any due payment, goes to addCard; otherwise a funding token
            // is requested with a null third argument. The handler reports back through one of the
            // callback methods this fragment implements.
            if (AutoPayHelper.isReferenceIdLoaded || AutoPayHelper.isCheckPaymentDue || AutoPayHelper.isCardPaymentDue) {
                PridaliaAddCardHandler.getInstance().addCard(this, cardDetails);
            } else {
                PridaliaFundingHandler.getInstance().requestFundingToken(this, cardDetails, null);
            }
        } else {
            showAddError();
        }
    }

    /**
     * Checking the save box sets isReferenceIdLoaded and offers the default option unless autopay
     * is already registered. Unchecking clears the flag, hides the default option and unchecks it.
     * If the default box had been checked, that in turn runs onDefaultCheckChanged and clears
     * isBillingLoaded.
     */
    private void onSaveCheckChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AutoPayHelper.isReferenceIdLoaded = true;
            if (!AutoPayHelper.isAutoPayRegistered) {
                showDefaultMethod();
            }
        } else {
            AutoPayHelper.isReferenceIdLoaded = false;
            hideDefaultMethod();
            defaultMethodCheckBox.setChecked(false);
        }
    }

    /**
     * Mirrors the default checkbox into AutoPayHelper.isBillingLoaded, which keeps that value
     * until the next check change or the next updateDefaultCheckboxes.
     */
    private static void onDefaultCheckChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AutoPayHelper.isBillingLoaded = true;
        } else {
            AutoPayHelper.isBillingLoaded = false;
        }
    }

    /**
     * The button state is refreshed on both gaining and losing focus. Gaining focus clears any
     * error and restores the neutral tint while the user types. Losing focus updates the header
     * and then flags a code shorter than 3 characters, including an empty one, which
     * validateSecurityCode itself leaves without an error.
     */
    private void onSecurityFocusChanged(View view, boolean hasFocus) {
        updateSubmitButton();
        if (hasFocus) {
            errorSecurity.setVisibility(View.GONE);
            ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(securityCodeEditText, pendingState);
            dividerSecurityCode.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return;
        }

        updateSecurityHint();
        if (securityCodeEditText.getText() != null && securityCodeEditText.getText().length() < 3) {
            errorSecurity.setVisibility(View.VISIBLE);
            ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            ViewCompat.setBackgroundTintList(securityCodeEditText, invalidState);
            dividerSecurityCode.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        } else {
            errorSecurity.setVisibility(View.GONE);
            ColorStateList validState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(securityCodeEditText, validState);
            dividerSecurityCode.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
        }
    }

    /**
     * Builds the success text that is stored in AutoPayHelper.autoPayDateText. The bank account
     * type is used if a bank name is present, otherwise the funding method, otherwise "Account".
     * With last digits "1234" and type "Checking", the text is "Checking ****1234 was successfully
     * added.". Without last digits only the type is stored. A null account leaves the old text
     * unchanged.
     */
    private void buildSuccessMessage(WalletFundingAccount walletFundingAccount) {
        if (walletFundingAccount == null) {
            return;
        }
        String accountType = "";
        if (AppUtil.isNullOrBlank(walletFundingAccount.getBankName())) {
            if (!AppUtil.isNullOrBlank(walletFundingAccount.getFundingMethod())) {
                accountType = walletFundingAccount.getFundingMethod();
            }
        } else {
            if (!AppUtil.isNullOrBlank(walletFundingAccount.getBankAccountType())) {
                accountType = walletFundingAccount.getBankAccountType();
            }
        }
        if (accountType.isEmpty()) {
            accountType = "Account";
        }

        if (!AppUtil.isNullOrBlank(walletFundingAccount.getFundingAccountLastFourDigit())) {
            String accountDigits = " ****";
            AutoPayHelper.autoPayDateText = accountType + accountDigits + walletFundingAccount.getFundingAccountLastFourDigit() + " was successfully added.";
        } else {
            AutoPayHelper.autoPayDateText = accountType;
        }
    }

    /**
     * Counts the formatted text, spaces included, so the 16-character minimum is met by 13 digits:
     * '1234 5678 9012 3' is 16 characters. An empty field also fails and shows the error, and each
     * failure sends a form-error event.
     */
    private boolean checkCardNumberLength() {
        if (cardNumberEditText.length() == 0 || (cardNumberEditText.getText() != null && cardNumberEditText.length() != 0 && cardNumberEditText.getText().length() < 16)) {
            errorCardNumber.setVisibility(View.VISIBLE);
            ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            ViewCompat.setBackgroundTintList(cardNumberEditText, pendingState);
            dividerCardNumber.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            trackFormError("Tell us a card number that has 13-16 digits");
            return false;
        }

        ColorStateList validState = ColorStateList.valueOf(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
        ViewCompat.setBackgroundTintList(cardNumberEditText, validState);
        dividerCardNumber.setBackgroundColor(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
        return true;
    }

    /**
     * Runs the Luhn test on the text with spaces removed. A doubled value is reduced by adding its
     * digits, so 8 doubled to 16 adds 1 + 6 = 7. For '79927398713' the total is 70, which passes.
     */
    private boolean isCardNumberValid() {
        String cardNumber = cardNumberEditText.getText().toString().replace(" ", "");
        int sum = 0;
        boolean alternate = false;

        // Luhn checksum: double every second digit from the right
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (alternate) {
                digit *= 2;
            }
            sum += (digit / 10) + (digit % 10);
            alternate = !alternate;
        }

        // A pass clears the error and the tint. A fail also sets the error text, because the
        // length check and the focus listener can leave a different message in the same view.
        if (sum % 10 == 0) {
            errorCardNumber.setVisibility(View.GONE);
            ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(cardNumberEditText, invalidState);
            dividerCardNumber.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return true;
        } else {
            errorCardNumber.setVisibility(View.VISIBLE);
            errorCardNumber.setText(R.string.card_number_invalid);
            ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            ViewCompat.setBackgroundTintList(cardNumberEditText, invalidState);
            dividerCardNumber.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            return false;
        }
    }

    /**
     * Runs inside the card watcher while its isFormatting guard is set, because every delete or
     * insert on the Editable fires the watcher again.
     */
    private void formatCardNumber(Editable editable) {
        // Existing spaces are stripped first, so the grouping is rebuilt from bare digits after an
        // edit anywhere in the number.
        for (int i = 0; i < editable.length(); i++) {
            if (editable.toString().charAt(i) == ' ') {
                editable.delete(i, i + 1);
            }
        }

        // Group the digits in blocks of four separated by spaces
        for (int i = 0; i < editable.length(); i++) {
            // The indexes 4, 9 and 14 count the spaces inserted earlier, so '1234567890123456'
            // becomes '1234 5678 9012 3456'. Only these three gaps are ever filled.
            if ((i == 4 || i == 9 || i == 14) && editable.toString().charAt(i) != ' ') {
                editable.insert(i, " ");
            }
        }
    }

    /**
     * Accepts MM/YY for a month after the current one. An empty field returns false with neutral
     * styling, so an untouched field blocks the button without showing an error. Every other
     * failure shows a specific message and the error tint.
     */
    private boolean isExpirationValid() {
        String dateText = expirationEditText.getText() != null ? expirationEditText.getText().toString() : null;

        if (AppUtil.isNullOrBlank(dateText)) {
            errorExpiration.setVisibility(View.GONE);
            ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(expirationEditText, pendingState);
            dividerExpiration.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return false;
        }

        // The slash must not be the first or last character. Split keeps empty parts, so index 1
        // exists.
        if (dateText.contains("/") && dateText.indexOf('/') != 0 && dateText.indexOf('/') != dateText.length() - 1) {
            String[] monthAndYear = dateText.split("/", -1);
            String monthStr = monthAndYear[0];
            String yearStr = monthAndYear[1];
            int month = AppUtil.parseIntSafe(monthStr);
            int year = AppUtil.parseIntSafe(yearStr);

            // The month is checked before the year, so '13/99' reports the month error.
            if (month <= 0 || month > 12) {
                errorExpiration.setVisibility(View.VISIBLE);
                errorExpiration.setText(R.string.invalid_exp_month);
                ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                ViewCompat.setBackgroundTintList(expirationEditText, invalidState);
                dividerExpiration.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                trackFormError("Please enter a valid month");
                return false;
            }

            // A year of three or more characters is rejected, so '12/025' fails here.
            if (yearStr.length() > 2) {
                errorExpiration.setVisibility(View.VISIBLE);
                errorExpiration.setText(R.string.invalid_exp_year);
                ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                ViewCompat.setBackgroundTintList(expirationEditText, invalidState);
                dividerExpiration.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                return false;
            }

            // Only the last two digits of the current year are compared with the entered two-digit
            // year.
            int currentYear = AppUtil.parseIntSafe(AppUtil.getCurrentYearString()) % 100;
            // Two-digit years past the century boundary count as the next century
            if (currentYear > 75 && year < 25) {
                // With a current two-digit year of 80 and an entered 10, the year becomes 110 and
                // counts as future. When the current value is 75 or lower, no shift happens.
                year += 100;
            }

            // The expiry must fall after the current month. Within the same two-digit year, an
            // entered month equal to the current month is rejected, and only a later month passes.
            if (year < currentYear
                    || (year == currentYear && month <= AppUtil.parseIntSafe(AppUtil.getCurrentMonthString()))) {
                errorExpiration.setVisibility(View.VISIBLE);
                errorExpiration.setText(R.string.exp_date_future);
                ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                ViewCompat.setBackgroundTintList(expirationEditText, invalidState);
                dividerExpiration.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                trackFormError("Tell us a future date");
                return false;
            }

            errorExpiration.setVisibility(View.GONE);
            ColorStateList validState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(expirationEditText, validState);
            dividerExpiration.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return true;
        }

        // Reached when there is no slash, or the slash is first or last, as in '1225', '/25' or
        // '12/'.
        errorExpiration.setVisibility(View.VISIBLE);
        errorExpiration.setText(R.string.invalid_exp_date);
        ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        ViewCompat.setBackgroundTintList(expirationEditText, invalidState);
        dividerExpiration.setBackgroundColor(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        return false;
    }

    /**
     * Called while the text grows to one or two characters. A single digit 2 to 9 becomes '02/' to
     * '09/', and a lone '0' or '1' is left alone so a second digit can follow. A two-character
     * value of 12 or less gets the slash appended, so '12' becomes '12/', while a larger one such
     * as '13' is reset to '1'.
     */
    private void formatExpiration(int length, int month) {
        if (length == 1 && month >= 2) {
            String newText = "0" + month + "/";
            // setText re-enters the watcher. On that pass the text has three characters and
            // already contains a slash, so nothing more changes.
            expirationEditText.setText(newText);
            expirationEditText.setSelection(3);
        } else if (length == 2 && month <= 12) {
            String newText = expirationText + "/";
            expirationEditText.setText(newText);
            expirationEditText.setSelection(3);
        } else if (length == 2) {
            // On the re-entered pass previousLength is 2 and the new length is 1, so the text is
            // not growing and is left as '1'.
            expirationEditText.setText("1");
            expirationEditText.setSelection(1);
        }
    }

    /**
     * An empty field returns false silently. One or two characters show the error and send a
     * form-error event. Three or more pass, and no upper bound is checked here.
     */
    private boolean validateSecurityCode() {
        if (securityCodeEditText.getText() == null
                || securityCodeEditText.length() == 0
                || securityCodeEditText.getText().length() >= 3) {
            if (securityCodeEditText.length() == 0) {
                return false;
            }
            errorSecurity.setVisibility(View.GONE);
            ColorStateList validState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(securityCodeEditText, validState);
            dividerSecurityCode.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return true;
        }

        errorSecurity.setVisibility(View.VISIBLE);
        ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        ViewCompat.setBackgroundTintList(securityCodeEditText, invalidState);
        dividerSecurityCode.setBackgroundColor(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        trackFormError("Tell us a security code with 3-4 digits");
        return false;
    }

    /**
     * Same rule as validateSecurityCode with a 5-character minimum: empty fails silently, one to
     * four characters show the error, and five or more pass.
     */
    private boolean validateZip() {
        if (zipEditText.getText() == null
                || zipEditText.length() == 0
                || zipEditText.getText().length() >= 5) {
            if (zipEditText.length() == 0) {
                return false;
            }
            errorBilling.setVisibility(View.GONE);
            ColorStateList validState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(zipEditText, validState);
            dividerBillingCode.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            return true;
        }

        errorBilling.setVisibility(View.VISIBLE);
        ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        ViewCompat.setBackgroundTintList(zipEditText, invalidState);
        dividerBillingCode.setBackgroundColor(ContextCompat
                .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
        trackFormError("Tell us a zip code with 5 digits");
        return false;
    }

    /**
     * Each field gets a text watcher for live updates and a focus listener that validates when
     * focus leaves. The four setters are called once, from bindViews.
     */
    private void setZipListeners() {
        addZipWatcher();
        setZipFocusListener();
    }

    private void setCardNumberListeners() {
        addCardNumberWatcher();
        setCardNumberFocusListener();
    }

    private void setExpirationListeners() {
        addExpirationWatcher();
        setExpirationFocusListener();
    }

    private void setSecurityListeners() {
        addSecurityWatcher();
        setSecurityFocusListener();
    }

    /**
     * The header above the field shows only when the field has text. Past 14 characters, which the
     * grouping reaches at 13 digits, the Luhn result is shown live. Shorter input clears the
     * error, so a partial number is not flagged while typing.
     */
    private void onCardNumberChanged() {
        if (cardNumberEditText.getText() == null || cardNumberEditText.getText().toString().length() <= 0) {
            cardNumberHeader.setVisibility(View.INVISIBLE);
            return;
        }

        cardNumberHeader.setVisibility(View.VISIBLE);
        if (cardNumberEditText.getText().toString().length() > 14) {
            isCardNumberValid();
        } else {
            errorCardNumber.setVisibility(View.GONE);
            ColorStateList validState = ColorStateList.valueOf(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
            ViewCompat.setBackgroundTintList(cardNumberEditText, validState);
            dividerCardNumber.setBackgroundColor(ContextCompat
                    .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
        }
    }

    /**
     * Showing the default option always starts it unchecked. If its listener is attached and the
     * box was checked, this also clears isBillingLoaded.
     */
    private void showDefaultMethod() {
        defaultMethodCheckBox.setVisibility(View.VISIBLE);
        defaultMethodText.setVisibility(View.VISIBLE);
        defaultMethodCheckBox.setChecked(false);
    }

    /**
     * Showing the option also unchecks it. updateDefaultCheckboxes takes the listeners off first,
     * so this leaves isReferenceIdLoaded as it is.
     */
    private void showSaveMethod() {
        saveMethodCheckBox.setVisibility(View.VISIBLE);
        saveMethodText.setVisibility(View.VISIBLE);
        saveMethodCheckBox.setChecked(false);
    }

    /**
     * Hides the loading dialog and shows the message looked up under AddPaymentMethod_Default,
     * with the bundled string passed as the default.
     */
    private void showAddError() {
        hideLoading();
        showBanner(AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Default", AppController.getInstance().getString(R.string.add_payment_method_service_failed)));
    }

    /**
     * Runs after a card is accepted. Before branching, it sends the success event, calls
     * clearCache on the wallet helper and sets isPaymentPending and isEditingAutoPay. For a check
     * payment, the success text is built, a local wallet broadcast is sent and the activity
     * closes. For a card payment, the autopay setup screen opens with the account. Otherwise the
     * make-a-payment screen opens with this account and the form marked valid.
     */
    @Override
    public void onFundingAccountLoaded(WalletFundingAccount walletFundingAccount) {
        trackPaymentMethodEvent("Payment Methods: Add Success");
        PridaliaWalletHelper.getInstance().clearCache();
        AutoPayHelper.isPaymentPending = true;
        AutoPayHelper.isEditingAutoPay = true;
        hideLoading();
        if (AutoPayHelper.isCheckPaymentDue) {
            AutoPayHelper.isPaymentSuccessful = true;
            buildSuccessMessage(walletFundingAccount);
            Intent intent = new Intent("COM.BSC.BSCA.CEM.UTIL.WALLET_BROADCAST");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
            getActivity().finish();
        } else if (AutoPayHelper.isCardPaymentDue) {
            AutoPaySetupFragment fragment = new AutoPaySetupFragment();
            fragment.setWalletFundingAccount(walletFundingAccount);
            openFragment(fragment);
            // isCardPaymentDue is cleared after the setup screen opens, so a later success here
            // takes one of the other routes.
            AutoPayHelper.isCardPaymentDue = false;
        } else {
            AutoPayHelper.nextDueText = PridaliaWalletHelper.getInstance().getDisplayName(walletFundingAccount);
            MakePaymentFragment fragment = new MakePaymentFragment();
            fragment.setFundingAccount(walletFundingAccount);
            fragment.setListener(AutoPayHelper.lastPaymentText);
            fragment.setFormValid(true);
            openFragment(fragment);
        }
        LoggerProvider.logger.d(LOG_TAG, "add payment method success");
    }

    @Override
    public void onFundingAccountError(PridaliaException e) {
        AnalyticsTracker.getInstance().trackEvent("Payment Center", "Make a Payment", "Payment Failed", "mycareportal: Payment Center: Make a Payment: Add Payment Method: Payment Details: Card");
        Log.e(LOG_TAG, "errorCode " + e.getCategory());
        // Each listed category hides the loading dialog and shows its own banner, looked up by key
        // with a bundled string as the default. Category 2 and any unlisted category show the
        // generic add error. Categories 28 and 29 show the exception's own user message and send
        // no payment-method event. The failure event above is sent for every category.
        switch (e.getCategory()) {
            case 2:
                showAddError();
                trackPaymentMethodEvent("Payment Methods: Error: Unable to add payment method");
                break;
            case 3:
                hideLoading();
                showBanner(AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Duplicate", AppController.getInstance().getString(R.string.add_payment_method_service_duplicate_card)));
                trackPaymentMethodEvent("Payment Methods: Error: Already added that payment method");
                break;
            case 6:
                hideLoading();
                showBanner(AppUtil.getErrorMessageOrDefault("AddPaymentMethod_missing", AppController.getInstance().getString(R.string.add_card_error_field_missing)));
                trackPaymentMethodEvent("Payment Methods: Error: Card Not Valid");
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                hideLoading();
                showBanner(AppUtil.getErrorMessageOrDefault("AddPaymentMethod_general", AppController.getInstance().getString(R.string.schedule_payments_something_went_wrong)));
                trackPaymentMethodEvent("Payment Methods: Error: Card Not Valid");
                break;
            case 28:
            case 29:
                hideLoading();
                showBanner(e.getUserMessage());
                break;
            default:
                showAddError();
                break;
        }
    }

    /**
     * Expects at least one element, a String, which becomes the next-due text and the ADD_CARD
     * extra. An empty list makes get(0) throw.
     */
    @Override
    public void onListLoaded(List dataList) {
        hideLoading();
        // An account typed in the flow and not saved pays by its own token, not from the wallet.
        AutoPayHelper.isAutoPayEligible = false;
        AutoPayHelper.nextDueText = (String) dataList.get(0);
        Intent intent;
        // Starts MakeAPaymentActivity rather than swapping a fragment. TARGET_SCREEN selects
        // autopay setup when a card payment is due. Otherwise it selects the payment screen, with
        // the security code marked as entered and the last payment amount carried over.
        intent = new Intent(getActivity(), MakeAPaymentActivity.class);
        intent.putExtra("ADD_CARD", (String) dataList.get(0));
        if (AutoPayHelper.isCardPaymentDue) {
            intent.putExtra("TARGET_SCREEN", "SETUP_AUTO_PAY");
        } else {
            intent.putExtra("TARGET_SCREEN", "MAKE_PAYMENT");
            intent.putExtra("SECURITY_CODE_ENTERED", true);
            intent.putExtra("NEW_PAYMENT_AMOUNT", AutoPayHelper.lastPaymentText);
        }
        startActivity(intent);
        Log.e(LOG_TAG, "success");
    }

    @Override
    public void onListError(PridaliaException e) {
        // Shows the handler's user message as it is, with no fallback text.
        hideLoading();
        showBanner(e.getUserMessage());
        LoggerProvider.logger.i(LOG_TAG, "failure");
    }

    /**
     * When the field is empty the header becomes INVISIBLE rather than GONE, so it keeps its space
     * and the layout does not shift when it reappears.
     */
    private void updateSecurityHint() {
        securityCodeHeader.setVisibility(securityCodeEditText.getText() != null && securityCodeEditText.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateZipHint() {
        billingCodeHeader.setVisibility(zipEditText.getText() != null && zipEditText.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same pattern as the security code, with a 5-character minimum. Gaining focus resets the
     * field to neutral, and losing focus shows the error for fewer than five characters, empty
     * included.
     */
    private void setZipFocusListener() {
        zipEditText.setOnFocusChangeListener((view, hasFocus) -> {
            updateSubmitButton();
            if (hasFocus) {
                errorBilling.setVisibility(View.GONE);
                ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
                ViewCompat.setBackgroundTintList(zipEditText, pendingState);
                dividerBillingCode.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
                return;
            }

            updateZipHint();
            if (zipEditText.getText() != null && zipEditText.getText().length() < 5) {
                errorBilling.setVisibility(View.VISIBLE);
                ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                ViewCompat.setBackgroundTintList(zipEditText, invalidState);
                dividerBillingCode.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
            } else {
                errorBilling.setVisibility(View.GONE);
                ColorStateList validState = ColorStateList.valueOf(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
                ViewCompat.setBackgroundTintList(zipEditText, validState);
                dividerBillingCode.setBackgroundColor(ContextCompat
                        .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
            }
        });
    }

    /**
     * updateSubmitButton runs in all three watcher phases, so each keystroke validates the whole
     * form three times. beforeTextChanged sees the text before the edit; the other two phases see
     * it after.
     */
    private void addZipWatcher() {
        zipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                updateZipHint();

            }
        });
    }

    /**
     * Same three-phase validation as the ZIP watcher, with the security header updated after each
     * change.
     */
    private void addSecurityWatcher() {
        securityCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                updateSecurityHint();

            }
        });
    }

    private void setSecurityFocusListener() {
        securityCodeEditText.setOnFocusChangeListener((view, hasFocus) -> onSecurityFocusChanged(view, hasFocus));
    }

    private void setCardNumberFocusListener() {
        cardNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateSubmitButton();
                if (hasFocus) {
                    errorCardNumber.setVisibility(View.GONE);
                    ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
                    ViewCompat.setBackgroundTintList(cardNumberEditText, pendingState);
                    dividerCardNumber.setBackgroundColor(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
                    return;
                }

                // Leaving the field with 16 or more characters, which is 13 digits once grouped,
                // shows the Luhn result. Anything shorter shows the too-short message; for
                // example, '1234 5678 9012' has 14 characters.
                if (cardNumberEditText.getText() != null
                        && (cardNumberEditText.getText() == null || cardNumberEditText.getText().length() >= 16)) {
                    isCardNumberValid();
                } else {
                    errorCardNumber.setVisibility(View.VISIBLE);
                    errorCardNumber.setText(R.string.card_number_too_short);
                    ColorStateList invalidState = ColorStateList.valueOf(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                    ViewCompat.setBackgroundTintList(cardNumberEditText, invalidState);
                    dividerCardNumber.setBackgroundColor(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                }
            }
        });
    }

    private void addCardNumberWatcher() {
        cardNumberEditText.addTextChangedListener(new TextWatcher() {
            // Each watcher instance has its own guard. It stops the nested afterTextChanged calls
            // caused by formatCardNumber's own edits from formatting again.
            private boolean isFormatting;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
                if (isFormatting) {
                    return;
                }
                isFormatting = true;
                formatCardNumber(editable);
                isFormatting = false;
                // onCardNumberChanged runs after formatting, so its length test sees the grouped
                // text.
                onCardNumberChanged();
            }
        });
    }

    private void setExpirationFocusListener() {
        expirationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateSubmitButton();
                if (hasFocus) {
                    errorExpiration.setVisibility(View.GONE);
                    ColorStateList pendingState = ColorStateList.valueOf(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.color_verylightgray));
                    ViewCompat.setBackgroundTintList(expirationEditText, pendingState);
                    dividerExpiration.setBackgroundColor(ContextCompat
                            .getColor(AppController.getInstance().getAppContext(), R.color.colorBackGround));
                } else if (expirationEditText.getText() != null && expirationEditText.getText().toString().length() == 0) {
                    errorExpiration.setVisibility(View.VISIBLE);
                    errorExpiration.setText(R.string.invalid_exp_date);
                } else {
                    isExpirationValid();
                }
            }
        });
    }

    private void addExpirationWatcher() {
        expirationEditText.addTextChangedListener(new TextWatcher() {
            // Holds the text length before each edit, captured in beforeTextChanged. Comparing it
            // with the new length tells typing from deleting, so backspacing '03/' to '03' does
            // not add the slash back.
            int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();
                if (expirationEditText.getText() != null) {
                    previousLength = expirationEditText.getText().toString().length();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
                if (expirationEditText.getText() != null) {
                    expirationText = expirationEditText.getText().toString();
                    int length = expirationText.trim().length();
                    // Equal lengths also count as growing, so replacing one character with another
                    // is handled like typing.
                    boolean isGrowing = length > 0 && previousLength <= length;
                    // Auto-insert the "/" between month and year while typing
                    if (isGrowing && length < 3) {
                        int month = AppUtil.parseIntSafe(expirationText);
                        formatExpiration(length, month);
                    } else if ((length == 3 || length == 4) && !expirationText.contains("/")) {
                        String formatted = expirationText.substring(0, 2) + "/" + expirationText.substring(2);
                        expirationEditText.setText(formatted);
                        expirationEditText.setSelection(3);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                if (expirationEditText.getText() != null && expirationEditText.getText().toString().length() > 0) {
                    expirationHeader.setVisibility(View.VISIBLE);
                } else {
                    expirationHeader.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * showLoading runs before a request is sent. Each success and error callback calls
     * hideLoading, directly or through showAddError.
     */
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    /**
     * Form-error events share one category, action and page name; only the message differs.
     */
    private void trackFormError(String errorMessage) {
        AnalyticsTracker.getInstance().trackEvent("Form Error", "Make a Payment", errorMessage, "mycareportal: Payment Center: Make a Payment: Add Payment Method: Payment Details: Card");
    }

    /**
     * Payment-method events share the Payment Methods action and a fixed page name; only the event
     * name differs.
     */
    private void trackPaymentMethodEvent(String eventName) {
        AnalyticsTracker.getInstance().trackEvent("Payment Center", "Payment Methods", eventName, "mycareportal: Payment Center: Make a Payment: Add Payment Method: Payment Details: Card");
    }

}
