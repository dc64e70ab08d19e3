/*
 * Carries a card's validation states and funding detail, filled by Gson from the JSON keys named
 * in the annotations, and passes them between Android components through a Parcel. The Parcel
 * constructor reads exactly the six fields that writeToParcel writes, in the same order. The
 * no-argument constructor lets an instance be created empty and then filled through the setters.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Same JSON fields as CardValidationDetail, but booleans go into the parcel as bytes, not ints.
 * This is the type used by PridaliaAddCardResponseBody.
 */
public class CardValidationDetails implements Parcelable {
    @SerializedName("expirationDateState")
    private String expirationDateState;

    @SerializedName("securityCodeValidationState")
    private String securityCodeValidationState;

    @SerializedName("zipCodeValidationState")
    private String zipCodeValidationState;

    /**
     * This field is not private, so classes in this package can read or set it directly as well as
     * through the accessors.
     */
    @SerializedName("fundingMethodDetail")
    FundingMethodDetail fundingMethodDetail;

    @SerializedName("blocked")
    private boolean blocked;

    @SerializedName("accountValid")
    private boolean accountValid;


    /**
     * Reads in the same order as writeToParcel: three strings, then the nested funding detail,
     * then the two flags. Reordering either method alone would put values into the wrong fields. A
     * null funding detail that was written comes back as null.
     */
    public CardValidationDetails(Parcel in) {
        expirationDateState = in.readString();
        securityCodeValidationState = in.readString();
        zipCodeValidationState = in.readString();
        fundingMethodDetail = in.readParcelable(FundingMethodDetail.class.getClassLoader());
        // Any non-zero byte reads as true, so only 0 gives false.
        blocked = in.readByte() != 0;
        accountValid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expirationDateState);
        dest.writeString(securityCodeValidationState);
        dest.writeString(zipCodeValidationState);
        dest.writeParcelable(fundingMethodDetail, flags);
        // Each flag is cast to the byte 1 or 0, and the reader treats every non-zero byte as true.
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (accountValid ? 1 : 0));
    }

    /**
     * Used when building an instance by hand; all strings and the nested detail start as null, and
     * both flags start as false.
     */
    public CardValidationDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this public static field by name to rebuild instances from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<CardValidationDetails> CREATOR = new Creator<CardValidationDetails>() {
        @Override
        public CardValidationDetails createFromParcel(Parcel in) {
            return new CardValidationDetails(in);
        }

        @Override
        public CardValidationDetails[] newArray(int size) {
            return new CardValidationDetails[size];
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
     * Lists every field for debugging, and includes the nested funding detail through its own
     * toString.
     */
    @Override
    public String toString() {
        return "CardValidationDetails{" +
                "expirationDateState='" + expirationDateState + '\'' +
                ", securityCodeValidationState='" + securityCodeValidationState + '\'' +
                ", zipCodeValidationState='" + zipCodeValidationState + '\'' +
                ", fundingMethodDetail=" + fundingMethodDetail +
                ", blocked=" + blocked +
                ", accountValid=" + accountValid +
                '}';
    }
}
