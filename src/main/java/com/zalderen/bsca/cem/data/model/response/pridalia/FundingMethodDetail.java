/*
 * Describes how an account is funded through three strings, category, method and card type, read
 * from JSON under matching keys and carried between Android components as a Parcelable. A public
 * no-argument constructor lets code build an empty instance and fill it with setters. The Parcel
 * constructor restores an instance written by writeToParcel, reading the same three fields in the
 * same order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pridalia response bean object class.
 */

public class FundingMethodDetail implements Parcelable {

    @SerializedName("fundingCategory")
    private String fundingCategory;

    @SerializedName("fundingMethod")
    private String fundingMethod;

    @SerializedName("fundingCardType")
    private String fundingCardType;

    /**
     * The reads must track writeToParcel exactly: category, then method, then card type. Swapping
     * two of them would silently swap the values, since all three are strings.
     */
    public FundingMethodDetail(Parcel in) {
        fundingCategory = in.readString();
        fundingMethod = in.readString();
        fundingCardType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fundingCategory);
        parcel.writeString(fundingMethod);
        parcel.writeString(fundingCardType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FundingMethodDetail> CREATOR = new Creator<FundingMethodDetail>() {
        @Override
        public FundingMethodDetail createFromParcel(Parcel in) {
            return new FundingMethodDetail(in);
        }

        @Override
        public FundingMethodDetail[] newArray(int size) {
            return new FundingMethodDetail[size];
        }
    };

    /**
     * Leaves all three fields null until the setters run. writeToParcel accepts those nulls, and
     * the Parcel constructor restores them as null.
     */
    public FundingMethodDetail() {

    }

    public String getFundingCardType() {
        return fundingCardType;
    }

    public String getFundingCategory() {
        return fundingCategory;
    }

    public String getFundingMethod() {
        return fundingMethod;
    }

    public void setFundingCardType(String fundingCardType) {
        this.fundingCardType = fundingCardType;
    }

    public void setFundingCategory(String fundingCategory) {
        this.fundingCategory = fundingCategory;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    @Override
    public String toString() {
        return "FundingMethodDetail{" +
                "fundingCategory='" + fundingCategory + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", fundingCardType='" + fundingCardType + '\'' +
                '}';
    }
}
