/*
 * One base category in the benefit summary tree: four descriptive strings plus an
 * AIPBenefitCategories object holding its child categories. Only categories carries
 * @SerializedName; the four strings take their JSON keys from their field names. The Parcel
 * constructor and writeToParcel must handle the same five values in the same order, strings first
 * and then the nested categories.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitBaseCategory implements Parcelable {
    private String baseCategoryCode;
    private String baseCategoryDesc;
    /**
     * The sort order is kept as text and nothing here parses it, so a caller comparing these
     * values as strings would rank "10" before "9".
     */
    private String baseCategorySortOrderNum;
    private String baseCategoryHotKeyCode;

    /**
     * Gson maps the JSON key categories onto this field, which links to the next level of the
     * tree.
     */
    @SerializedName("categories")
    private AIPBenefitCategories categories;

    public AIPBenefitBaseCategory(Parcel parcel) {
        baseCategoryCode = parcel.readString();
        baseCategoryDesc = parcel.readString();
        baseCategorySortOrderNum = parcel.readString();
        baseCategoryHotKeyCode = parcel.readString();
        // Read last because writeToParcel writes it last; a null categories object comes back as
        // null.
        categories = parcel.readParcelable(AIPBenefitCategories.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is code, desc, sort order, hot key, then categories. Adding a field means
        // adding it at the same position in the Parcel constructor.
        parcel.writeString(baseCategoryCode);
        parcel.writeString(baseCategoryDesc);
        parcel.writeString(baseCategorySortOrderNum);
        parcel.writeString(baseCategoryHotKeyCode);
        parcel.writeParcelable(categories, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ** Getters and Setters for this class **
     */
    public String getBaseCategoryCode() {
        return baseCategoryCode;
    }

    public String getBaseCategoryDesc() {
        return baseCategoryDesc;
    }

    public String getBaseCategoryHotKeyCode() {
        return baseCategoryHotKeyCode;
    }

    public String getBaseCategorySortOrderNum() {
        return baseCategorySortOrderNum;
    }

    public AIPBenefitCategories getCategories() {
        return categories;
    }

    public void setBaseCategoryCode(String baseCategoryCode) {
        this.baseCategoryCode = baseCategoryCode;
    }

    public void setBaseCategoryDesc(String baseCategoryDesc) {
        this.baseCategoryDesc = baseCategoryDesc;
    }

    public void setBaseCategoryHotKeyCode(String baseCategoryHotKeyCode) {
        this.baseCategoryHotKeyCode = baseCategoryHotKeyCode;
    }

    public void setBaseCategorySortOrderNum(String baseCategorySortOrderNum) {
        this.baseCategorySortOrderNum = baseCategorySortOrderNum;
    }

    public void setCategories(AIPBenefitCategories categories) {
        this.categories = categories;
    }

    public static final Parcelable.Creator<AIPBenefitBaseCategory> CREATOR = new Parcelable.Creator<AIPBenefitBaseCategory>() {
        @Override
        public AIPBenefitBaseCategory createFromParcel(Parcel parcel) {
            return new AIPBenefitBaseCategory(parcel);
        }

        @Override
        public AIPBenefitBaseCategory[] newArray(int size) {
            return new AIPBenefitBaseCategory[size];
        }
    };

    @Override
    public String toString() {
        // Nests the categories' own toString, so printing one base category prints its whole
        // subtree.
        return "AIPBenefitBaseCategory{" +
                "baseCategoryCode='" + baseCategoryCode + '\'' +
                ", baseCategoryDesc='" + baseCategoryDesc + '\'' +
                ", baseCategorySortOrderNum='" + baseCategorySortOrderNum + '\'' +
                ", baseCategoryHotKeyCode='" + baseCategoryHotKeyCode + '\'' +
                ", categories=" + categories +
                '}';
    }
}
