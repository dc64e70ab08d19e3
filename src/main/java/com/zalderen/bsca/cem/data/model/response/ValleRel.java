/*
 * Holds a plan id and plan name, read by Gson from the JSON keys id and name, and passes them
 * between Android components as a Parcelable, writing the id before the name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValleRel implements Parcelable {

    @SerializedName("id")
    private String planId;

    @SerializedName("name")
    private String planName;

    /**
     * Stores both values as given; null is accepted for either.
     */
    public ValleRel(String planId, String planName){
        this.planId = planId;
        this.planName = planName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(planId);
        parcel.writeString(planName);
    }

    public static final Creator<ValleRel> CREATOR = new Creator<ValleRel>() {
        @Override
        public ValleRel createFromParcel(Parcel in) {
            return new ValleRel(in);
        }

        @Override
        public ValleRel[] newArray(int size) {
            return new ValleRel[size];
        }
    };

    /**
     * Reads id then name to match writeToParcel; reversing the two reads would swap planId and
     * planName with no error.
     */
    public ValleRel(Parcel in){
        planId = in.readString();
        planName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String toString() {
        // Prints the Java field names, planId and planName, not the JSON keys.
        return "ValleRel{" +
                "planId='" + planId + '\'' +
                ", planName='" + planName + '\'' +
                '}';
    }

}
