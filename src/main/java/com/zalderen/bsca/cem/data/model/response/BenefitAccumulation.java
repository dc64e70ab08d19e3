/*
 * Holds one accumulation record from a response: five text fields and a nested
 * AccumulationsBenefitLimits object. Gson fills it from JSON, and the Parcel constructor fills it
 * when an instance crosses an Android Parcel. writeToParcel and the Parcel constructor must list
 * the fields in the same order: productIdentifier, individualDisplay, familyDisplay,
 * preferredSavingsIndicator, accumulatorAsOfDate, then benefitLimits. CREATOR is the entry point
 * Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class BenefitAccumulation implements LoggerProvider, Parcelable {

    private String productIdentifier;
    private String individualDisplay;
    private String familyDisplay;
    private String preferredSavingsIndicator;
    /**
     * Kept as the raw string received, since this class does no date parsing.
     */
    private String accumulatorAsOfDate;
    /**
     * This is the only field with an explicit JSON key, so it stays bound to benefitLimits even if
     * the field is renamed.
     */
    @SerializedName("benefitLimits")
    private AccumulationsBenefitLimits benefitLimits;


    public static final Creator<BenefitAccumulation> CREATOR = new Creator<BenefitAccumulation>() {
        @Override
        public BenefitAccumulation createFromParcel(Parcel in) {
            return new BenefitAccumulation(in);
        }

        @Override
        public BenefitAccumulation[] newArray(int size) {
            return new BenefitAccumulation[size];
        }
    };

    public BenefitAccumulation() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and a null string that was
     * written comes back as null.
     */
    public BenefitAccumulation(Parcel in) {
        this.productIdentifier = in.readString();
        this.individualDisplay = in.readString();
        this.familyDisplay = in.readString();
        this.preferredSavingsIndicator = in.readString();
        this.accumulatorAsOfDate = in.readString();
        // The class loader of AccumulationsBenefitLimits lets the Parcel create the nested object
        // from the class name written before it, and a null benefitLimits reads back as null.
        this.benefitLimits = in.readParcelable(AccumulationsBenefitLimits.class.getClassLoader());
    }

    public static Creator<BenefitAccumulation> getCREATOR() {
        return CREATOR;
    }

    public String getAccumulatorAsOfDate() {
        return accumulatorAsOfDate;
    }

    public AccumulationsBenefitLimits getBenefitLimits() {
        return benefitLimits;
    }

    public String getFamilyDisplay() {
        return familyDisplay;
    }

    public String getIndividualDisplay() {
        return individualDisplay;
    }

    public String getPreferredSavingsIndicator() {
        return preferredSavingsIndicator;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setAccumulatorAsOfDate(String accumulatorAsOfDate) {
        this.accumulatorAsOfDate = accumulatorAsOfDate;
    }

    public void setBenefitLimits(AccumulationsBenefitLimits benefitLimits) {
        this.benefitLimits = benefitLimits;
    }

    public void setFamilyDisplay(String familyDisplay) {
        this.familyDisplay = familyDisplay;
    }

    public void setIndividualDisplay(String individualDisplay) {
        this.individualDisplay = individualDisplay;
    }

    public void setPreferredSavingsIndicator(String preferredSavingsIndicator) {
        this.preferredSavingsIndicator = preferredSavingsIndicator;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public String toString() {
        // benefitLimits appears through its own toString, or as the text null when it is absent.
        return "BenefitAccumulation{" +
                "productIdentifier='" + productIdentifier + '\'' +
                ", individualDisplay='" + individualDisplay + '\'' +
                ", familyDisplay='" + familyDisplay + '\'' +
                ", preferredSavingsIndicator='" + preferredSavingsIndicator + '\'' +
                ", accumulatorAsOfDate='" + accumulatorAsOfDate + '\'' +
                ", benefitLimits=" + benefitLimits +
                '}';
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productIdentifier);
        dest.writeString(individualDisplay);
        dest.writeString(familyDisplay);
        dest.writeString(preferredSavingsIndicator);
        dest.writeString(accumulatorAsOfDate);
        // Passing flags on lets the nested object write with the same options as this one.
        dest.writeParcelable(benefitLimits, flags);
    }

}
