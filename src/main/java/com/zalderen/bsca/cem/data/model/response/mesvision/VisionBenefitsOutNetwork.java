/*
 * Holds the out-of-network terms of a benefit as three strings: benefit, copay and deductible.
 * Gson maps them from JSON keys of the same names, and the object is carried as a Parcelable,
 * writing and reading the strings in that order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionBenefitsOutNetwork implements Parcelable {
    /**
     * Values stay Strings as received, and no numeric parsing takes place.
     */
    private String benefit, copay, deductible;

    public VisionBenefitsOutNetwork(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and reads back as null.
        dest.writeString(benefit);
        dest.writeString(copay);
        dest.writeString(deductible);
    }

    public VisionBenefitsOutNetwork(Parcel in) {
        // Reads follow the write order exactly, so any change to one side needs the same change to
        // the other.
        this.benefit = in.readString();
        this.copay = in.readString();
        this.deductible = in.readString();
    }

    /**
     * Android looks this field up by name when reading an instance from a Parcel.
     */
    public static final Parcelable.Creator<VisionBenefitsOutNetwork> CREATOR = new Parcelable.Creator<VisionBenefitsOutNetwork>() {
        @Override
        public VisionBenefitsOutNetwork createFromParcel(Parcel source) {
            return new VisionBenefitsOutNetwork(source);
        }

        @Override
        public VisionBenefitsOutNetwork[] newArray(int size) {
            return new VisionBenefitsOutNetwork[size];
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
}
