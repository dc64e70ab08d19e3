/*
 * Holds the result of a billing account lookup: the account string, presentment data read from the
 * JSON key "presentmentData", and a found flag. The account and the flag have no annotation, so
 * Gson's default naming maps them from keys equal to their field names, "billingAccount" and
 * "isAccountFound". Over a Parcel the three values go out and come back in the order account,
 * presentment data, flag.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingAccountLookupResponse implements Parcelable {

    private String billingAccount;

    @SerializedName("presentmentData")
    private PridaliaBillingPresentmentData pridaliaBillingPresentmentData;
    private boolean isAccountFound;

    /**
     * readParcelable resolves the nested class with its own class loader and returns null where
     * null was written.
     */
    public BillingAccountLookupResponse(Parcel in) {
        billingAccount = in.readString();
        pridaliaBillingPresentmentData = in.readParcelable(PridaliaBillingPresentmentData.class.getClassLoader());
        // Only the int 1 reads as true, and 0 or any other value reads as false, which matches the
        // 1 or 0 that writeToParcel writes.
        isAccountFound = (in.readInt() == 1);
    }

    public static final Creator<BillingAccountLookupResponse> CREATOR = new Creator<BillingAccountLookupResponse>() {
        @Override
        public BillingAccountLookupResponse createFromParcel(Parcel in) {
            return new BillingAccountLookupResponse(in);
        }

        @Override
        public BillingAccountLookupResponse[] newArray(int size) {
            return new BillingAccountLookupResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billingAccount);
        dest.writeParcelable(pridaliaBillingPresentmentData, flags);
        // The boolean is sent as a full int rather than a byte, to match the readInt in the
        // constructor.
        dest.writeInt((isAccountFound) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return String
     */
    public String getBillingAccount() {
        return this.billingAccount;
    }

    /**
     * @return PridaliaBillingPresentmentData
     */
    public PridaliaBillingPresentmentData getPridaliaBillingPresentmentData() {
       return pridaliaBillingPresentmentData;
    }

    /**
     * @return boolean
     */
    public boolean isAccountFound() {
        return this.isAccountFound;
    }

    /**
     * @param accountFound
     */
    public void setAccountFound(boolean accountFound) {
        this.isAccountFound = accountFound;
    }

    /**
     *
     * @param billingAccount
     */
    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    /**
     * @param pridaliaBillingPresentmentData the pridaliaBillingPresentmentData to set
     */
    public void setPridaliaBillingPresentmentData(PridaliaBillingPresentmentData pridaliaBillingPresentmentData) {
        this.pridaliaBillingPresentmentData = pridaliaBillingPresentmentData;
    }

    @Override
    public String toString() {
        // The presentment data prints through its own toString, or as "null" when unset.
        return "BillingAccountLookupResponse{" +
                "billingAccount='" + billingAccount + '\'' +
                ", pridaliaBillingPresentmentData=" + pridaliaBillingPresentmentData +
                ", isAccountFound=" + isAccountFound +
                '}';
    }
}
