/*
 * Holds the array of message entries to delete, which Gson serializes under the message key and
 * which passes through a Parcel as a typed array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPDeleteMessages implements Parcelable {

    @SerializedName("message")
    private AIPDeleteMessageRequest[] message;

    public AIPDeleteMessages(){
        
    }

    public AIPDeleteMessageRequest[] getMessage() {
        return message;
    }

    public void setMessage(AIPDeleteMessageRequest[] message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AIPDeleteMessages{" +
                "message=" + Arrays.toString(message) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray records the length and then each element with its class name, or a
        // null marker when the array itself is null.
        dest.writeParcelableArray(this.message, flags);
    }

    public AIPDeleteMessages(Parcel in) {
        Parcelable[] parcelables = in.readParcelableArray(AIPDeleteMessageRequest.class.getClassLoader());
        if (parcelables != null) {
            // readParcelableArray returns a Parcelable[], so a plain cast to
            // AIPDeleteMessageRequest[] would throw. copyOf builds a correctly typed array
            // instead; for example, three entries give a length-3 AIPDeleteMessageRequest[]. A
            // null array leaves message null.
            this.message = Arrays.copyOf(parcelables,parcelables.length,AIPDeleteMessageRequest[].class);

        }
    }

    public static final Parcelable.Creator<AIPDeleteMessages> CREATOR = new Parcelable.Creator<AIPDeleteMessages>() {
        @Override
        public AIPDeleteMessages createFromParcel(Parcel source) {
            return new AIPDeleteMessages(source);
        }

        @Override
        public AIPDeleteMessages[] newArray(int size) {
            return new AIPDeleteMessages[size];
        }
    };
}
