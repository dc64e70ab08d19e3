package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A troop's last years payment expenses item.
 */
public class TroopsLastYearExpensesItem implements Parcelable
{

    /**
     * The keys differ from TroopsExpensesItem (appliedAmount, planType, timePeriod,
     * totCovDrugCost), so these Gson names must follow this response shape, not the current-year
     * item.
     */
    @SerializedName("appliedAmount")
    private String appliedAmount;

    @SerializedName("appliedAmountNumeric")
    private String appliedAmountNumeric;

    @SerializedName("deliveryCodeDesc")
    private String deliveryCodeDesc;

    @SerializedName("drugListProfileDesc")
    private String drugListProfileDesc;

    @SerializedName("planAmount")
    private String planAmount;

    @SerializedName("planType")
    private String planType;

    @SerializedName("startMonthString")
    private String startMonthString;

    @SerializedName("timePeriod")
    private String timePeriod;

    @SerializedName("totCovDrugCost")
    private String totCovDrugCost;

    /**
     * Create an instance of this object from a parcel.
     *
     * @param in the parcel instance.
     */
    protected TroopsLastYearExpensesItem(final Parcel in)
    {
        // Nine strings are read in alphabetical field order, and this must match writeToParcel
        // exactly; inserting a field in one place only misaligns all later values.
        appliedAmount = in.readString();
        appliedAmountNumeric = in.readString();
        deliveryCodeDesc = in.readString();
        drugListProfileDesc = in.readString();
        planAmount = in.readString();
        planType = in.readString();
        startMonthString = in.readString();
        timePeriod = in.readString();
        totCovDrugCost = in.readString();
    }

    /**
     * Android requires this public static CREATOR so that typed lists of this class can be
     * unparcelled.
     */
    public static final Creator<TroopsLastYearExpensesItem> CREATOR = new Creator<TroopsLastYearExpensesItem>()
    {
        /**
         * Ensure API compatibility. This method calls the classes constructor.
         *
         * @param in the parcel instance.
         *
         * @return the newly created instance of this object.
         */
        @Override
        public TroopsLastYearExpensesItem createFromParcel(final Parcel in)
        {
            return new TroopsLastYearExpensesItem(in);
        }

        /**
         * Ensure API compatibility.
         *
         * @param size the size of the data being moved.
         *
         * @return a new instance of this object.
         */
        @Override
        public TroopsLastYearExpensesItem[] newArray(final int size)
        {
            return new TroopsLastYearExpensesItem[size];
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
        // No file descriptors are held, so zero is the correct flag.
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
        // The write order mirrors the constructor; keep the two lists of calls aligned line for
        // line.
        dest.writeString(appliedAmount);
        dest.writeString(appliedAmountNumeric);
        dest.writeString(deliveryCodeDesc);
        dest.writeString(drugListProfileDesc);
        dest.writeString(planAmount);
        dest.writeString(planType);
        dest.writeString(startMonthString);
        dest.writeString(timePeriod);
        dest.writeString(totCovDrugCost);
    }

    /**
     *
     * @return
     *         The appliedAmount
     */
    public String getAppliedAmount()
    {
        return appliedAmount;
    }

    /**
     *
     * @return
     *         The appliedAmountNumeric
     */
    public String getAppliedAmountNumeric()
    {
        // This is still a String despite its name, returned exactly as the response gave it, and
        // may be null.
        return appliedAmountNumeric;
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
     *         The planType
     */
    public String getPlanType()
    {
        return planType;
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
     *         The timePeriod
     */
    public String getTimePeriod()
    {
        return timePeriod;
    }

    /**
     *
     * @return
     *         The totCovDrugCost
     */
    public String getTotCovDrugCost()
    {
        return totCovDrugCost;
    }

    /**
     *
     * @param appliedAmount
     *        The appliedAmount
     */
    public void setAppliedAmount(String appliedAmount)
    {
        this.appliedAmount = appliedAmount;
    }

    /**
     *
     * @param appliedAmountNumeric
     *        The appliedAmountNumeric
     */
    public void setAppliedAmountNumeric(String appliedAmountNumeric)
    {
        this.appliedAmountNumeric = appliedAmountNumeric;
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
     * @param planType
     *        The planType
     */
    public void setPlanType(String planType)
    {
        this.planType = planType;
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
     * @param timePeriod
     *        The timePeriod
     */
    public void setTimePeriod(String timePeriod)
    {
        this.timePeriod = timePeriod;
    }

    /**
     *
     * @param totCovDrugCost
     *        The totCovDrugCost
     */
    public void setTotCovDrugCost(String totCovDrugCost)
    {
        this.totCovDrugCost = totCovDrugCost;
    }

    /**
     * This is for debugging only, and the format differs slightly from the other items by using no
     * spaces around the equals sign.
     */
    @Override
    public String toString()
    {
        return "TroopsLastYearExpensesItem{" +
                "appliedAmount='" + appliedAmount + '\'' +
                ", appliedAmountNumeric='" + appliedAmountNumeric + '\'' +
                ", deliveryCodeDesc='" + deliveryCodeDesc + '\'' +
                ", drugListProfileDesc='" + drugListProfileDesc + '\'' +
                ", planAmount='" + planAmount + '\'' +
                ", planType='" + planType + '\'' +
                ", startMonthString='" + startMonthString + '\'' +
                ", timePeriod='" + timePeriod + '\'' +
                ", totCovDrugCost='" + totCovDrugCost + '\'' +
                '}';
    }
}
