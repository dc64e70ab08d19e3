/*
 * Carries a subscriber identifier, a group identifier and a suffix as strings. Each is settable on
 * its own, and all three pass between Android components as a Parcel that is written and read in
 * that same three-field order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class IDCardPlanMember implements LoggerProvider, Parcelable {
    private String subscriberIdentifier;
    private String groupIdentifier;
    private String suffix;

    /**
     * All three fields stay null until a setter assigns them.
     */
    public IDCardPlanMember() {

    }

    /**
     * Reads positionally and must stay in step with writeToParcel: subscriberIdentifier, then
     * groupIdentifier, then suffix.
     */
    public IDCardPlanMember(Parcel in) {
        subscriberIdentifier = in.readString();
        groupIdentifier = in.readString();
        suffix = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances. newArray returns a null-filled array.
     */
    public static final Creator<IDCardPlanMember> CREATOR = new Creator<IDCardPlanMember>() {
        @Override
        public IDCardPlanMember createFromParcel(Parcel in) {
            return new IDCardPlanMember(in);
        }

        @Override
        public IDCardPlanMember[] newArray(int size) {
            return new IDCardPlanMember[size];
        }
    };

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subscriberIdentifier);
        parcel.writeString(groupIdentifier);
        parcel.writeString(suffix);
    }

    @Override
    public String toString() {
        // With only suffix set to 01 this yields IDCardPlanMember{subscriberIdentifier='null',
        // groupIdentifier='null', suffix='01'}.
        return "IDCardPlanMember{" +
                "subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", groupIdentifier='" + groupIdentifier + '\'' +
                ", suffix='" + suffix + '\'' +
                '}';
    }
}
