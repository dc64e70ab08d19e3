/*
 * Keeps one vision benefit entry as three text fields (benefit, copay and deductible) and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes the three
 * strings, and CREATOR recreates the object from them through the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionBenefitsWholeSale implements Parcelable {
    /**
     * No field is parsed or checked; null is a possible value for each and survives parceling.
     */
    private String benefit;
    private String copay;
    private String deductible;

    public VisionBenefitsWholeSale() {

    }

    /**
     * Read order must equal the write order in writeToParcel: benefit, copay, deductible.
     */
    public VisionBenefitsWholeSale(Parcel in) {
        benefit = in.readString();
        copay = in.readString();
        deductible = in.readString();
    }

    public static final Creator<VisionBenefitsWholeSale> CREATOR = new Creator<VisionBenefitsWholeSale>() {
        @Override
        public VisionBenefitsWholeSale createFromParcel(Parcel in) {
            return new VisionBenefitsWholeSale(in);
        }

        @Override
        public VisionBenefitsWholeSale[] newArray(int size) {
            return new VisionBenefitsWholeSale[size];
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

    /**
     * Zero because only strings are written, never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefit);
        dest.writeString(copay);
        dest.writeString(deductible);
    }
}
