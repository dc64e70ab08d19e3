/*
 * Wraps a single AIPBenefitServiceDetail found under the JSON key "serviceDetail" so Gson can map
 * that nesting level, and parcels it as one nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitServiceDetails implements Parcelable {
    @SerializedName("serviceDetail")
    private AIPBenefitServiceDetail aipBenefitServiceDetail;

    public AIPBenefitServiceDetail getAipBenefitServiceDetail() {
        return aipBenefitServiceDetail;
    }

    public void setAipBenefitServiceDetail(AIPBenefitServiceDetail aipBenefitServiceDetail) {
        this.aipBenefitServiceDetail = aipBenefitServiceDetail;
    }

    @Override
    public String toString() {
        return "AIPBenefitServiceDetails{" +
                "aipBenefitServiceDetail=" + aipBenefitServiceDetail +
                '}';
    }

    public AIPBenefitServiceDetails() {
    }

    public AIPBenefitServiceDetails(Parcel in) {
        // Reads the single nested value written by writeToParcel. The service detail's class
        // loader lets the Parcel find its CREATOR, and a value written as null comes back null,
        // leaving the field unset.
        this.aipBenefitServiceDetail = in.readParcelable(AIPBenefitServiceDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.aipBenefitServiceDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate wrappers and typed arrays of
     * them.
     */
    public static final Parcelable.Creator<AIPBenefitServiceDetails> CREATOR = new Parcelable.Creator<AIPBenefitServiceDetails>() {
        @Override
        public AIPBenefitServiceDetails createFromParcel(Parcel source) {
            return new AIPBenefitServiceDetails(source);
        }

        @Override
        public AIPBenefitServiceDetails[] newArray(int size) {
            return new AIPBenefitServiceDetails[size];
        }
    };
}
