/*
 * Pairs the plan member with the eligibility summary search so Gson writes them under "planMember"
 * and "eligibilitySummaryRequest" in a request body, and carries both through an Android Parcel.
 * Both fields are nested Parcelables. writeToParcel writes the member and then the summary. The
 * Parcel constructor, reached through CREATOR, reads them back in that order, using each class's
 * own loader.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EligibilityRequestBody implements Parcelable
{
    // Private Instance Variables

    @SerializedName("planMember")
    private PlanMember planMember;

    /**
     * The annotation fixes the JSON key, so renaming this Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("eligibilitySummaryRequest")
    private EligibilitySummaryRequest eligibilitySummaryRequest;

    // Constructors

    public EligibilityRequestBody()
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
        // This order is the contract with the Parcel constructor below. Swapping these two writes
        // without swapping the reads would put the wrong object type into each field.
        dest.writeParcelable(planMember, flags);
        dest.writeParcelable(eligibilitySummaryRequest, flags);
    }

    public EligibilityRequestBody(Parcel in)
    {
        // Passing PlanMember's class loader lets the framework locate its CREATOR when
        // unmarshalling.
        planMember = in.readParcelable(PlanMember.class.getClassLoader());
        eligibilitySummaryRequest = in.readParcelable(EligibilitySummaryRequest.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild the body from a Parcel. newArray gives a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<EligibilityRequestBody> CREATOR = new Parcelable.Creator<EligibilityRequestBody>()
    {
        public EligibilityRequestBody createFromParcel(Parcel in)
        {
            return new EligibilityRequestBody(in);
        }

        @Override
        public EligibilityRequestBody[] newArray(int size)
        {
            return new EligibilityRequestBody[size];
        }
    };

    // Getters and Setters

    public EligibilitySummaryRequest getEligibilitySummaryRequest()
    {
        return eligibilitySummaryRequest;
    }

    public PlanMember getPlanMember()
    {
        return planMember;
    }

    public void setEligibilitySummaryRequest(EligibilitySummaryRequest eligibilitySummaryRequest)
    {
        this.eligibilitySummaryRequest = eligibilitySummaryRequest;
    }

    public void setPlanMember(PlanMember planMember)
    {
        this.planMember = planMember;
    }

    // Object Methods

    @Override
    public String toString()
    {
        return "EligibilityRequestBody{" +
                "planMember=" + planMember +
                ", eligibilitySummaryRequest=" + eligibilitySummaryRequest +
                '}';
    }
}
