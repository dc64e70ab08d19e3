/*
 * Wraps an array of DentalClaim together with a threshold indicator string, as read from JSON by
 * Gson and passed between Android components through a Parcel. writeToParcel and the Parcel
 * constructor handle the array first and the string second, and the two sides must keep that
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DentalClaimList implements Parcelable {

    /**
     * The singular JSON key dentalClaim maps onto this plural-named array field.
     */
    @SerializedName("dentalClaim")
    private DentalClaim[] dentalClaims;

    private String thresholdIndicator;

    public static final Creator<DentalClaimList> CREATOR = new Creator<DentalClaimList>() {
        @Override
        public DentalClaimList createFromParcel(Parcel in) {
            return new DentalClaimList(in);
        }

        @Override
        public DentalClaimList[] newArray(int size) {
            return new DentalClaimList[size];
        }
    };

    public DentalClaimList() {
    }

    @Override
    public String toString() {
        return "DentalClaimList{" +
                "dentalClaims=" + Arrays.toString(dentalClaims) +
                ", thresholdIndicator='" + thresholdIndicator + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(dentalClaims, flags);
        parcel.writeString(thresholdIndicator);
    }

    public DentalClaimList(Parcel in) {
        // readParcelableArray returns a Parcelable[] whose runtime type is not DentalClaim[], so a
        // plain cast would fail; Arrays.copyOf builds a typed array instead, and an array written
        // as null reads back as null and leaves the field null.
        Parcelable[] parcelables = in.readParcelableArray(DentalClaim.class.getClassLoader());
        if (parcelables != null) {
            dentalClaims = Arrays.copyOf(parcelables, parcelables.length, DentalClaim[].class);
        }
        thresholdIndicator = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DentalClaim[] getDentalClaims() {
        return dentalClaims;
    }

    public String getThresholdIndicator() {
        return thresholdIndicator;
    }

    public void setDentalClaims(DentalClaim[] dentalClaims) {
        this.dentalClaims = dentalClaims;
    }

    public void setThresholdIndicator(String thresholdIndicator) {
        this.thresholdIndicator = thresholdIndicator;
    }
}
