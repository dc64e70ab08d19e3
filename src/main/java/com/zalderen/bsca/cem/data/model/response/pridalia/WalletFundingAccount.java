/*
 * Describes one funding account, with names, bank details, a token, the last four digits and
 * status, as a mutable bean. Gson fills it from JSON through the @SerializedName keys, and Android
 * moves it between components through a Parcel. CREATOR calls the Parcel constructor, which reads
 * thirteen values in the same order that writeToParcel writes them. The selection flag is carried
 * along in both forms, and getFundingMethod is the one accessor that reshapes its value instead of
 * returning the stored field.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.autopay.AutoPayHelper;

public class WalletFundingAccount implements Parcelable {

    public static final Creator<WalletFundingAccount> CREATOR = new Creator<WalletFundingAccount>() {
        @Override
        public WalletFundingAccount createFromParcel(Parcel in) {
            return new WalletFundingAccount(in);
        }

        @Override
        public WalletFundingAccount[] newArray(int size) {
            return new WalletFundingAccount[size];
        }
    };
    /**
     * Each key repeats the field's own name, so the JSON names stay fixed even if a field is
     * renamed in Java.
     */
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("displayOrder")
    private int displayOrder;
    @SerializedName("status")
    private String status;
    @SerializedName("defaultFundingSourceFlag")
    private boolean defaultFundingSourceFlag;
    @SerializedName("fundingAccountType")
    private String fundingAccountType;
    @SerializedName("bankAccountType")
    private String bankAccountType;
    @SerializedName("fundingAccountToken")
    private String fundingAccountToken;
    @SerializedName("fundingAccountLastFourDigit")
    private String fundingAccountLastFourDigit;
    @SerializedName("fundingMethod")
    private String fundingMethod;
    @SerializedName("fundingCategory")
    private String fundingCategory;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("referenceId")
    private String referenceId;
    private boolean isSelected;

    /**
     * Gson can build instances through this no-argument constructor, so field defaults such as
     * false and 0 apply to any key that the JSON omits.
     */
    public WalletFundingAccount() {
    }

    // Parcelling part
    public WalletFundingAccount(Parcel in) {
        this.nickName = in.readString();
        // This slot is read as an int, second in line; reading it with any other Parcel type would
        // misalign every later field.
        this.displayOrder = in.readInt();
        this.status = in.readString();
        // A nonzero byte is read as true, matching the 1 or 0 that writeToParcel writes.
        this.defaultFundingSourceFlag = in.readByte() != 0;
        this.fundingAccountType = in.readString();
        this.bankAccountType = in.readString();
        this.fundingAccountToken = in.readString();
        this.fundingAccountLastFourDigit = in.readString();
        this.fundingMethod = in.readString();
        this.fundingCategory = in.readString();
        this.bankName = in.readString();
        this.referenceId = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen writes in the same order as the constructor's reads: strings, with an int in
        // second place and bytes in fourth and last place. Any field added to one method must go
        // to the same position in the other.
        dest.writeString(this.nickName);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.status);
        dest.writeByte((byte) (this.defaultFundingSourceFlag ? 1 : 0));
        dest.writeString(this.fundingAccountType);
        dest.writeString(this.bankAccountType);
        dest.writeString(this.fundingAccountToken);
        dest.writeString(this.fundingAccountLastFourDigit);
        dest.writeString(this.fundingMethod);
        dest.writeString(this.fundingCategory);
        dest.writeString(this.bankName);
        dest.writeString(this.referenceId);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //End parcelling part

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isDefaultFundingSourceFlag() {
        return defaultFundingSourceFlag;
    }

    public void setDefaultFundingSourceFlag(boolean defaultFundingSourceFlag) {
        this.defaultFundingSourceFlag = defaultFundingSourceFlag;
    }

    public String getFundingAccountType() {
        return fundingAccountType;
    }

    public void setFundingAccountType(String fundingAccountType) {
        this.fundingAccountType = fundingAccountType;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getFundingAccountToken() {
        return fundingAccountToken;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public String getFundingAccountLastFourDigit() {
        return fundingAccountLastFourDigit;
    }

    public void setFundingAccountLastFourDigit(String fundingAccountLastFourDigit) {
        this.fundingAccountLastFourDigit = fundingAccountLastFourDigit;
    }

    public String getFundingMethod() {
        // Returns the stored value passed through AutoPayHelper.capitalize rather than the raw
        // field, so the result may differ from what setFundingMethod stored. writeToParcel and
        // toString still use the raw field.
        return AutoPayHelper.capitalize(fundingMethod);
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    public String getFundingCategory() {
        return fundingCategory;
    }

    public void setFundingCategory(String fundingCategory) {
        this.fundingCategory = fundingCategory;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter drops the "is" prefix, so the field name and the accessor names do not line up
     * one-to-one.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Uses the raw fundingMethod field rather than getFundingMethod, and quotes every string
        // value, so null fields print as 'null'.
        return "WalletFundingAccount{" +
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
                ", bankName='" + bankName + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
