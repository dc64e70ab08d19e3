/*
 * Single-field wrapper that places a MessageCenterPlanMember under the JSON key planMember, one
 * level between the request and the query values. Parcel transfer writes that one nested object
 * and reads it back through its CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MessageCenterRequestBody implements LoggerProvider, Parcelable {
    @SerializedName("planMember")
    private MessageCenterPlanMember planMember;

    public MessageCenterRequestBody() {
    }

    public MessageCenterRequestBody(Parcel in) {
        // The cast narrows the untyped readParcelable result; a null plan member reads back as
        // null and passes through the cast unchanged.
        this.planMember = (MessageCenterPlanMember) in.readParcelable(MessageCenterPlanMember.class.getClassLoader());
    }

    public MessageCenterPlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(MessageCenterPlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "MessageCenterRequestBody{" +
                "planMember=" + planMember +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only entry written, so it matches the single read in the Parcel constructor.
        dest.writeParcelable(this.planMember, flags);
    }

    public static final Parcelable.Creator<MessageCenterRequestBody> CREATOR = new Parcelable.Creator<MessageCenterRequestBody>() {
        @Override
        public MessageCenterRequestBody createFromParcel(Parcel source) {
            return new MessageCenterRequestBody(source);
        }

        @Override
        public MessageCenterRequestBody[] newArray(int size) {
            return new MessageCenterRequestBody[size];
        }
    };
}
