/*
 * Holds an identifier string together with a string naming its type, and carries both across
 * Android Parcels. The Parcel constructor, reached through CREATOR, reads the two strings in the
 * same order that writeToParcel writes them, so the pair survives a round trip between components.
 * Setters fill an instance made with the no-argument constructor, and a null value in either field
 * round-trips as null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class CoverageSystemIdentifier implements LoggerProvider, Parcelable
{
    private String systemIdentifier;
    private String systemIdentifierType;

    public CoverageSystemIdentifier()
    {
    }

    public static Creator<CoverageSystemIdentifier> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of null slots.
     */
    public static final Creator<CoverageSystemIdentifier> CREATOR = new Creator<CoverageSystemIdentifier>()
    {
        @Override
        public CoverageSystemIdentifier createFromParcel(Parcel in)
        {
            return new CoverageSystemIdentifier(in);
        }

        @Override
        public CoverageSystemIdentifier[] newArray(int size)
        {
            return new CoverageSystemIdentifier[size];
        }
    };

    /**
     * Order must match writeToParcel, identifier first and type second; reversing one side alone
     * would put each value into the other field.
     */
    public CoverageSystemIdentifier(Parcel in)
    {
        systemIdentifier = in.readString();
        systemIdentifierType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(systemIdentifier);
        dest.writeString(systemIdentifierType);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getSystemIdentifier()
    {
        return systemIdentifier;
    }

    public String getSystemIdentifierType()
    {
        return systemIdentifierType;
    }

    public void setSystemIdentifier(String value)
    {
        this.systemIdentifier = value;
    }

    public void setSystemIdentifierType(String value)
    {
        this.systemIdentifierType = value;
    }

    @Override
    public String toString()
    {
        return "{" +
               "systemIdentifier='" + systemIdentifier + '\'' +
               ", systemIdentifierType='" + systemIdentifierType + '\'' +
               '}';
    }
}
