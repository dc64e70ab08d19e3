package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plan individual summary item.
 */
public class PlanSummaryIndividualItem implements Parcelable
{
    /**
     * The field declaration order differs from the parcel order, so only the constructor and
     * writeToParcel order matters for parcelling.
     */
    @SerializedName("individualMaxOutOfPocket")
    private List<MaxOutOfPocketItem> individualMaxOutOfPocket;

    @SerializedName("individualDeductible")
    private List<DeductibleItem> individualDeductible;

    @SerializedName("individualInitialCoverageLimits")
    private List<InitialCoverageLimitsItem> individualInitialCoverageLimits;

    @SerializedName("individualTroopsLastYearExpenses")
    private List<TroopsLastYearExpensesItem> individualTroopsLastYearExpenses;

    @SerializedName("individualTroopsExpenses")
    private List<TroopsExpensesItem> individualTroopsExpenses;

    /**
     * Create an instance of this object from a parcel.
     *
     * @param in the parcel instance.
     */
    protected PlanSummaryIndividualItem(final Parcel in)
    {
        // The read order is deductible, initial coverage limits, last year expenses, expenses,
        // then max out of pocket, so max out of pocket comes last even though it is declared
        // first; writeToParcel uses the same order.
        individualDeductible = in.createTypedArrayList(DeductibleItem.CREATOR);
        individualInitialCoverageLimits = in.createTypedArrayList(InitialCoverageLimitsItem.CREATOR);
        individualTroopsLastYearExpenses = in.createTypedArrayList(TroopsLastYearExpensesItem.CREATOR);
        individualTroopsExpenses = in.createTypedArrayList(TroopsExpensesItem.CREATOR);
        individualMaxOutOfPocket = in.createTypedArrayList(MaxOutOfPocketItem.CREATOR);
    }

    /**
     * Android looks up this exact public static field by name to unparcel the class and its typed
     * lists.
     */
    public static final Creator<PlanSummaryIndividualItem> CREATOR = new Creator<PlanSummaryIndividualItem>()
    {
        /**
         * Ensure API compatibility. This method calls the classes constructor.
         *
         * @param in the parcel instance.
         *
         * @return the newly created instance of this object.
         */
        @Override
        public PlanSummaryIndividualItem createFromParcel(final Parcel in)
        {
            return new PlanSummaryIndividualItem(in);
        }

        /**
         * Ensure API compatibility.
         *
         * @param size the size of the data being moved.
         *
         * @return a new instance of this object.
         */
        @Override
        public PlanSummaryIndividualItem[] newArray(final int size)
        {
            return new PlanSummaryIndividualItem[size];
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
        // Nothing here is a file descriptor, so no special content flag is needed.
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
        // This must stay in the same sequence as the constructor, with max out of pocket written
        // last; a mismatch hands a list to the wrong creator and fails or misreads data.
        dest.writeTypedList(individualDeductible);
        dest.writeTypedList(individualInitialCoverageLimits);
        dest.writeTypedList(individualTroopsLastYearExpenses);
        dest.writeTypedList(individualTroopsExpenses);
        dest.writeTypedList(individualMaxOutOfPocket);
    }

    /**
     *
     * @return
     *         The individualDeductible
     */
    public List<DeductibleItem> getIndividualDeductible()
    {
        return individualDeductible;
    }

    /**
     *
     * @return
     *         The individualInitialCoverageLimits
     */
    public List<InitialCoverageLimitsItem> getIndividualInitialCoverageLimits()
    {
        return individualInitialCoverageLimits;
    }

    /**
     *
     * @return
     *         The individualMaxOutOfPocket
     */
    public List<MaxOutOfPocketItem> getIndividualMaxOutOfPocket()
    {
        // The list is returned as stored and may be null if the key was absent from the response.
        return individualMaxOutOfPocket;
    }

    /**
     *
     * @return
     *         The individualTroopsExpenses
     */
    public List<TroopsExpensesItem> getIndividualTroopsExpenses()
    {
        return individualTroopsExpenses;
    }

    /**
     *
     * @return
     *         The individualTroopsLastYearExpenses
     */
    public List<TroopsLastYearExpensesItem> getIndividualTroopsLastYearExpenses()
    {
        return individualTroopsLastYearExpenses;
    }

    /**
     *
     * @param individualDeductible
     *        The individualDeductible
     */
    public void setIndividualDeductible(List<DeductibleItem> individualDeductible)
    {
        this.individualDeductible = individualDeductible;
    }

    /**
     *
     * @param individualInitialCoverageLimits
     *        The individualInitialCoverageLimits
     */
    public void setIndividualInitialCoverageLimits(List<InitialCoverageLimitsItem> individualInitialCoverageLimits)
    {
        this.individualInitialCoverageLimits = individualInitialCoverageLimits;
    }

    /**
     *
     * @param individualMaxOutOfPocket
     *        The individualMaxOutOfPocket
     */
    public void setIndividualMaxOutOfPocket(List<MaxOutOfPocketItem> individualMaxOutOfPocket)
    {
        this.individualMaxOutOfPocket = individualMaxOutOfPocket;
    }

    /**
     *
     * @param individualTroopsExpenses
     *        The individualTroopsExpenses
     */
    public void setIndividualTroopsExpenses(List<TroopsExpensesItem> individualTroopsExpenses)
    {
        this.individualTroopsExpenses = individualTroopsExpenses;
    }

    /**
     *
     * @param individualTroopsLastYearExpenses
     *        The individualTroopsLastYearExpenses
     */
    public void setIndividualTroopsLastYearExpenses(List<TroopsLastYearExpensesItem> individualTroopsLastYearExpenses)
    {
        this.individualTroopsLastYearExpenses = individualTroopsLastYearExpenses;
    }

    /**
     * This prints lists in a different order from parcelling; the order here has no effect on
     * data.
     */
    @Override
    public String toString()
    {
        return "PlanSummaryIndividualItem{" +
                "individualDeductible=" + individualDeductible +
                ", individualInitialCoverageLimits=" + individualInitialCoverageLimits +
                ", individualMaxOutOfPocket=" + individualMaxOutOfPocket +
                ", individualTroopsLastYearExpenses=" + individualTroopsLastYearExpenses +
                ", individualTroopsExpenses=" + individualTroopsExpenses +
                "}";
    }
}
