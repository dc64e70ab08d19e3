/*
 * Wraps a Message array, bound by Gson to the JSON key message, and parcels it as one Parcelable
 * array whose elements go through Message's own Parcel methods.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class Messages implements LoggerProvider, Parcelable {
    public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };
    @SerializedName("message")
    private Message[] message;

    public Messages() {
    }

    @Override
    public String toString() {
        return "Messages{" +
                "message=" + Arrays.toString(message) +
                '}';
    }

    public Messages(Parcel source) {
        // The Parcelable[] is copied into a Message[] because it cannot be cast directly. Unlike
        // Message's handling of its array, a null array read here leaves message null, not empty.
        Parcelable parcels[] = source.readParcelableArray(Message.class.getClassLoader());
        if (parcels != null)
            message = Arrays.copyOf(parcels, parcels.length, Message[].class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Message[] getMessage() {
        return message;
    }

    public void setMessage(Message[] message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole array, each element through Message.writeToParcel; a null array is
        // written as null and read back as null.
        dest.writeParcelableArray(message, flags);
    }

}
