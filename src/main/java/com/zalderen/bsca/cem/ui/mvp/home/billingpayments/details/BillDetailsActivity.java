/*
 * Shows the breakdown of a single bill and lets the member open its statement or start a payment.
 * The activity reads a Billing object from its launch intent and creates a BillDetailsPresenter
 * for it. It asks that presenter for the bill amounts, which come back through showBillDetails. It
 * also takes statement documents from a shared cache, or asks the presenter to load them when the
 * cache is empty; onDocumentsLoaded then reads the same cache key again. Clicks from the info
 * icons, the pay button and the statement link all go to one onClick switch, which opens tooltips,
 * the in-app payment flow, a confirm dialog for external payment, or the statement.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.documentsearch.BillDocument;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import app.text.links.TextLinkMovementMethod;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillAmounts;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.DocumentDownloader;
import com.zalderen.bsca.cem.util.LifecycleActivityProvider;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.dialog2.DialogManager;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Acts as the presenter's view through the BillDetailsView callbacks, and as the click listener
 * for every tappable view. It also serves as its own lifecycle activity, because
 * getLifecycleActivity returns this.
 */
public class BillDetailsActivity extends BaseActivity implements LoggerProvider, View.OnClickListener,
        BillDetailsView, LifecycleActivityProvider {

    /**
     * Containers for the optional amount rows. showAmountRow hides a row together with its divider
     * when its amount is null or zero.
     */
    private RelativeLayout premiumLayout;
    private RelativeLayout federalLayout;
    private RelativeLayout subsidyLayout;
    private RelativeLayout adjustmentsLayout;

    /**
     * unpaidText and balanceText are always filled, even with a zero amount. The other amount
     * texts belong to rows that may be hidden.
     */
    private CustomFontTextView unpaidText;
    private CustomFontTextView premiumText;
    private CustomFontTextView federalText;
    private CustomFontTextView subsidyText;
    private CustomFontTextView adjustmentsText;
    private CustomFontTextView balanceText;

    private CustomFontTextView dueDateText;
    private CustomFontTextView statementText;
    private CustomFontButton payNowButton;
    private CustomFontTextView toolbarTitle;
    private CustomFontTextView errorHeaderText;
    private CustomFontTextView errorMessageText;

    private View premiumDivider;
    private View federalDivider;
    private View subsidyDivider;
    private View adjustmentsDivider;
    private ConstraintLayout errorLayout;

    /**
     * Comes from the launch intent under the "billing" key. While it is null, no presenter is
     * created and nothing is loaded.
     */
    private Billing billing;
    /**
     * The last cached document whose invoice id matches the bill and whose name is not empty. It
     * stays null if no document matches, and in that case the statement link stays hidden.
     */
    private BillDocument billDocument;

    private BillDetailsPresenter presenter;
    private LinearLayout detailsLayout;



    /**
     * Hides any open progress dialog first and then creates a new one, which the opener receives
     * so it can manage it while the payment page opens. Afterwards it stores the
     * "OPLAB_TRIGGER_BILLINGPAYMENTS" session flag as "TRUE".
     */
    private void startPayment(String pridaliaId, View view) {
        AnalyticsTracker.getInstance().trackAction(this, "Payment Center",
                "Bill Details",
                "Make a Payment: Continue");
        DialogManager.getInstance().hideProgress(this);
        Dialog progressDialog = DialogManager.getInstance().createProgressDialog(this);
        ExternalLinkOpener.getInstance().openPaymentPage(this,
                pridaliaId,
                "PaymentInformation",
                "Dashboard: Billing & Payments",
                progressDialog);
        SessionManager.getInstance().put("OPLAB_TRIGGER_BILLINGPAYMENTS", "TRUE");
    }

    /**
     * This is shown when in-app payment is disabled. Confirming passes the bill's invoice id to
     * startPayment, and cancelling dismisses the dialog.
     */
    private void showPridaliaDialog() {
        // The invoice id is read before the dialog opens, so the confirm lambda passes the value
        // the bill had at that moment.
        String fiservid = billing.getBillingInvoiceId();
        // The heading and the message each come from a config key, with a string resource as the
        // fallback when the config has no value.
        String heqTitle = AppUtil.getConfigString("Pridalia_dialog_heading",
                getString(R.string.heq_web_link_alert_title));
        String pridaliaMessage = AppUtil.getConfigString("Pridalia_dialog_msg",
                getString(R.string.pridalia_dialog_message));

        // The cancel handler comes first and the confirm handler second. Only the confirm handler
        // goes on to startPayment.
        DialogManager.getInstance().showConfirmDialog(this, heqTitle, pridaliaMessage, this::cancelPaymentDialog, view -> {
           startPayment(fiservid,view);

        });

    }

    /**
     * Scans every document and keeps overwriting billDocument, so the last match in the list wins.
     * The field is never cleared here, so an earlier match survives a later call that finds
     * nothing.
     */
    private void bindDocuments(ArrayList<BillDocument> listDocuments) {
        if(listDocuments!=null){
            for (BillDocument billDoc : listDocuments) {
                if (billDoc != null && billing != null) {
                    // Invoice ids are compared case-insensitively. The bill's own invoice id must
                    // be non-null, because equalsIgnoreCase is called on it.
                    if (billing.getBillingInvoiceId().equalsIgnoreCase(billDoc.getInvoiceId())) {
                        if (!AppUtil.isEmpty(billDoc.getDocumentName())) {
                            billDocument = billDoc;
                        }
                    }
                }
            }
        }

        // Non-elastic documents show the PDF error text instead of the link label while PDFs are
        // reported as unavailable. Either way the text view is made visible.
        if (billDocument == null || AppUtil.isEmpty(billDocument.getDocumentName())) {
            statementText.setVisibility(View.GONE);
        } else {
            statementText.setVisibility(View.VISIBLE);
            if (billDocument.isFromElastic()) {
                statementText.setText("View statement");
            } else {
                if (AppUtil.isPdfUnavailable()) {
                    showPdfError();
                } else {
                    statementText.setText("View statement");
                }
            }
        }
    }

    /**
     * Elastic documents are downloaded by member number, name and type. For other documents, the
     * web page opens instead of a download while PDFs are unavailable. The final state event is
     * tracked on every call.
     */
    private void openStatement() {
        if (billDocument != null) {
            String documentName = billDocument.getDocumentName();
            String documentType = billDocument.getDocumentTypeCode();
            DocumentDownloader dd = new DocumentDownloader(this, documentName, documentType);
            if (billDocument.isFromElastic()) {
                dd.setElastic(true);
                dd.downloadElastic(MemberInfo.getInstance().getMbrNum(), documentName, documentType);
            } else {
                if (AppUtil.isPdfUnavailable()) {
                    trackViewStatement();
                    AnalyticsTracker.getInstance().trackState(this, "mymemberportal: Payment Center: PDF",
                            "mymemberportal", "Payment Center",
                            "Payment Center");

                    String link = getString(R.string.blueshield_web_page);
                    String openLink = "http://" + link;
                    AppUtil.openUrl(this, openLink);
                    // Installs a link movement method tied to the fragment manager, so any links
                    // inside the statement text can be tapped.
                    TextLinkMovementMethod hyperLink = new TextLinkMovementMethod();
                    statementText.setMovementMethod(hyperLink.initWithFragmentManager(getSupportFragmentManager()));
                } else {
                    dd.download();
                }
            }
        }
        AnalyticsTracker.getInstance().trackState(BillDetailsActivity.this, "mymemberportal: Payment Center: PDF",
                "mymemberportal", "Payment Center",
                "Payment Center");
    }


    /**
     * Underlines and colours in blue a range of the message that starts at index 11 and ends 29
     * characters before the end. The message must therefore be at least 40 characters long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private void showPdfError() {
        AnalyticsTracker.getInstance().trackAction(this, "Form Error",
                "Billing",
                "PDF Error");
        SpannableString cs = new SpannableString(getString(R.string.pdf_not_available_message));
        cs.setSpan(new UnderlineSpan(), 11, cs.length() - 29, 0);
        cs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), 11, cs.length() - 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementText.setText(cs);
    }

    /**
     * Sends the same action event for both current and previous bills.
     */
    private void trackViewStatement() {
        if (billing.isCurrentBill()) {
            AnalyticsTracker.getInstance().trackAction(BillDetailsActivity.this, "Payment Center",
                    "Bill Details",
                    "View Statement");
        } else {

            AnalyticsTracker.getInstance().trackAction(BillDetailsActivity.this, "Payment Center",
                    "Bill Details",
                    "View Statement");
        }
    }

    //this method will update the UI elements which displays the amount, but may not be visible for some users.
    private void showAmountRow(RelativeLayout amountLayout, CustomFontTextView amountText, View amountDivider,
                               BigDecimal amount) {
        // The floatValue comparison treats any scale of zero as zero. For example, "0.00" hides
        // the row just like null does, and the divider is hidden with it.
        if (amount == null || amount.floatValue() == 0) {
            amountLayout.setVisibility(View.GONE);
            amountDivider.setVisibility(View.GONE);
        } else if (amount.floatValue() > 0) {
            String amountF = AppUtil.roundAmount(amount.toString());
            amountText.setText(AppUtil.formatAmount(amountF));
        } else {
            String amountOfAdjustment = AppUtil.roundAmount(amount.abs().toString());
            amountText.setText(AppUtil.formatCredit(amountOfAdjustment));
            amountText.setTextColor(getResources().getColor(R.color.color_dark_green));
        }
    }

    /**
     * This method will update the UI elements which displays the amount, but may not be visible for some users.
     * This method is used only for Unpaid(billToPay) and Balance(amountDue) amounts
     * Since the values for these needs to be displayed even when the amount is 0.
     */
    private void showBalanceAmount(CustomFontTextView balanceText, BigDecimal amount) {
        // A null or zero amount still shows a formatted zero, so the unpaid and balance lines
        // never disappear.
        if (amount == null || amount.floatValue() == 0) {
            String amountF = AppUtil.roundAmount(BigDecimal.ZERO.toString());
            balanceText.setText(AppUtil.formatAmount(amountF));
        } else if (amount.floatValue() > 0) {
            String amountF = AppUtil.roundAmount(amount.toString());
            balanceText.setText(AppUtil.formatAmount(amountF));
        } else {
            String amountOfAdjustment = AppUtil.roundAmount(amount.abs().toString());
            balanceText.setText(AppUtil.formatCredit(amountOfAdjustment));
            balanceText.setTextColor(getResources().getColor(R.color.color_dark_green));
        }
    }

    /**
     * Shows the progress dialog before asking for documents; onDocumentsLoaded hides it again when
     * the documents arrive.
     */
    private void startLoading() {
        showProgress();
        presenter.loadDocuments();
    }

    /**
     * The "billing" key must match the one read in readBillFromIntent, and Billing must be
     * Parcelable to travel in the bundle.
     */
    public static Intent newIntent(Context context, Billing billing) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("billing", billing);
        Intent intent = new Intent(context, BillDetailsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void fetchBillDetails() {
        presenter.loadBillDetails();
    }

    private void readBillFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            billing = bundle.getParcelable("billing");
        }

        if (billing != null) {
            // Records in the session whether this is the current bill, storing "TRUE" for a
            // current bill and an empty string for a previous one. It also tracks a different page
            // state for each case.
            if (billing.isCurrentBill()) {
                SessionManager.getInstance().put("isCurrentBill", "TRUE");
                AnalyticsTracker.getInstance().trackState(BillDetailsActivity.this, "mymemberportal: Payment Center: Current Bill",
                        "mymemberportal", "Payment Center",
                        "Payment Center");
            } else {
                SessionManager.getInstance().put("isCurrentBill", "");
                AnalyticsTracker.getInstance().trackState(BillDetailsActivity.this, "mymemberportal: Payment Center: Previous Bill",
                        "mymemberportal", "Payment Center",
                        "Payment Center");
            }
            // The presenter is created here and nowhere else, so it exists only when a bill was
            // passed in. Any later call that uses presenter depends on this having run.
            presenter = new BillDetailsPresenter(this, billing);
            fetchBillDetails();

            // This unchecked cast trusts the cache to hold an ArrayList of BillDocument under this
            // key; onDocumentsLoaded reads the same key. A non-empty cache skips the network load
            // and its progress dialog.
            ArrayList<BillDocument> listDocumentElastic = (ArrayList<BillDocument>) CacheManager.getInstance().
                    get("bill_Documents_elastic_and_brokridge");
            if (listDocumentElastic != null && listDocumentElastic.size() > 0) {
                bindDocuments(listDocumentElastic);
            } else {
                startLoading();
            }
        }
    }

    /**
     * toolbarTitle is captured here so that showBillDetails can later replace the title with the
     * billing period.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationContentDescription(R.string.accessibility_text_backbutton);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * Must run before readBillFromIntent, because bindDocuments and the presenter callbacks write
     * to these views.
     */
    private void bindViews() {
        errorLayout = findViewById(R.id.layout_error);
        errorHeaderText = findViewById(R.id.txt_error_msg_header);
        errorMessageText = findViewById(R.id.txt_error_msg);
        detailsLayout = findViewById(R.id.layout_details);

        RelativeLayout unpaidLayout = findViewById(R.id.layout_unpaid);
        ImageView infoIconUnpaid = findViewById(R.id.image_view_unpaid);
        ImageView infoIconPremium = findViewById(R.id.image_view_premium_info);
        ImageView infoIconAdjustment = findViewById(R.id.image_view_adjustment_info);
        unpaidText = findViewById(R.id.text_view_unpaid);
        View unpaidDivider = findViewById(R.id.view_unpaid);

        premiumLayout = findViewById(R.id.layout_premium);
        premiumText = findViewById(R.id.text_view_premium);
        premiumDivider = findViewById(R.id.view_premium);

        federalLayout = findViewById(R.id.layout_federal);
        ImageView infoIconFederal = findViewById(R.id.image_view_federal);
        federalText = findViewById(R.id.text_view_federal);
        federalDivider = findViewById(R.id.view_federal);

        subsidyLayout = findViewById(R.id.layout_subsidy);
        ImageView infoIconSubsidy = findViewById(R.id.image_view_subsidy);
        subsidyText = findViewById(R.id.text_view_subsidy);
        subsidyDivider = findViewById(R.id.view_subsidy);

        adjustmentsLayout = findViewById(R.id.layout_adjustments);
        adjustmentsText = findViewById(R.id.text_view_adjustments);
        adjustmentsDivider = findViewById(R.id.view_adjustments);
        ImageView infoIconBalance = findViewById(R.id.image_view_balance);
        balanceText = findViewById(R.id.text_view_balance);
        dueDateText = findViewById(R.id.text_view_due_date);
        statementText = findViewById(R.id.text_view_statement);
        // The statement link starts hidden and is shown only once bindDocuments finds a named
        // document for this bill.
        statementText.setVisibility(View.GONE);
        payNowButton = findViewById(R.id.btn_pay_now);

        // Every listener points at this activity, so onClick tells the views apart by their id.
        ViewBinder.setOnClickListener(infoIconUnpaid, this);
        ViewBinder.setOnClickListener(infoIconPremium, this);
        ViewBinder.setOnClickListener(infoIconAdjustment, this);
        ViewBinder.setOnClickListener(infoIconFederal, this);
        ViewBinder.setOnClickListener(infoIconSubsidy, this);
        ViewBinder.setOnClickListener(infoIconBalance, this);
        ViewBinder.setOnClickListener(payNowButton, this);
        ViewBinder.setOnClickListener(statementText, this);
    }


    /**
     * Records the back tap before the normal back navigation runs.
     */
    private void onBackClicked(View view) {
        AnalyticsTracker.getInstance().trackAction(this, "Payment Center",
                "Bill Details",
                "Back Button");
        onBackPressed();
    }

    /**
     * Dismisses whatever dialog DialogManager currently tracks, which is the confirm dialog opened
     * by showPridaliaDialog.
     */
    private void cancelPaymentDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackAction(this, "Payment Center",
                "Bill Details",
                "Make a Payment: Cancel");
    }

    /**
     * Skips opening a progress dialog while any dialog tracked by DialogManager is showing. This
     * includes an open tooltip, and it prevents a second dialog from stacking on top.
     */
    @Override
    public void showProgress()
    {
        Dialog d = DialogManager.getInstance().getCurrentDialog();

        if (d != null && d.isShowing()) {
            LoggerProvider.LOGGER.debug("BillDetailsActivity", "dialog is not null");
        } else
            {
            DialogManager.getInstance().showProgressDialog(this);
        }
    }

    /**
     * Hides the progress dialog and replaces the details layout with the error layout. It then
     * chooses a generic error or a connection error depending on whether the network is available
     * at that moment.
     */
    @Override
    public void showError(String error) {
        this.hideLoading();
        LoggerProvider.LOGGER.info("BillDetailsActivity", "Billing Details::" + error);
        errorLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        if (AppUtil.isNetworkAvailable()) {
            errorHeaderText.setText(R.string.something_went_wrong);
            errorMessageText.setText(R.string.something_went_wrong_content);
        } else {
            errorHeaderText.setText(R.string.internet_connection_error);
            errorMessageText.setText(R.string.internet_connection_error_content);
        }
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgress(this);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void onClick(View view) {
        // Each info icon opens a tooltip with a title resource and a body looked up by a tooltip
        // key, with a string resource as the fallback. Its OK button dismisses whichever dialog is
        // current.
        switch (view.getId()) {
            case R.id.image_view_unpaid:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_unpaid_title),
                        AppUtil.getTooltipString("UnpaidBalance",getString(R.string.tooltip_unpaid_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.image_view_premium_info:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_premium_title),
                        AppUtil.getTooltipString("PremiumBalance",getString(R.string.tooltip_premium_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.image_view_federal:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_aptc_title),
                        AppUtil.getTooltipString("FederalPremiumTax",getString(R.string.tooltip_aptc_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.image_view_subsidy:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_subsidy_title),
                        AppUtil.getTooltipString("CaliforiaPremiumSubsidy",getString(R.string.tooltip_subsidy_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.image_view_adjustment_info:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_adjustment_title),
                        AppUtil.getTooltipString("AdjustmentBalance",getString(R.string.tooltip_adjustment_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.image_view_balance:
                DialogManager.getInstance().showInfoDialog(this,
                        this.getString(R.string.tooltip_balance_title),
                        AppUtil.getTooltipString("CurrentBalance",getString(R.string.tooltip_balance_body)),
                        okButton -> {
                            DialogManager.getInstance().getCurrentDialog().dismiss();
                        }, true);
                break;
            case R.id.btn_pay_now:
                AnalyticsTracker.getInstance().trackAction(this, "Payment Center",
                        "Bill Details",
                        "Pay Now");
                // When in-app payment is enabled, the static noSavedPaymentMethod flag decides
                // which screen MakeAPaymentActivity opens. With no saved method, it also clears
                // the shared useSavedPaymentMethod flag first. When in-app payment is disabled,
                // the confirm dialog is shown instead.
                if (AppUtil.isPaymentEnabled()) {
                    if (AutoPayHelper.noSavedPaymentMethod) {
                        AutoPayHelper.useSavedPaymentMethod = false;
                        Intent intent = new Intent(BillDetailsActivity.this, MakeAPaymentActivity.class);
                        intent.putExtra("TARGET_SCREEN","SELECT_NEW_PAYMENT_METHOD");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BillDetailsActivity.this, MakeAPaymentActivity.class);
                        intent.putExtra("TARGET_SCREEN","SELECT_PAYMENT_AMOUNT");
                        startActivity(intent);
                    }
                } else {
                    showPridaliaDialog();
                }
                break;
            case R.id.text_view_statement:
                // A known document goes through openStatement. Without one, the web page opens
                // directly, following the same steps openStatement uses when PDFs are unavailable.
                if (billDocument != null) {
                    AnalyticsTracker.getInstance().trackAction(this, "Payment Center",
                            "Bill Detail",
                            "View Statement");
                    openStatement();
                } else {
                    trackViewStatement();
                    AnalyticsTracker.getInstance().trackState(BillDetailsActivity.this, "mymemberportal: Payment Center: PDF",
                            "mymemberportal", "Payment Center",
                            "Payment Center");

                    String link = getString(R.string.blueshield_web_page);
                    String openLink = "http://" + link;
                    AppUtil.openUrl(this, openLink);
                    TextLinkMovementMethod hyperLink = new TextLinkMovementMethod();
                    statementText.setMovementMethod(hyperLink.initWithFragmentManager(getSupportFragmentManager()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the toolbar, then the views, then the data, in that order, because loading the bill
     * writes into the toolbar title and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        setupToolbar();
        bindViews();
        readBillFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null amounts object leaves the screen unchanged.
     */
    @Override
    public void showBillDetails(BillAmounts amounts) {
        if (amounts != null) {
            // new BigDecimal throws NumberFormatException if the current balance is not a numeric
            // string.
            BigDecimal billBalance = new BigDecimal(billing.getCurrentBalance());
            amounts.getTotalDue();
            // The unpaid figure comes from AutoPayHelper rather than from amounts. An empty value
            // becomes "0", so the unpaid line then shows a formatted zero.
            String billToPay = AutoPayHelper.getBillToPay();
            if(AppUtil.isEmpty(billToPay)){
                billToPay="0";
            }
            BigDecimal balanceToPay = new BigDecimal(billToPay);
            showBalanceAmount(unpaidText, balanceToPay);

            BigDecimal premiumAmount;
            BillingCustomer billingMember = AppUtil.getBillingCustomer();

            // When a billing customer is available, its monthly plan premium takes the place of
            // the premium in amounts. That string must parse as a number.
            if ( billingMember != null  ) {
                String premiumS =  billingMember.getMonthlyPlanPremium();
                premiumAmount = new BigDecimal( premiumS );
            }
            else {
                premiumAmount = amounts.getPremium();
            }

            BigDecimal adjustmentAmount = amounts.getAdjustments();
            BigDecimal subsidyAmount = amounts.getSubsidy();
            BigDecimal federalAmount = amounts.getFederalCredit();

            showAmountRow(premiumLayout, premiumText, premiumDivider, premiumAmount);

            // The federal credit and the subsidy are negated so that positive values reach
            // showAmountRow as negatives and are shown as green credits. For example, a subsidy of
            // 50 becomes -50 and is shown as a credit of 50. A null value stays null and hides its
            // row.
            federalAmount = (federalAmount != null) ? federalAmount.negate() : federalAmount;
            showAmountRow(federalLayout, federalText, federalDivider, federalAmount);

            subsidyAmount = (subsidyAmount != null) ? subsidyAmount.negate() : subsidyAmount;
            showAmountRow(subsidyLayout, subsidyText, subsidyDivider, subsidyAmount);

            showAmountRow(adjustmentsLayout, adjustmentsText, adjustmentsDivider, adjustmentAmount);
            showBalanceAmount(balanceText, billBalance);

            String billDueDate = AppUtil.formatDate(amounts.getDueDate());
            String textDue = getString(R.string.due, billDueDate);
            dueDateText.setText(textDue);

            String billStartDate = AppUtil.formatDate(amounts.getStartDate());
            String billEndDate = AppUtil.formatDate(amounts.getEndDate());
            // The title is built from the formatted start and end dates of the billing period. It
            // replaces the toolbar text only when the result is not empty.
            String title = getResources().getString(R.string.details_title, billStartDate, billEndDate);

            if (!AppUtil.isEmpty(title)) {
                toolbarTitle.setText(title);
            }
            // Shows the details layout and hides the pay button each time details are bound.
            detailsLayout.setVisibility(View.VISIBLE);
            payNowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the progress dialog, so the details layout keeps whatever visibility it already
     * had.
     */
    @Override
    public void onDetailsFailed() {
        this.hideLoading();
    }

    /**
     * Re-reads the cache that the presenter's document load is expected to fill. An empty or
     * missing list leaves the statement link hidden.
     */
    @Override
    public void onDocumentsLoaded() {
        this.hideLoading();
        ArrayList<BillDocument> cachedDocuments = (ArrayList<BillDocument>) CacheManager.getInstance().
                get("bill_Documents_elastic_and_brokridge");
        if (cachedDocuments != null && cachedDocuments.size() > 0) {
            bindDocuments(cachedDocuments);
        }
    }

    @Override
    public FragmentActivity getLifecycleActivity() {
        return this;
    }
}
