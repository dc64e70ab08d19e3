package com.zalderen.bsca.cem.ui.mvp.home.billingpayments.details;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.documentsearch.BillDocument;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillAmounts;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;

import app.document.fetch.DocumentRepository;
import app.logging.LoggerProvider;
import app.ui.billing.DocumentCallback;

/**
 * Presenter of the bill detail screens: the amounts of the bill the screen was opened for, and its
 * billing statements, which are cached as "bill_Documents_elastic_and_brokridge" for the screen.
 */
public class BillDetailsPresenter implements LoggerProvider, DocumentCallback {

    private final BillDetailsView view;
    private final Billing billing;

    public BillDetailsPresenter(BillDetailsView view, Billing billing) {
        this.view = view;
        this.billing = billing;
    }

    /**
     * The bill's lines: the plan premium, the federal (APTC) and state premium credits, the
     * adjustments, what is still owed from before, and the balance; its due date and coverage
     * period. A bill without a coverage period has no details.
     */
    public void loadBillDetails() {
        if (billing == null || AppUtil.isBlank(billing.getBillCoverageStartDate())) {
            view.onDetailsFailed();
            return;
        }
        try {
            BillAmounts amounts = new BillAmounts();
            amounts.setPremium(AppUtil.toBigDecimal(billing.getMonthlyPlanPremium()));
            amounts.setFederalCredit(AppUtil.toBigDecimal(billing.getOnExchangeSubsidyAmount()));
            amounts.setFederalPremiumTax(amounts.getFederalCredit());
            String stateCredit = !AppUtil.isBlank(billing.getCaliforniaPremiumCreditAmount())
                    ? billing.getCaliforniaPremiumCreditAmount() : billing.getStateSubsidyAmount();
            amounts.setSubsidy(AppUtil.toBigDecimal(stateCredit));
            amounts.setLifeAddedOnAmount(amounts.getSubsidy());
            // What this bill charges after the credits; with them it makes up the premium.
            amounts.setMedPremiumWaiverAmount(AppUtil.toBigDecimal(billing.getCurrentChargeAmount()));
            amounts.setAdjustments(AppUtil.toBigDecimal(billing.getAdjustmentAmount()));
            amounts.setBilledAmount(AppUtil.toBigDecimal(billing.getBilledAmount()));
            amounts.setTotalDue(amounts.getBilledAmount());
            amounts.setUnpaidPreviousBalance(AppUtil.toBigDecimal(billing.getOutstandingBalanceAmount()));
            amounts.setCurrentBalance(AppUtil.toBigDecimal(billing.getCurrentBalance()));
            amounts.setNetBalance(amounts.getCurrentBalance());
            amounts.setAmountDue(amounts.getCurrentBalance());
            amounts.setDueDate(AppUtil.parseUsDate(billing.getBillDueDate()));
            amounts.setStartDate(AppUtil.parseUsDate(billing.getBillCoverageStartDate()));
            amounts.setEndDate(AppUtil.parseUsDate(billing.getBillCoverageToDate()));
            amounts.setFromDate(amounts.getStartDate());
            amounts.setToDate(amounts.getEndDate());
            view.showBillDetails(amounts);
        } catch (Exception e) {
            logger.e("BillDetailsPresenter", e);
            view.showError(e.getMessage());
        }
    }

    /** Looks up the member's billing statements. */
    public void loadDocuments() {
        DocumentRepository.getInstance().fetchBillingDocuments(this, "20", "1");
    }

    /**
     * Lists the statements found as bill documents, each with the invoice id it belongs to, for
     * the screen to find this bill's statement.
     */
    @Override
    public void onDataLoaded() {
        Object cached = CacheManager.getInstance().get("billing document response".concat(String.valueOf(MemberInfo.getInstance().getSubscriberIdentifier())));
        ArrayList<BillDocument> documents = DocumentRepository.billDocuments(cached instanceof DocumentSearchResponse ? (DocumentSearchResponse) cached : null);
        CacheManager.getInstance().put("bill_Documents_elastic_and_brokridge", documents);
        view.onDocumentsLoaded();
    }

    @Override
    public void onNoData() {
        view.onDocumentsLoaded();
    }
}
