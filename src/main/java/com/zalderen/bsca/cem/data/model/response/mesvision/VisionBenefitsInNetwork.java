/*
 * Holds the in-network terms of a benefit as three strings: benefit, copay and deductible. Gson
 * fills them from JSON keys of the same names, and the object is carried as a Parcelable, writing
 * and reading the strings in that order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionBenefitsInNetwork implements Parcelable {
    /**
     * Amounts are kept as Strings exactly as received, and nothing here parses them as numbers.
     */
    private String benefit,copay, deductible;

    public VisionBenefitsInNetwork(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as a null marker and read back as null.
        dest.writeString(benefit);
        dest.writeString(copay);
        dest.writeString(deductible);
    }

    public VisionBenefitsInNetwork(Parcel in) {
        // Must match the write order, since reading deductible before copay would swap the two
        // values.
        this.benefit = in.readString();
        this.copay = in.readString();
        this.deductible = in.readString();
    }

    /**
     * Android finds this field by name when unparceling.
     */
    public static final Parcelable.Creator<VisionBenefitsInNetwork> CREATOR = new Parcelable.Creator<VisionBenefitsInNetwork>() {
        @Override
        public VisionBenefitsInNetwork createFromParcel(Parcel source) {
            return new VisionBenefitsInNetwork(source);
        }

        @Override
        public VisionBenefitsInNetwork[] newArray(int size) {
            return new VisionBenefitsInNetwork[size];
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
        return "VisionBenefitsInNetwork{" +
                "benefit='" + benefit + '\'' +
                ", copay='" + copay + '\'' +
                ", deductible='" + deductible + '\'' +
                '}';
    }
}
