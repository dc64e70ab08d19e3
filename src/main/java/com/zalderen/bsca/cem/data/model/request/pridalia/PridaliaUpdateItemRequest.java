/*
 * Combines the shared request header with an update-item body into one request, under the JSON
 * keys requestHeader and requestBody. Both parts are nested through writeParcelable and read back
 * header first, then body, so each part's own Parcel code handles its fields.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaUpdateItemRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaUpdateItemRequestBody requestBody;

    public static final Creator<PridaliaUpdateItemRequest> CREATOR = new Creator<PridaliaUpdateItemRequest>() {
        @Override
        public PridaliaUpdateItemRequest createFromParcel(Parcel in) {
            return new PridaliaUpdateItemRequest(in);
        }

        @Override
        public PridaliaUpdateItemRequest[] newArray(int size) {
            return new PridaliaUpdateItemRequest[size];
        }
    };

    public PridaliaUpdateItemRequest() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Protected, so code outside this package and its subclasses cannot call it directly.
     * Unparcelling still works because the CREATOR inside this class invokes it.
     */
    protected PridaliaUpdateItemRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaUpdateItemRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public PridaliaUpdateItemRequestBody getRequestBody() {
        return this.requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return this.requestHeader;
    }

    /**
     * Replaces only the body; the header is set separately.
     */
    public void setRequestBody(PridaliaUpdateItemRequestBody pridaliaUpdateItemRequestBody) {
        this.requestBody = pridaliaUpdateItemRequestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader pridaliaRequestHeader) {
        this.requestHeader = pridaliaRequestHeader;
    }

    public String toString() {
        return "PridaliaUpdateItemRequest{requestHeader=" + this.requestHeader + ", requestBody=" + this.requestBody + "}";
    }
}
