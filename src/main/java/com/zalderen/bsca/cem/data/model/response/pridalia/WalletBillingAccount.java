/*
 * Describes one funding source in a wallet and parcels it for passing between Android components.
 * It holds a nickname, display order, status, a default flag, account type and token, the last
 * four digits, funding method and category, and holder and bank names. The Parcel constructor and
 * writeToParcel both walk the thirteen values in declaration order, encoding the default flag as
 * an int. Getters return stored values unchanged except getFundingMethod. That getter routes the
 * raw value through AutoPayHelper.capitalize, so its result can differ from what setFundingMethod
 * stored and from what toString prints.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import app.autopay.AutoPayHelper;

public class WalletBillingAccount implements Parcelable {

    private String nickName;
    /**
     * Only stored and parceled here; nothing in this class sorts by it or validates it.
     */
    private int displayOrder;
    private String status;
    /**
     * Parceled as an int 1 or 0 rather than as a byte, unlike ScheduledPayment's flag.
     */
    private boolean defaultFundingSourceFlag;
    private String fundingAccountType;
    private String bankAccountType;
    private String fundingAccountToken;
    private String fundingAccountLastFourDigit;
    private String fundingMethod;
    private String fundingCategory;
    private String firstName;
    private String lastName;
    private String bankName;


    /**
     * Reads in the order writeToParcel writes. The flag check is == 1, so only an int of exactly 1
     * restores true and any other value gives false.
     */
    public WalletBillingAccount(Parcel in) {
        nickName = in.readString();
        displayOrder = in.readInt();
        status = in.readString();
        defaultFundingSourceFlag = in.readInt() == 1;
        fundingAccountType = in.readString();
        bankAccountType = in.readString();
        fundingAccountToken = in.readString();
        fundingAccountLastFourDigit = in.readString();
        fundingMethod = in.readString();
        fundingCategory = in.readString();
        firstName = in.readString();
        lastName= in.readString();
        bankName = in.readString();
    }

    /**
     * Android finds this field by name when unmarshalling; newArray backs typed-array reads of
     * wallet accounts.
     */
    public static final Creator<WalletBillingAccount> CREATOR = new Creator<WalletBillingAccount>() {
        @Override
        public WalletBillingAccount createFromParcel(Parcel in) {
            return new WalletBillingAccount(in);
        }

        @Override
        public WalletBillingAccount[] newArray(int size) {
            return new WalletBillingAccount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeInt(displayOrder);
        dest.writeString(status);
        // Must stay 1 for true because the constructor tests == 1; any other nonzero value would
        // read back as false.
        dest.writeInt(defaultFundingSourceFlag ? 1 :0 );
        dest.writeString(fundingAccountType);
        dest.writeString(bankAccountType);
        dest.writeString(fundingAccountToken);
        dest.writeString(fundingAccountLastFourDigit);
        dest.writeString(fundingMethod);
        dest.writeString(fundingCategory);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(bankName);
    }

    /**
     * Leaves every field at its Java default: null strings, order 0 and flag false. Callers then
     * fill it with setters.
     */
    public WalletBillingAccount() {
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are among the parceled values.
        return 0;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public String getBankName() {
        return bankName;
    }

    public int getDisplayOrder() {
        return displayOrder;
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

    public String getFundingAccountType() {
        return fundingAccountType;
    }

    public String getFundingCategory() {
        return fundingCategory;
    }

    public String getFundingMethod() {
        // The stored value is never altered; capitalization is applied on each read, and how a
        // null is handled is up to AutoPayHelper.
        return AutoPayHelper.capitalize(fundingMethod);
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDefaultFundingSourceFlag() {
        return defaultFundingSourceFlag;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDefaultFundingSourceFlag(boolean defaultFundingSourceFlag) {
        this.defaultFundingSourceFlag = defaultFundingSourceFlag;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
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

    public void setFundingAccountType(String fundingAccountType) {
        this.fundingAccountType = fundingAccountType;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the raw fundingMethod, not the capitalized getter value, and labels the output
        // WalletFundingAccounts.
        return "WalletFundingAccounts{" +
                "nickName='" + nickName + '\'' +
                ", displayOrder=" + displayOrder +
                ", status='" + status + '\'' +
                ", defaultFundingSourceFlag=" + defaultFundingSourceFlag +
                ", fundingAccountType='" + fundingAccountType + '\'' +
                ", bankAccountType='" + bankAccountType + '\'' +
                ", fundingAccountToken='" + fundingAccountToken + '\'' +
                ", fundingAccountLastFourDigit='" + fundingAccountLastFourDigit + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", fundingCategory='" + fundingCategory + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
