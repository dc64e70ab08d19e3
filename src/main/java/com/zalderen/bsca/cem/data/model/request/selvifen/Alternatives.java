/*
 * Describes one alternative drug: names, quantity, supply days, cost and annual savings as text, a
 * prideVanNeeded flag and strength text. Gson maps the fields to JSON keys. For parcelling,
 * writeToParcel emits them in a fixed sequence that the Parcel constructor reads back, and CREATOR
 * hands the platform that constructor. Medications holds a list of these and rebuilds it through
 * this CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Alternatives implements Parcelable {

    @SerializedName("drugName")
    private String drugName;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("quantity")
    private Double quantity;

    @SerializedName("daysOfSupply")
    private String daysOfSupply;

    @SerializedName("cost")
    private String cost;

    @SerializedName("annualSavings")
    private String annualSavings;

    @SerializedName("prideVanNeeded")
    private boolean prideVanNeeded;

    @SerializedName("strengthUomAndDosageForm")
    private String strengthUomAndDosageForm;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drugName);
        dest.writeString(this.displayName);
        // A null quantity writes only byte 0; a value writes byte 1 and then the double.
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.quantity);
        }
        dest.writeString(this.daysOfSupply);
        dest.writeString(this.cost);
        dest.writeString(this.annualSavings);
        // Stored as one byte, 1 for true and 0 for false, to match the != 0 read in the
        // constructor.
        dest.writeByte(this.prideVanNeeded ? (byte) 1 : (byte) 0);
        dest.writeString(this.strengthUomAndDosageForm);
    }

    public Alternatives() {
    }

    /**
     * The field order must match writeToParcel, including both marker bytes: the one for quantity
     * and the one for prideVanNeeded.
     */
    protected Alternatives(Parcel in) {
        this.drugName = in.readString();
        this.displayName = in.readString();
        if (in.readByte() == 0) {
            this.quantity = null;
        } else {
            this.quantity = in.readDouble();
        }
        this.daysOfSupply = in.readString();
        this.cost = in.readString();
        this.annualSavings = in.readString();
        // Any non-zero byte reads as true.
        this.prideVanNeeded = in.readByte() != 0;
        this.strengthUomAndDosageForm = in.readString();
    }

    /**
     * Medications passes this to createTypedArrayList to rebuild its alternatives, and the
     * platform uses it for single instances.
     */
    public static final Creator<Alternatives> CREATOR = new Creator<Alternatives>() {
        @Override
        public Alternatives createFromParcel(Parcel source) {
            return new Alternatives(source);
        }

        @Override
        public Alternatives[] newArray(int size) {
            return new Alternatives[size];
        }
    };

    /**
     * cost is the only field with a getter, so the others are read back only through toString,
     * parcelling or Gson.
     */
    public String getCost() {
        return cost;
    }

    public void setAnnualSavings(String annualSavings) {
        this.annualSavings = annualSavings;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDaysOfSupply(String daysOfSupply) {
        this.daysOfSupply = daysOfSupply;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setPrideVanNeeded(boolean prideVanNeeded) {
        this.prideVanNeeded = prideVanNeeded;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setStrengthUomAndDosageForm(String strengthUomAndDosageForm) {
        this.strengthUomAndDosageForm = strengthUomAndDosageForm;
    }

    @Override
    public String toString() {
        return "Alternatives{" +
                "drugName='" + drugName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", quantity=" + quantity +
                ", daysOfSupply='" + daysOfSupply + '\'' +
                ", cost='" + cost + '\'' +
                ", annualSavings='" + annualSavings + '\'' +
                ", prideVanNeeded=" + prideVanNeeded +
                ", strengthUomAndDosageForm='" + strengthUomAndDosageForm + '\'' +
                '}';
    }
}
