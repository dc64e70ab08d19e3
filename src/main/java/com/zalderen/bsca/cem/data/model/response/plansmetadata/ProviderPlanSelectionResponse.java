/*
 * Top-level result of a plan selection request: a response header of type AIPResponseHeader beside
 * a body holding the plan data, filled by Gson from the responseHeader and responseBody keys. When
 * parcelled, each part is written as a nested Parcelable, header first, and the Parcel constructor
 * reads them back in that same order. Either part may be null, since writeParcelable records a
 * null marker that readParcelable returns as null.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class ProviderPlanSelectionResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private ProviderPlanSelectionResponseBody responseBody;

    public ProviderPlanSelectionResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public String toString() {
        return "ProviderPlanSelectionResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    protected ProviderPlanSelectionResponse(Parcel in) {
        // readParcelable needs a ClassLoader to load the class whose name writeParcelable stored,
        // so each field passes the loader of its own expected type.
        this.responseHeader = in.readParcelable(com.zalderen.bsca.cem.data.model.response.AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderPlanSelectionResponseBody.class.getClassLoader());
    }


    public static final Creator<ProviderPlanSelectionResponse> CREATOR = new Creator<ProviderPlanSelectionResponse>() {
        @Override
        public ProviderPlanSelectionResponse createFromParcel(Parcel in) {
            return new ProviderPlanSelectionResponse(in);
        }

        @Override
        public ProviderPlanSelectionResponse[] newArray(int size) {
            return new ProviderPlanSelectionResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }
}
