/*
 * Keeps five identifier strings for a member and round-trips them through a Parcel in one fixed
 * order: member key, subscriber's member key, employee id, subscriber id, SSN. The Parcel
 * constructor reads them back in that same order, and CREATOR hands that constructor to Android
 * when unparcelling. writeString and readString carry null through, so an id that was never set
 * comes back as null, not as an empty string.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains various IDs at member level. Not all of them might be present in the
 * response. Supported IDs:
 * memberKey, subscribersMemberKey, subscriberEmployeeId, subscriberId, SSN.
 */
public class DbpIdentifiers implements Parcelable {

    private String memberKey;
    private String subscribersMemberKey;
    private String subscriberEmployeeId;
    private String subscriberId;
    private String memberSSN;

    /**
     * Leaves every id null; values arrive later through the setters or through field mapping.
     */
    public DbpIdentifiers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberKey);
        dest.writeString(this.subscribersMemberKey);
        dest.writeString(this.subscriberEmployeeId);
        dest.writeString(this.subscriberId);
        dest.writeString(this.memberSSN);
    }

    /**
     * The order must match writeToParcel exactly, because a Parcel stores a bare sequence of
     * values with no names; swapping two reads would silently exchange two ids.
     */
    public DbpIdentifiers(Parcel in) {
        this.memberKey = in.readString();
        this.subscribersMemberKey = in.readString();
        this.subscriberEmployeeId = in.readString();
        this.subscriberId = in.readString();
        this.memberSSN = in.readString();
    }

    public static final Creator<DbpIdentifiers> CREATOR = new Creator<DbpIdentifiers>() {
        @Override
        public DbpIdentifiers createFromParcel(Parcel source) {
            return new DbpIdentifiers(source);
        }

        @Override
        public DbpIdentifiers[] newArray(int size) {
            return new DbpIdentifiers[size];
        }
    };

    public String getMemberKey() {
        return memberKey;
    }

    public String getMemberSSN() {
        return memberSSN;
    }

    public String getSubscriberEmployeeId() {
        return subscriberEmployeeId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSubscribersMemberKey() {
        return subscribersMemberKey;
    }

    public void setMemberKey(String memberKey) {
        this.memberKey = memberKey;
    }

    public void setMemberSSN(String memberSSN) {
        this.memberSSN = memberSSN;
    }

    public void setSubscriberEmployeeId(String subscriberEmployeeId) {
        this.subscriberEmployeeId = subscriberEmployeeId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscribersMemberKey(String subscribersMemberKey) {
        this.subscribersMemberKey = subscribersMemberKey;
    }

    @Override
    public String toString() {
        return "DbpIdentifiers{" +
                "memberKey='" + memberKey + '\'' +
                ", subscribersMemberKey='" + subscribersMemberKey + '\'' +
                ", subscriberEmployeeId='" + subscriberEmployeeId + '\'' +
                ", subscriberId='" + subscriberId + '\'' +
                ", memberSSN='" + memberSSN + '\'' +
                '}';
    }
}
