package com.zalderen.bsca.cem.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The amounts and dates of one bill as the bill detail activities show them (current bill and
 * past bills). Amounts are in dollars; a null amount means the bill has no such line and its row
 * is hidden.
 */
public class BillAmounts {

    private BigDecimal adjustments;
    private BigDecimal amountDue;
    private BigDecimal billedAmount;
    private BigDecimal currentBalance;
    private BigDecimal federalCredit;
    private BigDecimal federalPremiumTax;
    private BigDecimal gceAmount;
    private BigDecimal lifeAddedOnAmount;
    private BigDecimal medPremiumWaiverAmount;
    private BigDecimal netBalance;
    private BigDecimal payments;
    private BigDecimal premium;
    private BigDecimal subsidy;
    private BigDecimal totalDue;
    private BigDecimal unpaidPreviousBalance;
    private Date dueDate;
    private Date startDate;
    private Date endDate;
    private Date fromDate;
    private Date toDate;

    public BigDecimal getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(BigDecimal adjustments) {
        this.adjustments = adjustments;
    }

    public BigDecimal getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(BigDecimal amountDue) {
        this.amountDue = amountDue;
    }

    public BigDecimal getBilledAmount() {
        return billedAmount;
    }

    public void setBilledAmount(BigDecimal billedAmount) {
        this.billedAmount = billedAmount;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public BigDecimal getFederalCredit() {
        return federalCredit;
    }

    public void setFederalCredit(BigDecimal federalCredit) {
        this.federalCredit = federalCredit;
    }

    public BigDecimal getFederalPremiumTax() {
        return federalPremiumTax;
    }

    public void setFederalPremiumTax(BigDecimal federalPremiumTax) {
        this.federalPremiumTax = federalPremiumTax;
    }

    public BigDecimal getGceAmount() {
        return gceAmount;
    }

    public void setGceAmount(BigDecimal gceAmount) {
        this.gceAmount = gceAmount;
    }

    public BigDecimal getLifeAddedOnAmount() {
        return lifeAddedOnAmount;
    }

    public void setLifeAddedOnAmount(BigDecimal lifeAddedOnAmount) {
        this.lifeAddedOnAmount = lifeAddedOnAmount;
    }

    public BigDecimal getMedPremiumWaiverAmount() {
        return medPremiumWaiverAmount;
    }

    public void setMedPremiumWaiverAmount(BigDecimal medPremiumWaiverAmount) {
        this.medPremiumWaiverAmount = medPremiumWaiverAmount;
    }

    public BigDecimal getNetBalance() {
        return netBalance;
    }

    public void setNetBalance(BigDecimal netBalance) {
        this.netBalance = netBalance;
    }

    public BigDecimal getPayments() {
        return payments;
    }

    public void setPayments(BigDecimal payments) {
        this.payments = payments;
    }

    public BigDecimal getPremium() {
        return premium;
    }

    public void setPremium(BigDecimal premium) {
        this.premium = premium;
    }

    public BigDecimal getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(BigDecimal subsidy) {
        this.subsidy = subsidy;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }

    public BigDecimal getUnpaidPreviousBalance() {
        return unpaidPreviousBalance;
    }

    public void setUnpaidPreviousBalance(BigDecimal unpaidPreviousBalance) {
        this.unpaidPreviousBalance = unpaidPreviousBalance;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

}
