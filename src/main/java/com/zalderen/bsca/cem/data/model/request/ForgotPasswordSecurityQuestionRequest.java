package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Forgot Password Request for Security Question start through USERNAME entered.
 */
public class ForgotPasswordSecurityQuestionRequest implements Parcelable {
    /**
     * These keys decide the JSON that Gson produces, so the field names can change without
     * touching the wire format.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private ForgotPasswordSecurityQuestionRequestBody requestBody;

    public ForgotPasswordSecurityQuestionRequest() {

    }

    /**
     * Gets the request body.
     *
     * @return the requestBody
     */
    public ForgotPasswordSecurityQuestionRequestBody getRequestBody() {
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
    public void setRequestBody(ForgotPasswordSecurityQuestionRequestBody requestBody) {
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
        // Prints the header and the body through their own toString methods.
        return "ForgotPasswordSecurityQuestionRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Constructor of ForgotPasswordSecurityQuestionRequest.java
     * @param in: Parcel which comes as value object.
     */
    public ForgotPasswordSecurityQuestionRequest(Parcel in) {
        // The order here must match writeToParcel: the header first, then the body.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(ForgotPasswordSecurityQuestionRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, so reordering these calls breaks reading the
        // object back.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public static final Creator<ForgotPasswordSecurityQuestionRequest> CREATOR =
            new Creator<ForgotPasswordSecurityQuestionRequest>() {

                @Override
                public ForgotPasswordSecurityQuestionRequest createFromParcel(Parcel in) {
                    return new ForgotPasswordSecurityQuestionRequest(in);
                }

                @Override
                public ForgotPasswordSecurityQuestionRequest[] newArray(int size) {
                    return new ForgotPasswordSecurityQuestionRequest[size];
                }
            };
}
