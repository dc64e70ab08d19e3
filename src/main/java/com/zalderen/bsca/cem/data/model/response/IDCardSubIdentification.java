/*
 * Holds one string from a JSON response, which Gson fills from the key
 * subscriberIdentificationCardBlob, and flattens it to and from an Android Parcel as a single
 * string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IDCardSubIdentification implements Parcelable {
    /**
     * Gson fills this field from the JSON key named in the annotation, not from the field name, so
     * renaming the field does not change the mapping.
     */
    @SerializedName("subscriberIdentificationCardBlob")
    private String idCardBlob;

    /**
     * Reads the single string that writeToParcel writes; a null written there comes back as null.
     */
    public IDCardSubIdentification(Parcel in) {
        idCardBlob = in.readString();
    }

    public static final Creator<IDCardSubIdentification> CREATOR = new Creator<IDCardSubIdentification>() {
        @Override
        public IDCardSubIdentification createFromParcel(Parcel in) {
            return new IDCardSubIdentification(in);
        }

        @Override
        public IDCardSubIdentification[] newArray(int size) {
            return new IDCardSubIdentification[size];
        }
    };

    public IDCardSubIdentification() {
    }

    public IDCardSubIdentification(String idCardBlob) {
        this.idCardBlob = idCardBlob;
    }

    public String getIdCardBlob() {
        return idCardBlob;
    }

    public void setIdCardBlob(String idCardBlob) {
        this.idCardBlob = idCardBlob;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idCardBlob);
    }

    @Override
    public String toString() {
        return "{" +
                "idCardBlob='" + idCardBlob + '\'' +
                '}';
    }
}
