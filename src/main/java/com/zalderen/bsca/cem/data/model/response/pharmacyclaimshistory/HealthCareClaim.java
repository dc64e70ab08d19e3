/*
 * Groups an array of SubscriberList entries with an array of PharmacyClaim entries. Gson fills
 * both arrays from their SerializedName keys, and the class passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the two arrays in the same order,
 * subscribers first, and CREATOR routes restoration to that constructor.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthCareClaim implements Parcelable {

    @SerializedName("subscriberList")
    private SubscriberList[] subscriberList;
    @SerializedName("pharmacyClaim")
    private PharmacyClaim[] pharmacyClaims;

    public HealthCareClaim() {
    }

    @Override
    public String toString() {
        return "HealthCareClaim{" +
                "subscriberList=" + Arrays.toString(subscriberList) +
                ", pharmacyClaims=" + Arrays.toString(pharmacyClaims) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed arrays carry no class name per element, so the reader must use the matching
        // CREATOR at the same position. A null array is written as a marker and read back as null.
        dest.writeTypedArray(this.subscriberList, flags);
        dest.writeTypedArray(this.pharmacyClaims, flags);
    }

    protected HealthCareClaim(Parcel in) {
        this.subscriberList = in.createTypedArray(SubscriberList.CREATOR);
        this.pharmacyClaims = in.createTypedArray(PharmacyClaim.CREATOR);
    }

    public static final Parcelable.Creator<HealthCareClaim> CREATOR = new Parcelable.Creator<HealthCareClaim>() {
        @Override
        public HealthCareClaim createFromParcel(Parcel source) {
            return new HealthCareClaim(source);
        }

        @Override
        public HealthCareClaim[] newArray(int size) {
            return new HealthCareClaim[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PharmacyClaim[] getPharmacyClaims() {
        return pharmacyClaims;
    }

    public SubscriberList[] getSubscriberList() {
        return subscriberList;
    }

    public void setPharmacyClaims(PharmacyClaim[] pharmacyClaims) {
        this.pharmacyClaims = pharmacyClaims;
    }

    public void setSubscriberList(SubscriberList[] subscriberList) {
        this.subscriberList = subscriberList;
    }
}
