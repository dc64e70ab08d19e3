package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ListOfMedicalBenefits implements Parcelable {
    private String name;

    /**
     * Reads back the one string that writeToParcel writes; a null name survives the round trip as
     * null.
     */
    public ListOfMedicalBenefits(Parcel in) {
        name = in.readString();
    }

    public ListOfMedicalBenefits() {
    }

    /**
     * Android finds this public static field by name to rebuild instances and arrays; newArray
     * only allocates the array and leaves each slot null.
     */
    public static final Creator<ListOfMedicalBenefits> CREATOR = new Creator<ListOfMedicalBenefits>() {
        @Override
        public ListOfMedicalBenefits createFromParcel(Parcel in) {
            return new ListOfMedicalBenefits(in);
        }

        @Override
        public ListOfMedicalBenefits[] newArray(int size) {
            return new ListOfMedicalBenefits[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public String toString() {
        return "ListOfMedicalBenefits{" +
                "name='" + name + '\'' +
                '}';
    }
}
