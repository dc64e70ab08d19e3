/*
 * Bundles an AIPRequestHeader and an AIPAGRequestBody into one request, and Gson serializes the
 * two under "requestHeader" and "requestBody". Callers build it empty and fill it through the
 * setters. writeToParcel and the Parcel constructor both walk the fields header first, then body,
 * so that a Parcel round trip lines each value up with its slot.
 */
package com.zalderen.bsca.cem.data.model.request.appealsgrievanes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPAppealsGrievancesRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    /**
     * The body holds the member under "member", giving JSON shaped as requestBody.member.
     */
    @SerializedName("requestBody")
    private AIPAGRequestBody requestBody;

    public static final Parcelable.Creator<AIPAppealsGrievancesRequest> CREATOR = new Parcelable.Creator<AIPAppealsGrievancesRequest>() {
        public AIPAppealsGrievancesRequest createFromParcel(Parcel pc) {
            return new AIPAppealsGrievancesRequest(pc);
        }

        public AIPAppealsGrievancesRequest[] newArray(int size) {
            return new AIPAppealsGrievancesRequest[size];
        }
    };

    public AIPAppealsGrievancesRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is header, then body; the Parcel constructor reads in this order, so the two
        // must change together.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public AIPAppealsGrievancesRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        // A body written as null is read back as null, so getRequestBody can return null after a
        // round trip.
        requestBody = in.readParcelable(AIPAGRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPAGRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPAGRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPAppealsGrievancesRequest" + "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody +
          "}";
    }
}
