/*
 * Carries a group ID and a member ID, which Gson serializes under the field names groupID and
 * memberID because no @SerializedName is given. In a Parcel the group string comes first and the
 * member string second.
 */
package com.zalderen.bsca.cem.data.model.request.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class VBBOverviewDetailsRequestBody implements LoggerProvider, Parcelable {

    private String groupID;
    private String memberID;


    /**
     * Reads the two strings in writeToParcel's order. Exchanging these lines would swap the group
     * and member values without any error.
     */
    public VBBOverviewDetailsRequestBody(Parcel in) {
        this.groupID = in.readString();
        this.memberID = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupID);
        dest.writeString(this.memberID);
    }

    public VBBOverviewDetailsRequestBody() {

    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<VBBOverviewDetailsRequestBody> CREATOR = new Creator<VBBOverviewDetailsRequestBody>() {

        @Override
        public VBBOverviewDetailsRequestBody createFromParcel(Parcel source) {
            return new VBBOverviewDetailsRequestBody(source);
        }

        @Override
        public VBBOverviewDetailsRequestBody[] newArray(int size) {
            return new VBBOverviewDetailsRequestBody[size];
        }
    };


    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String toString() {
        return "VBBOverviewDetailsRequestBody{" +
                "groupID='" + groupID + '\'' +
                ", memberID='" + memberID + '\'' +
                '}';
    }
}
