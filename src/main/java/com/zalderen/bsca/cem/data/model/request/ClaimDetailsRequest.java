/*
 * Carries the five string fields of one claim-detail lookup so they can cross Android component or
 * process boundaries in a Parcel. The Parcel constructor and writeToParcel handle the fields in
 * one fixed order. Any new field must be written and read at the same position in both. Otherwise
 * callers fill the object through the no-argument constructor and the setters.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimDetailsRequest implements Parcelable {

    private String mbrNum;
    private String claimNumber;
    private String claimsStatusDesc;
    private String birthDate;
    private String alternateMemberIdentifier;

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ClaimDetailsRequest> CREATOR = new Creator<ClaimDetailsRequest>() {
        @Override
        public ClaimDetailsRequest createFromParcel(Parcel in) {
            return new ClaimDetailsRequest(in);
        }

        @Override
        public ClaimDetailsRequest[] newArray(int size) {
            return new ClaimDetailsRequest[size];
        }
    };

    /**
     * Reads the five strings in the exact order writeToParcel wrote them; a null written on one
     * side comes back as null here.
     */
    public ClaimDetailsRequest(Parcel in) {
        mbrNum = in.readString();
        claimNumber = in.readString();
        claimsStatusDesc = in.readString();
        birthDate = in.readString();
        alternateMemberIdentifier = in.readString();
    }

    public ClaimDetailsRequest() { }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mbrNum);
        dest.writeString(claimNumber);
        dest.writeString(claimsStatusDesc);
        dest.writeString(birthDate);
        dest.writeString(alternateMemberIdentifier);
    }

    public String getAlternateMemberIdentifier() {
        return alternateMemberIdentifier;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimsStatusDesc() {
        return claimsStatusDesc;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public void setAlternateMemberIdentifier(String alternateMemberIdentifier) {
        this.alternateMemberIdentifier = alternateMemberIdentifier;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimsStatusDesc(String claimsStatusDesc) {
        this.claimsStatusDesc = claimsStatusDesc;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    /**
     * Prints every field, with null fields shown as the text null.
     */
    @Override
    public String toString() {
        return "ClaimDetailsRequest{" +
                "mbrNum='" + mbrNum + '\'' +
                ", claimNumber='" + claimNumber + '\'' +
                ", claimsStatusDesc='" + claimsStatusDesc + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", alternateMemberIdentifier='" + alternateMemberIdentifier + '\'' +
                '}';
    }
}
