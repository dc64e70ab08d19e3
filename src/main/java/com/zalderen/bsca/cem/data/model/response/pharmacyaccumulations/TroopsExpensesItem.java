package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A troop expense item.
 */
public class TroopsExpensesItem implements Parcelable
{
    /**
     * All amounts arrive and stay as strings, so no numeric parsing or rounding happens in this
     * class; callers converting them must handle null and non-numeric text.
     */
    @SerializedName("totCoverageDrugCostAmount")
    private String totCoverageDrugCostAmount;

    @SerializedName("remainingAmount")
    private String remainingAmount;

    @SerializedName("planTypeCode")
    private String planTypeCode;

    /**
     * The key here is timePeriodCode, while the last year item uses timePeriod; the two classes
     * are not interchangeable under Gson despite similar fields.
     */
    @SerializedName("timePeriodCode")
    private String timePeriodCode;

    @SerializedName("startMonthString")
    private String startMonthString;

    @SerializedName("deliveryCodeDesc")
    private String deliveryCodeDesc;

    @SerializedName("appliedAmountText")
    private String appliedAmountText;

    @SerializedName("drugListProfileDesc")
    private String drugListProfileDesc;

    /**
     * Both a text and a numeric text variant of the applied amount are kept as separate response
     * keys; neither is derived from the other here.
     */
    @SerializedName("appliedAmountNumericText")
    private String appliedAmountNumericText;

    @SerializedName("planAmount")
    private String planAmount;

    /**
     * Create an instance of this object from a parcel.
     *
     * @param in the parcel instance.
     */
    protected TroopsExpensesItem(final Parcel in)
    {
        // There are ten strings read in field order; writeToParcel must write the same ten in the
        // same order or every later field shifts by one.
        totCoverageDrugCostAmount = in.readString();
        remainingAmount = in.readString();
        planTypeCode = in.readString();
        timePeriodCode = in.readString();
        startMonthString = in.readString();
        deliveryCodeDesc = in.readString();
        appliedAmountText = in.readString();
        drugListProfileDesc = in.readString();
        appliedAmountNumericText = in.readString();
        planAmount = in.readString();
    }

    /**
     * Android requires this exact public static field to rebuild instances, including inside the
     * typed lists of the summary items.
     */
    public static final Creator<TroopsExpensesItem> CREATOR = new Creator<TroopsExpensesItem>()
    {
        /**
         * Ensure API compatibility. This method calls the classes constructor.
         *
         * @param in the parcel instance.
         *
         * @return the newly created instance of this object.
         */
        @Override
        public TroopsExpensesItem createFromParcel(final Parcel in)
        {
            return new TroopsExpensesItem(in);
        }

        /**
         * Ensure API compatibility.
         *
         * @param size the size of the data being moved.
         *
         * @return a new instance of this object.
         */
        @Override
        public TroopsExpensesItem[] newArray(final int size)
        {
            return new TroopsExpensesItem[size];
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
        // Only strings are held, so zero is correct.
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
        // This is the parcel layout mirrored by the constructor; add a new field at the same
        // position in both places.
        dest.writeString(totCoverageDrugCostAmount);
        dest.writeString(remainingAmount);
        dest.writeString(planTypeCode);
        dest.writeString(timePeriodCode);
        dest.writeString(startMonthString);
        dest.writeString(deliveryCodeDesc);
        dest.writeString(appliedAmountText);
        dest.writeString(drugListProfileDesc);
        dest.writeString(appliedAmountNumericText);
        dest.writeString(planAmount);
    }

    /**
     *
     * @return
     *         The appliedAmountNumericText
     */
    public String getAppliedAmountNumericText()
    {
        // Returned as received; no formatting or validation is applied.
        return appliedAmountNumericText;
    }

    /**
     *
     * @return
     *         The appliedAmountText
     */
    public String getAppliedAmountText()
    {
        return appliedAmountText;
    }

    /**
     *
     * @return
     *         The deliveryCodeDesc
     */
    public String getDeliveryCodeDesc()
    {
        return deliveryCodeDesc;
    }

    /**
     *
     * @return
     *         The drugListProfileDesc
     */
    public String getDrugListProfileDesc()
    {
        return drugListProfileDesc;
    }

    /**
     *
     * @return
     *         The planAmount
     */
    public String getPlanAmount()
    {
        return planAmount;
    }

    /**
     *
     * @return
     *         The planTypeCode
     */
    public String getPlanTypeCode()
    {
        return planTypeCode;
    }

    /**
     *
     * @return
     *         The remainingAmount
     */
    public String getRemainingAmount()
    {
        // The remaining amount is a string from the response, so it is not computed here from the
        // plan and applied amounts.
        return remainingAmount;
    }

    /**
     *
     * @return
     *         The startMonthString
     */
    public String getStartMonthString()
    {
        return startMonthString;
    }

    /**
     *
     * @return
     *         The timePeriodCode
     */
    public String getTimePeriodCode()
    {
        return timePeriodCode;
    }

    /**
     *
     * @return
     *         The totCoverageDrugCostAmount
     */
    public String getTotCoverageDrugCostAmount()
    {
        return totCoverageDrugCostAmount;
    }

    /**
     *
     * @param appliedAmountNumericText
     *        The appliedAmountNumericText
     */
    public void setAppliedAmountNumericText(String appliedAmountNumericText)
    {
        this.appliedAmountNumericText = appliedAmountNumericText;
    }

    /**
     *
     * @param appliedAmountText
     *        The appliedAmountText
     */
    public void setAppliedAmountText(String appliedAmountText)
    {
        this.appliedAmountText = appliedAmountText;
    }

    /**
     *
     * @param deliveryCodeDesc
     *        The deliveryCodeDesc
     */
    public void setDeliveryCodeDesc(String deliveryCodeDesc)
    {
        this.deliveryCodeDesc = deliveryCodeDesc;
    }

    /**
     *
     * @param drugListProfileDesc
     *        The drugListProfileDesc
     */
    public void setDrugListProfileDesc(String drugListProfileDesc)
    {
        this.drugListProfileDesc = drugListProfileDesc;
    }

    /**
     *
     * @param planAmount
     *        The planAmount
     */
    public void setPlanAmount(String planAmount)
    {
        this.planAmount = planAmount;
    }

    /**
     *
     * @param planTypeCode
     *        The planTypeCode
     */
    public void setPlanTypeCode(String planTypeCode)
    {
        this.planTypeCode = planTypeCode;
    }

    /**
     *
     * @param remainingAmount
     *        The remainingAmount
     */
    public void setRemainingAmount(String remainingAmount)
    {
        this.remainingAmount = remainingAmount;
    }

    /**
     *
     * @param startMonthString
     *        The startMonthString
     */
    public void setStartMonthString(String startMonthString)
    {
        this.startMonthString = startMonthString;
    }

    /**
     *
     * @param timePeriodCode
     *        The timePeriodCode
     */
    public void setTimePeriodCode(String timePeriodCode)
    {
        this.timePeriodCode = timePeriodCode;
    }

    /**
     *
     * @param totCoverageDrugCostAmount
     *        The totCoverageDrugCostAmount
     */
    public void setTotCoverageDrugCostAmount(String totCoverageDrugCostAmount)
    {
        this.totCoverageDrugCostAmount = totCoverageDrugCostAmount;
    }

    /**
     * This output is for logging only; null fields print as the text null inside the quotes.
     */
    @Override
    public String toString()
    {
        return "TroopsExpensesItem{" +
                "totCoverageDrugCostAmount = '" + totCoverageDrugCostAmount + '\'' +
                ",remainingAmount = '" + remainingAmount + '\'' +
                ",planTypeCode = '" + planTypeCode + '\'' +
                ",timePeriodCode = '" + timePeriodCode + '\'' +
                ",startMonthString = '" + startMonthString + '\'' +
                ",deliveryCodeDesc = '" + deliveryCodeDesc + '\'' +
                ",appliedAmountText = '" + appliedAmountText + '\'' +
                ",drugListProfileDesc = '" + drugListProfileDesc + '\'' +
                ",appliedAmountNumericText = '" + appliedAmountNumericText + '\'' +
                ",planAmount = '" + planAmount + '\'' +
                "}";
    }
}
