/*
 * Wraps only the shared request header, which Gson writes under the key requestHeader and Parcel
 * carries as a single nested entry. CREATOR rebuilds it through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.makeapayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SubmitPayment implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    public SubmitPayment() {
    }
    public SubmitPayment(Parcel in) {
        // Uses the untyped readParcelable on every API level; it must read exactly what
        // writeToParcel wrote, which is the single header entry.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubmitPayment> CREATOR = new Parcelable.Creator<SubmitPayment>() {
        @Override public SubmitPayment createFromParcel(Parcel source) {
            return new SubmitPayment(source);
        }

        @Override public SubmitPayment[] newArray(int size) {
            return new SubmitPayment[size];
        }
    };

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The header is the only entry written, so a null header becomes a null marker and reads
        // back as null.
        dest.writeParcelable(this.requestHeader, flags);
    }
}
