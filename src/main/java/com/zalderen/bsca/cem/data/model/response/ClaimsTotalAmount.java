/*
 * Carries two amounts as strings, the patient responsibility total and the billed total, and moves
 * them through a Parcel in that fixed order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimsTotalAmount implements Parcelable {

    /**
     * Amounts are kept as text, so no parsing or rounding happens here, and both stay null until
     * set.
     */
    private  String totalPatientResponsibilityAmount = null;

    private  String totalBilledAmount = null;

    public ClaimsTotalAmount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // Patient responsibility goes first, and the Parcel constructor reads in the same order,
        // so swapping these two lines would swap the values on the receiving side.
        destination.writeString( this.totalPatientResponsibilityAmount );
        destination.writeString( this.totalBilledAmount );
    }

    public ClaimsTotalAmount(String totalPatientResponsibilityAmount, String totalBilledAmount) {
        this.totalPatientResponsibilityAmount = totalPatientResponsibilityAmount;
        this.totalBilledAmount = totalBilledAmount;
    }

    /**
     * Rebuilds the object from a Parcel. readString returns null where a null was written, so
     * unset amounts survive the round trip.
     */
    public ClaimsTotalAmount( Parcel source) {
        this.totalPatientResponsibilityAmount = source.readString();
        this.totalBilledAmount = source.readString();
    }

    /**
     * Android finds this field by its name when unparcelling, and newArray lets it allocate typed
     * arrays of amounts.
     */
    public static final Parcelable.Creator<ClaimsTotalAmount> CREATOR = new Parcelable.Creator<ClaimsTotalAmount>() {
        @Override
        public ClaimsTotalAmount createFromParcel(Parcel source) {return new ClaimsTotalAmount(source);}

        @Override
        public ClaimsTotalAmount[] newArray(int size) {return new ClaimsTotalAmount[size];}
    };

    public String getTotalBilledAmount() { return totalBilledAmount; }

    public String getTotalPatientResponsibilityAmount() {
        return totalPatientResponsibilityAmount;
    }

    public void setTotalBilledAmount(String totalBilledAmount) { this.totalBilledAmount = totalBilledAmount; }

    public void setTotalPatientResponsibilityAmount(String totalPatientResponsibilityAmount) {
        this.totalPatientResponsibilityAmount = totalPatientResponsibilityAmount;
    }

    @Override
    public String toString() {
        return "ClaimsTotalAmount{" +
                "totalPatientResponsibilityAmount='" + totalPatientResponsibilityAmount + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                '}';
    }
}
