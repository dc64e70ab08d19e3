/*
 * Wraps the base categories object that Gson reads from the JSON key "baseCategories", and carries
 * it through a Parcel as one nested Parcelable. The Parcel constructor reads back the single value
 * writeToParcel writes, and a null field comes back as null.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitsInfo implements Parcelable {
    @SerializedName("baseCategories")
    private AIPBenefitBaseCategories benefitBaseCategories;

    public static final Creator<AIPBenefitsInfo> CREATOR = new Creator<AIPBenefitsInfo>() {
        @Override
        public AIPBenefitsInfo createFromParcel(Parcel in) {
            return new AIPBenefitsInfo(in);
        }

        @Override
        public AIPBenefitsInfo[] newArray(int size) {
            return new AIPBenefitsInfo[size];
        }
    };

    public AIPBenefitsInfo(Parcel in) {
        // The class loader of AIPBenefitBaseCategories lets readParcelable find that type's
        // CREATOR when rebuilding it.
        benefitBaseCategories = in.readParcelable(AIPBenefitBaseCategories.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitBaseCategories getBenefitBaseCategories() {
        return benefitBaseCategories;
    }

    public void setBenefitBaseCategories(AIPBenefitBaseCategories benefitBaseCategories) {
        this.benefitBaseCategories = benefitBaseCategories;
    }

    @Override
    public String toString() {
        return "AIPBenefitsInfo{" +
                "benefitBaseCategories=" + benefitBaseCategories +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on so the nested object is written under the same parcel flags.
        dest.writeParcelable(benefitBaseCategories, flags);
    }
}
