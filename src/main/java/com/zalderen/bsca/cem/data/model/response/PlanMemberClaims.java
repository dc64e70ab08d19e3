/*
 * Wraps the array of claim records found under the JSON key claim and carries it between Android
 * components as a Parcelable. The whole array is written as one Parcelable array and rebuilt as a
 * typed array on read.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PlanMemberClaims implements Parcelable {

    @SerializedName("claim")
    private PlanMemberClaim[] claim;

    public static final Creator<PlanMemberClaims> CREATOR = new Creator<PlanMemberClaims>() {
        @Override
        public PlanMemberClaims createFromParcel(Parcel in) {
            return new PlanMemberClaims(in);
        }

        @Override
        public PlanMemberClaims[] newArray(int size) {
            return new PlanMemberClaims[size];
        }
    };

    public PlanMemberClaims(){
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(claim, flags);
    }

    public PlanMemberClaims(Parcel in) {
        // readParcelableArray returns an array whose runtime type is Parcelable[], so a direct
        // cast to PlanMemberClaim[] would fail. Arrays.copyOf instead builds a typed array of the
        // same length, e.g. three elements in, three typed elements out.
        Parcelable[] in_array = in.readParcelableArray(PlanMemberClaim.class.getClassLoader());
        // A null array is written as a null marker and read back as null, which leaves claim null
        // rather than empty.
        if(in_array != null)
        {
            claim = Arrays.copyOf(in_array, in_array.length, PlanMemberClaim[].class);
        }
    }

    // GETS & SETS
    public PlanMemberClaim[] getClaim() {
        return claim;
    }
    public void setClaim(PlanMemberClaim[] claim) { this.claim = claim; }

    @Override public String toString() {
        return "PlanMemberClaims{" +
                "claim=" + Arrays.toString(claim) +
                '}';
    }

}
