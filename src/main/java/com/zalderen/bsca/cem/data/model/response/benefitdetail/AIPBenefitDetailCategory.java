/*
 * Represents one category: four string attributes and a nested subcategories object, which Gson
 * binds from the JSON key "subcategories". Parceling writes the four strings and then the nested
 * Parcelable, and the Parcel constructor reads them back in that order, so the nested object
 * travels with its parent.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailCategory implements Parcelable {
    private String categoryCode;
    private String categoryDesc;
    /**
     * This is held as a String, not a number, and strings compare character by character: "10"
     * sorts before "9", so any numeric ordering needs the value parsed first.
     */
    private String categorySortOrderNum;
    private String baseCategoryCd;

    /**
     * The Java field name differs from the JSON key, so Gson needs this annotation to fill the
     * field; without it the field would stay null after parsing.
     */
    @SerializedName("subcategories")
    private AIPBenefitDetailSubcategories aipBenefitDetailSubcategories;

    public AIPBenefitDetailCategory() {
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The four strings must go before the nested object and in this order, to match the
        // constructor. writeParcelable records the nested object's class name so the reader can
        // find its CREATOR, and it writes a null marker when the field is null.
        parcel.writeString(this.categoryCode);
        parcel.writeString(this.categoryDesc);
        parcel.writeString(this.categorySortOrderNum);
        parcel.writeString(this.baseCategoryCd);
        parcel.writeParcelable(this.aipBenefitDetailSubcategories, flags);
    }

    public AIPBenefitDetailCategory(Parcel in) {
        this.categoryCode = in.readString();
        this.categoryDesc = in.readString();
        this.categorySortOrderNum = in.readString();
        this.baseCategoryCd = in.readString();
        // The class loader given here resolves the class name that writeParcelable recorded, and a
        // null written earlier is read back as null.
        this.aipBenefitDetailSubcategories = in.readParcelable(AIPBenefitDetailSubcategories.class.getClassLoader());
    }

    public static final Creator<AIPBenefitDetailCategory> CREATOR = new Creator<AIPBenefitDetailCategory>() {
        @Override
        public AIPBenefitDetailCategory createFromParcel(Parcel in) {
            return new AIPBenefitDetailCategory(in);
        }

        @Override
        public AIPBenefitDetailCategory[] newArray(int size) {
            return new AIPBenefitDetailCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailSubcategories getAipBenefitDetailSubcategories() {
        return aipBenefitDetailSubcategories;
    }

    public String getBaseCategoryCd() {
        return baseCategoryCd;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategorySortOrderNum() {
        return categorySortOrderNum;
    }

    public void setAipBenefitDetailSubcategories(AIPBenefitDetailSubcategories aipBenefitDetailSubcategories) {
        this.aipBenefitDetailSubcategories = aipBenefitDetailSubcategories;
    }

    public void setBaseCategoryCd(String baseCategoryCd) {
        this.baseCategoryCd = baseCategoryCd;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategorySortOrderNum(String categorySortOrderNum) {
        this.categorySortOrderNum = categorySortOrderNum;
    }

    @Override
    public String toString() {
        // The nested subcategories print through their own toString, or as null when absent.
        return "AIPBenefitDetailCategory{" +
                "categoryCode='" + categoryCode + '\'' +
                ", categoryDesc='" + categoryDesc + '\'' +
                ", categorySortOrderNum='" + categorySortOrderNum + '\'' +
                ", baseCategoryCd='" + baseCategoryCd + '\'' +
                ", aipBenefitDetailSubcategories=" + aipBenefitDetailSubcategories +
                '}';
    }
}
