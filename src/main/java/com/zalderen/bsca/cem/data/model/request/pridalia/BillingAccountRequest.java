/*
 * Holds five boolean flags named after billing-account data, such as payment history and funding
 * accounts, and carries them between Android components as a Parcel. Each flag goes into the
 * Parcel as an int and comes back by comparing it with 1. writeToParcel and the Parcel constructor
 * share one fixed order. The setters change one flag at a time, and nothing in the class combines
 * them.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingAccountRequest implements Parcelable
{

    /**
     * All five flags start false under the no-arg constructor, since Java zeroes boolean fields.
     */
    private boolean includePaymentHistory;
    private boolean includeFundingAccounts;
    private boolean includeScheduledPayments;
    private boolean includeRecurringRegistrations;
    private boolean includeAutoPayRegistrations;

    public BillingAccountRequest()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each flag takes a full int, 1 for true and 0 for false. The Parcel holds five ints in
        // this order: payment history, funding accounts, scheduled payments, recurring
        // registrations, auto-pay registrations.
        dest.writeInt(includePaymentHistory ? 1 : 0);
        dest.writeInt(includeFundingAccounts ? 1 : 0);
        dest.writeInt(includeScheduledPayments ? 1 : 0);
        dest.writeInt(includeRecurringRegistrations ? 1 : 0);
        dest.writeInt(includeAutoPayRegistrations ? 1 : 0);
    }

    public BillingAccountRequest(Parcel in)
    {
        // A flag is true only when the stored int is exactly 1, so any other value, such as 0 or
        // 2, reads as false. The reads must follow the write order, or values land in the wrong
        // fields: swapping the first two lines would give includeFundingAccounts the
        // payment-history value.
        this.includePaymentHistory = in.readInt() == 1;
        this.includeFundingAccounts = in.readInt() == 1;
        this.includeScheduledPayments = in.readInt() == 1;
        this.includeRecurringRegistrations = in.readInt() == 1;
        this.includeAutoPayRegistrations = in.readInt() == 1;
    }

    /**
     * Android calls createFromParcel to rebuild the request and newArray to allocate arrays of it.
     */
    public static final Creator<BillingAccountRequest> CREATOR = new Creator<BillingAccountRequest>()
    {
        @Override
        public BillingAccountRequest createFromParcel(Parcel in)
        {
            return new BillingAccountRequest(in);
        }

        @Override
        public BillingAccountRequest[] newArray(int size)
        {
            return new BillingAccountRequest[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public boolean isIncludeAutoPayRegistrations()
    {
        return includeAutoPayRegistrations;
    }

    public boolean isIncludeFundingAccounts()
    {
        return includeFundingAccounts;
    }

    public boolean isIncludePaymentHistory()
    {
        return includePaymentHistory;
    }

    public boolean isIncludeRecurringRegistrations()
    {
        return includeRecurringRegistrations;
    }

    public boolean isIncludeScheduledPayments()
    {
        return includeScheduledPayments;
    }

    public void setIncludeAutoPayRegistrations(boolean includeAutoPayRegistrations)
    {
        this.includeAutoPayRegistrations = includeAutoPayRegistrations;
    }

    public void setIncludeFundingAccounts(boolean includeFundingAccounts)
    {
        this.includeFundingAccounts = includeFundingAccounts;
    }

    public void setIncludePaymentHistory(boolean includePaymentHistory)
    {
        this.includePaymentHistory = includePaymentHistory;
    }

    public void setIncludeRecurringRegistrations(boolean includeRecurringRegistrations)
    {
        this.includeRecurringRegistrations = includeRecurringRegistrations;
    }

    public void setIncludeScheduledPayments(boolean includeScheduledPayments)
    {
        this.includeScheduledPayments = includeScheduledPayments;
    }

    @Override
    public String toString()
    {
        // The label here differs from the class name, so search logs for
        // "PridaliaBillingAccountRequest".
        return "PridaliaBillingAccountRequest{" +
                "includePaymentHistory=" + includePaymentHistory +
                ", includeFundingAccounts=" + includeFundingAccounts +
                ", includeScheduledPayments=" + includeScheduledPayments +
                ", includeRecurringRegistrations=" + includeRecurringRegistrations +
                ", includeAutoPayRegistrations=" + includeAutoPayRegistrations +
                '}';
    }
}
