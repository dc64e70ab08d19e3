package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a header and a body for Gson as requestHeader and requestBody.
 */
public class ProviderPlanSelectionRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ProviderPlanSelectionRequestBody requestBody;


    public ProviderPlanSelectionRequest(){

    }

    /**
     * Only the header is read here, matching writeToParcel, which writes only the header;
     * requestBody is null after a Parcel round trip.
     */
    protected ProviderPlanSelectionRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public static final Creator<ProviderPlanSelectionRequest> CREATOR = new Creator<ProviderPlanSelectionRequest>() {
        @Override
        public ProviderPlanSelectionRequest createFromParcel(Parcel in) {
            return new ProviderPlanSelectionRequest(in);
        }

        @Override
        public ProviderPlanSelectionRequest[] newArray(int size) {
            return new ProviderPlanSelectionRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header alone; anything added here must also be read in the Parcel constructor
        // in the same order.
        dest.writeParcelable(this.requestHeader, flags);
    }

    public void setRequestBody(ProviderPlanSelectionRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "ProviderPlanSelectionRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
