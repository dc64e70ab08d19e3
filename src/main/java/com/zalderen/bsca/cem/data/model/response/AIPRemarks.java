/*
 * Wraps an array of remark messages that Gson fills from the JSON key "messages". The array is
 * parceled as a single Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPRemarks implements Parcelable {

    @SerializedName("messages")
    private AIPRespMessages[] messages;

    public AIPRemarks(){}

    public AIPRemarks(Parcel in) {
        // The elements are rebuilt with AIPRespMessages's class loader. If writeToParcel wrote a
        // null array, the read returns null and messages stays null.
        Parcelable [] parcelables = in.readParcelableArray(AIPRespMessages.class.getClassLoader());
        if (parcelables != null) {
            // Arrays.copyOf with the target array class turns the generic Parcelable[] into a
            // typed AIPRespMessages[] of the same length. It throws ArrayStoreException if any
            // element has another type.
            messages = Arrays.copyOf(parcelables, parcelables.length, AIPRespMessages[].class);
        }

    }

    public static final Creator<AIPRemarks> CREATOR = new Creator<AIPRemarks>() {
        @Override
        public AIPRemarks createFromParcel(Parcel in) {
            return new AIPRemarks(in);
        }

        @Override
        public AIPRemarks[] newArray(int size) {
            return new AIPRemarks[size];
        }
    };

    public AIPRemarks(AIPRespMessages[] messages) {
        this.messages = messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPRespMessages[] getMessages() {
        return messages;
    }

    public void setMessages(AIPRespMessages[] messages) {
        this.messages = messages;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(messages, flags);

    }


    @Override
    public String toString() {
        // Prints only the array contents inside braces. Arrays.toString gives "null" for a null
        // array.
        return "{" +
                "messages=" + Arrays.toString(messages) +
                '}';
    }

}
