/*
 * Holds the balance figures for a bill: a due date kept as text plus current, total and past-due
 * amounts as floats. The four values are parceled as a string followed by three floats, and the
 * constructor reads them back in that exact order. Swapping two floats in only one place would
 * silently exchange their values instead of failing.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PridaliaBillingBalancePresentment implements Parcelable {

    /**
     * Kept as the raw string received; nothing here parses or checks its format.
     */
    private String dueDate;
    /**
     * Amounts are single-precision floats, so a value such as 0.1 is stored only approximately.
     */
    private float currentDue;
    private float balanceDue;
    private float pastDue;


    public PridaliaBillingBalancePresentment(Parcel in) {
        dueDate = in.readString();
        currentDue = in.readFloat();
        balanceDue = in.readFloat();
        pastDue = in.readFloat();
    }

    public static final Creator<PridaliaBillingBalancePresentment> CREATOR = new Creator<PridaliaBillingBalancePresentment>() {
        @Override
        public PridaliaBillingBalancePresentment createFromParcel(Parcel in) {
            return new PridaliaBillingBalancePresentment(in);
        }

        @Override
        public PridaliaBillingBalancePresentment[] newArray(int size) {
            return new PridaliaBillingBalancePresentment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public float getBalanceDue() {
        return balanceDue;
    }

    public float getCurrentDue() {
        return currentDue;
    }

    public String getDueDate() {
        return dueDate;
    }

    public float getPastDue() {
        return pastDue;
    }

    public void setBalanceDue(float balanceDue) {
        this.balanceDue = balanceDue;
    }

    public void setCurrentDue(float currentDue) {
        this.currentDue = currentDue;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setPastDue(float pastDue) {
        this.pastDue = pastDue;
    }

    /**
     * Floats print through Java's default conversion, so a currentDue of 12.5 shows as
     * currentDue=12.5 and 100 shows as 100.0.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingBalancePresentment{" +
                "dueDate='" + dueDate + '\'' +
                ", currentDue=" + currentDue +
                ", balanceDue=" + balanceDue +
                ", pastDue=" + pastDue +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(dueDate);
        dest.writeFloat(currentDue);
        dest.writeFloat(balanceDue);
        dest.writeFloat(pastDue);
    }
}
