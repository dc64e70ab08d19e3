/*
 * Top-level benefit detail request that joins the shared AIPRequestHeader with an
 * AIPBenefitDetailRequestBody, serialized by Gson as "requestHeader" and "requestBody". The JSON
 * nests as requestBody.products.product[].services.service[], following the chain of model classes
 * in this package. writeToParcel and the Parcel constructor handle the header before the body, so
 * the two methods must keep that order.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    /**
     * Remains null until setRequestBody is called, because the no-argument constructor leaves both
     * fields unset.
     */
    @SerializedName("requestBody")
    private AIPBenefitDetailRequestBody requestBody;

    public static final Parcelable.Creator<AIPBenefitDetailRequest> CREATOR = new Parcelable.Creator<AIPBenefitDetailRequest>() {
        public AIPBenefitDetailRequest createFromParcel(Parcel pc) {
            return new AIPBenefitDetailRequest(pc);
        }

        public AIPBenefitDetailRequest[] newArray(int size) {
            return new AIPBenefitDetailRequest[size];
        }
    };

    public AIPBenefitDetailRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object writes its own class marker and contents, so the whole product and
        // service tree is flattened here.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public AIPBenefitDetailRequest(Parcel in) {
        // Reads the header first and then the body, matching the write order; a field written as
        // null comes back as null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AIPBenefitDetailRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPBenefitDetailRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailRequest" + "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody +
          "}";
    }
}
