/*
 * Describes one savings account. The type flag, id, description, status and available balance are
 * strings, and investments, contributions and distributions are nullable Float boxes. Objects come
 * from the full-argument constructor, the setters, or the Parcel constructor via CREATOR.
 * writeToParcel and the Parcel constructor walk the same eight fields in the same order: four
 * strings, three values, then one string. A change to either method must be mirrored in the other.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SavingsAccountInfo implements Parcelable
{
    private String accountTypeFlag;
    private String accountId;
    private String description;
    /**
     * The balance stays a string, unlike the three Float amounts, so it reaches callers exactly as
     * given and is never rounded or parsed here.
     */
    private String availableBalance;
    /**
     * Boxed rather than primitive, so an absent amount stays null and is not confused with zero.
     */
    private Float  investments;
    private Float  contributions;
    private Float  distributions;
    private String accountStatus;

    // Declare Parcelable static final field
    public static final Parcelable.Creator<SavingsAccountInfo> CREATOR = new Parcelable.Creator<SavingsAccountInfo>()
    {
        @Override
        public SavingsAccountInfo createFromParcel(Parcel parcel)
        {
            return new SavingsAccountInfo(parcel);
        }

        @Override
        public SavingsAccountInfo[] newArray(int size)
        {
            return new SavingsAccountInfo[size];
        }
    };

    // Default Constructor
    public SavingsAccountInfo()
    {
    }

    /**
     * The write order is the parcel layout: accountTypeFlag, accountId, description,
     * availableBalance, then the three floats, then accountStatus.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString records a null string as null, so unset string fields survive the round
        // trip.
        dest.writeString(accountTypeFlag);
        dest.writeString(accountId);
        dest.writeString(description);
        dest.writeString(availableBalance);
        // writeValue keeps a null investments, contributions or distributions value, so an
        // object built without these three set can still be parcelled.
        dest.writeValue(investments);
        dest.writeValue(contributions);
        dest.writeValue(distributions);
        // accountStatus is written after the floats, so the reader must also take it last.
        dest.writeString(accountStatus);
    }

    // Constructor called from the newly defined Creator
    public SavingsAccountInfo(Parcel parcel)
    {
        // Reads mirror writeToParcel one to one. A string field written as null comes back as
        // null.
        this.accountTypeFlag = parcel.readString();
        this.accountId = parcel.readString();
        this.description = parcel.readString();
        this.availableBalance = parcel.readString();
        // The floats come back as written, so a null value stays null after a round trip.
        this.investments = (Float) parcel.readValue(Float.class.getClassLoader());
        this.contributions = (Float) parcel.readValue(Float.class.getClassLoader());
        this.distributions = (Float) parcel.readValue(Float.class.getClassLoader());
        // Read last, after the three values, matching where it was written.
        this.accountStatus = parcel.readString();
    }

    // Parameterized Constructor
    public SavingsAccountInfo(String accountTypeFlag, String accountId, String description, String availableBalance, Float investments, Float contributions, Float distributions, String accountStatus)
    {
        // Stores each argument as given, with no checks. Any argument may be null, and a null
        // Float later parcels and reads back as null.
        this.accountTypeFlag = accountTypeFlag;
        this.accountId = accountId;
        this.description = description;
        this.availableBalance = availableBalance;
        this.investments = investments;
        this.contributions = contributions;
        this.distributions = distributions;
        this.accountStatus = accountStatus;
    }

    /**
     * Returns the same shared Creator instance.
     */
    public static Parcelable.Creator<SavingsAccountInfo> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public String getAccountStatus()
    {
        return accountStatus;
    }

    public String getAccountTypeFlag()
    {
        return accountTypeFlag;
    }

    public String getAvailableBalance()
    {
        return availableBalance;
    }

    public Float getContributions()
    {
        return contributions;
    }

    public String getDescription()
    {
        return description;
    }

    public Float getDistributions()
    {
        return distributions;
    }

    public Float getInvestments()
    {
        return investments;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public void setAccountStatus(String accountStatus)
    {
        this.accountStatus = accountStatus;
    }

    public void setAccountTypeFlag(String accountTypeFlag)
    {
        this.accountTypeFlag = accountTypeFlag;
    }

    public void setAvailableBalance(String availableBalance)
    {
        this.availableBalance = availableBalance;
    }

    public void setContributions(Float contributions)
    {
        this.contributions = contributions;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDistributions(Float distributions)
    {
        this.distributions = distributions;
    }

    public void setInvestments(Float investments)
    {
        this.investments = investments;
    }

    @Override
    public String toString()
    {
        // availableBalance is printed without quotes, like the numeric fields, while the other
        // strings are quoted.
        return "{" +
                "accountTypeFlag='" + accountTypeFlag + '\'' +
                ", accountId='" + accountId + '\'' +
                ", description='" + description + '\'' +
                ", availableBalance=" + availableBalance +
                ", investments=" + investments +
                ", contributions=" + contributions +
                ", distributions=" + distributions +
                ", accountStatus='" + accountStatus + '\'' +
                '}';
    }
}
