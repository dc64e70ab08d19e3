/*
 * Bundles a request header and a DecryptionRequestBody under the JSON names requestHeader and
 * requestBody, and carries the pair through a Parcel as two nested Parcelables.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DecryptionRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private DecryptionRequestBody requestBody;

    public DecryptionRequest(Parcel in) {
        // Reads the header and then the body, the same order writeToParcel writes them; each read
        // uses the declared type's class loader to locate its CREATOR.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DecryptionRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.requestHeader, flags);
        out.writeParcelable(this.requestBody, flags);
    }

    /**
     * Leaves both parts null until the setters run.
     */
    public DecryptionRequest() {}

    @Override
    public int describeContents() { return 0; }

    public DecryptionRequestBody getRequestBody() { return this.requestBody; }

    public AIPRequestHeader getRequestHeader() { return this.requestHeader; }

    public void setRequestBody(DecryptionRequestBody requestBody) { this.requestBody = requestBody; }

    public void setRequestHeader(AIPRequestHeader requestHeader) { this.requestHeader = requestHeader; }

    /**
     * Builds text from each part's own toString, so a null part prints as null.
     */
    public String toString() {
        return "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody + '}';
    }

    /**
     * Lets Android rebuild a request, or allocate an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<DecryptionRequest> CREATOR = new Parcelable.Creator<DecryptionRequest>() {
        public DecryptionRequest createFromParcel(Parcel in) { return new DecryptionRequest(in); }

        public DecryptionRequest[] newArray(int size) { return new DecryptionRequest[size]; }
    };
}
