/*
 * Pairs a member identifier with that member's AIPClaims, read from the JSON key claims, and
 * parcels both so the whole claim tree can be handed between Android components. The string is
 * written first and the nested object second, and the Parcel constructor must read them in that
 * order. The nested object is rebuilt through the CREATOR of AIPClaims.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for AIPClaimsPlanMember data parsing and display.
 *
 */

public class AIPClaimsPlanMember implements Parcelable {
    private String memberIdentifier;

    @SerializedName("claims")
    private AIPClaims aipClaims;

    public AIPClaimsPlanMember() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        // writeParcelable records the class name before the contents, so readParcelable can find
        // the CREATOR of AIPClaims; a null aipClaims is written as null and read back as null.
        dest.writeParcelable(aipClaims, flags);
    }

    public AIPClaimsPlanMember(Parcel parcel) {
        memberIdentifier = parcel.readString();
        aipClaims = parcel.readParcelable(AIPClaims.class.getClassLoader());
    }

    public static final Creator<AIPClaimsPlanMember> CREATOR = new Creator<AIPClaimsPlanMember>() {
        @Override
        public AIPClaimsPlanMember createFromParcel(Parcel in) {
            return new AIPClaimsPlanMember(in);
        }

        @Override
        public AIPClaimsPlanMember[] newArray(int size) {
            return new AIPClaimsPlanMember[size];
        }
    };

    public static Creator<AIPClaimsPlanMember> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get AIPClaims
     *
     * @return AIPClaims
     */
    public AIPClaims getAipClaims() {
        return aipClaims;
    }

    /**
     * Getter for memberIdentifier
     *
     * @return memberIdentifier value
     */
    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setAipClaims(AIPClaims aipClaims) {
        this.aipClaims = aipClaims;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        // Nests the output of AIPClaims.toString, which prints every claim in the array.
        return "AIPClaimsPlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", aipClaims=" + aipClaims +
                '}';
    }
}
