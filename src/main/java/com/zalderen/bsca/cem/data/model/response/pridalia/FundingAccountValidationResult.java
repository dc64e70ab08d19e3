/*
 * Holds the outcome of validating a funding account: a summary state string, a
 * CardValidationDetail and a PridaliaFundingTokenFundingAccount. Gson maps them from JSON, and
 * they travel between Android components as a Parcelable. Both nested objects are parceled by
 * their own writeToParcel, so this class fixes only their order: the string first, then the card
 * detail, then the account. The constructor must read them in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pridalia Wallet response bean object class.
 */

public class FundingAccountValidationResult implements Parcelable {

    @SerializedName("summaryValidationState")
    private String summaryValidationState;

    @SerializedName("cardValidationDetail")
    private CardValidationDetail cardValidationDetail;

    /**
     * The JSON key is fundingAccount, while the field and its accessors use a longer name. The
     * annotation governs parsing, so renaming the field keeps parsing intact, but changing the
     * annotation would stop it matching the key.
     */
    @SerializedName("fundingAccount")
    private PridaliaFundingTokenFundingAccount pridaliaFundingTokenFundingAccount;

    public FundingAccountValidationResult(Parcel in) {
        summaryValidationState = in.readString();
        cardValidationDetail = in.readParcelable(CardValidationDetail.class.getClassLoader());
        // Reads the account last, matching writeToParcel. Each nested read uses its own class's
        // loader to resolve the CREATOR named in the parcel, and a null written on the other side
        // comes back as null.
        pridaliaFundingTokenFundingAccount = in.readParcelable(PridaliaFundingTokenFundingAccount.class.getClassLoader());
    }

    public static final Creator<FundingAccountValidationResult> CREATOR = new Creator<FundingAccountValidationResult>() {
        @Override
        public FundingAccountValidationResult createFromParcel(Parcel in) {
            return new FundingAccountValidationResult(in);
        }

        @Override
        public FundingAccountValidationResult[] newArray(int size) {
            return new FundingAccountValidationResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(summaryValidationState);
        parcel.writeParcelable(cardValidationDetail, flags);
        parcel.writeParcelable(pridaliaFundingTokenFundingAccount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CardValidationDetail getCardValidationDetail() {
        return cardValidationDetail;
    }

    public PridaliaFundingTokenFundingAccount getPridaliaFundingTokenFundingAccount() {
        return pridaliaFundingTokenFundingAccount;
    }

    public String getSummaryValidationState() {
        return summaryValidationState;
    }

    public void setCardValidationDetail(CardValidationDetail cardValidationDetail) {
        this.cardValidationDetail = cardValidationDetail;
    }

    public void setPridaliaFundingTokenFundingAccount(PridaliaFundingTokenFundingAccount pridaliaFundingTokenFundingAccount) {
        this.pridaliaFundingTokenFundingAccount = pridaliaFundingTokenFundingAccount;
    }

    public void setSummaryValidationState(String summaryValidationState) {
        this.summaryValidationState = summaryValidationState;
    }

    @Override
    public String toString() {
        return "FundingAccountValidationResult{" +
                "summaryValidationState='" + summaryValidationState + '\'' +
                ", cardValidationDetail=" + cardValidationDetail +
                ", pridaliaFundingTokenFundingAccount=" + pridaliaFundingTokenFundingAccount +
                '}';
    }
}
