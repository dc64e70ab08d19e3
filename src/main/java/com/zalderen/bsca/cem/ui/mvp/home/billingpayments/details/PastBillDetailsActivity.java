/*
 * Shows the amounts of one billing statement passed in through the launching Intent, plus a link
 * to its statement document. onCreate sets up the toolbar and views and then reads the extras.
 * When a Billing is present, it builds a BillDetailsPresenter, which calls back into
 * showBillDetails, onDocumentsLoaded, showError and onDetailsFailed. Document lists travel through
 * a CacheManager entry. The fields billing and billDocument are shared between binding, the
 * statement click and analytics tracking. readBillingExtras also writes a session flag telling
 * whether the bill is the current one.
 */
package com.zalderen.bsca.cem.ui.mvp.home.billingpayments.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.documentsearch.BillDocument;
import app.text.links.TextLinkMovementMethod;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillAmounts;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloader;
import com.zalderen.bsca.cem.util.LifecycleActivityProvider;
import com.zalderen.bsca.cem.util.SessionManager;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Acts as the view of BillDetailsPresenter and as the click listener for the statement link and
 * the four tooltip icons.
 */
public class PastBillDetailsActivity extends BaseActivity implements LoggerProvider,
        View.OnClickListener,
        BillDetailsView, LifecycleActivityProvider {
    private static final String TAG = PastBillDetailsActivity.class.getSimpleName();

    TextView toolbarTitle;
    CustomFontTextView unpaidPrevAmount;
    CustomFontTextView premiumAmount;
    CustomFontTextView fedCreditAmount;
    CustomFontTextView caSubsidyAmount;
    CustomFontTextView currentBalanceAmount;
    View premiumDivider;
    View fedCreditDivider;
    View caSubsidyDivider;
    View endDivider;
    CustomFontTextView errorMessage;
    CustomFontTextView errorHeader;
    CustomFontTextView statementView;

    LinearLayout billDetailsInfoLayout;
    LinearLayout unpaidPrevLayout;
    LinearLayout premiumLayout;
    LinearLayout fedCreditLayout;
    LinearLayout caSubsidyLayout;
    LinearLayout currentBalanceLayout;
    /**
     * Read from the "BILLING_DETAILS" extra and left null if the extra is missing, in which case
     * no presenter is created and nothing is loaded.
     */
    private Billing billing;
    /**
     * Created only in readBillingExtras, and only after billing is known to be non-null.
     */
    private BillDetailsPresenter presenter;
    ConstraintLayout errorLayout;
    ConstraintLayout detailsLayout;
    private Toolbar toolbar;
    /**
     * The matching statement document chosen by bindDocuments. It stays null until a match with a
     * non-empty document name is found, and openStatement and onClick test it before use.
     */
    private BillDocument billDocument;

    /**
     * Updates the amount row with the supplied {@link BigDecimal} value,
     * hiding the row and its divider when the value is null or zero.
     */
    private void updateAmountRow(LinearLayout amountLayout, CustomFontTextView textView, View v, BigDecimal value) {
        if (value == null || value.floatValue() == 0) {
            amountLayout.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        } else {
            // For negative values the sign is dropped and the credit formatter is used: -12.50
            // becomes abs 12.50, passed to formatCreditCurrency and drawn in dark green.
            if (value.floatValue() > 0) {
                textView.setText(AppUtil.formatCurrency(AppUtil.formatDecimal(value.toString())));
            } else {
                textView.setText(AppUtil.formatCreditCurrency(AppUtil.formatDecimal(value.abs().toString())));
                textView.setTextColor(getResources().getColor(R.color.color_dark_green));
            }
        }
    }

    /**
     * Unlike updateAmountRow, the balance line is never hidden: a null or zero balance is shown as
     * a formatted zero amount.
     */
    private void updateBalanceAmount(CustomFontTextView textView, BigDecimal value) {
        if (value == null || value.floatValue() == 0) {
            textView.setText(AppUtil.formatCurrency(AppUtil.formatDecimal(BigDecimal.ZERO.toString())));
        } else {
            if (value.floatValue() > 0) {
                textView.setText(AppUtil.formatCurrency(AppUtil.formatDecimal(value.toString())));
            } else {
                textView.setText(AppUtil.formatCreditCurrency(AppUtil.formatDecimal(value.abs().toString())));
            }
        }
    }


    /**
     * Shows the loader before asking the presenter for documents, and onDocumentsLoaded hides it
     * again.
     */
    private void fetchBillDocuments() {
        showLoading();
        presenter.loadDocuments();
    }

    /**
     * The "BILLING_DETAILS" key must match the one readBillingExtras reads, or the activity
     * receives no Billing.
     */
    public static Intent createIntent(Context context, Billing billing) {
        Bundle extras = new Bundle();
        extras.putParcelable("BILLING_DETAILS", billing);


        Intent intent = new Intent(context, PastBillDetailsActivity.class);
        intent.putExtras(extras);

        return intent;
    }

    private void fetchBillDetails() {
        presenter.loadBillDetails();
    }

    /**
     * Order matters here: the presenter must exist before fetchBillDetails and fetchBillDocuments
     * call into it. This method runs last in onCreate, after bindViews has set the view fields
     * that the callbacks touch.
     */
    private void readBillingExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            billing = extras.getParcelable("BILLING_DETAILS");
        }

        if (billing != null) {

            // Stores "TRUE" or an empty string in the session so other screens can tell a current
            // bill from a past one, and records the matching analytics state.
            if (billing.isCurrentBill()) {
                SessionManager.getInstance().putString("isCurrentBill","TRUE");
                AnalyticsTracker.getInstance().trackState(PastBillDetailsActivity.this, "myhealthplan: Payment Center: Current Bill", "myhealthplan", "Payment Center", "Payment Center");
            } else {
                SessionManager.getInstance().putString("isCurrentBill","");
                AnalyticsTracker.getInstance().trackState(PastBillDetailsActivity.this, "myhealthplan: Payment Center: Previous Bill", "myhealthplan", "Payment Center", "Payment Center");
            }
            presenter = new BillDetailsPresenter(this, billing);
            fetchBillDetails();
            // A non-empty cached list is bound at once and skips the network. Only an absent or
            // empty list triggers fetchBillDocuments. onDocumentsLoaded reads the same cache key
            // afterwards.
            ArrayList<BillDocument> documents = (ArrayList<BillDocument>) CacheManager.getInstance().get("bill_Documents_elastic_and_brokridge");
            if (documents != null && documents.size() > 0) {
                bindDocuments(documents);
            } else {
                fetchBillDocuments();
            }
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);

        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Looks up every row, amount text and divider once, so later updates work through the fields.
     * The statement link starts hidden and only bindDocuments shows it.
     */
    private void bindViews() {
        detailsLayout = findViewById(R.id.layout_details);
        errorLayout = findViewById(R.id.layout_error);
        errorHeader = findViewById(R.id.txt_error_msg_header);
        errorMessage = findViewById(R.id.txt_error_msg);

        billDetailsInfoLayout = findViewById(R.id.bill_details_info_linear_layout);
        unpaidPrevLayout = findViewById(R.id.unpaid_prev_linear_layout);
        premiumLayout = findViewById(R.id.premium_linear_layout);
        fedCreditLayout = findViewById(R.id.fed_credit_linear_layout);
        caSubsidyLayout = findViewById(R.id.ca_subsidy_linear_layout);
        currentBalanceLayout = findViewById(R.id.current_balance_linear_layout);

        unpaidPrevAmount = findViewById(R.id.txt_unpaid_prev_amount);
        premiumAmount = findViewById(R.id.txt_premium_amount);
        fedCreditAmount = findViewById(R.id.txt_fed_credit_amount);
        caSubsidyAmount = findViewById(R.id.txt_ca_subsidy_amount);
        currentBalanceAmount = findViewById(R.id.txt_current_balance_amount);

        premiumDivider = findViewById(R.id.view1_premium);
        fedCreditDivider = findViewById(R.id.view2_fed_credit);
        caSubsidyDivider = findViewById(R.id.view3_ca_subsidy);
        findViewById(R.id.view4_payments);
        endDivider = findViewById(R.id.view6_end);

        statementView = findViewById(R.id.text_view_statement);
        statementView.setVisibility(View.GONE);
        ViewBinder.setOnClickListener(statementView, this);

        ImageView unpaidInfoIcon = findViewById(R.id.image_view_unpaid);
        ImageView premiunInfoIcon = findViewById(R.id.image_view_premium_info);
        ImageView federalInfoIcon = findViewById(R.id.image_view_federal);
        ImageView subsidyInfoIcon = findViewById(R.id.image_view_subsidy);

        ViewBinder.setOnClickListener(unpaidInfoIcon, this);
        ViewBinder.setOnClickListener(premiunInfoIcon, this);
        ViewBinder.setOnClickListener(federalInfoIcon, this);
        ViewBinder.setOnClickListener(subsidyInfoIcon, this);

        // if plan is Med supp  -> hide information and current balance section
        if (MemberInfo.getInstance().isMedSupp() && !AppUtil.isEmpty(MemberInfo.getInstance().getSubgroupIdentifier())
                && "1000".equalsIgnoreCase(MemberInfo.getInstance().getSubgroupIdentifier())) {
            // When the member is flagged as med supp with subgroup identifier "1000", the current
            // balance row, the info block and the end divider are hidden for the life of the
            // screen.
            currentBalanceLayout.setVisibility(View.GONE);
            billDetailsInfoLayout.setVisibility(View.GONE);
            endDivider.setVisibility(View.GONE);

        }
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Scans the whole list without stopping, so among several documents whose invoice id matches
     * the bill (case-insensitive) and whose name is non-empty, the last one wins. With no match
     * the field keeps whatever it held before.
     */
    private void bindDocuments(ArrayList<BillDocument> billDocuments) {
        if (billDocuments != null) {
            for (BillDocument billDocument : billDocuments) {
                if (billDocument != null) {
                    if (billing != null && billing.getBillingInvoiceId().equalsIgnoreCase(billDocument.getInvoiceId())) {
                        if (!AppUtil.isEmpty(billDocument.getDocumentName()))
                            this.billDocument = billDocument;
                    }
                }
            }
        }

        // The link is shown only for a named document. Documents from the elastic source always
        // get the "View statement" label, while others get the PDF error text instead when AppUtil
        // reports PDFs unavailable.
        if (billDocument != null && !AppUtil.isEmpty(billDocument.getDocumentName())) {
            statementView.setVisibility(View.VISIBLE);
            if (billDocument.isFromElastic()) {
                statementView.setText("View statement");
            } else if (AppUtil.isPdfUnavailable()) {
                showPdfError();
            } else {
                statementView.setText("View statement");
            }
        } else {
            statementView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three routes from the same checks bindDocuments used: elastic download keyed by
     * member number, opening the web page when PDFs are unavailable, or a normal download followed
     * by statement-view tracking.
     */
    private void openStatement() {
        if (billDocument != null) {
            String billDocName = billDocument.getDocumentName();
            String documentTypeCode = billDocument.getDocumentTypeCode();
            DocumentDownloader documentDownloader = new DocumentDownloader(this, billDocName, documentTypeCode);
            if (billDocument.isFromElastic()) {
                documentDownloader.setFromElastic(true);
                documentDownloader.downloadFromElastic(MemberInfo.getInstance().getMbrNum(), billDocName, documentTypeCode);
            } else if (AppUtil.isPdfUnavailable()) {
                AnalyticsTracker.getInstance().trackState(PastBillDetailsActivity.this, "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
                String bsWebPage = getString(R.string.blueshield_web_page);
                AppUtil.openUrl(PastBillDetailsActivity.this, "http://" + bsWebPage);
                TextLinkMovementMethod linkMovementFactory = new TextLinkMovementMethod();
                statementView.setMovementMethod(linkMovementFactory.initWithFragmentManager(getSupportFragmentManager()));
            } else {

                documentDownloader.download();
                trackStatementView();
            }
        }
        AnalyticsTracker.getInstance().trackState(PastBillDetailsActivity.this, "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
    }

    private void showPdfError() {
        AnalyticsTracker.getInstance().trackAction(this, "Form Error", "Billing", "PDF Error");
        final SpannableString sText = new SpannableString(
                PastBillDetailsActivity.this.getString(R.string.pdf_not_available_message));
        // underline and colour the link part of the message
        sText.setSpan(new UnderlineSpan(), 11, sText.length() - 29, 0);
        // Both spans run from index 11 to 29 characters before the end, so the message must be at
        // least 40 characters long. A 60-character message, for example, is styled over indices 11
        // to 31.
        sText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), 11, sText.length() - 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementView.setText(sText);
    }

    /**
     * Reads billing without a null check, so it relies on billing having been set, which holds
     * whenever the statement link can be visible.
     */
    private void trackStatementView() {
        if (billing.isCurrentBill()) {
            AnalyticsTracker.getInstance().trackAction(PastBillDetailsActivity.this, "Payment Center", "Current Bill", "View Statement");
        } else {
            AnalyticsTracker.getInstance().trackAction(PastBillDetailsActivity.this, "Payment Center", "Previous Bill", "View Statement");
        }
    }

    /**
     * DialogManager holds one shared dialog. If it is already showing, nothing new is opened, so
     * repeated loads do not stack loaders.
     */
    @Override
    public void showLoading() {
        Dialog aLoader = DialogManager.getInstance().getDialog();
        if (aLoader != null && aLoader.isShowing()) {
            LoggerProvider.LOGGER.d(TAG, "dialog is not null");
        } else {
            DialogManager.getInstance().showLoader(this);
        }
    }

    /**
     * Swaps the details layout for the error layout. The header and body text depend on whether
     * AppUtil reports a network connection at the time of the failure.
     */
    @Override
    public void showError(String error) {
        hideLoading();
        LoggerProvider.LOGGER.i(TAG, "Billing Details::" + error);
        errorLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        if (AppUtil.isNetworkAvailable()) {
            errorHeader.setText(R.string.something_went_wrong);
            errorMessage.setText(R.string.something_went_wrong_content);
        } else {
            errorHeader.setText(R.string.internet_connection_error);
            errorMessage.setText(R.string.internet_connection_error_content);
        }

    }

    @Override
    public FragmentActivity getLifecycleActivity() {
        return this;
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideLoader(this);
    }

    @Override
    public void onRetry() {
        showLoading();
    }

    /**
     * Each tooltip icon opens an info dialog, passing a content key and the local string resource
     * to AppUtil.getContentText. The dismiss callback closes the dialog that DialogManager
     * currently holds.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())

        {

            case R.id.image_view_unpaid:
                DialogManager.getInstance().showInfoDialog(PastBillDetailsActivity.this,
                        getString(R.string.tooltip_unpaid_title), AppUtil.getContentText("UnpaidBalance", getString(R.string.tooltip_unpaid_body)),
                        dialog -> DialogManager.getInstance().getDialog().dismiss(), true);

                break;

            case R.id.image_view_premium_info:

                DialogManager.getInstance().showInfoDialog(PastBillDetailsActivity.this,
                        getString(R.string.tooltip_premium_title), AppUtil.getContentText("PremiumBalance", getString(R.string.tooltip_premium_body)),
                        dialog -> DialogManager.getInstance().getDialog().dismiss(), true);

                break;

            case R.id.image_view_federal:

                DialogManager.getInstance().showInfoDialog(PastBillDetailsActivity.this,
                        getString(R.string.tooltip_aptc_title), AppUtil.getContentText("FederalPremiumTax", getString(R.string.tooltip_aptc_body)),
                        dialog -> DialogManager.getInstance().getDialog().dismiss(), true);

                break;

            case R.id.image_view_subsidy:

                DialogManager.getInstance().showInfoDialog(PastBillDetailsActivity.this,
                        getString(R.string.tooltip_subsidy_title), AppUtil.getContentText("CaliforiaPremiumSubsidy", getString(R.string.tooltip_subsidy_body)),
                        dialog -> DialogManager.getInstance().getDialog().dismiss(), true);

                break;

            // With a matched document the statement is opened. Otherwise the click tracks the view
            // and falls back to opening the web page directly.
            case R.id.text_view_statement:
                if (billDocument != null) {
                    AnalyticsTracker.getInstance().trackAction(this, "Payment Center", "PDF", "View Statement");
                    openStatement();
                } else {
                    trackStatementView();
                    AnalyticsTracker.getInstance().trackState(PastBillDetailsActivity.this, "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
                    String bsWebPage = getString(R.string.blueshield_web_page);
                    AppUtil.openUrl(PastBillDetailsActivity.this, "http://" + bsWebPage);
                    TextLinkMovementMethod linkMovementFactory = new TextLinkMovementMethod();
                    statementView.setMovementMethod(linkMovementFactory.initWithFragmentManager(getSupportFragmentManager()));
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_bill_details);

        // bindViews must run before readBillingExtras, because cached documents may be bound at
        // once and need statementView.
        setupToolbar();
        bindViews();
        readBillingExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the rows from presenter-supplied amounts and then reveals the details layout. A null
     * amounts object leaves the screen as it was.
     */
    @Override
    public void showBillDetails(BillAmounts amounts) {

        if (amounts != null) {
            BigDecimal medPremiumWaiverAmount = amounts.getMedPremiumWaiverAmount();
            BigDecimal gceAmount = amounts.getGceAmount();
            BigDecimal lifeAddedOnAmount = amounts.getLifeAddedOnAmount();
            BigDecimal federalPremiumTax = amounts.getFederalPremiumTax();
            // The premium row is the sum of all four components, federal tax and life add-on
            // included, computed as doubles. For example, 300 + 50 + 20 + 100 gives 470.
            BigDecimal premiumTotal = BigDecimal.valueOf(AppUtil.toDouble(medPremiumWaiverAmount) + AppUtil.toDouble(gceAmount) + AppUtil.toDouble(lifeAddedOnAmount) + AppUtil.toDouble(federalPremiumTax));
            updateAmountRow(unpaidPrevLayout, unpaidPrevAmount, premiumDivider, amounts.getUnpaidPreviousBalance());
            updateAmountRow(premiumLayout, premiumAmount, premiumDivider, premiumTotal);
            // The federal and life amounts are negated so that positive values reach
            // updateAmountRow as negatives and render as green credits. With the figures above,
            // they show as credits of 100 and 20.
            if (federalPremiumTax != null)
                federalPremiumTax = federalPremiumTax.negate();
            updateAmountRow(fedCreditLayout, fedCreditAmount, fedCreditDivider, federalPremiumTax);
            if (lifeAddedOnAmount != null)
                lifeAddedOnAmount = lifeAddedOnAmount.negate();
            updateAmountRow(caSubsidyLayout, caSubsidyAmount, caSubsidyDivider, lifeAddedOnAmount);
            // Uses the net balance from BillAmounts, not the current balance that is only logged
            // below.
            updateBalanceAmount(currentBalanceAmount, amounts.getNetBalance());

            LoggerProvider.LOGGER.i(TAG, "updateViews ::" + amounts.getGceAmount() + ",getAmountDue- " + amounts.getAmountDue()
                    + ", getBilledAmount- " + amounts.getBilledAmount() + ", getCurrentBalance- " + amounts.getCurrentBalance()
                    + ", getPayments- " + amounts.getPayments());


            // Both dates are formatted and inserted into the details_title string, which becomes
            // the toolbar title when the result is non-empty.
            String fromDate = AppUtil.formatDate(amounts.getFromDate());
            String todate = AppUtil.formatDate(amounts.getToDate());
            String dateTxt = getResources().getString(R.string.details_title, fromDate, todate);
            if (!AppUtil.isEmpty(dateTxt)) {
                toolbarTitle.setText(dateTxt);
            }
            detailsLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetailsFailed() {
        hideLoading();
    }

    @Override
    public void onDocumentsLoaded() {
        hideLoading();
        // Reads the same cache key that readBillingExtras checked. The presenter is expected to
        // have stored the loaded list there before making this callback.
        ArrayList<BillDocument> documents = (ArrayList<BillDocument>) CacheManager.getInstance().get("bill_Documents_elastic_and_brokridge");
        if (documents != null && documents.size() > 0) {
            bindDocuments(documents);
        } else {
            // An absent or empty list puts the styled PDF-unavailable message into the statement
            // view.
            showPdfError();
        }
    }

}
