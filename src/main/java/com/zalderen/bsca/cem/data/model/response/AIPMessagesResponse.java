/*
 * Wraps the array of message entries that Gson fills from the JSON key "message". The array is
 * parceled as a single Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPMessagesResponse implements Parcelable {

    @SerializedName("message")
    private MessageResponse[] message;

    public AIPMessagesResponse(Parcel in) {
        // The elements are unparcelled with MessageResponse's class loader. If writeToParcel wrote
        // a null array, the read returns null and the field stays null.
        Parcelable [] parcelables = in.readParcelableArray(MessageResponse.class.getClassLoader());
        if (parcelables != null) {
            // Arrays.copyOf with the target array class turns the generic Parcelable[] into a
            // typed MessageResponse[] of the same length. It throws ArrayStoreException if any
            // element is not a MessageResponse.
            message = Arrays.copyOf(parcelables, parcelables.length, MessageResponse[].class);
        }
    }

    public static final Creator<AIPMessagesResponse> CREATOR = new Creator<AIPMessagesResponse>() {
        @Override
        public AIPMessagesResponse createFromParcel(Parcel in) {
            return new AIPMessagesResponse(in);
        }

        @Override
        public AIPMessagesResponse[] newArray(int size) {
            return new AIPMessagesResponse[size];
        }
    };

    @Override
    public String toString() {
        return "AIPMessagesResponse{" +
                "message=" + Arrays.toString(message) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MessageResponse[] getMessage() {
        return message;
    }

    public void setMessage(MessageResponse[] message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(message, flags);
    }
}
