/*
 * Holds the coverage array that Gson fills from the JSON key "coverage", and carries it through a
 * Parcel as one Parcelable. writeToParcel writes the whole array in one call and the Parcel
 * constructor reads it back, so the two must stay in step.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitCoveragesResponse implements Parcelable {
    @SerializedName(value = "coverage")
    private AIPBenefitCoverageResponse[] aipBenefitCoverageResponses;

    public static final Creator<AIPBenefitCoveragesResponse> CREATOR = new Creator<AIPBenefitCoveragesResponse>() {
        @Override
        public AIPBenefitCoveragesResponse createFromParcel(Parcel in) {
            return new AIPBenefitCoveragesResponse(in);
        }

        @Override
        public AIPBenefitCoveragesResponse[] newArray(int size) {
            return new AIPBenefitCoveragesResponse[size];
        }
    };

    public AIPBenefitCoveragesResponse(Parcel in) {
        // The result's runtime type is Parcelable[], so it cannot be cast straight to the typed
        // array. The class loader lets each element be rebuilt.
        Parcelable[] benefitArray = in.readParcelableArray(AIPBenefitCoverageResponse.class.getClassLoader());

        // A null array written by writeToParcel reads back as null, so the field stays null rather
        // than becoming empty.
        if (benefitArray != null) {
            aipBenefitCoverageResponses = Arrays.copyOf(benefitArray, benefitArray.length, AIPBenefitCoverageResponse[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCoverageResponse[] getAipBenefitCoverageResponses() {
        return aipBenefitCoverageResponses;
    }

    @Override
    public String toString() {
        return "AIPBenefitCoveragesResponse{" +
                "aipBenefitCoverageResponses=" + Arrays.toString(aipBenefitCoverageResponses) +
                '}';
    }

    public void setAipBenefitCoverageResponses(AIPBenefitCoverageResponse[] aipBenefitCoverageResponses) {
        this.aipBenefitCoverageResponses = aipBenefitCoverageResponses;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(aipBenefitCoverageResponses, flags);
    }
}
