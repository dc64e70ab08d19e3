/*
 * Gathers a wallet reply's payment result, wallet profile and array of funding accounts, which
 * Gson parses and which pass between components as a Parcelable. Reading and writing follow one
 * order: the result, the profile, and then the typed array of accounts. Any new field must
 * therefore be added at the same place on both sides.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaGetWalletResponseBody implements Parcelable {
    public PridaliaGetWalletResponseBody(Parcel in) {
        paymentAuthResult = in.readParcelable(PridaliaResult.class.getClassLoader());
        pridaliaWalletProfile = in.readParcelable(PridaliaWalletProfile.class.getClassLoader());
        // createTypedArray reads a count and then, for each slot, a presence marker and the
        // element through WalletFundingAccount.CREATOR. A stored count of -1 gives back a null
        // array, and an empty array gives back a length-0 array.
        walletFundingAccounts = in.createTypedArray(WalletFundingAccount.CREATOR);
    }

    @Override
    public String toString() {
        // Arrays.toString lists each account through its toString, for example "[a, b]", and
        // prints "null" when the array is null.
        return "PridaliaGetWalletResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", pridaliaWalletProfile=" + pridaliaWalletProfile +
                ", walletFundingAccounts=" + Arrays.toString(walletFundingAccounts) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentAuthResult, flags);
        dest.writeParcelable(pridaliaWalletProfile, flags);
        // writeTypedArray writes -1 for a null array. For three accounts it writes 3 and then each
        // element in turn, or a null marker for a null slot.
        dest.writeTypedArray(walletFundingAccounts, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("result")
    private PridaliaResult paymentAuthResult;
    /**
     * The JSON key "walletProfile" maps to pridaliaWalletProfile, and "result" above maps to
     * paymentAuthResult; renaming a field without its annotation breaks parsing.
     */
    @SerializedName("walletProfile")
    private PridaliaWalletProfile pridaliaWalletProfile;
    @SerializedName("walletFundingAccounts")
    private WalletFundingAccount[] walletFundingAccounts;
    public static final Creator<PridaliaGetWalletResponseBody> CREATOR = new Creator<PridaliaGetWalletResponseBody>() {
        @Override
        public PridaliaGetWalletResponseBody createFromParcel(Parcel in) {
            return new PridaliaGetWalletResponseBody(in);
        }

        @Override
        public PridaliaGetWalletResponseBody[] newArray(int size) {
            return new PridaliaGetWalletResponseBody[size];
        }
    };

    public PridaliaWalletProfile getPridaliaWalletProfile() {
        return pridaliaWalletProfile;
    }

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    public WalletFundingAccount[] getWalletFundingAccounts() {
        return walletFundingAccounts;
    }

    public void setPridaliaWalletProfile(PridaliaWalletProfile pridaliaWalletProfile) {
        this.pridaliaWalletProfile = pridaliaWalletProfile;
    }

    public void setPaymentAuthResult(PridaliaResult paymentAuthResult) {
        this.paymentAuthResult = paymentAuthResult;
    }

    public void setWalletFundingAccounts(WalletFundingAccount[] walletFundingAccounts) {
        this.walletFundingAccounts = walletFundingAccounts;
    }
}
