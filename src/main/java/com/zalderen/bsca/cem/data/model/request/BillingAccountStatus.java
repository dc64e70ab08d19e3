/*
 * Holds a single account status string and carries it through an Android Parcel, writing it in
 * writeToParcel and reading it back in the protected constructor that CREATOR calls.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingAccountStatus implements Parcelable {

    /**
     * Starts non-null for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written, which may be null.
     */
    private String accountStatus = "";
    public BillingAccountStatus() {
    }

    /**
     * Protected, so code outside the package and its subclasses reaches it only through CREATOR.
     */
    protected BillingAccountStatus(Parcel in) {
        accountStatus = in.readString();
    }

    public static final Creator<BillingAccountStatus> CREATOR = new Creator<BillingAccountStatus>() {
        @Override
        public BillingAccountStatus createFromParcel(Parcel in) {
            return new BillingAccountStatus(in);
        }

        @Override
        public BillingAccountStatus[] newArray(int size) {
            return new BillingAccountStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    @Override
    public String toString() {
        return "BillingAccountStatus{" +
                "accountStatus='" + accountStatus + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountStatus);
    }
}
