/*
 * Request for a dental token: an AIPRequestHeader plus a DentalTokenRequestBody that holds the
 * subscriber id and the refresh flag. Gson sends the two parts as requestHeader and requestBody,
 * and the Parcel form writes the header first.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DentalTokenRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private DentalTokenRequestBody requestBody;

    public DentalTokenRequest(){}

    /**
     * The order here must match the Parcel constructor. Swapping the two writes would make it
     * rebuild the header from the body's bytes.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public DentalTokenRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        // Each read returns null if null was written for that part.
        this.requestBody = in.readParcelable(DentalTokenRequestBody.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unmarshalling, and newArray lets it allocate a
     * DentalTokenRequest array of a given size.
     */
    public static final Parcelable.Creator<DentalTokenRequest> CREATOR = new Parcelable.Creator<DentalTokenRequest>() {
        @Override public DentalTokenRequest createFromParcel(Parcel source) {
            return new DentalTokenRequest(source);
        }

        @Override public DentalTokenRequest[] newArray(int size) {
            return new DentalTokenRequest[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public DentalTokenRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DentalTokenRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
