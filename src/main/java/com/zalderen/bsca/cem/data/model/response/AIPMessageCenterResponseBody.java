/*
 * Holds the single nested plan-member object, which Gson fills from the JSON key "planMember". The
 * class is a Parcelable, so the whole body can pass between Android components. The Parcel
 * constructor and writeToParcel each move only that one object, so the write and the read must
 * stay paired.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMessageCenterResponseBody implements LoggerProvider, Parcelable {


    @SerializedName("planMember")
    private AIPMessagePlanMemberResponse aipMessagePlanMemberResponse;

    public AIPMessageCenterResponseBody() {
    }

    /**
     * Rebuilds the body from a Parcel that writeToParcel produced. If the child was written as
     * null, it comes back as null.
     */
    public AIPMessageCenterResponseBody(Parcel in) {
        aipMessagePlanMemberResponse = in.readParcelable(AIPMessagePlanMemberResponse.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when it unparcels the type. createFromParcel hands
     * off to the Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<AIPMessageCenterResponseBody> CREATOR = new Creator<AIPMessageCenterResponseBody>() {
        @Override
        public AIPMessageCenterResponseBody createFromParcel(Parcel in) {
            return new AIPMessageCenterResponseBody(in);
        }

        @Override
        public AIPMessageCenterResponseBody[] newArray(int size) {
            return new AIPMessageCenterResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(aipMessagePlanMemberResponse, flags);
    }

    public AIPMessageCenterResponseBody(AIPMessagePlanMemberResponse aipMessagePlanMemberResponse) {
        this.aipMessagePlanMemberResponse = aipMessagePlanMemberResponse;
    }

    public AIPMessagePlanMemberResponse getAipMessagePlanMemberResponse() {
        return aipMessagePlanMemberResponse;
    }

    public void setAipMessagePlanMemberResponse(AIPMessagePlanMemberResponse aipMessagePlanMemberResponse) {
        this.aipMessagePlanMemberResponse = aipMessagePlanMemberResponse;
    }

    @Override
    public String toString() {
        return "AIPMessageCenterResponseBody{" +
                "aipMessagePlanMemberResponse=" + aipMessagePlanMemberResponse +
                '}';
    }
}
