/*
 * Carries a wallet funding-account token with its last four digits, category, account type and
 * bank account type between Android components as a Parcelable. Every getter returns its stored
 * field unchanged, and the parcel constructor is public. The constructor that reads a Parcel and
 * writeToParcel must stay in step: five strings, in the same order. An instance also travels
 * nested inside FundingAccountTokenValidationResult's parcel, so its format affects that class
 * too.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pridalia Wallet response bean object class.
 */

public class FundingAccountToken implements Parcelable {

    private String token;

    private String fundingAccountLastFourDigits;

    private String fundingAccountCategory;

    private String fundingAccountType;

    private String bankAccountType;


    /**
     * Reads the five strings in the order writeToParcel writes them. To add a field, insert its
     * read and its write at the same position in both methods; otherwise every later string shifts
     * into the wrong field. Because all five are strings, no error flags the mismatch.
     */
    public FundingAccountToken(Parcel in) {
        token = in.readString();
        fundingAccountLastFourDigits = in.readString();
        fundingAccountCategory = in.readString();
        fundingAccountType = in.readString();
        bankAccountType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(token);
        parcel.writeString(fundingAccountLastFourDigits);
        parcel.writeString(fundingAccountCategory);
        parcel.writeString(fundingAccountType);
        parcel.writeString(bankAccountType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances. readParcelable in
     * FundingAccountTokenValidationResult reaches it through the class name stored in the parcel.
     */
    public static final Creator<FundingAccountToken> CREATOR = new Creator<FundingAccountToken>() {
        @Override
        public FundingAccountToken createFromParcel(Parcel in) {
            return new FundingAccountToken(in);
        }

        @Override
        public FundingAccountToken[] newArray(int size) {
            return new FundingAccountToken[size];
        }
    };

    public String getBankAccountType() {
        return bankAccountType;
    }

    public String getFundingAccountCategory() {
        return fundingAccountCategory;
    }

    public String getFundingAccountLastFourDigits() {
        return fundingAccountLastFourDigits;
    }

    public String getFundingAccountType() {
        return fundingAccountType;
    }

    public String getToken() {
        return token;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public void setFundingAccountCategory(String fundingAccountCategory) {
        this.fundingAccountCategory = fundingAccountCategory;
    }

    public void setFundingAccountLastFourDigits(String fundingAccountLastFourDigits) {
        this.fundingAccountLastFourDigits = fundingAccountLastFourDigits;
    }

    public void setFundingAccountType(String fundingAccountType) {
        this.fundingAccountType = fundingAccountType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "FundingAccountToken{" +
                "token='" + token + '\'' +
                ", fundingAccountLastFourDigits='" + fundingAccountLastFourDigits + '\'' +
                ", fundingAccountCategory='" + fundingAccountCategory + '\'' +
                ", fundingAccountType='" + fundingAccountType + '\'' +
                ", bankAccountType='" + bankAccountType + '\'' +
                '}';
    }
}
