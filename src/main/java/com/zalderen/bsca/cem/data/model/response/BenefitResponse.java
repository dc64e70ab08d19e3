/*
 * Wraps a status code, a status description and an array of Member entries, and moves them through
 * Android parcels. writeToParcel writes the array first and the two strings after it. The Parcel
 * constructor reads in the same order, then rebuilds a typed Member array from the generic
 * Parcelable array the parcel returns.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BenefitResponse implements Parcelable {

    public static final Creator<BenefitResponse> CREATOR = new Creator<BenefitResponse>() {
        @Override
        public BenefitResponse createFromParcel(Parcel parcel) {
            return new BenefitResponse(parcel);
        }

        @Override
        public BenefitResponse[] newArray(int size) {
            return new BenefitResponse[size];
        }
    };

    /**
     * Null when never set, or when the parcel held a null array; callers must check before
     * iterating.
     */
    private Member[] members;
    private String statusCode;
    private String statusDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BenefitResponse{statusCode='" + this.statusCode + "', statusDesc='" + this.statusDesc + "', members=" + Arrays.toString(this.members) + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as the Parcel constructor reads: members first
        parcel.writeParcelableArray(this.members, flags);
        parcel.writeString(this.statusCode);
        parcel.writeString(this.statusDesc);
    }

    public BenefitResponse() {
    }

    public BenefitResponse(Parcel parcel) {
        // readParcelableArray returns Parcelable[], which cannot be cast to Member[].
        // Arrays.copyOf with Member[].class copies the elements into a real Member[], and would
        // throw ArrayStoreException on an element of any other type.
        Parcelable[] parcelables = parcel.readParcelableArray(Member.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, leaving members null.
        if (parcelables != null) {
            this.members = Arrays.copyOf(parcelables, parcelables.length, Member[].class);
        }
        this.statusCode = parcel.readString();
        this.statusDesc = parcel.readString();
    }

    /**
     * Returns the same shared instance as the CREATOR field.
     */
    public static Creator<BenefitResponse> getCREATOR() {
        return CREATOR;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Member[] getMembers() {
        return this.members;
    }

    public void setMembers(Member[] members) {
        this.members = members;
    }
}
