/*
 * Holds nine string criteria for looking up a member's ID card and moves them through an Android
 * Parcel. The parcel order is not the declaration order: writeToParcel starts with memberId,
 * groupNumber and cardEffectiveDate, and the Parcel constructor, reached through CREATOR, reads in
 * that same sequence. The field declarations can be reordered freely, but the write list and the
 * read list must always change together. Without @SerializedName, the JSON names follow the Gson
 * naming policy in use.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardSearchRequest implements Parcelable
{
    // Private Instance Variables

    private String cardEffectiveDate;
    private String firstName;
    private String groupNumber;
    private String cardType;
    private String memberId;
    private String statementPortion;
    private String memberSequence;
    private String galnoVikId;
    private String legacyMemberId;

    // Constructors

    public IdCardSearchRequest()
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
        // The Parcel carries values by position only. For example, writing cardType before
        // cardEffectiveDate here without the same swap in the constructor would leave each field
        // holding the other's value.
        dest.writeString(memberId);
        dest.writeString(groupNumber);
        dest.writeString(cardEffectiveDate);
        dest.writeString(cardType);
        dest.writeString(firstName);
        dest.writeString(statementPortion);
        dest.writeString(memberSequence);
        dest.writeString(galnoVikId);
        dest.writeString(legacyMemberId);
    }

    /**
     * Reads fields in the exact sequence writeToParcel wrote them.
     */
    public IdCardSearchRequest(Parcel in)
    {
        memberId = in.readString();
        groupNumber = in.readString();
        cardEffectiveDate = in.readString();
        cardType = in.readString();
        firstName = in.readString();
        statementPortion = in.readString();
        memberSequence = in.readString();
        galnoVikId = in.readString();
        legacyMemberId = in.readString();
    }

    /**
     * The Parcelable contract finds this public static field by name. newArray returns a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<IdCardSearchRequest> CREATOR = new Parcelable.Creator<IdCardSearchRequest>()
    {
        public IdCardSearchRequest createFromParcel(Parcel in)
        {
            return new IdCardSearchRequest(in);
        }

        @Override
        public IdCardSearchRequest[] newArray(int size)
        {
            return new IdCardSearchRequest[size];
        }
    };

    // Getters and Setters

    public String getCardEffectiveDate()
    {
        return cardEffectiveDate;
    }

    public String getCardType()
    {
        return cardType;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getGroupNumber()
    {
        return groupNumber;
    }

    public String getLegacyMemberId()
    {
        return legacyMemberId;
    }

    public String getGalnoVikId()
    {
        return galnoVikId;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getMemberSequence()
    {
        return memberSequence;
    }

    public String getStatementPortion()
    {
        return statementPortion;
    }

    public void setCardEffectiveDate(String cardEffectiveDate)
    {
        this.cardEffectiveDate = cardEffectiveDate;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setGroupNumber(String groupNumber)
    {
        this.groupNumber = groupNumber;
    }

    public void setLegacyMemberId(String legacyMemberId)
    {
        this.legacyMemberId = legacyMemberId;
    }

    public void setGalnoVikId(String galnoVikId)
    {
        this.galnoVikId = galnoVikId;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setMemberSequence(String memberSequence)
    {
        this.memberSequence = memberSequence;
    }

    public void setStatementPortion(String statementPortion)
    {
        this.statementPortion = statementPortion;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // Only the first five parceled fields appear here. statementPortion, memberSequence,
        // galnoVikId and legacyMemberId are left out of the string.
        return "IdCardSearchRequest{" +
                "memberId='" + memberId + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", cardEffectiveDate='" + cardEffectiveDate + '\'' +
                ", cardType='" + cardType + '\'' +
                ", firstName='" + firstName + '\'' +
                '}';
    }
}
