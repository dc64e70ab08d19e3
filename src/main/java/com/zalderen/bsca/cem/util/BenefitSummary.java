/*
 * Carries the figures of one benefit or bill summary as a mutable bean whose fields are shared by
 * two sets of setters: the general ones and ones named after bill values. Each bill setter writes
 * into a general field, so the getters the screens use return whichever of the two setters ran
 * last for that field. For instance setMonthlyPlanPremium(45.00) fills allowedAmount, which
 * getDiscount then returns, and a later setAllowedAmount(10.00) replaces it. Payment details share
 * the items list, and showsLastPayment and getBillingBalance read items and totalDue for the bill
 * view.
 */
package com.zalderen.bsca.cem.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class BenefitSummary {
    private String status;
    private Date billingDate;
    private BigDecimal premium;
    private BigDecimal copay;
    private BigDecimal limit;
    private BigDecimal adjustment;
    /**
     * Backs getOutOfPocket; written by both setOutOfPocket and setOnExchangeSubsidyAmount.
     */
    private BigDecimal rate;
    private BigDecimal reserve;
    private boolean eligible;
    private String note;
    private BigDecimal totalPaid;
    private Date receivedDate;
    private BigDecimal totalCharges;
    private Date statementDate;
    private Date startDate;
    private Date endDate;
    /**
     * Read only through getDiscount; written by setAllowedAmount and setMonthlyPlanPremium.
     */
    private BigDecimal allowedAmount;
    private BigDecimal balanceDue;
    private BigDecimal coinsurance;
    private BigDecimal deductible;
    private BigDecimal balance;
    /**
     * Raw List shared by setItems and setPaymentDetails; a null or empty list makes
     * showsLastPayment return true.
     */
    private List items;

    private Date reviewDate;

    private BigDecimal allowance;
    private boolean paid;
    private Date lastUpdated;
    private String planCode;
    private boolean verified;

    /**
     * Writes the same field as setBillDueDate, so either call replaces the other's date.
     */
    public void setStatementDate(Date statementDate) {
        this.statementDate = statementDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setReserve(BigDecimal reserve) {
        this.reserve = reserve;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTotalCharges(BigDecimal totalCharges) {
        this.totalCharges = totalCharges;
    }

    public void setTotalPaid(BigDecimal totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    /**
     * Writes the field that setBilledAmount also writes; the later call wins.
     */
    public void setCopay(BigDecimal copay) {
        this.copay = copay;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setCoinsurance(BigDecimal coinsurance) {
        this.coinsurance = coinsurance;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setDeductible(BigDecimal deductible) {
        this.deductible = deductible;
    }

    /**
     * Stores into rate, the same field setOnExchangeSubsidyAmount uses.
     */
    public void setOutOfPocket(BigDecimal outOfPocket) {
        this.rate = outOfPocket;
    }

    public void setBalanceDue(BigDecimal balanceDue) {
        this.balanceDue = balanceDue;
    }

    /**
     * Also replaces the payment details, which share items.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setAllowedAmount(BigDecimal allowedAmount) {
        this.allowedAmount = allowedAmount;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setPremium(BigDecimal premium) {
        this.premium = premium;
    }

    public void setLimit(BigDecimal limit) {
        this.limit = limit;
    }

    /**
     * Returns the adjustment amount when setAdjustmentAmount ran after setBalance, since both
     * write balance.
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Returns the remaining balance: setRemainingBalance and setAdjustment both write adjustment,
     * while setAdjustmentAmount goes to balance instead.
     */
    public BigDecimal getAdjustment() {
        return adjustment;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public BigDecimal getTotalCharges() {
        return totalCharges;
    }

    /**
     * Only setTotalPaid writes totalPaid; no bill setter maps onto it.
     */
    public BigDecimal getTotalPaid() {
        return totalPaid;
    }

    public BigDecimal getCopay() {
        return copay;
    }

    public BigDecimal getCoinsurance() {
        return coinsurance;
    }

    public BigDecimal getDeductible() {
        return deductible;
    }

    public BigDecimal getOutOfPocket() {
        return rate;
    }

    public BigDecimal getBalanceDue() {
        return balanceDue;
    }

    public List getItems() {
        return items;
    }

    /**
     * Returns allowedAmount, not a separate discount field; e.g. after
     * setMonthlyPlanPremium(45.00) this returns 45.00.
     */
    public BigDecimal getDiscount() {
        return allowedAmount;
    }

    public BigDecimal getPremium() {
        return premium;
    }

    public BigDecimal getLimit() {
        return limit;
    }

    /**
     * Only setPaid changes this flag; no bill setter maps to it.
     */
    public boolean isPaid() {
        return paid;
    }

    public boolean isEligible() {
        return eligible;
    }

    /**
     * Writes the same field as setAdjustmentAmount; the last call wins.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setAdjustment(BigDecimal adjustment) {
        this.adjustment = adjustment;
    }

    public void setReviewDate(Date reviewDate) {
        this.reviewDate = reviewDate;
    }

    public void setAllowance(BigDecimal allowance) {
        this.allowance = allowance;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    // The billing calculator fills these under the bill's own names; the ones the screens read
    // are the fields above: the remaining balance is the amount shown (adjustment), the payment
    // due date the due date (endDate), the bill's due date the end of its statement period
    // (statementDate), the previous bill's due date the start of its payments (startDate), the
    // bill's payments its items, and the current bill the one that can be paid (eligible); the
    // detail lines are the plan premium (allowedAmount), the federal (rate) and state (premium)
    // subsidies, the California credit (totalCharges), the adjustment (balance), the low-income
    // subsidy (deductible), the late enrolment fee (coinsurance), the unpaid balance (balanceDue)
    // and the billed amount (copay).
    private boolean autopay;
    private BigDecimal autopayAmount;
    private Date autopayDueDate;
    private Date billCoverageStartDate;
    private Date billCoverageToDate;
    private String billingFrequency;
    private String billingInvoiceId;
    /**
     * Separate from copay and totalDue; only setCurrentChargeAmount writes it.
     */
    private BigDecimal currentChargeAmount;
    private String last4DigitsAccountNumber;
    private boolean listBill;
    private BigDecimal totalDue;

    public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
        // Goes to balance, not adjustment, so getBalance returns it and getAdjustment is left
        // unchanged.
        this.balance = adjustmentAmount;
    }

    public void setAutopay(boolean autopay) {
        this.autopay = autopay;
    }

    public boolean isAutopay() {
        return autopay;
    }

    public void setAutopayAmount(BigDecimal autopayAmount) {
        this.autopayAmount = autopayAmount;
    }

    public void setAutopayDueDate(Date autopayDueDate) {
        this.autopayDueDate = autopayDueDate;
    }

    public void setBillCoverageStartDate(Date billCoverageStartDate) {
        this.billCoverageStartDate = billCoverageStartDate;
    }

    public void setBillCoverageToDate(Date billCoverageToDate) {
        this.billCoverageToDate = billCoverageToDate;
    }

    public void setBillDueDate(Date billDueDate) {
        // Same field as setStatementDate, read back by both getStatementDate and getBillDueDate.
        this.statementDate = billDueDate;
    }

    public Date getBillDueDate() {
        return statementDate;
    }

    public void setBilledAmount(BigDecimal billedAmount) {
        // Overwrites the copay set by setCopay; getCopay then returns the billed amount.
        this.copay = billedAmount;
    }

    public void setBillingFrequency(String billingFrequency) {
        this.billingFrequency = billingFrequency;
    }

    public void setBillingInvoiceId(String billingInvoiceId) {
        this.billingInvoiceId = billingInvoiceId;
    }

    public void setCaliforniaPremiumCreditAmount(BigDecimal californiaPremiumCreditAmount) {
        // Read back through getTotalCharges, which returns the credit when this setter ran last.
        this.totalCharges = californiaPremiumCreditAmount;
    }

    public void setCurrentBill(boolean currentBill) {
        // Shares eligible with setEligible, so isEligible reports whichever value was set last.
        this.eligible = currentBill;
    }

    public void setCurrentChargeAmount(BigDecimal currentChargeAmount) {
        this.currentChargeAmount = currentChargeAmount;
    }

    public void setLast4DigitsAccountNumber(String last4DigitsAccountNumber) {
        this.last4DigitsAccountNumber = last4DigitsAccountNumber;
    }

    public void setLateEnrollmentFee(BigDecimal lateEnrollmentFee) {
        // Overwrites coinsurance; getCoinsurance returns the fee afterwards.
        this.coinsurance = lateEnrollmentFee;
    }

    public void setListBill(boolean listBill) {
        this.listBill = listBill;
    }

    public void setLowIncomeSubsidy(BigDecimal lowIncomeSubsidy) {
        // Overwrites deductible; getDeductible returns the subsidy afterwards.
        this.deductible = lowIncomeSubsidy;
    }

    public void setMonthlyPlanPremium(BigDecimal monthlyPlanPremium) {
        this.allowedAmount = monthlyPlanPremium;
    }

    public void setOnExchangeSubsidyAmount(BigDecimal onExchangeSubsidyAmount) {
        // Shares rate with setOutOfPocket; e.g. setOutOfPocket(300) then
        // setOnExchangeSubsidyAmount(120) leaves getOutOfPocket at 120.
        this.rate = onExchangeSubsidyAmount;
    }

    public void setOutstandingBalanceAmount(BigDecimal outstandingBalanceAmount) {
        // Overwrites balanceDue, read back through getBalanceDue.
        this.balanceDue = outstandingBalanceAmount;
    }

    public void setPaymentDetails(List paymentDetails) {
        // Stores the given list itself in items, so getItems and getPaymentDetails return the same
        // object.
        this.items = paymentDetails;
    }

    public List getPaymentDetails() {
        return items;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        // Shares endDate with setEndDate; both getEndDate and getDueDate return it.
        this.endDate = paymentDueDate;
    }

    public void setPreviousBillDueDate(Date previousBillDueDate) {
        // Overwrites startDate, read back by getStartDate.
        this.startDate = previousBillDueDate;
    }

    public void setRemainingBalance(BigDecimal remainingBalance) {
        // Writes adjustment, returned by getAdjustment.
        this.adjustment = remainingBalance;
    }

    public void setStateSubsidyAmount(BigDecimal stateSubsidyAmount) {
        // Overwrites premium; getPremium returns the subsidy afterwards.
        this.premium = stateSubsidyAmount;
    }

    public void setTotalDue(BigDecimal totalDue) {
        // The only writer of totalDue, which getBillingBalance returns; null until called.
        this.totalDue = totalDue;
    }

    public Date getDueDate() {
        return endDate;
    }

    /**
     * What the bill asks for in total, which its payments are counted against.
     */
    public BigDecimal getBillingBalance() {
        // Not derived from the detail lines or payments: whatever setTotalDue stored, or null.
        return totalDue;
    }

    /**
     * No payment of the bill's period was matched to it, so the bill's own last payment is shown.
     */
    public boolean showsLastPayment() {
        // Null and an empty list both count as no matched payment; e.g. a list of two payments
        // returns false.
        return items == null || items.isEmpty();
    }
}
