/*
 * Carries one check payment's number, issue date, status, amount and payee name, all as strings,
 * so amounts and dates are neither parsed nor validated here. Objects come from the five-argument
 * constructor, from the no-arg constructor plus setters, or from a Parcel via CREATOR.
 * writeToParcel and the protected Parcel constructor share one field order that must stay aligned,
 * because Parcel values are read back by position.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfo implements Parcelable{

    private String paymentCheckNumber;
    private String paymentCheckIssueDt;
    private String paymentStatus;
    private String paymentCheckAmount;
    private String paymentPayeeName;

    public PaymentInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes number, issue date, status, amount, payee; the Parcel constructor reads them in
        // this exact sequence.
        dest.writeString(paymentCheckNumber);
        dest.writeString(paymentCheckIssueDt);
        dest.writeString(paymentStatus);
        dest.writeString(paymentCheckAmount);
        dest.writeString(paymentPayeeName);
    }

    /**
     * Parameters follow the parcel order; since all five are Strings, passing amount and status
     * swapped still compiles and silently stores them in the wrong fields.
     */
    public PaymentInfo(String paymentCheckNumber, String paymentCheckIssueDt, String paymentStatus, String paymentCheckAmount, String paymentPayeeName) {
        this.paymentCheckNumber = paymentCheckNumber;
        this.paymentCheckIssueDt = paymentCheckIssueDt;
        this.paymentStatus = paymentStatus;
        this.paymentCheckAmount = paymentCheckAmount;
        this.paymentPayeeName = paymentPayeeName;
    }

    /**
     * Protected, so outside code normally rebuilds instances through CREATOR.
     */
    protected PaymentInfo(Parcel in) {
        paymentCheckNumber = in.readString();
        paymentCheckIssueDt = in.readString();
        paymentStatus = in.readString();
        paymentCheckAmount = in.readString();
        paymentPayeeName = in.readString();
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain strings.
        return 0;
    }

    /**
     * Returns the same static CREATOR, for callers that prefer a getter to the field.
     */
    public static Creator<PaymentInfo> getCREATOR() {
        return CREATOR;
    }

    public String getPaymentCheckAmount() {
        return paymentCheckAmount;
    }

    public String getPaymentCheckIssueDt() {
        return paymentCheckIssueDt;
    }

    public String getPaymentCheckNumber() {
        return paymentCheckNumber;
    }

    public String getPaymentPayeeName() {
        return paymentPayeeName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentCheckAmount(String paymentCheckAmount) {
        this.paymentCheckAmount = paymentCheckAmount;
    }

    public void setPaymentCheckIssueDt(String paymentCheckIssueDt) {
        this.paymentCheckIssueDt = paymentCheckIssueDt;
    }

    public void setPaymentCheckNumber(String paymentCheckNumber) {
        this.paymentCheckNumber = paymentCheckNumber;
    }

    public void setPaymentPayeeName(String paymentPayeeName) {
        this.paymentPayeeName = paymentPayeeName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "PaymentInfo{" +
                "paymentCheckNumber='" + paymentCheckNumber + '\'' +
                ", paymentCheckIssueDt='" + paymentCheckIssueDt + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentCheckAmount='" + paymentCheckAmount + '\'' +
                ", paymentPayeeName='" + paymentPayeeName + '\'' +
                '}';
    }
}
