/*
 * Records the decision for one prescription prior-auth: a nested Medication, the decision and its
 * date, requested and approved quantities, and an expiry date. writeToParcel writes the medication
 * first as a nested parcelable, then the strings, with the boxed quantities in between. The Parcel
 * constructor reads them back in that exact order.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceInfoRxPa implements Parcelable {
    /**
     * May be null; toString then shows "{}" and parcelling writes a null marker.
     */
    private Medication medication;
    private String decision;
    private String decisionDate;
    private Double qtyRqstd;
    private Double qtyApprvd;
    private String expiryDate;

    protected ServiceInfoRxPa(Parcel in) {
        // The Medication class loader lets Parcel find its CREATOR; a null written medication
        // reads back as null.
        medication = in.readParcelable(Medication.class.getClassLoader());
        decision = in.readString();
        decisionDate = in.readString();
        // Quantities come back as boxed values and may be null after unparcelling.
        qtyRqstd = (Double) in.readValue(Double.class.getClassLoader());
        qtyApprvd = (Double) in.readValue(Double.class.getClassLoader());
        expiryDate = in.readString();
    }

    @Override
    public String toString() {
        // With a Medication present, its own toString is placed inside the quotes.
        return "serviceInfoRxPa {" +
                "medication='" + (medication == null ? "{}" : medication.toString()) + '\'' +
                ',' + "decision='" + decision + '\'' +
                ',' + "decisionDate='" + decisionDate + '\'' +
                ',' + "qtyRqstd=" + qtyRqstd +
                ',' + "qtyApprvd=" + qtyApprvd +
                ',' + "expiryDate='" + expiryDate + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The medication is always written with flags 0, regardless of the flags passed in.
        dest.writeParcelable(medication, 0);
        dest.writeString(decision);
        dest.writeString(decisionDate);
        // qtyRqstd and qtyApprvd may be null; writeValue stores a null marker for them.
        dest.writeValue(qtyRqstd);
        dest.writeValue(qtyApprvd);
        dest.writeString(expiryDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDecision() {
        return decision;
    }

    public String getDecisionDate() {
        return decisionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Medication getMedication() {
        return medication;
    }

    public Double getQtyApprvd() {
        return qtyApprvd;
    }

    public Double getQtyRqstd() {
        return qtyRqstd;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setDecisionDate(String decisionDate) {
        this.decisionDate = decisionDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMedication(Medication medication) {
        this.medication = medication;
    }

    public void setQtyApprvd(Double qtyApprvd) {
        this.qtyApprvd = qtyApprvd;
    }

    public void setQtyRqstd(Double qtyRqstd) {
        this.qtyRqstd = qtyRqstd;
    }

    /**
     * Parcel calls this to rebuild each instance through the protected constructor.
     */
    public static final Creator<ServiceInfoRxPa> CREATOR = new Creator<ServiceInfoRxPa>() {
        @Override
        public ServiceInfoRxPa createFromParcel(Parcel in) {
            return new ServiceInfoRxPa(in);
        }

        @Override
        public ServiceInfoRxPa[] newArray(int size) {
            return new ServiceInfoRxPa[size];
        }
    };
}
