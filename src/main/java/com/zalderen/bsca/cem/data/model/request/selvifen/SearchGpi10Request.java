/*
 * Top-level request for a lookup by gpi10 value, pairing a SearchGpi10RequestBody with an
 * AIPRequestHeader that Gson emits under "requestBody" and "requestHeader". Parceling works as in
 * the other header-plus-body requests: body first, header second, each through its own Parcelable
 * code.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SearchGpi10Request implements Parcelable {

    @SerializedName("requestBody")
    private SearchGpi10RequestBody requestBody;
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * The read order here must match writeToParcel below. The class loaders let readParcelable
     * locate each nested class by the name written into the Parcel.
     */
    protected SearchGpi10Request(Parcel in) {
        requestBody = in.readParcelable(SearchGpi10RequestBody.class.getClassLoader());
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    public SearchGpi10Request() {
    }

    /**
     * Android looks up this static field by name to recreate instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SearchGpi10Request> CREATOR = new Creator<SearchGpi10Request>() {
        @Override
        public SearchGpi10Request createFromParcel(Parcel in) {
            return new SearchGpi10Request(in);
        }

        @Override
        public SearchGpi10Request[] newArray(int size) {
            return new SearchGpi10Request[size];
        }
    };

    public void setRequestBody(SearchGpi10RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SearchGpi10Request{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
