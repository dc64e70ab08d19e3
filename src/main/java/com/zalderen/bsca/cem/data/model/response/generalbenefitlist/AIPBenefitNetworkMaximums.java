/*
 * Wraps the JSON array under the key networkMaximum as AIPBenefitNetworkMaximumDetail entries and
 * carries it through a Parcel; AIPBenefitGeneralMaximum holds one of these. The whole array is
 * written in one call and read back in the constructor.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitNetworkMaximums implements Parcelable {

    @SerializedName("networkMaximum")
    private AIPBenefitNetworkMaximumDetail[] networkMaximumDetail;

    public final static Parcelable.Creator<AIPBenefitNetworkMaximums> CREATOR = new Creator<AIPBenefitNetworkMaximums>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AIPBenefitNetworkMaximums createFromParcel(Parcel in) {
            return new AIPBenefitNetworkMaximums(in);
        }

        public AIPBenefitNetworkMaximums[] newArray(int size) {
            return (new AIPBenefitNetworkMaximums[size]);
        }

    };

    public AIPBenefitNetworkMaximums() {
    }

    /**
     * Arrays.toString prints each entry through its own toString, or prints null when no array is
     * set.
     */
    @Override
    public String toString() {
        return "AIPBenefitNetworkMaximums{" +
                "networkMaximumDetail=" + Arrays.toString(networkMaximumDetail) +
                '}';
    }

    /**
     * The read gives a Parcelable[], and copyOf makes a typed array of the same length to fit the
     * field. copyOf throws ArrayStoreException if an entry is of another type. If a null array was
     * written, the field stays null.
     */
    public AIPBenefitNetworkMaximums(Parcel in) {
        Parcelable value[] = in.readParcelableArray(AIPBenefitNetworkMaximumDetail.class
                .getClassLoader());
        if (value != null) {
            this.networkMaximumDetail = java.util.Arrays.copyOf(value, value.length, AIPBenefitNetworkMaximumDetail[].class);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitNetworkMaximumDetail[] getNetworkMaximumDetail() {
        return networkMaximumDetail;
    }

    public void setNetworkMaximumDetail(AIPBenefitNetworkMaximumDetail[] networkMaximumDetail) {
        this.networkMaximumDetail = networkMaximumDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(networkMaximumDetail, flags);

    }
}
