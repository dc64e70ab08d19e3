/*
 * Holds the list of payment entries that Gson fills from the "paymentCustomList" JSON key, and
 * lets that array travel between Android components through a Parcel. The constructor and
 * writeToParcel must handle the array in the same way so that a parcelled copy reads back intact.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaBillingSchedulePaymentResponse implements Parcelable {

    @SerializedName("paymentCustomList")
    private PaymentCustomList[] paymentCustomList = null;

    public PridaliaBillingSchedulePaymentResponse(Parcel in) {

        // Reads the length that writeTypedArray stored, then rebuilds each element through
        // PaymentCustomList.CREATOR; a stored length of -1 gives back a null array.
        paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);

    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString, and prints "null" when the
        // array is null.
        return "PridaliaBillingSchedulePaymentResponse{" +
                "paymentCustomList=" + Arrays.toString(paymentCustomList) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentCustomList[] getPaymentCustomList() {
        return paymentCustomList;
    }

    public void setPaymentCustomList(PaymentCustomList[] paymentCustomList) {
        this.paymentCustomList = paymentCustomList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedArray(paymentCustomList, 0);
    }

    public static final Creator<PridaliaBillingSchedulePaymentResponse> CREATOR = new Creator<PridaliaBillingSchedulePaymentResponse>() {
        @Override
        public PridaliaBillingSchedulePaymentResponse createFromParcel(Parcel in) {
            return new PridaliaBillingSchedulePaymentResponse(in);
        }

        @Override
        public PridaliaBillingSchedulePaymentResponse[] newArray(int size) {
            return new PridaliaBillingSchedulePaymentResponse[size];
        }
    };
}
