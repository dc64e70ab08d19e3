/*
 * Carries a list of diagnosis codes as one JSON array under "diagnosisCodes" and as a parcelable
 * array. writeToParcel stores the array through writeParcelableArray. The Parcel constructor reads
 * it back as a generic Parcelable array and copies it into a typed DiagnosisCodes array.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Diagnosis implements Parcelable {
    /**
     * The field name matches its element type, so code in this class refers to the type by its
     * fully qualified name.
     */
    @SerializedName("diagnosisCodes")
    private com.zalderen.bsca.cem.data.model.request.claimsupload.DiagnosisCodes[] DiagnosisCodes;

    public Diagnosis() {
    }

    @Override
    public String toString() {
        return "{" +
                "Diagnosis=" + Arrays.toString(DiagnosisCodes) +
                '}';
    }


    /**
     * readParcelableArray returns Parcelable[], which cannot be cast to DiagnosisCodes[].
     * Arrays.copyOf with the target array class builds a correctly typed copy instead. If any
     * element is not a DiagnosisCodes, the copy throws ArrayStoreException. If a null array was
     * written, the field stays null. A zero-length array copies to an empty array.
     */
    public Diagnosis(Parcel in) {
        Parcelable[] items = in.readParcelableArray(Diagnosis.class.getClassLoader());
        if (items != null) {
            DiagnosisCodes = Arrays.copyOf(items, items.length, com.zalderen.bsca.cem.data.model.request.claimsupload.DiagnosisCodes[].class);
        }
    }

    public static final Creator<Diagnosis> CREATOR = new Creator<Diagnosis>() {
        @Override
        public Diagnosis createFromParcel(Parcel in) {
            return new Diagnosis(in);
        }

        @Override
        public Diagnosis[] newArray(int size) {
            return new Diagnosis[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DiagnosisCodes[] getDiagnosisCodes() {
        return DiagnosisCodes;
    }

    public void setDiagnosisCodes(DiagnosisCodes[] diagnosisCodes) {
        DiagnosisCodes = diagnosisCodes;
    }

    /**
     * Each element is written with its class name, which is what allows the typed copy on the read
     * side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.DiagnosisCodes, flags);

    }
}
