/*
 * Holds the body of an add-bank-account reply: the request result, the wallet funding account that
 * was added, and a card validation value kept as text. Gson maps the JSON keys result and
 * walletFundingAccount onto fields with different names, so the keys, not the field names, must
 * match the server. Parceling writes the two nested objects and then the string, and the Parcel
 * constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaAddBankAccountResponseBody implements Parcelable {
    /**
     * The JSON key is result, while the field and its accessors use the name paymentAuthResult.
     */
    @SerializedName("result")
    private PridaliaResult paymentAuthResult;

    /**
     * The JSON key walletFundingAccount fills the field named walletFundingBankAccount.
     */
    @SerializedName("walletFundingAccount")
    private WalletFundingAccount walletFundingBankAccount;

    /**
     * Here cardValidationDetail is a plain String, unlike PridaliaAddCardResponseBody, which holds
     * an object. Gson can only fill this field when the JSON value is a string or primitive, not a
     * nested object.
     */
    @SerializedName("cardValidationDetail")
    private String cardValidationDetail;

    /**
     * Used when building an empty body by hand; every field starts as null.
     */
    public PridaliaAddBankAccountResponseBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentAuthResult, flags);
        dest.writeParcelable(walletFundingBankAccount, flags);
        dest.writeString(cardValidationDetail);
    }

    /**
     * Reads in the same order that writeToParcel wrote: result, funding account, then the string.
     * Changing the order on either side alone would mix up the fields.
     */
    public PridaliaAddBankAccountResponseBody(Parcel in) {
        paymentAuthResult = (PridaliaResult) in.readParcelable(PridaliaResult.class.getClassLoader());
        walletFundingBankAccount = (WalletFundingAccount) in.readParcelable(WalletFundingAccount.class.getClassLoader());
        cardValidationDetail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild bodies from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<PridaliaAddBankAccountResponseBody> CREATOR = new Creator<PridaliaAddBankAccountResponseBody>() {
        @Override
        public PridaliaAddBankAccountResponseBody createFromParcel(Parcel in) {
            return new PridaliaAddBankAccountResponseBody(in);
        }

        @Override
        public PridaliaAddBankAccountResponseBody[] newArray(int size) {
            return new PridaliaAddBankAccountResponseBody[size];
        }
    };

    public String getCardValidationDetail() {
        return cardValidationDetail;
    }

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    public WalletFundingAccount getWalletFundingBankAccount() {
        return walletFundingBankAccount;
    }

    public void setCardValidationDetail(String cardValidationDetail) {
        this.cardValidationDetail = cardValidationDetail;
    }

    public void setPaymentAuthResult(PridaliaResult paymentAuthResult) {
        this.paymentAuthResult = paymentAuthResult;
    }

    public void setWalletFundingBankAccount(WalletFundingAccount walletFundingBankAccount) {
        this.walletFundingBankAccount = walletFundingBankAccount;
    }

    /**
     * Quotes the validation string but not the nested objects, which print through their own
     * toString methods.
     */
    @Override
    public String toString() {
        return "PridaliaAddBankAccountResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", walletFundingBankAccount=" + walletFundingBankAccount +
                ", cardValidationDetail='" + cardValidationDetail + '\'' +
                '}';
    }
}
