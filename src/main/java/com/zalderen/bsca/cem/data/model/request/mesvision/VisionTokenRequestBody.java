/*
 * Carries a single PlanMember under the JSON key planMember and parcels it by nesting the member's
 * own Parcelable form.
 */
package com.zalderen.bsca.cem.data.model.request.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VisionTokenRequestBody implements Parcelable
{
    @SerializedName("planMember")
    private PlanMember planMember;

    public VisionTokenRequestBody()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i )
    {
        // The member's three strings follow its class name inside this parcel, and a null member
        // is written as a null marker.
        parcel.writeParcelable(this.planMember, i);
    }


    public PlanMember getPlanMember()
    {
        return planMember;
    }

    public void setPlanMember(PlanMember planMember)
    {
        this.planMember = planMember;
    }

    public VisionTokenRequestBody(Parcel parcel){
        // Uses PlanMember's class loader to locate its CREATOR, which rebuilds the member by
        // reading its strings in write order.
        this.planMember = parcel.readParcelable(PlanMember.class.getClassLoader());
    }


    public static final Creator<VisionTokenRequestBody> CREATOR = new Creator<VisionTokenRequestBody>()
    {
        @Override
        public VisionTokenRequestBody createFromParcel(Parcel parcel)
        {
            return new VisionTokenRequestBody(parcel);
        }

        @Override
        public VisionTokenRequestBody[] newArray(int size)
        {
            return new VisionTokenRequestBody[size];
        }
    };




}
