/*
 * Represents one posted payment: date, amount, type, method, last four digits of the payment
 * account and a status, all stored as strings. Gson fills the first five from snake_case JSON keys
 * given by SerializedName, while status carries no annotation and so, under Gson's default naming,
 * matches the key "status". Parceling writes and reads the six fields in one order, through
 * writeToParcel and the public Parcel constructor that CREATOR calls.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payments implements Parcelable {

    @SerializedName("payment_posted_date")
    private String postedDate;
    @SerializedName("payment_posted_amount")
    private String postedAmount;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * Stores whatever string the JSON supplies; nothing here trims it or checks that it has four
     * characters.
     */
    @SerializedName("last_4digits_payment_account")
    private String last4DigitsOfPaymentAcct;
    /**
     * Without SerializedName, renaming this field would change the JSON key Gson looks for.
     */
    private String status;

    public Payments() {
        //constructor
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is date, amount, type, method, last four digits, status; the Parcel constructor
        // must read in this sequence or values land in neighbouring fields.
        dest.writeString(postedDate);
        dest.writeString(postedAmount);
        dest.writeString(paymentType);
        dest.writeString(paymentMethod);
        dest.writeString(last4DigitsOfPaymentAcct);
        dest.writeString(status);
    }

    /**
     * Reads the six strings back positionally; CREATOR delegates here.
     */
    public Payments(Parcel in) {
        postedDate = in.readString();
        postedAmount = in.readString();
        paymentType = in.readString();
        paymentMethod = in.readString();
        last4DigitsOfPaymentAcct = in.readString();
        status = in.readString();
    }

    public static final Creator<Payments> CREATOR = new Creator<Payments>() {
        @Override
        public Payments createFromParcel(Parcel in) {
            return new Payments(in);
        }

        @Override
        public Payments[] newArray(int size) {
            return new Payments[size];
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
    public static Creator<Payments> getCREATOR() {
        return CREATOR;
    }

    public String getLast4DigitsOfPaymentAcct() {
        return last4DigitsOfPaymentAcct;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPostedAmount() {
        return postedAmount;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setLast4DigitsOfPaymentAcct(String last4DigitsOfPaymentAcct) {
        this.last4DigitsOfPaymentAcct = last4DigitsOfPaymentAcct;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPostedAmount(String postedAmount) {
        this.postedAmount = postedAmount;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Payments{" +
                "postedDate='" + postedDate + '\'' +
                ", postedAmount='" + postedAmount + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", last4DigitsOfPaymentAcct='" + last4DigitsOfPaymentAcct + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
