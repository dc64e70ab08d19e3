/*
 * Holds one provider specialty as an id and a name, filled from JSON keys typeId and typeName and
 * carried between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the two strings in the same order, id then name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSpecialtyTypes implements Parcelable {

    /**
     * Gson maps the JSON key typeId here, and the null initializer is what a parsed object keeps
     * when that key is absent.
     */
    @SerializedName("typeId")
    private String specialtyId = null;

    @SerializedName("typeName")
    private String specialtyName = null;

    public ProviderSpecialtyTypes() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(specialtyId);
        parcel.writeString(specialtyName);
    }

    /**
     * Reads must follow writeToParcel's order. Both values are strings, so swapping these two
     * lines would put the name in the id and the id in the name, with no error raised.
     */
    public ProviderSpecialtyTypes(Parcel in) {
        specialtyId = in.readString();
        specialtyName = in.readString();
    }

    public ProviderSpecialtyTypes(String specialtyId, String specialtyName) {
        this.specialtyId = specialtyId;
        this.specialtyName = specialtyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProviderSpecialtyTypes> CREATOR = new Parcelable.Creator<ProviderSpecialtyTypes>() {
        @Override
        public ProviderSpecialtyTypes createFromParcel(Parcel parcel) {
            return new ProviderSpecialtyTypes(parcel);
        }

        @Override
        public ProviderSpecialtyTypes[] newArray(int size) {
            return new ProviderSpecialtyTypes[size];
        }
    };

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

    @Override
    public String toString() {
        return "{" +
                "specialtyId='" + specialtyId + '\'' +
                ", specialtyName='" + specialtyName + '\'' +
                '}';
    }
}
