/*
 * Pairs a description with a coverage string taken from JSON and parcels both. The Parcel
 * constructor reads them back in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BenefitsCoverage implements Parcelable {
    @SerializedName("description")
    private final String description;

    @SerializedName("coverage")
    private final String coverage;

    /**
     * The order must match writeToParcel, with description first and coverage second. Both are
     * plain strings, so null values survive the round trip.
     */
    protected BenefitsCoverage(Parcel in) {
        description = in.readString();
        coverage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(description);
        parcel.writeString(coverage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BenefitsCoverage> CREATOR = new Creator<BenefitsCoverage>() {
        @Override
        public BenefitsCoverage createFromParcel(Parcel in) {
            return new BenefitsCoverage(in);
        }

        @Override
        public BenefitsCoverage[] newArray(int size) {
            return new BenefitsCoverage[size];
        }
    };

    public String getCoverage() {
        return coverage;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // The label reads Coverage rather than the class name, so log output shows Coverage{...}.
        return "Coverage{" +
                "description='" + description + '\'' +
                ", coverage='" + coverage + '\'' +
                '}';
    }
}
