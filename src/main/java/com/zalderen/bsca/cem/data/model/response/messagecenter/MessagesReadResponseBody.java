/*
 * Holds the body of a message-center read reply, which Gson fills from the planMember key with a
 * single MessagesPlanMember. The parcelled form is that member's own class name and Parcel data,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MessagesReadResponseBody implements LoggerProvider, Parcelable {
    @SerializedName("planMember")
    private MessagesPlanMember planMember;

    public MessagesReadResponseBody() {
    }


    /**
     * Parcelable objects.
     */
    public MessagesReadResponseBody(Parcel parcel) {
        // MessagesPlanMember's class loader lets the framework resolve that type's CREATOR; a
        // member written as null reads back as null.
        planMember = parcel.readParcelable(MessagesPlanMember.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Everything the body holds is delegated to MessagesPlanMember's own writeToParcel.
        parcel.writeParcelable(planMember, flags);
    }

    /**
     * Getters & Setters
     */


    public MessagesPlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(MessagesPlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "MessageCenterRequestBody{" +
                "planMember=" + planMember +
                '}';
    }

    /**
     * Parcelable Creator
     */
    public static final Creator<MessagesReadResponseBody> CREATOR = new Creator<MessagesReadResponseBody>() {
        @Override
        public MessagesReadResponseBody createFromParcel(Parcel in) {
            return new MessagesReadResponseBody(in);
        }

        @Override
        public MessagesReadResponseBody[] newArray(int size) {
            return new MessagesReadResponseBody[size];
        }
    };
}
