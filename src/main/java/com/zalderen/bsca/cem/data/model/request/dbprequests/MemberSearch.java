/*
 * Collects ten string criteria for finding a member, from member id and name through birth date,
 * state, zip code and group details, and moves them through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. Any added field therefore needs a matching write and read at
 * the same position. With no @SerializedName, the JSON names come from the Gson naming policy in
 * use.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberSearch implements Parcelable
{
    // Private Instance Variables

    private String memberId;
    private String lastName;
    private String firstName;
    private String dateOfBirth;
    private String state;
    private String zipCode;
    private String groupId;
    private String groupName;
    private String groupPolicyNumber;
    private String galnoVikId;

    // Constructors

    public MemberSearch()
    {

    }

    // Parcelable Methods

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null strings are accepted and round-trip as null. A search with only some criteria set
        // therefore parcels the rest as nulls.
        dest.writeString(memberId);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(dateOfBirth);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupPolicyNumber);
        dest.writeString(galnoVikId);
    }

    public MemberSearch(Parcel in)
    {
        // Reads must follow the write order. Reading firstName before lastName would swap the two
        // names without raising any error.
        memberId = in.readString();
        lastName = in.readString();
        firstName = in.readString();
        dateOfBirth = in.readString();
        state = in.readString();
        zipCode = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupPolicyNumber = in.readString();
        galnoVikId = in.readString();
    }

    /**
     * Android resolves this CREATOR by name to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<MemberSearch> CREATOR = new Parcelable.Creator<MemberSearch>()
    {
        public MemberSearch createFromParcel(Parcel in)
        {
            return new MemberSearch(in);
        }

        @Override
        public MemberSearch[] newArray(int size)
        {
            return new MemberSearch[size];
        }
    };

    // Getters and Setters

    public String getDateOfBirth()
    {
        return dateOfBirth;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getGroupPolicyNumber()
    {
        return groupPolicyNumber;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getGalnoVikId()
    {
        return galnoVikId;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getState()
    {
        return state;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public void setDateOfBirth(String dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setGroupPolicyNumber(String groupPolicyNumber)
    {
        this.groupPolicyNumber = groupPolicyNumber;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setGalnoVikId(String galnoVikId)
    {
        this.galnoVikId = galnoVikId;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setZipCode(String zipCode)
    {
        this.zipCode = zipCode;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // galnoVikId is the only field not printed. The other nine appear in parcel order, each
        // quoted so that a null shows as 'null'.
        return "MemberSearch{" +
                "memberId='" + memberId + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupPolicyNumber='" + groupPolicyNumber + '\'' +
                '}';
    }
}
