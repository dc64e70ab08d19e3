/*
 * Wraps an array of Patient objects under the JSON key "patient" and passes it through a Parcel as
 * a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Patients implements Parcelable {
    @SerializedName("patient")
    private Patient[] Patient;

    public static final Creator<Patients> CREATOR = new Creator<Patients>() {
        @Override
        public Patients createFromParcel(Parcel in) {
            return new Patients(in);
        }

        @Override
        public Patients[] newArray(int size) {
            return new Patients[size];
        }
    };

    public Patients() {
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "Patients=" + Arrays.toString(Patient) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray records each element along with its class name. A null array is
        // written so that readParcelableArray later returns null.
        dest.writeParcelableArray(this.Patient,flags);
    }

    public Patients(Parcel in) {
        // readParcelableArray yields a Parcelable[], so Arrays.copyOf is needed to turn it into a
        // Patient[] of the same length. When no array was written, the field stays null. An
        // element of any other type would raise ArrayStoreException here.
        Parcelable[] parcelables = in.readParcelableArray(Patients.class.getClassLoader());
        if (parcelables != null) {
            this.Patient = Arrays.copyOf(parcelables, parcelables.length,Patient[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Patient[] getPatient() {
        return Patient;
    }

    public void setPatient(Patient[] patient) {
        Patient = patient;
    }
}
