/*
 * Records the decision for one requested service: the service text, the decision and its reason,
 * requested and approved quantities, and an expiry date. writeToParcel and the Parcel constructor
 * move the six fields in declaration order. The quantities go through writeValue and readValue so
 * they can be null.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceInfo implements Parcelable {
    /**
     * Parcel uses this to call the Parcel constructor, which is the only constructor declared
     * here.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
    private String services;
    private String decision;
    private String decisionReason;
    /**
     * Boxed so that a missing quantity (null) differs from a quantity of zero; the same holds for
     * qtyApprvd.
     */
    private Double qtyRqstd;
    private Double qtyApprvd;
    private String expiryDate;

    /**
     * The read order must mirror writeToParcel; strings are read with readString, which keeps null
     * values.
     */
    public ServiceInfo(Parcel in){
        services = in.readString();
        decision = in.readString();
        decisionReason = in.readString();
        // readValue keeps a boxed quantity, so a null quantity stays null after a round trip.
        qtyRqstd = (Double) in.readValue(Double.class.getClassLoader());
        qtyApprvd = (Double) in.readValue(Double.class.getClassLoader());
        expiryDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(services);
        dest.writeString(decision);
        dest.writeString(decisionReason);
        // writeValue stores a type tag with each value, which lets readValue return a Double or
        // null. A primitive write could not carry null.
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

    public String getDecisionReason() {
        return decisionReason;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Double getQtyApprvd() {
        return qtyApprvd;
    }

    public Double getQtyRqstd() {
        return qtyRqstd;
    }

    public String getServices() {
        return services;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setDecisionReason(String decisionReason) {
        this.decisionReason = decisionReason;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setQtyApprvd(Double qtyApprvd) {
        this.qtyApprvd = qtyApprvd;
    }

    public void setQtyRqstd(Double qtyRqstd) {
        this.qtyRqstd = qtyRqstd;
    }

    public void setServices(String services) {
        this.services = services;
    }

    @Override
    public String toString() {
        // The output begins with the label "ServiceDetail" and not the class name, which matters
        // when searching logs.
        return "ServiceDetail{" +
                "services='" + services + '\'' +
                ',' + "decision='" + decision + '\'' +
                ',' + "decisionReason='" + decisionReason + '\'' +
                ',' + "qtyRqstd=" + qtyRqstd +
                ',' + "qtyApprvd=" + qtyApprvd +
                ',' + "expiryDate='" + expiryDate + '\'' +
                '}';
    }
}
