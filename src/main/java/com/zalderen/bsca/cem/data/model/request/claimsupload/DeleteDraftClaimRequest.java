/*
 * Wraps a header and a body into the request object used to delete a draft claim. Gson maps it to
 * JSON as "requestHeader" and "requestBody", and it can be passed through a Parcel. writeToParcel
 * writes the header then the body, and the Parcel constructor reads them back in that same order.
 * Either part may be null, and a null comes back as null.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DeleteDraftClaimRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private DeleteDraftClaimRequestBody requestBody;

    public DeleteDraftClaimRequest() {
    }

    /**
     * The header is written before the body, which the protected constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Protected, so outside code normally obtains instances from a Parcel through CREATOR rather
     * than calling this directly.
     */
    protected DeleteDraftClaimRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DeleteDraftClaimRequestBody.class.getClassLoader());
    }

    /**
     * Needed for Android to recreate the request from a Parcel or a Bundle extra.
     */
    public static final Creator<DeleteDraftClaimRequest> CREATOR = new Creator<DeleteDraftClaimRequest>() {
        @Override
        public DeleteDraftClaimRequest createFromParcel(Parcel source) {
            return new DeleteDraftClaimRequest(source);
        }

        @Override
        public DeleteDraftClaimRequest[] newArray(int size) {
            return new DeleteDraftClaimRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DeleteDraftClaimRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DeleteDraftClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Both parts are rendered by their own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "DeleteDraftClaimRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
