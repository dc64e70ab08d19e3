/*
 * Forms the body of a benefit summary call from a PlanMember and a BenefitsSummaryRequest. Gson
 * nests both as JSON objects under the annotated keys, and the Parcel code writes and reads them
 * in the same fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalBenefitSummeryRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    /**
     * This field is annotated, so its key stays fixed even if the field is renamed; the inner keys
     * still follow the field names of BenefitsSummaryRequest.
     */
    @SerializedName("benefitsSummaryRequest")
    private BenefitsSummaryRequest benefitsSummaryRequest;

    public DentalBenefitSummeryRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // planMember is written first, and the Parcel constructor reads it first.
        dest.writeParcelable(planMember, flags);
        dest.writeParcelable(benefitsSummaryRequest, flags);
    }

    public DentalBenefitSummeryRequestBody(Parcel in) {
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
        // The nested object reads its ten strings in its own order, after the data for planMember.
        this.benefitsSummaryRequest = in.readParcelable(BenefitsSummaryRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild the body; because it is static, Gson skips it by default.
     */
    public static final Parcelable.Creator<DentalBenefitSummeryRequestBody> CREATOR = new Parcelable.Creator<DentalBenefitSummeryRequestBody>() {

        @Override
        public DentalBenefitSummeryRequestBody createFromParcel(Parcel source) {
            return new DentalBenefitSummeryRequestBody(source);
        }

        @Override
        public DentalBenefitSummeryRequestBody[] newArray(int size) {
            return new DentalBenefitSummeryRequestBody[size];
        }
    };

    public BenefitsSummaryRequest getBenefitsSummaryRequest() {
        return benefitsSummaryRequest;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setBenefitsSummaryRequest(BenefitsSummaryRequest benefitsSummaryRequest) {
        this.benefitsSummaryRequest = benefitsSummaryRequest;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "DentalBenefitSummeryRequestBody{" +
                "planMember=" + planMember +
                ", benefitsSummaryRequest=" + benefitsSummaryRequest +
                '}';
    }
}
