/*
 * Carries a pharmacy search request: a SearchPharmacyRequestBody and a header, which Gson maps to
 * "requestBody" and "requestHeader". Like RxDssRequest, it parcels the body before the header, and
 * its protected Parcel constructor reads them back in that order. Only setters are exposed, so the
 * request is assembled by the caller and then serialized.
 */
package com.zalderen.bsca.cem.data.model.request.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SearchPharmacyRequest implements Parcelable {

    @SerializedName("requestBody")
    private SearchPharmacyRequestBody requestBody;

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    public SearchPharmacyRequest() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Body first, then header. The constructor below depends on this order to apply the right
        // class loader to each read.
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    /**
     * Protected, so code outside the package builds instances through CREATOR. A null body or
     * header comes back as null.
     */
    protected SearchPharmacyRequest(Parcel in) {
        this.requestBody = in.readParcelable(SearchPharmacyRequestBody.class.getClassLoader());
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    /**
     * The short name Creator resolves through Parcelable, which this class implements. Android
     * finds the field by its name CREATOR.
     */
    public static final Creator<SearchPharmacyRequest> CREATOR = new Creator<SearchPharmacyRequest>() {
        @Override
        public SearchPharmacyRequest createFromParcel(Parcel source) {
            return new SearchPharmacyRequest(source);
        }

        @Override
        public SearchPharmacyRequest[] newArray(int size) {
            return new SearchPharmacyRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRequestBody(SearchPharmacyRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SearchPharmacyRequest{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
