/*
 * Holds one provider specialty as an id and a name. Gson maps them from the JSON keys "id" and
 * "name", and they pass between components through a Parcel as two strings, id first.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSpecialties implements Parcelable {
    /**
     * The annotation maps the JSON key "id" onto specialtyId, so the Java field name differs from
     * the wire name.
     */
    @SerializedName("id")
    private String specialtyId = null;
    @SerializedName("name")
    private String specialtyName = null;

    public static final Creator<ProviderSpecialties> CREATOR = new Creator<ProviderSpecialties>() {
        @Override
        public ProviderSpecialties createFromParcel(Parcel source) {
            return new ProviderSpecialties(source);
        }

        @Override
        public ProviderSpecialties[] newArray(int size) {
            return new ProviderSpecialties[size];
        }
    };

    public ProviderSpecialties() {
    }

    public ProviderSpecialties(String specialtyId, String specialtyName) {
        this.specialtyId = specialtyId;
        this.specialtyName = specialtyName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specialtyId);
        dest.writeString(this.specialtyName);
    }

    /**
     * Reads the id before the name, matching writeToParcel. Swapping the reads would exchange the
     * two values.
     */
    public ProviderSpecialties(Parcel in) {
        this.specialtyId = in.readString();
        this.specialtyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSpecialtyId() {
        return specialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyId(String specialtyId) {
        this.specialtyId = specialtyId;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    /**
     * The text starts with a bare brace, without the class name that the other models put in their
     * toString.
     */
    @Override
    public String toString() {
        return "{" +
                "specialtyId='" + specialtyId + '\'' +
                ", specialtyName='" + specialtyName + '\'' +
                '}';
    }
}
