/*
 * Describes one current medication together with a list of Alternatives that could replace it,
 * plus prescriber, last-filled, cost, pharmacy address and strength text. Gson maps each field to
 * its JSON key, including the nested alternatives list. For parcelling, the alternatives come
 * first: writeToParcel writes the list as typed entries. The Parcel constructor rebuilds that list
 * through Alternatives.CREATOR and then reads the scalar fields in the order they were written.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Medications implements Parcelable {

    @SerializedName("alternatives")
    private List<Alternatives> alternatives;

    @SerializedName("drugName")
    private String drugName;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("quantity")
    private Double quantity;

    @SerializedName("daysOfSupply")
    private String daysOfSupply;

    @SerializedName("prescriberName")
    private String prescriberName;

    @SerializedName("lastFilled")
    private String lastFilled;

    @SerializedName("cost")
    private String cost;

    @SerializedName("pharmacyAddress")
    private String pharmacyAddress;

    @SerializedName("strengthUomAndDosageForm")
    private String strengthUomAndDosageForm;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Elements are written without their class name, so the reader must supply the element
        // type, which is why the constructor passes Alternatives.CREATOR; this list is written
        // first and must be read first.
        dest.writeTypedList(this.alternatives);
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
        dest.writeString(this.prescriberName);
        dest.writeString(this.lastFilled);
        dest.writeString(this.cost);
        dest.writeString(this.pharmacyAddress);
        dest.writeString(this.strengthUomAndDosageForm);
    }

    public Medications() {
    }

    protected Medications(Parcel in) {
        // createTypedArrayList builds a new ArrayList from the stream, so the rebuilt list is not
        // the sender's list object.
        this.alternatives = in.createTypedArrayList(Alternatives.CREATOR);
        this.drugName = in.readString();
        this.displayName = in.readString();
        // Reading the marker is required even for null; skipping it would misalign every read that
        // follows.
        if (in.readByte() == 0) {
            this.quantity = null;
        } else {
            this.quantity = in.readDouble();
        }
        this.daysOfSupply = in.readString();
        this.prescriberName = in.readString();
        this.lastFilled = in.readString();
        this.cost = in.readString();
        this.pharmacyAddress = in.readString();
        this.strengthUomAndDosageForm = in.readString();
    }

    public static final Creator<Medications> CREATOR = new Creator<Medications>() {
        @Override
        public Medications createFromParcel(Parcel source) {
            return new Medications(source);
        }

        @Override
        public Medications[] newArray(int size) {
            return new Medications[size];
        }
    };

    public String getDisplayName() {
        return displayName;
    }

    public String getDrugName() {
        return drugName;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here and in
     * what gets parcelled.
     */
    public void setAlternatives(List<Alternatives> alternatives) {
        this.alternatives = alternatives;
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

    public void setLastFilled(String lastFilled) {
        this.lastFilled = lastFilled;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setPrescriberName(String prescriberName) {
        this.prescriberName = prescriberName;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setStrengthUomAndDosageForm(String strengthUomAndDosageForm) {
        this.strengthUomAndDosageForm = strengthUomAndDosageForm;
    }

    @Override
    public String toString() {
        // alternatives prints through the list's own toString, which for standard lists calls
        // Alternatives.toString on each element.
        return "Medications{" +
                "alternatives=" + alternatives +
                ", drugName='" + drugName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", quantity=" + quantity +
                ", daysOfSupply='" + daysOfSupply + '\'' +
                ", prescriberName='" + prescriberName + '\'' +
                ", lastFilled='" + lastFilled + '\'' +
                ", cost='" + cost + '\'' +
                ", pharmacyAddress='" + pharmacyAddress + '\'' +
                ", strengthUomAndDosageForm='" + strengthUomAndDosageForm + '\'' +
                '}';
    }
}
