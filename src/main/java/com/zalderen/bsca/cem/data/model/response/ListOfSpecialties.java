package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ListOfSpecialties implements Parcelable, Comparable<ListOfSpecialties> {
    private String specialtyId = null;
    private String specialtyName = null;

    public ListOfSpecialties(Parcel in) {
        specialtyId = in.readString();
        specialtyName = in.readString();
    }

    public ListOfSpecialties() {
    }

    public ListOfSpecialties(String specialtyId, String specialtyName) {
        this.specialtyId = specialtyId;
        this.specialtyName = specialtyName;
    }

    public static final Creator<ListOfSpecialties> CREATOR = new Creator<ListOfSpecialties>() {
        @Override
        public ListOfSpecialties createFromParcel(Parcel in) {
            return new ListOfSpecialties(in);
        }

        @Override
        public ListOfSpecialties[] newArray(int size) {
            return new ListOfSpecialties[size];
        }
    };

    public String getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(String specialtyId) {
        this.specialtyId = specialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialtyId);
        dest.writeString(specialtyName);
    }

    @Override
    public String toString() {
        return "{" +
                "specialtyId='" + specialtyId + '\'' +
                ", specialtyName='" + specialtyName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the ids, so two entries with id "12" are equal whatever their names; a
        // null argument or one of another type gives false. This object's specialtyId is expected
        // to be set, because equals is called on it.
        if (o instanceof ListOfSpecialties) {
            ListOfSpecialties other = (ListOfSpecialties) o;
            return this.getSpecialtyId().equals(other.specialtyId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone so the result agrees with equals; it expects a non-null id.
        return specialtyId.hashCode();
    }

    @Override
    public int compareTo(ListOfSpecialties listOfSpecialties) {
        // Orders by specialtyName with String.compareTo, which is case-sensitive: "Zoology" sorts
        // before "allergy" because uppercase letters have lower char values. Both names are
        // expected to be non-null.
        return this.specialtyName.compareTo(listOfSpecialties.specialtyName);
    }
}
