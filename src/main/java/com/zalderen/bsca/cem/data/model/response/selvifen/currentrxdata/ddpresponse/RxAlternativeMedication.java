/*
 * Wraps one nested RxCurrentMedicationResponse, which Gson fills from the JSON key
 * "alternate_fulfillment", and passes it between Android components as a Parcelable. The parcel
 * holds just that one nested object: writeToParcel writes it and the Parcel constructor reads it
 * back.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxAlternativeMedication implements Parcelable {
    @SerializedName("alternate_fulfillment")
    private RxCurrentMedicationResponse rxAlternateFulFillment = null;

    public RxAlternativeMedication() {
    }

    protected RxAlternativeMedication(Parcel in) {
        // Passing the class loader of the nested type lets the Parcel rebuild the concrete class
        // named in the stream.
        this.rxAlternateFulFillment = in.readParcelable(RxCurrentMedicationResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<RxAlternativeMedication> CREATOR = new Parcelable.Creator<RxAlternativeMedication>() {
        @Override
        public RxAlternativeMedication createFromParcel(Parcel source) {
            return new RxAlternativeMedication(source);
        }

        @Override
        public RxAlternativeMedication[] newArray(int size) {
            return new RxAlternativeMedication[size];
        }
    };

    public RxCurrentMedicationResponse getRxAlternateFulFillment() {
        return rxAlternateFulFillment;
    }

    public void setRxAlternateFulFillment(RxCurrentMedicationResponse rxAlternateFulFillment) {
        this.rxAlternateFulFillment = rxAlternateFulFillment;
    }

    @Override
    public String toString() {
        return "alternate_medications{" +
                "alternate_fulfillment='" + rxAlternateFulFillment +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single value that the Parcel constructor reads back.
        dest.writeParcelable(this.rxAlternateFulFillment, flags);
    }
}
