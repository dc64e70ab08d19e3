/*
 * Wraps an accumulation request as an AIPRequestHeader plus an AccumulationRequestBody, serialized
 * by Gson under "requestHeader" and "requestBody". The body in turn carries an
 * AccumulationPlanMember. Parcelling walks the same tree: this object writes the header and the
 * body, and each writes its own fields, so the whole request can be passed between Android
 * components and rebuilt.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccumulationRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AccumulationRequestBody requestBody;

    public AccumulationRequest() { }

    /**
     * Restores the header first and the body second, matching writeToParcel; a part written as
     * null is restored as null.
     */
    public AccumulationRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AccumulationRequestBody.class.getClassLoader());
    }

    public static final Creator<AccumulationRequest> CREATOR = new Creator<AccumulationRequest>() {
        @Override
        public AccumulationRequest createFromParcel(Parcel in) {
            return new AccumulationRequest(in);
        }

        @Override
        public AccumulationRequest[] newArray(int size) {
            return new AccumulationRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AccumulationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AccumulationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Builds its text from the header's and body's toString, so the output nests the plan member's
     * fields inside requestBody.
     */
    @Override
    public String toString() {
        return "AccumulationRequest{" + "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Flags are forwarded unchanged to both nested objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
