package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * Top-level save-draft request that pairs the shared AIP header with a draft claim body; the
 * SerializedName keys give its JSON shape.
 */
public class SaveDraftClaimRequest implements Parcelable, LoggerProvider {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private SaveDraftClaimRequestBody requestBody;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @description writes the request header and request body into the parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header is written before body, and the Parcel constructor reads them in that same order;
        // either may be null.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * @return com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDraftClaimRequestBody
     * @description returns the claims request body in a Save Draft Claims Request.
     */

    public SaveDraftClaimRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * @description sets request body .
     */
    public void setRequestBody(SaveDraftClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public  void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * @return java.lang.String
     * @description converts the request header and request body into a string
     */
    @Override
    public String toString() {
        // The label says SaveClaimRequest although the class is SaveDraftClaimRequest, so log
        // searches have to match that text.
        return "SaveClaimRequest{" +
                "requestHeader=" + this.requestHeader +
                ", requestBody=" + this.requestBody +
                '}';
    }

    /**
     * @description Reconstructs the Request Header and Request Body objects from a parcel.
     */
    protected SaveDraftClaimRequest(Parcel in) {
        // Each nested object is read with its own class's loader so that its CREATOR can be
        // resolved.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(SaveDraftClaimRequestBody.class.getClassLoader());
    }


    public static final Parcelable.Creator<SaveDraftClaimRequest> CREATOR = new Parcelable.Creator<SaveDraftClaimRequest>() {
        @Override
        public SaveDraftClaimRequest createFromParcel(Parcel source) {
            return new SaveDraftClaimRequest(source);
        }


        public SaveDraftClaimRequest[] newArray(int size) {
            return new SaveDraftClaimRequest[size];
        }
    };

    /**
     * Leaves both parts null so that Gson or the caller can fill them in.
     */
    public SaveDraftClaimRequest() {
    }
}
