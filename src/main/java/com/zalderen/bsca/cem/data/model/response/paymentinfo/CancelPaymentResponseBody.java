/*
 * Parcels a single nested PridaliaResult as the body of the cancel-payment reply. Within this
 * class the field is assigned only by the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaResult;

/**
 * Cancel payment result, wrapping a PridaliaResult.
 */
public class CancelPaymentResponseBody implements Parcelable {
    private PridaliaResult result;

    protected CancelPaymentResponseBody(Parcel in) {
        // The result is read with PridaliaResult's class loader, matching the single
        // writeParcelable call in writeToParcel; a null result reads back as null.
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
    }

    public static final Creator<CancelPaymentResponseBody> CREATOR = new Creator<CancelPaymentResponseBody>() {
        @Override
        public CancelPaymentResponseBody createFromParcel(Parcel in) {
            return new CancelPaymentResponseBody(in);
        }

        @Override
        public CancelPaymentResponseBody[] newArray(int size) {
            return new CancelPaymentResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(result, flags);
    }

    @Override
    public String toString() {
        return "CancelPaymentResponseBody{" +
                "result=" + result +
                '}';
    }
}
