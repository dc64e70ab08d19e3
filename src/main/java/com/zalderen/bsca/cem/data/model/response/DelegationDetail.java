/*
 * Wraps a single member identifier string so that it can travel inside a Parcel, either alone or
 * as one element of the array held by DelegationDetails.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

/**
 * POJO class for Delegation Detail field in Delegation Details object.
 *
 * @see DelegationDetails
 */
public class DelegationDetail implements LoggerProvider, Parcelable
{
    private String memberIdentifier;

    public DelegationDetail()
    {
    }

    public static Creator<DelegationDetail> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Rebuilds instances through the Parcel constructor; when DelegationDetails reads its array,
     * each element is rebuilt through this creator.
     */
    public static final Creator<DelegationDetail> CREATOR = new Creator<DelegationDetail>()
    {
        @Override
        public DelegationDetail createFromParcel(Parcel in)
        {
            return new DelegationDetail(in);
        }

        @Override
        public DelegationDetail[] newArray(int size)
        {
            return new DelegationDetail[size];
        }
    };

    /**
     * Reads the only string that writeToParcel writes, so the round trip keeps memberIdentifier,
     * null included.
     */
    public DelegationDetail(Parcel in)
    {
        memberIdentifier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(memberIdentifier);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getMemberIdentifier()
    {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String value)
    {
        this.memberIdentifier = value;
    }

    @Override
    public String toString()
    {
        return "{" + "memberIdentifier='" + memberIdentifier + '\'' + '}';
    }
}
