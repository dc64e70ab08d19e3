/*
 * Builds the copay request from the shared AIPRequestHeader plus a body type taken from the
 * generalbenefitlist package, and Gson names the two parts "requestHeader" and "requestBody". The
 * class holds no logic of its own: the setters fill the two fields, Gson turns them into JSON, and
 * writeToParcel with the Parcel constructor moves them through a Parcel. Both Parcel methods
 * handle the header before the body, and that shared order is what keeps reads aligned with
 * writes.
 */
package com.zalderen.bsca.cem.data.model.request.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequestBody;
import com.google.gson.annotations.SerializedName;

public class AIPBenefitCopayRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * The body type is reused from the general benefit list request rather than being specific to
     * copay.
     */
    @SerializedName("requestBody")
    private AIPBenefitGeneralRequestBody requestBody;

    public static final Parcelable.Creator<AIPBenefitCopayRequest> CREATOR = new Parcelable.Creator<AIPBenefitCopayRequest>() {
        public AIPBenefitCopayRequest createFromParcel(Parcel pc) {
            return new AIPBenefitCopayRequest(pc);
        }

        public AIPBenefitCopayRequest[] newArray(int size) {
            return new AIPBenefitCopayRequest[size];
        }
    };

    public AIPBenefitCopayRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written first; the Parcel constructor relies on this order when reading.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public AIPBenefitCopayRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        // The body type's own loader resolves the nested Parcelable's class; an entry written as
        // null gives null.
        requestBody = in.readParcelable(AIPBenefitGeneralRequestBody.class.getClassLoader());
    }

    @Override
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
        return "AIPBenefitCopayRequest" + "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody +
          "}";
    }
}
