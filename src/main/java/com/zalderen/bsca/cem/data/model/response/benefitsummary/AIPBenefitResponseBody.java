/*
 * Wraps the single coverages object that Gson reads from the JSON key "coverages", and passes it
 * through a Parcel as a nested Parcelable. The Parcel constructor reads exactly the one value
 * writeToParcel writes, so any added field must be written and read in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitResponseBody implements Parcelable {
    @SerializedName("coverages")
    private AIPBenefitCoveragesResponse aipBenefitCoveragesResponse;

    public AIPBenefitResponseBody(Parcel in) {
        // A null field written by writeToParcel comes back as null here.
        aipBenefitCoveragesResponse = in.readParcelable(AIPBenefitCoveragesResponse.class.getClassLoader());
    }

    public static final Creator<AIPBenefitResponseBody> CREATOR = new Creator<AIPBenefitResponseBody>() {
        @Override
        public AIPBenefitResponseBody createFromParcel(Parcel in) {
            return new AIPBenefitResponseBody(in);
        }

        @Override
        public AIPBenefitResponseBody[] newArray(int size) {
            return new AIPBenefitResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds an empty body for filling through the setter; the field starts null.
     */
    public AIPBenefitResponseBody() {}

    public AIPBenefitCoveragesResponse getAipBenefitCoveragesResponse() {
        return aipBenefitCoveragesResponse;
    }

    /**
     * Returns the same object as getAipBenefitCoveragesResponse.
     */
    public AIPBenefitCoveragesResponse getCoveragesRequest() {
        return aipBenefitCoveragesResponse;
    }

    public void setAipBenefitCoveragesResponse(AIPBenefitCoveragesResponse aipBenefitCoveragesResponse) {
        this.aipBenefitCoveragesResponse = aipBenefitCoveragesResponse;
    }

    @Override
    public String toString() {
        return "AIPBenefitResponseBody{" +
                "aipBenefitCoveragesResponse=" + aipBenefitCoveragesResponse +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(aipBenefitCoveragesResponse, flags);
    }
}
