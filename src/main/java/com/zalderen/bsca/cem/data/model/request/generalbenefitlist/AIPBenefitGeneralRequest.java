/*
 * Top-level request for the general benefit list: an AIPRequestHeader plus a body that holds the
 * products, which Gson serializes under requestHeader and requestBody. As a Parcelable it nests
 * its two parts. Each part is written with writeParcelable and rebuilt with the class loader of
 * its own type.
 */
package com.zalderen.bsca.cem.data.model.request.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPBenefitGeneralRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AIPBenefitGeneralRequestBody requestBody;

    public static final Creator<AIPBenefitGeneralRequest> CREATOR = new Creator<AIPBenefitGeneralRequest>() {
        @Override
        public AIPBenefitGeneralRequest createFromParcel(Parcel source) {
            return new AIPBenefitGeneralRequest(source);
        }

        @Override
        public AIPBenefitGeneralRequest[] newArray(int size) {
            return new AIPBenefitGeneralRequest[size];
        }
    };

    /**
     * Both parts start as null and are filled in through the setters.
     */
    public AIPBenefitGeneralRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        // The header goes before the body. A null part is written as a null marker, so a request
        // with no body still parcels and reads back with a null body.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public AIPBenefitGeneralRequest(Parcel in) {
        // The reads mirror the write order, and the class loaders let the Parcel load the recorded
        // concrete classes.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(AIPBenefitGeneralRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public AIPBenefitGeneralRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPBenefitGeneralRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
