/*
 * Carries the error object of a current-prescription response body: a nested RxMessage plus two
 * strings, set by Gson or by the Parcel constructor and read through getters only. The constructor
 * reads the message, then the value of key "category", then the detail code, the same order
 * writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxError implements Parcelable {
    @SerializedName("message")
    private final RxMessage message;
    /**
     * Holds the value of JSON key "category"; getBatchId returns this value.
     */
    @SerializedName("category")
    private final String batchId;
    @SerializedName("detail_code")
    private final String detailCode;

    protected RxError(Parcel in) {
        message = in.readParcelable(RxMessage.class.getClassLoader());
        batchId = in.readString();
        detailCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null message is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(message, flags);
        dest.writeString(batchId);
        dest.writeString(detailCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RxError> CREATOR = new Creator<RxError>() {
        @Override
        public RxError createFromParcel(Parcel in) {
            return new RxError(in);
        }

        @Override
        public RxError[] newArray(int size) {
            return new RxError[size];
        }
    };

    public String getBatchId() {
        return batchId;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public RxMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RxError{" +
                "message=" + message +
                ", batchId='" + batchId + '\'' +
                ", detailCode='" + detailCode + '\'' +
                '}';
    }
}
