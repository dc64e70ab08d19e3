package com.zalderen.bsca.cem.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Plain mutable holder; many fields can only be set, not read.
 */
public class BenefitSummary {
    private String status;
    private Date billingDate;
    private BigDecimal premium;
    private BigDecimal copay;
    private BigDecimal limit;
    private BigDecimal adjustment;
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
    private BigDecimal allowedAmount;
    private BigDecimal balanceDue;
    private BigDecimal coinsurance;
    private BigDecimal deductible;
    private BigDecimal balance;
    private List items;

    private Date reviewDate;

    private BigDecimal allowance;
    /**
     * Defaults to false; only setPaid changes it.
     */
    private boolean paid;
    private Date lastUpdated;
    private String planCode;
    private boolean verified;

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
     * Out-of-pocket is kept in the field named rate, so getOutOfPocket and this setter share that
     * field.
     */
    public void setOutOfPocket(BigDecimal outOfPocket) {
        this.rate = outOfPocket;
    }

    public void setBalanceDue(BigDecimal balanceDue) {
        this.balanceDue = balanceDue;
    }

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

    public BigDecimal getBalance() {
        return balance;
    }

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
     * Returns allowedAmount; there is no separate discount field.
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

    public boolean isPaid() {
        return paid;
    }

    public boolean isEligible() {
        return eligible;
    }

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
}
