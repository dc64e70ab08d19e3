package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper sent as JSON with a "requestHeader" and a "requestBody" object for the activation call.
 */
public class VerificationCodeActivationRequest implements Parcelable {
    /**
     * The annotation fixes the JSON key independently of the field name.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private VerificationCodeActivationRequestBody requestBody;

    /**
     * Reads the header and then the body, each with its own class's loader so the Parcel can
     * rebuild the concrete type.
     */
    public VerificationCodeActivationRequest(Parcel in){
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VerificationCodeActivationRequestBody.class.getClassLoader());

    }

    /**
     * This factory builds VerificationCodeActivationRequestBody objects, not instances of the
     * enclosing class.
     */
    public static final Creator<VerificationCodeActivationRequestBody> CREATOR = new Creator<VerificationCodeActivationRequestBody>() {
        @Override
        public VerificationCodeActivationRequestBody createFromParcel(Parcel in) {
            return new VerificationCodeActivationRequestBody(in);
        }

        @Override
        public VerificationCodeActivationRequestBody[] newArray(int size) {
            return new VerificationCodeActivationRequestBody[size];
        }
    };

    /**
     * Empty constructor for building the request through the setters; header and body start out
     * null.
     */
    public VerificationCodeActivationRequest() {

    }

    public VerificationCodeActivationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(VerificationCodeActivationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @NonNull
    @Override
    public String toString() {
        // The nested header and body are appended through their own toString, so their field
        // values appear here.
        return "VerificationCodeRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
};
