/*
 * Holds one funding account's token, last four digits, method and category as strings, and carries
 * them between Android components as a Parcelable. The protected constructor and writeToParcel
 * form a pair that must read and write the four strings in the same order. CREATOR is the entry
 * point Android uses to rebuild an instance from a parcel, and it calls that constructor.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import app.autopay.AutoPayHelper;

/**
 * Pridalia response bean object class.
 */

public class FundingAccount implements Parcelable {

    private String fundingAccountToken;

    private String fundingAccountLastFourDigit;

    private String fundingMethod;

    private String fundingCategory;

    /**
     * Protected and the only constructor, so code outside the package and its subclasses gets
     * instances from CREATOR. It reads the fields in exactly the order writeToParcel writes them,
     * so a change on one side needs the same change on the other. A null written by writeString
     * reads back as null.
     */
    protected FundingAccount(Parcel in) {
        fundingAccountToken = in.readString();
        fundingAccountLastFourDigit = in.readString();
        fundingMethod = in.readString();
        fundingCategory = in.readString();
    }

    public static final Creator<FundingAccount> CREATOR = new Creator<FundingAccount>() {
        @Override
        public FundingAccount createFromParcel(Parcel in) {
            return new FundingAccount(in);
        }

        @Override
        public FundingAccount[] newArray(int size) {
            return new FundingAccount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fundingAccountToken);
        parcel.writeString(fundingAccountLastFourDigit);
        parcel.writeString(fundingMethod);
        parcel.writeString(fundingCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFundingAccountLastFourDigit() {
        return fundingAccountLastFourDigit;
    }

    public String getFundingAccountToken() {
        return fundingAccountToken;
    }

    public String getFundingCategory() {
        return fundingCategory;
    }

    /**
     * Returns fundingMethod after passing it through AutoPayHelper.capitalize, not as stored.
     * writeToParcel and toString use the raw field, so this getter's value may differ from what
     * the setter was given and from what is parceled.
     */
    public String getFundingMethod() {
        return AutoPayHelper.capitalize(fundingMethod);
    }

    public void setFundingAccountLastFourDigit(String fundingAccountLastFourDigit) {
        this.fundingAccountLastFourDigit = fundingAccountLastFourDigit;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setFundingCategory(String fundingCategory) {
        this.fundingCategory = fundingCategory;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    @Override
    public String toString() {
        return "FundingAccount{" +
                "fundingAccountToken='" + fundingAccountToken + '\'' +
                ", fundingAccountLastFourDigit='" + fundingAccountLastFourDigit + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", fundingCategory='" + fundingCategory + '\'' +
                '}';
    }
}
