/*
 * Describes one funding account: a token, the last four digits, the method and category, the
 * holder's first and last name, and the bank name, all as strings. Gson fills the fields from the
 * JSON keys in the @SerializedName annotations. The Parcel constructor and writeToParcel copy the
 * same seven strings in one shared order, so the object can pass between Android components.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaFundingTokenFundingAccount implements Parcelable {

    @SerializedName("fundingAccountToken")
    private String fundingAccountToken;
    @SerializedName("fundingAccountLastFourDigit")
    private String fundingAccountLastFourDigit;
    @SerializedName("fundingMethod")
    private String fundingMethod;
    @SerializedName("fundingCategory")
    private String fundingCategory;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("bankName")
    private String bankName;

    /**
     * Reads seven strings in the order that writeToParcel wrote them. Because every field is a
     * String, swapping two lines on one side would not fail, but it would put one value into
     * another field, such as the bank name into lastName.
     */
    protected PridaliaFundingTokenFundingAccount(Parcel in) {
        // readString returns null where writeString wrote null, so absent JSON values survive a
        // round trip as null.
        fundingAccountToken = in.readString();
        fundingAccountLastFourDigit = in.readString();
        fundingMethod = in.readString();
        fundingCategory = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        bankName = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fundingAccountToken);
        dest.writeString(fundingAccountLastFourDigit);
        dest.writeString(fundingMethod);
        dest.writeString(fundingCategory);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(bankName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFirstName() {
        return firstName;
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

    public String getFundingMethod() {
        return fundingMethod;
    }

    public String getLastName() {
        return lastName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // string prints as '', and the two can be told apart in the output.
        return "PridaliaFundingTokenFundingAccount{" +
                "fundingAccountToken='" + fundingAccountToken + '\'' +
                ", fundingAccountLastFourDigit='" + fundingAccountLastFourDigit + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", fundingCategory='" + fundingCategory + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }

    /**
     * Android finds this public static field by name to rebuild the class. createFromParcel hands
     * the Parcel to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PridaliaFundingTokenFundingAccount> CREATOR = new Creator<PridaliaFundingTokenFundingAccount>() {
        @Override
        public PridaliaFundingTokenFundingAccount createFromParcel(Parcel in) {
            return new PridaliaFundingTokenFundingAccount(in);
        }

        @Override
        public PridaliaFundingTokenFundingAccount[] newArray(int size) {
            return new PridaliaFundingTokenFundingAccount[size];
        }
    };
}
