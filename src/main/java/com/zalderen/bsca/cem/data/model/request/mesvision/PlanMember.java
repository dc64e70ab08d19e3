/*
 * Holds a plan member's three identifier strings so they can travel in an Android Parcel.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle the strings in
 * the same order: subscriberId, memberId, groupId.
 */
package com.zalderen.bsca.cem.data.model.request.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanMember implements Parcelable
{
    private String subscriberId;

    private String memberId;

    private String groupId;


    public PlanMember()
    {
    }

    @Override
    public int describeContents()
    {
        // Zero means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i )
    {
        // The order of these writes is the parcel layout. Reordering them without reordering the
        // reads in the Parcel constructor would swap values between fields.
        parcel.writeString(this.subscriberId);
        parcel.writeString(this.memberId);
        parcel.writeString(this.groupId);
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getSubscriberId()
    {
        return subscriberId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setSubscriberId(String subscriberId)
    {
        this.subscriberId = subscriberId;
    }


    @Override
    public String toString()
    {
        return "PlanMember{" +
                "subscriberId='" + subscriberId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    public PlanMember(Parcel parcel){
        // Reads back in write order, and a null string written above comes back as null.
        this.subscriberId = parcel.readString();
        this.memberId = parcel.readString();
        this.groupId = parcel.readString();

    }

    public static final Creator<PlanMember> CREATOR = new Creator<PlanMember>()
    {
        @Override
        public PlanMember createFromParcel(Parcel parcel)
        {
            return new PlanMember(parcel);
        }

        @Override
        public PlanMember[] newArray(int size)
        {
            // Returns an array of the given size with every slot null.
            return new PlanMember[size];
        }
    };



}
