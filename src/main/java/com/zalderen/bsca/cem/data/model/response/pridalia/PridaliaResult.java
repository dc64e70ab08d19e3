/*
 * Holds a reply outcome: a status code string and an array of StatusMessage entries, which Gson
 * fills from "statusCode" and "statusMessages". It is nested inside the body types here and is
 * copied through a Parcel as the code first, then the typed array. The fields are declared below
 * the methods, which has no effect on Gson or on the parcel order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaResult implements Parcelable {

    /**
     * Protected, so outside the package and its subclasses, instances come from Gson or CREATOR.
     * createTypedArray reads a length and then each element through the StatusMessage creator; an
     * array written as null reads back as null, and an empty array reads back as empty.
     */
    protected PridaliaResult(Parcel in) {
        statusCode = in.readString();
        statusMessages = in.createTypedArray(StatusMessage.getCREATOR());
    }

    /**
     * Arrays.toString prints each message through its own toString, or prints null for a null
     * array.
     */
    @Override
    public String toString() {
        return "PridaliaPaymentAuthResult{" +
                "statusCode='" + statusCode + '\'' +
                ", statusMessages=" + Arrays.toString(statusMessages) +
                '}';
    }

    public static final Creator<PridaliaResult> CREATOR = new Creator<PridaliaResult>() {
        @Override
        public PridaliaResult createFromParcel(Parcel in) {
            return new PridaliaResult(in);
        }

        @Override
        public PridaliaResult[] newArray(int size) {
            return new PridaliaResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        // Pairs with createTypedArray in the constructor. writeTypedArray stores the length and
        // then each element without its class name, which is why the reader needs the creator.
        dest.writeTypedArray(statusMessages, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("statusMessages")
    private StatusMessage[] statusMessages;

    public String getStatusCode() {
        return statusCode;
    }

    public StatusMessage[] getStatusMessages() {
        return statusMessages;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessages(StatusMessage[] statusMessages) {
        this.statusMessages = statusMessages;
    }
}
