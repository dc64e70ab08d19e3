/*
 * Models an additional-criteria search as a header and a body, which Gson writes under
 * requestHeader and requestBody. The body holds ProviderSearchAdditionalCriteria, which holds the
 * ProviderNetwork array, so one writeToParcel call flattens the whole tree and CREATOR rebuilds it
 * in the same order. Both parts have a getter and a setter, and each getter returns the stored
 * reference.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSearchAdditionalCriteriaRequest implements Parcelable {


    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ProviderSearchAdditionalCriteriaRequestBody requestBody;


    /**
     * Reads the header first and the body second, matching writeToParcel; either part comes back
     * null if it was null when written.
     */
    public ProviderSearchAdditionalCriteriaRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(ProviderSearchAdditionalCriteriaRequestBody.class.getClassLoader());
    }

    /**
     * The framework finds this field by the name CREATOR; it delegates to the public Parcel
     * constructor.
     */
    public static final Creator<ProviderSearchAdditionalCriteriaRequest> CREATOR = new Creator<ProviderSearchAdditionalCriteriaRequest>() {
        @Override
        public ProviderSearchAdditionalCriteriaRequest createFromParcel(Parcel in) {
            return new ProviderSearchAdditionalCriteriaRequest(in);
        }

        @Override
        public ProviderSearchAdditionalCriteriaRequest[] newArray(int size) {
            return new ProviderSearchAdditionalCriteriaRequest[size];
        }
    };

    /**
     * Header before body; any new field must be added at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public ProviderSearchAdditionalCriteriaRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderSearchAdditionalCriteriaRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(ProviderSearchAdditionalCriteriaRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Nested parts print through their own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteriaRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
