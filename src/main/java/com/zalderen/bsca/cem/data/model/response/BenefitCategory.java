/*
 * Describes one benefit category from a response: nine text fields plus an array of
 * BenefitSubCategory children. Gson can fill it from JSON, the all-arguments constructor can fill
 * it directly, or the Parcel constructor can rebuild it from an Android Parcel. The Parcel
 * constructor and writeToParcel must agree on a fixed order: two strings, the subcategory array,
 * then seven strings. Adding a field means adding it at the same position in both.
 * getSubCategories and setSubCategories pass the stored array itself, so changes a caller makes to
 * it show up in this object.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BenefitCategory implements Parcelable {

    /**
     * Every field starts null, so a category built by the no-argument constructor, or from JSON
     * that lacks a key, reports null rather than an empty string.
     */
    private String categoryCd = null;
    private String categoryDesc = null;
    @SerializedName("subCategories")
    private BenefitSubCategory[] subCategories = null;
    private String categoryTabDesc = null;
    private String categoryHotKeyCd = null;
    /**
     * Held as text, so compared as strings "10" would sort before "2", and numeric ordering needs
     * parsing first.
     */
    private String categorySortOrderNum = null;
    private String categoryTxt = null;
    private String categoryUnformattedTxt = null;
    private String categoryLink = null;
    private String mhProvider = null;

    public static final Parcelable.Creator<BenefitCategory> CREATOR = new Parcelable.Creator<BenefitCategory>() {
        @Override
        public BenefitCategory createFromParcel(Parcel in) {
            return new BenefitCategory(in);
        }

        @Override
        public BenefitCategory[] newArray(int size) {
            return new BenefitCategory[size];
        }
    };

    @Override
    public String toString() {
        // Subcategories are printed through Arrays.toString, which shows null for a missing array
        // and each child's own toString otherwise.
        return "BenefitCategory{" +
                "categoryCd='" + categoryCd + '\'' +
                ", categoryDesc='" + categoryDesc + '\'' +
                ", subCategories=" + Arrays.toString(subCategories) +
                ", categoryTabDesc='" + categoryTabDesc + '\'' +
                ", categoryHotKeyCd='" + categoryHotKeyCd + '\'' +
                ", categorySortOrderNum='" + categorySortOrderNum + '\'' +
                ", categoryTxt='" + categoryTxt + '\'' +
                ", categoryUnformattedTxt='" + categoryUnformattedTxt + '\'' +
                ", categoryLink='" + categoryLink + '\'' +
                ", mhProvider='" + mhProvider + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryCd);
        dest.writeString(categoryDesc);
        // Written in the same format that the Parcel constructor reads back
        dest.writeParcelableArray(subCategories, flags);
        dest.writeString(categoryTabDesc);
        dest.writeString(categoryHotKeyCd);
        dest.writeString(categorySortOrderNum);
        dest.writeString(categoryTxt);
        dest.writeString(categoryUnformattedTxt);
        dest.writeString(categoryLink);
        dest.writeString(mhProvider);
    }

    public BenefitCategory() {
    }

    /**
     * Stores each argument as given, including the subcategory array reference, with no null
     * checks or copying.
     */
    public BenefitCategory(String categoryCd,
                           String categoryDesc,
                           BenefitSubCategory[] subCategories,
                           String categoryTabDesc,
                           String categoryHotKeyCd,
                           String categorySortOrderNum,
                           String categoryTxt,
                           String categoryUnformattedTxt,
                           String categoryLink,
                           String mhProvider) {
        this.categoryCd = categoryCd;
        this.categoryDesc = categoryDesc;
        this.subCategories = subCategories;
        this.categoryTabDesc = categoryTabDesc;
        this.categoryHotKeyCd = categoryHotKeyCd;
        this.categorySortOrderNum = categorySortOrderNum;
        this.categoryTxt = categoryTxt;
        this.categoryUnformattedTxt = categoryUnformattedTxt;
        this.categoryLink = categoryLink;
        this.mhProvider = mhProvider;
    }

    public BenefitCategory(Parcel in) {
        this.categoryCd = in.readString();
        this.categoryDesc = in.readString();

        // The array comes back typed as Parcelable[], which cannot be cast directly to
        // BenefitSubCategory[].
        Parcelable[] outputArray = in.readParcelableArray(BenefitSubCategory.class.getClassLoader());
        if (outputArray != null) {
            // Arrays.copyOf with the target array class creates a properly typed copy, and an
            // element of any other type would raise ArrayStoreException.
            this.subCategories = Arrays.copyOf(outputArray, outputArray.length, BenefitSubCategory[].class);
        }

        // These seven reads must stay in the same order as the last seven writes in writeToParcel,
        // because Parcel values carry no field names.
        this.categoryTabDesc = in.readString();
        this.categoryHotKeyCd = in.readString();
        this.categorySortOrderNum = in.readString();
        this.categoryTxt = in.readString();
        this.categoryUnformattedTxt = in.readString();
        this.categoryLink = in.readString();
        this.mhProvider = in.readString();
    }

    /**
     * Zero because nothing here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryCd() {
        return categoryCd;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryHotKeyCd() {
        return categoryHotKeyCd;
    }

    public String getCategoryLink() {
        return categoryLink;
    }

    public String getCategorySortOrderNum() {
        return categorySortOrderNum;
    }

    public String getCategoryTabDesc() {
        return categoryTabDesc;
    }

    public String getCategoryTxt() {
        return categoryTxt;
    }

    public String getCategoryUnformattedTxt() {
        return categoryUnformattedTxt;
    }

    public String getMhProvider() {
        return mhProvider;
    }

    /**
     * Returns the stored array, or null when none was set or parsed.
     */
    public BenefitSubCategory[] getSubCategories() {
        return subCategories;
    }

    public void setCategoryCd(String categoryCd) {
        this.categoryCd = categoryCd;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategoryHotKeyCd(String categoryHotKeyCd) {
        this.categoryHotKeyCd = categoryHotKeyCd;
    }

    public void setCategoryLink(String categoryLink) {
        this.categoryLink = categoryLink;
    }

    public void setCategorySortOrderNum(String categorySortOrderNum) {
        this.categorySortOrderNum = categorySortOrderNum;
    }

    public void setCategoryTabDesc(String categoryTabDesc) {
        this.categoryTabDesc = categoryTabDesc;
    }

    public void setCategoryTxt(String categoryTxt) {
        this.categoryTxt = categoryTxt;
    }

    public void setCategoryUnformattedTxt(String categoryUnformattedTxt) {
        this.categoryUnformattedTxt = categoryUnformattedTxt;
    }

    public void setMhProvider(String mhProvider) {
        this.mhProvider = mhProvider;
    }

    public void setSubCategories(BenefitSubCategory[] subCategories) {
        this.subCategories = subCategories;
    }

}
