/*
 * Carries an array of Message objects under the JSON key message for a delete-message request, and
 * parcels it as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Message;

/**
 * Class that represents an AIP Delete Message request.
 */
public class AIPDeleteMessage implements Parcelable {

    @SerializedName("message")
    private Message[] message;

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to Message[], so the
     * elements are copied into a new Message[] of the same length. If a null array was written,
     * message stays null.
     */
    public AIPDeleteMessage(final Parcel parcel) {
        Parcelable[] parcelables = parcel.readParcelableArray(Message.class.getClassLoader());
        if (parcelables != null) {
            message = Arrays.copyOf(parcelables, parcelables.length, Message[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(message, flags);
    }

    public static final Creator<AIPDeleteMessage> CREATOR = new Creator<AIPDeleteMessage>() {
        @Override
        public AIPDeleteMessage createFromParcel(Parcel parcel) {
            return new AIPDeleteMessage(parcel);
        }

        @Override
        public AIPDeleteMessage[] newArray(int size) {
            return new AIPDeleteMessage[size];
        }
    };
}
