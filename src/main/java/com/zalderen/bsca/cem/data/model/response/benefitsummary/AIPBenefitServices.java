/*
 * Holds the service array that Gson fills from the JSON key "service", and carries it through a
 * Parcel as one Parcelable. The constructor reads back the single array that writeToParcel writes.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitServices implements Parcelable {
    @SerializedName("service")
    private AIPBenefitService[] service;

    public static final Creator<AIPBenefitServices> CREATOR = new Creator<AIPBenefitServices>() {
        @Override
        public AIPBenefitServices createFromParcel(Parcel in) {
            return new AIPBenefitServices(in);
        }

        @Override
        public AIPBenefitServices[] newArray(int size) {
            return new AIPBenefitServices[size];
        }
    };

    public AIPBenefitServices(Parcel in) {
        // The array comes back typed as Parcelable[]. The class loader lets each AIPBenefitService
        // be rebuilt through its CREATOR.
        Parcelable[] currentSelectedCoveragesArray = in.readParcelableArray(AIPBenefitService.class.getClassLoader());

        if (currentSelectedCoveragesArray != null) {
            // Retypes into an AIPBenefitService[] of equal length, so two parcelled services give
            // a two-element array. A null array skips this and leaves the field null.
            service = Arrays.copyOf(currentSelectedCoveragesArray, currentSelectedCoveragesArray.length, AIPBenefitService[].class);
        }
    }

    @Override
    public String toString() {
        return "AIPBenefitServices{" +
                "service=" + Arrays.toString(service) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitService[] getService() {
        return service;
    }

    public void setService(AIPBenefitService[] service) {
        this.service = service;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(service, flags);
    }
}
