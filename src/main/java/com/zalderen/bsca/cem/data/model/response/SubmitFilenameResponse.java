/*
 * Wraps the reply to a filename submission as a header and a body, filled from JSON by Gson
 * through the responseHeader and responseBody keys and passed between components as a Parcelable.
 * The no-argument constructor leaves both parts null for Gson or the setters to fill, while
 * CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * This bean models the SubmitFilename response.
 * </p>
 */
public class SubmitFilenameResponse implements Parcelable {

    public static final Parcelable.Creator<SubmitFilenameResponse> CREATOR =
            new Parcelable.Creator<SubmitFilenameResponse>() {
                @Override
                public SubmitFilenameResponse createFromParcel(Parcel source) {
                    return new SubmitFilenameResponse(source);
                }

                @Override
                public SubmitFilenameResponse[] newArray(int size) {
                    return new SubmitFilenameResponse[size];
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
    private SubmitFilenameResponseBody responseBody = null;

    /**
     * Initialize the SubmitFilenameResponse entity.
     */
    public SubmitFilenameResponse() {

    }

    /**
     * parameterized constructor.
     *
     * @param source object
     */
    protected SubmitFilenameResponse(Parcel source) {
        // Reads must follow the write order in writeToParcel, header first and body second. Each
        // part uses its own class loader, and a part written as null reads back as null.
        this.responseHeader = source.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = source.readParcelable(SubmitFilenameResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the body as stored, which is null when neither Gson nor a setter filled it.
     */
    public SubmitFilenameResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(SubmitFilenameResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Prints the nested parts through their own toString.
     */
    @Override
    public String toString() {
        return "SubmitFilenameResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
