/*
 * Names one service by three codes: category, subcategory and service. With no @SerializedName on
 * any field, Gson uses the field names as JSON keys. Instances come from the three-argument
 * constructor, from the setters, or from a Parcel, and writeToParcel and the Parcel constructor
 * handle the three strings in the same fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitDetailService implements Parcelable {

    /**
     * Each of the three codes may be null; writeString and readString carry null through a Parcel
     * unchanged.
     */
    private String categoryCode;
    private String subcategoryCode;
    private String serviceCode;

    public static final Parcelable.Creator<AIPBenefitDetailService> CREATOR = new Parcelable.Creator<AIPBenefitDetailService>() {
        public AIPBenefitDetailService createFromParcel(Parcel pc) {
            return new AIPBenefitDetailService(pc);
        }

        public AIPBenefitDetailService[] newArray(int size) {
            return new AIPBenefitDetailService[size];
        }
    };

    public AIPBenefitDetailService() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is category, subcategory, service; swapping any two here without the same change
        // in the Parcel constructor would put each value in the wrong field.
        dest.writeString(categoryCode);
        dest.writeString(subcategoryCode);
        dest.writeString(serviceCode);
    }

    public AIPBenefitDetailService(Parcel in) {
        // Reads the three strings in exactly the order writeToParcel wrote them.
        categoryCode = in.readString();
        subcategoryCode = in.readString();
        serviceCode = in.readString();
    }

    /**
     * Sets all three codes in one call, in the same argument order as the fields.
     */
    public AIPBenefitDetailService(String categoryCode, String subcategoryCode, String serviceCode) {
        this.categoryCode = categoryCode;
        this.subcategoryCode = subcategoryCode;
        this.serviceCode = serviceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getSubcategoryCode() {
        return subcategoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSubcategoryCode(String subcategoryCode) {
        this.subcategoryCode = subcategoryCode;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailService" + "{" +
          "categoryCode='" + categoryCode + '\'' + ", subcategoryCode='" + subcategoryCode + '\'' +
          ", serviceCode='" + serviceCode + '\'' +
          "}";
    }
}
