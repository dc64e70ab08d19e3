/*
 * Wraps a specialty listing reply as a header and a body, filled from JSON by Gson through the
 * responseHeader and responseBody keys and carried between Android components as a Parcelable.
 * writeToParcel writes the header and then the body, and the Parcel constructor reads them back in
 * that same order through CREATOR. Changing the order on one side alone would hand each field the
 * other's bytes.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * This bean models a specialty listing response.
 * </p>
 */
public class SpecialtyListingResponse implements Parcelable {

    public static final Creator<SpecialtyListingResponse> CREATOR = new Creator<SpecialtyListingResponse>() {
        @Override
        public SpecialtyListingResponse createFromParcel(Parcel source) {
            return new SpecialtyListingResponse(source);
        }

        @Override
        public SpecialtyListingResponse[] newArray(int size) {
            return new SpecialtyListingResponse[size];
        }
    };
    /**
     * Holds response header.
     */
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader = null;
    /**
     * Holds response body.
     */
    @SerializedName("responseBody")
    private SpecialtyListingResponseBody responseBody = null;

    /**
     * Initializes SpecialtyListingResponse from parcel.
     *
     * @param pList parcel data.
     */
    public SpecialtyListingResponse(Parcel pList) {
        // Each nested object is read with its own class's loader so the Parcel can resolve that
        // class. A part written as null by writeParcelable comes back as null here.
        responseHeader = pList.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = pList.readParcelable(SpecialtyListingResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Gives back the same static CREATOR instance, so callers may use either form.
     */
    public static Creator<SpecialtyListingResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returning 0 declares no file descriptors among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets responseBody.
     *
     * @return responseBody
     */
    public SpecialtyListingResponseBody getResponseBody() {
        return responseBody;
    }

    /**
     * Gets responseHeader.
     *
     * @return responseHeader
     */
    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * Sets responseBody.
     *
     * @param responseBody the responseBody to set
     */
    public void setResponseBody(SpecialtyListingResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Sets responseHeader.
     *
     * @param responseHeader the responseHeader to set
     */
    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Relies on each nested object's own toString, and prints null for a part that was never
        // set.
        return "SpecialtyListingResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
