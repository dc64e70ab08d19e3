/*
 * Parcelable holder for a claim member's name and id, written to and read from a Parcel as two
 * strings. writeToParcel and the Parcel constructor must keep the same order, name then id, or the
 * two values come back swapped. CREATOR rebuilds instances through that constructor.
 */
package com.zalderen.bsca.cem.ui.mvp.home.claims;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimMemberFilter implements Parcelable {
    public static final Parcelable.Creator<ClaimMemberFilter> CREATOR = new Parcelable.Creator<ClaimMemberFilter>() {
        public ClaimMemberFilter createFromParcel(Parcel in) {
            return new ClaimMemberFilter(in);
        }

        public ClaimMemberFilter[] newArray(int size) {
            return new ClaimMemberFilter[size];
        }
    };
    private String memberName;
    private String memberId;

    /**
     * No-argument constructor; both fields stay null until the setters are called.
     */
    public ClaimMemberFilter() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberName);
        dest.writeString(memberId);
    }

    public ClaimMemberFilter(Parcel in) {
        this.memberName = in.readString();
        this.memberId = in.readString();
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ClaimMemberFilter{");
        sb.append("memberName='").append(memberName).append('\'');
        // The id is printed under the label memberID.
        sb.append(", memberID='").append(memberId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
