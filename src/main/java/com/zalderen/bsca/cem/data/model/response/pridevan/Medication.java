/*
 * Holds a drug name and a duration as plain strings and carries them across Parcels. The Parcel
 * constructor reads drugName and then duration, the same order writeToParcel writes them, so
 * adding a field means changing both methods.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

public class Medication implements Parcelable {
    private String drugName;
    private String duration;

    /**
     * Being protected, this constructor is reachable only from this package and subclasses; other
     * code obtains instances through CREATOR.
     */
    protected Medication(Parcel in) {
        drugName = in.readString();
        duration = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugName);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Medication> CREATOR = new Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel in) {
            return new Medication(in);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };

    public String getDrugName() {
        return drugName;
    }

    public String getDuration() {
        return duration;
    }


    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Renders as medication {drugName='x',duration='y'}, with no space after the comma.
        return "medication {" +
                "drugName='" + drugName + '\'' +
                ",duration='" + duration +
                "'}";
    }
}
