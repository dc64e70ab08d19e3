/*
 * Models one benefit subcategory from JSON: code, description and sort order as strings, plus a
 * nested services object under the "services" key. Gson builds it through the no-arg constructor
 * and fills the three strings by their own field names. writeToParcel and the Parcel constructor
 * move the same four values through a Parcel in one fixed order. CREATOR lets Android rebuild
 * single instances and typed arrays, such as the array held by AIPBenefitDetailSubcategories.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailSubcategory implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subcategoryCode);
        dest.writeString(this.subcategoryDesc);
        dest.writeString(this.subcategorySortOrderNum);
        dest.writeParcelable(this.aipBenefitDetailServices, flags);
    }

    public AIPBenefitDetailSubcategory(Parcel in) {
        this.subcategoryCode = in.readString();
        this.subcategoryDesc = in.readString();
        this.subcategorySortOrderNum = in.readString();
        // A null services object round-trips as null. The nested type's class loader lets the
        // Parcel find its CREATOR.
        this.aipBenefitDetailServices = in.readParcelable(AIPBenefitDetailServices.class.getClassLoader());
    }

    public static final Parcelable.Creator<AIPBenefitDetailSubcategory> CREATOR = new Parcelable.Creator<AIPBenefitDetailSubcategory>() {
        @Override
        public AIPBenefitDetailSubcategory createFromParcel(Parcel source) {
            return new AIPBenefitDetailSubcategory(source);
        }

        @Override
        public AIPBenefitDetailSubcategory[] newArray(int size) {
            return new AIPBenefitDetailSubcategory[size];
        }
    };

    private String subcategoryCode;
    private String subcategoryDesc;
    /**
     * The sort order is stored as a string and is never parsed here, so a nonnumeric value passes
     * through unchanged.
     */
    private String subcategorySortOrderNum;

    public String getSubcategoryCode() {
        return subcategoryCode;
    }

    public void setSubcategoryCode(String subcategoryCode) {
        this.subcategoryCode = subcategoryCode;
    }

    public String getSubcategoryDesc() {
        return subcategoryDesc;
    }

    public void setSubcategoryDesc(String subcategoryDesc) {
        this.subcategoryDesc = subcategoryDesc;
    }

    public String getSubcategorySortOrderNum() {
        return subcategorySortOrderNum;
    }

    public void setSubcategorySortOrderNum(String subcategorySortOrderNum) {
        this.subcategorySortOrderNum = subcategorySortOrderNum;
    }

    @SerializedName("services")
    private AIPBenefitDetailServices aipBenefitDetailServices;

    @Override
    public String toString() {
        return "AIPBenefitDetailSubcategory{" +
                "subcategoryCode='" + subcategoryCode + '\'' +
                ", subcategoryDesc='" + subcategoryDesc + '\'' +
                ", subcategorySortOrderNum='" + subcategorySortOrderNum + '\'' +
                ", aipBenefitDetailServices=" + aipBenefitDetailServices +
                '}';
    }

    public AIPBenefitDetailSubcategory() {
    }

    public AIPBenefitDetailServices getAipBenefitDetailServices() {
        return aipBenefitDetailServices;
    }

    public void setAipBenefitDetailServices(AIPBenefitDetailServices aipBenefitDetailServices) {
        this.aipBenefitDetailServices = aipBenefitDetailServices;
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
