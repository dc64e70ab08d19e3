/*
 * Describes one vendor program group: a name, a reward-achieved flag kept as a string, and an
 * array of HealthIncentiveProgramBenefits. Gson fills it from JSON, binding the benefits array to
 * the "healthIncentiveProgramBenefits" key. The Parcel code carries the whole subtree, and each
 * nested benefit is written through its own writeToParcel. The two strings come first and the
 * array last, and the Parcel constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthIncentiveGroups implements Parcelable {
    private String vendorProgramName;
    /**
     * Kept as a string; nothing here parses it into a boolean.
     */
    private String isProgramRewardAchieved;

    @SerializedName("healthIncentiveProgramBenefits")
    private HealthIncentiveProgramBenefits[] healthIncentiveProgramBenefits;

    public HealthIncentiveGroups() {

    }

    @Override
    public String toString() {
        return "HealthIncentiveGroups{" +
                "vendorProgramName='" + vendorProgramName + '\'' +
                ", isProgramRewardAchieved='" + isProgramRewardAchieved + '\'' +
                ", healthIncentiveProgramBenefits=" + Arrays.toString(healthIncentiveProgramBenefits) +
                '}';
    }

    public static final Parcelable.Creator<HealthIncentiveGroups> CREATOR = new Parcelable.Creator<HealthIncentiveGroups>() {
        public HealthIncentiveGroups createFromParcel(Parcel source) {
            return new HealthIncentiveGroups(source);
        }

        public HealthIncentiveGroups[] newArray(int size) {
            return new HealthIncentiveGroups[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vendorProgramName);
        dest.writeString(this.isProgramRewardAchieved);
        // A null array is recorded as a null marker, and the reader gets null back, which the
        // constructor handles.
        dest.writeParcelableArray(this.healthIncentiveProgramBenefits, flags);
    }

    public HealthIncentiveGroups(Parcel in) {
        this.vendorProgramName = in.readString();
        this.isProgramRewardAchieved = in.readString();
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to
        // HealthIncentiveProgramBenefits[]. Arrays.copyOf with the target array class builds a
        // correctly typed copy. The class loader lets the Parcel find the element type's CREATOR.
        Parcelable[] parcelables = in.readParcelableArray(HealthIncentiveProgramBenefits.class.getClassLoader());
        // When null was written, the field stays null rather than becoming an empty array; a
        // zero-length array comes back as zero-length.
        if (parcelables != null) {
            this.healthIncentiveProgramBenefits = Arrays.copyOf(parcelables, parcelables.length, HealthIncentiveProgramBenefits[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show up in this
     * object.
     */
    public HealthIncentiveProgramBenefits[] getHealthIncentiveProgramBenefits() {
        return healthIncentiveProgramBenefits;
    }

    public String getIsProgramRewardAchieved() {
        return isProgramRewardAchieved;
    }

    public String getVendorProgramName() {
        return vendorProgramName;
    }

    public void setHealthIncentiveProgramBenefits(HealthIncentiveProgramBenefits[] healthIncentiveProgramBenefits) {
        this.healthIncentiveProgramBenefits = healthIncentiveProgramBenefits;
    }

    public void setIsProgramRewardAchieved(String isProgramRewardAchieved) {
        this.isProgramRewardAchieved = isProgramRewardAchieved;
    }

    public void setVendorProgramName(String vendorProgramName) {
        this.vendorProgramName = vendorProgramName;
    }

}
