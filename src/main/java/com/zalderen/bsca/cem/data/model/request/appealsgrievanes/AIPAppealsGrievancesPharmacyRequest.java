/*
 * Pairs an AIPRequestHeader with an AIPAGRequestPharmacyBody to form the outer request, and Gson
 * writes the two fields as "requestHeader" and "requestBody". writeToParcel and the Parcel
 * constructor handle the same two fields in the same order, header first, so a Parcel round trip
 * restores both. Changing the order on only one side would make each read pick up the other
 * field's entry. toString nests the header's and the body's own toString output.
 */
package com.zalderen.bsca.cem.data.model.request.appealsgrievanes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPAppealsGrievancesPharmacyRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    /**
     * Stays null until setRequestBody is called, because the no-argument constructor assigns
     * nothing.
     */
    @SerializedName("requestBody")
    private AIPAGRequestPharmacyBody requestBody;

    public static final Parcelable.Creator<AIPAppealsGrievancesPharmacyRequest> CREATOR = new Parcelable.Creator<AIPAppealsGrievancesPharmacyRequest>() {
        public AIPAppealsGrievancesPharmacyRequest createFromParcel(Parcel pc) {
            return new AIPAppealsGrievancesPharmacyRequest(pc);
        }

        public AIPAppealsGrievancesPharmacyRequest[] newArray(int size) {
            return new AIPAppealsGrievancesPharmacyRequest[size];
        }
    };

    public AIPAppealsGrievancesPharmacyRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written before the body, and the Parcel constructor has to read in that
        // same sequence.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public AIPAppealsGrievancesPharmacyRequest(Parcel in) {
        // Each readParcelable call consumes one entry that writeToParcel wrote, taking the header
        // first and then the body.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AIPAGRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPAGRequestPharmacyBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPAGRequestPharmacyBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPAppealsGrievancesPharmacyRequest" + "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody +
          "}";
    }
}
