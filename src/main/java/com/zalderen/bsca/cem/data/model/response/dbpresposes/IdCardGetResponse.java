/*
 * Wraps one ID card image response: a response header and a body holding the image list, mapped
 * from the JSON keys responseHeader and responseBody through @SerializedName. Both parts are
 * nested Parcelables. writeToParcel delegates to their own writeToParcel, and the Parcel
 * constructor restores them in the same header-then-body order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class IdCardGetResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private IdCardGetResponseBody responseBody;

    public IdCardGetResponse() {
    }

    /////////////
    // Parcels
    /////////////
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data, and writes a null
        // marker if the field is null, so a missing header or body survives the round trip as
        // null.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public IdCardGetResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(IdCardSearchResponseBody.class.getClassLoader());
    }

    /**
     * Looked up by name when an IdCardGetResponse is read back from a Parcel or Bundle. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<IdCardGetResponse> CREATOR = new Creator<IdCardGetResponse>() {
        @Override
        public IdCardGetResponse createFromParcel(Parcel source) {
            return new IdCardGetResponse(source);
        }

        @Override
        public IdCardGetResponse[] newArray(int size) {
            return new IdCardGetResponse[size];
        }
    };


    /////////////
    // Getters / Setters
    /////////////


    public IdCardGetResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(IdCardGetResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "VisionBenefitResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
