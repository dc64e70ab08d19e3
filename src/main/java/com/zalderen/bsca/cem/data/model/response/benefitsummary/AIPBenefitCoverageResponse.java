/*
 * Describes one product's coverage as six string fields plus an AIPBenefitsInfo object, which Gson
 * reads from the JSON key benefitsInfo. The six strings use their field names as JSON keys.
 * Parceling writes the six strings and then the nested object, and the Parcel constructor reads
 * them back in the same order so each value lands in its own field.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitCoverageResponse implements Parcelable {
    private String productId;
    private String tierTypeCd;
    /**
     * Kept as a string, not a boolean. Nothing here interprets its value, so callers decide which
     * text means yes.
     */
    private String qualifiesForFirstDollarCoverage;
    private String planName;
    private String planNameNum;
    private String fehbpPlan;

    /**
     * Gson maps the JSON key benefitsInfo onto this differently named field.
     */
    @SerializedName("benefitsInfo")
    private AIPBenefitsInfo aipBenefitsInfo;


    public AIPBenefitCoverageResponse(Parcel parcel) {
        // Six readString calls in write order: productId, tierTypeCd,
        // qualifiesForFirstDollarCoverage, planName, planNameNum, fehbpPlan. Changing the order
        // here alone would shift every value into the wrong field.
        productId = parcel.readString();
        tierTypeCd = parcel.readString();
        qualifiesForFirstDollarCoverage = parcel.readString();
        planName = parcel.readString();
        planNameNum = parcel.readString();
        fehbpPlan = parcel.readString();
        // Read last with AIPBenefitsInfo's class loader; a null written by writeToParcel is
        // returned as null.
        aipBenefitsInfo = parcel.readParcelable(AIPBenefitsInfo.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(productId);
        parcel.writeString(tierTypeCd);
        parcel.writeString(qualifiesForFirstDollarCoverage);
        parcel.writeString(planName);
        parcel.writeString(planNameNum);
        parcel.writeString(fehbpPlan);
        // The flags pass through to the nested object's writeToParcel, so it sees the same write
        // context as this object.
        parcel.writeParcelable(aipBenefitsInfo, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ** Getters and Setters for this class **
     */

    public AIPBenefitsInfo getAipBenefitsInfo() {
        return aipBenefitsInfo;
    }

    public String getFehbpPlan() {
        return fehbpPlan;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanNameNum() {
        return planNameNum;
    }

    public String getProductId() {
        return productId;
    }

    public String getQualifiesForFirstDollarCoverage() {
        return qualifiesForFirstDollarCoverage;
    }

    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public void setAipBenefitsInfo(AIPBenefitsInfo aipBenefitsInfo) {
        this.aipBenefitsInfo = aipBenefitsInfo;
    }

    public void setFehbpPlan(String fehbpPlan) {
        this.fehbpPlan = fehbpPlan;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanNameNum(String planNameNum) {
        this.planNameNum = planNameNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQualifiesForFirstDollarCoverage(String qualifiesForFirstDollarCoverage) {
        this.qualifiesForFirstDollarCoverage = qualifiesForFirstDollarCoverage;
    }

    public void setTierTypeCd(String tierTypeCd) {
        this.tierTypeCd = tierTypeCd;
    }


    /**
     * The required public static field through which Android rebuilds instances; newArray returns
     * an array filled with nulls.
     */
    public static final Parcelable.Creator<AIPBenefitCoverageResponse> CREATOR = new Parcelable.Creator<AIPBenefitCoverageResponse>() {
        @Override
        public AIPBenefitCoverageResponse createFromParcel(Parcel parcel) {
            return new AIPBenefitCoverageResponse(parcel);
        }

        @Override
        public AIPBenefitCoverageResponse[] newArray(int size) {
            return new AIPBenefitCoverageResponse[size];
        }
    };

    @Override
    public String toString() {
        return "AIPBenefitCoverageRequest{" +
                "productId='" + productId + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", qualifiesForFirstDollarCoverage='" + qualifiesForFirstDollarCoverage + '\'' +
                ", planName='" + planName + '\'' +
                ", planNameNum='" + planNameNum + '\'' +
                ", fehbpPlan='" + fehbpPlan + '\'' +
                ", aipBenefitsInfo=" + aipBenefitsInfo +
                '}';
    }
}
