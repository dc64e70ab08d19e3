package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Forgot Password Security Question Validation Request Object.
 */
public class ForgotPasswordSecurityValidationRequest implements Parcelable {
    /**
     * The annotated names fix the JSON keys that Gson uses for the header and the body.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private ForgotPasswordSecurityValidationRequestBody requestBody;

    public ForgotPasswordSecurityValidationRequest() {
    }

    /**
     * Gets the request body.
     *
     * @return the requestBody
     */
    public ForgotPasswordSecurityValidationRequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Gets the request header.
     *
     * @return the requestHeader
     */
    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the request body.
     *
     * @param requestBody the requestBody to set
     */
    public void setRequestBody(ForgotPasswordSecurityValidationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Sets the request header.
     *
     * @param requestHeader the requestHeader to set
     */
    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // Shows both parts, each through its own toString.
        return "ForgotPasswordSecurityValidationRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Constructor of ForgotPasswordSecurityValidationRequest.java
     * @param in: Parcel which comes as value object.
     */
    public ForgotPasswordSecurityValidationRequest(Parcel in) {
        // Reads must follow the write order, header before body; a null part that was written
        // reads back as null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(ForgotPasswordSecurityValidationRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixes the parcel order that the Parcel constructor relies on.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public static final Creator<ForgotPasswordSecurityValidationRequest> CREATOR =
            new Creator<ForgotPasswordSecurityValidationRequest>() {
                @Override
                public ForgotPasswordSecurityValidationRequest createFromParcel(Parcel in) {
                    return new ForgotPasswordSecurityValidationRequest(in);
                }

                @Override
                public ForgotPasswordSecurityValidationRequest[] newArray(int size) {
                    return new ForgotPasswordSecurityValidationRequest[size];
                }
            };
}
