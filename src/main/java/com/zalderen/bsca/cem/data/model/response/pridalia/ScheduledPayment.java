/*
 * Models a scheduled payment and lets Android move it between components as a Parcel. Its amounts,
 * dates and codes are all kept as raw strings, alongside one boolean flag and a nested
 * FundingAccount. writeToParcel and the protected Parcel constructor share one fixed sequence of
 * seventeen values. That sequence differs from the field declaration order: paymentTypeCode is
 * written and read last, after the flag and the funding account. An instance built with the
 * no-argument constructor starts with every string and the funding account null and the flag
 * false, and is filled through setters.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduledPayment implements Parcelable {

    private String billingAccount;
    private String billingSubAccount;
    private String status;
    private String referenceId;
    private String referenceCode;
    /**
     * Amounts stay as strings, with no parsing or validation here. Whatever text the response
     * held, including null or empty, is kept and parceled as is.
     */
    private String paymentAmount;
    private String feeAmount;
    private String emailAddress;
    private String addDate;
    private String lastUpdatedDate;
    private String paymentDate;
    private String paymentMethodCode;
    private String checkNumber;
    private String confirmationNumber;
    private String paymentTypeCode;
    /**
     * Starts false in both constructors. Only setPaymentInfoResponse, or a parcel carrying a
     * nonzero byte, makes it true.
     */
    private boolean isPaymentInfoResponse;
    private FundingAccount fundingAccount;

    public ScheduledPayment() {
        this.isPaymentInfoResponse = false;
    }

    /**
     * Protected, so code outside this package and its subclasses recreates instances through
     * CREATOR. The reads must follow writeToParcel exactly: fourteen strings, one byte for the
     * flag, the funding account, then paymentTypeCode. Moving paymentTypeCode next to
     * paymentMethodCode in only one of the two methods would shift every later value.
     */
    protected ScheduledPayment(Parcel in) {
        isPaymentInfoResponse = false;
        billingAccount = in.readString();
        billingSubAccount = in.readString();
        status = in.readString();
        referenceId = in.readString();
        referenceCode = in.readString();
        paymentAmount = in.readString();
        feeAmount = in.readString();
        emailAddress = in.readString();
        addDate = in.readString();
        lastUpdatedDate = in.readString();
        paymentDate = in.readString();
        paymentMethodCode = in.readString();
        checkNumber = in.readString();
        confirmationNumber = in.readString();
        // Any nonzero byte counts as true, while writeToParcel only ever writes 1 or 0.
        isPaymentInfoResponse = in.readByte() != 0;
        // The class loader lets Parcel find FundingAccount's CREATOR from the class name that
        // writeParcelable stored. A null funding account was written as a null name and comes back
        // as null.
        fundingAccount = in.readParcelable(FundingAccount.class.getClassLoader());
        paymentTypeCode = in.readString();
    }

    /**
     * Android looks this field up by this exact name; newArray supports unparceling
     * ScheduledPayment arrays.
     */
    public static final Creator<ScheduledPayment> CREATOR = new Creator<ScheduledPayment>() {
        @Override
        public ScheduledPayment createFromParcel(Parcel in) {
            return new ScheduledPayment(in);
        }

        @Override
        public ScheduledPayment[] newArray(int size) {
            return new ScheduledPayment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billingAccount);
        dest.writeString(billingSubAccount);
        dest.writeString(status);
        dest.writeString(referenceId);
        dest.writeString(referenceCode);
        dest.writeString(paymentAmount);
        dest.writeString(feeAmount);
        dest.writeString(emailAddress);
        dest.writeString(addDate);
        dest.writeString(lastUpdatedDate);
        dest.writeString(paymentDate);
        dest.writeString(paymentMethodCode);
        dest.writeString(checkNumber);
        dest.writeString(confirmationNumber);
        // Encodes the flag as one byte, 1 for true and 0 for false, which the constructor decodes
        // with a != 0 test.
        dest.writeByte((byte) (isPaymentInfoResponse ? 1 : 0));
        // Passes the caller's flags on, so the nested FundingAccount is written under the same
        // conditions as this object.
        dest.writeParcelable(fundingAccount, flags);
        dest.writeString(paymentTypeCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 without consulting fundingAccount's own describeContents.
        return 0;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getBillingAccount() {
        return billingAccount;
    }

    public String getBillingSubAccount() {
        return billingSubAccount;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public FundingAccount getFundingAccount() {
        return fundingAccount;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMethodCode() {
        return paymentMethodCode;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isPaymentInfoResponse() {
        return isPaymentInfoResponse;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    public void setBillingSubAccount(String billingSubAccount) {
        this.billingSubAccount = billingSubAccount;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFundingAccount(FundingAccount fundingAccount) {
        this.fundingAccount = fundingAccount;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentInfoResponse(boolean paymentInfoResponse) {
        isPaymentInfoResponse = paymentInfoResponse;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Includes fundingAccount through its own toString, so the output depends on that class; a
        // null account prints as null.
        return "ScheduledPayment{" +
                "billingAccount='" + billingAccount + '\'' +
                ", billingSubAccount='" + billingSubAccount + '\'' +
                ", status='" + status + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", feeAmount='" + feeAmount + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", addDate='" + addDate + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                ", paymentDate='" + paymentDate + '\'' +
                ", paymentMethodCode='" + paymentMethodCode + '\'' +
                ", checkNumber='" + checkNumber + '\'' +
                ", confirmationNumber='" + confirmationNumber + '\'' +
                ", isPaymentInfoResponse=" + isPaymentInfoResponse +
                ", fundingAccount=" + fundingAccount +
                ", paymentTypeCode='" + paymentTypeCode + '\'' +
                '}';
    }
}
