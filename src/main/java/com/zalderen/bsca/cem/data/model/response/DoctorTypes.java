/*
 * Holds one doctor type, with an id, a name and an array of specialties, as Gson parses it, and
 * passes it between components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same order: id, name, then the specialties array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DoctorTypes implements Parcelable {
    private String typeId = null;
    private String typeName = null;
    /**
     * Names the same key that Gson would use for this field by default.
     */
    @SerializedName("listOfSpecialties")
    private ListOfSpecialties[] listOfSpecialties;

    public static final Creator<DoctorTypes> CREATOR = new Creator<DoctorTypes>() {
        @Override
        public DoctorTypes createFromParcel(Parcel in) {
            return new DoctorTypes(in);
        }

        @Override
        public DoctorTypes[] newArray(int size) {
            return new DoctorTypes[size];
        }
    };

    public DoctorTypes() {
    }

    @Override
    public String toString() {
        return "{" +
                "typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", listOfSpecialties=" + Arrays.toString(listOfSpecialties) +
                '}';
    }

    /**
     * The array comes back as Parcelable[] and is copied into a ListOfSpecialties[] of equal
     * length. A null array written by writeToParcel leaves the field null.
     */
    public DoctorTypes(Parcel in) {
        typeId = in.readString();
        typeName = in.readString();
        Parcelable[] p = in.readParcelableArray(UserProfile.class.getClassLoader());
        if (null != p)
            listOfSpecialties = Arrays.copyOf(p, p.length, ListOfSpecialties[].class);
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through getListOfSpecialties.
     */
    public DoctorTypes(String id, String name, ListOfSpecialties[] listOfSpecialties) {
        typeId = id;
        typeName = name;
        this.listOfSpecialties = listOfSpecialties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ListOfSpecialties[] getListOfSpecialties() {
        return listOfSpecialties;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setListOfSpecialties(final ListOfSpecialties[] listOfSpecialties) {
        this.listOfSpecialties = listOfSpecialties;
    }

    public void setTypeId(final String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(typeId);
        parcel.writeString(typeName);
        parcel.writeParcelableArray(listOfSpecialties, flags);
    }
}
