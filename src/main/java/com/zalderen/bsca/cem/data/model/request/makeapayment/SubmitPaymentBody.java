/*
 * Holds three string fields, amount, date and method, which are written to and read from a Parcel
 * in that order. With no @SerializedName, Gson keys follow the field names. The only declared
 * constructor is the protected Parcel one, so code outside the package and its subclasses gets new
 * instances only through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.makeapayment;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitPaymentBody implements Parcelable {
    /**
     * The amount is kept as a String, so no number format or rounding is applied here; whatever
     * text is set is what gets sent.
     */
    private String paymentAmount;
    private String paymentDate;
    private String paymentMethod;

    protected SubmitPaymentBody(Parcel in) {
        paymentAmount = in.readString();
        paymentDate = in.readString();
        paymentMethod = in.readString();
    }

    public static final Creator<SubmitPaymentBody> CREATOR = new Creator<SubmitPaymentBody>() {
        @Override public SubmitPaymentBody createFromParcel(Parcel in) {
            return new SubmitPaymentBody(in);
        }

        @Override
        public SubmitPaymentBody[] newArray(int size) {
            return new SubmitPaymentBody[size];
        }
    };

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: amount, date, method.
        dest.writeString(paymentAmount);
        dest.writeString(paymentDate);
        dest.writeString(paymentMethod);
    }
}
