/*
 * Models a plan-selection call as a header plus a body, which Gson writes under requestHeader and
 * requestBody. The body wraps ProviderPlanSelectionRequestBody, which in turn wraps
 * ProviderPlanSelection, so one writeToParcel call flattens the whole tree through each class's
 * own writeToParcel. Build it with the no-argument constructor and the two setters; the class has
 * no getters.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderPlanSelectionRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ProviderPlanSelectionRequestBody requestBody;


    public ProviderPlanSelectionRequest(){

    }

    /**
     * Reads the header and then the body, matching writeToParcel.
     */
    protected ProviderPlanSelectionRequest(Parcel in) {
        // Each read passes the class loader of the expected type so the framework can find that
        // class's CREATOR; a header or body that was null when written comes back as null.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(ProviderPlanSelectionRequestBody.class.getClassLoader());
    }

    /**
     * Required by the framework under the exact name CREATOR; it delegates to the protected Parcel
     * constructor.
     */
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
        // Writes the header, then the body; anything added here must also be read in the Parcel constructor
        // in the same order.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public void setRequestBody(ProviderPlanSelectionRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Relies on the nested types' toString; a part that was never set prints as "null".
     */
    @Override
    public String toString() {
        return "ProviderPlanSelectionRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
