/*
 * Holds the payload of a drug search reply: a transaction id, a list of Data entries and a
 * Pagination block. It writes them to a Parcel as the transaction id, then the list, then the
 * pagination, and the constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxDssResponseBody implements Parcelable {

    @SerializedName("transaction_id")
    private final String transactionId;

    @SerializedName("data")
    private final List<Data> data;

    @SerializedName("pagination")
    private final Pagination pagination;

    protected RxDssResponseBody(Parcel in) {
        transactionId = in.readString();
        // createTypedArrayList builds each element with Data.CREATOR. It is the counterpart of
        // writeTypedList, which stores a count and then each Data without class names. A null list
        // comes back as null.
        data = in.createTypedArrayList(Data.CREATOR);
        pagination = in.readParcelable(Pagination.class.getClassLoader());
    }

    public static final Creator<RxDssResponseBody> CREATOR = new Creator<RxDssResponseBody>() {
        @Override
        public RxDssResponseBody createFromParcel(Parcel in) {
            return new RxDssResponseBody(in);
        }

        @Override
        public RxDssResponseBody[] newArray(int size) {
            return new RxDssResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(transactionId);
        parcel.writeTypedList(data);
        // Pagination is written as a full Parcelable with its class name, unlike the list
        // elements, which rely on the fixed Data creator.
        parcel.writeParcelable(pagination, flags);
    }

    public List<Data> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "RxDssResponseBody{" +
                "transactionId='" + transactionId + '\'' +
                ", data=" + data +
                ", pagination=" + pagination +
                '}';
    }

}
