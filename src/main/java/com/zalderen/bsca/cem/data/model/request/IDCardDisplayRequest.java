/*
 * A request made of a header and an ID card display body, which Gson maps to the keys
 * requestHeader and requestBody. Both parts are parcelled as nested Parcelables, header first, and
 * toString joins their own toString output.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IDCardDisplayRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private IDCardDisplayRequestBody requestBody;

    public IDCardDisplayRequest(Parcel in) {
        // The header is read before the body to match writeToParcel, and each read uses that
        // type's class loader to find its CREATOR.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(IDCardDisplayRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so a request with an unset header or body still parcels
        // and reads that part back as null.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public IDCardDisplayRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IDCardDisplayRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(IDCardDisplayRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {

        // StringBuilder.append adds the text null for a null reference, so an unset part does not
        // throw here.
        StringBuilder request = new StringBuilder();
        request.append("{").append("requestHeader=").append(requestHeader);
        request.append(", requestBody=").append(requestBody).append("}");

        return request.toString();
    }


    public static final Creator<IDCardDisplayRequest> CREATOR = new Creator<IDCardDisplayRequest>() {
        @Override
        public IDCardDisplayRequest createFromParcel(Parcel in) {
            return new IDCardDisplayRequest(in);
        }

        @Override
        public IDCardDisplayRequest[] newArray(int size) {
            return new IDCardDisplayRequest[size];
        }
    };
}
