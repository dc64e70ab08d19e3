/*
 * Describes one procedure line on a claim: procedure code, start date, service date, end date of
 * service, revenue code, description, quantity and amount. All eight values are Strings, stored
 * exactly as set, with no date or number parsing. No field carries a Gson annotation. Parcel
 * transport writes the eight strings in a fixed order that the protected Parcel constructor reads
 * back identically.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Procedure implements Parcelable {
    private String procedureCode;
    private String startDate;
    private String dateOfService;
    private String endDateOfService;
    private String revenueCode;
    private String description;
    private String quantity;
    private String amount;

    /**
     * Android uses this to rebuild instances. It calls the protected Parcel constructor, which
     * outside this package is reachable only here or from subclasses.
     */
    public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
        @Override
        public Procedure createFromParcel(Parcel in) {
            return new Procedure(in);
        }

        @Override
        public Procedure[] newArray(int size) {
            return new Procedure[size];
        }
    };

    public Procedure() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the parcel layout, and the Parcel constructor reads the same eight
        // strings in this exact order. Inserting or reordering a field here alone would shift
        // every later value into the wrong field. Null strings round-trip as null.
        dest.writeString(this.procedureCode);
        dest.writeString(this.startDate);
        dest.writeString(this.dateOfService);
        dest.writeString(this.endDateOfService);
        dest.writeString(this.revenueCode);
        dest.writeString(this.description);
        dest.writeString(this.quantity);
        dest.writeString(this.amount);
    }

    protected Procedure(Parcel in) {
        // Reads from the Parcel's current position, so it must be given data written by
        // writeToParcel.
        this.procedureCode = in.readString();
        this.startDate = in.readString();
        this.dateOfService = in.readString();
        this.endDateOfService = in.readString();
        this.revenueCode = in.readString();
        this.description = in.readString();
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

    public String getDateOfService() {
        return dateOfService;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDateOfService() {
        return endDateOfService;
    }

    public String getProcedureCode() {
        return procedureCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRevenueCode() {
        return revenueCode;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * The amount is kept as text, so a value such as "100.00" keeps its exact formatting.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDateOfService(String endDateOfService) {
        this.endDateOfService = endDateOfService;
    }

    public void setProcedureCode(String procedureCode) {
        this.procedureCode = procedureCode;
    }

    /**
     * The quantity is stored as text and is not checked as a number.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRevenueCode(String revenueCode) {
        this.revenueCode = revenueCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and unset fields print as null.
        return "Procedure{" +
                "procedureCode='" + procedureCode + '\'' +
                ", startDate='" + startDate + '\'' +
                ", dateOfService='" + dateOfService + '\'' +
                ", endDateOfService='" + endDateOfService + '\'' +
                ", revenueCode='" + revenueCode + '\'' +
                ", description='" + description + '\'' +
                ", quantity='" + quantity + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
