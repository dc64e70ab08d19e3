/*
 * Holds the body of a payment status reply: an outcome result and the payment details. Both are
 * nested Parcelables that Gson fills, and they are copied through a Parcel in the order result,
 * then details.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaPaymentStatusResponseBody implements Parcelable {

    /**
     * This field has no annotation, so Gson uses the field name itself and reads the JSON key
     * "result"; renaming the field changes the key it reads.
     */
    private PridaliaResult result;
    @SerializedName("paymentDetails")
    private PaymentDetails paymentDetails;

    /**
     * The order must mirror writeToParcel, with the result first. Either nested object may be null
     * and is read back as null.
     */
    public PridaliaPaymentStatusResponseBody(Parcel in) {
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
        paymentDetails = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    public static final Creator<PridaliaPaymentStatusResponseBody> CREATOR = new Creator<PridaliaPaymentStatusResponseBody>() {
        @Override
        public PridaliaPaymentStatusResponseBody createFromParcel(Parcel in) {
            return new PridaliaPaymentStatusResponseBody(in);
        }

        @Override
        public PridaliaPaymentStatusResponseBody[] newArray(int size) {
            return new PridaliaPaymentStatusResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeParcelable(paymentDetails, flags);
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public PridaliaResult getResult() {
        return result;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    /**
     * Both parts print through their own toString methods.
     */
    @Override
    public String toString() {
        return "PridaliaPaymentStatusResponseBody{" +
                "result=" + result +
                ", paymentDetails=" + paymentDetails +
                '}';
    }
}
