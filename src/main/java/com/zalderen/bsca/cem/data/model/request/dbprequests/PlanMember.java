/*
 * Wraps one member identifier string, which other request bodies nest under "planMember", and
 * passes it through an Android Parcel by writing and reading that single string, with CREATOR
 * rebuilding the object.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanMember implements Parcelable
{
    // Private Instance Variables

    private String memberIdentifier;

    // Constructors

    public PlanMember()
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
        // A null identifier is accepted here and reads back as null.
        dest.writeString(memberIdentifier);
    }

    public PlanMember(Parcel in)
    {
        memberIdentifier = in.readString();
    }

    public static final Parcelable.Creator<PlanMember> CREATOR = new Parcelable.Creator<PlanMember>()
    {
        public PlanMember createFromParcel(Parcel in)
        {
            return new PlanMember(in);
        }

        @Override
        public PlanMember[] newArray(int size)
        {
            return new PlanMember[size];
        }
    };

    // Getters and Setters

    public String getMemberIdentifier()
    {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier)
    {
        this.memberIdentifier = memberIdentifier;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // The identifier is quoted, so an empty value prints as '' and an unset one as 'null'.
        return "PlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                '}';
    }
}
