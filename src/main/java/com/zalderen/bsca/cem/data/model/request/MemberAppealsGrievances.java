/*
 * Pairs a member identifier with an external identifier, both strings. They are set through the
 * two-argument constructor or setters and passed between Android components as a Parcel holding
 * memberId then externalId.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberAppealsGrievances implements Parcelable{

    private String memberId;
    private String externalId;

    public MemberAppealsGrievances() {
    }

    /**
     * memberId comes first and externalId second. Both are Strings, so swapped arguments still
     * compile.
     */
    public MemberAppealsGrievances(String memberId, String externalId) {
        this.memberId = memberId;
        this.externalId = externalId;
    }

    public static final Creator<MemberAppealsGrievances> CREATOR = new Creator<MemberAppealsGrievances>() {
        @Override
        public MemberAppealsGrievances createFromParcel(Parcel in) {
            return new MemberAppealsGrievances(in);
        }

        @Override
        public MemberAppealsGrievances[] newArray(int size) {
            return new MemberAppealsGrievances[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads memberId then externalId in this order; keep both in step.
        parcel.writeString(memberId);
        parcel.writeString(externalId);
    }

    public MemberAppealsGrievances(Parcel in) {
        memberId = in.readString();
        externalId = in.readString();
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getExternalId() {
        return externalId;
    }

    /**
     * Named with a capital D, but it writes the same field that getExternalId reads.
     */
    public void setExternalID(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public String toString() {
        // Gives, for example, MemberAppealsGrievances {memberId='M1', externalId='E1'}, with a
        // space before the brace.
        return "MemberAppealsGrievances {" +
                "memberId='" + memberId + '\'' +
                ", externalId='" + externalId + '\'' +
                '}';
    }
}
