/*
 * Holds a member identifier and a claim-number string for a claims-detail request body, and makes
 * both readable and writable as an Android Parcel. writeToParcel and the Parcel constructor move
 * the two strings in the same order, memberIdentifier first. The no-argument constructor leaves
 * both null until the setters run.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimsDetailRequestBody implements Parcelable {

    private String memberIdentifier;
    private String claimNumbers;

    public static final Creator<ClaimsDetailRequestBody> CREATOR = new Creator<ClaimsDetailRequestBody>() {
        @Override
        public ClaimsDetailRequestBody createFromParcel(Parcel in) {
            return new ClaimsDetailRequestBody(in);
        }

        @Override
        public ClaimsDetailRequestBody[] newArray(int size) {
            return new ClaimsDetailRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.claimNumbers);
    }

    public ClaimsDetailRequestBody() {
    }

    /**
     * Reads memberIdentifier, then claimNumbers, matching the write order; since both are strings,
     * swapping the reads would raise no error and would quietly exchange the two values.
     */
    public ClaimsDetailRequestBody(Parcel in) {
        this.memberIdentifier = in.readString();
        this.claimNumbers = in.readString();
    }

    /**
     * Returns the same shared CREATOR instance that the platform uses; no new creator is built per
     * call.
     */
    public static Creator<ClaimsDetailRequestBody> getCREATOR() {
        return CREATOR;
    }

    public String getClaimNumbers() {
        return claimNumbers;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setClaimNumbers(String claimNumbers) {
        this.claimNumbers = claimNumbers;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        return "ClaimsDetailRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", claimNumbers='" + claimNumbers + '\'' +
                '}';
    }
}
