/*
 * Describes one reimbursement account. It holds identity strings, money amounts as boxed Float,
 * claim counts and the plan year as boxed Integer, and a status string. Under Gson the annotated
 * keys fill the year-to-date claim counts and field names fill the rest, and the Parcelable
 * methods copy all fifteen fields across Android components. writeToParcel and the Parcel
 * constructor share one fixed order that differs from the field declaration order, so the two
 * lists must be kept in step by hand.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReimbursementAccountInfo implements Parcelable {

    private String accountTypeFlag;
    private String accountId;
    private String description;
    /**
     * The amounts are boxed, so a missing JSON value stays null instead of becoming 0.0, and the
     * Parcel code keeps that null.
     */
    private Float accountBalance;
    private Float availableBalance;
    private Float electionAmount;
    private Float carryOverBalance;
    /**
     * Boxed like the amounts, so a plan year that was never set stays null.
     */
    private Integer planYear;
    private String accountStatus;


    /**
     * The JSON keys begin with a lowercase y followed by TD, so the field names alone would not
     * match them; each of these counts needs its annotation.
     */
    @SerializedName("yTDClaims")
    private Integer ytdClaims;

    @SerializedName("yTDClaimsAllowed")
    private Integer ytdClaimsAllowed;

    /**
     * Read from the key pryTDClaimsDenied, which is separate from yTDClaimsDenied below; each is
     * parceled on its own.
     */
    @SerializedName("pryTDClaimsDenied")
    private Integer prytdClaimsDenied;

    @SerializedName("yTDClaimsPaid")
    private Integer ytdClaimsPaid;

    @SerializedName("yTDClaimsWaitingPayment")
    private Integer ytdClaimsWaitingPayment;

    @SerializedName("yTDClaimsDenied")
    private Integer ytdClaimsDenied;

    /**
     * Leaves every field null. Gson fills this object in, and the getters return null for any key
     * absent from the JSON.
     */
    public ReimbursementAccountInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, three amounts, six claim
     * counts, the carry-over balance, the plan year, then the status string. writeValue tags each
     * value with its type, so a Float read into an Integer slot throws ClassCastException. Two
     * neighbouring values of the same type would simply swap.
     */
    public ReimbursementAccountInfo(Parcel in) {
        accountTypeFlag = in.readString();
        accountId = in.readString();
        description = in.readString();
        // readValue returns the boxed value, so a value that was null before writing comes back
        // as null.
        accountBalance = (Float) in.readValue(Float.class.getClassLoader());
        availableBalance = (Float) in.readValue(Float.class.getClassLoader());
        electionAmount = (Float) in.readValue(Float.class.getClassLoader());
        // The six claim counts follow the first three amounts here, though carryOverBalance, also
        // an amount, comes after them.
        ytdClaims = (Integer) in.readValue(Integer.class.getClassLoader());
        ytdClaimsAllowed = (Integer) in.readValue(Integer.class.getClassLoader());
        prytdClaimsDenied = (Integer) in.readValue(Integer.class.getClassLoader());
        ytdClaimsPaid = (Integer) in.readValue(Integer.class.getClassLoader());
        ytdClaimsWaitingPayment = (Integer) in.readValue(Integer.class.getClassLoader());
        ytdClaimsDenied = (Integer) in.readValue(Integer.class.getClassLoader());
        carryOverBalance = (Float) in.readValue(Float.class.getClassLoader());
        planYear = (Integer) in.readValue(Integer.class.getClassLoader());
        accountStatus = in.readString();
    }

    /**
     * Takes the fields in parcel order rather than declaration order, so carryOverBalance and
     * planYear come near the end. Many neighbouring parameters share a type, so swapped arguments
     * still compile.
     */
    public ReimbursementAccountInfo(String accountTypeFlag, String accountId, String description, Float accountBalance,
                                    Float availableBalance, Float electionAmount, Integer ytdClaims, Integer ytdClaimsAllowed,
                                    Integer prytdClaimsDenied, Integer ytdClaimsPaid,
                                    Integer ytdClaimsWaitingPayment, Integer ytdClaimsDenied,
                                    Float carryOverBalance, Integer planYear, String accountStatus) {

        this.accountTypeFlag = accountTypeFlag;
        this.accountId = accountId;
        this.description = description;
        this.accountBalance = accountBalance;
        this.availableBalance = availableBalance;
        this.electionAmount = electionAmount;
        this.ytdClaims = ytdClaims;
        this.ytdClaimsAllowed = ytdClaimsAllowed;
        this.prytdClaimsDenied = prytdClaimsDenied;
        this.ytdClaimsPaid = ytdClaimsPaid;
        this.ytdClaimsWaitingPayment = ytdClaimsWaitingPayment;
        this.ytdClaimsDenied = ytdClaimsDenied;
        this.carryOverBalance = carryOverBalance;
        this.planYear = planYear;
        this.accountStatus = accountStatus;
    }

    /**
     * Android locates this through the public static CREATOR field. newArray only allocates the
     * array and leaves its slots null.
     */
    public static final Parcelable.Creator<ReimbursementAccountInfo> CREATOR = new Parcelable.Creator<ReimbursementAccountInfo>() {
        @Override
        public ReimbursementAccountInfo createFromParcel(Parcel parcel) {
            return new ReimbursementAccountInfo(parcel);
        }

        @Override
        public ReimbursementAccountInfo[] newArray(int size) {
            return new ReimbursementAccountInfo[size];
        }
    };

    /**
     * Returns the same object as CREATOR, for callers that prefer a static getter.
     */
    public static Parcelable.Creator<ReimbursementAccountInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings go through writeString, which also accepts null, and the boxed numbers go
        // through writeValue. The order below is the contract the Parcel constructor reads
        // against.
        parcel.writeString(accountTypeFlag);
        parcel.writeString(accountId);
        parcel.writeString(description);
        // writeValue takes the boxed value, so a null amount or count, for example a key missing
        // from the JSON, is written as null.
        parcel.writeValue(accountBalance);
        parcel.writeValue(availableBalance);
        parcel.writeValue(electionAmount);
        parcel.writeValue(ytdClaims);
        parcel.writeValue(ytdClaimsAllowed);
        parcel.writeValue(prytdClaimsDenied);
        parcel.writeValue(ytdClaimsPaid);
        parcel.writeValue(ytdClaimsWaitingPayment);
        parcel.writeValue(ytdClaimsDenied);
        parcel.writeValue(carryOverBalance);
        parcel.writeValue(planYear);
        // accountStatus is the last value on both sides, so a new field is simplest to add after
        // it, in both methods alike.
        parcel.writeString(accountStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every numeric getter returns the boxed value. A caller that unboxes it, for example by
     * assigning it to a float, throws NullPointerException when the value was absent.
     */
    public Float getAccountBalance() {
        return accountBalance;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAccountTypeFlag() {
        return accountTypeFlag;
    }

    public Float getAvailableBalance() {
        return availableBalance;
    }

    public Float getCarryOverBalance() {
        return carryOverBalance;
    }

    public String getDescription() {
        return description;
    }

    public Float getElectionAmount() {
        return electionAmount;
    }

    public Integer getPlanYear() {
        return planYear;
    }

    public Integer getPrytdClaimsDenied() {
        return prytdClaimsDenied;
    }

    public Integer getYtdClaims() {
        return ytdClaims;
    }

    public Integer getYtdClaimsAllowed() {
        return ytdClaimsAllowed;
    }

    public Integer getYtdClaimsDenied() {
        return ytdClaimsDenied;
    }

    public Integer getYtdClaimsPaid() {
        return ytdClaimsPaid;
    }

    public Integer getYtdClaimsWaitingPayment() {
        return ytdClaimsWaitingPayment;
    }



    public void setAccountBalance(Float accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountTypeFlag(String accountTypeFlag) {
        this.accountTypeFlag = accountTypeFlag;
    }

    public void setAvailableBalance(Float availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCarryOverBalance(Float carryOverBalance) {
        this.carryOverBalance = carryOverBalance;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElectionAmount(Float electionAmount) {
        this.electionAmount = electionAmount;
    }

    public void setPlanYear(Integer planYear) {
        this.planYear = planYear;
    }

    public void setPrytdClaimsDenied(Integer prytdClaimsDenied) {
        this.prytdClaimsDenied = prytdClaimsDenied;
    }

    public void setYtdClaims(Integer ytdClaims) {
        this.ytdClaims = ytdClaims;
    }

    public void setYtdClaimsAllowed(Integer ytdClaimsAllowed) {
        this.ytdClaimsAllowed = ytdClaimsAllowed;
    }

    public void setYtdClaimsDenied(Integer ytdClaimsDenied) {
        this.ytdClaimsDenied = ytdClaimsDenied;
    }

    public void setYtdClaimsPaid(Integer ytdClaimsPaid) {
        this.ytdClaimsPaid = ytdClaimsPaid;
    }

    public void setYtdClaimsWaitingPayment(Integer ytdClaimsWaitingPayment) {
        this.ytdClaimsWaitingPayment = ytdClaimsWaitingPayment;
    }



    @Override
    public String toString() {
        // Strings are quoted and numbers are not, so a null string prints as 'null' inside quotes
        // while a null number prints as bare null.
        return "{accountTypeFlag='" + accountTypeFlag + '\'' +
                ", accountId='" + accountId + '\'' +
                ", description='" + description + '\'' +
                ", accountBalance=" + accountBalance +
                ", availableBalance=" + availableBalance +
                ", electionAmount=" + electionAmount +
                ", ytdClaims=" + ytdClaims +
                ", ytdClaimsAllowed=" + ytdClaimsAllowed +
                ", prytdClaimsDenied=" + prytdClaimsDenied +
                ", ytdClaimsPaid=" + ytdClaimsPaid +
                ", ytdClaimsWaitingPayment=" + ytdClaimsWaitingPayment +
                ", ytdClaimsDenied=" + ytdClaimsDenied +
                ", carryOverBalance=" + carryOverBalance +
                ", planYear=" + planYear +
                ", accountStatus='" + accountStatus + '\'' +
                '}';
    }
}
