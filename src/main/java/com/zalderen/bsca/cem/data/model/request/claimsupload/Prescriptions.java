/*
 * Wraps an array of Prescription objects under the JSON key "prescription" and passes it through a
 * Parcel as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Prescriptions implements Parcelable {
    @SerializedName("prescription")
    private Prescription[] Prescription;

    public static final Creator<Prescriptions> CREATOR = new Creator<Prescriptions>() {
        @Override
        public Prescriptions createFromParcel(Parcel in) {
            return new Prescriptions(in);
        }

        @Override
        public Prescriptions[] newArray(int size) {
            return new Prescriptions[size];
        }
    };

    public Prescriptions() {
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "Prescriptions=" + Arrays.toString(Prescription) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its class name. A null array is recorded so that reading it
        // back yields null.
        dest.writeParcelableArray(this.Prescription,flags);
    }

    public Prescriptions(Parcel in) {
        // readParcelableArray returns a Parcelable[], so Arrays.copyOf converts it to a
        // Prescription[] of the same length. When no array was written, the field is left null. An
        // element of another type would raise ArrayStoreException.
        Parcelable[] parcelables = in.readParcelableArray(Prescriptions.class.getClassLoader());
        if (parcelables != null) {
            this.Prescription = Arrays.copyOf(parcelables, parcelables.length,Prescription[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, so callers share it with this object.
     */
    public Prescription[] getPrescription() {
        return Prescription;
    }

    public void setPrescription(Prescription[] prescription) {
        Prescription = prescription;
    }
}
