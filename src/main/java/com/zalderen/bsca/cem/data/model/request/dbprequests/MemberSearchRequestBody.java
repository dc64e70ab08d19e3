/*
 * Joins the plan member with the member search criteria so Gson writes them under "planMember" and
 * "memberSearch", and carries both through an Android Parcel. writeToParcel writes the member and
 * then the criteria as nested Parcelables. The Parcel constructor, reached through CREATOR, reads
 * them in that order, using each class's own loader to find its CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberSearchRequestBody implements Parcelable
{
    // Private Instance Variables

    @SerializedName("planMember")
    private PlanMember planMember;

    @SerializedName("memberSearch")
    private MemberSearch memberSearch;

    // Constructors

    public MemberSearchRequestBody()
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
        // Either part may be null. It is then written as a null marker and comes back as null.
        dest.writeParcelable(planMember, flags);
        dest.writeParcelable(memberSearch, flags);
    }

    public MemberSearchRequestBody(Parcel in)
    {
        planMember = in.readParcelable(PlanMember.class.getClassLoader());
        // This read must follow the PlanMember read, mirroring the write order.
        memberSearch = in.readParcelable(MemberSearch.class.getClassLoader());
    }

    /**
     * Android looks this field up by name when unparceling. newArray yields an array of nulls.
     */
    public static final Parcelable.Creator<MemberSearchRequestBody> CREATOR = new Parcelable.Creator<MemberSearchRequestBody>()
    {
        public MemberSearchRequestBody createFromParcel(Parcel in)
        {
            return new MemberSearchRequestBody(in);
        }

        @Override
        public MemberSearchRequestBody[] newArray(int size)
        {
            return new MemberSearchRequestBody[size];
        }
    };

    // Getters and Setters

    public MemberSearch getMemberSearch()
    {
        return memberSearch;
    }

    public PlanMember getPlanMember()
    {
        return planMember;
    }

    public void setMemberSearch(MemberSearch memberSearch)
    {
        this.memberSearch = memberSearch;
    }

    public void setPlanMember(PlanMember planMember)
    {
        this.planMember = planMember;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // Each part prints through its own toString, so the whole body, including the nested
        // criteria, appears in one string.
        return "MemberSearchRequestBody{" +
                "planMember=" + planMember +
                ", memberSearch=" + memberSearch +
                '}';
    }
}
