/*
 * Holds two member identifiers, depcryptedNumber and externalMemberId, as strings and carries them
 * through a Parcel in that order. GlobalProfileResponseBody keeps one of these.
 */
package com.zalderen.bsca.cem.data.model.response.globalprofileresponse;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberDeepLink implements Parcelable {

    private String depcryptedNumber;
    private String externalMemberId;


    public static final Parcelable.Creator<MemberDeepLink> CREATOR = new Parcelable.Creator<MemberDeepLink>() {
        public MemberDeepLink createFromParcel(Parcel in) {
            return new MemberDeepLink(in);
        }

        public MemberDeepLink[] newArray(int size) {
            return new MemberDeepLink[size];
        }
    };


    /**
     * Reads depcryptedNumber and then externalMemberId, the same order writeToParcel writes them.
     */
    protected MemberDeepLink(Parcel in) {
        this.depcryptedNumber = in.readString();
        this.externalMemberId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.depcryptedNumber);
        dest.writeString(this.externalMemberId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDecryptedNumber() {
        return this.depcryptedNumber;
    }

    public String getExternalMemberId() {
        return this.externalMemberId;
    }

    public void setDecryptedNumber(String depcryptedNumber) {
        this.depcryptedNumber = depcryptedNumber;
    }

    public void setExternalMemberId(String externalMemberId) {
        this.externalMemberId = externalMemberId;
    }

    /**
     * The label printed here is decryptedNumber, which matches the getter's spelling, not the
     * field's.
     */
    @Override
    public String toString() {
        return "MemberDeepLink{" +
                "decryptedNumber='" + depcryptedNumber + '\'' +
                ", externalMemberId='" + externalMemberId + '\'' +
                '}';
    }
}
