/*
 * Combines a balance presentment with any number of custom presentment entries, as mapped by Gson
 * from the balancePresentment and customPresentment keys. For parceling, the balance object is
 * written with its class name through writeParcelable. The custom entries are written as a typed
 * array whose elements are rebuilt by CustomPresentment.CREATOR. The constructor must read in the
 * order writeToParcel writes: balance first, entries second.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaBillingPresentmentData implements Parcelable {

    /**
     * The Java field name differs from the JSON key, and Gson relies on this annotation to fill
     * it.
     */
    @SerializedName("balancePresentment")
    private PridaliaBillingBalancePresentment pridaliaBillingBalancePresentment;

    @SerializedName("customPresentment")
    private CustomPresentment[] customPresentment;

    /**
     * For a balance and three custom entries, this reads the balance object, then a count of 3 and
     * three entries; an array written as null is stored as -1 and yields null.
     */
    public PridaliaBillingPresentmentData(Parcel in) {
        pridaliaBillingBalancePresentment = in.readParcelable(PridaliaBillingBalancePresentment.class.getClassLoader());
        customPresentment = in.createTypedArray(CustomPresentment.CREATOR);
    }

    public static final Creator<PridaliaBillingPresentmentData> CREATOR = new Creator<PridaliaBillingPresentmentData>() {
        @Override
        public PridaliaBillingPresentmentData createFromParcel(Parcel in) {
            return new PridaliaBillingPresentmentData(in);
        }

        @Override
        public PridaliaBillingPresentmentData[] newArray(int size) {
            return new PridaliaBillingPresentmentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public CustomPresentment[] getCustomPresentment() {
        return customPresentment;
    }

    public PridaliaBillingBalancePresentment getPridaliaBillingBalancePresentment() {
        return pridaliaBillingBalancePresentment;
    }

    public void setCustomPresentment(CustomPresentment[] customPresentment) {
        this.customPresentment = customPresentment;
    }

    public void setPridaliaBillingBalancePresentment(PridaliaBillingBalancePresentment pridaliaBillingBalancePresentment) {
        this.pridaliaBillingBalancePresentment = pridaliaBillingBalancePresentment;
    }

    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingPresentmentData{" +
                "pridaliaBillingBalancePresentment=" + pridaliaBillingBalancePresentment +
                ", customPresentment=" + Arrays.toString(customPresentment) +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(pridaliaBillingBalancePresentment, flags);
        dest.writeTypedArray(customPresentment, 0);
    }
}
