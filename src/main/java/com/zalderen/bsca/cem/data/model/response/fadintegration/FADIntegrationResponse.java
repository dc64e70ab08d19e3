/*
 * Holds a response made of a header and a body, filled from JSON by Gson through the two
 * @SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * the header and then the body, and the Parcel constructor reads them back in that same order, so
 * the two methods must stay in step.
 */
package com.zalderen.bsca.cem.data.model.response.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class FADIntegrationResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private FADIntegrationResponseBody responseBody;

    public FADIntegrationResponse() {

    }


    /**
     * Each field is read with its own class's loader so that the class name stored by
     * writeParcelable can be resolved; a null written on the other side comes back as null here.
     */
    public FADIntegrationResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(FADIntegrationResponseBody.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep the name
     * CREATOR.
     */
    public static final Creator<FADIntegrationResponse> CREATOR = new Creator<FADIntegrationResponse>() {
        @Override
        public FADIntegrationResponse createFromParcel(Parcel in) {
            return new FADIntegrationResponse(in);
        }

        @Override
        public FADIntegrationResponse[] newArray(int size) {
            return new FADIntegrationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * @return FADIntegrationResponseBody
     */
    public FADIntegrationResponseBody getResponseBody() {
        return this.responseBody;
    }

    /**
     * @return AIPResponseHeader
     */
    public AIPResponseHeader getResponseHeader() {
        return this.responseHeader;
    }

    /**
     * @param responseBody
     */
    public void setResponseBody(FADIntegrationResponseBody responseBody){
        this.responseBody = responseBody;
    }

    /**
     *
     * @param responseHeader
     */
    public void setResponseHeader(AIPResponseHeader responseHeader){
        this.responseHeader = responseHeader;
    }


    @Override
    public String toString() {
        // Nested objects print through their own toString, or as "null" when unset.
        return "FADIntegrationResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
