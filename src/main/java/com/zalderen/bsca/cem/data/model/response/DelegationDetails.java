/*
 * Holds the array of delegation entries taken from the delegationDetail JSON key, and parcels that
 * array as a single Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DelegationDetails implements Parcelable
{
    @SerializedName("delegationDetail")
    private DelegationDetail[] delegationDetail;

    public DelegationDetails()
    {
    }

    @Override
    public String toString()
    {
        return "{" + "delegationDetail=" + Arrays.toString(delegationDetail) + '}';
    }

    public static final Creator<DelegationDetails> CREATOR = new Creator<DelegationDetails>()
    {
        @Override
        public DelegationDetails createFromParcel(Parcel in)
        {
            return new DelegationDetails(in);
        }

        @Override
        public DelegationDetails[] newArray(int size)
        {
            return new DelegationDetails[size];
        }
    };

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to DelegationDetail[], so
     * Arrays.copyOf builds a correctly typed array of the same length; for two entries the copy
     * holds two DelegationDetail elements in the same order. A null array was written as a null
     * marker and reads back as null, so the field stays null.
     */
    public DelegationDetails(Parcel in)
    {
        Parcelable[] parcelables =
                in.readParcelableArray(DelegationDetail.class.getClassLoader());
        if (parcelables != null)
        {
            delegationDetail =
                    Arrays.copyOf(parcelables, parcelables.length, DelegationDetail[].class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelableArray(delegationDetail, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public DelegationDetail[] getDelegationDetail()
    {
        return delegationDetail;
    }

    public void setDelegationDetail(DelegationDetail[] value)
    {
        this.delegationDetail = value;
    }
}
