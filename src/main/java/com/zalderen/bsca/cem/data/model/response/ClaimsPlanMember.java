/*
 * Pairs one member identifier with a PlanMemberClaims object and lets the pair pass between
 * Android components as a Parcelable. Gson's SerializedName binds the claims field to the JSON key
 * claims. writeToParcel writes the identifier first and the nested claims second, and the Parcel
 * constructor reads them back in that order. It passes PlanMemberClaims' class loader so the
 * nested object can be rebuilt.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsPlanMember implements Parcelable {
    @SerializedName("claims")
    private PlanMemberClaims claims;
    private String memberIdentifier;
    @Override
    public String toString() {
        return "ClaimsPlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", claims=" + claims +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberIdentifier);
        dest.writeParcelable(this.claims, flags);
    }


    public static final Parcelable.Creator<ClaimsPlanMember> CREATOR = new Parcelable.Creator<ClaimsPlanMember>() {
        @Override
        public ClaimsPlanMember createFromParcel(Parcel source) {
            return new ClaimsPlanMember(source);
        }

        @Override
        public ClaimsPlanMember[] newArray(int size) {
            return new ClaimsPlanMember[size];
        }
    };


    public PlanMemberClaims getClaims() {
        return claims;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setClaims(PlanMemberClaims claims) {
        this.claims = claims;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public ClaimsPlanMember(Parcel in) {
        this.memberIdentifier = in.readString();
        // When null was written for claims, readParcelable gives null back here.
        this.claims = in.readParcelable(PlanMemberClaims.class.getClassLoader());
    }

    public ClaimsPlanMember() {}

}
