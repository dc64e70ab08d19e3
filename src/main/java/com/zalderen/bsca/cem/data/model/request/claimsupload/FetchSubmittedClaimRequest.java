/*
 * Bundles a request header and a request body into one object that Gson turns into JSON under the
 * keys "requestHeader" and "requestBody". Android can also pass it between components as a
 * Parcelable. Callers create it with the no-argument constructor and fill it through the two
 * setters. writeToParcel and the protected Parcel constructor then copy both parts in the same
 * fixed order, header first and body second.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class FetchSubmittedClaimRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private FetchSubmittedClaimRequestBody requestBody;

    /**
     * Android calls this to rebuild instances from a Parcel, and it hands each one to the
     * protected Parcel constructor.
     */
    public static final Creator<FetchSubmittedClaimRequest> CREATOR = new Creator<FetchSubmittedClaimRequest>() {
        @Override
        public FetchSubmittedClaimRequest createFromParcel(Parcel in) {
            return new FetchSubmittedClaimRequest(in);
        }

        @Override
        public FetchSubmittedClaimRequest[] newArray(int size) {
            return new FetchSubmittedClaimRequest[size];
        }
    };

    public FetchSubmittedClaimRequest() {
    }

    public void setRequestBody(FetchSubmittedClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written before the body because the Parcel constructor reads them back in
        // exactly this order. A part left unset is written as a null marker and comes back as
        // null.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    protected FetchSubmittedClaimRequest(Parcel in) {
        // Each nested object is read with its own class's loader so that its Parcelable class can
        // be found while unmarshalling.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(FetchSubmittedClaimRequestBody.class.getClassLoader());
    }

    @NonNull
    @Override
    public String toString() {
        return "FetchAllSubmittedClaimRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
