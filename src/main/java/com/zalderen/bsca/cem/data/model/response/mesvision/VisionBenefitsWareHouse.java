/*
 * Holds one vision benefit line as three strings (benefit, copay, deductible) and lets it travel
 * between Android components through a Parcel. writeToParcel flattens the fields, and CREATOR
 * rebuilds an instance through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionBenefitsWareHouse implements Parcelable {
    /**
     * Values are kept as strings exactly as received, with no parsing or validation in this class,
     * so any field may be null.
     */
    private String benefit;
    private String copay;
    private String deductible;

    public VisionBenefitsWareHouse() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them; reordering one side without the
     * other shifts every value into the wrong field.
     */
    public VisionBenefitsWareHouse(Parcel in) {
        benefit = in.readString();
        copay = in.readString();
        deductible = in.readString();
    }

    /**
     * Android looks up this static field to recreate single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<VisionBenefitsWareHouse> CREATOR = new Creator<VisionBenefitsWareHouse>() {
        @Override
        public VisionBenefitsWareHouse createFromParcel(Parcel in) {
            return new VisionBenefitsWareHouse(in);
        }

        @Override
        public VisionBenefitsWareHouse[] newArray(int size) {
            return new VisionBenefitsWareHouse[size];
        }
    };

    public String getBenefit() {
        return benefit;
    }

    public String getCopay() {
        return copay;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setCopay(String copay) {
        this.copay = copay;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    @Override
    public String toString() {
        return "VisionBenefitsOutNetwork{" +
                "benefit='" + benefit + '\'' +
                ", copay='" + copay + '\'' +
                ", deductible='" + deductible + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as a null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefit);
        dest.writeString(copay);
        dest.writeString(deductible);
    }
}
