/*
 * One category in the benefit summary tree, holding five strings and an AIPBenefitSubcategories
 * object for the level below. Gson fills the strings from JSON keys equal to the field names, and
 * the nested object from the key subcategories. Parceling writes the five strings and then the
 * nested object, and the Parcel constructor reads them back in exactly that order.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitCategory implements Parcelable {
    private String categoryCode;
    private String categoryDesc;
    /**
     * Stored as text like the other fields; any numeric use needs a parse by the caller, and
     * Integer.parseInt throws on an empty or non-numeric value.
     */
    private String categorySortOrderNum;
    private String categoryTabDesc;
    private String categoryHotKeyCode;

    /**
     * Gson reads this nested object from the JSON key subcategories rather than from the field
     * name.
     */
    @SerializedName("subcategories")
    private AIPBenefitSubcategories aipBenefitSubcategories;


    public AIPBenefitCategory(Parcel parcel) {
        // Each readString takes the next string in the Parcel, so this sequence must match
        // writeToParcel: code, desc, sort order, tab desc, hot key.
        categoryCode = parcel.readString();
        categoryDesc = parcel.readString();
        categorySortOrderNum = parcel.readString();
        categoryTabDesc = parcel.readString();
        categoryHotKeyCode = parcel.readString();
        // Read after the five strings. readParcelable uses the subcategories class loader to find
        // its CREATOR and returns null if null was written.
        aipBenefitSubcategories = parcel.readParcelable(AIPBenefitSubcategories.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(categoryCode);
        parcel.writeString(categoryDesc);
        parcel.writeString(categorySortOrderNum);
        parcel.writeString(categoryTabDesc);
        parcel.writeString(categoryHotKeyCode);
        // Written last; writeParcelable records the class name and then calls the nested object's
        // writeToParcel with the same flags.
        parcel.writeParcelable(aipBenefitSubcategories, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ** Getters and Setters for this class **
     */

    public AIPBenefitSubcategories getAipBenefitSubcategories() {
        return aipBenefitSubcategories;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryHotKeyCode() {
        return categoryHotKeyCode;
    }

    public String getCategorySortOrderNum() {
        return categorySortOrderNum;
    }

    public String getCategoryTabDesc() {
        return categoryTabDesc;
    }

    public void setAipBenefitSubcategories(AIPBenefitSubcategories aipBenefitSubcategories) {
        this.aipBenefitSubcategories = aipBenefitSubcategories;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategoryHotKeyCode(String categoryHotKeyCode) {
        this.categoryHotKeyCode = categoryHotKeyCode;
    }

    public void setCategorySortOrderNum(String categorySortOrderNum) {
        this.categorySortOrderNum = categorySortOrderNum;
    }

    public void setCategoryTabDesc(String categoryTabDesc) {
        this.categoryTabDesc = categoryTabDesc;
    }

    /**
     * Android reads this static field to recreate categories, including each element when
     * AIPBenefitCategories reads its array.
     */
    public static final Parcelable.Creator<AIPBenefitCategory> CREATOR = new Parcelable.Creator<AIPBenefitCategory>() {
        @Override
        public AIPBenefitCategory createFromParcel(Parcel parcel) {
            return new AIPBenefitCategory(parcel);
        }

        @Override
        public AIPBenefitCategory[] newArray(int size) {
            return new AIPBenefitCategory[size];
        }
    };

    @Override
    public String toString() {
        return "AIPBenefitCategory{" +
                "categoryCode='" + categoryCode + '\'' +
                ", categoryDesc='" + categoryDesc + '\'' +
                ", categorySortOrderNum='" + categorySortOrderNum + '\'' +
                ", categoryTabDesc='" + categoryTabDesc + '\'' +
                ", categoryHotKeyCode='" + categoryHotKeyCode + '\'' +
                ", aipBenefitSubcategories=" + aipBenefitSubcategories +
                '}';
    }
}
