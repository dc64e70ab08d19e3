/*
 * Describes one prescription line on a claim: fill date, place, type, procedure code, diagnosis,
 * prescription number, drug name, quantity and amount. Every value is a String, including quantity
 * and amount, so no numeric parsing or rounding happens here and the caller's text is exactly what
 * gets sent and parcelled. No field carries a Gson annotation. Parcel transport copies the nine
 * strings in one fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Prescription implements Parcelable {
    private String dateFilled;
    private String place;
    private String type;
    private String procedureCode;
    private String diagnosis;
    private String rxNumber;
    private String drugName;
    private String quantity;
    private String amount;

    /**
     * Android uses this to rebuild instances through the public Parcel constructor.
     */
    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel in) {
            return new Prescription(in);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };

    public Prescription() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads the same nine strings in
        // the same sequence. A new field must therefore be added at the same position in both
        // places, or later values land in the wrong fields. Null strings round-trip as null.
        dest.writeString(this.dateFilled);
        dest.writeString(this.place);
        dest.writeString(this.type);
        dest.writeString(this.procedureCode);
        dest.writeString(this.diagnosis);
        dest.writeString(this.rxNumber);
        dest.writeString(this.drugName);
        dest.writeString(this.quantity);
        dest.writeString(this.amount);

    }

    /**
     * Reads from the Parcel's current position, so it must be given data written by writeToParcel.
     */
    public Prescription(Parcel in) {
        this.dateFilled = in.readString();
        this.place = in.readString();
        this.type = in.readString();
        this.procedureCode = in.readString();
        this.diagnosis = in.readString();
        this.rxNumber = in.readString();
        this.drugName = in.readString();
        this.quantity = in.readString();
        this.amount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getDateFilled() {
        return dateFilled;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getPlace() {
        return place;
    }

    public String getProcedureCode() {
        return procedureCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public String getType() {
        return type;
    }

    /**
     * Because the amount is stored as text, a value such as "12.50" keeps its exact digits and
     * formatting.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDateFilled(String dateFilled) {
        this.dateFilled = dateFilled;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setProcedureCode(String procedureCode) {
        this.procedureCode = procedureCode;
    }

    /**
     * The quantity is also kept as text, with no check that it is a number.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and unset fields print as null.
        return "Prescription{" +
                "dateFilled='" + dateFilled + '\'' +
                ", place='" + place + '\'' +
                ", type='" + type + '\'' +
                ", procedureCode='" + procedureCode + '\'' +
                ", Diagnosis='" + diagnosis + '\'' +
                ", rxNumber='" + rxNumber + '\'' +
                ", drugName='" + drugName + '\'' +
                ", quantity='" + quantity + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
