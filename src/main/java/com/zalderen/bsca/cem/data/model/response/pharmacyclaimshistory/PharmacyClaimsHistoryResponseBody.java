/*
 * Body of the pharmacy claims history response, carrying the HealthCareClaim array that Gson fills
 * from the healthCareClaim key. It parcels that array with writeParcelableArray and rebuilds it
 * with readParcelableArray plus a typed copy, the same pattern PharmacyClaim uses for its lines.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PharmacyClaimsHistoryResponseBody implements Parcelable {

    public PharmacyClaimsHistoryResponseBody() {

    }

    public static final Parcelable.Creator<PharmacyClaimsHistoryResponseBody> CREATOR = new Parcelable.Creator<PharmacyClaimsHistoryResponseBody>() {
        @Override
        public PharmacyClaimsHistoryResponseBody createFromParcel(Parcel source) {
            return new PharmacyClaimsHistoryResponseBody(source);
        }

        @Override
        public PharmacyClaimsHistoryResponseBody[] newArray(int size) {
            return new PharmacyClaimsHistoryResponseBody[size];
        }
    };

    @Override
    public String toString() {
        return "PharmacyClaimsHistoryResponseBody{" +
                "healthCareClaims=" + Arrays.toString(healthCareClaims) +
                '}';
    }

    @SerializedName("healthCareClaim")
    private HealthCareClaim[] healthCareClaims;

    public PharmacyClaimsHistoryResponseBody(Parcel in) {
        // The read returns Parcelable[], so Arrays.copyOf converts it to HealthCareClaim[]; two
        // parcelled claims, for example, yield a HealthCareClaim[2]. If null was written, the
        // field stays null.
        Parcelable[] array = in.readParcelableArray(HealthCareClaim.class.getClassLoader());
        if (array != null) {
            this.healthCareClaims = Arrays.copyOf(array, array.length, HealthCareClaim[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HealthCareClaim[] getHealthCareClaims() {
        return healthCareClaims;
    }

    public void setHealthCareClaims(HealthCareClaim[] healthCareClaims) {
        this.healthCareClaims = healthCareClaims;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a class name per element so the constructor can restore the elements with the
        // HealthCareClaim class loader.
        dest.writeParcelableArray(this.healthCareClaims, flags);
    }
}
