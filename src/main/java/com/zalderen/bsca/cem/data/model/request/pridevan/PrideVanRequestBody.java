/*
 * Holds a member id and a group id for a PrideVan request. The fields have no SerializedName
 * annotations, so under Gson's default naming the JSON keys are memberId and groupId.
 */
package com.zalderen.bsca.cem.data.model.request.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PrideVanRequestBody implements LoggerProvider, Parcelable {
    private String memberId;

    private String groupId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public PrideVanRequestBody(Parcel in) {
        // Reads memberId then groupId, which must mirror writeToParcel. Both values are plain
        // strings, so a swapped order would silently swap them.
        memberId = in.readString();
        groupId = in.readString();
    }

    public PrideVanRequestBody() {
    }

    public static final Creator<PrideVanRequestBody> CREATOR = new Creator<PrideVanRequestBody>() {
        @Override
        public PrideVanRequestBody createFromParcel(Parcel in) {
            return new PrideVanRequestBody(in);
        }

        @Override
        public PrideVanRequestBody[] newArray(int size) {
            return new PrideVanRequestBody[size];
        }
    };

    @Override
    public String toString() {
        return "PrideVanRequestBody{" +
                "memberId='" + memberId + "'" +
                "groupId='" + groupId + "'" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as a null marker and read back as null.
        dest.writeString(memberId);
        dest.writeString(groupId);
    }
}
