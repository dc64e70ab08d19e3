/*
 * Builds the top-level drug search request from a SearchDrugRequestBody and an AIPRequestHeader,
 * which Gson nests under "requestBody" and "requestHeader". Both parts are Parcelable themselves.
 * Parceling writes and reads the body first and the header second, each through its own class's
 * parceling code.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SearchDrugRequest implements Parcelable {

    @SerializedName("requestBody")
    private SearchDrugRequestBody requestBody;
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Reads the body, then the header, matching writeToParcel. Each class loader lets
     * readParcelable resolve the class name stored ahead of that part, and a part written as null
     * comes back null.
     */
    protected SearchDrugRequest(Parcel in) {
        requestBody = in.readParcelable(SearchDrugRequestBody.class.getClassLoader());
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestBody, flags);
        dest.writeParcelable(requestHeader, flags);
    }

    /**
     * Returning 0 means no file descriptors are in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public SearchDrugRequest() {
    }

    public static final Creator<SearchDrugRequest> CREATOR = new Creator<SearchDrugRequest>() {
        @Override
        public SearchDrugRequest createFromParcel(Parcel in) {
            return new SearchDrugRequest(in);
        }

        @Override
        public SearchDrugRequest[] newArray(int size) {
            return new SearchDrugRequest[size];
        }
    };

    public void setRequestBody(SearchDrugRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SearchDrugRequest{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
