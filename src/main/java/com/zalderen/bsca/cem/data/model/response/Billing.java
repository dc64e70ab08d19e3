/*
 * Holds one bill's data as strings, such as dates, amounts, flags, an invoice id and card digits,
 * plus a nested BillingPayment under the JSON key "payment". Under Gson's default mapping, the
 * other fields use their own names as JSON keys. Values are kept unparsed, so callers convert or
 * format them. writeToParcel and the Parcel constructor handle twenty-six fields in one fixed
 * order with payment fourth, and a Parcel reads by position, so both lists must match exactly.
 * isCurrentBill turns the indicator text into a boolean.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Billing implements Parcelable {

    /**
     * Dates are kept as the text received. Nothing in this class parses them or checks their
     * format.
     */
    private String paidThroughDate;
    private String billDueDate;
    private String billingFrequency;

    /**
     * Nested Parcelable, written and read as one unit in the fourth slot, between the string
     * fields.
     */
    @SerializedName("payment")
    private BillingPayment payment;
    /**
     * Amounts are strings too, so this class does no number parsing or rounding. A value absent
     * from the JSON leaves its field null.
     */
    private String billedAmount;
    private String billingDate;
    private String adjustmentAmount;
    private String currentChargeAmount;
    private String onExchangeSubsidyAmount;
    private String previousBillDueDate;
    private String currentBillDueDate;
    private String autopayFlag;
    private String outstandingBalanceAmount;
    private String billCoverageToDate;
    private String coverageEndDate;
    /**
     * Read by isCurrentBill, which treats only "Y", in either case, as true.
     */
    private String currentBillIndicator;
    private String billCoverageStartDate;
    private String currentBalance;
    private String billingInvoiceId;
    private String stateSubsidyAmount;
    /**
     * Copied into the parcel and into toString output exactly as received.
     */
    private String last4DigitsAccontCreditCardNumber;
    private String autoPayCutoffDate;
    private String monthlyPlanPremium;
    private String californiaPremiumCreditAmount;
    private String lowIncomeSubsidy;
    private String lateEnrollmentFee;

    /**
     * Empty constructor for Gson or for callers who fill the object through the setters.
     */
    public Billing() {

    }

    /**
     * Zero declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to the nested payment, so it writes itself with the same options as this
     * object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Start of the fixed write order, where each slot must match the same slot in the Parcel
        // constructor. For example, writing a new string after billDueDate without reading it
        // there would shift every later value. readParcelable in the fourth slot would then meet
        // string data instead of a BillingPayment.
        out.writeString(paidThroughDate);
        out.writeString(billDueDate);
        out.writeString(billingFrequency);
        // Writes the payment's class name followed by its own fields, or a null marker when
        // payment is null.
        out.writeParcelable(payment, flags);
        out.writeString(billedAmount);
        out.writeString(billingDate);
        out.writeString(adjustmentAmount);
        out.writeString(currentChargeAmount);
        out.writeString(onExchangeSubsidyAmount);
        out.writeString(previousBillDueDate);
        out.writeString(currentBillDueDate);
        out.writeString(autopayFlag);
        out.writeString(outstandingBalanceAmount);
        out.writeString(billCoverageToDate);
        out.writeString(coverageEndDate);
        out.writeString(currentBillIndicator);
        out.writeString(billCoverageStartDate);
        out.writeString(currentBalance);
        out.writeString(billingInvoiceId);
        out.writeString(stateSubsidyAmount);
        out.writeString(last4DigitsAccontCreditCardNumber);
        out.writeString(autoPayCutoffDate);
        out.writeString(monthlyPlanPremium);
        out.writeString(californiaPremiumCreditAmount);
        out.writeString(lowIncomeSubsidy);
        // Last slot written, so the final read in the Parcel constructor must also be
        // lateEnrollmentFee.
        out.writeString(lateEnrollmentFee);
    }

    public Billing(Parcel in) {

        // Reads mirror writeToParcel one to one. Add or remove a field on both sides together, at
        // the same position.
        paidThroughDate = in.readString();
        billDueDate = in.readString();
        billingFrequency = in.readString();
        // The BillingPayment class loader lets the platform find its CREATOR. A payment written as
        // null reads back as null.
        payment = in.readParcelable(BillingPayment.class.getClassLoader());
        billedAmount = in.readString();
        billingDate = in.readString();
        adjustmentAmount = in.readString();
        currentChargeAmount = in.readString();
        onExchangeSubsidyAmount = in.readString();
        previousBillDueDate = in.readString();
        currentBillDueDate = in.readString();
        autopayFlag = in.readString();
        outstandingBalanceAmount = in.readString();
        billCoverageToDate = in.readString();
        coverageEndDate = in.readString();
        currentBillIndicator = in.readString();
        billCoverageStartDate = in.readString();
        currentBalance = in.readString();
        billingInvoiceId = in.readString();
        stateSubsidyAmount = in.readString();
        last4DigitsAccontCreditCardNumber = in.readString();
        autoPayCutoffDate = in.readString();
        monthlyPlanPremium = in.readString();
        californiaPremiumCreditAmount = in.readString();
        lowIncomeSubsidy = in.readString();
        lateEnrollmentFee = in.readString();
    }

    /**
     * The platform uses this to rebuild a Billing, or an array of them, from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<Billing> CREATOR = new Creator<Billing>() {

        @Override
        public Billing createFromParcel(Parcel in) {
            return new Billing(in);
        }

        @Override
        public Billing[] newArray(int size) {
            return new Billing[size];
        }
    };

    public String getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public String getAutopayFlag() {
        return autopayFlag;
    }

    public String getBillCoverageStartDate() {
        return billCoverageStartDate;
    }

    public String getBillCoverageToDate() {
        return billCoverageToDate;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBilledAmount() {
        return billedAmount;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getBillingFrequency() {
        return billingFrequency;
    }

    public String getBillingInvoiceId() {
        return  this.billingInvoiceId;
    }

    public String getCaliforniaPremiumCreditAmount() {
        return californiaPremiumCreditAmount;
    }

    public String getCoverageEndDate() {
        return coverageEndDate;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getCurrentBillDueDate() {
        return currentBillDueDate;
    }

    public String getCurrentBillIndicator() {
        return currentBillIndicator;
    }

    public String getCurrentChargeAmount() {
        return currentChargeAmount;
    }

    public String getLast4DigitsAccontCreditCardNumber() {
        return last4DigitsAccontCreditCardNumber;
    }

    public String getLateEnrollmentFee() {
        return lateEnrollmentFee;
    }

    public String getLowIncomeSubsidy() {
        return lowIncomeSubsidy;
    }

    public String getMonthlyPlanPremium() {
        return monthlyPlanPremium;
    }

    public String getOnExchangeSubsidyAmount() {
        return onExchangeSubsidyAmount;
    }

    public String getOutstandingBalanceAmount() {
        return outstandingBalanceAmount;
    }

    public String getPaidThroughDate() {
        return paidThroughDate;
    }

    public BillingPayment getPayment() {
        return payment;
    }

    public String getPreviousBillDueDate() {
        return previousBillDueDate;
    }

    public String getStateSubsidyAmount() {
        return stateSubsidyAmount;
    }

    /**
     * Compares the indicator with "Y", ignoring case, so "Y" and "y" give true. "N", any other
     * text, and null give false, since equalsIgnoreCase returns false for a null argument.
     */
    public boolean isCurrentBill() {
        return "Y".equalsIgnoreCase(getCurrentBillIndicator());
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public void setAutopayFlag(String autopayFlag) {
        this.autopayFlag = autopayFlag;
    }

    public void setBillCoverageStartDate(String billCoverageStartDate) {
        this.billCoverageStartDate = billCoverageStartDate;
    }

    public void setBillCoverageToDate(String billCoverageToDate) {
        this.billCoverageToDate = billCoverageToDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public void setBilledAmount(String billedAmount) {
        this.billedAmount = billedAmount;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public void setBillingFrequency(String billingFrequency) {
        this.billingFrequency = billingFrequency;
    }

    public void setBillingInvoiceId(String billingInvoiceId) {
        this.billingInvoiceId = billingInvoiceId;
    }

    public void setCaliforniaPremiumCreditAmount(String californiaPremiumCreditAmount) {
        this.californiaPremiumCreditAmount = californiaPremiumCreditAmount;
    }

    public void setCoverageEndDate(String coverageEndDate) {
        this.coverageEndDate = coverageEndDate;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setCurrentBillDueDate(String currentBillDueDate) {
        this.currentBillDueDate = currentBillDueDate;
    }

    public void setCurrentBillIndicator(String currentBillIndicator) {
        this.currentBillIndicator = currentBillIndicator;
    }

    public void setCurrentChargeAmount(String currentChargeAmount) {
        this.currentChargeAmount = currentChargeAmount;
    }

    public void setLast4DigitsAccontCreditCardNumber(String last4DigitsAccontCreditCardNumber) {
        this.last4DigitsAccontCreditCardNumber = last4DigitsAccontCreditCardNumber;
    }

    public void setLateEnrollmentFee(String lateEnrollmentFee) {
        this.lateEnrollmentFee = lateEnrollmentFee;
    }

    public void setLowIncomeSubsidy(String lowIncomeSubsidy) {
        this.lowIncomeSubsidy = lowIncomeSubsidy;
    }

    public void setMonthlyPlanPremium(String monthlyPlanPremium) {
        this.monthlyPlanPremium = monthlyPlanPremium;
    }

    public void setOnExchangeSubsidyAmount(String onExchangeSubsidyAmount) {
        this.onExchangeSubsidyAmount = onExchangeSubsidyAmount;
    }

    public void setOutstandingBalanceAmount(String outstandingBalanceAmount) {
        this.outstandingBalanceAmount = outstandingBalanceAmount;
    }

    public void setPaidThroughDate(String paidThroughDate) {
        this.paidThroughDate = paidThroughDate;
    }

    public void setPayment(BillingPayment payment) {
        this.payment = payment;
    }

    public void setPreviousBillDueDate(String previousBillDueDate) {
        this.previousBillDueDate = previousBillDueDate;
    }

    public void setStateSubsidyAmount(String stateSubsidyAmount) {
        this.stateSubsidyAmount = stateSubsidyAmount;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes. payment is added through its own
        // toString without quotes, and null fields appear as null.
        final StringBuilder sb = new StringBuilder("Billing{");
        sb.append("paidThroughDate='").append(paidThroughDate).append('\'');
        sb.append(", billDueDate='").append(billDueDate).append('\'');
        sb.append(", billingFrequency='").append(billingFrequency).append('\'');
        sb.append(", payment=").append(payment);
        sb.append(", billedAmount='").append(billedAmount).append('\'');
        sb.append(", billingDate='").append(billingDate).append('\'');
        sb.append(", adjustmentAmount='").append(adjustmentAmount).append('\'');
        sb.append(", currentChargeAmount='").append(currentChargeAmount).append('\'');
        sb.append(", onExchangeSubsidyAmount='").append(onExchangeSubsidyAmount).append('\'');
        sb.append(", previousBillDueDate='").append(previousBillDueDate).append('\'');
        sb.append(", currentBillDueDate='").append(currentBillDueDate).append('\'');
        sb.append(", autopayFlag='").append(autopayFlag).append('\'');
        sb.append(", outstandingBalanceAmount='").append(outstandingBalanceAmount).append('\'');
        sb.append(", billCoverageToDate='").append(billCoverageToDate).append('\'');
        sb.append(", coverageEndDate='").append(coverageEndDate).append('\'');
        sb.append(", currentBillIndicator='").append(currentBillIndicator).append('\'');
        sb.append(", billCoverageStartDate='").append(billCoverageStartDate).append('\'');
        sb.append(", currentBalance='").append(currentBalance).append('\'');
        sb.append(", billingInvoiceId='").append(billingInvoiceId).append('\'');
        sb.append(", stateSubsidyAmount='").append(stateSubsidyAmount).append('\'');
        sb.append(", last4DigitsAccontCreditCardNumber='").append(last4DigitsAccontCreditCardNumber).append('\'');
        sb.append(", autoPayCutoffDate='").append(autoPayCutoffDate).append('\'');
        sb.append(", californiaPremiumCreditAmount='").append(californiaPremiumCreditAmount).append('\'');
        sb.append(", lowIncomeSubsidy='").append(lowIncomeSubsidy).append('\'');
        sb.append(", lateEnrollmentFee='").append(lateEnrollmentFee).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
