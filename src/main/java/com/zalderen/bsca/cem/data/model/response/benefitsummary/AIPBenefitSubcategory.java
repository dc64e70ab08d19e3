/*
 * Holds one subcategory: three strings for code, description and sort order, plus the services
 * object that Gson reads from the JSON key "services". The string fields have no SerializedName,
 * so under Gson's default naming they match JSON keys by field name. Through a Parcel it writes
 * the three strings and then the nested services, and the Parcel constructor reads them back in
 * that same order.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitSubcategory implements Parcelable {
    private String subcategoryCode;
    private String subcategoryDesc;
    /**
     * Stored as text, not a number, so a string comparison puts "10" before "9".
     */
    private String subcategorySortOrderNum;
    @SerializedName("services")
    private AIPBenefitServices services;

    public static final Creator<AIPBenefitSubcategory> CREATOR = new Creator<AIPBenefitSubcategory>() {
        @Override
        public AIPBenefitSubcategory createFromParcel(Parcel in) {
            return new AIPBenefitSubcategory(in);
        }

        @Override
        public AIPBenefitSubcategory[] newArray(int size) {
            return new AIPBenefitSubcategory[size];
        }
    };

    public AIPBenefitSubcategory(Parcel in) {
        subcategoryCode = in.readString();
        subcategoryDesc = in.readString();
        subcategorySortOrderNum = in.readString();
        // This read must stay last to match writeToParcel. The class loader lets the nested
        // AIPBenefitServices, and through it each service, be rebuilt. A null services field
        // round-trips as null.
        services = in.readParcelable(AIPBenefitServices.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subcategoryCode);
        dest.writeString(subcategoryDesc);
        dest.writeString(subcategorySortOrderNum);
        dest.writeParcelable(services, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitServices getServices() {
        return services;
    }

    public String getSubcategoryCode() {
        return subcategoryCode;
    }

    public String getSubcategoryDesc() {
        return subcategoryDesc;
    }

    public String getSubcategorySortOrderNum() {
        return subcategorySortOrderNum;
    }

    public void setServices(AIPBenefitServices services) {
        this.services = services;
    }

    public void setSubcategoryCode(String subcategoryCode) {
        this.subcategoryCode = subcategoryCode;
    }

    public void setSubcategoryDesc(String subcategoryDesc) {
        this.subcategoryDesc = subcategoryDesc;
    }

    public void setSubcategorySortOrderNum(String subcategorySortOrderNum) {
        this.subcategorySortOrderNum = subcategorySortOrderNum;
    }

    @Override
    public String toString() {
        // Nests the services object's own toString, so printing one subcategory prints all its
        // services too. A null services prints as services=null.
        return "AIPBenefitSubcategory{" +
                "subcategoryCode='" + subcategoryCode + '\'' +
                ", subcategoryDesc='" + subcategoryDesc + '\'' +
                ", subcategorySortOrderNum='" + subcategorySortOrderNum + '\'' +
                ", services=" + services +
                '}';
    }
}
