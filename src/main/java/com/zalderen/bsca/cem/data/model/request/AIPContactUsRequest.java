/*
 * Bundles an AIPRequestHeader and an AIPContactUsRequestBody as the contact-us request. Gson
 * serializes them under the keys requestHeader and requestBody, and they are parceled as two
 * nested Parcelables, header first. The Parcel constructor must read them in that same order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents an AIP Contact Us request.
 */
public class AIPContactUsRequest implements Parcelable {

    /**
     * Request header.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Request body.
     */
    @SerializedName("requestBody")
    private AIPContactUsRequestBody requestBody;

    /**
     * Default constructor.
     */
    public AIPContactUsRequest() {

    }

    /**
     * Constructor that takes a Parcel and gives you an object populated with its values.
     * @param parcel Parcelable Parcel object to read values from
     */
    public AIPContactUsRequest(final Parcel parcel) {
        // Each nested object is read with its own class's loader so that its CREATOR can be found.
        // If writeToParcel wrote a null part, the matching field comes back null.
        requestHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = parcel.readParcelable(AIPContactUsRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPContactUsRequest> CREATOR = new Creator<AIPContactUsRequest>() {
        @Override
        public AIPContactUsRequest createFromParcel(Parcel parcel) {
            return new AIPContactUsRequest(parcel);
        }

        @Override
        public AIPContactUsRequest[] newArray(int size) {
            return new AIPContactUsRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPContactUsRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPContactUsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public String toString() {
        // The nested parts print through their own toString methods, and a missing header or body
        // prints as the word null.
        return "AIPContactUsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
