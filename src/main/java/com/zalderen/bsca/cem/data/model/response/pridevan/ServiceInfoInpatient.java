/*
 * Records the decision for one inpatient service as five text fields: services, stay dates,
 * decision, decision reason and expiry date. writeToParcel and the Parcel constructor move the
 * fields in that order. The class has no quantity fields and does no parsing.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceInfoInpatient implements Parcelable {
    private String services;
    /**
     * The stay dates are kept as one opaque string; nothing here splits or parses them.
     */
    private String stayDates;
    private String decision;
    private String decisionReason;
    private String expiryDate;

    /**
     * Protected, so outside this package and its subclasses only CREATOR builds instances from a
     * parcel. The reads follow the order of writeToParcel, and null strings survive.
     */
    protected ServiceInfoInpatient(Parcel in) {
        services = in.readString();
        stayDates = in.readString();
        decision = in.readString();
        decisionReason = in.readString();
        expiryDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must also be made in the constructor, or the fields will be
        // read into the wrong slots.
        dest.writeString(services);
        dest.writeString(stayDates);
        dest.writeString(decision);
        dest.writeString(decisionReason);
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

    public String getServices() {
        return services;
    }

    public String getStayDates() {
        return stayDates;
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

    public void setServices(String services) {
        this.services = services;
    }

    public void setStayDates(String stayDates) {
        this.stayDates = stayDates;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "serviceInfoInpatient {" +
                "services='" + services + '\'' +
                ',' + "stayDates='" + stayDates + '\'' +
                ',' + "decision='" + decision + '\'' +
                ',' + "decisionReason='" + decisionReason + '\'' +
                ',' + "expiryDate='" + expiryDate + '\'' +
                '}';
    }

    /**
     * Forwards to the protected Parcel constructor, which outside code cannot call directly.
     */
    public static final Creator<ServiceInfoInpatient> CREATOR = new Creator<ServiceInfoInpatient>() {
        @Override
        public ServiceInfoInpatient createFromParcel(Parcel in) {
            return new ServiceInfoInpatient(in);
        }

        @Override
        public ServiceInfoInpatient[] newArray(int size) {
            return new ServiceInfoInpatient[size];
        }
    };
}
