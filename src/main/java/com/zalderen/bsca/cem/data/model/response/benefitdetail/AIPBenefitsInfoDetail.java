/*
 * Holds the benefits-information level of a product response. Gson fills it from the "categories"
 * key inside the "benefitsInfo" object of AIPBenefitProductResponse, and it passes that categories
 * object through a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitsInfoDetail implements Parcelable {
    @SerializedName("categories")
    private AIPBenefitDetailCategories aipBenefitDetailCategories;

    @Override
    public String toString() {
        return "AIPBenefitsInfoDetail{" +
                "aipBenefitDetailCategories=" + aipBenefitDetailCategories +
                '}';
    }

    public AIPBenefitDetailCategories getAipBenefitDetailCategories() {
        return aipBenefitDetailCategories;
    }

    public void setAipBenefitDetailCategories(AIPBenefitDetailCategories aipBenefitDetailCategories) {
        this.aipBenefitDetailCategories = aipBenefitDetailCategories;
    }

    public AIPBenefitsInfoDetail() {
    }

    public AIPBenefitsInfoDetail(Parcel in) {
        // Mirrors the single value written by writeToParcel. The categories class loader resolves
        // the nested CREATOR, and a null categories object round-trips as null.
        this.aipBenefitDetailCategories = in.readParcelable(AIPBenefitDetailCategories.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the categories as a nested Parcelable carries the whole subtree beneath them
        // into the Parcel in one call.
        dest.writeParcelable(this.aipBenefitDetailCategories, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AIPBenefitsInfoDetail> CREATOR = new Parcelable.Creator<AIPBenefitsInfoDetail>() {
        @Override
        public AIPBenefitsInfoDetail createFromParcel(Parcel source) {
            return new AIPBenefitsInfoDetail(source);
        }

        @Override
        public AIPBenefitsInfoDetail[] newArray(int size) {
            return new AIPBenefitsInfoDetail[size];
        }
    };
}
