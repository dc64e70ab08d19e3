/*
 * Groups the account detail, wallet funding accounts and scheduled payments of a billing account
 * reply. Gson annotations name the JSON keys, and Parcelable support moves the object between
 * components. The parcel layout is detail, then wallet accounts, then scheduled payments, which
 * differs from the order the fields are declared. The constructor and writeToParcel both follow
 * that layout, so a change to one needs the same change in the other. Both arrays use typed-array
 * parceling, so their elements come back through their own CREATORs.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaBillingAccountResponse implements Parcelable {

    /**
     * The JSON key scheduledPayments lands in this field even though the Java name is different.
     */
    @SerializedName("scheduledPayments")
    private PridaliaBillingSchedulePaymentResponse[] pridaliaBillingSchedulePaymentResponse;

    @SerializedName("billingAccountDetail")
    private PridaliaBillingAccountDetail pridaliaBillingAccountDetail;

    /**
     * Has package-private access, unlike the other two fields, so code in the same package can
     * read it directly.
     */
    @SerializedName("walletFundingAccounts")
    WalletBillingAccount[] walletFundingAccounts;

    /**
     * Reads the nested detail first, then the two arrays; an array written as null comes back as
     * null rather than empty.
     */
    public PridaliaBillingAccountResponse(Parcel in) {
        pridaliaBillingAccountDetail = in.readParcelable(PridaliaBillingAccountDetail.class.getClassLoader());
        walletFundingAccounts = in.createTypedArray(WalletBillingAccount.CREATOR);
        pridaliaBillingSchedulePaymentResponse = in.createTypedArray(PridaliaBillingSchedulePaymentResponse.CREATOR);
    }

    public static final Creator<PridaliaBillingAccountResponse> CREATOR = new Creator<PridaliaBillingAccountResponse>() {
        @Override
        public PridaliaBillingAccountResponse createFromParcel(Parcel in) {
            return new PridaliaBillingAccountResponse(in);
        }

        @Override
        public PridaliaBillingAccountResponse[] newArray(int size) {
            return new PridaliaBillingAccountResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaBillingSchedulePaymentResponse[] getPridaliaBillingSchedulePaymentResponse() {
        return pridaliaBillingSchedulePaymentResponse;
    }

    public void setPridaliaBillingSchedulePaymentResponse(PridaliaBillingSchedulePaymentResponse[] pridaliaBillingSchedulePaymentResponse) {
        this.pridaliaBillingSchedulePaymentResponse = pridaliaBillingSchedulePaymentResponse;
    }

    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingAccountResponse{" +
                "pridaliaBillingSchedulePaymentResponse=" + Arrays.toString(pridaliaBillingSchedulePaymentResponse) +
                ", pridaliaBillingAccountDetail=" + pridaliaBillingAccountDetail +
                ", walletFundingAccounts=" + Arrays.toString(walletFundingAccounts) +
                '}';
    }

    public PridaliaBillingAccountDetail getPridaliaBillingAccountDetail() {
        return pridaliaBillingAccountDetail;
    }

    public void setPridaliaBillingAccountDetail(PridaliaBillingAccountDetail pridaliaBillingAccountDetail) {
        this.pridaliaBillingAccountDetail = pridaliaBillingAccountDetail;
    }

    public WalletBillingAccount[] getWalletFundingAccounts() {
        return walletFundingAccounts;
    }

    public void setWalletFundingAccounts(WalletBillingAccount[] walletFundingAccounts) {
        this.walletFundingAccounts = walletFundingAccounts;
    }

    /**
     * Writes in the same order the constructor reads: detail, wallet accounts, scheduled payments.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(pridaliaBillingAccountDetail, flags);
        dest.writeTypedArray(walletFundingAccounts, 0);
        dest.writeTypedArray(pridaliaBillingSchedulePaymentResponse, 0);
    }

}
