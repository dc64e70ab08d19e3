/*
 * Request that sends a claim file-log entry: a header plus a body holding a ClaimFileLog, under
 * the JSON keys requestHeader and requestBody. For parceling, the header and then the body go out
 * through writeParcelable. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SubmitFilenameRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private SubmitFilenameRequestBody requestBody;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must go first to match the read order in the Parcel constructor. Each object
        // is stored with its class name so its CREATOR can be found, and a null one is written as
        // a null marker.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public static final Parcelable.Creator<SubmitFilenameRequest> CREATOR = new Parcelable.Creator<SubmitFilenameRequest>() {
        @Override
        public SubmitFilenameRequest createFromParcel(Parcel source) {
            return new SubmitFilenameRequest(source);
        }

        @Override
        public SubmitFilenameRequest[] newArray(int size) {
            return new SubmitFilenameRequest[size];
        }
    };

    /**
     * Leaves both fields null until setRequestHeader and setRequestBody are called.
     */
    public SubmitFilenameRequest() {
    }

    public SubmitFilenameRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(SubmitFilenameRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    protected SubmitFilenameRequest(final Parcel in) {
        // Read first because writeToParcel writes the header before the body.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(SaveDraftClaimRequestBody.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SubmitFilenameRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
