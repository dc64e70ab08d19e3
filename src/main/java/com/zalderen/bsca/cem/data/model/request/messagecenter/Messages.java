/*
 * Wraps an array of Message objects, which Gson maps to the key message and Parcel carries as a
 * Parcelable array. CREATOR rebuilds the array through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class Messages implements LoggerProvider, Parcelable {
    @SerializedName("message")
    private Message[] message;

    public Messages() {
    }

    public Messages(Parcel in) {
        // readParcelableArray returns a plain Parcelable[], or null when a null array was written;
        // the null check leaves message null in that case instead of failing.
        Parcelable[] parcelables = in.readParcelableArray(Message.class.getClassLoader());
        if (parcelables != null) {
            // Copying into a Message[] gives the field its declared type; an element that is not a
            // Message would throw ArrayStoreException here.
            this.message = Arrays.copyOf(parcelables, parcelables.length, Message[].class);
        }
    }

    public Message[] getMessage() {
        return message;
    }

    public void setMessage(Message[] message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array and each element's toString otherwise.
        return "Messages{" +
                "message=" + Arrays.toString(message) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.message, flags);
    }

    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override public Messages createFromParcel(Parcel source) {return new Messages(source);}

        @Override public Messages[] newArray(int size) {return new Messages[size];}
    };
}
