/*
 * Body of the ID card order: the number of sets, kept as a string, and the members the cards are
 * ordered for. The parcel form is numberOfSets then members, and the Parcel constructor reads them
 * back in that same order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPOrderIDCardRequestBody implements LoggerProvider, Parcelable{

    /**
     * Kept as a String, so this class checks no numeric range or format.
     */
    private String numberOfSets;
    @SerializedName("members") private IDCardMembers members;

    public AIPOrderIDCardRequestBody() {
    }

    public AIPOrderIDCardRequestBody(Parcel in) {
        numberOfSets = in.readString();
        members = in.readParcelable(IDCardMembers.class.getClassLoader());
    }

    public static final Creator<AIPOrderIDCardRequestBody> CREATOR = new Creator<AIPOrderIDCardRequestBody>() {
        @Override
        public AIPOrderIDCardRequestBody createFromParcel(Parcel in) {
            return new AIPOrderIDCardRequestBody(in);
        }

        @Override
        public AIPOrderIDCardRequestBody[] newArray(int size) {
            return new AIPOrderIDCardRequestBody[size];
        }
    };

    public IDCardMembers getMembers() {
        return members;
    }

    public String getNumberOfSets() {
        return numberOfSets;
    }

    public void setMembers(IDCardMembers members) {
        this.members = members;
    }

    public void setNumberOfSets(String numberOfSets) {
        this.numberOfSets = numberOfSets;
    }

    @Override
    public String toString() {
        // Prints members before numberOfSets, the reverse of the parcel order; this has no effect
        // on what is written to the parcel.
        return "AIPOrderIDCardRequestBody{" +
                "members=" + members +
                ", numberOfSets='" + numberOfSets + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor expects this order: the string, then the members.
        dest.writeString(numberOfSets);
        dest.writeParcelable(members, flags);
    }
}
