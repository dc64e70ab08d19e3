package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plan summary item.
 */
public class PlanSummary implements Parcelable
{
    /**
     * The JSON key in each SerializedName must match the response exactly; renaming the field is
     * safe, but changing the key string makes Gson leave the field null.
     */
    @SerializedName("suppressMaximumOOPInd")
    private String suppressMaximumOOPInd;

    @SerializedName("refillsMailInd")
    private String refillsMailInd;

    @SerializedName("planSummaryIndividual")
    private List<PlanSummaryIndividualItem> planSummaryIndividual;

    @SerializedName("suppressDedInd")
    private String suppressDedInd;

    @SerializedName("medicareMemberInd")
    private String medicareMemberInd;

    @SerializedName("refillsRetailInd")
    private String refillsRetailInd;

    @SerializedName("planIdentifier")
    private String planIdentifier;

    @SerializedName("planSummaryFamily")
    private List<PlanSummaryFamilyItem> planSummaryFamily;

    /**
     * Create an instance of this object from a parcel.
     *
     * @param in the parcel instance.
     */
    protected PlanSummary(final Parcel in)
    {
        // Fields are read in exactly the order writeToParcel writes them; any reorder, insert or
        // removal must be mirrored there or every later value is read from the wrong slot.
        suppressMaximumOOPInd = in.readString();
        refillsMailInd = in.readString();
        // createTypedArrayList restores the list written by writeTypedList, including a null list,
        // so a missing array in the response stays null rather than becoming empty.
        planSummaryIndividual = in.createTypedArrayList(PlanSummaryIndividualItem.CREATOR);
        suppressDedInd = in.readString();
        medicareMemberInd = in.readString();
        refillsRetailInd = in.readString();
        planIdentifier = in.readString();
        planSummaryFamily = in.createTypedArrayList(PlanSummaryFamilyItem.CREATOR);
    }

    /**
     *
     * @return
     *         The medicareMemberInd
     */
    public String getMedicareMemberInd()
    {
        // Returns the raw indicator string as received; no parsing to boolean is done, so callers
        // compare the text themselves and must handle null.
        return medicareMemberInd;
    }

    /**
     * Android requires a public static CREATOR field named exactly this to rebuild the object from
     * a parcel; renaming it breaks unparcelling at runtime.
     */
    public static final Creator<PlanSummary> CREATOR = new Creator<PlanSummary>()
    {
        /**
         * Ensure API compatibility. This method calls the classes constructor.
         *
         * @param in the parcel instance.
         *
         * @return the newly created instance of this object.
         */
        @Override
        public PlanSummary createFromParcel(final Parcel in)
        {
            return new PlanSummary(in);
        }

        /**
         * Ensure API compatibility.
         *
         * @param size the size of the data being moved.
         *
         * @return a new instance of this object.
         */
        @Override
        public PlanSummary[] newArray(final int size)
        {
            return new PlanSummary[size];
        }
    };

    /**
     * Ensure API compatibility.
     *
     * @return a default of {@code 0}.
     */
    @Override
    public int describeContents()
    {
        // Zero means the parcel carries no file descriptors; the nested item lists hold only
        // strings and lists, so this stays correct unless such a field is added.
        return 0;
    }

    /**
     * Writes the data from the pojo to the parcel.
     *
     * @param dest  the parcel to write the data to.
     * @param flags the flags for how this object should be written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Write order is the wire format shared with the parcel constructor; keep both sequences
        // identical, including the two list positions between the strings.
        dest.writeString(suppressMaximumOOPInd);
        dest.writeString(refillsMailInd);
        // Each element is written through its own writeToParcel, so the item classes must keep
        // their own read and write orders matched as well.
        dest.writeTypedList(planSummaryIndividual);
        dest.writeString(suppressDedInd);
        dest.writeString(medicareMemberInd);
        dest.writeString(refillsRetailInd);
        dest.writeString(planIdentifier);
        dest.writeTypedList(planSummaryFamily);
    }

    /**
     *
     * @return
     *         The planIdentifier
     */
    public String getPlanIdentifier()
    {
        return planIdentifier;
    }

    /**
     *
     * @return
     *         The planSummaryFamily
     */
    public List<PlanSummaryFamilyItem> getPlanSummaryFamily()
    {
        // Returns the live list held by this object, so changes made by the caller are seen here
        // and are written on the next parcel.
        return planSummaryFamily;
    }

    /**
     *
     * @return
     *         The planSummaryIndividual
     */
    public List<PlanSummaryIndividualItem> getPlanSummaryIndividual()
    {
        return planSummaryIndividual;
    }

    /**
     *
     * @return
     *         The refillsMailInd
     */
    public String getRefillsMailInd()
    {
        return refillsMailInd;
    }

    /**
     *
     * @return
     *         The refillsRetailInd
     */
    public String getRefillsRetailInd()
    {
        return refillsRetailInd;
    }

    /**
     *
     * @return
     *         The suppressDedInd
     */
    public String getSuppressDedInd()
    {
        return suppressDedInd;
    }

    /**
     *
     * @return
     *         The suppressMaximumOOPInd
     */
    public String getSuppressMaximumOOPInd()
    {
        return suppressMaximumOOPInd;
    }

    /**
     *
     * @param medicareMemberInd
     *        The medicareMemberInd
     */
    public void setMedicareMemberInd(String medicareMemberInd)
    {
        this.medicareMemberInd = medicareMemberInd;
    }

    /**
     *
     * @param planIdentifier
     *        The planIdentifier
     */
    public void setPlanIdentifier(String planIdentifier)
    {
        this.planIdentifier = planIdentifier;
    }

    /**
     *
     * @param planSummaryFamily
     *        The planSummaryFamily
     */
    public void setPlanSummaryFamily(List<PlanSummaryFamilyItem> planSummaryFamily)
    {
        this.planSummaryFamily = planSummaryFamily;
    }

    /**
     *
     * @param planSummaryIndividual
     *        The planSummaryIndividual
     */
    public void setPlanSummaryIndividual(List<PlanSummaryIndividualItem> planSummaryIndividual)
    {
        this.planSummaryIndividual = planSummaryIndividual;
    }

    /**
     *
     * @param refillsMailInd
     *        The refillsMailInd
     */
    public void setRefillsMailInd(String refillsMailInd)
    {
        this.refillsMailInd = refillsMailInd;
    }

    /**
     *
     * @param refillsRetailInd
     *        The refillsRetailInd
     */
    public void setRefillsRetailInd(String refillsRetailInd)
    {
        this.refillsRetailInd = refillsRetailInd;
    }

    /**
     *
     * @param suppressDedInd
     *        The suppressDedInd
     */
    public void setSuppressDedInd(String suppressDedInd)
    {
        this.suppressDedInd = suppressDedInd;
    }

    /**
     *
     * @param suppressMaximumOOPInd
     *        The suppressMaximumOOPInd
     */
    public void setSuppressMaximumOOPInd(String suppressMaximumOOPInd)
    {
        this.suppressMaximumOOPInd = suppressMaximumOOPInd;
    }

    /**
     * Only for logging; the lists print through each item's own toString, and null values appear
     * as the text null.
     */
    @Override
    public String toString()
    {
        return "PlanSummary{" +
                "suppressMaximumOOPInd = '" + suppressMaximumOOPInd + '\'' +
                ",refillsMailInd = '" + refillsMailInd + '\'' +
                ",planSummaryIndividual = '" + planSummaryIndividual + '\'' +
                ",suppressDedInd = '" + suppressDedInd + '\'' +
                ",medicareMemberInd = '" + medicareMemberInd + '\'' +
                ",refillsRetailInd = '" + refillsRetailInd + '\'' +
                ",planIdentifier = '" + planIdentifier + '\'' +
                ",planSummaryFamily = '" + planSummaryFamily + '\'' +
                "}";
    }
}
