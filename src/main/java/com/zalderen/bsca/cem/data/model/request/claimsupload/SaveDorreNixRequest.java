/*
 * Top-level save request that pairs a header with a body holding one SaveClaim, under the JSON
 * keys requestHeader and requestBody. For parceling, the header and then the body are written in
 * turn and read back in the same order. Each nested object is rebuilt through its own CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SaveDorreNixRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private SaveDorreNixRequestBody requestBody;

    @Override
    public int describeContents() {
        return 0;
    }
// request body and request header

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable stores the class name ahead of the contents so readParcelable can find
        // the matching CREATOR. A null field is written as a null marker and comes back null.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    protected SaveDorreNixRequest(final Parcel in) {
        // These two reads must stay in the order used by writeToParcel, header first.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(SaveDorreNixRequestBody.class.getClassLoader());
    }

    public void setRequestBody(SaveDorreNixRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SaveDorreNixRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    public static final Parcelable.Creator<SaveDorreNixRequest> CREATOR = new Parcelable.Creator<SaveDorreNixRequest>() {
        @Override
        public SaveDorreNixRequest createFromParcel(final Parcel source) {
            return new SaveDorreNixRequest(source);
        }

        @Override
        public SaveDorreNixRequest[] newArray(final int size) {
            return new SaveDorreNixRequest[size];
        }
    };

    public SaveDorreNixRequest() {
    }
}
