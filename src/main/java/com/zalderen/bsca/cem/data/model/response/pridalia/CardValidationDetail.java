/*
 * Holds a card's validation result as parsed from JSON and lets it pass between Android components
 * as a Parcelable. Gson fills the fields from the @SerializedName keys. The Parcel constructor and
 * writeToParcel move the same six fields in one fixed order, so the two must always be changed
 * together. Booleans travel as the ints 1 or 0, and the nested FundingMethodDetail is written and
 * read through its own Parcelable code.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CardValidationDetail implements Parcelable {
    @SerializedName("expirationDateState")
    private String expirationDateState;

    @SerializedName("securityCodeValidationState")
    private String securityCodeValidationState;

    @SerializedName("zipCodeValidationState")
    private String zipCodeValidationState;

    @SerializedName("fundingMethodDetail")
    private FundingMethodDetail fundingMethodDetail;

    @SerializedName("blocked")
    private boolean blocked;

    @SerializedName("accountValid")
    private boolean accountValid;

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them; a
     * missing, extra or shifted read would put values into the wrong fields. The class loader
     * passed for fundingMethodDetail lets the framework find the nested class, and a null written
     * there comes back as null.
     */
    public CardValidationDetail(Parcel in) {
        expirationDateState = in.readString();
        securityCodeValidationState = in.readString();
        zipCodeValidationState = in.readString();
        fundingMethodDetail = in.readParcelable(FundingMethodDetail.class.getClassLoader());
        // Only an int equal to 1 reads as true and any other value reads as false, which matches
        // the 1 or 0 that writeToParcel writes.
        blocked = in.readInt() == 1;
        accountValid = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expirationDateState);
        dest.writeString(securityCodeValidationState);
        dest.writeString(zipCodeValidationState);
        // The flags are passed on so the nested object is written with the same hints as this one.
        dest.writeParcelable(fundingMethodDetail, flags);
        dest.writeInt(blocked ? 1 : 0);
        dest.writeInt(accountValid ? 1:0);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate instances from a parcel;
     * newArray only allocates an array of the given size whose slots are all null.
     */
    public static final Creator<CardValidationDetail> CREATOR = new Creator<CardValidationDetail>() {
        @Override
        public CardValidationDetail createFromParcel(Parcel in) {
            return new CardValidationDetail(in);
        }

        @Override
        public CardValidationDetail[] newArray(int size) {
            return new CardValidationDetail[size];
        }
    };

    public String getExpirationDateState() {
        return expirationDateState;
    }

    public FundingMethodDetail getFundingMethodDetail() {
        return fundingMethodDetail;
    }

    public String getSecurityCodeValidationState() {
        return securityCodeValidationState;
    }

    public String getZipCodeValidationState() {
        return zipCodeValidationState;
    }

    public boolean isAccountValid() {
        return accountValid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setAccountValid(boolean accountValid) {
        this.accountValid = accountValid;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setExpirationDateState(String expirationDateState) {
        this.expirationDateState = expirationDateState;
    }

    public void setFundingMethodDetail(FundingMethodDetail fundingMethodDetail) {
        this.fundingMethodDetail = fundingMethodDetail;
    }

    public void setSecurityCodeValidationState(String securityCodeValidationState) {
        this.securityCodeValidationState = securityCodeValidationState;
    }

    public void setZipCodeValidationState(String zipCodeValidationState) {
        this.zipCodeValidationState = zipCodeValidationState;
    }

    /**
     * Builds a debug string with every field, and includes the nested funding detail through its
     * own toString; a null string or object prints as null.
     */
    @Override
    public String toString() {
        return "CardValidationDetail{" +
                "expirationDateState='" + expirationDateState + '\'' +
                ", securityCodeValidationState='" + securityCodeValidationState + '\'' +
                ", zipCodeValidationState='" + zipCodeValidationState + '\'' +
                ", fundingMethodDetail=" + fundingMethodDetail +
                ", blocked=" + blocked +
                ", accountValid=" + accountValid +
                '}';
    }
}
