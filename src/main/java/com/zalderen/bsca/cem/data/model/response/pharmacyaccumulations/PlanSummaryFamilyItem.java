package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plan summary family item.
 */
public class PlanSummaryFamilyItem implements Parcelable
{
    /**
     * Gson fills these lists by key; a key absent from the response leaves its list null, and
     * getters pass that null straight to callers.
     */
    @SerializedName("familyDeductible")
    private List<DeductibleItem> familyDeductible;

    @SerializedName("familyInitialCoverageLimits")
    private List<InitialCoverageLimitsItem> familyInitialCoverageLimits;

    @SerializedName("familyTroopsLastYearExpenses")
    private List<TroopsLastYearExpensesItem> familyTroopsLastYearExpenses;

    @SerializedName("familyMaxOutOfPocket")
    private List<MaxOutOfPocketItem> familyMaxOutOfPocket;

    @SerializedName("familyTroopsExpenses")
    private List<TroopsExpensesItem> familyTroopsExpenses;

    /**
     * Create an instance of this object from a parcel.
     *
     * @param in the parcel instance.
     */
    protected PlanSummaryFamilyItem(final Parcel in)
    {
        // The read order here is deductible, initial coverage limits, last year expenses, max out
        // of pocket, expenses, and it differs from the field declaration order; it must match
        // writeToParcel, not the fields.
        familyDeductible = in.createTypedArrayList(DeductibleItem.CREATOR);
        familyInitialCoverageLimits = in.createTypedArrayList(InitialCoverageLimitsItem.CREATOR);
        familyTroopsLastYearExpenses = in.createTypedArrayList(TroopsLastYearExpensesItem.CREATOR);
        familyMaxOutOfPocket = in.createTypedArrayList(MaxOutOfPocketItem.CREATOR);
        familyTroopsExpenses = in.createTypedArrayList(TroopsExpensesItem.CREATOR);
    }

    /**
     * Android requires this public static CREATOR so that lists of this type inside PlanSummary
     * can be rebuilt with createTypedArrayList.
     */
    public static final Creator<PlanSummaryFamilyItem> CREATOR = new Creator<PlanSummaryFamilyItem>()
    {
        /**
         * Ensure API compatibility. This method calls the classes constructor.
         *
         * @param in the parcel instance.
         *
         * @return the newly created instance of this object.
         */
        @Override
        public PlanSummaryFamilyItem createFromParcel(final Parcel in)
        {
            return new PlanSummaryFamilyItem(in);
        }

        /**
         * Ensure API compatibility.
         *
         * @param size the size of the data being moved.
         *
         * @return a new instance of this object.
         */
        @Override
        public PlanSummaryFamilyItem[] newArray(final int size)
        {
            return new PlanSummaryFamilyItem[size];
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
        // No file descriptors are held, so zero is the correct content flag.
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
        // This order is the parcel format read back by the constructor; moving one line here
        // without the matching line there corrupts every list that follows.
        dest.writeTypedList(familyDeductible);
        dest.writeTypedList(familyInitialCoverageLimits);
        dest.writeTypedList(familyTroopsLastYearExpenses);
        dest.writeTypedList(familyMaxOutOfPocket);
        dest.writeTypedList(familyTroopsExpenses);
    }

    /**
     *
     * @return
     *         The familyDeductible
     */
    public List<DeductibleItem> getFamilyDeductible()
    {
        // Returns the stored list itself, which may be null when the response omitted the key.
        return familyDeductible;
    }

    /**
     *
     * @return
     *         The familyInitialCoverageLimits
     */
    public List<InitialCoverageLimitsItem> getFamilyInitialCoverageLimits()
    {
        return familyInitialCoverageLimits;
    }

    /**
     *
     * @return
     *         The familyMaxOutOfPocket
     */
    public List<MaxOutOfPocketItem> getFamilyMaxOutOfPocket()
    {
        return familyMaxOutOfPocket;
    }

    /**
     *
     * @return
     *         The familyTroopsExpenses
     */
    public List<TroopsExpensesItem> getFamilyTroopsExpenses()
    {
        return familyTroopsExpenses;
    }

    /**
     *
     * @return
     *         The familyTroopsLastYearExpenses
     */
    public List<TroopsLastYearExpensesItem> getFamilyTroopsLastYearExpenses()
    {
        return familyTroopsLastYearExpenses;
    }

    /**
     *
     * @param familyDeductible
     *        The familyDeductible
     */
    public void setFamilyDeductible(List<DeductibleItem> familyDeductible)
    {
        this.familyDeductible = familyDeductible;
    }

    /**
     *
     * @param familyInitialCoverageLimits
     *        The familyInitialCoverageLimits
     */
    public void setFamilyInitialCoverageLimits(List<InitialCoverageLimitsItem> familyInitialCoverageLimits)
    {
        this.familyInitialCoverageLimits = familyInitialCoverageLimits;
    }

    /**
     *
     * @param familyMaxOutOfPocket
     *        The familyMaxOutOfPocket
     */
    public void setFamilyMaxOutOfPocket(List<MaxOutOfPocketItem> familyMaxOutOfPocket)
    {
        this.familyMaxOutOfPocket = familyMaxOutOfPocket;
    }

    /**
     *
     * @param familyTroopsExpenses
     *        The familyTroopsExpenses
     */
    public void setFamilyTroopsExpenses(List<TroopsExpensesItem> familyTroopsExpenses)
    {
        this.familyTroopsExpenses = familyTroopsExpenses;
    }

    /**
     *
     * @param familyTroopsLastYearExpenses
     *        The familyTroopsLastYearExpenses
     */
    public void setFamilyTroopsLastYearExpenses(List<TroopsLastYearExpensesItem> familyTroopsLastYearExpenses)
    {
        this.familyTroopsLastYearExpenses = familyTroopsLastYearExpenses;
    }

    /**
     * Lists print through their elements' toString; this output is for debugging and is not a
     * stable format.
     */
    @Override
    public String toString()
    {
        return "PlanSummaryFamilyItem{" +
                "familyDeductible=" + familyDeductible +
                ", familyInitialCoverageLimits=" + familyInitialCoverageLimits +
                ", familyTroopsLastYearExpenses=" + familyTroopsLastYearExpenses +
                ", familyMaxOutOfPocket=" + familyMaxOutOfPocket +
                ", familyTroopsExpenses=" + familyTroopsExpenses +
                "}";
    }
}
