/*
 * Carries one payment record and flattens it into an Android Parcel so it can be passed between
 * components. The record holds accounts, funding data, three float amounts, a date, a status and a
 * list of custom name/value pairs. The Parcel constructor reads the same thirteen values in the
 * same order that writeToParcel writes them. The custom list comes last, as a typed array whose
 * elements PaymentCustomList's CREATOR rebuilds. Getters and setters return or replace fields
 * directly, so the custom array is shared with callers rather than copied.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PaymentDetails implements Parcelable {
    private String billingAccount;
    private String billingSubAccount;
    private String fundingMethod;
    private String fundingCategory;
    /**
     * Amounts are floats, so a value such as 10.10 is stored as the nearest binary float rather
     * than an exact decimal. ScheduledPayment keeps its amounts as strings instead.
     */
    private float paymentAmount;
    private float feeAmount;
    private String paymentDate;
    private String fundingAccountLastFourDigit;
    private String confirmationCode;
    private String paymentStatus;
    private float depositAmount;
    private String uiChannel;
    /**
     * May be null. A null array survives the parcel round trip as null: writeTypedArray records a
     * length of -1, which createTypedArray turns back into null.
     */
    private PaymentCustomList []paymentCustomList;


    /**
     * A Parcel carries no field names, so each read must match the type and position of the
     * corresponding write in writeToParcel. A new field has to be added at the same position in
     * both methods, or every later value is read from the wrong offset.
     */
    public PaymentDetails(Parcel in) {
        billingAccount = in.readString();
        billingSubAccount = in.readString();
        fundingMethod = in.readString();
        fundingCategory = in.readString();
        paymentAmount = in.readFloat();
        feeAmount = in.readFloat();
        paymentDate = in.readString();
        fundingAccountLastFourDigit = in.readString();
        confirmationCode = in.readString();
        paymentStatus = in.readString();
        depositAmount = in.readFloat();
        uiChannel = in.readString();
        paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);
    }

    /**
     * Android finds this public static field by name to recreate instances. newArray lets it
     * allocate a PaymentDetails[] when a whole array is unparceled.
     */
    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    @Override
    public String toString() {
        // Arrays.toString renders the custom list as [{...}, {...}] using each element's toString,
        // or as null when no array is set.
        return "PaymentDetails{" +
                "billingAccount='" + billingAccount + '\'' +
                ", billingSubAccount='" + billingSubAccount + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", fundingCategory='" + fundingCategory + '\'' +
                ", paymentAmount=" + paymentAmount +
                ", feeAmount=" + feeAmount +
                ", paymentDate='" + paymentDate + '\'' +
                ", fundingAccountLastFourDigit='" + fundingAccountLastFourDigit + '\'' +
                ", confirmationCode='" + confirmationCode + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", depositAmount=" + depositAmount +
                ", uiChannel='" + uiChannel + '\'' +
                ", paymentCustomList=" + Arrays.toString(paymentCustomList) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billingAccount);
        dest.writeString(billingSubAccount);
        dest.writeString(fundingMethod);
        dest.writeString(fundingCategory);
        dest.writeFloat(paymentAmount);
        dest.writeFloat(feeAmount);
        dest.writeString(paymentDate);
        dest.writeString(fundingAccountLastFourDigit);
        dest.writeString(confirmationCode);
        dest.writeString(paymentStatus);
        dest.writeFloat(depositAmount);
        dest.writeString(uiChannel);
        // Passes 0 rather than the incoming flags, so each element is written with default
        // behaviour whatever the caller requested.
        dest.writeTypedArray(paymentCustomList, 0);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors or other special objects are inside.
        return 0;
    }

    public String getBillingAccount() {
        return billingAccount;
    }

    public String getBillingSubAccount() {
        return billingSubAccount;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public float getDepositAmount() {
        return depositAmount;
    }

    public float getFeeAmount() {
        return feeAmount;
    }

    public String getFundingAccountLastFourDigit() {
        return fundingAccountLastFourDigit;
    }

    public String getFundingCategory() {
        return fundingCategory;
    }

    public String getFundingMethod() {
        return fundingMethod;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * object.
     */
    public PaymentCustomList[] getPaymentCustomList() {
        return paymentCustomList;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getUiChannel() {
        return uiChannel;
    }

    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    public void setBillingSubAccount(String billingSubAccount) {
        this.billingSubAccount = billingSubAccount;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setFeeAmount(float feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFundingAccountLastFourDigit(String fundingAccountLastFourDigit) {
        this.fundingAccountLastFourDigit = fundingAccountLastFourDigit;
    }

    public void setFundingCategory(String fundingCategory) {
        this.fundingCategory = fundingCategory;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCustomList(PaymentCustomList[] paymentCustomList) {
        this.paymentCustomList = paymentCustomList;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setUiChannel(String uiChannel) {
        this.uiChannel = uiChannel;
    }
}
