/*
 * Holds an array of Message objects, serialized by Gson under the key message and parcelled as a
 * typed Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Message;

public class AIPMessages implements Parcelable {

    @SerializedName("message") private Message[] message;

    public AIPMessages() {

    }

    public Message[] getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AIPMessages{" +
                "message=" + Arrays.toString(message) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray writes the length and each element with its class name, which is
        // what readParcelableArray uses to rebuild them.
        dest.writeParcelableArray(message, flags);
    }

    public AIPMessages(Parcel in) {
        // readParcelableArray returns Parcelable[], so Arrays.copyOf converts it into a Message[]
        // of the same length. A null array leaves message null.
        Parcelable[] messages = in.readParcelableArray(Message.class.getClassLoader());
        if (messages != null) {
            message = Arrays.copyOf(messages, messages.length, Message[].class);
        }
    }

    public static final Creator<AIPMessages> CREATOR = new Creator<AIPMessages>() {
        @Override
        public AIPMessages createFromParcel(Parcel in) {
            return new AIPMessages(in);
        }

        @Override
        public AIPMessages[] newArray(int size) {
            return new AIPMessages[size];
        }
    };

    public void setMessage(Message[] message) {
        this.message = message;
    }
}
