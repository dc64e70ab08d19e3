/*
 * Pairs a claim id with a service date and moves both through an Android Parcel, written and read
 * in that order; arrays of it are nested in HealthIncentiveProgramBenefits.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthIncentiveClaims implements Parcelable {
    private String claimId;
    private String serviceDate;

    public HealthIncentiveClaims() {

    }

    public static final Parcelable.Creator<HealthIncentiveClaims> CREATOR = new Parcelable.Creator<HealthIncentiveClaims>() {
        public HealthIncentiveClaims createFromParcel(Parcel source) {
            return new HealthIncentiveClaims(source);
        }

        public HealthIncentiveClaims[] newArray(int size) {
            return new HealthIncentiveClaims[size];
        }
    };

    /**
     * claimId goes first and serviceDate second. The Parcel constructor depends on this order, so
     * a new field must be appended at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.claimId);
        dest.writeString(this.serviceDate);
    }

    /**
     * Mirrors writeToParcel. Swapping the two reads would put the claim id into serviceDate
     * without any error.
     */
    public HealthIncentiveClaims(Parcel in) {
        this.claimId = in.readString();
        this.serviceDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClaimId() {
        return claimId;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    @Override
    public String toString() {
        return "HealthIncentiveClaims{" +
                "claimId='" + claimId + '\'' +
                ", serviceDate='" + serviceDate + '\'' +
                '}';
    }
}
