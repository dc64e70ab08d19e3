/*
 * Holds the member and the search criteria that make up the search body. Gson writes them as
 * nested objects, and Android writes them into a Parcel in declaration order.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BelteNixSearchRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    /**
     * The JSON key is idCardFetchRequest while the Java name is idCardSearchRequest; to change the
     * key, change the annotation, not the field name.
     */
    @SerializedName("idCardFetchRequest")
    private IdCardSearchRequest idCardSearchRequest;

    public BelteNixSearchRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, planMember then idCardSearchRequest, is the order the Parcel constructor
        // reads.
        dest.writeParcelable(planMember, flags);
        dest.writeParcelable(idCardSearchRequest, flags);
    }

    public BelteNixSearchRequestBody(Parcel in) {
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
        // A null written by writeToParcel reads back as null, so either getter may return null
        // after a round trip.
        this.idCardSearchRequest = in.readParcelable(IdCardSearchRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at this object's data.
     */
    public static final Parcelable.Creator<BelteNixSearchRequestBody> CREATOR = new Parcelable.Creator<BelteNixSearchRequestBody>() {

        @Override
        public BelteNixSearchRequestBody createFromParcel(Parcel source) {
            return new BelteNixSearchRequestBody(source);
        }

        @Override
        public BelteNixSearchRequestBody[] newArray(int size) {
            return new BelteNixSearchRequestBody[size];
        }
    };

    public IdCardSearchRequest getIdCardSearchRequest() {
        return idCardSearchRequest;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setIdCardSearchRequest(IdCardSearchRequest idCardSearchRequest) {
        this.idCardSearchRequest = idCardSearchRequest;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "BelteNixSearchRequestBody{" +
                "planMember=" + planMember +
                ", idCardSearchRequest=" + idCardSearchRequest +
                '}';
    }
}
