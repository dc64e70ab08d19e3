package com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.banner.BannerView;
import app.pridalia.PridaliaUpdateItemHandler;
import app.pridalia.callback.ErrorOnlyCallback;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

import java.util.Date;

/**
 * Lets the user change a saved payment card's expiry date, ZIP code and default flag, then sends
 * one update request and reports the outcome to the caller. Launch data arrives through
 * createIntent and is read before the views are built, because the toolbar title and the default
 * checkbox depend on it. While the user types, the expiry field is formatted as MM/YY. Losing
 * focus runs the validators, which fill expiryDate and zipCode. Save either finishes at once when
 * nothing changed or calls the update handler with this activity as callback, and onCompleted or
 * onErrorOnly then closes the loading dialog.
 */
public class EditCardPaymentActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, ErrorOnlyCallback,LoggerProvider {

    /**
     * Trimmed length of the expiry text just before each edit. onTextChanged compares against it
     * so that deletions are not reformatted.
     */
    private int previousLength;
    /**
     * Default flag the card had on launch. It is compared with isDefaultChecked to decide whether
     * anything changed.
     */
    private boolean wasDefaultItem;
    private boolean isDefaultChecked;
    /**
     * List position from the launch intent, handed back unchanged in the result bundle.
     */
    private int position;
    /**
     * These hold validated values to send. An empty string means the field was blank, which the
     * save check treats as no change.
     */
    private String zipCode = "";
    private String expiryDate = "";
    private String cardDetails = "";
    private String accountToken = "";

    private CustomFontEditText expiryDateEdit;
    private CustomFontEditText zipCodeEdit;
    private CustomFontTextView expiryDateLabel;
    private CustomFontTextView zipCodeLabel;
    private CustomFontTextView expiryError;
    private CustomFontTextView zipCodeError;
    private CheckBox defaultCheckBox;
    private BannerView bannerHelper;

    /**
     * Builds the launch intent; its extra keys must match the ones read in readIntentExtras.
     */
    public static Intent createIntent(Context context, String cardDetails, String accountToken, boolean isDefault, int position) {
        Bundle bundle = new Bundle();

        bundle.putString("card_details", cardDetails);
        bundle.putString("account_token", accountToken);
        bundle.putBoolean("default_item", isDefault);
        bundle.putInt("position", position);

        Intent intent = new Intent(context, EditCardPaymentActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Without extras the fields keep their initial values: empty strings, not default, and
     * position 0.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            cardDetails = bundle.getString("card_details");
            accountToken = bundle.getString("account_token");
            wasDefaultItem = bundle.getBoolean("default_item");
            position = bundle.getInt("position");
        }
    }

    /**
     * Shows the error banner with body text only; the title and button are hidden.
     */
    private void showBanner(String errorMessage){
        View customContentView = findViewById(R.id.edit_payment_layout);
        findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
        bannerHelper.setBannerView(customContentView);
        bannerHelper.setBannerVisibility(View.VISIBLE);
        bannerHelper.setBannerTitleVisibility(false);
        bannerHelper.setBannerButtonVisibilty(false);
        bannerHelper.setBannerBodyText(errorMessage);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomFontTextView toolbarTitle = findViewById(R.id.toolbar_title);

        Drawable backButtonDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backButtonDrawable, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(backButtonDrawable);

        // The title includes the card text only when there is some; otherwise the layout's own
        // title stays.
        if (!AppUtil.isNullOrBlank(cardDetails)) {
            toolbarTitle.setText(getString(R.string.edit_card_details, cardDetails));
        }

        // the click is wrapped in enter/exit tracing calls
        toolbar.setNavigationOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                onToolbarBack(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void initViews() {
        expiryDateLabel = findViewById(R.id.text_view_expiry_date);
        expiryDateEdit = findViewById(R.id.edit_text_expiry_date);
        expiryError = findViewById(R.id.text_view_error_expiry);
        zipCodeError = findViewById(R.id.text_view_error_zip_code);
        zipCodeLabel = findViewById(R.id.text_view_zip_code);
        zipCodeEdit = findViewById(R.id.edit_text_zip_code);
        CustomFontButton buttonSave = findViewById(R.id.button_save);
        defaultCheckBox = findViewById(R.id.check_box_default_payment);

        expiryDateEdit.addTextChangedListener(this);
        expiryDateEdit.setOnFocusChangeListener(this);
        zipCodeEdit.setOnFocusChangeListener(zipFocusListener);

        buttonSave.setOnClickListener(this);

        if (wasDefaultItem) {
            defaultCheckBox.setChecked(true);
        }
        bannerHelper = new BannerView(this);
    }

    private void onToolbarBack(View v) {
        LoggerProvider.logger.debugTagged("EditCardPaymentActivity",
                "initToolbar onBackPressed");
        AnalyticsTracker.getInstance().trackScreenEvent("Find a Doctor", "Results: Filter: Cancel", "Results: Filter: Cancel", "Edit Card Payment");
        onBackPressed();
    }

    /**
     * Gaining focus shows the label and clears the error and hint. Losing focus validates, which
     * may show the error again.
     */
    private void onZipFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            zipCodeLabel.setVisibility(View.VISIBLE);
            zipCodeError.setVisibility(View.GONE);
            zipCodeEdit.setHint("");
        } else {
            validateZipCode();
        }
    }


    /**
     * Field initializers run at construction, before onCreate, so this listener is already set
     * when initViews attaches it.
     */
    private View.OnFocusChangeListener zipFocusListener = this::onZipFocusChanged;

    /**
     * Blank input counts as valid and resets expiryDate to empty. On success expiryDate holds the
     * text with its slashes removed, so "08/27" becomes "0827".
     */
    private boolean validateExpiryDate() {
        String expiryDateText = null;
        if (expiryDateEdit.getText() != null)
            expiryDateText = expiryDateEdit.getText().toString().trim();

        if (AppUtil.isBlank(expiryDateText)) {
            expiryDate = "";
            return true;
        }

        boolean success = false;

        // The slash must be neither the first nor the last character. Split keeps empty parts, so
        // it yields at least a month and a year.
        if (expiryDateText.contains("/") && expiryDateText.indexOf('/') != 0 && expiryDateText.indexOf('/') != (expiryDateText.length() - 1)) {
            String[] expiration = expiryDateText.split("/", -1);
            String month = expiration[0];
            String year = expiration[1];

            int monthInt = AppUtil.parseIntSafe(month);
            int yearInt = AppUtil.parseIntSafe(year);

            // The month must be 1 to 12. The year part may have at most two characters, so
            // "08/123" is rejected as an invalid year.
            if (monthInt > 0 && monthInt <= 12) {

                if (year.length() > 2) {
                    expiryError.setText(getString(R.string.invalid_exp_year));
                    expiryError.setVisibility(View.VISIBLE);
                } else {

                    // Two-digit years wrap near the century. When the current two-digit year is
                    // above 75 and the entered year is below 25, 100 is added, so 03 entered in
                    // year 98 becomes 103 and counts as later.
                    final int CUTOFF = 75;
                    int currentYear = AppUtil.parseIntSafe(AppUtil.getCurrentYearString()) % 100;

                    if (currentYear > CUTOFF && yearInt < 25) {
                        yearInt += 100;
                    }

                    // The current month already counts as expired: with equal years, month 5
                    // against current month 5 fails, and only a later month passes.
                    if (yearInt < currentYear || (yearInt == currentYear && monthInt <= AppUtil.parseIntSafe(AppUtil.getCurrentMonthString()))) {
                        expiryError.setText(getString(R.string.exp_date_future));
                        expiryError.setVisibility(View.VISIBLE);
                    } else {
                        success = true;
                        expiryDate = expiryDateEdit.getText().toString().trim().replaceAll("/", "");
                        expiryError.setVisibility(View.GONE);
                    }
                }

            } else {
                expiryError.setText(getString(R.string.invalid_exp_month));
                expiryError.setVisibility(View.VISIBLE);
            }

        } else {
            expiryError.setText(getString(R.string.invalid_exp_date));
            expiryError.setVisibility(View.VISIBLE);
        }

        return success;

    }

    /**
     * Blank input is valid and resets zipCode. Otherwise the trimmed text must be exactly five
     * characters, and only then is it stored. Emptiness is tested before trimming, so input of
     * only spaces reports an error.
     */
    private boolean validateZipCode() {
        if (zipCodeEdit.getText() != null && !zipCodeEdit.getText().toString().isEmpty()) {
            if (zipCodeEdit.getText().toString().trim().length() != 5) {
                zipCodeError.setText(R.string.error_zip_code_message);
                zipCodeError.setVisibility(View.VISIBLE);
                return false;
            } else {
                zipCode = zipCodeEdit.getText().toString().trim();
                zipCodeError.setVisibility(View.GONE);
            }
        } else {
            zipCode = "";
        }
        return true;
    }

    @Override
    public void onErrorOnly(PridaliaException e) {
        hideLoading();
        logger.errorObjects("EditCardPaymentActivity","onGetPridaliaUpdateItemFailure",e);
        showBanner(e.getUserMessage());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the length before the edit so that onTextChanged can tell typing from deleting.
        if (expiryDateEdit.getText() != null)
            previousLength = expiryDateEdit.getText().toString().trim().length();
    }

    @Override
    public void afterTextChanged(Editable s) {
       // No-op
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        try {

            // Clearing focus fires the focus listener of whichever field had it, and that listener
            // runs its own validation.
            expiryDateEdit.clearFocus();
            zipCodeEdit.clearFocus();

            isDefaultChecked = defaultCheckBox.isChecked();
            // If nothing changed, the screen closes without a request. Both validators run first,
            // which fills in zipCode and expiryDate if they are valid.
            boolean valid = validateExpiryDate() && validateZipCode();
            // The && short-circuits, so the ZIP check and its zipCode update run only after the
            // expiry check passes. Closing without a request needs the default flag unchanged and
            // both values blank.
            if (valid && wasDefaultItem == isDefaultChecked && zipCode.isEmpty() && expiryDate.isEmpty()) {
                logger.debugTagged("EditCardPaymentActivity", "EditCard SaveButton onClick - no changes made");
                finish();
            } else if (valid) {
                // The request id is the card text up to its first space plus the current time in
                // milliseconds. For example, "AB 1234" gives "AB" followed by the millis.
                String cardType = cardDetails;
                if (cardDetails.contains(" ")) {
                    cardType = cardDetails.substring(0, cardDetails.indexOf(" "));
                }
                String requestId = cardType + new Date().getTime();
                // This activity is the callback, so the outcome arrives in onCompleted or
                // onErrorOnly. Both of them close the loading dialog shown next.
                PridaliaUpdateItemHandler.getInstance().updatePaymentItem(accountToken, isDefaultChecked, requestId, expiryDate, zipCode, "", EditCardPaymentActivity.this);
                showLoading();
            }

        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_payment);
        // Extras must be read before the toolbar and views are set up, because those use
        // cardDetails and wasDefaultItem.
        readIntentExtras();
        initToolbar();
        initViews();
    }

    /**
     * Same focus handling as the ZIP field, applied to the expiry field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            expiryDateLabel.setVisibility(View.VISIBLE);
            expiryError.setVisibility(View.GONE);
            expiryDateEdit.setHint("");
        } else {
            validateExpiryDate();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formats only while the text grows and has at most two characters. One digit from 2 to 9
        // becomes "0N/", so "4" turns into "04/". Two digits up to 12 get a slash, and a larger
        // pair such as "15" resets to "1". A lone 0 or 1 waits for the next digit. Three or four
        // characters without a slash get one after the second, so "0827" becomes "08/27". Each
        // setText runs this listener again, but the new text then contains a slash or is a shorter
        // "1", so nothing more changes.
        if (expiryDateEdit.getText() != null) {
            String currentText = expiryDateEdit.getText().toString();
            int currentLength = currentText.trim().trim().length();
            if (currentLength > 0 && previousLength <= currentLength && currentLength < 3) {
                int expMonth = AppUtil.parseIntSafe(currentText);
                if (currentLength == 1 && expMonth >= 2) {
                    expiryDateEdit.setText("0" + expMonth + "/");
                    expiryDateEdit.setSelection(3);
                } else if (currentLength == 2 && expMonth <= 12) {
                    expiryDateEdit.setText(currentText + "/");
                    expiryDateEdit.setSelection(3);
                } else if (currentLength == 2) {
                    expiryDateEdit.setText("1");
                    expiryDateEdit.setSelection(1);
                }
            } else if ((currentLength == 3 || currentLength == 4) && !currentText.contains("/")) {
                String newText = currentText.substring(0, 2) + "/" + currentText.substring(2);
                expiryDateEdit.setText(newText);
                expiryDateEdit.setSelection(3);
            }
        }
    }

    /**
     * changes_made is true only when the default flag was toggled, so ZIP or expiry edits alone
     * report false. The result also carries the position and the new default flag.
     */
    @Override
    public void onCompleted() {
        hideLoading();
        logger.debugTagged("EditCardPaymentActivity", "onGetPridaliaUpdateItemSuccess");
        boolean result = true;

        if (wasDefaultItem == isDefaultChecked) {
            result = false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("default_item", isDefaultChecked);
        bundle.putBoolean("changes_made", result);

        Intent intent = new Intent();
        intent.putExtras(bundle);


        setResult(RESULT_OK, intent);
        finish();
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(this);
    }

}
