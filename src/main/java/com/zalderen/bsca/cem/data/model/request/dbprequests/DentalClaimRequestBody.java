/*
 * Body of a dental claims request, pairing a plan member with a claims summary composite request.
 * Gson writes the second field under the key claimsSummaryCompositeRequest rather than under the
 * Java field name, so anything producing or reading the JSON must use that key. Instances
 * round-trip through a Parcel with the plan member first and the composite request second.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    /**
     * The JSON key differs from the field name. Renaming the field leaves the wire format
     * unchanged, but editing this annotation changes it.
     */
    @SerializedName("claimsSummaryCompositeRequest")
    private DentalClaimsSummaryCompositeRequest dentalClaimsSummaryCompositeRequest;

    public DentalClaimRequestBody(){}

    /**
     * The order here must match the Parcel constructor, because a Parcel gives back values only in
     * the order they were written.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMember, flags);
        dest.writeParcelable(this.dentalClaimsSummaryCompositeRequest, flags);
    }

    /**
     * Reads in the order writeToParcel wrote: first the plan member, then the composite request
     * that holds the array of search inputs.
     */
    public DentalClaimRequestBody(Parcel in) {
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
        this.dentalClaimsSummaryCompositeRequest = in.readParcelable(
                BenefitsSummaryRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimRequestBody> CREATOR = new Parcelable.Creator<DentalClaimRequestBody>() {
        @Override public DentalClaimRequestBody createFromParcel(Parcel source) {
            return new DentalClaimRequestBody(source);
        }

        @Override public DentalClaimRequestBody[] newArray(int size) {
            return new DentalClaimRequestBody[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public DentalClaimsSummaryCompositeRequest getDentalClaimsSummaryCompositeRequest() {
        return dentalClaimsSummaryCompositeRequest;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setDentalClaimsSummaryCompositeRequest(
            DentalClaimsSummaryCompositeRequest dentalClaimsSummaryCompositeRequest) {
        this.dentalClaimsSummaryCompositeRequest = dentalClaimsSummaryCompositeRequest;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "DentalClaimRequestBody{" +
                "planMember=" + planMember +
                ", dentalClaimsSummaryCompositeRequest=" + dentalClaimsSummaryCompositeRequest +
                '}';
    }
}
