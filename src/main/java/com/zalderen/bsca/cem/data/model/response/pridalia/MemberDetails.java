/*
 * Carries a member's subscriber id, UI channel and lob id as strings between Android components as
 * a Parcelable. An instance can be built empty and filled with setters, or restored from a parcel.
 * When restored, the three strings are read in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pridalia Wallet response bean object class.
 */

public class MemberDetails implements Parcelable {

    private String subscriberId;

    private String uiChannel;

    private String lobId;

    /**
     * Reads subscriberId, then uiChannel, then lobId, in write order. Reordering either side would
     * swap the values silently, since all three are strings.
     */
    public MemberDetails(Parcel in) {
        subscriberId = in.readString();
        uiChannel = in.readString();
        lobId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subscriberId);
        parcel.writeString(uiChannel);
        parcel.writeString(lobId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberDetails> CREATOR = new Creator<MemberDetails>() {
        @Override
        public MemberDetails createFromParcel(Parcel in) {
            return new MemberDetails(in);
        }

        @Override
        public MemberDetails[] newArray(int size) {
            return new MemberDetails[size];
        }
    };

    public MemberDetails(){

    }

    public String getLobId() {
        return lobId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getUiChannel() {
        return uiChannel;
    }

    public void setLobId(String lobId) {
        this.lobId = lobId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUiChannel(String uiChannel) {
        this.uiChannel = uiChannel;
    }

    @Override
    public String toString() {
        // Log output uses the label PridaliaBillingMemberDetails, so a log search for the class
        // name will not find it.
        return "PridaliaBillingMemberDetails{" +
                "subscriberId='" + subscriberId + '\'' +
                ", uiChannel='" + uiChannel + '\'' +
                ", lobId='" + lobId + '\'' +
                '}';
    }
}
