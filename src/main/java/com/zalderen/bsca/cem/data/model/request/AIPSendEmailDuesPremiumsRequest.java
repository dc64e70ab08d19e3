/*
 * Wraps one email dues and premiums request as an AIPRequestHeader plus an
 * AIPEmailDuesPremiumsRequestBody, under the JSON keys "requestHeader" and "requestBody". Both
 * parts are nested Parcelables. They are written header first and read back in the same order,
 * each with its own type's class loader, so the body type must itself be Parcelable with a
 * CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPSendEmailDuesPremiumsRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AIPEmailDuesPremiumsRequestBody requestBody;

    public AIPSendEmailDuesPremiumsRequest() {
    }

    /**
     * The header must be read before the body because writeToParcel writes it first; each read
     * returns null when that part was written as null.
     */
    public AIPSendEmailDuesPremiumsRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AIPEmailDuesPremiumsRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPSendEmailDuesPremiumsRequest> CREATOR =
            new Creator<AIPSendEmailDuesPremiumsRequest>() {
                @Override
                public AIPSendEmailDuesPremiumsRequest createFromParcel(Parcel in) {
                    return new AIPSendEmailDuesPremiumsRequest(in);
                }

                @Override
                public AIPSendEmailDuesPremiumsRequest[] newArray(int size) {
                    return new AIPSendEmailDuesPremiumsRequest[size];
                }
    };

    @Override
    public int describeContents() { return 0; }

    public AIPEmailDuesPremiumsRequestBody getRequestBody() { return requestBody; }

    public AIPRequestHeader getRequestHeader() { return requestHeader; }

    public void setRequestBody(AIPEmailDuesPremiumsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Uses the nested objects' own toString output, so the printed text is only as detailed as
     * those classes make it.
     */
    @Override
    public String toString() {
        return "AIPSendEmailDuesPremiumsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Delegates to the header's and body's own writeToParcel through writeParcelable, which also
     * records their class so they can be recreated.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
