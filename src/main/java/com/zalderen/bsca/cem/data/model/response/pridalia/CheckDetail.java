/*
 * Holds a check account's routing and account numbers, its two account types and the holder's
 * first and last names as a Parcelable, so it can be passed between Android components. No field
 * carries @SerializedName, so Gson matches JSON keys to the field names as written. The parcel
 * order is routing number, account number, account type, funding type, first name and last name.
 * That differs from the declaration order, and the reader and writer must keep it together.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDetail implements Parcelable {

    private String routingNumber;

    private String checkAccountNumber;

    private String firstName;

    private String lastName;

    private String checkAccountType;

    private String fundingAccountType;


    /**
     * Reads in the writer's order, not the declaration order, so a new field needs its read and
     * its write placed at the same position in both methods.
     */
    public CheckDetail(Parcel in) {
        routingNumber = in.readString();
        checkAccountNumber = in.readString();
        checkAccountType = in.readString();
        fundingAccountType = in.readString();
        firstName = in.readString();
        lastName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routingNumber);
        dest.writeString(checkAccountNumber);
        dest.writeString(checkAccountType);
        dest.writeString(fundingAccountType);
        dest.writeString(firstName);
        dest.writeString(lastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when building an instance by hand; every field starts as null and is filled through the
     * setters.
     */
    public CheckDetail() {
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<CheckDetail> CREATOR = new Creator<CheckDetail>() {
        @Override
        public CheckDetail createFromParcel(Parcel in) {
            return new CheckDetail(in);
        }

        @Override
        public CheckDetail[] newArray(int size) {
            return new CheckDetail[size];
        }
    };

    public String getCheckAccountNumber() {
        return checkAccountNumber;
    }

    public String getCheckAccountType() {
        return checkAccountType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFundingAccountType() {
        return fundingAccountType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setCheckAccountNumber(String checkAccountNumber) {
        this.checkAccountNumber = checkAccountNumber;
    }

    public void setCheckAccountType(String checkAccountType) {
        this.checkAccountType = checkAccountType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFundingAccountType(String fundingAccountType) {
        this.fundingAccountType = fundingAccountType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    /**
     * Prints the fields in declaration order, which is not the parcel order, and shows every value
     * in full.
     */
    @Override
    public String toString() {
        return "CheckDetails{" +
                "routingNumber='" + routingNumber + '\'' +
                ", checkAccountNumber='" + checkAccountNumber + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", checkAccountType='" + checkAccountType + '\'' +
                ", fundingAccountType='" + fundingAccountType + '\'' +
                '}';
    }
}
