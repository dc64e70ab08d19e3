/*
 * Wraps a drug search result as a response header plus a SearchDrugResponseBody, deserialized by
 * Gson and made Parcelable. Unlike the body, both fields have setters, so the object can be built
 * or changed after deserialization.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxDdpResponseBody;
import com.google.gson.annotations.SerializedName;

public class SearchDrugResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private SearchDrugResponseBody responseBody;

    /**
     * Reads the header first, then the body, the same order writeToParcel writes them.
     */
    protected SearchDrugResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(RxDdpResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SearchDrugResponse> CREATOR = new Creator<SearchDrugResponse>() {
        @Override
        public SearchDrugResponse createFromParcel(Parcel in) {
            return new SearchDrugResponse(in);
        }

        @Override
        public SearchDrugResponse[] newArray(int size) {
            return new SearchDrugResponse[size];
        }
    };

    public SearchDrugResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * Replaces the body in place; a Parcel written afterwards carries the new value.
     */
    public void setResponseBody(SearchDrugResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Shows the header and body through their own toString methods.
     */
    @Override
    public String toString() {
        return "SearchDrugResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
