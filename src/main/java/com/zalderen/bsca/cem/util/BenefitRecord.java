/*
 * Holds one benefit record as a mutable bean: member, group and plan identifiers, dates, money
 * amounts, a status, an active flag and a nested BenefitSummary. A second group of fields takes
 * bill and payment values from the billing calculator. Of all the fields, only serviceDate,
 * summary, active and autopay can be read back through this class, so the bill's due date reaches
 * readers through getServiceDate.
 */
package com.zalderen.bsca.cem.util;

import java.math.BigDecimal;
import java.util.Date;

public class BenefitRecord {
    private Date serviceDate;
    /**
     * Held by reference: the setter stores the given BenefitSummary and getSummary returns that
     * same object, so changes made through either are seen by both.
     */
    private BenefitSummary summary;
    private boolean active;
    private String status;
    private BigDecimal copay;
    private Date effectiveDate;
    private String memberId;
    /**
     * Not the target of setBillDueDate; only setDueDate writes this field.
     */
    private Date dueDate;
    private BigDecimal balance;
    private BigDecimal amount;
    private String groupNumber;
    private String planId;

    /**
     * Returns the date last stored by either setServiceDate or setBillDueDate; e.g.
     * setServiceDate(d1) then setBillDueDate(d2) makes this return d2.
     */
    public Date getServiceDate() {
        return serviceDate;
    }

    public BenefitSummary getSummary() {
        return summary;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setServiceDate(Date serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCopay(BigDecimal copay) {
        this.copay = copay;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setSummary(BenefitSummary summary) {
        this.summary = summary;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    // The billing calculator fills these.
    private String accountNumber;
    /**
     * Defaults to false until setAutopay is called; isAutopay reads it.
     */
    private boolean autopay;
    private BigDecimal billedAmount;
    private Date billingDate;
    private String confirmationNumber;
    private BigDecimal currentChargeAmount;
    private BigDecimal paymentAmount;
    private String paymentReasonCode;
    private Date paymentReceivedDate;
    private String paymentTypeCode;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAutopay(boolean autopay) {
        this.autopay = autopay;
    }

    public boolean isAutopay() {
        return autopay;
    }

    /**
     * The bill's due date is the record's service date, by which the bill screens find it.
     */
    public void setBillDueDate(Date billDueDate) {
        // Shares the field with setServiceDate, so whichever of the two runs last decides the
        // value.
        this.serviceDate = billDueDate;
    }

    public void setBilledAmount(BigDecimal billedAmount) {
        this.billedAmount = billedAmount;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public void setCurrentChargeAmount(BigDecimal currentChargeAmount) {
        this.currentChargeAmount = currentChargeAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentReasonCode(String paymentReasonCode) {
        this.paymentReasonCode = paymentReasonCode;
    }

    public void setPaymentReceivedDate(Date paymentReceivedDate) {
        this.paymentReceivedDate = paymentReceivedDate;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

}
