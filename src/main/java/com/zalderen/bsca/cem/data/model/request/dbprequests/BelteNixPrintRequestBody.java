/*
 * Forms the body of a print call from a PlanMember and an IdCardGetRequest. Both are written as
 * nested JSON objects and as nested Parcelables, in a fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BelteNixPrintRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    @SerializedName("idCardGetRequest")
    private IdCardGetRequest idCardGetRequest;

    /**
     * Both fields stay null until set, and Gson's default settings leave null fields out of the
     * JSON.
     */
    public BelteNixPrintRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // planMember goes first, and the Parcel constructor depends on that order.
        dest.writeParcelable(planMember, flags);
        dest.writeParcelable(idCardGetRequest, flags);
    }

    public BelteNixPrintRequestBody(Parcel in) {
        // Each read uses the loader of the expected class so that the nested CREATOR can be found;
        // a null written earlier reads back as null.
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
        this.idCardGetRequest = in.readParcelable(IdCardGetRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this field to recreate the body; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<BelteNixPrintRequestBody> CREATOR = new Parcelable.Creator<BelteNixPrintRequestBody>() {

        @Override
        public BelteNixPrintRequestBody createFromParcel(Parcel source) {
            return new BelteNixPrintRequestBody(source);
        }

        @Override
        public BelteNixPrintRequestBody[] newArray(int size) {
            return new BelteNixPrintRequestBody[size];
        }
    };

    public IdCardGetRequest getIdCardGetRequest() {
        return idCardGetRequest;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setIdCardGetRequest(IdCardGetRequest idCardGetRequest) {
        this.idCardGetRequest = idCardGetRequest;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "BelteNixPrintRequestBody{" +
                "planMember=" + planMember +
                ", idCardGetRequest=" + idCardGetRequest +
                '}';
    }
}
