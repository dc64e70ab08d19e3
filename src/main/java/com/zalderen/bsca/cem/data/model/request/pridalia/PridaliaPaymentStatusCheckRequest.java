/*
 * Couples a request header with a payment-status-check body under the Gson keys requestHeader and
 * requestBody. The pair is Parcelable so it can move between Android components. The header is
 * parceled before the body, both when writing and when reading back. Any new field must be added
 * at the same position in writeToParcel and in the Parcel constructor. The parts are set through
 * setters after the no-argument constructor and may be null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaPaymentStatusCheckRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;
    @SerializedName("requestBody")
    private PridaliaPaymentStatusCheckRequestBody requestBody;

    /**
     * Android calls this to rebuild an instance, or to allocate an array of them, from a parcel.
     */
    public static final Creator<PridaliaPaymentStatusCheckRequest> CREATOR =
            new Creator<PridaliaPaymentStatusCheckRequest>() {
                @Override
                public PridaliaPaymentStatusCheckRequest createFromParcel(Parcel source) {
                    return new PridaliaPaymentStatusCheckRequest(source);
                }

                @Override
                public PridaliaPaymentStatusCheckRequest[] newArray(int size) {
                    return new PridaliaPaymentStatusCheckRequest[size];
                }
            };

    /**
     * Reads the header and then the body, in the order writeToParcel wrote them. A null part stays
     * null.
     */
    public PridaliaPaymentStatusCheckRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaPaymentStatusCheckRequestBody.class.getClassLoader());
    }

    public PridaliaPaymentStatusCheckRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public PridaliaPaymentStatusCheckRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaPaymentStatusCheckRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaPaymentStatusCheckRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
