/*
 * Lets the header and body of a vision member lookup travel between Android components as a
 * Parcelable as well as going through Gson. The parcel holds two nested Parcelables, the header
 * and then the body, and the Parcel constructor must read them in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.eyemedvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Request wrapper pairing a shared header with an MiriVex member lookup body; Gson maps the two
 * fields to the "requestHeader" and "requestBody" JSON keys.
 */
public class MiriVexVisionMemberLookupRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private MiriVexVisionMemberLookupRequestBody requestBody;

    /**
     * Android finds this static CREATOR by name to rebuild the request, and createFromParcel hands
     * the work to the Parcel constructor.
     */
    public static final Creator<MiriVexVisionMemberLookupRequest> CREATOR = new Creator<MiriVexVisionMemberLookupRequest>() {
        @Override
        public MiriVexVisionMemberLookupRequest createFromParcel(Parcel in) {
            return new MiriVexVisionMemberLookupRequest(in);
        }

        @Override
        public MiriVexVisionMemberLookupRequest[] newArray(int size) {
            return new MiriVexVisionMemberLookupRequest[size];
        }
    };

    /**
     * Empty constructor for Gson and for callers who then fill both parts through the setters.
     */
    public MiriVexVisionMemberLookupRequest() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeParcelable records each object's class name before its data and writes a null
        // marker for a null field, so a missing header or body comes back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public MiriVexVisionMemberLookupRequest(Parcel in) {

        // The class loader of each declared type is passed so that the nested CREATOR can be found
        // when the parcel is read.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(MiriVexVisionMemberLookupRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public MiriVexVisionMemberLookupRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(MiriVexVisionMemberLookupRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }


    @Override
    public String toString() {
        return "VisionTokenRequest{" +
            "requestHeader=" + requestHeader +
            ", requestBody=" + requestBody +
            '}';
    }
}
