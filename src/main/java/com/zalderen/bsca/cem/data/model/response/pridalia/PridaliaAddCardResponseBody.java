/*
 * Holds the body of an add-card reply: the request result, the wallet funding account and the card
 * validation detail as a nested object. Gson maps the keys result, walletFundingAccount and
 * cardValidationDetail onto the three fields. The parcel code writes and reads the three nested
 * Parcelables in that same order, each one rebuilt with its own class loader.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaAddCardResponseBody implements Parcelable {

    /**
     * Filled from the JSON key result.
     */
    @SerializedName("result")
    private PridaliaResult pridaliaResult;

    @SerializedName("walletFundingAccount")
    private WalletFundingAccount walletFundingAccount;

    /**
     * Typed as CardValidationDetails, so the flags inside it travel as bytes and that class sets
     * the nested parcel layout.
     */
    @SerializedName("cardValidationDetail")
    private CardValidationDetails cardValidationDetail;


    /**
     * Reads result, funding account and validation detail in the order writeToParcel wrote them. A
     * null part that was written comes back as null.
     */
    public PridaliaAddCardResponseBody(Parcel in) {
        pridaliaResult = (PridaliaResult) in.readParcelable(PridaliaResult.class.getClassLoader());
        walletFundingAccount = (WalletFundingAccount) in.readParcelable(WalletFundingAccount.class.getClassLoader());
        cardValidationDetail = (CardValidationDetails) in.readParcelable(CardValidationDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pridaliaResult, flags);
        dest.writeParcelable(walletFundingAccount, flags);
        dest.writeParcelable(cardValidationDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild bodies from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<PridaliaAddCardResponseBody> CREATOR = new Creator<PridaliaAddCardResponseBody>() {
        @Override
        public PridaliaAddCardResponseBody createFromParcel(Parcel in) {
            return new PridaliaAddCardResponseBody(in);
        }

        @Override
        public PridaliaAddCardResponseBody[] newArray(int size) {
            return new PridaliaAddCardResponseBody[size];
        }
    };

    public CardValidationDetails getCardValidationDetail() {
        return cardValidationDetail;
    }

    public PridaliaResult getPridaliaResult() {
        return pridaliaResult;
    }

    public WalletFundingAccount getWalletFundingAccount() {
        return walletFundingAccount;
    }

    public void setCardValidationDetail(CardValidationDetails cardValidationDetail) {
        this.cardValidationDetail = cardValidationDetail;
    }

    public void setPridaliaResult(PridaliaResult pridaliaResult) {
        this.pridaliaResult = pridaliaResult;
    }

    public void setWalletFundingAccount(WalletFundingAccount walletFundingAccount) {
        this.walletFundingAccount = walletFundingAccount;
    }

    /**
     * Each nested object prints through its own toString, and a missing one prints as null.
     */
    @Override
    public String toString() {
        return "PridaliaAddCardResponseBody{" +
                "pridaliaResult=" + pridaliaResult +
                ", walletFundingAccount=" + walletFundingAccount +
                ", cardValidationDetail=" + cardValidationDetail +
                '}';
    }
}
