/*
 * Holds a subcategory's code, description and array of Service entries, filled from JSON by Gson
 * or rebuilt from a Parcel. The JSON key "services" maps onto the array, and the two strings use
 * their field names as keys. Parceling writes the two strings and then the array. The Parcel
 * constructor reads them back in that same order, and any added field must keep both sides in
 * step.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BenefitSubCategory implements Parcelable {

    private String subCategoryCd;
    private String subCategoryDesc;

    @SerializedName("services")
    private Service[] services;

    /**
     * No-argument constructor for Gson or for callers who fill the object later through the
     * setters.
     */
    public BenefitSubCategory() {
    }

    /**
     * Stores the given array reference as it is, so later changes to that array show through
     * getServices.
     */
    public BenefitSubCategory(String subCategoryCd, String subCategoryDesc, Service[] services) {
        this.subCategoryCd = subCategoryCd;
        this.subCategoryDesc = subCategoryDesc;
        this.services = services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(subCategoryCd);
        out.writeString(subCategoryDesc);
        out.writeParcelableArray(services, flags);
    }

    public BenefitSubCategory(Parcel in) {
        subCategoryCd = in.readString();
        subCategoryDesc = in.readString();

        // Passing Service's class loader lets the platform find Service's CREATOR when it
        // recreates each element.
        Parcelable[] p = in.readParcelableArray(Service.class.getClassLoader());
        if (p != null) {
            // Copies into a real Service[] because the returned array's runtime type is
            // Parcelable[]. When the written array was null, services stays null.
            services = Arrays.copyOf(p, p.length, Service[].class);
        }
    }

    public static final Creator<BenefitSubCategory> CREATOR = new Creator<BenefitSubCategory>() {

        @Override
        public BenefitSubCategory createFromParcel(Parcel in) {
            return new BenefitSubCategory(in);
        }

        @Override
        public BenefitSubCategory[] newArray(int size) {
            return new BenefitSubCategory[size];
        }
    };

    public Service[] getServices() {
        return services;
    }

    public String getSubCategoryCd() {
        return subCategoryCd;
    }

    public String getSubCategoryDesc() {
        return subCategoryDesc;
    }

    public void setServices(Service[] services) {
        this.services = services;
    }

    public void setSubCategoryCd(String subCategoryCd) {
        this.subCategoryCd = subCategoryCd;
    }

    public void setSubCategoryDesc(String subCategoryDesc) {
        this.subCategoryDesc = subCategoryDesc;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BenefitSubCategory{");
        sb.append("subCategoryCd='").append(subCategoryCd).append('\'');
        sb.append(", subCategoryDesc='").append(subCategoryDesc).append('\'');
        // Arrays.toString prints "null" for a null array, and otherwise each Service's own
        // toString, comma-separated inside brackets.
        sb.append(", services=").append(Arrays.toString(services));
        sb.append('}');
        return sb.toString();
    }
}
