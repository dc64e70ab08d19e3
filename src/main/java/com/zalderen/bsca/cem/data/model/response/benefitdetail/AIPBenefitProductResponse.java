/*
 * Top-level product entry of the benefit detail response. It holds four identifier and name
 * strings plus the benefit tree under the "benefitsInfo" key, which is an AIPBenefitsInfoDetail
 * and, through it, the categories. Gson maps the strings by their field names and the nested
 * object by its annotation. The Parcel constructor and writeToParcel copy the same five values in
 * one order, and each nested level parcels itself in turn, so the whole tree can pass between
 * Android components.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitProductResponse implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.tierTypeCd);
        dest.writeString(this.fehbpPlan);
        dest.writeString(this.planName);
        dest.writeParcelable(this.benefitsInfoDetail, flags);
    }

    public AIPBenefitProductResponse(Parcel in) {
        this.productId = in.readString();
        this.tierTypeCd = in.readString();
        this.fehbpPlan = in.readString();
        this.planName = in.readString();
        // Unparceling builds new nested objects all the way down, so the result shares no
        // references with the instance that was written.
        this.benefitsInfoDetail = in.readParcelable(AIPBenefitsInfoDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<AIPBenefitProductResponse> CREATOR = new Parcelable.Creator<AIPBenefitProductResponse>() {
        @Override
        public AIPBenefitProductResponse createFromParcel(Parcel source) {
            return new AIPBenefitProductResponse(source);
        }

        @Override
        public AIPBenefitProductResponse[] newArray(int size) {
            return new AIPBenefitProductResponse[size];
        }
    };

    private String productId;
    private String tierTypeCd;
    private String fehbpPlan;
    private String planName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public void setTierTypeCd(String tierTypeCd) {
        this.tierTypeCd = tierTypeCd;
    }

    public String getFehbpPlan() {
        return fehbpPlan;
    }

    public void setFehbpPlan(String fehbpPlan) {
        this.fehbpPlan = fehbpPlan;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @SerializedName("benefitsInfo")
    private AIPBenefitsInfoDetail benefitsInfoDetail;

    @Override
    public String toString() {
        return "AIPBenefitProductResponse{" +
                "productId='" + productId + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", fehbpPlan='" + fehbpPlan + '\'' +
                ", planName='" + planName + '\'' +
                ", benefitsInfoDetail=" + benefitsInfoDetail +
                '}';
    }

    public AIPBenefitProductResponse() {
    }

    public AIPBenefitsInfoDetail getBenefitsInfoDetail() {
        return benefitsInfoDetail;
    }

    public void setBenefitsInfoDetail(AIPBenefitsInfoDetail benefitsInfoDetail) {
        this.benefitsInfoDetail = benefitsInfoDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
